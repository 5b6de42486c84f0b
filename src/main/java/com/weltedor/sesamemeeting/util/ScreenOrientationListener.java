/*
 * Receives device rotation angles from the sensor and skips readings where no valid angle is
 * available. Each valid reading hands work to the main thread, which builds a text holding the raw
 * angle and the stored normalized orientation. A helper snaps an angle to one of four quarter-turn
 * values.
 */
package com.weltedor.sesamemeeting.util;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.lzy.okgo.utils.HttpUtils;

/**
 * 监听屏幕方向
 */
public class ScreenOrientationListener extends OrientationEventListener {

    // 用户当前规范化屏幕方向
    private int mCurrentNormalizedOrientation;


    public ScreenOrientationListener(Context context) {
        // SENSOR_DELAY_NORMAL sets how often the sensor reports.
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }


    /**
     * 系统检测到屏幕方向改变时会回调：
     */
    @Override
    public void onOrientationChanged(final int orientation) {
        // 360度转动角度
        if (orientation == ORIENTATION_UNKNOWN) {
            return; //手机平放时，检测不到有效的角度
        }

        // 切换到主线程执行
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mCurrentNormalizedOrientation keeps its default of 0 unless assigned.
                String info = "当前屏幕手持角度:" +
                        orientation +
                        "°\n当前屏幕手持方向:" +
                        mCurrentNormalizedOrientation;
            }
        });
    }


    /** 跟横竖屏判断一样，这个思想是为了把手机旋转角度转换为0，90，180，270这四个值之一 */
    private int normalize(int degrees) {

        // Each band spans 90 degrees centred on its result, e.g. 350 and 30 give 0, 100 gives 90,
        // 200 gives 180 and 300 gives 270.
        if (degrees > 315 || degrees <= 45) {

            return 0;
        }

        if (degrees > 45 && degrees <= 135) {

            return 90;
        }

        if (degrees > 135 && degrees <= 225) {

            return 180;
        }

        if (degrees > 225 && degrees <= 315) {

            return 270;
        }

        // Reached only by a value matching none of the four bands.
        throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");//当出现意外的时候抛出异常
    }
}
