package callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Trailing slot of the private responses row: the chevron telling that the row opens a screen.
 * Shared as [INSTANCE] by the screen's composable singletons.
 */
class PrivateResponsesRowTrailingContent private constructor() : Function3<RowScope, Composer, Int, Unit> {
    private val content: @Composable RowScope.() -> Unit = {
        Text(CHEVRON)
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as Any as ComposableLambda).invoke(scope, composer, changed)
    }

    companion object {
        private const val CHEVRON = "›"

        @JvmField
        val INSTANCE = PrivateResponsesRowTrailingContent()
    }
}
