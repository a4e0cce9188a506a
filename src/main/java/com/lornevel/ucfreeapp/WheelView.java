/*
 * Spins an image view to a target segment with a decelerating rotation and reports the index it
 * landed on through WheelRotateListener once the animation ends. Callers set the number of parts
 * and a listener, then call rotateTo; a flag blocks new spins while one is running.
 */
package com.lornevel.ucfreeapp;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

public class WheelView extends AppCompatImageView {

    private int wheelParts;
    /**
     * Set in onAnimationStart and cleared in onAnimationEnd; rotateTo returns early while it is
     * true.
     */
    private boolean isRunning = false;
    private int mTargetIndex;
    private WheelRotateListener listener;
    /**
     * Number of full turns before landing; setRound can change it.
     */
    private int mRoundOfNumber = 4;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelRotateListener(WheelRotateListener listener) {
        this.listener = listener;
    }

    public void setWheelParts(int wheelParts) {
        this.wheelParts = wheelParts;
        invalidate();
    }

    private float getAngleOfIndexTarget() {
        // Uses integer division: with 12 parts, 360 / 12 = 30 degrees per part, and index 0 is
        // counted as 1. Only the log line in rotateTo reads this value.
        return (360 / wheelParts) * (mTargetIndex == 0 ? 1 : mTargetIndex);
    }

    public void setRound(int roundOfNumber) {
        this.mRoundOfNumber = roundOfNumber;
    }

    public void rotateTo(int target) {
        if (isRunning) return;
        this.mTargetIndex = target;
        // Resets the rotation to 0 so every spin starts from the same orientation and the end
        // angle depends only on the target.
        setRotation(0);

        // Each segment takes 30 degrees. Example: 4 rounds and index 3 give 1440 - 90 = 1350
        // degrees, animated over 4 * 1000 + 900 = 4900 ms.
        float targetAngle = (360 * mRoundOfNumber) - (mTargetIndex * 30);
        Log.e("Wheel", "AngelOfTarget: " + getAngleOfIndexTarget());
        Log.e("Wheel", "TargetAngel: " + targetAngle);
        animate().setInterpolator(new DecelerateInterpolator())
                .setDuration(1000 * mRoundOfNumber + 900L)
                .setListener(new WheelAnimatorListener())
                .rotation(targetAngle)
                .start();
    }

    class WheelAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
            isRunning = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Cleared before the callback, so the listener may start another spin from inside
            // rotateDone.
            isRunning = false;
            if (listener != null) {
                listener.rotateDone(mTargetIndex);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    public interface WheelRotateListener {
        void rotateDone(int target);
    }
}
