/*
 * Detects shakes from accelerometer samples. The constructor registers for events at game rate;
 * each event at least 70 ms after the last accepted one is compared with the previous sample, and
 * a scaled rate of change at or above 3000 calls the listener. onShake is called without a null
 * check, so the listener must be set before motion starts; unregisterSensor stops delivery.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class ShakeDetector implements SensorEventListener {

    public static final int MIN_SHAKE_INTERVAL = 70;
    public static final int SHAKE_THRESHOLD = 3000;
    public Context context;
    /**
     * Starts at 0, so the first event always passes the interval check. Its huge time gap makes
     * the computed speed near 0, so it only seeds the stored sample.
     */
    public long lastTime;
    public float lastX;
    public float lastY;
    public float lastZ;
    public SensorManager sensorManager;
    public Sensor accelerometer;

    public OnShakeListener listener;

    public ShakeDetector(Context context) {
        this.context = context;
        registerSensor();
    }

    public void registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterSensor() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastTime;
        // Events closer than 70 ms are dropped without updating the stored sample, so the next
        // delta spans the whole gap.
        if (diffTime < MIN_SHAKE_INTERVAL) {
            return;
        }
        lastTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // scaled movement speed since the previous sample
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
        Log.v("thelog", "===========log===================");
        // Example: a change of magnitude 25 over 80 ms gives 25 / 80 * 10000 = 3125, which reaches
        // the threshold; the same change over 100 ms gives 2500 and does not.
        if (speed >= SHAKE_THRESHOLD) {
            listener.onShake();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }


    public interface OnShakeListener {
        public void onShake();
    }

}
