/*
 * A ViewPager adapter that renders a strip of text tabs, one tab per page. The tab at
 * selectedIndex gets a visible indicator and a highlight text color, and the other tabs get a
 * hidden indicator and a plain color. getPageWidth sizes each tab as a fraction of the pager so
 * that up to three fit at once. A tap on a tab passes its position to TabClickListener.
 * selectedIndex is set only by the constructor.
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

public class SplitBillGroupedTabsAdapter extends PagerAdapter {

    private int selectedIndex;
    private TabClickListener listener;
    private ArrayList tabs;
    Context context;
    LayoutInflater inflater;

    public SplitBillGroupedTabsAdapter(Context context, ArrayList tabs, int selectedIndex, TabClickListener listener){
        this.context = context;
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The object is the root view returned by instantiateItem, so the root of the r1 layout
        // must be a RelativeLayout for this cast.
        collection.removeView((RelativeLayout) view);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public float getPageWidth(int position) {
        // For example, 2 tabs give 0.5 each and 5 tabs give 1/3 each, with the remaining tabs
        // reached by scrolling.
        float value = 1F / (tabs.size() > 3? 3F : tabs.size());
        return value;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view= inflater.inflate(R.layout.r1, container, false);
        View v = (RelativeLayout) view.findViewById(R.id.r);

        View indicator = view.findViewById(R.id.T);

        TextView tabTextView = (TextView) view.findViewById(R.id.Oa);

        tabTextView.setText((CharSequence)tabs.get(position));

        if (selectedIndex == position) {
            indicator.setVisibility(View.VISIBLE);
            tabTextView.setTextColor(ContextCompat.getColor(context, R.color.f0));
        } else {
            indicator.setVisibility(View.INVISIBLE);
            tabTextView.setTextColor(ContextCompat.getColor(context, R.color.J));
        }

        // The listener is attached to the inner r view, not the page root, and reports the final
        // position captured for this page.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(position);
                }
            }
        });

        // The view added here is also returned as the page key, which isViewFromObject matches by
        // identity.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface TabClickListener {
        void onTabClick(int itemPosition);
    }
}
