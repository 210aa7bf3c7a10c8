package callbacks

import app.compose.interaction.ChatLambdaDispatcher
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel

/** Badge bar item clicks; [index] 29 opens the detail popup of the tapped badge. */
class BadgeBarAction(@JvmField val index: Int) : (BadgeBarItemModel) -> Unit {
    override fun invoke(item: BadgeBarItemModel) {
        ChatLambdaDispatcher(29).invoke(item)
    }
}
