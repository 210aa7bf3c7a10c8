/*
 * Fills the shared embedded link cards from an internal link model: both show picture and title,
 * and the large one adds the subtitle, left out when empty.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.internal

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.LargeEmbeddedLink
import com.syrino.android.ui.compose.components.embeddedlinks.SmallEmbeddedLink

@Composable
fun InternalEmbeddedLinkSmall(scope: EmbeddedLinkScope, model: InternalEmbeddedLinkModel) =
    SmallEmbeddedLink(scope, model.imageUrl, model.title)

@Composable
fun InternalEmbeddedLinkLarge(scope: EmbeddedLinkScope, model: InternalEmbeddedLinkModel) =
    LargeEmbeddedLink(scope, model.imageUrl, model.title, model.subtitle)
