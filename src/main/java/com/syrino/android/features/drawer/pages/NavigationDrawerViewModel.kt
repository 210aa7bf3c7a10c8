package com.syrino.android.features.drawer.pages

import androidx.lifecycle.ViewModel
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.flow.MutableStateFlow

/** State of the navigation drawer: the pending one-off [sideEffects] its screen carries out. */
class NavigationDrawerViewModel : ViewModel() {
    val sideEffects = MutableStateFlow<SideEffect?>(null)

    /** Opens a destination picked in the drawer. */
    fun navigate(command: NavigationCommand) {
        sendNavigationCommand(command)
    }
}
