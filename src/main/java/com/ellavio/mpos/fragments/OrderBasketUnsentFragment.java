/*
 * Shows the table's unconfirmed items from the cached order, with an optional partial-order panel
 * made of a select-all checkbox and an "n/m selected" counter. bindAdapter runs on every resume
 * and builds an UnsentItemsRecyclerAdapter over the cached order's sales. It passes the adapter
 * whether the table is express and a callback for selection counts. Adapter events are forwarded
 * to NotConfirmItemsListener and the list is then redrawn. Selection counts update the counter and
 * checkbox and are published as a fragment result to the parent fragment manager. The panel shows
 * only for a known non-express table when the "partial-order_confirmation" preference is on and
 * the order has sales. Two flags keep checkbox changes made by code from acting as user taps and
 * stop refreshData from resetting the panel once the user has selected items.
 */
package com.ellavio.mpos.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.UnsentItemAdapterListener;
import com.ellavio.mpos.adapters.UnsentItemsRecyclerAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class OrderBasketUnsentFragment extends Fragment implements UnsentItemAdapterListener {

    /**
     * Set by the two-argument constructor, or in onCreate from the parent fragment cast to
     * NotConfirmItemsListener.
     */
    NotConfirmItemsListener listener;

    @Override
    public void onItemTapped(int position) {
        listener.onItemsUpdated();
    }

    /**
     * The adapter for the RecyclerView
     */
    private UnsentItemsRecyclerAdapter adapter;

    private View rootView;
    private RecyclerView recyclerView;
    private BroadcastReceiver receiver;
    private String tableId;
    private OrderEntity order;
    private CustomTextView emptyText;
    private CustomTextView selectedCountText;
    private CheckBox selectAllCheckBox;
    private LinearLayout partialOrderPanel;


    /**
     * The framework re-creates fragments through this empty constructor; onCreate then takes the
     * table id from the arguments and the listener from the basket that holds the page.
     */
    public OrderBasketUnsentFragment() {}

    /**
     * Keeps the table id in the arguments too, so onCreate can restore it after the framework
     * recreates the fragment.
     */
    public OrderBasketUnsentFragment(String tableId, NotConfirmItemsListener mCallback) {
        this.tableId = tableId;
        this.listener = mCallback;
        Bundle args = new Bundle();
        args.putString("SelectedTableId", tableId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null listener means the empty constructor was used, so the table id and listener are
        // rebuilt here.
        if (listener == null) {
            tableId = requireArguments().getString("SelectedTableId");
            listener = (NotConfirmItemsListener) getParentFragment();
        }
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.unsent_items_list);
        emptyText = rootView.findViewById(R.id.empty_text);
        partialOrderPanel = rootView.findViewById(R.id.partial_order_layout);
        emptyText.setText(LanguageManager.getInstance().getNoUnsentItems());
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        selectAllCheckBox = rootView.findViewById(R.id.select_all_checkbox);
        selectedCountText = rootView.findViewById(R.id.selected_count_text);
        // For an unknown or express table the checkbox is hidden and the panel keeps its layout
        // visibility until bindAdapter decides it.
        SectionTable table = SectionManager.getInstance().getTableById(tableId);
        if(table != null && !table.isExpressTable()) {
            if (Prefs.getBoolean("partial-order_confirmation")) {
                partialOrderPanel.setVisibility(View.VISIBLE);
            } else {
                partialOrderPanel.setVisibility(View.GONE);
            }
        } else {
            selectAllCheckBox.setVisibility(View.GONE);
        }
        // The toggle handler is attached after setup, and every later checkbox change made by code
        // is wrapped in suppressCheckEvents.
        selectAllCheckBox.setOnCheckedChangeListener(this::onSelectAllToggled);
    }

    /**
     * Each adapter callback below goes to the listener first and then redraws, so the list
     * reflects what the listener changed.
     */
    @Override
    public void onBulkChanged() {
        listener.onBulkChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMenuButtonClicked(MenuButton menuButton, TableSale sale) {
        listener.onMenuButtonClicked(menuButton, sale);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAmountChanged(double amount) {
        listener.onAmountChanged(amount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToItem(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onConfirmRequested() {
        listener.onConfirmRequested();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClearRequested() {
        listener.onClearRequested();
        adapter.notifyDataSetChanged();
    }

    private void onSelectAllToggled(CompoundButton buttonView, boolean isChecked) {
        // Skips the changes this class makes itself with setChecked, so syncing the checkbox to a
        // count does not select or clear every item.
        if (suppressCheckEvents) return;
        // Needs bindAdapter to have built the adapter, or the select-all call throws.
        if (isChecked) {
            adapter.selectAll();
        } else {
            adapter.clearSelection();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the adapter with the number of selected sales. With 2 of 5 selected the text reads
     * "2/5 selected" and the box is unchecked; with 5 of 5 it is checked. The box is set under
     * suppressCheckEvents so onSelectAllToggled does not run.
     */
    private void onSelectionCountChanged(int count) {
        // Once the user has a selection, refreshData stops resetting the checkbox and counter for
        // the life of this instance.
        autoCheckAllowed = false;

        selectedCountText.setText(count + "/" + order.getTableSales().size()+" selected");
        suppressCheckEvents = true;
        selectAllCheckBox.setChecked(count == order.getTableSales().size());
        suppressCheckEvents = false;

        Bundle result = new Bundle();
        result.putInt("selected_count", count);
        // Any listener registered on the parent fragment manager for "selected_items_key" receives
        // the count under "selected_count".
        getParentFragmentManager().setFragmentResult("selected_items_key", result);

    }

    public void notifyDataChanged() {
        EventLogManager.getInstance(getActivity()).logEvent(11, OrderBasketUnsentFragment.class.getSimpleName() + " - notifyDataChanged : " + Utils.getCallerLineNumber());
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True only while code sets the checkbox, so onSelectAllToggled returns at once during that
     * time.
     */
    private boolean suppressCheckEvents = false;
    /**
     * True until the first selection-count callback; refreshData resets the checkbox and counter
     * only while it is true.
     */
    private boolean autoCheckAllowed = true;
    /**
     * Does nothing until bindAdapter has built the adapter. The checkbox is unchecked with events
     * suppressed, so the adapter's own selection is not cleared here; the list is only redrawn.
     */
    public void resetSelection() {
        if(adapter!=null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.basket_reset);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // This method reads getCachedOrder, while bindAdapter and refreshData read
            // getOrderFromCache.
            order = OrderManager.getInstance().getCachedOrder(tableId);
            final SectionTable table = SectionManager.getInstance().getTableById(tableId);
            suppressCheckEvents = true;
            selectAllCheckBox.setChecked(false);
            suppressCheckEvents = false;
            adapter.notifyDataSetChanged();
            // The panel follows the same preference and express-table rule as bindAdapter.
            if(order != null && table != null && !table.isExpressTable() && Prefs.getBoolean("partial-order_confirmation") && !order.getTableSales().isEmpty()) {
                // Only the counter resets to zero, e.g. "0/4 selected" for four sales.
                selectedCountText.setText("0/" + order.getTableSales().size()+" selected");
                partialOrderPanel.setVisibility(View.VISIBLE);
            }
            else {
                partialOrderPanel.setVisibility(View.GONE);
            }
        }
    }

    public void refreshData(){
        EventLogManager.getInstance(getActivity()).logEvent(11, OrderBasketUnsentFragment.class.getSimpleName() + " - refreshData : " + Utils.getCallerLineNumber());

        if(emptyText != null) {
            // The empty-text view is hidden when isOrderInCache is false and shown when it is
            // true.
            if (!OrderManager.getInstance().isOrderInCache(tableId)) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
        order = OrderManager.getInstance().getOrderFromCache(tableId);
        final SectionTable table = SectionManager.getInstance().getTableById(tableId);
        if(table != null && !table.isExpressTable()) {
            if (Prefs.getBoolean("partial-order_confirmation")) {
                partialOrderPanel.setVisibility(View.VISIBLE);
                // Once a selection has been reported, the panel is still made visible, but the
                // checkbox and counter are left as the user set them.
                if(autoCheckAllowed) {
                    suppressCheckEvents = true;
                    selectAllCheckBox.setChecked(false);
                    suppressCheckEvents = false;
                    // A null order or one with no sales hides the panel that was just made
                    // visible.
                    if (order != null && !order.getTableSales().isEmpty()) {
                        selectedCountText.setText("0/" + order.getTableSales().size() + " selected");
                    } else {
                        partialOrderPanel.setVisibility(View.GONE);
                    }
                }
            } else {
                partialOrderPanel.setVisibility(View.GONE);
            }
        }
        else{
            // Express or unknown tables get neither checkbox nor panel.
            selectAllCheckBox.setVisibility(View.GONE);
            partialOrderPanel.setVisibility(View.GONE);
        }


    }


    /**
     * Replaces the adapter on each call; with no cached order the old adapter stays bound. A null
     * table counts as express for the adapter.
     */
    public void bindAdapter() {
        EventLogManager.getInstance(getActivity()).logEvent(11, OrderBasketUnsentFragment.class.getSimpleName() + " - setAdapter : " + Utils.getCallerLineNumber());
        if (!OrderManager.getInstance().isOrderInCache(tableId)) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }

        order = OrderManager.getInstance().getOrderFromCache(tableId);
        final SectionTable table = SectionManager.getInstance().getTableById(tableId);
        if (order != null) {
            // The method reference delivers selection counts to onSelectionCountChanged.
            adapter = new UnsentItemsRecyclerAdapter(getActivity(), order.getTableSales(), OrderBasketUnsentFragment.this, table == null || table.isExpressTable(), this::onSelectionCountChanged);
            recyclerView.setAdapter(adapter);
        }

        // For example, a non-express table with the preference on and three sales shows "0/3
        // selected"; any failed condition hides the panel.
        if(order != null && table != null && !table.isExpressTable() && Prefs.getBoolean("partial-order_confirmation") && !order.getTableSales().isEmpty()) {
            selectedCountText.setText("0/" + order.getTableSales().size() + " selected");
            partialOrderPanel.setVisibility(View.VISIBLE);
        } else {
            partialOrderPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with result code 1 closes the host activity with the backward transition.
        if (requestCode == 0) {
            if (resultCode == 1) {
                getActivity().finish();
                Global.applyBackwardTransition(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_basket_unsent, container, false);
        EventLogManager.getInstance(getActivity()).logEvent(9, OrderBasketUnsentFragment.class.getSimpleName());
        initViews();
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).logEvent(10, OrderBasketUnsentFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters a held receiver before pausing and drops the reference so it is not
        // unregistered twice.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getInstance().setCurrentScreen(this.getClass().getSimpleName(), getActivity());
        // The list is rebuilt from the cache on every resume, which also resets the panel counter
        // to zero.
        bindAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Uses the same isOrderInCache rule for the empty text as bindAdapter, then redraws if the
        // list exists.
        if(emptyText != null){
            if(!OrderManager.getInstance().isOrderInCache(tableId)) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the holder of this page.
     */
    public interface NotConfirmItemsListener {
        void onBulkChanged();
        void onMenuButtonClicked(MenuButton menuButton, TableSale sale);
        void onAmountChanged(double amount);
        void onConfirmRequested();
        void onClearRequested();
        void onItemsUpdated();
    }

}
