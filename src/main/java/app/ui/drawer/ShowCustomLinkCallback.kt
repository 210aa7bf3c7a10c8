package app.ui.drawer

import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import java.io.Serializable

/** [index] 12: the drawer's custom link has been shown, so the side effect is cleared. */
class ShowCustomLinkCallback(@JvmField val model: NavigationDrawerViewModel, @JvmField val index: Int) : () -> Unit, Serializable {
    override fun invoke() {
        model.sideEffects.value = null
    }
}
