package com.syrino.android.features.course.screens

import android.os.Bundle
import app.dispatch2.DispatchAction
import app.dispatch2.SwitchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The table of contents of [space]'s course, as a popup. The course is loaded first (a spinner
 * meanwhile, DispatchAction 0 or SwitchConsumer 3 after); leaving marks the contents as seen
 * (DispatchAction 1).
 */
class TableOfContentsFragment : FullComponentFragment() {
    val space: FlexSpace by lazy { getArgumentSafe(SPACE, FlexSpace.EMPTY) }

    /** True once the contents have been drawn in place of the spinner. */
    var isContentShown: Boolean = false

    private var needsRefresh = false
    private val driver by lazy { TableOfContentsDriver(this) }
    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    override fun onSetupComponents() {
        titleComponent.model.setTitle(space.name)
        titleComponent.attachToFragment(this)
        if (isContentShown) {
            addBodyComponent(buildBodyComponent())
            return
        }
        val placeholder = PlaceholderComponent.darkSpinner250DpPlaceholder()
        addBodyComponent(placeholder)
        fetchCourse(placeholder)
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            fetchCourse(null)
        }
    }

    private fun fetchCourse(placeholder: PlaceholderComponent?) {
        space.courseFeature.fetchSupplementalCourseData(
            this,
            MNConsumer {
                if (isContentShown) loadContents(false) else DispatchAction(this, placeholder, 0).run()
            },
            SwitchConsumer(this, placeholder, 3),
        )
    }

    fun createContentComponent(): BaseComponent<*, *> = driver.component

    /** The contents as loaded so far. */
    fun buildBodyComponent(): BaseComponent<*, *> = driver.component.also { driver.populateData(false) }

    fun loadContents(scrollToCurrent: Boolean) = driver.populateData(scrollToCurrent)

    /** With [stale] true, the course is loaded again when the screen next resumes. */
    fun updateRefreshState(stale: Boolean) {
        needsRefresh = stale
    }

    override fun onBack(onContinueBack: MNAction?) {
        if (onContinueBack == null) super.onBack(null) else DispatchAction(onContinueBack, this).run()
    }

    override fun isPopupNavigation() = true

    companion object {
        private const val SPACE = "space"

        @JvmStatic
        fun createForSpace(space: FlexSpace): TableOfContentsFragment = TableOfContentsFragment().apply {
            arguments = Bundle().apply { putSerializable(SPACE, space) }
        }
    }
}
