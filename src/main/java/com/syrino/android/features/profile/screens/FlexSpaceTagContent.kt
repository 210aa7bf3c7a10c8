/*
 * Draws a large "view more" tag for a flex space collection, and a click launches navigation to
 * that collection in the given scope. The tag appears only when the person is the current user,
 * the collection id is found in the current network, and the collection has spaces left to
 * display. In every other case nothing is drawn.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FlexSpaceTagContent(val person: Person, val collectionId: Long, val scope: CoroutineScope) {
  @Composable
  operator fun invoke() {
    if (person.isCurrentUser()) {
      // The lookup runs on each recomposition against the current network's collections, and an
      // unknown id means no tag.
      val collection = Network.current().flexSpaceCollections.find { it.id == collectionId }
      if (collection != null) {
        // A count of zero or less hides the tag; for example, 0 remaining spaces shows nothing.
        if (collection.remainingSpacesLeftToDisplay > 0) {
          TagComponent(
            model = TagModel(
              size = TagSize.Large,
              text =  MNString.fromStringRes(R.string.view_more)
            ),
            onClick = remember<() -> Unit>(scope, collectionId) {
              {
                // The remembered click handler is rebuilt only when the scope or collection id
                // changes. Each click launches a new coroutine that runs the navigator.
                scope.launch {
                  FlexSpaceCollectionNavigator(collectionId)()
                }
              }
            }
          )
        }
      }
    }
  }
}
