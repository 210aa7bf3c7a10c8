/*
 * Lists a space's course contents and offers a continue button. onSetupComponents wires the list
 * and the footer button, registers a progress callback and starts fetching supplemental course
 * data. populateContents rebuilds the list whenever that fetch or progress reports back.
 * Completion is read from courseFeature.completedContentIds, and the button stays enabled only
 * while some content is not completed. continueCourse marks the button busy and navigates to the
 * first unfinished content, passing fetch and error callbacks.
 */
package com.syrino.android.features.course.screens

import android.os.Bundle
import app.dispatch2.CourseworkErrorCallback
import app.dispatch2.FetchCourseworkCallback
import app.dispatch2.SwitchConsumer
import app.dispatch7.ResultConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The course tab of a space: its contents (a tap opens one, SwitchConsumer 1) and a button that
 * goes on with the first content not yet completed.
 */
class CourseContentFragment : FullComponentFragment() {
    /**
     * Read lazily from the arguments; it falls back to FlexSpace.EMPTY when the argument is
     * missing.
     */
    val courseContext: FlexSpace by lazy { getArgumentSafe(SPACE, FlexSpace.EMPTY) }

    val navigationModel: ButtonModel = ButtonModel()

    private val contentList = ContainerComponent.create()

    override fun onSetupComponents() {
        navigationModel.setButtonText(MNString.fromStringRes(R.string.continue_label))
        navigationModel.setOnClickHandler { continueCourse() }
        addBodyComponent(contentList)
        addFooterComponent(ButtonComponent(navigationModel).withDefaultHorizontalMargins())
        // a coursework reached from here ticks in the list, which its screen hides meanwhile
        courseContext.courseFeature.onProgress = MNAction { if (view != null) populateContents() }
        // The list is filled only when this fetch reports success; until then the body is empty.
        courseContext.courseFeature.fetchSupplementalCourseData(this, MNConsumer { populateContents() }, ResultConsumer(5))
    }

    private fun populateContents() {
        val course = courseContext.courseFeature
        // All rows are cleared and rebuilt on each call, so repeated progress updates never
        // duplicate entries.
        contentList.clearChildren()
        course.contents.forEach { content ->
            val title = if (content.id in course.completedContentIds) "✓ ${content.title}" else content.title
            contentList.addChild(
                TextComponent(TextModel().setText(title).setOnClickHandler(SwitchConsumer(this, content, 1)))
                    .withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x)
            )
        }
        contentList.renderAndPopulate()
        // For example, three contents with two completed leave the button enabled; with all three
        // completed it is disabled.
        navigationModel.markEnabled(course.contents.any { it.id !in course.completedContentIds })
    }

    private fun continueCourse() {
        val course = courseContext.courseFeature
        // Returns without doing anything when every content is completed.
        val next = course.contents.firstOrNull { it.id !in course.completedContentIds } ?: return
        navigationModel.markBusy()
        course.handleCourseworkNavigation(next.id, next.promptType, FetchCourseworkCallback(this, 0), CourseworkErrorCallback(this, 2))
    }

    companion object {
        private const val SPACE = "space"

        @JvmStatic
        fun create(space: FlexSpace): CourseContentFragment = CourseContentFragment().apply {
            // The space travels as a Serializable argument, so it is restored with the fragment's
            // arguments.
            arguments = Bundle().apply { putSerializable(SPACE, space) }
        }
    }
}
