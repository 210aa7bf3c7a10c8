/*
 * Holds a progress value clamped to 0..100 and marks the model dirty on every set.
 */
package com.syrino.android.features.media.progress

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** How far something has come, in percent (0 to 100). */
class ProgressBarModel : BaseComponentModel() {
    var currentProgress: Int = 0
        /**
         * The JvmName gives Java callers updateCurrentProgress, so the generated setter does not
         * clash with the explicit setCurrentProgress below.
         */
        @JvmName("updateCurrentProgress") set(value) {
            // Input outside the range is clamped: 150 is stored as 100 and -5 as 0.
            field = value.coerceIn(0, 100)
            markDirty()
        }

    fun setCurrentProgress(progress: Int) {
        currentProgress = progress
    }
}
