package app.common.widget.timer;

import android.os.CountDownTimer;

/**
 * The SMS-code countdown: the platform CountDownTimer (onTick every interval, onFinish at the end).
 */
public abstract class CountdownTimer extends CountDownTimer {

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
