/*
 * Draws one member as a large tappable tag that shows the member's avatar and full name. Tapping
 * the tag sends a navigation command that opens that member's profile by id.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable

import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import com.syrino.android.utils.sendNavigationCommand

@Composable
fun MemberTagSlot(member: MemberData) {
    // The avatar is scaled to fit a square frame. It has an empty content description, so only the
    // name text on the tag describes the member.
    val imageSource = UrlImage(
        url = member.avatarUrl,
        imageScale = ImageScale.FIT,
        aspectRatio = AspectRatio.SQUARE,
        contentDescription = MNString.EMPTY,
    )
    val tagModel = TagModel(
        size = TagSize.Large,
        image = imageSource,
        text = member.fullName.toMNString(),
    )

    // The click lambda reads member.id when it runs, so it opens the profile of the member this
    // slot was drawn with.
    TagComponent(
        tagModel,
        onClick = {
            sendNavigationCommand(NavigateToProfile(member.id))
        },
    )
}
