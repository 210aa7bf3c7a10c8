/*
 * Sends each Command to the server over HttpURLConnection and turns the reply into either a mapped
 * object or a CommandError. The request runs on a small background pool, and the result is posted
 * back to the main thread. Before any callback runs, the caller's lifecycle is checked, and the
 * callbacks are skipped if that lifecycle has been destroyed. The same blocking execute path also
 * backs the Rx CommandService, which runs it on the io scheduler instead. Answers are read with
 * the shared gson instance, which picks the concrete class for a space that is declared by its
 * interface.
 */
package com.syrino.android.app.network

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FlexSpaceImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.AppConfigData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * Runs [Command]s over HTTP against [AppConfig.serverUrl] on a background pool, maps the JSON
 * answer with Gson and hands the result to the caller on the main thread.
 */
object CommandExecutor {

    /** Reads the server's JSON; a space declared by its interface is read as the kind its JSON names. */
    @JvmField
    val gson: Gson = GsonBuilder()
        .serializeNulls()
        .registerTypeAdapter(FlexSpace::class.java, JsonDeserializer<FlexSpace> { json, _, context ->
            context.deserialize<FlexSpace>(json, FlexSpaceImpl::class.java)
        })
        .registerTypeAdapter(Space::class.java, JsonDeserializer<Space> { json, _, _ -> Spaces.fromJson(json.asJsonObject) })
        .registerTypeAdapter(OwnableSpace::class.java, JsonDeserializer<OwnableSpace> { json, _, _ -> Spaces.fromJson(json.asJsonObject) as OwnableSpace })
        .create()

    /**
     * Four daemon threads named "syrino-network", so at most four requests are in flight and the
     * rest wait in the pool's queue; daemon threads do not keep the process alive.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(4) { runnable ->
        Thread(runnable, "syrino-network").apply { isDaemon = true }
    }

    /**
     * Built on first use; it is bound to the main looper, so a post from any pool thread runs on
     * the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Rx form of the calls made outside [NetworkPresenter]. */
    @JvmField
    val commandService = CommandService()

