/*
 * Fills the shared embedded link cards from an event model: both show cover and name, and the
 * large one uses dateText as its subtitle, left out when empty.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.event

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.LargeEmbeddedLink
import com.syrino.android.ui.compose.components.embeddedlinks.SmallEmbeddedLink

@Composable
fun EventEmbeddedLinkSmall(scope: EmbeddedLinkScope, model: EventEmbeddedLinkModel) =
    SmallEmbeddedLink(scope, model.imageUrl, model.title)

@Composable
fun EventEmbeddedLinkLarge(scope: EmbeddedLinkScope, model: EventEmbeddedLinkModel) =
    LargeEmbeddedLink(scope, model.imageUrl, model.title, model.dateText)
