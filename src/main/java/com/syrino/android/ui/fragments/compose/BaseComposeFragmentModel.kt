package com.syrino.android.ui.fragments.compose

import androidx.lifecycle.ViewModel

/** The view model of a [BaseComposeFragment]; [T] is the model's own class. */
abstract class BaseComposeFragmentModel<T : BaseComposeFragmentModel<T>> : ViewModel()
