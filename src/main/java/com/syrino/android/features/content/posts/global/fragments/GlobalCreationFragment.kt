/*
 * Hosts the global creation screen in Compose. The content passed to Screen becomes the Scaffold's
 * top bar, and the body is a SharedTransitionLayout in which shared-element transitions can run.
 * The view model comes from the factory that DependencyProvider returns. The body itself is drawn
 * by a ComposeLambda given this fragment and the Scaffold's padding.
 */
package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.compose.lambdas.ComposeLambda
import com.syrino.android.features.profile.screens.DependencyProvider
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** Creates content from anywhere: what to create, then the space, with an animated switch. */
class GlobalCreationFragment : BaseComposeFragment<GlobalCreationFragmentModel>() {

    override val viewModel: GlobalCreationFragmentModel by viewModels { DependencyProvider(15).invoke() as ViewModelProvider.Factory }

    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        // The Scaffold's padding is passed on to the body so it can keep its content clear of the
        // top bar.
        Scaffold(topBar = content) { padding: PaddingValues ->
            SharedTransitionLayout {
                ComposeLambda(this@GlobalCreationFragment, padding, 11).invoke(this, currentComposer, 0)
            }
        }
    }
}
