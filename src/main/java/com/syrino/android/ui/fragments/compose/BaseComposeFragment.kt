package com.syrino.android.ui.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.fragments.MBFragment

/**
 * A screen drawn with Compose: the view is a ComposeView showing [Screen], which gets the title
 * bar ([TitleComponentSlot]) as the content to lay over or above its own.
 */
abstract class BaseComposeFragment<VM : BaseComposeFragmentModel<VM>> : MBFragment() {

    abstract val viewModel: VM

    @Composable
    abstract fun Screen(content: @Composable () -> Unit)

    @Composable
    open fun TitleComponentSlot() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { MNTheme { Screen { TitleComponentSlot() } } }
        }
}
