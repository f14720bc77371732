/*
 * Draws a looping ring indicator made of four coloured quarter arcs that fill in clockwise to a
 * full circle and then empty again, while a RotateAnimation spins the whole view. advanceAngle
 * moves the shared angle by 5 degrees, flips the shrinking flag at the 0 and 360 ends, requests a
 * redraw and posts itself again on the handler after 10 ms. onDraw reads angle and shrinking to
 * pick which arcs to draw. The tick loop starts during construction, restarts on attach, and its
 * pending tick is removed on detach.
 */
package com.ellavio.mpos.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.core.content.ContextCompat;

import com.ellavio.mpos.adyen.R;

public class UndeterminateRoundBar extends View {

    Paint primaryPaint;
    Paint secondaryPaint;
    Paint tertiaryPaint;
    Paint quaternaryPaint;
    /**
     * Sweep in degrees, kept within 0 to 360 by advanceAngle. Together with shrinking it decides
     * which quarters onDraw paints and how far the last one reaches.
     */
    int angle = 0;
    private boolean shrinking = false;
    /**
     * Holds the most recently posted tick so the attach and detach callbacks can remove it from
     * the handler.
     */
    Runnable tickRunnable;
    Handler handler = new Handler();

    public UndeterminateRoundBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    /**
     * Example: growing from 355, the next call gives 360 and sets shrinking, so the following
     * calls count down 355, 350 and so on until 0 turns growing back on. Each call stores a new
     * Runnable in tickRunnable, so removeCallbacks can only find the most recent one.
     */
    private void advanceAngle() {
        if(shrinking){
            angle -= 5;
            if(angle <= 0){
                shrinking = false;
            }
        } else {
            angle += 5;
            if(angle >= 360){
                shrinking = true;
            }
        }

        invalidate();

        tickRunnable = new Runnable() {
            @Override
            public void run() {
                advanceAngle();
            }
        };

        // At 5 degrees per tick and at least 10 ms between ticks, a full fill or a full empty
        // takes 72 ticks, which is at least 720 ms.
        handler.postDelayed(tickRunnable, 10);
    }

    /**
     * All four paints share a 10 px anti-aliased stroke and differ only in their colour resource.
     * Stroke style makes drawArc draw ring segments, not filled wedges. Besides the paints, this
     * attaches the spin animation and starts the first tick.
     */
    public void initPaints(){
        primaryPaint = new Paint();
        primaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.A));
        primaryPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setStrokeWidth(10);
        primaryPaint.setStyle(Paint.Style.STROKE);

        secondaryPaint = new Paint();
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setStrokeWidth(10);
        secondaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.B));

        tertiaryPaint = new Paint();
        tertiaryPaint.setStyle(Paint.Style.STROKE);
        tertiaryPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        tertiaryPaint.setStrokeWidth(10);
        tertiaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.C));

        quaternaryPaint = new Paint();
        quaternaryPaint.setStyle(Paint.Style.STROKE);
        quaternaryPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        quaternaryPaint.setStrokeWidth(10);
        quaternaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.D));

        // Rotates about the view centre from 0 to 358 degrees every second, repeating without end
        // at constant speed. setFillAfter keeps the last transform once the animation ends.
        Animation rotateAnimation = new RotateAnimation(0.0f, 358.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);

        setAnimation(rotateAnimation);

        advanceAngle();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the pending tick before restarting leaves one tick chain running after a
        // re-attach instead of two.
        handler.removeCallbacks(tickRunnable);
        advanceAngle();
    }

    @Override
    protected void onDetachedFromWindow() {

        // Stops the loop while the view is off screen; onAttachedToWindow starts it again.
        handler.removeCallbacks(tickRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rect = new RectF();

        int right = canvas.getWidth();
        int bottom = canvas.getHeight();

        int longestString = (int) primaryPaint.descent() - (int) primaryPaint.ascent();

        // The 10 px inset keeps the 10 px stroke, which straddles the arc path, inside the view
        // bounds.
        rect.set(10, 10, getWidth()-10, getHeight()-10);
        // Angles in drawArc are measured clockwise from the 3 o'clock position. While shrinking,
        // each quarter slides clockwise into the next one and leaves an empty gap from 0 up to 360
        // minus angle.
        if(shrinking){
            // Example: angle 300 leaves 0 to 60 empty and draws the primary arc from 60 to 150.
            // Its part past 90 lies under the secondary arc drawn after it, so the ring looks as
            // if it empties from its start.
            if(angle > 270 && angle <= 360){
                canvas.drawArc(rect, 360 - angle, 90, false, primaryPaint);
                canvas.drawArc(rect, 90, 90, false, secondaryPaint);
                canvas.drawArc(rect, 180, 90, false, tertiaryPaint);
                canvas.drawArc(rect, 270, 90, false, quaternaryPaint);
            } else if(angle <= 270 && angle > 180){
                canvas.drawArc(rect, 360 - angle, 90, false, secondaryPaint);
                canvas.drawArc(rect, 180, 90, false, tertiaryPaint);
                canvas.drawArc(rect, 270, 90, false, quaternaryPaint);
            } else if(angle <= 180 && angle > 90){
                canvas.drawArc(rect, 360 - angle, 90, false, tertiaryPaint);
                canvas.drawArc(rect, 270, 90, false, quaternaryPaint);
            } else if(angle <= 90){
                // The last quarter uses angle as its sweep so that it ends exactly at 360; angle
                // 40 draws 320 to 360.
                canvas.drawArc(rect, 360 - angle, angle, false, quaternaryPaint);
            }
        } else {
            // Growing fills the quarters in order, and only the current quarter is partial.
            // Example: angle 200 draws the first two quarters in full and the tertiary arc from
            // 180 with a sweep of 20.
            if(angle <= 90){
                canvas.drawArc(rect, 0, angle, false, primaryPaint);
            } else if(angle <= 180){
                canvas.drawArc(rect, 0, 90, false, primaryPaint);
                canvas.drawArc(rect, 90, angle - 90, false, secondaryPaint);
            } else if(angle <= 270){
                canvas.drawArc(rect, 0, 90, false, primaryPaint);
                canvas.drawArc(rect, 90, 90, false, secondaryPaint);
                canvas.drawArc(rect, 180, angle - 180, false, tertiaryPaint);
            } else if(angle <= 360){
                canvas.drawArc(rect, 0, 90, false, primaryPaint);
                canvas.drawArc(rect, 90, 90, false, secondaryPaint);
                canvas.drawArc(rect, 180, 90, false, tertiaryPaint);
                canvas.drawArc(rect, 270, angle - 270, false, quaternaryPaint);
            }
        }

    }

}
