/*
 * Turns raw accelerometer readings into numbered shakes. start registers this detector for the
 * default accelerometer, stop unregisters it, and every reading in between passes through
 * onSensorChanged, which drops weak readings and readings too soon after the last shake before
 * reporting. lastShakeAt and shakeCount persist across readings and across stop and start, so a
 * new series begins only after a long enough pause.
 */
package com.syrino.android.presenters.utils

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import kotlin.math.sqrt

/**
 * Counts shakes of the device from the accelerometer and tells [listener] the count of the current
 * series each time one is felt; a pause of [RESET_MILLIS] starts a new series.
 */
class ShakeDetector(private val listener: OnShakeListener) : SensorEventListener {

    fun interface OnShakeListener {
        fun onShake(count: Int)
    }

    private var sensorManager: SensorManager? = null
    private var lastShakeAt = 0L
    private var shakeCount = 0

    fun start(manager: SensorManager) {
        // With no accelerometer on the device, start returns without registering and leaves
        // sensorManager unchanged.
        val accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        sensorManager = manager
        manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        // This is the total acceleration in units of g, and gravity is included. A phone lying
        // still reads (0, 0, 9.81), which gives 1.0, so only jolts of 2.7 g or more go further.
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        if (gForce < SHAKE_THRESHOLD_GRAVITY) return
        val now = SystemClock.elapsedRealtime()
        // One physical shake gives several strong readings in a row. Dropping readings within 500
        // ms of the last counted shake makes them count once.
        if (now - lastShakeAt < SLOP_MILLIS) return
        // Example: shakes at 0, 800 and 1600 ms report 1, 2 and 3. A shake at 5000 ms is 3400 ms
        // after the last one, so it resets the count and reports 1. The first shake ever also
        // resets, because lastShakeAt starts at 0.
        if (now - lastShakeAt > RESET_MILLIS) shakeCount = 0
        lastShakeAt = now
        shakeCount++
        listener.onShake(shakeCount)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private companion object {
        const val SHAKE_THRESHOLD_GRAVITY = 2.7f
        const val SLOP_MILLIS = 500L
        const val RESET_MILLIS = 3_000L
    }
}
