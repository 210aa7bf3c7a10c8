package com.syrino.android.ui.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.syrino.android.contexts.MBApplication
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.feed.menu.NavigationAction
import com.google.firebase.messaging.CompositeCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.OnInterceptTouchListener
import com.syrino.android.ui.fragments.MBFragment
import java.lang.ref.WeakReference

/**
 * The full-screen popup that shows popup screens ([MBFragment.isPopupNavigation]). A downward
 * swipe on content scrolled to its top drags it down and, past a quarter of the height, closes it.
 */
class FullScreenContainerDialog : BaseContainerDialog() {

    var initialTouchY: Float = 0f
    var lastTouchY: Float = 0f

    private var container: FrameLayout? = null
    private var topBarOverContainer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Dialog_Fullscreen)
        instance = WeakReference(this)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = SwipeLayout(inflater.context, CompositeCallback(this, 0))
        val holder = createContainer(layout)
        layout.addView(holder, FrameLayout.LayoutParams(MATCH, MATCH))
        layout.setBackgroundColor(Color.TRANSPARENT)
        container = holder
        applyTopBarMode()
        return layout
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(MATCH, MATCH)
    }

    override fun onDestroyView() {
        container = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (instance?.get() === this) instance = null
        super.onDismiss(dialog)
    }

    /** With [over] true the content starts under the status bar area instead of below it. */
    fun setTopBarOverContainer(over: Boolean) {
        topBarOverContainer = over
        applyTopBarMode()
    }

    private fun applyTopBarMode() {
        val holder = container ?: return
        val top = if (topBarOverContainer) 0 else statusBarHeight(holder.context)
        holder.setPadding(0, top, 0, 0)
    }

    private fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id != 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Follows the finger once [interceptor] takes a downward swipe, and settles or closes on release. */
    @SuppressLint("ViewConstructor")
    private inner class SwipeLayout(context: Context, private val interceptor: OnInterceptTouchListener) : FrameLayout(context) {

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
            interceptor.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev)

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!isDismissEnabled || currentFragment?.canSwipeToDismiss == false) return super.onTouchEvent(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    initialTouchY = event.rawY
                    lastTouchY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    lastTouchY = event.rawY
                    translationY = (event.rawY - initialTouchY).coerceAtLeast(0f)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (translationY > height / 4f) {
                        NavigationAction(19).run()
                    } else {
                        animate().translationY(0f).setDuration(SETTLE_MS).start()
                    }
                }
            }
            return true
        }
    }

    companion object {
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val SETTLE_MS = 150L
        private var instance: WeakReference<FullScreenContainerDialog>? = null

        /** The popup showing now, if any. */
        @JvmStatic
        fun getInstance(): FullScreenContainerDialog? = instance?.get()?.takeIf { it.isAdded && it.activity === MBApplication.mainActivity }

        @JvmStatic
        fun isShowing(): Boolean = getInstance() != null

        /** True when the popup holds a screen below its current one. */
        fun hasBackstack(): Boolean = getInstance()?.hasBackstack() ?: false

        /** True when [fragment] is shown in the popup with a screen below it to go back to. */
        @JvmStatic
        fun canNavigateBack(fragment: MBFragment): Boolean {
            val dialog = getInstance() ?: return false
            return dialog.hasBackstack() && dialog.currentFragment === fragment
        }

        /** Shows [fragment] in the popup, opening the popup when none is showing. */
        @JvmStatic
        fun show(fragment: MBFragment) {
            getInstance()?.let {
                it.showFragment(fragment)
                return
            }
            FullScreenContainerDialog().apply {
                showFragment(fragment)
                show()
            }
        }

        /** Closes the popup unless it has dismissing disabled. */
        @JvmStatic
        fun dismissIfShowing() {
            getInstance()?.takeIf { it.isDismissEnabled }?.dismissDialog()
        }

        /** Closes the popup even with dismissing disabled. */
        @JvmStatic
        fun forceDismissIfShowing() {
            getInstance()?.dismissDialog()
        }
    }
}
