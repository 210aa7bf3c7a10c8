/*
 * Draws the top-start icon button on the profile header. While FullScreenContainerDialog has a
 * backstack, the button shows a back arrow labelled "go back". Otherwise it shows a close icon
 * labelled "close". In both cases a tap calls closeOrNavigateBack, so only the icon and its
 * accessibility text change with the backstack state.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

@Composable
fun RowScope.ProfileBackButtonSlot() {
    // The pair holds the drawable resource first and the content description second. These feed
    // the icon and contentDescription fields below.
    val backButtonContent = if (FullScreenContainerDialog.hasBackstack()) {
        R.drawable.icon_back_arrow to MNString.fromStringRes(R.string.go_back)
    } else {
        R.drawable.icon_close to MNString.fromStringRes(R.string.close)
    }

    // The start padding comes from the theme spacing scale, so it follows theme changes rather
    // than a fixed dp value.
    Box(
        modifier = Modifier.padding(start = MNTheme.spaces.spacing150),
        contentAlignment = Alignment.TopStart
    ) {
        // The OnImage style fits the button to be drawn over the profile image.
        IconButtonComponent(
            IconButtonModel(
                icon = backButtonContent.first,
                contentDescription = backButtonContent.second,
                size = IconButtonSize.Small,
                style = IconButtonStyle.OnImage,
                onClick = ::closeOrNavigateBack,
            )
        )
    }
}
