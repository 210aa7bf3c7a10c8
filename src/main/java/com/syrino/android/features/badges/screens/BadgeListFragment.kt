/*
 * Lists a member's badges. create stores a person id and an optional custom field id, onCreate
 * passes both to the view model's start, and Screen shows the member's name above a lazy list of
 * badge titles. A spinner row is added at the end while loading. A tap on a row runs a
 * ViewActionTask with onBadgeClick and that row's item. onBadgeClick hands the item's badge id to
 * ActionDispatcher.
 */
package com.syrino.android.features.badges.screens

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.actions.ActionDispatcher
import app.ui.actions.ViewActionTask
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import ui.iconbutton.lambdas.ProviderLambda

/** The badges of a member; a tap on one opens its details (ViewActionTask 4). */
class BadgeListFragment : BaseComposeFragment<BadgeListFragmentModel>() {

    override val viewModel: BadgeListFragmentModel by viewModels {
        ProviderLambda(1).invoke() as ViewModelProvider.Factory
    }

    /**
     * Only the badge id leaves the row; the title and avatar stay behind.
     */
    private val onBadgeClick: (BadgeListItemModel) -> Unit = { ActionDispatcher(15)(it.badgeId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null unless the key was stored, because Bundle.getLong returns 0 for a missing
        // key. Null makes the view model fall back to the network's badge field.
        val customFieldId = arguments?.takeIf { it.containsKey(CUSTOM_FIELD_ID) }?.getLong(CUSTOM_FIELD_ID)
        // A missing person id gives 0.
        viewModel.start(getArgumentSafe(PERSON_ID, 0L), customFieldId)
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            Column(Modifier.fillMaxSize()) {
                content()
                // memberName starts empty, so the heading stays blank until the member lookup
                // succeeds, and for good if it fails.
                Text(viewModel.memberName, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(16.dp))
                LazyColumn(Modifier.fillMaxSize()) {
                    // items is a snapshot state list, so rows appear as soon as the view model
                    // adds them.
                    items(viewModel.items) { item ->
                        Text(
                            item.title,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier.fillMaxWidth()
                                .clickable { ViewActionTask(onBadgeClick, item, 4).invoke() }
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                        )
                    }
                    // The spinner is the last list entry, after any rows already loaded.
                    if (viewModel.isLoading) item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                }
            }
        }
    }

    override fun isPopupNavigation() = true

    companion object {
        private const val PERSON_ID = "person_id"
        private const val CUSTOM_FIELD_ID = "custom_field_id"

        @JvmStatic
        fun create(personId: Long, customFieldId: Long?): BadgeListFragment = BadgeListFragment().apply {
            arguments = Bundle().apply {
                putLong(PERSON_ID, personId)
                // The key is left out for null, so onCreate reads null back instead of 0.
                customFieldId?.let { putLong(CUSTOM_FIELD_ID, it) }
            }
        }
    }
}
