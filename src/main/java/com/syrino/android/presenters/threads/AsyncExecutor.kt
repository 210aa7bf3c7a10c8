/*
 * Declares an empty singleton object with no members and no state.
 */
package com.syrino.android.presenters.threads

object AsyncExecutor
