/*
 * Builds a ViewPager strip of text tabs from a list of titles, with one tab fixed as selected at
 * construction. Each page is inflated in instantiateItem, added to the container and returned as
 * its own key, which isViewFromObject and destroyItem rely on. A tap reports the tab's position to
 * the listener.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ellavio.mpos.adyen.R;

import java.util.ArrayList;

public class JoinTableTabsAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    private TabClickListener tabClickListener;
    private int selectedPosition;
    /**
     * A raw list whose elements are cast to CharSequence when each tab is drawn.
     */
    private ArrayList titles;


    public JoinTableTabsAdapter(Context context, ArrayList titles, int selectedPosition, TabClickListener tabClickListener) {
        this.context = context;
        this.titles = titles;
        this.selectedPosition = selectedPosition;
        this.tabClickListener = tabClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of layout r1 to be a RelativeLayout, because instantiateItem
        // returns that root as the page object.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Shows at most three tabs per screen. Five titles give 1/3 each, two titles give 1/2, and
        // one title fills the page.
        final float TILES_TO_SHOW = titles.size() > 3 ? 3f : titles.size();
        return (float) 1 / TILES_TO_SHOW;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = inflater.inflate(R.layout.r1, container, false);
        RelativeLayout tabHolder = itemView.findViewById(R.id.r);
        View marker = itemView.findViewById(R.id.T);

        TextView textView = itemView.findViewById(R.id.Oa);
        textView.setText((CharSequence) titles.get(position));

        // selectedPosition is set only in the constructor, so highlighting another tab needs a new
        // adapter.
        if (selectedPosition == position) {
            marker.setVisibility(View.VISIBLE);
            textView.setTextColor(ContextCompat.getColor(context, R.color.f0));
        } else {
            marker.setVisibility(View.INVISIBLE);
            textView.setTextColor(ContextCompat.getColor(context, R.color.J));

        }

        tabHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickListener != null) {
                    // position is the final parameter captured when this page was built.
                    tabClickListener.onTabClick(position);
                }
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface TabClickListener {

        void onTabClick(int position);

    }
}
