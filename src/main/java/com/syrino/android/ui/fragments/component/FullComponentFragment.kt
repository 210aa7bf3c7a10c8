package com.syrino.android.ui.fragments.component

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment

/**
 * A screen made of components in four slots: the title bar on top, the scrolling body, the footer
 * under it, and an optional foreground over everything. Subclasses add their components in
 * [onSetupComponents], which runs each time the view is built.
 */
abstract class FullComponentFragment : MBFragment() {

    private var root: FrameLayout? = null
    private var titleContainer: LinearLayout? = null
    private var headerContainer: LinearLayout? = null
    private var backgroundImage: ImageView? = null
    private val components = ArrayList<BaseComponent<*, *>>()
    private var bodyScroll: NestedScrollView? = null
    private var bodyContainer: LinearLayout? = null
    private var footerContainer: LinearLayout? = null
    private var foregroundContainer: FrameLayout? = null
    private var interceptBodyTouches = false

    /** The screen's view once created. */
    val rootView: View? get() = view

    @ColorInt private var bodyBackgroundColor: Int? = null
    @ColorInt private var footerBackgroundColor: Int? = null

    /** The scroll view holding the body components, once the view exists. */
    val bodyScrollView: NestedScrollView?
        get() = bodyScroll

    /** Called before [onSetupComponents], when the view of the screen has just been built. */
    open fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {}

    /** Sets up the container views (backgrounds, scrolling) before any component is added. */
    open fun onSetupContainer() {}

    /** Adds the components of the screen. */
    open fun onSetupComponents() {}

    /** Called after the components were added and drawn. */
    open fun onRender() {}

    /** Whether the body scrolls; false lays the body out to fill the screen. */
    open fun canBodyScroll(): Boolean = true

