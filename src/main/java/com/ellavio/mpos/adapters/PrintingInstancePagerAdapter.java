package com.ellavio.mpos.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ellavio.mpos.entities.PrintingInstanceType;
import com.ellavio.mpos.fragments.PrintingInstanceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One PrintingInstanceFragment per ticket type, in the order of PrintingInstanceType (send order,
 * kitchen message, request bill, checkout, access ticket). getItem always returns the same page,
 * so the caller can read each page's choice.
 */
public class PrintingInstancePagerAdapter extends FragmentPagerAdapter {

    private final List titles;
    private final List<PrintingInstanceFragment> fragments = new ArrayList<>();

    public PrintingInstancePagerAdapter(FragmentManager fm, List titles) {
        super(fm);
        this.titles = titles;
        for (PrintingInstanceType type : PrintingInstanceType.values()) {
            fragments.add(new PrintingInstanceFragment(type));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? String.valueOf(titles.get(position)) : null;
    }
}
