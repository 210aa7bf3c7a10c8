/*
 * Expands a view's hit rectangle outward by optional per-side dimensions and installs the result
 * as the container's TouchDelegate when run.
 */
package app.ui.actions

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

import com.syrino.android.app.models.dimensions.MNDimen

class TouchAreaExpander(
    val targetView: View,
    val top: MNDimen?,
    val left: MNDimen?,
    val bottom: MNDimen?,
    val right: MNDimen?,
    val containerView: View
) : Runnable {

    override fun run() {
        val bounds = Rect().also { targetView.getHitRect(it) }
        // Top and left are subtracted while bottom and right are added, so positive values push
        // each edge outward; a null side adds 0 and leaves that edge where it was.
        bounds.top -= (top?.get(targetView.context) ?: 0)
        bounds.left -= (left?.get(targetView.context) ?: 0)
        bounds.bottom += (bottom?.get(targetView.context) ?: 0)
        bounds.right += (right?.get(targetView.context) ?: 0)
        containerView.touchDelegate = TouchDelegate(bounds, targetView)
    }
}
