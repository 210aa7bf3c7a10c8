package com.syrino.android.features.course.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

/**
 * Draws the table of contents of [fragment]'s course into [component]: a row a content, ticked
 * once completed; tapping a row opens that content.
 */
class TableOfContentsDriver(private val fragment: TableOfContentsFragment) {
    val component: ContainerComponent = ContainerComponent.create()

    /** Draws the rows from the course as loaded; with [scrollToCurrent] the first unfinished one is scrolled into view. */
    fun populateData(scrollToCurrent: Boolean) {
        val course = fragment.space.courseFeature
        component.clearChildren()
        var current: TextComponent? = null
        course.contents.forEach { content ->
            val done = content.id in course.completedContentIds
            val row = TextComponent(
                TextModel().setText(if (done) "✓ ${content.title}" else content.title)
                    .setOnClickHandler(MNConsumer { course.handleCourseworkNavigation(content.id, content.promptType) })
            )
            if (!done && current == null) current = row
            component.addChild(row.withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
        }
        component.renderAndPopulate()
        val target = current
        if (scrollToCurrent && target != null) {
            fragment.post { if (target.isViewCreated) fragment.bodyScrollView?.smoothScrollTo(0, target.rootView.top) }
        }
    }
}
