/*
 * Hosts the Compose profile editor inside the app's fragment navigation. onCreate asks
 * ProfileEditFragmentModel to load the user from the arguments that create stores. Screen stacks
 * two ProfileEditComposable parts in one Column, and TitleComponentSlot supplies the title with
 * the Done button. Results from the pickers the editor opens come back through onFragmentResult,
 * which hands each one to the model by its request id. Back and swipe both check
 * User.current().isDirty, and on destroy the fragment posts a result to whoever opened it for one.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable

/**
 * The Compose profile editor. It opens scrolled to [ProfileEditScrollTarget] (argument "target"),
 * loading the user again first unless "refresh" is false; the title's done button saves.
 */
class ProfileEditFragment : BaseComposeFragment<ProfileEditFragmentModel>() {
    override val viewModel: ProfileEditFragmentModel by viewModels { ProfileEditActions(24).invoke() as ViewModelProvider.Factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, recreation included, because savedInstanceState isn't read.
        // Refresh defaults to true and the target to None when the arguments lack them.
        viewModel.populateUser(
            getArgumentSafe(REFRESH, true),
            getArgumentSafe<ProfileEditScrollTarget>(TARGET, ProfileEditScrollTarget.None)
        )
    }

    /** The form edits the member as typed: Back without Done asks, as the legacy editor does, and leaving drops the edits. */
    override fun onBack(onContinueBack: MNAction?) {
        // SaveConfirmHandler gets no fragment, since its run uses only the back action. A user
        // without edits goes back at once, with no dialog.
        if (User.current().isDirty) DialogHelper.showSaveConfirmDialog(SaveConfirmHandler(null, onContinueBack, 1)) else super.onBack(onContinueBack)
    }

    /** Edits aren't swiped away: Back asks first. */
    override val canSwipeToDismiss get() = !User.current().isDirty

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            Column {
                // The title bar around the title slot ([content]), with the Done button.
                ProfileEditComposable(this@ProfileEditFragment, 1).invoke(currentComposer, 0)
                ProfileEditComposable(this@ProfileEditFragment, 0).invoke(currentComposer, 0)
            }
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.my_profile_title), modifier = Modifier.weight(1f))
                TextButton(onClick = { ProfileActionRunnable(this@ProfileEditFragment, 8).invoke() }) {
                    Text(stringResource(R.string.done))
                }
            }
        }
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // Each value is cast with as?, so a missing or differently typed result is ignored instead
        // of throwing. Only the custom field result ignores its value: it reloads the user without
        // refresh and without scrolling.
        when (requestId) {
            viewModel.locationRequestId -> (result as? LocationData)?.let { viewModel.onLocationResult(it) }
            viewModel.memberCategoryRequestId -> (result as? Segment)?.let { viewModel.onMemberCategoryResult(it) }
            viewModel.aboutMeQuestionsRequestId -> (result as? Long)?.let { viewModel.onAboutMeSuggestionResult(it) }
            viewModel.customFieldRequestId -> viewModel.populateUser(false, ProfileEditScrollTarget.None)
        }
    }

    override fun isPopupNavigation() = true

    /** Tells the screen that opened the editor for a result (the profile) that the editor closed. */
    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy. The null result only marks the close, and nothing is posted
        // when the editor wasn't opened with a request id.
        arguments?.getString(FragmentNavigator.KEY_REQUEST_ID)?.let { postResult(it, null) }
    }

    companion object {
        private const val TARGET = "target"
        private const val REFRESH = "refresh"

        /**
         * JvmOverloads lets Java callers pass none, one or both of the defaults. The target is
         * stored as a Serializable and read back by getArgumentSafe in onCreate.
         */
        @JvmStatic
        @JvmOverloads
        fun create(target: ProfileEditScrollTarget = ProfileEditScrollTarget.None, refresh: Boolean = true): ProfileEditFragment =
            ProfileEditFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TARGET, target)
                    putBoolean(REFRESH, refresh)
                }
            }
    }
}
