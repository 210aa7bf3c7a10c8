package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.ui.fragments.MBFragment

/** The first child a [ContainerFragment] shows; with [addToBackStack] it can be popped like any other. */
class InitialFragment(val fragment: MBFragment, val addToBackStack: Boolean = false)
