// Stands in for the hosted realtime service that the app's Pusher client connects to, which can't be had
// here: a WebSocket server on 127.0.0.1 speaking the client's protocol (connection, subscriptions signed by
// BackendServer's pusher/auth, presence members, ping) and delivering the events that BackendState triggers.
// AppConfig.realtimeHost points the app at it.
package com.syrino.android.stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

/**
 * Serves a Pusher-style protocol on a loopback WebSocket. onOpen gives each connection a socket
 * id, subscribe compares the part of auth after the colon with sign's HMAC under this instance's
 * random secret and records presence members in channels, and trigger sends events to each
 * subscriber. Unlike Pusher, a subscribe to a public channel gets no subscription_succeeded reply.
 * Also unlike Pusher, member_added and member_removed go out for every connection of a user, not
 * only for its first join and last leave.
 */
class RealtimeServer : WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {

    private val secret = UUID.randomUUID().toString()
    private val socketIds = AtomicLong(100)
    private val sockets = ConcurrentHashMap<WebSocket, String>()

    /** Channel name to its subscribers, each with its presence member data (empty off presence channels). */
    private val channels = ConcurrentHashMap<String, MutableMap<WebSocket, JsonObject>>()
    private val started = CountDownLatch(1)

    /** host:port of this server, once started. */
    val host: String get() = "127.0.0.1:$port"

    init {
        isReuseAddr = true
    }

    fun startAndWait(): RealtimeServer {
        start()
        started.await(10, TimeUnit.SECONDS)
        return this
    }

    /** The signature that lets socket [socketId] subscribe to [channel] (with presence [channelData]). */
    fun sign(socketId: String, channel: String, channelData: String?): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        val text = listOfNotNull(socketId, channel, channelData).joinToString(":")
        return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** Sends [event] with [data] to every subscriber of [channel]. */
    fun trigger(channel: String, event: String, data: JsonElement) {
        channels[channel]?.keys?.forEach { send(it, event, channel, data.toString()) }
    }

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val socketId = "${socketIds.incrementAndGet()}.${socketIds.incrementAndGet()}"
        sockets[conn] = socketId
        send(conn, "pusher:connection_established", null, JsonObject().apply {
            addProperty("socket_id", socketId)
            addProperty("activity_timeout", 120)
        }.toString())
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        sockets.remove(conn)
        channels.keys.forEach { leave(conn, it) }
    }

    override fun onMessage(conn: WebSocket, message: String) {
        val json = JsonParser.parseString(message).asJsonObject
        val data = json["data"]?.let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it }?.asJsonObject ?: JsonObject()
        when (json.string("event")) {
            "pusher:ping" -> send(conn, "pusher:pong", null, "{}")
            "pusher:subscribe" -> subscribe(conn, data)
            "pusher:unsubscribe" -> leave(conn, data.string("channel"))
        }
    }

    override fun onError(conn: WebSocket?, ex: Exception) = Unit

    private fun subscribe(conn: WebSocket, data: JsonObject) {
        val channel = data.string("channel")
        val channelData = data["channel_data"]?.asString
        if (!channel.startsWith("private-") && !channel.startsWith("presence-")) return
        if (data.string("auth").substringAfter(':') != sign(sockets[conn].orEmpty(), channel, channelData)) {
            send(conn, "pusher:error", null, JsonObject().apply { addProperty("code", 4009); addProperty("message", "Not authorized for $channel") }.toString())
            return
        }
        val member = channelData?.let { JsonParser.parseString(it).asJsonObject }
        val subscribers = channels.getOrPut(channel) { ConcurrentHashMap() }
        if (member != null) subscribers.forEach { (other, _) -> send(other, "pusher_internal:member_added", channel, member.toString()) }
        subscribers[conn] = member ?: JsonObject()
        val presence = if (member == null) JsonObject() else JsonObject().apply {
            val present = subscribers.values.filter { it.has("user_id") }
            add("presence", JsonObject().apply {
                add("ids", BackendServer.GSON.toJsonTree(present.map { it.string("user_id") }.distinct()))
                add("hash", JsonObject().apply { present.forEach { add(it.string("user_id"), it["user_info"] ?: JsonObject()) } })
                addProperty("count", present.size)
            })
        }
        send(conn, "pusher_internal:subscription_succeeded", channel, presence.toString())
    }

    private fun leave(conn: WebSocket, channel: String) {
        val member = channels[channel]?.remove(conn) ?: return
        if (member.has("user_id")) channels[channel]?.keys?.forEach { send(it, "pusher_internal:member_removed", channel, member.toString()) }
    }

    private fun send(conn: WebSocket, event: String, channel: String?, data: String) {
        if (!conn.isOpen) return
        conn.send(JsonObject().apply {
            addProperty("event", event)
            channel?.let { addProperty("channel", it) }
            addProperty("data", data)
        }.toString())
    }
}
