/*
 * Fills the shared embedded link cards from a plan model: both show picture and name, and the
 * large one uses priceText as its subtitle, left out when empty.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.plan

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.LargeEmbeddedLink
import com.syrino.android.ui.compose.components.embeddedlinks.SmallEmbeddedLink

@Composable
fun PlanEmbeddedLinkSmall(scope: EmbeddedLinkScope, model: PlanEmbeddedLinkModel) =
    SmallEmbeddedLink(scope, model.imageUrl, model.title)

@Composable
fun PlanEmbeddedLinkLarge(scope: EmbeddedLinkScope, model: PlanEmbeddedLinkModel) =
    LargeEmbeddedLink(scope, model.imageUrl, model.title, model.priceText)
