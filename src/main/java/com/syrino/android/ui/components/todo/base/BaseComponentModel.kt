package com.syrino.android.ui.components.todo.base

import android.os.Handler
import android.os.Looper

/**
 * State shared by every component model. Components observe their model: [markDirty] (and every
 * state change below, which calls it) re-populates the views of the components showing it.
 */
open class BaseComponentModel {
    private val observers = LinkedHashSet<() -> Unit>()
    private val focusObservers = LinkedHashSet<() -> Unit>()

    var isGone: Boolean = false
        private set
    var isBusy: Boolean = false
        private set
    var isEnabled: Boolean = true
        @JvmName("isEnabledState") get
        private set
    private var eventsSuspended = false

    /** The space, network or theme whose colours the component follows, when it has one. */
    var themeContext: Any? = null
        @JvmName("updateThemeContext") set

    open fun setThemeContext(themeContext: Any?): BaseComponentModel {
        this.themeContext = themeContext
        return this
    }

    fun addObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    fun addFocusObserver(observer: () -> Unit) {
        focusObservers.add(observer)
    }

    /** Asks the components showing this model to take the input focus. */
    fun requestFocus() {
        focusObservers.toList().forEach { it() }
    }

    /** Re-renders every component showing this model, on the main thread. */
    open fun markDirty() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observers.toList().forEach { it() }
        } else {
            Handler(Looper.getMainLooper()).post { observers.toList().forEach { it() } }
        }
    }

    /** Called by [signalClick]; set by the screen that handles taps on this model. */
    var clickSignalHandler: (() -> Unit)? = null

    fun hasClickHandler(): Boolean = clickSignalHandler != null

    fun signalClick() {
        clickSignalHandler?.invoke()
    }

    fun gone(): BaseComponentModel = toggleGone(true)

    fun show(): BaseComponentModel = toggleGone(false)

    fun toggleGone(): BaseComponentModel = toggleGone(!isGone)

    fun toggleGone(gone: Boolean): BaseComponentModel {
        isGone = gone
        markDirty()
        return this
    }

    fun toggleVisible(visible: Boolean): BaseComponentModel = toggleGone(!visible)

    @JvmOverloads
    fun markBusy(busy: Boolean = true): BaseComponentModel {
        isBusy = busy
        markDirty()
        return this
    }

    fun markIdle(): BaseComponentModel = markBusy(false)

    fun markEnabled(enabled: Boolean): BaseComponentModel {
        isEnabled = enabled
        markDirty()
        return this
    }

    fun markDisabled(): BaseComponentModel = markEnabled(false)

    fun isEnabled(): Boolean = isEnabled

    /** While suspended, the component does not pass user events (clicks, edits) to its handlers. */
    fun suspendEvents() {
        eventsSuspended = true
    }

    fun resumeEvents() {
        eventsSuspended = false
    }

    fun areEventsSuspended(): Boolean = eventsSuspended
}
