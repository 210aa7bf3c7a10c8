/*
 * Stores a text that is resolved only when read: either a literal (resId 0) or a resource id with
 * an optional quantity and format arguments. Every get overload funnels into get(Context), which
 * falls back to the application context when none is given. It resolves nested MNString arguments
 * against that same context, then applies upper case. Instances never change; withUpperCase
 * returns a copy.
 */
package com.syrino.android.app.models.strings

import android.content.Context
import android.view.View
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * A text that is resolved against a [Context] when shown: a literal string, a string resource or
 * a plural resource. Format arguments that are themselves MNStrings are resolved too.
 */
class MNString private constructor(
    private val text: String?,
    private val resId: Int,
    private val quantity: Int?,
    private val args: List<Any?>,
    private val upperCase: Boolean = false,
) : Serializable {

    fun get(context: Context?): String {
        // A resId of 0 marks a literal, and a null literal reads as an empty string.
        val value = if (resId == 0) text.orEmpty() else resolve(context ?: MBApplication.context)
        return if (upperCase) value.uppercase() else value
    }

    private fun resolve(ctx: Context): String {
        val resolved = args.map { if (it is MNString) it.get(ctx) else it }.toTypedArray()
        return when {
            // For a plural, the quantity picks the form and the arguments fill it. For example,
            // quantity 3 with arguments [3] picks the "other" form in English.
            quantity != null -> ctx.resources.getQuantityString(resId, quantity, *resolved)
            resolved.isEmpty() -> ctx.getString(resId)
            else -> ctx.getString(resId, *resolved)
        }
    }

    /** This text in capitals. */
    fun withUpperCase(): MNString = MNString(text, resId, quantity, args, true)

    fun get(fragment: Fragment?): String = get(fragment?.context)

    fun get(view: View?): String = get(view?.context)

    fun get(component: BaseComponent<*, *>?): String = get(component?.context)

    fun get(handler: SubscriptionHandler?): String = get(handler?.viewContext)

    fun get(fragment: MBFragment?): String = get(fragment?.context)

    fun get(activity: MainActivity?): String = get(activity as Context?)

    /**
     * Only a literal with no text counts as empty. A resource text is never empty here, even if
     * its value is.
     */
    fun isEmpty(): Boolean = resId == 0 && text.isNullOrEmpty()

    /**
     * upperCase is not compared, so a text and its capitalised copy are equal, and hashCode also
     * leaves it out.
     */
    override fun equals(other: Any?): Boolean =
        other is MNString && text == other.text && resId == other.resId && quantity == other.quantity && args == other.args

    override fun hashCode(): Int = ((text.hashCode() * 31 + resId) * 31 + (quantity ?: -1)) * 31 + args.hashCode()

    /**
     * Resource texts resolve against the application context here.
     */
    override fun toString(): String = if (resId == 0) text.orEmpty() else get(null as Context?)

    companion object {
        @JvmField
        val EMPTY = MNString("", 0, null, emptyList())

        @JvmStatic
        fun fromString(text: String?): MNString = if (text.isNullOrEmpty()) EMPTY else MNString(text, 0, null, emptyList())

        @JvmStatic
        fun fromStringRes(@StringRes resId: Int, vararg args: Any?): MNString = MNString(null, resId, null, args.toList())

        @JvmStatic
        fun fromPluralStringRes(@PluralsRes resId: Int, quantity: Int, vararg args: Any?): MNString =
            MNString(null, resId, quantity, args.toList())
    }
}
