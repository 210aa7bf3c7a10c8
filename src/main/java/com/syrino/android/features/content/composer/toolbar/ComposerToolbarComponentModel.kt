/*
 * Holds three independent open flags for the post editor's toolbar menus. Each flag is written
 * only by its toggle method or by closeAll, and every one of these calls markDirty.
 */
package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Which menu of the post editor's toolbar is open: mentions, hashtags or options. */
class ComposerToolbarComponentModel : BaseComponentModel() {
    var mentionsToggled = false
        private set
    var hashtagsToggled = false
        private set
    var optionsMenuToggled = false
        private set

    /**
     * Returns this model through apply, so calls can be chained.
     */
    fun toggleMentions(on: Boolean) = apply { mentionsToggled = on; markDirty() }

    fun toggleHashtags(on: Boolean) = apply { hashtagsToggled = on; markDirty() }

    fun toggleOptionsMenu(on: Boolean) = apply { optionsMenuToggled = on; markDirty() }

    fun closeAll() = apply {
        mentionsToggled = false
        hashtagsToggled = false
        optionsMenuToggled = false
        markDirty()
    }
}
