/*
 * Builds a screen's title bar in code: a left gutter, a centred title and a right gutter in one
 * row, with a thin divider below. Populating rebuilds every gutter item view from the model and
 * records each view by id, while rendering sets the bar's background, top corners and divider.
 * Each gutter model is observed once, and any change re-renders and repopulates the bar.
 * attachToFragment decides where the bar goes, and waits for the fragment's view when it doesn't
 * exist yet.
 */
package com.syrino.android.ui.components.headers

import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.ui.components.isNightMode
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.GutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The title bar of a screen, built from a [TitleModel] and placed at the top of its fragment. */
open class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model) {

    private lateinit var leftGutter: LinearLayout
    private lateinit var rightGutter: LinearLayout
    private lateinit var titleHolder: FrameLayout
    private lateinit var divider: View
    /**
     * Maps each item id to its current view and is rebuilt on each populate; wobbleItem looks
     * views up here.
     */
    private val itemViews = mutableMapOf<String, View>()
    /**
     * Holds the models already observed, so repopulating doesn't add a second observer to the same
     * item.
     */
    private val observedItems = mutableSetOf<GutterModel>()

    var fragment: Fragment? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        leftGutter = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        rightGutter = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        titleHolder = FrameLayout(context)
        divider = View(context)
        val bar = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = (56 * density).toInt()
            setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
            addView(leftGutter, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Width 0 with weight 1: the title takes whatever width the gutters leave.
            addView(titleHolder, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(rightGutter, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The divider is one dp tall, rounded down to whole pixels but never under 1px; e.g.
            // density 1.5 gives 1px.
            addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, density.toInt().coerceAtLeast(1)))
        }
    }

    override fun onPopulateView() {
        val context = rootView.context
        // Everything is rebuilt from scratch, so stale views and ids from the last populate are
        // dropped first.
        itemViews.clear()
        leftGutter.removeAllViews()
        rightGutter.removeAllViews()
        titleHolder.removeAllViews()
        val content = contentColor()
        model.leftGutterItems.forEach { addItem(leftGutter, it, content) }
        // Reversed because the right gutter is filled left to right, so the first item in the list
        // ends up at the far right.
        model.rightGutterItems.asReversed().forEach { addItem(rightGutter, it, content) }
        // The title is drawn like a text gutter item and can also be found by its id.
        val title = TextGutterItem(context, model.titleItem)
        title.tint(content)
        itemViews[model.titleItem.id] = title.rootView
        titleHolder.addView(title.rootView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun onRenderLayout() {
        val context = rootView.context
        val night = context.isNightMode()
        // A custom background wins. Otherwise the colour style decides: transparent gives 0, light
        // follows night mode, and default uses the inverted text colour.
        val background = model.customBackgroundColor?.get(context) ?: when (model.colorStyle) {
            TitleColorStyle.DEFAULT_TRANSPARENT -> 0
            TitleColorStyle.DEFAULT_LIGHT -> (if (night) MNColor.grey_1 else MNColor.grey_8).get(context)
            TitleColorStyle.DEFAULT -> MNColor.textInvertedColor.get(context)
        }
        // Corner style 1 rounds only the top, since the first four radii are the top-left and
        // top-right pairs.
        val radius = if (model.cornerStyle == 1) 16 * context.resources.displayMetrics.density else 0f
        rootView.background = GradientDrawable().apply {
            setColor(background)
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
        // A transparent bar never shows the divider, even when the model asks for one.
        divider.visibility = if (model.hasBottomDivider && model.colorStyle != TitleColorStyle.DEFAULT_TRANSPARENT) View.VISIBLE else View.GONE
        divider.setBackgroundColor((model.customBottomDividerColor ?: MNColor.borderColor).get(context))
    }

    /**
     * On a custom background the content colour comes from isCustomContentDark; otherwise it is
     * the primary text colour.
     */
    private fun contentColor(): Int {
        val context = rootView.context
        return when {
            model.customBackgroundColor != null ->
                (if (model.isCustomContentDark) MNColor.grey_1 else MNColor.white).get(context)
            else -> MNColor.textPrimaryColor.get(context)
        }
    }

    private fun addItem(gutter: LinearLayout, item: GutterModel, tint: Int) {
        val context = gutter.context
        // Gutter models of any other type are skipped and get no view, id entry or observer.
        val view: View = when (item) {
            is IconGutterModel -> IconGutterItem(context, item).also { it.tint(tint) }.rootView
            is ButtonGutterModel -> ButtonGutterItem(context, item).also { it.tint(tint) }.rootView
            is TextGutterModel -> TextGutterItem(context, item).also { it.tint(tint) }.rootView
            is RichGutterModel -> RichGutterItem(context, item).also { it.tint(tint) }.rootView
            is PersonGutterModel -> PersonGutterItem(context, item).also { it.tint(tint) }.rootView
            else -> return
        }
        // add returns false for a model seen before, so each model gets one observer. The observer
        // does nothing while there's no view.
        if (observedItems.add(item)) item.addObserver { if (isViewCreated) renderAndPopulate() }
        itemViews[item.id] = view
        gutter.addView(view)
    }

    /** Places the bar at the top of [fragment]'s view, or in [topBarLayout] when given. */
    @JvmOverloads
    fun attachToFragment(fragment: Fragment, topBarLayout: ViewGroup? = null) {
        this.fragment = fragment
        // A FullComponentFragment places the bar itself unless a layout is given.
        if (topBarLayout == null && fragment is FullComponentFragment) {
            fragment.setTitleComponent(this)
            return
        }
        val host = topBarLayout ?: fragment.view as? ViewGroup
        if (host == null) {
            // With no view yet, this retries once the fragment reports a view lifecycle owner,
            // unless the bar already has a view by then.
            fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
                if (owner != null && !isViewCreated) attachToFragment(fragment, null)
            }
            return
        }
        // Detached from any earlier host before adding, so re-attaching moves the bar.
        removeFromParent()
        // A LinearLayout host or a given layout gets the bar at index 0, at the top; other hosts
        // get it appended.
        if (host is LinearLayout || topBarLayout != null) {
            addToParent(host, 0)
        } else {
            addToParent(host)
        }
    }

    /** Shakes the item with [id] to draw the eye to it. */
    fun wobbleItem(id: String) {
        val view = itemViews[id] ?: return
        // Rotates left and right with shrinking swings and returns to 0 within 500ms; an unknown
        // id does nothing.
        ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -12f, 12f, -8f, 8f, 0f).setDuration(500).start()
    }
}
