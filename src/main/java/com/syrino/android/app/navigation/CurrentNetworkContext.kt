package com.syrino.android.app.navigation

/** Marks a screen shown in the context of the current network: [SpaceContext] gives it the network. */
interface CurrentNetworkContext
