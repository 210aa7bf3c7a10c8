/*
 * Builds the footer that ends an endlessly loading list, and the LazyListScope helper that places
 * it after the items. infiniteItems emits one row per item, then the footer only while hasMore is
 * true. The footer either shows a button whose tap calls onLoadMore, or a spinner that calls
 * onLoadMore itself once it is composed.
 */
package com.syrino.android.ui.compose.components.infiniteloading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/** The row at the end of a list that loads more: a spinner, or a button when loading is manual. */
@Composable
fun InfiniteLoadingFooter(showButton: Boolean, buttonText: String = "Load more", onLoadMore: () -> Unit) {
    Box(Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200), contentAlignment = Alignment.Center) {
        if (showButton) {
            TextButton(onClick = onLoadMore) { Text(buttonText, color = MNTheme.colors.primaryColor) }
        } else {
            CircularProgressIndicator(Modifier.size(24.dp), color = MNTheme.colors.icon, strokeWidth = 2.dp)
            // Keyed on Unit, this runs once each time the spinner enters composition, not on every
            // recomposition. A lazy list disposes the footer when it scrolls away, so scrolling
            // back to it asks for more again.
            LaunchedEffect(Unit) { onLoadMore() }
        }
    }
}

/** Adds the items, then the loading footer while [hasMore]. */
fun <T> LazyListScope.infiniteItems(items: List<T>, hasMore: Boolean, showButton: Boolean, onLoadMore: () -> Unit, content: @Composable (T) -> Unit) {
    items(items) { content(it) }
    // When hasMore is false no footer is emitted, so neither the spinner nor the button can call
    // onLoadMore.
    if (hasMore) item { InfiniteLoadingFooter(showButton, onLoadMore = onLoadMore) }
}

@Composable
private fun VerticalInfinitePreview(showButton: Boolean) {
    MNTheme {
        LazyColumn {
            infiniteItems(List(5) { "Item $it" }, hasMore = true, showButton = showButton, onLoadMore = {}) { Text(it, Modifier.padding(16.dp)) }
        }
    }
}

@Composable
fun VerticalInfinitePreviewWithButton() = VerticalInfinitePreview(showButton = true)

@Composable
fun VerticalInfinitePreviewWithSpinner() = VerticalInfinitePreview(showButton = false)
