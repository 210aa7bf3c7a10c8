/*
 * Fills the shared embedded link cards from a web page model: both show picture and title, and the
 * large one adds a subtitle.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.external

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.LargeEmbeddedLink
import com.syrino.android.ui.compose.components.embeddedlinks.SmallEmbeddedLink

@Composable
fun ExternalEmbeddedLinkSmall(scope: EmbeddedLinkScope, model: ExternalEmbeddedLinkModel) =
    SmallEmbeddedLink(scope, model.imageUrl, model.title)

/**
 * The subtitle joins the non-empty provider name and description with a dot, e.g. "Site · About"
 * or just "About"; with both empty no subtitle is drawn.
 */
@Composable
fun ExternalEmbeddedLinkLarge(scope: EmbeddedLinkScope, model: ExternalEmbeddedLinkModel) =
    LargeEmbeddedLink(scope, model.imageUrl, model.title, listOf(model.providerName, model.description).filter { it.isNotEmpty() }.joinToString(" · "))
