/*
 * Binds an OutlinedTextField to a TextFieldModel, whose state holds the value. Edits pass a length
 * check before they are stored and reported, and empty label or placeholder strings leave those
 * slots out.
 */
package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** The interaction source shared by the text fields of the previews. */
@JvmField
val sharedInteractionSource = MutableInteractionSource()

@Composable
fun TextFieldComponent(
    model: TextFieldModel,
    modifier: Modifier = Modifier,
    onValueChange: ((String) -> Unit)? = null,
    interactionSource: MutableInteractionSource? = null,
) {
    val context = LocalContext.current
    OutlinedTextField(
        value = model.inputText.value,
        onValueChange = { value ->
            if (model.maxLength <= 0 || value.text.length <= model.maxLength) {
                model.inputText.value = value
                onValueChange?.invoke(value.text)
            }
        },
        modifier = modifier,
        label = if (model.label.isEmpty()) null else ({ Text(model.label.get(context)) }),
        placeholder = if (model.placeholder.isEmpty()) null else ({ Text(model.placeholder.get(context)) }),
        singleLine = model.singleLine,
        textStyle = MNTheme.newTypography.bodyLarge.style,
        interactionSource = interactionSource,
    )
}

@Composable
fun TextFieldPreview() {
    MNTheme { TextFieldComponent(TextFieldModel("Text", MNString.fromString("Label")), interactionSource = sharedInteractionSource) }
}
