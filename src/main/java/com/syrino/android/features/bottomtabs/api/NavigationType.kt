package com.syrino.android.features.bottomtabs.api

import kotlin.reflect.KClass

/** Names the kind of navigation a tab container offers, e.g. [FeedNavigation]. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class NavigationType(val value: KClass<*>)
