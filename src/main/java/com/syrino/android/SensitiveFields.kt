package com.syrino.android

/** Names of the fields whose values must not appear in logs or bug reports. */
enum class SensitiveFields(val value: String) {
    PASSWORD("password"),
    PASSWORD_CONFIRMATION("password_confirmation"),
    TOKEN("token"),
    AUTH_TOKEN("auth_token"),
    MUAT("muat"),
}
