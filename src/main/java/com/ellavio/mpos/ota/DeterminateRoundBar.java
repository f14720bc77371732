/*
 * A view that draws a full-circle track with a round-capped arc over it, sized from the current
 * view size on every draw. setProgress clamps the value and requests a redraw, and onDraw turns
 * the stored progress into the arc's sweep.
 */
package com.ellavio.mpos.ota;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ellavio.mpos.adyen.R;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 100.
 */
public class DeterminateRoundBar extends View {

    private static final float STROKE = 10;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public DeterminateRoundBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(STROKE);
        trackPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.A));
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0, and the sweep never goes past a
        // full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by the stroke width on every side so the stroke, which is centred on the oval's
        // edge, is not clipped at the view bounds.
        rect.set(STROKE, STROKE, getWidth() - STROKE, getHeight() - STROKE);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        // Angle 0 is three o'clock, so -90 starts at the top; the sweep is the progress share of
        // 360, e.g. progress 25 gives 90 degrees, a quarter ring.
        canvas.drawArc(rect, -90, 360f * progress / 100f, false, progressPaint);
    }
}
