/*
 * Draws an optional caption over an image view whose foreground is the theme's borderless press
 * ripple. The constructor reads the ripple drawable from the theme and the caption's text, colour
 * and size from the layout attributes, once. onDraw then paints the caption after the image on
 * every draw.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that shows the platform's borderless ripple when pressed. A word given as
 * android:text (with android:textColor, white by default, and android:textSize, 14sp by default) is
 * drawn centred over the image.
 */
public class RippleImageView extends AppCompatImageView {

    private final CharSequence word;
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The theme lookup is recycled before the layout attributes are read. Indices 0, 1 and 2
        // below follow the order of the requested attribute array.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
        setForeground(a.getDrawable(0));
        a.recycle();
        TypedArray wordAttributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text});
        // The default is 14 scaled pixels, so with a scaledDensity of 2 the paint gets 28 px.
        wordPaint.setTextSize(wordAttributes.getDimension(0, 14 * getResources().getDisplayMetrics().scaledDensity));
        wordPaint.setColor(wordAttributes.getColor(1, Color.WHITE));
        word = wordAttributes.getText(2);
        wordAttributes.recycle();
        wordPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (word != null) {
            // ascent is negative, so this centres the text box vertically. A height of 100 with
            // ascent -13 and descent 3 gives (100 - 3 + 13) / 2 = 55.
            float baseline = (getHeight() - wordPaint.descent() - wordPaint.ascent()) / 2;
            canvas.drawText(word, 0, word.length(), getWidth() / 2f, baseline, wordPaint);
        }
    }
}
