/*
 * Shows a member's profile through PersonScreen inside a ComposeView, fed by the state objects of
 * ProfileFragmentModel. The member comes from the person_id argument and falls back to the current
 * user, and every own-profile check compares it with User.current().id. Loading runs through
 * DeferredAction 3 in two cases: when the view is created without a loaded profile, and when the
 * editor reports back. openEditor is the route into the editor.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import com.syrino.android.app.theme.MNTheme
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import java.io.Serializable
import app.gamification.composables.DeferredAction
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState
import com.syrino.android.ui.fragments.MBFragment

/** A member's profile ([PersonScreen]); on the user's own profile it leads to the profile editor. */
class ProfileFragment : MBFragment() {

    /** The member shown; the current user when none was given (the profile tab). */
    val personId: Long by lazy { getArgumentSafe(KEY_PERSON_ID, User.current().id) }

    val viewModel: ProfileFragmentModel by viewModels { DependencyProvider(0)() as ViewModelProvider.Factory }

    fun openEditor(target: ProfileEditScrollTarget) {
        // A call made on another member's profile does nothing.
        if (personId == User.current().id) DispatchingLambda(viewModel, 22).invoke(target)
    }

    /** The editor closed: the profile is loaded again to show what was saved. */
    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // Only the request id is compared. The result value, which may be null, isn't read.
        if (requestId == viewModel.profileEditResult) DeferredAction(this, personId, 3).invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The composition is disposed when the fragment's view lifecycle ends. It is therefore
            // rebuilt with each new view rather than kept while the fragment sits on the back
            // stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MNTheme { Column {
                    // The own profile (the profile tab) leads to the member's posts and shortcuts (settings, game center).
                    if (personId == User.current().id) TextButton(onClick = { MemberFeedFragment().show() }) { Text(MY_POSTS) }
                    // The toolbar state is created once per composition with its height set to
                    // zero. The follow button gets a NotFollowing state with a click that does
                    // nothing, and closing runs closeOrNavigateBack.
                    PersonScreen(
                        personId, rememberCollapsingToolbarLayoutState(remember { CollapsingToolbarState(0, 1).apply { heightState.intValue = 0 } }), viewModel.personState, viewModel.supplementalDataState, viewModel.similaritiesState,
                        FollowButtonState.NotFollowing {}, true, rememberScrollState(), ::closeOrNavigateBack,
                    )
                } }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A profile that is already loaded isn't loaded again, for instance when the view is
        // recreated from the back stack while the model lives on.
        if (viewModel.personState !is PersonState.Success) DeferredAction(this, personId, 3).invoke()
    }

    companion object {
        private const val KEY_PERSON_ID = "person_id"
        const val MY_POSTS = "My posts and settings"

        @JvmStatic
        fun create(personId: Long): ProfileFragment = ProfileFragment().apply {
            // Only the id is stored. A missing id falls back to the current user, so the own
            // profile doesn't need create.
            arguments = Bundle().apply { putLong(KEY_PERSON_ID, personId) }
        }
    }
}
