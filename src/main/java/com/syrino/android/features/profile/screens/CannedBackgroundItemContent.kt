/*
 * Draws one row of the cover photo dialog's lazy list as a composable item function. content lays
 * out up to two cropped images side by side, each 72dp high and sharing the width equally. invoke
 * runs content as a ComposableLambda, passing the item scope, composer and changed flags straight
 * through. A tap hands the cover's drawable id to callback and then dismisses the dialog scope.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * One row of the cover photo dialog: the stock covers [index] and [index] + 1 of [cannedBackgrounds].
 * Tapping one hands its drawable to [callback] and closes the dialog.
 */
class CannedBackgroundItemContent(
    private val index: Int,
    private val scope: SmallDialogScope,
    private val callback: Function1<Any?, Any?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    val content: @Composable LazyItemScope.() -> Unit = {
        Row(
            Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // minOf clamps the end to the list size, so with an odd count the last row shows one
            // cover: with 5 covers, index 4 runs 4 until 5, giving one image.
            for (i in index until minOf(index + 2, cannedBackgrounds.size)) {
                val res = cannedBackgrounds[i]
                Image(
                    painter = painterResource(res),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.weight(1f).height(72.dp).clickable {
                        // The pick reaches callback before dismiss closes the dialog.
                        callback.invoke(res)
                        scope.dismiss()
                    },
                )
            }
        }
    }

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        (content as Any as ComposableLambda).invoke(itemScope, composer, changed)
    }
}
