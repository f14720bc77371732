/*
 * Supplies a ViewPager with one tab view per title, with at most three tabs across the width at
 * once. instantiateItem inflates each page, colors it by position and shows an indicator when the
 * position matches the selected index given to the constructor. It adds the page to the container
 * and returns the view itself as the page key, which isViewFromObject and destroyItem rely on.
 * Taps are forwarded to TabClickListener with the tab's position.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ellavio.mpos.adyen.R;

import java.util.ArrayList;

public class TabsAdapter extends PagerAdapter {
    private ArrayList pageTitles;
    /**
     * Set only in the constructor. The class has no setter, so showing a different selection needs
     * a new adapter.
     */
    private int selectedIndex;
    private TabClickListener listener;

    private LayoutInflater inflater;

    public TabsAdapter(Context context, ArrayList pageTitles, int selectedIndex, TabClickListener listener) {
        this.pageTitles = pageTitles;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so this cast needs the inflated
        // layout's root to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return pageTitles.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a fraction of the pager width, capped so that three fill it. With 5
        // titles each page is 1/3 and 2 titles are 1/2 each.
        return 1f / (pageTitles.size() > 3 ? 3 : pageTitles.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the page view itself as
        // the key.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.V1, container,
                false);
        RelativeLayout tabContainer = (RelativeLayout) itemView.findViewById(R.id.r);
        View selectedIndicatorView = itemView.findViewById(R.id.T);
        TextView titleText = (TextView) itemView.findViewById(R.id.Oa);

        titleText.setText((CharSequence) pageTitles.get(position));

        // Each color resource is read as a string and parsed with Color.parseColor. Positions 0 to
        // 3 get four different colors, and any later tab reuses the color of position 0.
        switch (position) {
            case 0: {
                tabContainer.setBackgroundColor(Color.parseColor(tabContainer.getContext().getResources().getString(R.color.K)));
                break;
            }
            case 1: {
                tabContainer.setBackgroundColor(Color.parseColor(tabContainer.getContext().getResources().getString(R.color.L)));
                break;
            }
            case 2: {
                tabContainer.setBackgroundColor(Color.parseColor(tabContainer.getContext().getResources().getString(R.color.M)));
                break;
            }
            case 3: {
                tabContainer.setBackgroundColor(Color.parseColor(tabContainer.getContext().getResources().getString(R.color.N)));
                break;
            }
            default:
                tabContainer.setBackgroundColor(Color.parseColor(tabContainer.getContext().getResources().getString(R.color.K)));
        }


        // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected tabs
        // lay out the same.
        if (selectedIndex == position) {
            selectedIndicatorView.setVisibility(View.VISIBLE);
        } else {
            selectedIndicatorView.setVisibility(View.INVISIBLE);
        }

        tabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener may be null, and then the tap does nothing.
                if (listener != null) {
                    listener.onTabClick(position);
                }
            }
        });
        // PagerAdapter requires the page to be attached to the container before instantiateItem
        // returns it.
        container.addView(itemView);

        return itemView;
    }

    public interface TabClickListener {
        void onTabClick(int index);
    }
}
