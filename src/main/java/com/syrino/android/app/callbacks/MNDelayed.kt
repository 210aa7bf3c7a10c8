/*
 * Holds a callback and a Runnable that passes this holder to ActionThunk.
 */
package com.syrino.android.app.callbacks

import app.delegates.ActionThunk

class MNDelayed(val callback: () -> Unit) {

    private val runnable = Runnable { ActionThunk(this, 23).invoke() }
}
