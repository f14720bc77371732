/*
 * Shows the sent items of one table's order as a single-column list and passes the list's events
 * up to the basket that holds this page. reloadOrder fetches the table's order from OrderManager,
 * builds a new SentItemsRecyclerAdapter over it, and one second later redraws the list and reports
 * the order through ConfirmItemsListener.onOrderLoaded. Each adapter callback is forwarded to the
 * listener first and then the list is redrawn, so changes the listener makes to the shared order
 * show up. reloadOrder needs the views from onCreateView, which is why it runs from onResume.
 */
package com.ellavio.mpos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adapters.SentItemAdapterListener;
import com.ellavio.mpos.adapters.SentItemsRecyclerAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

public class OrderBasketSentFragment extends Fragment implements SentItemAdapterListener {

    private View rootView;
    private String tableId;
    private SentItemsRecyclerAdapter adapter;
    private OrderEntity order;
    private RecyclerView recyclerView;
    private CustomTextView emptyText;
    /**
     * Set by the two-argument constructor, or in onCreate from the parent fragment; a parent that
     * does not implement ConfirmItemsListener makes that cast throw ClassCastException.
     */
    private ConfirmItemsListener listener;
    /**
     * Created lazily by reloadOrder for the delayed redraw; onDestroyView clears its queue.
     */
    private Handler handler;

    /**
     * The framework re-creates fragments through this empty constructor; onCreate then takes the
     * table id from the arguments and the listener from the basket that holds the page.
     */
    public OrderBasketSentFragment() {}

    /**
     * Puts the table id in the arguments as well as the field, so a framework-recreated instance
     * can read it back in onCreate.
     */
    public OrderBasketSentFragment(String tableId, ConfirmItemsListener mCallback) {
        this.tableId = tableId;
        this.listener = mCallback;
        Bundle args = new Bundle();
        args.putString("SelectedTableId", tableId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null listener means the framework used the empty constructor, so both fields must be
        // rebuilt from the arguments and the parent fragment.
        if (listener == null) {
            tableId = requireArguments().getString("SelectedTableId");
            listener = (ConfirmItemsListener) getParentFragment();
        }
    }

    private void initViews() {
        emptyText = rootView.findViewById(R.id.empty_text);
        emptyText.setText(LanguageManager.getInstance().getNoUnsentItems());
        recyclerView = rootView.findViewById(R.id.sent_items_list);
        // One span in vertical orientation gives a plain single-column list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    /**
     * Reads order without a null check; its only caller, reloadOrder, calls it after checking
     * order is not null.
     */
    private void updateEmptyState(){
        if(emptyText != null) {
            if (order.getTableSales().isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDataChanged() {
        reloadOrder();
    }

    /**
     * Needs reloadOrder to have built the adapter; before that, adapter is null and this throws.
     */
    public void addSale(TableSale sale) {
        adapter.getRemovedSales().add(sale);
        adapter.notifyDataSetChanged();
    }

    /**
     * Before any adapter exists this returns a new empty list; afterwards it returns whatever list
     * the adapter's getRemovedSales gives, the same one addSale appends to.
     */
    public ArrayList getSales(){
        ArrayList<TableSale> sales = new ArrayList<>();
        if(adapter != null){
            sales = adapter.getRemovedSales();
        }
        return sales;
    }

    protected void refreshData() {
        EventLogManager.getInstance(getActivity()).logEvent(11, OrderBasketSentFragment.class.getSimpleName() + " - refreshData : " + Utils.getCallerLineNumber());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reloadOrder() {

        // With no order for the table, nothing below runs and the previous adapter and empty-text
        // state stay as they were.
        order = OrderManager.getInstance().getOrderEntity(tableId);
        if(order != null){
            updateEmptyState();
            adapter = null;
            // The host activity is cast to OrderActivity, so this fragment can only live inside
            // that activity.
            adapter = new SentItemsRecyclerAdapter(getActivity(), ((OrderActivity)getActivity()), order, OrderBasketSentFragment.this, tableId);
            recyclerView.setAdapter(adapter);

            if (handler == null) {
                handler = new Handler();
            }
            // The runnable reads the adapter and order fields when it runs, not when it is posted,
            // so a second reload within the second makes both pending runs use the latest adapter
            // and order.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                        listener.onOrderLoaded(order);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onButtonClicked(MenuButton button, TableSale sale, OrderEntity order, int itemPosition) {
        // The listener acts first and the redraw comes second, so the list shows whatever the
        // listener changed in the order.
        listener.onButtonClicked(button, sale, order, itemPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToItem(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onSelectAllChanged(boolean selected) {
        listener.onSelectAllChanged(selected);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOrderChanged(OrderEntity order) {
        listener.onOrderChanged(order);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendRequested(SendPosOrderRequest request, TableSale sale) {
        // Send events only pass through; the list is not redrawn here.
        listener.onSendRequested(request, sale);
    }

    @Override
    public void onRequestSent(SendPosOrderRequest request, TableSale sale) {
        listener.onRequestSent(request, sale);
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
        rootView = inflater.inflate(R.layout.fragment_order_basket_sent, container, false);
        EventLogManager.getInstance(getActivity()).logEvent(9, OrderBasketSentFragment.class.getSimpleName());
        initViews();
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the pending delayed redraw stops it from touching the list or the listener
        // after the view is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventLogManager.getInstance(getActivity()).logEvent(10, OrderBasketSentFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getInstance().setCurrentScreen(this.getClass().getSimpleName(), getActivity());
        reloadOrder();
        // refreshData only redraws, so here it redraws the adapter reloadOrder has just built.
        refreshData();
    }

    @Override
    public void onOrderStatusChanged(OrderEntity order, boolean byUser) {
        listener.onOrderStatusChanged(order, byUser);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the holder of this page.
     */
    public interface ConfirmItemsListener {
        void onButtonClicked(MenuButton button, TableSale sale, OrderEntity order, int itemPosition);
        void onSelectAllChanged(boolean selected);
        void onOrderChanged(OrderEntity order);
        void onSendRequested(SendPosOrderRequest request, TableSale sale);
        void onRequestSent(SendPosOrderRequest request, TableSale tableSale);
        void onOrderStatusChanged(OrderEntity order, boolean byUser);
        void onOrderLoaded(OrderEntity order);
    }

}
