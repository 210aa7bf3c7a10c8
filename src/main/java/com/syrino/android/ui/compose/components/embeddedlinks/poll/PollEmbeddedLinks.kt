/*
 * Fills the shared embedded link cards from a poll model: both show picture and question, and the
 * large one uses votesText as its subtitle, left out when empty.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.poll

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.LargeEmbeddedLink
import com.syrino.android.ui.compose.components.embeddedlinks.SmallEmbeddedLink

@Composable
fun PollEmbeddedLinkSmall(scope: EmbeddedLinkScope, model: PollEmbeddedLinkModel) =
    SmallEmbeddedLink(scope, model.imageUrl, model.title)

@Composable
fun PollEmbeddedLinkLarge(scope: EmbeddedLinkScope, model: PollEmbeddedLinkModel) =
    LargeEmbeddedLink(scope, model.imageUrl, model.title, model.votesText)
