/*
 * Detects a shake of the phone with the accelerometer and tells the listener set with
 * setOnFinishListener. onDestroy stops listening to the sensor.
 */
package com.melvitix.fusing.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeUtil(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var listener: OnShakeListener? = null

    interface OnShakeListener {
        fun onShake()
    }

    init {
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun setOnFinishListener(listener: OnShakeListener?) {
        this.listener = listener
    }

    fun onDestroy() {
        sensorManager.unregisterListener(this)
    }

    // A shake is an acceleration above twice the earth's gravity.
    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        if (sqrt(x * x + y * y + z * z) > SensorManager.GRAVITY_EARTH * 2) listener?.onShake()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
