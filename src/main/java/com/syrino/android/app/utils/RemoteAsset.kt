package com.syrino.android.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import timber.log.Timber

/** Images fetched from the network, kept in a memory cache. */
object RemoteAsset {

    private val cache = object : LruCache<String, Bitmap>(32 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }
    private val background = Executors.newFixedThreadPool(2)
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Fetches [url]'s image into the cache, so that showing it later is immediate. */
    @JvmStatic
    fun preloadImage(url: String?) {
        if (url.isNullOrBlank() || cache.get(url) != null) return
        background.execute { fetch(url) }
    }

    /** The image of [url], from the cache or fetched, given to [onResult] on the main thread (null on failure). */
    @JvmStatic
    fun loadImage(url: String, onResult: (Bitmap?) -> Unit) {
        cache.get(url)?.let { bitmap ->
            onResult(bitmap)
            return
        }
        background.execute {
            val bitmap = fetch(url)
            mainHandler.post { onResult(bitmap) }
        }
    }

    private fun fetch(url: String): Bitmap? {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            try {
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }?.also { cache.put(url, it) }
        } catch (e: Exception) {
            Timber.w("Could not load image %s: %s", url, e.message)
            null
        }
    }
}
