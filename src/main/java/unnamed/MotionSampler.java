/*
 * Samples the accelerometer through one shared instance and adds up a motion score per kept sample
 * so callers can read the average. start registers for sensor events and arms a timer whose first
 * tick, about 50 seconds later, moves to the main thread and stops sampling. stop unregisters the
 * listener and resets the totals, and getAverageMotion reports the mean or a negative status code.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class MotionSampler implements SensorEventListener {
    public static MotionSampler sInstance;
    public String TAG = MotionSampler.class.getSimpleName();
    /**
     * Minimum gap between counted samples; onSensorChanged drops events that arrive sooner.
     */
    public static final int MIN_INTERVAL_MS = 150;
    public static final int BUFFER_SIZE = 8;

    public long lastTimestamp;
    public float lastX;
    public float lastY;
    public float lastZ;
    public double totalMotion = 0;
    public int sampleCount = 0;

    public MotionSampler.MotionCallback callback;
    public Timer timer = null;
    /**
     * failed is set only when start throws; running is true from a successful start until stop.
     */
    public boolean failed = false, running = false;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Context context;

    public interface MotionCallback {
        void onMotion(double value);
    }

    public static MotionSampler getInstance() {
        if (sInstance == null) {
            synchronized (MotionSampler.class) {
                if (sInstance == null) {
                    sInstance = new MotionSampler();
                }
            }
        }

        return sInstance;
    }

    public void start(Context context) {
        this.context = context;
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (null != sensorManager) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            // Without an accelerometer no events arrive, yet the timer still runs and running
            // becomes true, so the average stays at -1.
            if (null != accelerometer) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            }
            restartTimer();
            running = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "Exception = " + e.toString());
            failed = true;
        }
    }

    public void stop() {
        try {
            running = false;
            totalMotion = 0;
            sampleCount = 0;
            sensorManager.unregisterListener(MotionSampler.this);
        } catch (Exception e) {
        }
    }

    public void setCallback(MotionSampler.MotionCallback callback) {
        this.callback = callback;
    }

    /**
     * The checks run in this order: a failed start gives -2 first, then no samples gives -1, then
     * a stopped sampler gives -3. Because stop zeroes sampleCount, a reading taken after stop
     * yields -1.
     */
    public double getAverageMotion() {
        if (failed)
            return -2;

        if (sampleCount == 0)
            return -1;

        if (!running)
            return -3;

        return totalMotion / (double) sampleCount;
    }

    public void restartTimer() {
        cancelTimer();
        timer = new Timer();
        // The first tick, 50 s after start, posts to the handler, which cancels this timer and
        // stops sampling.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 发消息，停止定时器
                handler.sendEmptyMessage(0);
            }
        }, 50 * 1000, 60 * 1000);
    }

    public void cancelTimer() {
        try {
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so the message from the timer thread makes cancelTimer and stop
     * run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    cancelTimer();
                    stop();
                    break;
            }
        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTimestamp = System.currentTimeMillis();
        // On the first event lastTimestamp is 0, so the gap is the whole clock value and the
        // sample is kept; the last readings also start at 0, so that first delta is the full
        // reading.
        long timeDelta = currentTimestamp - lastTimestamp;
        if (timeDelta < MIN_INTERVAL_MS) {
            return;
        }
        lastTimestamp = currentTimestamp;

        float currentX = event.values[0];
        float currentY = event.values[1];
        float currentZ = event.values[2];

        float deltaX = currentX - lastX;
        float deltaY = currentY - lastY;
        float deltaZ = currentZ - lastZ;
        lastX = currentX;
        lastY = currentY;
        lastZ = currentZ;

        // This is the length of the change, scaled by elapsed time: deltas (3, 4, 0) give 5, and
        // over 200 ms that is 5 / 200 * 10000 = 250.
        double value = Math.sqrt((double) ((deltaX * deltaX) + (deltaY * deltaY) + (deltaZ * deltaZ)));
        double motion = (value / (double) timeDelta) * 10000.0;

        ++sampleCount;
        totalMotion += motion;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
