package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.ui.components.TextComponent

/** Aligns an informer note inside its box ([android.view.Gravity] values). */
fun TextComponent.withInformerHorizontalAlignment(alignment: Int): TextComponent = apply {
    horizontalAlignment = alignment
}
