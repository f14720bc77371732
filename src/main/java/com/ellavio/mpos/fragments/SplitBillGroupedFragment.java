/*
 * Shows a table's grouped sales in a selectable list and reports the selection state to the
 * hosting split-bill activity. onCreateView reads the table id and a serialized sale list from the
 * fragment arguments. It then attaches a layout manager and adapter and broadcasts a ready action.
 * The fragment registers itself as the adapter's click listener. Each selection change recomputes
 * allSelected and asks the activity to refresh its select menu item and selected-count label.
 * getSelectedSales hands out deep copies sized to each sale's selected quantity, so the list on
 * screen is never altered by a caller.
 */
package com.ellavio.mpos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.SplitBillGroupedActivity;
import com.ellavio.mpos.adapters.SplitBillGroupedAdapter;
import com.ellavio.mpos.adapters.SplitBillGroupedPageAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentJoinTableBinding;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SplitBillGroupedFragment extends Fragment implements SplitBillGroupedAdapter.SplitBillGroupedViewHolder.SplitBillGroupedClickListener {

    /**
     * Holds the last result of updateAllSelected. It is reset to false whenever the view is
     * created, and setAllSelected does not update it.
     */
    private boolean allSelected;
    private SplitBillGroupedPageAdapter adapter;
    private LinearLayoutManager layoutManager;
    private FragmentJoinTableBinding binding;
    private SplitBillGroupedAdapter splitBillGroupedAdapter;
    /**
     * Raw list whose elements every loop casts to TableSale, so an element of any other type
     * throws ClassCastException.
     */
    private List sales;
    private String tableId;

    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        setupAdapter();
    }

    private void setupAdapter() {
        splitBillGroupedAdapter = new SplitBillGroupedAdapter(getActivity(), sales, this);
        binding.recyclerView.setAdapter(splitBillGroupedAdapter);

        // The ready broadcast goes out only after the adapter is attached to the recycler view.
        Intent intent = new Intent(WaiterPadApplication.getAppContext().getString(R.string.split_bill_grouped_ready_action));
        WaiterPadApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * The listener is cleared for the bulk change and restored after the refresh, so adapter
     * callbacks during that window reach no listener. Callers that need allSelected to match must
     * call updateAllSelected themselves.
     */
    public void setAllSelected(boolean set) {
        splitBillGroupedAdapter.setListener(null);
        for (Object object : sales) {
            TableSale sale = (TableSale) object;
            sale.setSelected(set);
        }
        splitBillGroupedAdapter.notifyDataSetChanged();
        splitBillGroupedAdapter.setListener(this);
    }

    public List getSales() {
        return sales;
    }

    /**
     * Worked example: a selected sale with quantity 3 and selected quantity 2 yields a copy with
     * quantity 2, while the original keeps 3. Unselected sales are skipped, so an empty result
     * means nothing is selected.
     */
    public ArrayList getSelectedSales() {
        ArrayList filteredSales = new ArrayList();
        for (Object object : sales) {
            TableSale sale = (TableSale) object;
            if (sale.isSelected()) {
                TableSale sale1 = (TableSale) Utils.deepCopy(sale);
                sale1.setQuantity(sale.getSelectedQuantity());
                filteredSales.add(sale1);
            }
        }
        return filteredSales;
    }

    public String getTableId() {
        return tableId;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setPageAdapter(SplitBillGroupedPageAdapter pageAdapter) {
        this.adapter = pageAdapter;
    }

    /**
     * Stops at the first unselected sale. An empty list leaves the result true.
     */
    public void updateAllSelected() {
        boolean allSelected = true;
        for (Object object : sales) {
            TableSale sale = (TableSale) object;
            if (!sale.isSelected()) {
                allSelected = false;
                break;
            }
        }
        this.allSelected = allSelected;
    }


    @Override
    public void onSelectionChanged(int position) {
        updateAllSelected();
        ((SplitBillGroupedActivity) getActivity()).updateSelectMenuItem(allSelected);
        ((SplitBillGroupedActivity) getActivity()).updateSelectedLabel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentJoinTableBinding.inflate(inflater, container, false);
        EventLogManager.getInstance(getActivity()).logEvent(9, SplitBillGroupedFragment.class.getSimpleName());
        // Arguments must be set before the view is created, because getArguments is dereferenced
        // without a null check.
        this.tableId = getArguments().getString(Global.selectedTableKey);
        this.sales = (List) getArguments().getSerializable(Global.tableSalesKey);
        this.allSelected = false;
        initLayoutManager();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).logEvent(10, SplitBillGroupedFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getScreenTracker().trackScreen(getClass().getSimpleName(), getActivity());
    }
}
