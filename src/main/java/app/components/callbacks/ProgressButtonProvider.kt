package app.components.callbacks

import com.syrino.android.R
import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.ui.components.ProgressButtonComponent

/**
 * Supplies values for a progress button selected by [index]: 0 the view binding,
 * 1 a dimension as a float, any other value a dimension in pixels.
 */
class ProgressButtonProvider(val component: ProgressButtonComponent, val index: Int) : () -> Any {
	/**
	 * Only index 1 converts the resolved dimension to Float. Every other index besides 0 returns
	 * the resolved value unconverted.
	 */
	override fun invoke(): Any = when (index) {
		0 -> ComponentProgressButtonBinding.bind(component.rootView)
		1 -> component.resolveDimen(R.dimen.half_margin_size).toFloat()
		else -> component.resolveDimen(R.dimen.one_and_a_half_margin_size)
	}
}
