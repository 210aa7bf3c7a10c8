package com.syrino.android.features.customfields.constants

/** Who sees a custom field's answers: everyone ([PUBLIC]) or only the network's hosts ([PRIVATE]). */
enum class CustomFieldVisiblityType(val value: String) {
    PUBLIC("public"),
    PRIVATE("private"),
}
