/*
 * Routes the outcome of a request into a waiting CompletableDeferred. The caller builds one
 * DeferredCompleter for each callback, giving it the deferred and a type code. acceptThrows casts
 * the incoming value to the shape that code expects and completes the deferred with a SimpleResult
 * or a PageLoadResult. A CompletableDeferred can be completed only once. So if a success consumer
 * and a failure consumer share one deferred, the first to run fixes the result, and later complete
 * calls return false.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber
import java.io.Serializable

/**
 * Completes [deferred] with the result or error of a request; [type] selects how the value is handled.
 */
class DeferredCompleter(val deferred: CompletableDeferred<Any?>, val type: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Each branch starts with an unchecked cast of param. A value of the wrong class for the given
     * type throws ClassCastException before the deferred is touched, leaving it incomplete.
     */
    override fun acceptThrows(param: Any?) {
        when (type) {
            0 -> {
                val customFields = param as ListData<*>

                // Types 0, 2, 4 and 21 wrap the ListData object itself, whereas types 23 and 27
                // wrap only its items.
                deferred.complete(SimpleResult.Success(customFields))
            }
            1 -> {
                val error = param as CommandError

                deferred.complete(SimpleResult.Failure(error))
            }
            2 -> {
                val customFields = param as ListData<*>

                deferred.complete(SimpleResult.Success(customFields))
            }
            3 -> {
                val error = param as CommandError

                deferred.complete(SimpleResult.Failure(error))
            }
            4 -> {
                val customFields = param as ListData<*>

                deferred.complete(SimpleResult.Success(customFields))
            }
            5 -> {
                val error = param as CommandError

                deferred.complete(SimpleResult.Failure(error))
            }
            6 -> {
                // This page-load success is not completed here; the deferred and the list are
                // handed to NotificationManager.completeWithPageLoad instead.
                NotificationManager.completeWithPageLoad(deferred, param as ListData<*>)
            }
            7 -> {
                val error = param as CommandError

                // Types 7 and 9 report failure as PageLoadResult.Error rather than
                // SimpleResult.Failure, so code awaiting a PageLoadResult gets its error in that
                // same type.
                deferred.complete(PageLoadResult.Error(error))
            }
            8 -> {
                val error = param as CommandError

                deferred.complete(SimpleResult.Failure(error))
            }
            9 -> {
                val error = param as CommandError

                deferred.complete(PageLoadResult.Error(error))
            }
            10 -> {
                // The raw response is converted through AboutMeQuestions.createFromData before
                // wrapping, unlike type 12, which wraps its AboutMeData unchanged.
                val result = AboutMeQuestions.createFromData(param as AboutMeQuestionsData)

                deferred.complete(SimpleResult.Success(result))
            }
            11 -> {
                val error = param as CommandError

                deferred.complete(SimpleResult.Failure(error))
            }
            12 -> {
                deferred.complete(SimpleResult.Success(param as AboutMeData))
            }
            13 -> {
                val error = param as CommandError

                deferred.complete(SimpleResult.Failure(error))
            }
            14 -> {
                val reply = param as AiChatBooleanData

                // Only the response field of the boolean reply is passed on, not the reply object.
                deferred.complete(SimpleResult.Success(reply.response))
            }
            15 -> {
                val error = param as CommandError

                // Types 15, 17 and 19 log the failure at error level, while 22 and 28 log at debug
                // level; each still completes with Failure.
                Timber.e("I'm sorry Android, I'm afraid I can't decide that: " + error.message)

                deferred.complete(SimpleResult.Failure(error))
            }
            16 -> {
                val items = (param as AiChatArrayData).items

                // Each array item is reduced to its text, e.g. items with texts "a" and "b"
                // complete with Success(listOf("a", "b")).
                deferred.complete(SimpleResult.Success(items.map { it.text }))
            }
            17 -> {
                val error = param as CommandError

                Timber.e("I'm sorry Android, I'm afraid I can't do those: " + error.message)

                deferred.complete(SimpleResult.Failure(error))
            }
            18 -> {
                val reply = param as AiChatTextData

                deferred.complete(SimpleResult.Success(reply.text))
            }
            19 -> {
                val error = param as CommandError

                Timber.e("I'm sorry Android, I'm afraid I can't do that: " + error.message)

                deferred.complete(SimpleResult.Failure(error))
            }
            20 -> {
                val error = param as CommandError

                deferred.complete(SimpleResult.Failure(error))
            }
            21 -> {
                val pastSubscriptions = param as ListData<*>

                deferred.complete(SimpleResult.Success(pastSubscriptions))
            }
            22 -> {
                val error = param as CommandError

                Timber.d("Failed to query for cheers: " + error.message)

                deferred.complete(SimpleResult.Failure(error))
            }
            23 -> {
                val result = (param as ListData<*>).items

                deferred.complete(SimpleResult.Success(result))
            }
            24 -> {
                val error = param as CommandError

                deferred.complete(SimpleResult.Failure(error))
            }
            25 -> {
                val result = (param as TextEnhancementResponseData).text

                deferred.complete(SimpleResult.Success(result))
            }
            26 -> {
                val error = param as CommandError

                deferred.complete(SimpleResult.Failure(error))
            }
            27 -> {
                // toList builds a separate list from the items, whereas type 23 passes the items
                // object as it is.
                val result = (param as ListData<*>).items.toList()

                deferred.complete(SimpleResult.Success(result))
            }
            28 -> {
                val error = param as CommandError

                Timber.d("Failed to query for highlighted hashtags: " + error.message)

                deferred.complete(SimpleResult.Failure(error))
            }
            else -> {
                // Any type code not matched above, such as 29 or -1, lands here. The generic
                // argument is erased, so the cast checks only for ListData, and a
                // non-ConversationData element fails only when it is read.
                @Suppress("UNCHECKED_CAST")
                with(param as ListData<ConversationData>) {
                    Timber.d("Fetched ${items.size} Conversations...")

                    // The spread copies the items into an array for the vararg call, and
                    // cacheConversations is called before the deferred is completed.
                    Conversations.cacheConversations(*items.toTypedArray())

                    // The page result carries the count and whether any items arrived: 3 items
                    // give Success(3, true), and an empty page gives Success(0, false).
                    deferred.complete(PageLoadResult.Success(items.size, items.isNotEmpty()))
                }
            }
        }
    }
}
