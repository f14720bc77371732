/*
 * Wraps child views in one clickable layout whose foreground is the theme's bounded ripple. The
 * completion callback is delayed so the ripple can play before the listener acts. performClick
 * runs the usual click handling first and then posts the callback 200 ms later.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A container that acts as one button: a tap shows the platform ripple over it and, once the
 * ripple has played, tells the OnRippleCompleteListener.
 */
public class RippleView extends RelativeLayout {

    private static final int RIPPLE_DURATION = 200;

    private OnRippleCompleteListener onRippleCompleteListener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(a.getDrawable(0));
        a.recycle();
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onRippleCompleteListener = listener;
    }

    @Override
    public boolean performClick() {
        // The listener is read again when the delayed task runs, so clearing it within the 200 ms
        // drops the call. A null listener at click time posts nothing.
        boolean handled = super.performClick();
        if (onRippleCompleteListener != null) {
            postDelayed(() -> {
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(RippleView.this);
                }
            }, RIPPLE_DURATION);
        }
        return handled;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
