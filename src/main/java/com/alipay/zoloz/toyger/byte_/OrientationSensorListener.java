/*
 * Registers for gyroscope and rotation-vector events at a 10000-microsecond sampling period as
 * soon as it is constructed, and forwards each reading to a SensorCallback with a type code. Code
 * 0 carries raw gyroscope values; code 1 carries azimuth, pitch and roll computed from the
 * rotation vector. The callback can be set after registration, and events that arrive while it is
 * null are dropped. stop() ends delivery from both sensors.
 */
package com.alipay.zoloz.toyger.byte_;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensorListener implements SensorEventListener {
    
    private SensorCallback callback;
    private Sensor gyroscope;
    private Sensor rotationVector;
    private SensorManager sensorManager;

    // 设置传感器数据回调
    public void setCallback(SensorCallback callback) {
        this.callback = callback;
    }

    // 取消传感器监听
    public void stop() {
        // A single unregisterListener(this) call removes both sensor registrations made in the
        // constructor.
        this.sensorManager.unregisterListener(this);
    }

    // 构造函数：初始化并注册传感器（采样周期 10000 微秒）
    public OrientationSensorListener(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.gyroscope = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        this.rotationVector = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        this.sensorManager.registerListener(
                this, this.gyroscope, 10000);
        this.sensorManager.registerListener(
                this, this.rotationVector, 10000);
    }

    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent != null) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                if (callback != null) {
                    // The event's own values array is passed straight through, without copying.
                    callback.onSensorData(0, sensorEvent.values, sensorEvent.timestamp);
                }
            } else if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                if (callback != null) {
                    callback.onSensorData(
                            1, computeOrientation(sensorEvent.values), sensorEvent.timestamp);
                }
            }
        }
    }

    /**
     * Builds a 3x3 rotation matrix from the rotation vector, then getOrientation fills azimuth,
     * pitch and roll in radians; fresh arrays are allocated for every event.
     */
    private float[] computeOrientation(float[] values) {
        float[] rotMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotMatrix, values);
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotMatrix, orientation);
        return orientation;
    }
}
