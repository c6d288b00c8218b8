// Stand-in for the cocos2d-android engine, which no registry serves: a layer that, while it is in
// the running scene, gets the touches' ends and the accelerometer's readings it asked for.
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    private boolean isTouchEnabled;
    private boolean isAccelerometerEnabled;

    private final SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Here the touch and accelerometer flags only count at the next onEnter or onExit; cocos2d
     * applies a change to a running layer at once.
     */
    public void setIsTouchEnabled(boolean enabled) {
        isTouchEnabled = enabled;
    }

    public void setIsAccelerometerEnabled(boolean enabled) {
        isAccelerometerEnabled = enabled;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
    }

    private SensorManager sensorManager() {
        return (SensorManager) CCDirector.sharedDirector().getActivity()
                .getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onEnter() {
        if (isTouchEnabled) {
            CCDirector.sharedDirector().addTouchLayer(this);
        }
        if (isAccelerometerEnabled) {
            SensorManager manager = sensorManager();
            manager.registerListener(accelerometerListener,
                    manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
        super.onEnter();
    }

    @Override
    public void onExit() {
        if (isTouchEnabled) {
            CCDirector.sharedDirector().removeTouchLayer(this);
        }
        if (isAccelerometerEnabled) {
            sensorManager().unregisterListener(accelerometerListener);
        }
        super.onExit();
    }
}
