/*
 * Supplies a two-page pager for one table. Page 0 is an OrderBasketGksSentFragment built by
 * newInstance, and any other position gets an OrderBasketGksUnsentFragment; both receive the table
 * id and their own listener. instantiateItem records the fragment the pager really uses for each
 * page, so getSentFragment and getUnsentFragment return the live instances. Both stay null until
 * the pager has instantiated that page.
 */
package com.ellavio.mpos.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ellavio.mpos.fragments.OrderBasketGksSentFragment;
import com.ellavio.mpos.fragments.OrderBasketGksUnsentFragment;

import java.util.List;

/**
 * The two basket pages of a table in fiscal (GKS) mode: sent sales (page 0) and sales not sent yet (page 1).
 */
public class OrderBasketGksPagerAdapter extends FragmentPagerAdapter {

    private final List titles;
    private final String tableId;
    private final OrderBasketGksSentFragment.GKSConfirmItemsListener sentListener;
    private final OrderBasketGksUnsentFragment.GKSNotConfirmItemsListener unsentListener;
    private OrderBasketGksSentFragment sentFragment;
    private OrderBasketGksUnsentFragment unsentFragment;

    public OrderBasketGksPagerAdapter(FragmentManager fm, List titles, String tableId,
                                   OrderBasketGksSentFragment.GKSConfirmItemsListener sentListener,
                                   OrderBasketGksUnsentFragment.GKSNotConfirmItemsListener unsentListener) {
        super(fm);
        this.titles = titles;
        this.tableId = tableId;
        this.sentListener = sentListener;
        this.unsentListener = unsentListener;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for the position, so
        // the new instance is not kept here; instantiateItem captures whichever one ends up shown.
        return position == 0 ? OrderBasketGksSentFragment.newInstance(tableId, sentListener) : new OrderBasketGksUnsentFragment(tableId, unsentListener);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Keeps the page actually shown, also when the fragment manager restored it.
        Object fragment = super.instantiateItem(container, position);
        if (position == 0) {
            sentFragment = (OrderBasketGksSentFragment) fragment;
        } else {
            unsentFragment = (OrderBasketGksUnsentFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or a position past its end, gives no title. Elements of any type are
        // shown through String.valueOf.
        return titles != null && position < titles.size() ? String.valueOf(titles.get(position)) : null;
    }

    public OrderBasketGksSentFragment getSentFragment() {
        return sentFragment;
    }

    public OrderBasketGksUnsentFragment getUnsentFragment() {
        return unsentFragment;
    }
}
