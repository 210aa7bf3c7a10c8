/*
 * Lists a course's contents in a popup once its supplemental data has loaded, with one tappable
 * text row per content.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle
import app.dispatch3.LambdaDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.BaseAboutFragment

/** Every content of a course in order; a completed one is ticked, a tap opens it. */
class FullTableOfContentsPopup : BaseAboutFragment() {
    /**
     * Resolved on first use through LambdaDispatcher 14 and cast to a course.
     */
    private val course by lazy { LambdaDispatcher(this, 14)() as Course<*> }

    override fun onSetupComponents() {
        course.fetchSupplementalCourseData(this, MNConsumer { loaded ->
            loaded.contents.forEach { content ->
                val done = if (content.id in loaded.completedContentIds) "✓ " else ""
                // A content whose id is among the completed ids gets a tick prefix, so a completed
                // content titled Intro shows as ✓ Intro; a tap hands its id and prompt type to the
                // course.
                addBodyComponent(TextComponent(TextModel().setText(done + content.title)).setOnClickListener { _: TextComponent ->
                    course.handleCourseworkNavigation(content.id, content.promptType)
                })
            }
        }, null)
    }

    override fun isPopupNavigation() = true

    companion object {
        @JvmStatic
        fun create(course: Course<*>): FullTableOfContentsPopup = FullTableOfContentsPopup().apply {
            arguments = Bundle().apply { putSerializable(Course.KEY, course) }
        }
    }
}
