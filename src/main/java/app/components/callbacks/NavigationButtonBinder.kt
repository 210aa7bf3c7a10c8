/*
 * Fills one part of a navigation button from component.model, with index selecting the part and
 * the view passed in as the target. Index 0 ignores its argument and hands binders for indices 4,
 * 5 and 6 to the three visibility toggles. Indices 1 to 3 fill the subtitle, badge and title badge
 * directly.
 */
package app.components.callbacks

import android.widget.ImageView
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView
import com.syrino.android.ui.views.StackedAvatarView

/**
 * Binds one part of a navigation button to the component's model; [index] selects the part.
 * Index 0 toggles the avatars, left icon and indicator, binding each with its own index.
 */
class NavigationButtonBinder(val component: NavigationButtonComponent, val index: Int) : (Any?) -> Unit {
	/**
	 * Every branch except index 0 casts view to a specific widget type, so a null or mismatched
	 * view throws.
	 */
	override fun invoke(view: Any?) {
		when (index) {
			0 -> {
				component.binding.avatars.toggleVisibilityWithAction(component.model.hasAvatars(),
				                                                     NavigationButtonBinder(component, 4))
				component.binding.leftIcon.toggleVisibilityWithAction(component.model.showLeftIcon,
				                                                      NavigationButtonBinder(component, 5))
				component.binding.indicator.toggleVisibilityWithAction(component.model.hasIndicator,
				                                                       NavigationButtonBinder(component, 6))
			}
			1 -> {
				val subtitle = view as CustomTextView
				subtitle.text = component.model.subtitle.get(subtitle.context)
				subtitle.maxLines = component.model.subtitleMaxLines
			}
			2 -> {
				val badge = view as BadgeView
				badge.setBadgeModel(component.model.badge)
			}
			3 -> {
				val titleBadge = view as BadgeView
				titleBadge.setBadgeModel(component.model.titleBadge)
			}
			4 -> {
				val avatars = view as StackedAvatarView
				// The avatar list is read only after casting the model to NavigationButtonModel.
				avatars.avatars = (component.model as NavigationButtonModel).avatars
			}
			5 -> {
				val leftIcon = view as ImageView
				leftIcon.setImageResource(component.model.leftIcon)
			}
			else -> {
				// This branch handles index 6 and any index not listed above, negatives included.
				val indicator = view as IndicatorView
				indicator.setStyle(1)
				indicator.setThemeContext(component.model.themeContext)
				indicator.setCount(component.model.indicatorCount)
			}
		}
	}
}
