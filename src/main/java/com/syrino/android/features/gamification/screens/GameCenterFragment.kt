/*
 * Shows the game center as a Compose-based fragment. A factory builds the view model from a
 * no-argument constructor. The screen content is wrapped in MNTheme and GameCenterScaffold along
 * with the current user's id. The title bar picks its trailing icon by asking
 * FullScreenContainerDialog whether this fragment can navigate back.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.runtime.Composable
import app.gamification.composables.GameCenterTitleIcon
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.models.GameCenterViewModel
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

class GameCenterFragment : BaseComposeFragment<GameCenterViewModel>(), CurrentNetworkContext {

  /**
   * viewModels keeps the model scoped to this fragment, so the factory runs only when no instance
   * exists yet.
   */
  override val viewModel: GameCenterViewModel by viewModels {
    viewModelFactory { initializer { GameCenterViewModel() } }
  }

  @Composable
  override fun Screen(content: @Composable () -> Unit) {
    // Read from User.current() each time Screen composes, so the scaffold gets whichever user is
    // current then.
    val userId = User.current().id
    MNTheme {
      // canScrollUp() here always returns true, so the scaffold always receives true.
      GameCenterScaffold(
        canScrollUp = canScrollUp(),
        userId = userId,
        content = content,
      )
    }
  }

  @Composable
  override fun TitleComponentSlot()
    = MNTheme { GameCenterTitle() }

  @Composable
  fun GameCenterTitle() {
    val model = TitleModel(colorStyle = ColorStyle.SEMANTIC)
    // Back arrow when the container can navigate back, close icon otherwise
    val (iconRes, contentDescription) = when (FullScreenContainerDialog.canNavigateBack(this)) {
      true -> R.drawable.ic_arrow_back to MNString.fromStringRes(R.string.accessibility_back_button)
      else -> R.drawable.ic_close to MNString.fromStringRes(R.string.accessibility_close_button)
    }
    // The tint comes from the theme's icon color, and the description comes from the branch chosen
    // above.
    val iconModel = IconModel(iconRes, MNTheme.colors.icon, contentDescription)
    TitleComponent(
      model = model,
      trailingIcon = { GameCenterTitleIcon(iconModel)(this) },
      title = { GameCenterTitleText() },
    )
  }

  override fun isPopupNavigation() = true

  override fun canScrollDown() = true
  /**
   * Both scroll overrides return a constant true.
   */
  override fun canScrollUp() = true

  companion object {
    @JvmStatic
    fun create(): MBFragment = GameCenterFragment()
  }
}
