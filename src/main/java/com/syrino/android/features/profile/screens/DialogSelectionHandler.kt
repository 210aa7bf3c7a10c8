/*
 * Acts as one of several dialog lambdas, chosen by kind. Kind 0 fills a lazy list with the canned
 * backgrounds. Every other kind passes a string to the callback and then dismisses the dialog.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class DialogSelectionHandler(
    val kind: Int,
    val scope: SmallDialogScope,
    val callback: Function1<Any?, Any?>

) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val listScope = value as LazyListScope
                // Every second canned background starts a new item
                val startIndices = (cannedBackgrounds.indices step 2)
                    .iterator()
                while (startIndices.hasNext()) {
                    val startIndex = startIndices
                        .nextInt()
                    listScope.item(
                        key = startIndex.toString(),
                        content = CannedBackgroundItemContent( startIndex, scope, callback ).content )
                }
                return Unit
            }
            1 -> {
                val text = value as String
                // Null or blank text leaves the dialog open and the callback uncalled.
                if ( text.isNotBlankOrNull() ) {
                    callback.invoke( text )

                    scope.dismiss()
                }
                return Unit
            }
            2 -> {
                callback.invoke( value as String )
                scope.dismiss()
                return Unit
            }
            else -> {
                callback.invoke( value as String )
                scope.dismiss()
                return Unit
            }
        }
    }
}
