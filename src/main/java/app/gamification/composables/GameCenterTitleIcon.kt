/*
 * Draws a 12 dp gap, then a clickable 32 dp box with rounded corners and a centered 24 dp icon.
 * Each click builds a new DeferredFragmentAction(19) and runs it.
 */
package app.gamification.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.dispatch3.DeferredFragmentAction

import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

class GameCenterTitleIcon(private val icon: IconModel)
{
    @Composable
    operator fun invoke(scope: RowScope)
    {
        Spacer(modifier = Modifier.width(12.dp))
        // clip comes before clickable, so the click ripple stays inside the 4 dp rounded corners.
        // The 24 dp icon leaves 4 dp of margin on each side.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable { DeferredFragmentAction(19).invoke() },
            contentAlignment = Alignment.Center
        ) {
            IconComponent(
                model = icon,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
