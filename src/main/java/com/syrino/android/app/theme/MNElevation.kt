package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable

/** Elevation levels of the design system. */
@Immutable
class MNElevation
