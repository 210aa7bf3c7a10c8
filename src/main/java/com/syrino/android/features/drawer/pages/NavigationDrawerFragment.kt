/*
 * Hosts the navigation drawer's Compose list in a popup. onCreateView builds a white ComposeView
 * and sets its content from viewModel.state(). onViewCreated starts two coroutines tied to the
 * view's lifecycle. The first sets the content again whenever the event bus reports a collection
 * change, so the list reads the state afresh. The second turns each side effect from the view
 * model into work: it either closes the drawer or hands a custom link to UrlUtil.
 */
package com.syrino.android.features.drawer.pages

import android.os.Bundle
import app.ui.actions.ViewActionTask
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.FlexSpaceCollectionCreatedEvent
import com.syrino.android.features.midetec.api.FlexSpaceCollectionReorganizedEvent
import com.syrino.android.features.midetec.api.FlexSpaceCollectionsReorganized
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks2.MultiActionConsumer
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.DrawerHost
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch

/** The navigation drawer's page, shown in the swipe-down popup: lists its [viewModel]'s state and carries out its side effects. */
// its rows' colours are the light theme's
@LocalContrastMode(AppContrastMode.LIGHT)
class NavigationDrawerFragment : MBFragment() {
    /**
     * Scoped to this fragment through viewModels(), so it lasts across configuration changes along
     * with the fragment.
     */
    val viewModel: NavigationDrawerViewModel by viewModels()
    /**
     * Closing the drawer closes this fragment's own view.
     */
    val drawerHost = DrawerHost { closeView(this) }

    /**
     * Tells the base fragment that this screen is shown as popup navigation.
     */
    override fun isPopupNavigation(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Paints a white background behind the Compose content.
            setBackgroundColor(Color.WHITE)
            showState()
        }

    /**
     * state() is read inside setContent, and nothing here observes it. The list only changes when
     * showState runs again, as the event handler below does.
     */
    private fun ComposeView.showState() = setContent { MNTheme { FlexSpaceNavigationDrawer(state = viewModel.state()) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The network's collections changed (they are loaded again before these events): the list follows.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view is destroyed, because the coroutine runs in
            // viewLifecycleOwner's scope.
            MBApplication.eventBus.subscribe().collect { e ->
                if (e is FlexSpaceCollectionCreatedEvent || e is FlexSpaceCollectionReorganizedEvent || e is FlexSpaceCollectionsReorganized) (view as ComposeView).showState()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // sideEffects is a StateFlow, so collection starts with its current value (null at
            // first) and skips any value equal to the last one.
            viewModel.sideEffects.collect { effect ->
                when (effect) {
                    is SideEffect.CloseDrawer -> {
                        // ViewActionTask(null, viewModel, 19) runs before the drawer is closed.
                        ViewActionTask(null, viewModel, 19)()
                        drawerHost.closeDrawer()
                    }
                    is SideEffect.ShowCustomLink -> UrlUtil.handleUrl(effect.url, callback = MultiActionConsumer(this@NavigationDrawerFragment, effect, 27))
                    // The initial null value does nothing.
                    null -> Unit
                }
            }
        }
    }
}