    /**
     * Rx form of the configuration request, used outside the callback style of enqueue.
     */
    class CommandService {
        // Sends the same request as NetworkPresenter.getConfiguration, blocking on an io thread; a
        // CommandError thrown by execute becomes the Single's error.
        fun getConfiguration(params: Map<String, String>): Single<AppConfigData> =
            Single.fromCallable {
                // A blank reply makes execute return null, so this cast throws and the Single
                // fails with that exception.
                execute(Command("GET", "config", AppConfigData::class.java, params)) as AppConfigData
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Runs [command] in the background. [onSuccess] or [onError] runs on the main thread, unless
     * [handler] is a lifecycle owner that has been destroyed by then.
     */
    @JvmStatic
    fun <T> enqueue(command: Command, handler: Any?, onSuccess: (T) -> Unit, onError: (CommandError) -> Unit) {
        // a removed fragment gets a new lifecycle, so the one it has now is the one that ends
        val lifecycle = (handler as? LifecycleOwner)?.lifecycle
        // The lifecycle was read on the caller's thread above; only the network work moves to the
        // pool.
        executor.execute {
            var result: Any? = null
            var failure: CommandError? = null
            try {
                // Blocks this pool thread until the reply is read or execute throws.
                result = execute(command)
            } catch (error: Exception) {
                Timber.w("%s failed: %s", command, error.message)
                // A CommandError from execute passes through as it is; any other exception is
                // wrapped with status 0.
                failure = CommandError.fromThrowable(error)
            }
            // Both outcomes go through the main handler, so onSuccess and onError never run on a
            // pool thread.
            mainHandler.post {
                // When the lifecycle owner was destroyed while the request ran, neither callback
                // runs and the result is dropped.
                if (!isAlive(handler, lifecycle)) return@post
                // The cast is unchecked, so T must agree with the command's responseType; Unit
                // commands hand over Unit, and a blank reply hands over null.
                @Suppress("UNCHECKED_CAST")
                if (failure != null) onError(failure) else onSuccess(result as T)
            }
        }
    }

    /**
     * A null lifecycle (no handler, or a handler that is not a LifecycleOwner) counts as alive; a
     * destroyed one counts as alive only while its Activity is being recreated for a configuration
     * change.
     */
    private fun isAlive(handler: Any?, lifecycle: Lifecycle?): Boolean =
        lifecycle?.currentState != Lifecycle.State.DESTROYED || (handler as? Activity)?.isChangingConfigurations == true

    /** Runs [command] on the calling thread and returns its mapped answer, or throws [CommandError]. */
    @JvmStatic
    @Throws(CommandError::class)
    fun execute(command: Command): Any? {
        // The path is appended right after serverUrl with no separator, so "spaces/7/members" with
        // page=2 becomes serverUrl followed by "spaces/7/members?page=2".
        val url = URL(AppConfig.serverUrl + command.path + queryString(command.query))
        val connection = try {
            url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            // Failing to open the connection gives status 0, the same as having no response.
            throw CommandError(0, e.message ?: CommandError.GENERIC_MESSAGE, null, e)
        }
        try {
            connection.requestMethod = command.method
            // A connect or read timeout throws SocketTimeoutException, which the generic catch
            // below turns into status 0.
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("X-Platform", "android")
            (command.token ?: AppSession.getUserToken() ?: AppConfig.appToken)?.let {
                // The token is taken from the first non-null of the command's own token, the
                // session's user token and the app token; if all three are null, no Authorization
                // header is sent.
                connection.setRequestProperty("Authorization", "Bearer $it")
            }
            // Only commands with a body write one. Because gson serializes nulls, a null map value
            // such as invite_token is sent as JSON null.
            if (command.body != null) {
                val bytes = gson.toJson(command.body).toByteArray(Charsets.UTF_8)
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(bytes) }
            }
            // Reading the status sends the request and waits for the reply headers.
            val status = connection.responseCode
            // For status 400 and above, getErrorStream can return null when there is no body; the
            // orEmpty below then yields "".
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
            if (status >= 400) {
                // The message comes from the "message" field, then "error", and otherwise "HTTP
                // <status>". For example, a 404 with an empty body gives "HTTP 404". The raw text
                // is kept as the body.
                throw CommandError(status, errorField(text, "message", "error") ?: "HTTP $status", text, null, errorField(text, "code"))
            }
            // Unit and Void commands return Unit without reading the reply text as JSON, even when
            // a body came back.
            if (command.responseType == Unit::class.java || command.responseType == Void::class.java) return Unit
            if (text.isBlank()) return null
            // JSON that does not fit responseType throws here and leaves as a status 0 error, even
            // though the HTTP status was a success.
            return gson.fromJson<Any?>(text, command.responseType)
        } catch (e: CommandError) {
            // Rethrown as is, so the HTTP error built above keeps its status instead of being
            // wrapped again below.
            throw e
        } catch (e: Exception) {
            throw CommandError(0, e.message ?: CommandError.GENERIC_MESSAGE, null, e)
        } finally {
            // Runs on every path, including the throws above.
            connection.disconnect()
        }
    }

    /** The first of [keys] that the error body [text] holds as a plain value. */
    private fun errorField(text: String, vararg keys: String): String? = try {
        // Text that cannot be parsed, or JSON that is not an object, gives null; a key whose value
        // is an object, an array or JSON null is skipped and the next key is tried.
        val json: JsonElement = JsonParser.parseString(text)
        (json as? JsonObject)?.let { obj ->
            keys.firstNotNullOfOrNull { key ->
                obj.get(key)?.takeIf { it.isJsonPrimitive }?.asString
            }
        }
    } catch (e: Exception) {
        null
    }

    private fun queryString(query: Map<String, Any?>): String {
        val pairs = query.entries.mapNotNull { (key, value) ->
            when (value) {
                // Null values are left out, so an optional parameter such as search=null adds
                // nothing to the query.
                null -> null
                is Collection<*> -> "${encode(key)}=${encode(value.joinToString(","))}"
                else -> "${encode(key)}=${encode(value.toString())}"
            }
        }
        // Pairs keep the map's order, so for example {page=1, per_page=20} gives
        // "?page=1&per_page=20"; an empty query gives "".
        return if (pairs.isEmpty()) "" else pairs.joinToString("&", prefix = "?")
    }

    /**
     * Form encoding: a space becomes "+", and the comma that joins a collection becomes "%2C", so
     * [1, 2] is sent as "1%2C2".
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
