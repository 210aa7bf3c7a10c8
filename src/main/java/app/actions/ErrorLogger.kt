/*
 * Handles the outcome of requests about one entity: the index picks the branch, and spaceId is put
 * into log messages or used as a repository key. Most branches cast the input to CommandError and
 * log it through Timber. Branches 5 and 6 also show an error dialog. Branch 7 instead takes a list
 * of event instances and updates the upcoming event in IndicatorsRepository. Serializable means an
 * instance, with both fields, can be serialized.
 */
package app.actions

import app.feed.menu.NavigationAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.features.indicators.api.IndicatorsRepository
import java.io.Serializable
import timber.log.Timber

// Request callbacks for the entity with id [spaceId]; [index] selects which one runs.
class ErrorLogger(@JvmField val spaceId: Long, @JvmField val index: Int) : MNConsumer<Any?>,
    Serializable {
    override fun acceptThrows(t: Any?) {
        when (index) {
            0 -> {
                val commandError = t as com.syrino.android.app.network.CommandError
                // Logs at warning level with the error's message appended. Branches 1 and 2 write
                // the same error-level line and leave out the message.
                Timber.w("Failed to mark notification ${spaceId} as read: ${commandError.message}")
                Unit
            }
            1 -> {
                val commandError = t as com.syrino.android.app.network.CommandError
                Timber.e("Could not update notification setting for space: $spaceId")
            }
            2 -> {
                val commandError = t as com.syrino.android.app.network.CommandError
                Timber.e("Could not update notification setting for space: $spaceId")
            }
            3 -> {
                val commandError = t as com.syrino.android.app.network.CommandError
                Timber.w("Failed fetching Space ${spaceId} for fetchTopFeedItems()!")
                Unit
            }
            4 -> {
                val commandError = t as com.syrino.android.app.network.CommandError
                // Passes the error as the throwable argument, so Timber logs its details along
                // with the text.
                Timber.e(commandError, "Failed to leave Green Room: $spaceId")
                Unit
            }
            5 -> {
                val commandError = t as com.syrino.android.app.network.CommandError
                Timber.e("Failed to refresh current user ${spaceId}: ${commandError.message}")
                // Logs the failure, then shows the error dialog through DialogUtil with a
                // NavigationAction built from index 15 as its second argument. Branch 6 uses index
                // 17.
                com.syrino.android.ui.utils.DialogUtil.showError(
                    commandError,
                    NavigationAction(15)
                )
                Unit
            }
            6 -> {
                val commandError = t as com.syrino.android.app.network.CommandError
                Timber.e("Failed to fetch the member ${spaceId}: ${commandError.message}")
                com.syrino.android.ui.utils.DialogUtil.showError(
                    commandError,
                    NavigationAction(17)
                )
                Unit
            }
            7 -> {
                val listData = t as ListData<EventInstanceData>
                val eventInstanceData = listData.items.firstOrElse(EventInstanceData())
                // The repository is updated only when this check passes, with an Event wrapped
                // around the instance's event field and keyed by spaceId.
                if (eventInstanceData != null) {
                    IndicatorsRepository.updateUpcomingEvent(
                        spaceId,
                        Event(eventInstanceData.event)
                    )
                }
            }
            else -> {
                // Every index other than 0 to 7, negative ones included, lands here and logs a
                // warning about the upcoming-event fetch.
                val commandError = t as com.syrino.android.app.network.CommandError
                Timber.w("Failed to fetch upcoming Event for Space ${spaceId}")
                Unit
            }
        }
    }
}
