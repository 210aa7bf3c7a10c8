/*
 * Shows a space's highlighted hashtags as a Compose list under the base fragment's content. The
 * view model comes from a factory obtained through ActionThunk. The screen asks it for a page once
 * on entry, and again each time the last row is composed. The model's loading guard stops these
 * calls from overlapping.
 */
package com.syrino.android.features.hashtags.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.DispatchConsumer
import app.delegates.ActionThunk
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** The highlighted hashtags of a space ("space"); a tap searches the space for the hashtag. */
class HashtabFragment : BaseComposeFragment<HashtabModel>() {

    override val viewModel: HashtabModel by viewModels { ActionThunk(this, 19).invoke() as ViewModelProvider.Factory }

    fun viewState(): HashtabModel = viewModel

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        // Keyed on Unit, this runs once while the screen stays in composition, so recompositions
        // do not request again.
        LaunchedEffect(Unit) { viewModel.loadNextPage() }
        Column(Modifier.fillMaxSize()) {
            // The base fragment's content is placed above the list.
            content()
            LazyColumn {
                // Composing the last row starts a load keyed on its index. When a page lengthens
                // the list, the new last index starts another load. loadNextPage returns at once
                // while a load is running or when nothing more remains.
                itemsIndexed(viewModel.hashtags) { index, hashtag ->
                    if (index == viewModel.hashtags.lastIndex) LaunchedEffect(index) { viewModel.loadNextPage() }
                    Text(
                        "#${hashtag.text}",
                        Modifier.clickable { DispatchConsumer(this@HashtabFragment, 15).accept("#${hashtag.text}") }.padding(16.dp)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The space travels only in the arguments, under "space". bundleOf throws for a value type
         * it cannot store.
         */
        @JvmStatic
        fun create(space: OwnableSpace): HashtabFragment = HashtabFragment().apply { arguments = bundleOf("space" to space) }
    }
}
