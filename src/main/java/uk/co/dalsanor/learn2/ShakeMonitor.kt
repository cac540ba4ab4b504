package uk.co.dalsanor.learn2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * A utility class to signal a listener whenever a shake movement of the device is detected.
 */
internal class ShakeMonitor : SensorEventListener {
    /** A listener to alert when a shake movement is detected. */
    var listener: OnShakeListener? = null

    /**
     * Smoothed sum of recent changes in acceleration magnitude; it decays towards zero while the
     * device is steady.
     */
    private var mAccel = 0f
    /**
     * Starts at gravity so the first reading at rest gives a change near zero instead of a
     * spurious jump.
     */
    private var mAccelCurrent = SensorManager.GRAVITY_EARTH
    private var mAccelLast = SensorManager.GRAVITY_EARTH
    var isListening = true

    override fun onSensorChanged(se: SensorEvent) {
        if (!isListening) return

        val x = se.values[0]
        val y = se.values[1]
        val z = se.values[2]
        mAccelLast = mAccelCurrent
        mAccelCurrent = sqrt(x * x + y * y + z * z)
        val delta = mAccelCurrent - mAccelLast
        // Each event keeps 90% of the old value and adds the new change. For example, a jump from
        // 9.8 to 22 adds about 12.2, which is above the threshold.
        mAccel = mAccel * 0.9f + delta

        // Fires on every event while the smoothed value stays above the threshold, so one shake
        // can call onShake more than once.
        if (mAccel > ACCEL_SHAKE_THRESHOLD) listener?.onShake()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    internal interface OnShakeListener {
        fun onShake()
    }

    companion object {
        const val ACCEL_SHAKE_THRESHOLD = 11
    }
}
