package com.syrino.android.app.callbacks

/** A value that may be absent, passed through callbacks that take a non-null value. */
class MNOptional<T>(val value: T?)
