/*
 * Holds two composable lambdas, one for a private-responses row's content and one for its trailing
 * content. Each is created once as a field of this object, so every caller shares the same
 * instance. ComposerHelper.erased adapts each lambda to the Function3 type that the row slots
 * expect.
 */
package com.syrino.android.features.settings.fragments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import callbacks.PrivateResponsesRowContent
import composeui.ComposerHelper
import callbacks.PrivateResponsesRowTrailingContent
import kotlin.jvm.functions.Function3

object ComposableSingletonsSettingsPrivateResponsesFragment {

    /**
     * The false argument builds the lambda with tracking off.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
        ComposerHelper.erased(composableLambdaInstance(1662443013, false, PrivateResponsesRowContent.INSTANCE))

    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: Function3<RowScope, Composer, Int, Unit> =
        ComposerHelper.erased(composableLambdaInstance(-1705769530, false, PrivateResponsesRowTrailingContent.INSTANCE))
}
