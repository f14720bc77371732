/*
 * A view that listens to a ViewPager and draws up to three page titles in a row, with the current
 * one centred, plus a footer bar and a marker. onPageScrolled stores the page index and fractional
 * offset, which onDraw uses to slide the titles and choose the highlighted one; onTouchEvent turns
 * a tap in the left or right third into a page change. Until setViewPager is given a pager with an
 * adapter, onDraw draws nothing and onTouchEvent ignores touches.
 */
package com.ellavio.mpos.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A strip over a ViewPager showing the current page title in the middle and the neighbouring
 * titles at the sides; it follows swipes, and tapping a side title moves to that page. A footer
 * line and an optional marker (triangle or underline) sit under the current title.
 */
public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Chooses the marker above the footer: none, a triangle under the centre, or a bar as wide as
     * the highlighted title.
     */
    public enum IndicatorStyle {
        None, Triangle, Underline
    }

    private ViewPager viewPager;
    /**
     * Together with pageOffset this gives the fractional scroll position, e.g. page 2 and offset
     * 0.3 mean 30% of the way from page 2 to page 3.
     */
    private int currentPage;
    private float pageOffset;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path markerPath = new Path();
    private int textColor = 0xAAFFFFFF;
    private int selectedColor = Color.WHITE;
    private IndicatorStyle indicatorStyle = IndicatorStyle.Underline;
    /**
     * These sizes are converted from dp or sp in the constructor, so they follow the screen
     * density.
     */
    private final float footerHeight;
    private final float markerHeight;
    private final float padding;

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        footerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        markerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        footerPaint.setColor(0xFF33B5E5);
        footerPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        // For the same pager this returns early, so the listener is not added twice.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        // Synced here so the first draw is right before any scroll callback arrives.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setFooterColor(int color) {
        footerPaint.setColor(color);
        invalidate();
    }

    public void setFooterIndicatorStyle(IndicatorStyle style) {
        indicatorStyle = style;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    private CharSequence titleOf(PagerAdapter adapter, int position) {
        // getPageTitle may return null; an empty string keeps measureText and drawText working.
        CharSequence title = adapter.getPageTitle(position);
        return title == null ? "" : title;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Without an exact height, the strip is one text line plus padding above and below
            // plus the footer and marker, e.g. 20 + 2*8 + 2 + 4 = 42 px for a 20 px font spacing
            // at density 1.
            height = (int) (textPaint.getFontSpacing() + 2 * padding + footerHeight + markerHeight);
        }
        // The width is whatever the spec offers; the titles are laid out against it in onDraw.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        float width = getWidth();
        float center = width / 2f;
        // Centres the text in the area above the footer and marker: ascent is negative, so
        // subtracting the mean of ascent and descent moves the baseline down by half the text
        // height from the area's middle.
        float baseline = (getHeight() - footerHeight - markerHeight) / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;

        // Every title sits half a width further per page; the whole row shifts with the swipe.
        for (int i = Math.max(0, currentPage - 1); i <= Math.min(count - 1, currentPage + 2); i++) {
            // Distance from the centre in pages, e.g. currentPage 2 with offset 0.6 puts page 2 at
            // -0.6, page 3 at 0.4 and page 4 at 1.4, which is why the loop reaches two pages
            // ahead.
            float position = i - currentPage - pageOffset;
            // One title a side: one further out would be held on top of it.
            if (Math.abs(position) >= 1.5f) {
                continue;
            }
            CharSequence title = titleOf(adapter, i);
            float textWidth = textPaint.measureText(title, 0, title.length());
            // Each page of distance moves a title by half the width: at 0 it is centred, and at ±1
            // its centre sits on an edge before clamping.
            float x = center + position * width / 2f - textWidth / 2f;
            // Titles are held inside the strip at the sides.
            x = Math.max(padding, Math.min(width - padding - textWidth, x));
            // The highlight moves at the halfway point of a swipe, e.g. page 2 with offset 0.6
            // rounds to page 3.
            boolean selected = i == Math.round(currentPage + pageOffset);
            textPaint.setColor(selected ? selectedColor : textColor);
            textPaint.setFakeBoldText(selected);
            canvas.drawText(title, 0, title.length(), x, baseline, textPaint);
        }

        float bottom = getHeight();
        canvas.drawRect(0, bottom - footerHeight, width, bottom, footerPaint);
        if (indicatorStyle == IndicatorStyle.Triangle) {
            markerPath.reset();
            markerPath.moveTo(center, bottom - footerHeight - markerHeight);
            // The triangle points up, with its tip one marker height above the footer and a base
            // twice the marker height wide, centred.
            markerPath.lineTo(center + markerHeight, bottom - footerHeight);
            markerPath.lineTo(center - markerHeight, bottom - footerHeight);
            markerPath.close();
            canvas.drawPath(markerPath, footerPaint);
        } else if (indicatorStyle == IndicatorStyle.Underline) {
            // The underline stays centred and only changes width when the highlighted title
            // changes, since it is not shifted by the offset.
            CharSequence title = titleOf(adapter, Math.round(currentPage + pageOffset));
            // Half the bar is half the title width plus the padding, so the bar reaches one
            // padding past each end of the title.
            float half = textPaint.measureText(title, 0, title.length()) / 2f + padding;
            canvas.drawRect(center - half, bottom - footerHeight - markerHeight, center + half, bottom - footerHeight, footerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The width is split into thirds: a tap in the left third goes back one page, a tap in
            // the right third goes forward one page, and the middle third does nothing.
            float third = getWidth() / 3f;
            if (event.getX() < third && currentPage > 0) {
                viewPager.setCurrentItem(currentPage - 1);
            } else if (event.getX() > 2 * third && currentPage < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(currentPage + 1);
            }
        }
        // Every event is consumed once a pager with an adapter is set, so the view receives the
        // rest of the gesture up to ACTION_UP.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a backward swipe from page 2, position is already 1 and the offset falls from 1
        // toward 0, so the titles slide the same way as in a forward swipe.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Skipped while an offset is pending, because onPageScrolled sets page and offset
        // together; changing only the page would pair the new page with an old offset.
        if (pageOffset == 0f) {
            currentPage = position;
            invalidate();
        }
    }

    /**
     * Drawing depends only on page and offset, so changes of scroll state need no handling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
