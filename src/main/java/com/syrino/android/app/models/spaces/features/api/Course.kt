package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.PostData
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The course tab of space [T]: its table of contents and the member's progress. */
interface Course<T : OwnableSpace> : Feature {
    /** The course's contents in order, loaded by [fetchSupplementalCourseData]. */
    val contents: List<CourseContentTinyData>
    val completedContentIds: Set<Long>

    /** Runs each time a coursework was reached, so a screen listing the contents shows the progress. */
    var onProgress: MNAction?

    /** Loads the contents and progress, then hands this course to [onSuccess]. */
    fun fetchSupplementalCourseData(handler: SubscriptionHandler?, onSuccess: MNConsumer<in Course<T>>?, onError: MNConsumer<in CommandError>?)

    /**
     * Opens coursework post [postId] of prompt type [promptType]: fetches it, marks it reached,
     * shows it (a quiz on its own screen), and hands the post to [onSuccess].
     */
    fun handleCourseworkNavigation(
        postId: Long,
        promptType: String?,
        onSuccess: MNConsumer<in PostData>? = null,
        onError: MNConsumer<in CommandError>? = null,
    )

    companion object {
        @JvmField
        val KEY = "course"

        @JvmField
        val EMPTY: Course<*> = CourseImpl()
    }
}
