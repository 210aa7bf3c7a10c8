package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable

/** Text styles of the legacy design system. */
@Immutable
class MNTypography
