/*
 * Turns a map marker to follow the device heading. Readings from the orientation sensor are
 * shifted by the screen rotation, folded into the range -180 to 180, and applied to the marker
 * given through setMarker. Updates are throttled to one per 100 ms and skipped when the heading
 * moves less than 3 degrees. startListening and stopListening register and unregister the tracker
 * with the SensorManager.
 */
package com.renvifen.hgc.module.h5detail.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

public class OrientationTracker implements SensorEventListener {
    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Marker marker ;
    private long lastUpdateTime = 0;// 上一次检测时间
    private final int minIntervalMs = 100;// 两次检测的时间间隔
    /**
     * Last heading applied to the marker, in degrees; it starts at 0 and a NaN heading is stored
     * as 0.
     */
    private float lastAzimuth;

    public OrientationTracker(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    //确定手机屏幕的旋转状态
    public static int getDisplayRotation(Context context) {
        // Maps the screen rotation to the degrees added to the heading. ROTATION_270 is returned
        // as -90, the same direction, and any other value gives 0.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: //手机处于正常状态
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    public void startListening(){
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopListening(){
        sensorManager.unregisterListener(this, sensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // lastUpdateTime changes only when a heading is accepted, so readings rejected by the
        // 3-degree check do not restart the 100 ms wait.
        if (System.currentTimeMillis() - lastUpdateTime < minIntervalMs)
            return;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                float targetAzimuth = event.values[0] + getDisplayRotation(context); // azimuth
                // Example: a reading of 300 with rotation 0 stays 300, which is above 180 and
                // becomes -60. A reading of 350 with rotation 90 gives 440 % 360 = 80, which is
                // left as is.
                targetAzimuth = targetAzimuth % 360;
                if (targetAzimuth > 180) {
                    targetAzimuth -= 360;
                } else if (targetAzimuth < -180) {
                    targetAzimuth += 360;
                }
                // 如果我们没有移动足够远，那么请不要更新
                if (Math.abs(lastAzimuth - targetAzimuth) < 3) {
                    return;
                }
                // A NaN heading gets past the 3-degree check, because any comparison with NaN is
                // false, and is then stored as 0.
                lastAzimuth = Float.isNaN(targetAzimuth) ? 0 : targetAzimuth;
                // A heading of -60 sets a rotate angle of 360 - (-60) = 420. With no marker set,
                // the heading and time are still recorded.
                if(marker!=null)
                    marker.setRotateAngle(360 - lastAzimuth);
                lastUpdateTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setMarker(Marker marker){
        this.marker = marker;
    }
}
