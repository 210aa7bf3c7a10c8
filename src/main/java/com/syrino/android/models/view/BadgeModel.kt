package com.syrino.android.models.view

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.features.midetec.data.FlexSpaceMicroWithRoleData
import java.io.Serializable

/**
 * What one badge (a small pill with an icon or avatar and a text) shows. [tag] is what a click on
 * it refers to (a member id, a space, a filter name), [userId] the member or link it stands for.
 */
class BadgeModel(
    val type: Type,
    val text: MNString = MNString.fromString(null),
    @DrawableRes val iconId: Int = 0,
    val iconSize: Int = 0,
    val avatarUrl: String? = null,
    val avatarSize: Int = 0,
    val backgroundColor: MNColor? = null,
    val textColor: MNColor? = null,
    val iconTintColor: MNColor? = null,
    val isOutlined: Boolean = false,
    val cornerRadius: Int = 0,
    val tag: Any? = null,
    val userId: Any? = null,
) : Serializable {

    enum class Type {
        PROFILE_BUTTON,
        SIMPLE,
        LIVE,
        AMBASSADOR,
        FILTER,
        PAST_DUE,
    }

    companion object {

        /**
         * A profile badge with an icon and/or a text. The text may be given as [displayText] or
         * [label] and the colour as [badgeColor], [buttonColor] or [iconTintColorId].
         */
        @JvmStatic
        @JvmOverloads
        fun createProfileButtonBadge(
            @DrawableRes iconId: Int = 0,
            displayText: MNString? = null,
            badgeColor: MNColor? = null,
            label: MNString? = null,
            buttonColor: MNColor? = null,
            iconTintColorId: MNColor? = null,
            iconSize: Int = 0,
            userId: Any? = null,
        ): BadgeModel = BadgeModel(
            type = Type.PROFILE_BUTTON,
            text = displayText ?: label ?: MNString.fromString(null),
            iconId = iconId,
            iconSize = iconSize,
            iconTintColor = badgeColor ?: buttonColor ?: iconTintColorId,
            tag = userId,
            userId = userId,
        )

        /** A profile badge showing an avatar; the member or link id may be given as [userId] or [id]. */
        @JvmStatic
        @JvmOverloads
        fun createProfileButtonBadgeWithAvatar(
            avatarUrl: String?,
            avatarSize: Int = 0,
            label: String? = null,
            userId: Any? = null,
            title: String? = null,
            id: Any? = null,
        ): BadgeModel = BadgeModel(
            type = Type.PROFILE_BUTTON,
            text = MNString.fromString(label ?: title),
            avatarUrl = avatarUrl,
            avatarSize = avatarSize,
            tag = userId ?: id,
            userId = userId ?: id,
        )

        /** A badge for [space]; a click on it refers to the space. */
        @JvmStatic
        fun createProfileSpaceButtonBadge(space: Space): BadgeModel = BadgeModel(
            type = Type.PROFILE_BUTTON,
            text = MNString.fromString(space.name),
            avatarUrl = space.lightAvatarUrl,
            tag = space,
        )

        @JvmStatic
        fun createProfileSpaceButtonBadge(space: FlexSpaceMicroWithRoleData): BadgeModel = BadgeModel(
            type = Type.PROFILE_BUTTON,
            text = MNString.fromString(space.name),
            tag = space,
        )

        /** A text badge in the given hex colours. */
        @JvmStatic
        fun createSimpleBadge(
            text: MNString,
            backgroundColor: String?,
            textColor: String?,
            isOutlined: Boolean,
            cornerRadius: Int,
        ): BadgeModel = BadgeModel(
            type = Type.SIMPLE,
            text = text,
            backgroundColor = MNColor.fromString(backgroundColor),
            textColor = MNColor.fromString(textColor),
            isOutlined = isOutlined,
            cornerRadius = cornerRadius,
        )

        /** The member's ambassador level, or null when [person] has none. */
        @JvmStatic
        fun createAmbassadorBadge(person: Person): BadgeModel? {
            val level = person.getAmbassadorLevel()
            if (level.name.isBlank()) return null
            return BadgeModel(type = Type.AMBASSADOR, text = MNString.fromString(level.name), tag = person.id)
        }

        /** The "LIVE" badge of a live event or space, [size] 0 small and 1 large. */
        @JvmStatic
        fun createLiveBadge(size: Int, showIcon: Boolean, isOutlined: Boolean): BadgeModel = BadgeModel(
            type = Type.LIVE,
            text = MNString.fromString("LIVE"),
            iconSize = size,
            iconTintColor = if (showIcon) MNColor.white else null,
            isOutlined = isOutlined,
        )

        /** The filter chip that opens the filter choices, titled with the chosen filter. */
        @JvmStatic
        fun createBasicUnifiedFilter(title: MNString): BadgeModel =
            BadgeModel(type = Type.FILTER, text = title, tag = "space_filter")

        @JvmStatic
        fun createSettingsPastDueBadge(): BadgeModel =
            BadgeModel(type = Type.PAST_DUE, text = MNString.fromString("Past Due"))
    }
}
