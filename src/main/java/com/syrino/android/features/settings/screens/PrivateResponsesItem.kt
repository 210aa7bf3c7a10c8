package com.syrino.android.features.settings.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The explanation at the top of the private responses list. */
val PrivateResponsesItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Private responses are answers to profile questions that only the hosts of the community can see.",
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
    )
}
