package com.ellavio.mpos.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.fragments.SplitBillGroupedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One SplitBillGroupedFragment per table of a group; combines the selections of all pages.
 * A page whose view was not created yet has no sales loaded and counts as empty.
 */
public class SplitBillGroupedPageAdapter extends FragmentPagerAdapter {

    private final List<SplitBillGroupedFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public SplitBillGroupedPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(SplitBillGroupedFragment fragment, String title) {
        fragment.setPageAdapter(this);
        fragments.add(fragment);
        titles.add(title);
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
        return titles.get(position);
    }

    public void setAllSelected(int position, boolean selected) {
        fragments.get(position).setAllSelected(selected);
    }

    /**
     * Copies of the selected sales of every page, each with its selected quantity.
     */
    public ArrayList getSelectedSales() {
        ArrayList sales = new ArrayList();
        for (SplitBillGroupedFragment fragment : fragments) {
            if (fragment.getSales() != null) {
                sales.addAll(fragment.getSelectedSales());
            }
        }
        return sales;
    }

    /**
     * The ids of the tables that have at least one selected sale.
     */
    public ArrayList<String> getSelectedTableSales() {
        ArrayList<String> tableIds = new ArrayList<>();
        for (SplitBillGroupedFragment fragment : fragments) {
            if (fragment.getSales() != null && !fragment.getSelectedSales().isEmpty()) {
                tableIds.add(fragment.getTableId());
            }
        }
        return tableIds;
    }

    public double getSelectedTotal() {
        double total = 0;
        for (Object sale : getSelectedSales()) {
            total += ((TableSale) sale).getTotalPriceOfSelectedQuantity(true);
        }
        return total;
    }

    public double getTotal() {
        double total = 0;
        for (SplitBillGroupedFragment fragment : fragments) {
            if (fragment.getSales() != null) {
                for (Object sale : fragment.getSales()) {
                    total += ((TableSale) sale).getTotalPriceOfSelectedQuantity(true);
                }
            }
        }
        return total;
    }
}
