/*
 * Wraps a composable lambda in a ComposeView so it can sit in a legacy component tree.
 * onCreateView builds the view on demand, and the lambda runs inside MNTheme.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Shows Compose [content], in the app's theme, as a component among legacy ones. */
class ComposeComponentAdapter(
    model: BaseComponentModel = BaseComponentModel(),
    private val content: @Composable () -> Unit,
) : BaseComponent<ComposeComponentAdapter, BaseComponentModel>(model) {

    /**
     * Lets a caller pass only the content; a fresh BaseComponentModel is used.
     */
    constructor(content: @Composable () -> Unit) : this(BaseComponentModel(), content)

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ComposeView(inflater.context).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view is detached, so it survives being detached and reattached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { MNTheme { content() } }
        }
}
