/*
 * Lays out a replies bar row: an animated reply count in the primary colour, followed by a faint,
 * single-line plural label. Only the number is the animation target, so a new replyCount slides in
 * while the label beside it just changes text.
 */
package app.compose.interaction

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.compose.models.ChatRepliesBarModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Extends RowScope, so it can only be called inside a Row, where both children sit side by side.
 */
@Composable
fun RowScope.RepliesButtonContent(model: ChatRepliesBarModel) {
    // The trailing space keeps a gap before the label, so a replyCount of 3 gives the target "3 ".
    val repliesText = "${model.replyCount} "
    // AnimatedContent compares targets by equality, so the slide runs only when the count string
    // changes and not on every recomposition.
    AnimatedContent(
        targetState = repliesText,
        transitionSpec = { slideTransition() },
        label = String.empty(),
    ) { targetRepliesText ->
        Text(
            text = targetRepliesText,
            color = MNTheme.colors.primaryColor,
            style = MNTheme.newTypography.labelLarge.style,
        )
    }
    // replyCount is passed twice: once to choose the plural form and once as the format argument.
    TextComponent(
        TextModel(
            MNString.fromPluralStringRes(R.plurals.reply_count_concise, model.replyCount, model.replyCount),
            color = MNTheme.colors.textColorFaint,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        ),
        MNTheme.newTypography.titleSmall
    )
}
