package com.syrino.android.ui.fragments

import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Base of the "about" screens of a space or a plan, built from components. */
abstract class BaseAboutFragment : FullComponentFragment()
