/*
 * Supplies a two-page pager for one table. It creates OrderBasketSentFragment for page 0 and
 * OrderBasketUnsentFragment for every other position, each with the table id and its own listener.
 * The count is fixed at two and titles are read by index, so the title list is expected in page
 * order. getSentFragment and getUnsentFragment return the instances captured in instantiateItem,
 * and they are null before that page has been instantiated.
 */
package com.ellavio.mpos.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ellavio.mpos.fragments.OrderBasketSentFragment;
import com.ellavio.mpos.fragments.OrderBasketUnsentFragment;

import java.util.List;

/**
 * The two basket pages of a table: sent sales (page 0) and sales not sent yet (page 1).
 */
public class OrderBasketPagerAdapter extends FragmentPagerAdapter {

    private final List titles;
    private final String tableId;
    private final OrderBasketSentFragment.ConfirmItemsListener sentListener;
    private final OrderBasketUnsentFragment.NotConfirmItemsListener unsentListener;
    private OrderBasketSentFragment sentFragment;
    private OrderBasketUnsentFragment unsentFragment;

    public OrderBasketPagerAdapter(FragmentManager fm, List titles, String tableId,
                                   OrderBasketSentFragment.ConfirmItemsListener sentListener,
                                   OrderBasketUnsentFragment.NotConfirmItemsListener unsentListener) {
        super(fm);
        this.titles = titles;
        this.tableId = tableId;
        this.sentListener = sentListener;
        this.unsentListener = unsentListener;
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment built here may be replaced by one the fragment manager restored, which is why
        // the fields are assigned in instantiateItem rather than here.
        return position == 0 ? new OrderBasketSentFragment(tableId, sentListener) : new OrderBasketUnsentFragment(tableId, unsentListener);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Keeps the page actually shown, also when the fragment manager restored it.
        Object fragment = super.instantiateItem(container, position);
        if (position == 0) {
            sentFragment = (OrderBasketSentFragment) fragment;
        } else {
            unsentFragment = (OrderBasketUnsentFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when titles is null or too short; for example, position 1 with a
        // one-element list gets no title.
        return titles != null && position < titles.size() ? String.valueOf(titles.get(position)) : null;
    }

    public OrderBasketSentFragment getSentFragment() {
        return sentFragment;
    }

    public OrderBasketUnsentFragment getUnsentFragment() {
        return unsentFragment;
    }
}
