/*
 * Receives one sensor reading: a type code, its values and a nanosecond timestamp.
 */
package com.alipay.zoloz.toyger.byte_;

public interface SensorCallback {
    void onSensorData(int type, float[] values, long timestamp);
}
