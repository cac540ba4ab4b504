/*
 * Detects shakes from three-axis sensor events. Each event gives the vector magnitude and its
 * change from the previous reading. That change is added to a running value that decays by a
 * factor of 0.9 per event. onShake is called while the value is above the threshold and listening
 * is on.
 */
package uk.co.dalsanor.learn2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeEventListener implements SensorEventListener {

    public static final String LOG_TAG = "ShakeEventListener";


    /**
     * Compared with the filtered value in onSensorChanged, not with the raw magnitude.
     */
    public static final int ACCEL_SHAKE_THRESHOLD = 11;


    public interface OnShakeListener{
        public void onShake();
    }


    public OnShakeListener mShakeListener;

    public float mAccel = 0.00f;
    /**
     * Both start at gravity, so the first reading from a device at rest gives a change near zero
     * rather than a jump of about 9.8.
     */
    public float mAccelCurrent = SensorManager.GRAVITY_EARTH;
    public float mAccelLast = SensorManager.GRAVITY_EARTH;

    public boolean mListening = true;


    public void setOnShakeListener(OnShakeListener listener){
        mShakeListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy){
    }

    @Override
    public void onSensorChanged(SensorEvent event){
        if( mListening ){
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            mAccelLast = mAccelCurrent;
            mAccelCurrent = (float)Math.sqrt((double)(x*x + y*y + z*z));
            float delta = mAccelCurrent - mAccelLast;
            // Example: with mAccel at 0, a magnitude of 22 after 9.81 gives a delta of 12.19, so
            // mAccel becomes 12.19 and exceeds 11, which fires the callback. A next reading back
            // at 9.81 gives 12.19*0.9-12.19, about -1.2, so a return to rest cancels the spike.
            mAccel = mAccel * 0.9f + delta; //perform low-cut filter

            if( mAccel > ACCEL_SHAKE_THRESHOLD ){
                // The callback fires on every event while mAccel stays above the threshold, so one
                // shake can produce several calls.
                if (mShakeListener!=null)
                    mShakeListener.onShake();
            }

        }
    }

    public void setListening(boolean listening){
        mListening = listening;
    }

    public boolean isListening(){
        return mListening;
    }


}
