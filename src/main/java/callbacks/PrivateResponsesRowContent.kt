package callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R

/**
 * Content slot of the private responses row: the row's title, taking the free width. Shared as
 * [INSTANCE] by the screen's composable singletons.
 */
class PrivateResponsesRowContent private constructor() : Function3<RowScope, Composer, Int, Unit> {
    private val content: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_custom_field_title), modifier = Modifier.weight(1f))
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as Any as ComposableLambda).invoke(scope, composer, changed)
    }

    companion object {
        @JvmField
        val INSTANCE = PrivateResponsesRowContent()
    }
}
