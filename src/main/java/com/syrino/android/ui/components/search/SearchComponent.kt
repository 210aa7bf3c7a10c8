/*
 * Draws one Compose row: a search icon, a weighted box holding the hint under a BasicTextField,
 * and a clear button. The hint and the clear button both depend on model.textFieldState.text.
 * Because that text is read during composition, typing recomposes the row: the hint goes away and
 * the button appears as soon as there is text. Colours, spacing and typography all come from
 * MNTheme.
 */
package com.syrino.android.ui.components.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.syrino.android.R
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import components.ComponentValueSupplier

/** A rounded search field with a search icon, the hint while empty and a clear button. */
@Composable
fun SearchComponent(model: SearchModel, modifier: Modifier = Modifier) {
    val colors = MNTheme.colors
    // A 20dp corner radius on a row at least 40dp high makes the ends fully round at the minimum
    // height.
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .background(colors.fill, RoundedCornerShape(20.dp))
            .padding(horizontal = MNTheme.spaces.spacing150),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the platform's built-in search drawable rather than an app resource.
        Icon(painterResource(android.R.drawable.ic_menu_search), null, Modifier.size(20.dp), tint = colors.icon)
        Spacer(Modifier.width(MNTheme.spaces.spacing100))
        // Takes the width left over after the icon, spacer and clear button.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // The hint is placed first so the text field, added later to the Box, draws over it.
            if (model.textFieldState.text.isEmpty()) {
                Text(model.placeholder.get(LocalContext.current), color = colors.textTertiary, style = MNTheme.newTypography.bodyMedium.style)
            }
            BasicTextField(
                state = model.textFieldState,
                modifier = Modifier.fillMaxWidth(),
                textStyle = MNTheme.newTypography.bodyMedium.style.copy(color = colors.textPrimary),
                lineLimits = TextFieldLineLimits.SingleLine,
                cursorBrush = SolidColor(colors.primaryColor),
            )
        }
        if (model.textFieldState.text.isNotEmpty()) {
            // The click handler is built by ComponentValueSupplier from the model and cast to a
            // no-argument function.
            IconButton(onClick = ComponentValueSupplier(model, 4) as () -> Unit, modifier = Modifier.size(32.dp)) {
                Icon(painterResource(R.drawable.ic_close), null, Modifier.size(18.dp), tint = colors.icon)
            }
        }
    }
}
