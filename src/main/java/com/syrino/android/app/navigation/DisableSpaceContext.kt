package com.syrino.android.app.navigation

/** Marks a screen that belongs to no space: [SpaceContext] gives it the current network. */
interface DisableSpaceContext
