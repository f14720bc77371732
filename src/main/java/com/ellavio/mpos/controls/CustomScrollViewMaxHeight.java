package com.ellavio.mpos.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ellavio.mpos.adyen.R;

/**
 * A {@link ScrollView} that can be limited vertically by setting a maximum
 * height. It will expand to the height of the content, not overrunning
 * the maxHeight attribute.
 */
public class CustomScrollViewMaxHeight extends ScrollView {

	private int maxHeight;

	public CustomScrollViewMaxHeight(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    if (!isInEditMode()) {
	        readAttributes(context, attrs);
	    }
	}

	private void readAttributes(Context context, AttributeSet attrs) {
	    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomScrollViewMaxHeight);
	    // A missing attribute gives 0, which means no limit.
	    maxHeight = ta.getDimensionPixelSize(R.styleable.CustomScrollViewMaxHeight_maxHeight, 0);
	    ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // The parent's height spec is replaced by AT_MOST the smaller of maxHeight and the parent's
	    // limit. With maxHeight 300px, 500px
	    // of content is shown at 300 and scrolls, while 120px of content is shown at 120.
	    if (!isInEditMode() && maxHeight != 0) {
	        int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
	                ? maxHeight : Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
	        heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
	    }
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
