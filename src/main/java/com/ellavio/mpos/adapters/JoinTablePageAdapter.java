/*
 * Pages a list of JoinTableFragment instances, each with its own title, in the order they were
 * added. Callers add pages with addPage, and getTables then gathers the selected tables of every
 * page into one list.
 */
package com.ellavio.mpos.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.fragments.JoinTableFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One JoinTableFragment per page (room) of the sales zone; collects the tables selected on all
 * pages.
 */
public class JoinTablePageAdapter extends FragmentPagerAdapter {

    private final List<JoinTableFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public JoinTablePageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Fragments and titles live in two parallel lists, so index i of each belongs to the same
     * page. Notifying lets an attached pager pick up the new count.
     */
    public void addPage(JoinTableFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    /**
     * The selected tables of every page, page by page.
     */
    public ArrayList<SectionTable> getTables() {
        ArrayList<SectionTable> tables = new ArrayList<>();
        for (JoinTableFragment fragment : fragments) {
            // Each element is cast to SectionTable, and an element of another type would throw
            // ClassCastException.
            for (Object table : fragment.getSelectedTables()) {
                tables.add((SectionTable) table);
            }
        }
        return tables;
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
}
