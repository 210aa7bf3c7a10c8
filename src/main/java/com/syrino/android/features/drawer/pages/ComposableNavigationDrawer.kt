/*
 * Lays out the whole drawer as one LazyColumn built from a NavigationDrawerState. The features
 * come first. Each collection then gets its row, its space rows, an optional overflow link and an
 * optional create link. The custom links come last. Every tap calls into state.model, so a state
 * whose model is null draws the rows but ignores taps.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.delegates.ActionThunk
import app.ui.semantics.ComposeLambda
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionItem
import com.syrino.android.features.drawer.components.collections.FlexSpaceItem
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItem
import com.syrino.android.features.drawer.components.links.LinkItem

/** The drawer's list: the network's features, a row per collection (which opens it) with its spaces, then the custom links. */
@Composable
fun FlexSpaceNavigationDrawer(modifier: Modifier = Modifier, state: NavigationDrawerState) {
    // ComposeLambda(11) is remembered, so the same semantics block is reused across
    // recompositions.
    LazyColumn(modifier.semantics(properties = remember { ComposeLambda(11) } as SemanticsPropertyReceiver.() -> Unit)) {
        // Every feature row here has no icon and is never selected.
        items(state.features) { feature -> GlobalFeatureItem(feature.name, null, false) { state.model?.open(feature) } }
        // A collection and all of its rows form one lazy item, so they are composed and scrolled
        // together.
        itemsIndexed(state.collections) { index, collection ->
            FlexSpaceCollectionItem(collection, index) { state.model?.openCollection(collection.id) }
            collection.items.forEach { space -> FlexSpaceItem(space) { state.model?.openSpace(space.id) } }
            // Drawn only when the collection has an overflow row.
            collection.overflow?.let { LinkItem(it.text, onClick = ActionThunk(it, 27) as () -> Unit) }
            // The create row reads "+ " and the collection name, for example "+ Courses".
            if (state.canCreateSpaces) LinkItem("+ ${collection.name}") { state.model?.createSpace(collection.id) }
        }
        items(state.links) { link -> LinkItem(link.title) { state.model?.open(link) } }
    }
}
