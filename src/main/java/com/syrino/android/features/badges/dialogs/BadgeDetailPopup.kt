/*
 * Shows one badge in a popup. create stores the badge id in the arguments, onCreate passes it to
 * the view model's load, and Screen redraws from the view model's badge, isLoading and hasError
 * state. A loaded badge wins over the spinner and the error text, so once it is present neither of
 * them shows. With no badge, loading is checked before the error.
 */
package com.syrino.android.features.badges.dialogs

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.dispatch3.DeferredFragmentAction
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.viewmodels.BadgeDetailPopupFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** A badge's name and how many members have it, as a popup. */
class BadgeDetailPopup : BaseComposeFragment<BadgeDetailPopupFragmentModel>() {

    override val viewModel: BadgeDetailPopupFragmentModel by viewModels {
        // The factory is whatever DeferredFragmentAction returns, cast; the cast only runs when
        // the view model is first read.
        DeferredFragmentAction(15).invoke() as ViewModelProvider.Factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives badge id 0. On recreation, load's own guard skips the request
        // when that badge is already shown or a load is running.
        viewModel.load(getArgumentSafe(BADGE_ID, 0L))
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                // The caller's content is drawn first, above the badge lines.
                content()
                val badge = viewModel.badge
                when {
                    badge != null -> {
                        Text(badge.title, style = MaterialTheme.typography.headlineSmall)
                        // The count is passed twice: once to pick the plural form, once as the
                        // format argument.
                        Text(
                            pluralStringResource(R.plurals.members_count, badge.memberCount, badge.memberCount),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // Reached only while no badge is held; a failed load ends loading, so the
                    // error text shows next.
                    viewModel.isLoading -> CircularProgressIndicator()
                    viewModel.hasError -> Text(stringResource(R.string.error_something_went_wrong))
                }
            }
        }
    }

    override fun isPopupNavigation() = true

    companion object {
        private const val BADGE_ID = "badge_id"

        @JvmStatic
        fun create(badgeId: Long): BadgeDetailPopup = BadgeDetailPopup().apply {
            // Stored under the same key onCreate reads with getArgumentSafe.
            arguments = Bundle().apply { putLong(BADGE_ID, badgeId) }
        }
    }
}
