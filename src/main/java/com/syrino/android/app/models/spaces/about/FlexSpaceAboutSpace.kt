/*
 * Wraps flex space owner as its about page, reading every value from the owner on access, so the
 * page shows later changes to it. It shares the owner's id.
 */
package com.syrino.android.app.models.spaces.about

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.data.json.ThemeData

/** The about page of flex space [owner]. */
class FlexSpaceAboutSpace(override val owner: FlexSpace) : AboutSpace {
    override val id: Long get() = owner.id
    override val name: String get() = owner.name
    override val description: String get() = owner.description
    override val lightAvatarUrl: String get() = owner.lightAvatarUrl
    override val darkAvatarUrl: String get() = owner.darkAvatarUrl
    override val theme: ThemeData get() = owner.theme

    /**
     * Equal when the owners share an id, even if they are different instances.
     */
    override fun equals(other: Any?): Boolean = other is FlexSpaceAboutSpace && other.owner.id == owner.id
    override fun hashCode(): Int = owner.id.hashCode()
}
