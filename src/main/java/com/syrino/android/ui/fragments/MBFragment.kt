/*
 * Gives every screen shared plumbing: finding the dialog or activity that shows it, queuing work
 * until its view exists, rebuilding its view on demand, and per-class behaviour read from
 * annotations. Actions passed to runWhenViewReady wait in pendingViewActions and run when
 * MBFragment.onViewCreated runs. LocalContrastMode swaps the night mode of the layout inflater in
 * onGetLayoutInflater, and Secure sets FLAG_SECURE on the activity window from onResume to
 * onPause. Navigation, results and going back are handed to FragmentNavigator.
 */
package com.syrino.android.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import com.google.android.material.color.MaterialColors
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.annotations.Secure
import java.io.Serializable

/**
 * Base of every screen of the app. A screen is shown by [FragmentNavigator] over MainActivity, or
 * inside a container dialog ([containerHost]) when it is a popup ([isPopupNavigation]).
 */
abstract class MBFragment : Fragment(), SubscriptionHandler, OnFragmentBackListener {

    /**
     * Work queued while there is no view; it is not cleared when the view is destroyed, so it
     * waits for the next view.
     */
    private val pendingViewActions = ArrayList<() -> Unit>()

    @JvmField var unbinder: butterknife.Unbinder? = null

    /**
     * Falls back to the application context once detached, so toasts and string lookups still work
     * then.
     */
    override val viewContext: Context
        get() = context ?: com.syrino.android.contexts.MBApplication.context

    val fragmentTag: String
        get() = tag ?: javaClass.simpleName

    val parentTag: String?
        get() = arguments?.getString(KEY_PARENT_TAG)

    /**
     * Walks up the parent fragments and returns the nearest one that is a ContainerHost, such as
     * an MBDialog holding this screen; with none, closing goes through the navigator's back
     * handling.
     */
    val containerHost: ContainerHost
        get() {
            var parent = parentFragment
            while (parent != null) {
                if (parent is ContainerHost) return parent
                parent = parent.parentFragment
            }
            return ActivityHost
        }

    open val primarySpaceContext: OwnableSpace
        get() = Network.current()

    open var isSkipOnBack: Boolean = false

    open val canSwipeToDismiss: Boolean
        get() = true

    open fun isPopupNavigation(): Boolean = false

    open fun canNavigate(): Boolean = isAdded && view != null

    open fun scrollToTop() {}

    open fun canScrollUp(): Boolean = false

    open fun canScrollDown(): Boolean = false

    override fun onBack(onContinueBack: MNAction?) {
        onContinueBack?.run()
    }

    open fun onFragmentResult(requestId: String, result: Serializable?) {}

    open fun onUpdateFragmentView(intent: Intent) {
        updateViewWhenReady()
    }

    open fun updateView() {
        if (!isAdded) return
        // Detaching destroys the view and attaching builds it again, so onCreateView and
        // onViewCreated run anew; each commit runs at once and is allowed after state is saved.
        parentFragmentManager.beginTransaction().detach(this).commitNowAllowingStateLoss()
        parentFragmentManager.beginTransaction().attach(this).commitNowAllowingStateLoss()
    }

    open fun show() {
        if (isPopupNavigation()) FullScreenContainerDialog.show(this) else FragmentNavigator.showFragment(this)
    }

    fun post(action: Runnable) {
        // Falls back to the main-thread handler only when there is no view; the action runs either
        // way.
        view?.post(action) ?: mainHandler.post(action)
    }

    fun runWithDelay(action: MNAction, delayMs: Long) {
        // The view is checked when the delay ends, not when scheduling, so the action is dropped
        // if the view is gone by then.
        mainHandler.postDelayed({ if (view != null) action.run() }, delayMs)
    }

    fun runWithDelay(delayMs: Long, action: MNAction) = runWithDelay(action, delayMs)

    /**
     * Closes the host of the given fragment, which need not be this one.
     */
    fun closeView(fragment: MBFragment) {
        fragment.containerHost.dismissHost()
    }

    fun toastMessage(@StringRes message: Int) {
        Toast.makeText(viewContext, message, Toast.LENGTH_SHORT).show()
    }

    fun updateViewWhenReady() = runWhenViewReady { updateView() }

    fun updateViewIfReady(data: Intent?) {
        // Unlike onUpdateFragmentView, nothing is queued when there is no view; a null intent
        // becomes an empty one.
        if (view != null) onUpdateFragmentView(data ?: Intent())
    }

    fun runWhenViewReady(action: () -> Unit) {
        if (view != null) action() else pendingViewActions.add(action)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Screens without LocalContrastMode, or with SYSTEM, keep the inflater they were given.
        val mode = javaClass.getAnnotation(LocalContrastMode::class.java)?.mode ?: return inflater
        val night = when (mode) {
            AppContrastMode.LIGHT -> Configuration.UI_MODE_NIGHT_NO
            AppContrastMode.DARK -> Configuration.UI_MODE_NIGHT_YES
            AppContrastMode.SYSTEM -> return inflater
        }
        val config = Configuration(inflater.context.resources.configuration).apply {
            // Clears the night bits and sets the forced ones: a uiMode of 0x21 (normal type,
            // night) with LIGHT becomes 0x11.
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or night
        }
        // Views inflated through the cloned inflater resolve AppTheme resources in the forced
        // mode.
        val themed = ContextThemeWrapper(inflater.context, com.syrino.android.R.style.AppTheme).apply { applyOverrideConfiguration(config) }
        return inflater.cloneInContext(themed)
    }

    override fun onResume() {
        super.onResume()
        if (javaClass.isAnnotationPresent(Secure::class.java)) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onPause() {
        // Cleared on every pause, so the flag lasts only while this screen is resumed.
        if (javaClass.isAnnotationPresent(Secure::class.java)) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // else the screen below, or a window of the other mode, shows through it
        if ((isPopupNavigation() || javaClass.isAnnotationPresent(LocalContrastMode::class.java)) && view.background == null) view.setBackgroundColor(MaterialColors.getColor(view, android.R.attr.colorBackground))
        // The list is copied and emptied before running, so each queued action runs once.
        val actions = pendingViewActions.toList()
        pendingViewActions.clear()
        actions.forEach { it() }
    }

    /**
     * Returns default when there are no arguments, the key is missing or its value is null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getArgumentSafe(key: String, default: T): T =
        (arguments?.let { if (it.containsKey(key)) it.get(key) else null } as? T) ?: default

    fun resolveString(@StringRes res: Int, vararg args: Any?): String = viewContext.getString(res, *args)

    fun resolveDimen(@DimenRes res: Int): Int = viewContext.resources.getDimensionPixelSize(res)

    /**
     * Created on first use; posts to the main thread whichever thread calls it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private object ActivityHost : ContainerHost {
        override fun dismissHost() = FragmentNavigator.handleBackPressed()
    }

    companion object {
        const val KEY_PARENT_TAG = "Key::parent_tag"

        @JvmStatic
        fun postResult(requestId: String, result: Serializable?) {
            FragmentNavigator.deliverResult(requestId, result)
        }
    }
}
