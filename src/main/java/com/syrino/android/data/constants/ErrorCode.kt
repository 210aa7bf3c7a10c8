package com.syrino.android.data.constants

/** Error codes a command error can carry; [code] is the server's value. */
enum class ErrorCode(val code: String) {
    CANCELED_OPERATION("canceled_operation"),
}
