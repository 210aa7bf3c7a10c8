package com.syrino.android.ui.components.todo.base

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication

/**
 * A piece of screen built from its model. [C] is the component's own class, so the fluent layout
 * setters return it; [M] is its model. The view is built once, by [createView]: from
 * [getLayoutResource] (or a view binding registered by [AutoComponentViewBinding]), then
 * [onInitializeLayout] once, then [onPopulateView] and [onRenderLayout] on every render. Any change
 * of the model ([BaseComponentModel.markDirty]) renders again.
 */
abstract class BaseComponent<C : BaseComponent<C, M>, M : BaseComponentModel>(model: M) : LifecycleOwner {

    open val model: M = model

    /** Invoked with this component by [onClick] when nothing else handles the click. */
    @JvmField
    var callback: MNConsumer<C>? = null

    private var view: View? = null
    private var viewFactory: ((LayoutInflater, ViewGroup?, Boolean) -> View)? = null
    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    private val modelObserver: () -> Unit = { if (view != null) renderAndPopulate() }

    // Each side holds a pixel size (>= 0), or a dimension resource when the pixel size is unset.
    private val marginPx = intArrayOf(UNSET, UNSET, UNSET, UNSET)
    private val marginRes = IntArray(4)
    private val paddingPx = intArrayOf(UNSET, UNSET, UNSET, UNSET)
    private val paddingRes = IntArray(4)
    private var fullWidth = false

    /** Gravity of the component inside its parent; 0 keeps the parent's default (full width). */
    var horizontalAlignment: Int = 0
        @JvmName("updateHorizontalAlignment") set(value) {
            field = value
            applyLayoutParams()
        }

    var verticalAlignment: Int = 0
        @JvmName("updateVerticalAlignment") set(value) {
            field = value
            applyLayoutParams()
        }

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        model.addObserver(modelObserver)
        model.addFocusObserver { if (view != null) onFocusRequested() }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    @Suppress("UNCHECKED_CAST")
    protected val self: C
        get() = this as C

    val rootView: View
        get() = view ?: throw IllegalStateException("${javaClass.simpleName} has no view yet")

    val isViewCreated: Boolean
        get() = view != null

    /** The context of the view once built, the application's before. */
    val context: Context
        get() = view?.context ?: MBApplication.context

    val viewContext: Context
        get() = context

    @LayoutRes
    open fun getLayoutResource(): Int = 0

