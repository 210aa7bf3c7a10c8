package com.syrino.android.presenters.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

/** Small unchecked helpers. */
object HackUtil {

    /** [value] as the type the caller expects, unchecked. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> magicCast(value: Any?): T = value as T

    @JvmStatic
    fun <T> last(list: List<T>): T = list[list.size - 1]

    /** Adds [value] under [key] to [fragment]'s arguments, creating them when it has none. */
    @JvmStatic
    fun attachFragmentArg(fragment: Fragment, key: String, value: Serializable?) {
        val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        arguments.putSerializable(key, value)
    }
}