    override fun canScrollUp(): Boolean = bodyScroll?.canScrollVertically(-1) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val title = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val header = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val body = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val scroll = object : NestedScrollView(context) {
            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = interceptBodyTouches || super.onInterceptTouchEvent(ev)
            override fun onTouchEvent(ev: MotionEvent): Boolean = if (interceptBodyTouches) true else super.onTouchEvent(ev)
        }.apply {
            isFillViewport = true
            addView(body, FrameLayout.LayoutParams(MATCH, WRAP))
        }
        val footer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(title, LinearLayout.LayoutParams(MATCH, WRAP))
        column.addView(header, LinearLayout.LayoutParams(MATCH, WRAP))
        column.addView(scroll, LinearLayout.LayoutParams(MATCH, 0, 1f))
        column.addView(footer, LinearLayout.LayoutParams(MATCH, WRAP))
        val foreground = FrameLayout(context)
        val background = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            visibility = View.GONE
        }
        val frame = FrameLayout(context).apply {
            addView(background, FrameLayout.LayoutParams(MATCH, MATCH))
            addView(column, FrameLayout.LayoutParams(MATCH, MATCH))
            addView(foreground, FrameLayout.LayoutParams(MATCH, MATCH))
        }
        root = frame
        titleContainer = title
        headerContainer = header
        backgroundImage = background
        bodyScroll = scroll
        bodyContainer = body
        footerContainer = footer
        foregroundContainer = foreground
        onCreateComponents(inflater, savedInstanceState)
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onSetupContainer()
        if (!canBodyScroll()) bodyScroll?.isVerticalScrollBarEnabled = false
        onSetupComponents()
        bodyBackgroundColor?.let { bodyScroll?.setBackgroundColor(it) }
        footerBackgroundColor?.let { footerContainer?.setBackgroundColor(it) }
        super.onViewCreated(view, savedInstanceState)
        onRender()
    }

    override fun onDestroyView() {
        root = null
        titleContainer = null
        headerContainer = null
        backgroundImage = null
        components.clear()
        bodyScroll = null
        bodyContainer = null
        footerContainer = null
        foregroundContainer = null
        super.onDestroyView()
    }

    fun withBodyBackgroundColor(@ColorInt color: Int): FullComponentFragment {
        bodyBackgroundColor = color
        bodyScroll?.setBackgroundColor(color)
        return this
    }

    fun setBackgroundColorRes(@ColorRes color: Int) {
        val resolved = ContextCompat.getColor(viewContext, color)
        root?.setBackgroundColor(resolved)
        withBodyBackgroundColor(resolved)
    }

    fun withFooterBackgroundColor(@ColorInt color: Int): FullComponentFragment {
        footerBackgroundColor = color
        footerContainer?.setBackgroundColor(color)
        return this
    }

    /** Shows [component] in the title bar, replacing what was there. */
    fun setTitleComponent(component: BaseComponent<*, *>) {
        val container = titleContainer ?: return
        container.removeAllViews()
        component.addToParent(container)
    }

    private fun add(container: ViewGroup?, component: BaseComponent<*, *>, index: Int = -1) {
        container ?: return
        component.addToParent(container, index)
        components.add(component)
    }

    /** Adds a component that stays above the scrolling body. */
    fun addHeaderComponent(component: BaseComponent<*, *>) = add(headerContainer, component)

    fun addBodyComponent(vararg components: BaseComponent<*, *>) {
        components.forEach { add(bodyContainer, it) }
    }

    fun addBodyComponent(index: Int, component: BaseComponent<*, *>) = add(bodyContainer, component, index)

    fun removeBodyComponent(component: BaseComponent<*, *>) {
        component.removeFromParent()
        components.remove(component)
    }

    fun clearBodyComponents() {
        bodyContainer?.let { body -> components.removeAll { c -> c.isViewCreated && c.rootView.parent === body } }
        bodyContainer?.removeAllViews()
    }

    fun addFooterComponent(component: BaseComponent<*, *>) = add(footerContainer, component)

    fun addFooterComponent(index: Int, component: BaseComponent<*, *>) = add(footerContainer, component, index)

    fun removeFooterComponent(component: BaseComponent<*, *>) {
        component.removeFromParent()
        components.remove(component)
    }

    /** Populates and draws every component of the screen again from its model. */
    fun renderAndPopulate() {
        components.toList().forEach { it.renderAndPopulate() }
    }

    /** Margins around the body, as dimension resources. */
    fun withBodyMarginsRes(@DimenRes top: Int, @DimenRes bottom: Int, @DimenRes left: Int, @DimenRes right: Int): FullComponentFragment {
        val scroll = bodyScroll ?: return this
        val params = scroll.layoutParams as LinearLayout.LayoutParams
        val res = scroll.resources
        params.setMargins(res.getDimensionPixelSize(left), res.getDimensionPixelSize(top), res.getDimensionPixelSize(right), res.getDimensionPixelSize(bottom))
        scroll.layoutParams = params
        return this
    }

    /** Shows [bitmap] behind the whole screen; with [crop] it fills the screen, else it fits in it. */
    fun withContainerBackgroundImage(bitmap: Bitmap, crop: Boolean): FullComponentFragment {
        backgroundImage?.apply {
            scaleType = if (crop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            setImageBitmap(bitmap)
            visibility = View.VISIBLE
        }
        return this
    }

    /** Tints the background image with [color]. */
    fun withContainerBackgroundTintRes(@ColorRes color: Int): FullComponentFragment {
        backgroundImage?.setColorFilter(ContextCompat.getColor(viewContext, color), PorterDuff.Mode.SRC_ATOP)
        return this
    }

    /** Lays [view] over the whole screen with the given layout size. */
    fun setCustomForeground(view: View, width: Int, height: Int) {
        val container = foregroundContainer ?: return
        container.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, FrameLayout.LayoutParams(width, height))
    }

    /** While [intercept] is true, touches on the body are swallowed (e.g. while busy). */
    fun toggleBodyTouchIntercept(intercept: Boolean) {
        interceptBodyTouches = intercept
    }

    override fun scrollToTop() {
        bodyScroll?.smoothScrollTo(0, 0)
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