    /** Builds the root view. The default inflates the binding or [getLayoutResource]. */
    protected open fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        viewFactory?.let { return it(inflater, parent, false) }
        val layout = getLayoutResource()
        check(layout != 0) { "${javaClass.simpleName} has neither a layout nor a view" }
        return inflater.inflate(layout, parent, false)
    }

    protected open fun onInitializeLayout(view: View) {}

    protected open fun onPopulateView() {}

    protected open fun onRenderLayout() {}

    /** Takes the input focus; called when the model asks for it. */
    open fun onFocusRequested() {
        view?.requestFocus()
    }

    /** Left edge of the view on screen, in pixels. */
    val xOnScreen: Int
        get() = IntArray(2).also { view?.getLocationOnScreen(it) }[0]

    /** Horizontal centre of the view on screen, in pixels. */
    val xCenterOnScreen: Int
        get() = xOnScreen + (view?.width ?: 0) / 2

    /** Called with this component when it is tapped. */
    var onClickListener: ((C) -> Unit)? = null
        @JvmName("updateOnClickListener") set

    fun setOnClickListener(listener: ((C) -> Unit)?): C {
        onClickListener = listener
        view?.let { renderAndPopulate() }
        return self
    }

    fun setOnClickListener(listener: MNConsumer<in C>): C =
        setOnClickListener(listener::accept as ((C) -> Unit)?)

    open fun onClick() {
        onClickListener?.invoke(self) ?: callback?.accept(self)
    }

    internal fun setViewFactory(factory: (LayoutInflater, ViewGroup?, Boolean) -> View) {
        viewFactory = factory
    }

    /** Builds the view once, with layout parameters for [parent], and returns it. */
    open fun createView(parent: ViewGroup): View {
        view?.let { return it }
        val created = onCreateView(LayoutInflater.from(parent.context), parent)
        view = created
        created.layoutParams = generateLayoutParams(parent)
        created.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycleRegistry.currentState = Lifecycle.State.CREATED
            }
        })
        onInitializeLayout(created)
        renderAndPopulate()
        return created
    }

    /** Builds the view if needed and adds it to [parent], at [index] or last. */
    @JvmOverloads
    fun addToParent(parent: ViewGroup, index: Int = -1): View {
        val v = createView(parent)
        (v.parent as? ViewGroup)?.removeView(v)
        v.layoutParams = generateLayoutParams(parent)
        if (index < 0 || index > parent.childCount) parent.addView(v) else parent.addView(v, index)
        return v
    }

    fun removeFromParent() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /** Populates and renders the view from the model now; does nothing before the view exists. */
    open fun renderAndPopulate() {
        val v = view ?: return
        v.visibility = if (model.isGone) View.GONE else View.VISIBLE
        v.isEnabled = model.isEnabled
        applyPadding(v)
        onPopulateView()
        onRenderLayout()
    }

    fun attachViewClickListener(view: View) {
        view.setOnClickListener { onClick() }
    }

    // region layout

    fun withTopMarginRes(@DimenRes res: Int): C = setMargin(1, res, UNSET)
    fun withBottomMarginRes(@DimenRes res: Int): C = setMargin(3, res, UNSET)
    fun withLeftMarginRes(@DimenRes res: Int): C = setMargin(0, res, UNSET)
    fun withRightMarginRes(@DimenRes res: Int): C = setMargin(2, res, UNSET)
    fun withTopMargin(px: Int): C = setMargin(1, 0, px)

    fun withHorizontalMarginsRes(@DimenRes res: Int): C {
        setMargin(0, res, UNSET)
        return setMargin(2, res, UNSET)
    }

    fun withVerticalMarginRes(@DimenRes res: Int): C {
        setMargin(1, res, UNSET)
        return setMargin(3, res, UNSET)
    }

    fun withMarginsRes(@DimenRes res: Int): C {
        withHorizontalMarginsRes(res)
        return withVerticalMarginRes(res)
    }

    fun withDefaultHorizontalMargins(): C = withHorizontalMarginsRes(R.dimen.side_gutter)

    fun withPaddingRes(@DimenRes res: Int): C {
        for (side in 0..3) setPadding(side, res)
        return self
    }

    fun withHorizontalPaddingRes(@DimenRes res: Int): C {
        setPadding(0, res)
        return setPadding(2, res)
    }

    fun withVerticalPaddingRes(@DimenRes res: Int): C {
        setPadding(1, res)
        return setPadding(3, res)
    }

    fun withTopPaddingRes(@DimenRes res: Int): C = setPadding(1, res)
    fun withBottomPaddingRes(@DimenRes res: Int): C = setPadding(3, res)

    fun withDefaultHorizontalPadding(): C = withHorizontalPaddingRes(R.dimen.side_gutter)

    fun setHorizontalAlignment(gravity: Int): C {
        horizontalAlignment = gravity
        return self
    }

    fun setVerticalAlignment(gravity: Int): C {
        verticalAlignment = gravity
        return self
    }

    /** Keeps the full width of the parent whatever the alignment. */
    fun setAsFullWidth(): C {
        fullWidth = true
        applyLayoutParams()
        return self
    }

    private fun setMargin(side: Int, res: Int, px: Int): C {
        marginRes[side] = res
        marginPx[side] = px
        applyLayoutParams()
        return self
    }

    private fun setPadding(side: Int, res: Int): C {
        paddingRes[side] = res
        paddingPx[side] = UNSET
        view?.let { applyPadding(it) }
        return self
    }

    private fun resolveSide(px: IntArray, res: IntArray, side: Int, fallback: Int): Int = when {
        px[side] != UNSET -> px[side]
        res[side] != 0 -> resolveDimen(res[side])
        else -> fallback
    }

    private fun applyPadding(v: View) {
        if (paddingPx.all { it == UNSET } && paddingRes.all { it == 0 }) return
        v.setPadding(
            resolveSide(paddingPx, paddingRes, 0, v.paddingLeft),
            resolveSide(paddingPx, paddingRes, 1, v.paddingTop),
            resolveSide(paddingPx, paddingRes, 2, v.paddingRight),
            resolveSide(paddingPx, paddingRes, 3, v.paddingBottom),
        )
    }

    private fun applyLayoutParams() {
        val v = view ?: return
        val parent = v.parent as? ViewGroup ?: return
        v.layoutParams = generateLayoutParams(parent)
    }

    /** Layout parameters for [parent] carrying this component's margins and alignment. */
    protected open fun generateLayoutParams(parent: ViewGroup): ViewGroup.LayoutParams {
        val previous = view?.layoutParams
        val width = when {
            fullWidth -> ViewGroup.LayoutParams.MATCH_PARENT
            horizontalAlignment != 0 -> ViewGroup.LayoutParams.WRAP_CONTENT
            previous != null && previous.width != ViewGroup.LayoutParams.WRAP_CONTENT -> previous.width
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        val height = previous?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val gravity = horizontalAlignment or verticalAlignment
        val params: ViewGroup.MarginLayoutParams = when (parent) {
            is LinearLayout -> LinearLayout.LayoutParams(width, height).also { if (gravity != 0) it.gravity = gravity }
            is FrameLayout -> FrameLayout.LayoutParams(width, height).also {
                it.gravity = if (gravity != 0) gravity else Gravity.TOP or Gravity.START
            }
            else -> ViewGroup.MarginLayoutParams(width, height)
        }
        params.setMargins(
            resolveSide(marginPx, marginRes, 0, 0),
            resolveSide(marginPx, marginRes, 1, 0),
            resolveSide(marginPx, marginRes, 2, 0),
            resolveSide(marginPx, marginRes, 3, 0),
        )
        return params
    }

    // endregion

    // region resources

    fun resolveDimen(@DimenRes res: Int): Int = context.resources.getDimensionPixelSize(res)

    fun resolveColor(@ColorRes res: Int): Int = ContextCompat.getColor(context, res)

    fun resolveString(@StringRes res: Int, vararg args: Any?): String = context.getString(res, *args)

    // endregion

    companion object {
        private const val UNSET = -1
    }
}
