package com.syrino.android.features.bottomtabs.api

/** The main tab's navigation: the feed and the network's spaces. */
object FeedNavigation
