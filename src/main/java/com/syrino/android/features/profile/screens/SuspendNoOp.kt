package com.syrino.android.features.profile.screens

/**
 * Suspending action that does nothing.
 */
suspend fun SuspendNoOp() {}
