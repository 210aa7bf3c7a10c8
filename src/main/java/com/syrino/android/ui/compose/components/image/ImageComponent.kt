/*
 * Draws an ImageModel's picture inside a box fixed to its aspect ratio, loading the bitmap through
 * RemoteImages. A state pair of a done flag and a bitmap starts from the cache and is filled by a
 * load when the cache misses; the branch drawn below depends on both.
 */
package com.syrino.android.ui.compose.components.image

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.components.RemoteImages

/**
 * Draws the image of [model] in a box of its aspect ratio: the placeholder (or the theme's fill
 * colour) until the picture arrives, the error drawable if it can't be had.
 */
@Composable
fun ImageComponent(model: ImageModel, modifier: Modifier = Modifier) {
    val image = model.image
    val context = LocalContext.current
    // Keyed on the URL, so a new URL restarts the state from the cache; a null URL looks up the
    // empty string.
    val result by produceState<Pair<Boolean, Bitmap?>>(false to RemoteImages.cached(image.url.orEmpty()), image.url) {
        // A cache hit skips the load, and the bitmap branch is drawn while done stays false.
        if (value.second != null) return@produceState
        RemoteImages.load(image.url) { value = true to it }
    }
    val (done, bitmap) = result
    val scale = if (image.imageScale == ImageScale.CROP) ContentScale.Crop else ContentScale.Fit
    val boxModifier = modifier.aspectRatio(image.aspectRatio.ratio)
    val description = image.contentDescription.get(context).takeIf { it.isNotEmpty() }
    when {
        bitmap != null -> Image(bitmap.asImageBitmap(), description, boxModifier, contentScale = scale)
        // The error drawable shows only once the load has reported back without a bitmap; before
        // that the placeholder or the fill colour shows.
        done && image.errorRes != null -> Image(painterResource(image.errorRes), description, boxModifier, contentScale = scale)
        image.placeholderRes != null -> Image(painterResource(image.placeholderRes), description, boxModifier, contentScale = scale)
        else -> Box(boxModifier.background(MNTheme.colors.fill))
    }
}
