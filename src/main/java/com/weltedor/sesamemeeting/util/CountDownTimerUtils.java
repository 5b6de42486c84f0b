/*
 * Runs a 60-second countdown on a verification-code TextView. While it runs, the view is disabled
 * and shows the seconds left on each one-second tick. When it ends, the view is enabled again and
 * shows the retry text. cancel stops it without re-enabling the view.
 */
package com.weltedor.sesamemeeting.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时按钮
 */

public class CountDownTimerUtils {
    private CountDownTimer timer;

    public void start(TextView tvPhoneCode) {
        if (timer == null) {
            // The timer is built only once and keeps the first TextView passed in, so later start
            // calls still update that first view.
            timer = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    tvPhoneCode.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    tvPhoneCode.setEnabled(true);
                    tvPhoneCode.setText("重新获取");
                }
            };
        }
        // Calling start again restarts the countdown from 60 seconds.
        timer.start();
        tvPhoneCode.setEnabled(false);

    }

    public void cancel(){
        if (timer != null) {
            timer.cancel();
        }
    }
}
