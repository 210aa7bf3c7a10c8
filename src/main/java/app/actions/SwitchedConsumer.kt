/*
 * A serializable MNConsumer that converts the value it receives into what a wrapped consumer
 * expects, with the conversion picked by an integer selector. Each branch casts t to the single
 * type it expects, so a value of another type throws ClassCastException. Failure branches log a
 * CommandError and then either forward it or replace it with an empty ArrayList. Success branches
 * unwrap ListData items, turn event or post data into a PostCard stored in Feed, or wrap strings
 * and button models before passing them on.
 */
package app.actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import buttons.ButtonModelAction
import timber.log.Timber
import java.io.Serializable

/**
 * Serializable consumer whose behaviour is chosen by [selector].
 */

final class SwitchedConsumer(
    @JvmField val selector: Int,
    @JvmField val consumer: MNConsumer<Any?>?,
) : MNConsumer<Any?>, Serializable {

    /**
     * The fragment argument is not used; this overload only reorders the other two arguments into
     * the primary constructor.
     */
    constructor(fragment: AboutFlexSpaceFragment, consumer: MNConsumer<Any?>?, selector: Int) : this(selector, consumer)

    /**
     * Branches calling consumer!!.accept need a non-null consumer and throw NullPointerException
     * without one, while branches using MNCallback.safeInvoke pass the consumer through unchanged.
     */
    override fun acceptThrows(t: Any?) {
        when (selector) {
            0 -> {
                val error = t as CommandError
                Timber.w("Could not mark notifications as read: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            // Only the items of the ListData reach the consumer, not the wrapper itself; selectors
            // 3, 5 and 22 do the same.
            1 -> consumer!!.accept((t as ListData<*>).items)
            2 -> {
                val error = t as CommandError
                Timber.w("Could not obtain bundle list: ${error.message}")
                // The error goes no further than the log, and the consumer gets an empty list, so
                // it cannot tell a failed request from an empty one; selectors 4, 6 and 23 follow
                // the same pattern.
                consumer!!.accept(ArrayList<Any>())
            }
            3 -> consumer!!.accept((t as ListData<*>).items)
            4 -> {
                val error = t as CommandError
                Timber.w("Could not obtain hosts list: %s", error.message)
                consumer!!.accept(ArrayList<Any>())
            }
            5 -> consumer!!.accept((t as ListData<*>).items)
            6 -> {
                val error = t as CommandError
                Timber.w("Could not obtain host and moderator list: %s", error.message)
                consumer!!.accept(ArrayList<Any>())
            }
            7 -> {
                val data = t as EventData
                val card = PostCard.create(data)
                // The card is stored with false as the second argument before the consumer
                // receives it, so the consumer gets the same PostCard instance that Feed holds.
                Feed.storeCard(card, false)
                consumer!!.accept(card)
            }
            8 -> {
                val data = t as PostData
                val card = PostCard.create(data)
                Feed.storeCard(card, false)
                consumer!!.accept(card)
            }
            9 -> {
                val error = t as CommandError
                Timber.e("Could not save post: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            10 -> {
                val error = t as CommandError
                Timber.e("Failed to delete post: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            11 -> {
                val error = t as CommandError
                Timber.e("Could not remove saved post: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            // The value must be a JiraProjectListData before HackUtil.magicCast is applied to it
            // and the result is handed to safeInvoke.
            12 -> MNCallback.safeInvoke(
                consumer,
                HackUtil.magicCast(t as JiraProjectListData)
            )
            // This cast checks only that t is a List; because of type erasure its elements are not
            // checked.
            13 -> MNCallback.safeInvoke(
                consumer,
                HackUtil.magicCast(t as List<*>)
            )
            // Selectors 14 to 19 and 28 only check that t is a CommandError and pass it on
            // unchanged.
            14 -> consumer!!.accept(
                t as CommandError
            )
            15 -> consumer!!.accept(
                t as CommandError
            )
            16 -> consumer!!.accept(
                t as CommandError
            )
            17 -> consumer!!.accept(
                t as CommandError
            )
            18 -> consumer!!.accept(
                t as CommandError
            )
            19 -> consumer!!.accept(
                t as CommandError
            )
            20 -> {
                // The error is shown in a dialog, and the consumer receives false rather than the
                // error.
                DialogUtil.showError(t as CommandError)
                consumer!!.accept(false)
            }
            // The received string becomes the contents of a text attachment named DB_Logs.txt.
            21 -> consumer!!.accept(
                BugAttachment.createTextFile("DB_Logs.txt", t as String)
            )
            22 -> consumer!!.accept(
                (t as ListData<*>).items
            )
            23 -> {
                val error = t as CommandError
                Timber.w("Could not obtain bundle list: %s", error.message)
                consumer!!.accept(ArrayList<Any>())
            }
            24 -> consumer!!.accept(
                t as ButtonModel
            )
            25 -> {
                val model = t as LegacyButtonModel
                // The model is marked busy before the consumer receives a ButtonModelAction built
                // from it with 0 as the second argument.
                model.markBusy()
                consumer!!.accept(ButtonModelAction(model, 0))
            }
            26 -> MNCallback.safeInvoke(
                consumer,
                t as CommandError
            )
            // Unlike selectors 1, 3, 5 and 22, this passes the whole ListData rather than its
            // items.
            27 -> consumer!!.accept(
                t as ListData<*>
            )
            28 -> consumer!!.accept(
                t as CommandError
            )
            else -> {
                // Any selector not listed expects a CommandError and a non-null consumer.
                consumer!!.accept(
                    t as CommandError
                )
            }
        }
    }
}
