/*
 * Supplies the settings screen's pager with one fragment per tab, and the tab titles from the list
 * the caller passes. Whether the table page is shown is read from preferences once, in the
 * constructor, and both getCount and getItem follow that choice, so the count and the pages stay
 * in step.
 */
package com.ellavio.mpos.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ellavio.mpos.fragments.GeneralSettingsFragment;
import com.ellavio.mpos.fragments.PaymentFragment;
import com.ellavio.mpos.fragments.PrinterSettingFragment;
import com.ellavio.mpos.fragments.TableSettingsFragment;
import com.ellavio.mpos.utils.Prefs;

import java.util.List;

/**
 * The settings pages: General, Printing, Table (left out in counter mode, i.e. with
 * "without_table_preference") and the extra (payment) page, in the order of the tab titles.
 */
public class SettingPagerAdapter extends FragmentStatePagerAdapter {

    private final List titles;
    private final boolean withTables;

    public SettingPagerAdapter(FragmentManager fm, List titles) {
        super(fm);
        this.titles = titles;
        // Read only here, so a later change of the preference takes effect with a new adapter.
        this.withTables = !Prefs.getBoolean("without_table_preference");
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GeneralSettingsFragment();
            case 1:
                return new PrinterSettingFragment();
            case 2:
                // In table mode position 2 is the table page; in counter mode the payment page
                // moves up to fill it, and getCount then stops at 3.
                return withTables ? new TableSettingsFragment() : new PaymentFragment();
            default:
                return new PaymentFragment();
        }
    }

    @Override
    public int getCount() {
        // Four pages with tables and three without, matching the pages getItem hands out.
        return withTables ? 4 : 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list, or a position beyond the given titles, yields no title instead of an
        // exception.
        return titles != null && position < titles.size() ? String.valueOf(titles.get(position)) : null;
    }
}
