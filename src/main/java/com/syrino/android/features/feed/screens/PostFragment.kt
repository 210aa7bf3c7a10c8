/*
 * Shows a post editor, with the composer component filling the body and its toolbar in the footer.
 * Both components are created along with the fragment, so their models last as long as it does.
 * While any toolbar menu (mentions, hashtags or options) is open, back closes the menus instead of
 * leaving the screen.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Writes a post: the text editor over its toolbar. */
class PostFragment : FullComponentFragment() {

    val composerComponent = ComposerComponent(ComposerComponentModel())

    val composerToolbarComponent = ComposerToolbarComponent(ComposerToolbarComponentModel())

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        addBodyComponent(composerComponent)
        addFooterComponent(composerToolbarComponent)
    }

    /** Back first closes an open toolbar menu. */
    override fun onBack(onContinueBack: com.syrino.android.app.callbacks.MNAction?) {
        val toolbar = composerToolbarComponent.model
        // One back press closes every open menu at once. Only when none is open does back go on to
        // the default handling with onContinueBack.
        if (toolbar.mentionsToggled || toolbar.hashtagsToggled || toolbar.optionsMenuToggled) toolbar.closeAll()
        else super.onBack(onContinueBack)
    }

    companion object {
        @JvmStatic
        fun create(): PostFragment = PostFragment()
    }
}
