package com.syrino.android.features.content.composer.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The post editor's state: the [draftPost] written, its length limit and the upload progress. */
class ComposerComponentModel @JvmOverloads constructor(
    @JvmField val draftPost: DraftQuickPost = DraftQuickPost(),
    @JvmField val inputLimit: Int = 5000,
) : BaseComponentModel() {

    /** Upload progress in percent. */
    var progress: Int = 0
        private set

    val progressConsumer = MNConsumer<Int> {
        progress = it
        markDirty()
    }
}
