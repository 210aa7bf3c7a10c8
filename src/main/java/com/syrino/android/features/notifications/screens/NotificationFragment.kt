/*
 * Compose screen for notifications: a mark-all button above a lazy list of
 * NotificationManager.items. The next page is asked of the view model whenever the last visible
 * row comes within three rows of the end of the loaded items. The title slot is a settings button.
 */
package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import invite.handlers.NavigationAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.actions.ActionDispatcher
import app.dispatch3.DeferredFragmentAction
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.NotificationsFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** The notifications tab: the member's notifications, loaded page by page as the list scrolls. */
class NotificationFragment : BaseComposeFragment<NotificationsFragmentModel>() {

    override val viewModel: NotificationsFragmentModel by viewModels { DeferredFragmentAction(2).invoke() as ViewModelProvider.Factory }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        val listState = rememberLazyListState()
        // derivedStateOf recomputes from the list layout and the item count, but recomposition
        // follows only when the true/false result changes. Example: with 20 items, last visible
        // index 17 gives 17 >= 17, true. With no items, 0 >= -3 is true, so the first page is
        // requested at once.
        val nearEnd by remember {
            derivedStateOf { (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >= NotificationManager.items.size - 3 }
        }
        // Keyed on nearEnd, so it runs each time the flag changes and loads only when it turns
        // true.
        LaunchedEffect(nearEnd) { if (nearEnd) viewModel.loadNextPage() }
        Surface(color = MaterialTheme.colorScheme.background) {
            Column {
                content()
                TextButton(onClick = { NotificationManager.markAllAsRead() }) { Text(MARK_ALL_READ) }
                LazyColumn(state = listState) { ActionDispatcher(4).invoke(this) }
            }
        }
    }

    /** The tab's title row leads to the notification settings. */
    @Composable
    override fun TitleComponentSlot() = TextButton(onClick = { NavigationAction(24).run() }) { Text(stringResource(R.string.settings_title)) }

    companion object {
        /**
         * Label of the mark-all button.
         */
        const val MARK_ALL_READ = "Mark all as read"
    }
}
