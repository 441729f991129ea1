/*
 * A BelritoTextView that shows the time left until an end date and updates it each second with an
 * Android CountDownTimer. start works out the remaining milliseconds and shows them at once. It
 * then either finishes straight away or ticks until onFinish shows zero.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import com.belrito.base.util.HideCallback;

import java.util.Date;
import java.util.Locale;

/** Counts down to an end date as days, hours, minutes and seconds; at the end it may hide its banner. */
public class ShopneyCountdownTimer extends BelritoTextView {
    public int type;
    public Boolean hideWhenFinished;
    public HideCallback listener;
    public CountDownTimer timer;

    public ShopneyCountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHideWhenFinished(Boolean hideWhenFinished) {
        this.hideWhenFinished = hideWhenFinished;
    }

    /**
     * A null colour leaves the text colour unchanged; a string Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    public void setTextColor(String color) {
        if (color != null) {
            setTextColor(Color.parseColor(color));
        }
    }

    public void setCountdownTimerListener(HideCallback listener) {
        this.listener = listener;
    }

    public void start(Date endDate) {
        // Cancelling the earlier timer stops two timers from both writing the text when start is
        // called again.
        if (timer != null) {
            timer.cancel();
        }
        // An end date already past makes this negative; show prints it as zero, and no timer is
        // created.
        long left = endDate.getTime() - System.currentTimeMillis();
        show(left);
        if (left <= 0) {
            finish();
            return;
        }
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                finish();
            }
        }.start();
    }

    private void show(long millis) {
        // Negative values are clamped to zero. For example, 90061 seconds prints as 1d 01:01:01.
        long seconds = Math.max(0, millis / 1000);
        setText(String.format(Locale.US, "%dd %02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24,
                seconds / 60 % 60, seconds % 60));
    }

    private void finish() {
        // A null hideWhenFinished counts as false, and nothing happens without a listener.
        if (Boolean.TRUE.equals(hideWhenFinished) && listener != null) {
            listener.hide();
        }
    }
}
