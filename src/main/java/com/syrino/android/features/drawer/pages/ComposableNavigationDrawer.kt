package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionItem
import com.syrino.android.features.drawer.components.links.LinkItem
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.utils.sendNavigationCommand

/** The drawer's list: a row per collection, which opens it, then the custom links. */
@Composable
fun FlexSpaceNavigationDrawer(modifier: Modifier = Modifier, state: NavigationDrawerState) {
    LazyColumn(modifier.semantics { testTag = "FlexSpace Navigation Drawer" }) {
        itemsIndexed(state.collections) { index, collection ->
            FlexSpaceCollectionItem(collection, index) { sendNavigationCommand(NavigateToFlexSpaceCollection(collection.id)) }
        }
        items(state.links) { (title, url) ->
            LinkItem(title) { UrlUtil.handleUrl(url) }
        }
    }
}
