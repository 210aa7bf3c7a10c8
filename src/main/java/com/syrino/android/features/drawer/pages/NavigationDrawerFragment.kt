package com.syrino.android.features.drawer.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks2.MultiActionConsumer
import com.syrino.android.features.drawer.DrawerHost
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch

/** The navigation drawer's page: carries out the side effects of its [viewModel]. */
class NavigationDrawerFragment : MBFragment() {
    val viewModel: NavigationDrawerViewModel by viewModels()
    val drawerHost = DrawerHost { closeView(this) }

    override fun isPopupNavigation(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sideEffects.collect { effect ->
                when (effect) {
                    is SideEffect.CloseDrawer -> {
                        viewModel.sideEffects.value = null
                        drawerHost.closeDrawer()
                    }
                    is SideEffect.ShowCustomLink -> UrlUtil.handleUrl(effect.url, callback = MultiActionConsumer(this@NavigationDrawerFragment, effect, 27))
                    null -> Unit
                }
            }
        }
    }
}
