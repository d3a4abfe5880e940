/*
 * Base class for a fixed countdown that polls ad-load status each second. startTimer posts
 * runCountdown through TaskRunner. On each tick the timer checks the flags set by onLoadTimeout
 * and onLoadFailed, calls onAdTimeout and clears them. It calls onTimerFinished when the countdown
 * ends, and subclasses supply both callbacks.
 */
package ads;

import android.os.CountDownTimer;

import app.media.PreviewLogger;
import tasks.TaskRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TimedAdController {

    public long startTime = System.currentTimeMillis();

    public long createdTime = System.currentTimeMillis();

    // 倒计时时长
    public long countdownMs = 5000;

    // 是否已经超时
    public boolean loadTimedOut = false;

    // 是否已经加载失败
    public boolean loadFailed = false;

    // 开始倒计时
    public boolean timerRunning = false;

    // 结束倒计时
    public boolean timerFinished = false;

    public final int loadTimeoutMs = 4000;

    // 定时器
    public CountDownTimer countDownTimer = null;

    /**
     * 加载失败回调
     */
    public void onLoadFailed(Boolean isLoadFail) {
        PreviewLogger.INSTANCE.error("SplashAdLoadFail" + "加载错误:" + isLoadFail);
        // A null argument throws NullPointerException on unboxing; the same holds for
        // onLoadTimeout.
        loadFailed = isLoadFail;
    }

    /**
     * 开始倒计时
     */
    public void startTimer() {
        // Nothing in this class clears timerRunning, and cancelTimer leaves it true, so later
        // calls return here unless the field is reset elsewhere.
        if (timerRunning) return;
        PreviewLogger.INSTANCE.error("开启定时器:" + formatNow());
        timerRunning = true;
        timerFinished = false;

        TaskRunner.post(() -> {
            runCountdown();
        });
    }

    /**
     * 倒计时
     */
    public final void runCountdown() {

        // With 5000 ms and a 1000 ms interval, ticks come about once a second, so a flag is acted
        // on up to a second after it is set.
        countDownTimer = new CountDownTimer(countdownMs, 1000) {
            @Override
            public void onFinish() {

                PreviewLogger.INSTANCE.error("结束定时器:" + formatNow());
                timerFinished = true;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                PreviewLogger.INSTANCE.error("定时器进行中:" + millisUntilFinished / 1000);

                // 当广告超时或加载失败
                if (loadTimedOut || loadFailed) {
                    onAdTimeout();
                    // Clearing both flags makes onAdTimeout fire once per report, not on every
                    // later tick.
                    loadTimedOut = false;
                    loadFailed = false;
                }

            }
        };

        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 倒计时结束回调
     */
    public abstract void onTimerFinished();

    /**
     * 广告超时后的回调
     */
    public abstract void onAdTimeout();

    /**
     * 加载超时回调
     */
    public void onLoadTimeout(Boolean isLoadTimedOut) {
        PreviewLogger.INSTANCE.error("AdLoadTimeout" + "超时:" + isLoadTimedOut);
        loadTimedOut = isLoadTimedOut;

    }

    public String formatNow() {
        // hh is the 12-hour field and there is no AM/PM marker, so 14:05 prints as 02:05.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

}
