/*
 * Gives every RecyclerView item an equal gap on all four sides. The gap is either a raw pixel
 * count or a dimension resource converted to pixels.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same space (in pixels) on every side of each item.
 */
public class DashboardItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public DashboardItemDecoration(int space) {
        this.space = space;
    }

    /**
     * The resource is converted to whole pixels once here, so getItemOffsets only copies the
     * stored value.
     */
    public DashboardItemDecoration(Context context, int spaceDimenResId) {
        this(context.getResources().getDimensionPixelSize(spaceDimenResId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
