package app.ui.drawer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.SideEffect
import java.io.Serializable

/**
 * A destination picked in the navigation drawer has opened ([index] tells the destinations
 * apart), so the drawer closes.
 */
class NavigationCallback(@JvmField val model: NavigationDrawerViewModel, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        model.sideEffects.value = SideEffect.CloseDrawer
    }
}
