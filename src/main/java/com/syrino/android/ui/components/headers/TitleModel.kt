/*
 * Holds a title bar's state as a chainable builder: each setter returns this same instance so
 * calls can be strung together, and callers read the title, both item lists and the style fields.
 * Left and right items live in two mutable lists keyed by string ids. A primary item is inserted
 * at index 0 after any item with its id is removed, so each id appears at most once per side. The
 * list getters hand out copies. createFor and configureFor add a back arrow only when no primary
 * left item exists yet, so a primary left item set earlier is kept.
 */
package com.syrino.android.ui.components.headers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.GutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A screen's title bar: a title in the middle, items at both ends (the primary ones nearest the
 * edges), a colour style and an optional bottom divider.
 */
open class TitleModel : BaseComponentModel() {
    /**
     * The title is an item with a fixed id, so it can take a click handler like the side items;
     * its text starts empty until setTitle.
     */
    val titleItem = TextGutterModel(ID_TITLE, MNString.EMPTY)
    /**
     * Order matters: index 0 is where setPrimary puts a side's primary item, and later entries
     * follow in the order they were added.
     */
    private val leftItems = mutableListOf<GutterModel>()
    private val rightItems = mutableListOf<GutterModel>()

    var colorStyle: TitleColorStyle = TitleColorStyle.DEFAULT
        /**
         * Renamed on the JVM because the default setter name would clash with the chainable
         * setColorStyle below, which takes the same parameter.
         */
        @JvmName("updateColorStyle") set

    /** 1 rounds the top corners (a title over a popup); 0 keeps them square. */
    var cornerStyle: Int = 0
        /**
         * Renamed for the same reason as colorStyle's setter: setCornerStyle below has the same
         * JVM parameters.
         */
        @JvmName("updateCornerStyle") set

    /** Background of a custom style, with [isCustomContentDark] for dark icons and text on it. */
    var customBackgroundColor: MNColor? = null
        /**
         * Changed only through setCustomStyle, and cleared to null by setColorStyle.
         */
        private set
    var isCustomContentDark: Boolean = false
        private set
    var customBottomDividerColor: MNColor? = null
        private set
    /**
     * The divider shows unless toggleBottomDivider(false) is called.
     */
    var hasBottomDivider: Boolean = true
        private set

    /**
     * toList returns a snapshot: callers cannot change the model's lists through it, and items
     * added later do not appear in a list already read.
     */
    val leftGutterItems: List<GutterModel> get() = leftItems.toList()
    val rightGutterItems: List<GutterModel> get() = rightItems.toList()

    /** Sets the back (or, for a popup, dismiss) button that suits [fragment]. */
    fun configureFor(fragment: Fragment): TitleModel {
        // Only the id is checked, so any primary left item (icon or text button) set before this
        // call is kept, and a second call adds no second arrow.
        if (leftItems.none { it.id == ID_PRIMARY_LEFT }) {
            // The click handler ignores the clicked item and calls
            // FragmentNavigator.handleBackPressed.
            setPrimaryLeftIcon(R.drawable.ic_arrow_back) { FragmentNavigator.handleBackPressed() }
        }
        return this
    }

    fun setTitle(title: String?): TitleModel = setTitle(MNString.fromString(title))

    fun setTitle(@StringRes title: Int): TitleModel = setTitle(MNString.fromStringRes(title))

    fun setTitle(title: MNString): TitleModel {
        // Only the text is replaced; the title item's id and click handler stay as they were.
        titleItem.text = title
        return this
    }

    val title: MNString
        get() = titleItem.text

    /**
     * Passing null removes the handler.
     */
    fun setTitleClickHandler(handler: MNConsumer<in TextGutterModel>?): TitleModel {
        titleItem.onClickHandler = handler
        return this
    }

    fun setColorStyle(style: TitleColorStyle): TitleModel {
        colorStyle = style
        // Choosing a preset style drops any custom background, so setCustomStyle must come after
        // setColorStyle to take effect; isCustomContentDark and the divider colour are left
        // unchanged.
        customBackgroundColor = null
        return this
    }

    fun setCornerStyle(style: Int): TitleModel {
        cornerStyle = style
        return this
    }

    fun setCustomStyle(backgroundColor: MNColor?, isContentDark: Boolean): TitleModel {
        // colorStyle is not changed here; a later setColorStyle clears this background again.
        customBackgroundColor = backgroundColor
        isCustomContentDark = isContentDark
        return this
    }

    fun setCustomBottomDividerColor(color: MNColor?): TitleModel {
        customBottomDividerColor = color
        return this
    }

    fun toggleBottomDivider(show: Boolean): TitleModel {
        hasBottomDivider = show
        return this
    }

    /**
     * Left icon and left text button share ID_PRIMARY_LEFT, so setting either one replaces the
     * other.
     */
    fun setPrimaryLeftIcon(@DrawableRes iconRes: Int, callback: MNConsumer<in IconGutterModel>?): TitleModel =
        setPrimary(leftItems, IconGutterModel(ID_PRIMARY_LEFT, iconRes, callback))

    fun setPrimaryRightIcon(@DrawableRes iconRes: Int, callback: MNConsumer<in IconGutterModel>?): TitleModel =
        setPrimary(rightItems, IconGutterModel(ID_PRIMARY_RIGHT, iconRes, callback))

    fun setPrimaryLeftTextButton(text: String, callback: MNConsumer<in ButtonGutterModel>?): TitleModel =
        setPrimary(leftItems, ButtonGutterModel(ID_PRIMARY_LEFT, MNString.fromString(text), callback))

    fun setPrimaryRightTextButton(text: String, callback: MNConsumer<in ButtonGutterModel>?): TitleModel =
        setPrimary(rightItems, ButtonGutterModel(ID_PRIMARY_RIGHT, MNString.fromString(text), callback))

    /**
     * All three right primaries share ID_PRIMARY_RIGHT, so a right text replaces a right icon or
     * button and vice versa.
     */
    fun setPrimaryRightText(text: String, callback: MNConsumer<in TextGutterModel>?): TitleModel =
        setPrimary(rightItems, TextGutterModel(ID_PRIMARY_RIGHT, MNString.fromString(text), callback))

    /** A close icon on the left that runs [onDismiss]. */
    fun setPrimaryLeftAsDismiss(onDismiss: MNConsumer<in IconGutterModel>): TitleModel =
        setPrimaryLeftIcon(R.drawable.ic_close_black, onDismiss)

    fun removePrimaryRightItem(): TitleModel {
        // Items with other ids, such as those added by addRightItem, stay.
        rightItems.removeAll { it.id == ID_PRIMARY_RIGHT }
        return this
    }

    fun togglePrimaryRightEnabled(enabled: Boolean): TitleModel {
        // Does nothing when no primary right item exists.
        rightItems.firstOrNull { it.id == ID_PRIMARY_RIGHT }?.markEnabled(enabled)
        return this
    }

    fun addRightItem(item: GutterModel): TitleModel {
        // An existing item with the same id is replaced, and the new one is appended after the
        // primary. An item passed here with ID_PRIMARY_RIGHT goes to the end, not to index 0.
        rightItems.removeAll { it.id == item.id }
        rightItems.add(item)
        return this
    }

    /**
     * Returns null when no left item has this id.
     */
    fun getLeftItem(id: String): GutterModel? = leftItems.firstOrNull { it.id == id }

    /**
     * Overridden only to narrow the return type so the call can stay in a chain.
     */
    override fun setThemeContext(themeContext: Any?): TitleModel {
        super.setThemeContext(themeContext)
        return this
    }

    private fun setPrimary(items: MutableList<GutterModel>, item: GutterModel): TitleModel {
        // Remove, then insert at the front. For example, right list [P, A] with a new primary P2
        // (same id as P) becomes [A], then [P2, A].
        items.removeAll { it.id == item.id }
        items.add(0, item)
        return this
    }

    companion object {
        const val ID_TITLE = "ID:Title"
        const val ID_PRIMARY_LEFT = "ID:Primary_Left_Action"
        const val ID_PRIMARY_RIGHT = "ID:Primary_Right_Action"

        /**
         * Lets Java callers write TitleModel.createFor(fragment).
         */
        @JvmStatic
        fun createFor(fragment: Fragment): TitleModel = TitleModel().configureFor(fragment)
    }
}
