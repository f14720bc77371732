/*
 * Shows the lines of a table's sent order, loaded through OrderManager.getOrderEntity, in a
 * RecyclerView backed by GKSSentItemsRecyclerAdapter. Each adapter callback is passed on to a
 * GKSConfirmItemsListener, and the list is refreshed after every callback except onOrderSent. The
 * table id travels in the arguments bundle and is read in onCreateView, where the views are also
 * bound. onResume then loads the order and rebuilds the adapter, so loadAdapter and clearOrder
 * need the view to exist. buildOrderRequest turns the current lines into one summed line per group
 * of matching sales and hands them to OrderManager to build a send request.
 */
package com.ellavio.mpos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adapters.GKSSentItemsAdapterListener;
import com.ellavio.mpos.adapters.GKSSentItemsRecyclerAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.Modifier;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderBasketGksSentFragment extends Fragment implements GKSSentItemsAdapterListener {
    /**
     * Rebuilt on every loadAdapter call that finds an order and null until then, so getItems and
     * notifyAdapter check it before use.
     */
    public GKSSentItemsRecyclerAdapter adapter;
    private String tableId;
    private OrderEntity order;
    private RecyclerView recyclerView;
    private View rootView;
    /**
     * Set by newInstance, or by onCreate from the parent fragment when the page was re-created.
     */
    private GKSConfirmItemsListener listener;
    private CustomTextView emptyText;

    public OrderBasketGksSentFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the framework re-created reports to the basket that holds it.
        if (listener == null) {
            // Casting a null parent gives a null listener; a parent that does not implement
            // GKSConfirmItemsListener makes the cast throw.
            listener = (GKSConfirmItemsListener) getParentFragment();
        }
    }



    /**
     * Two sales match when the first has a non-null article id equal to the second's. If both
     * modifier lists are non-null, they must also have the same size, and every modifier of the
     * first must find a partner in the second. A partner is equal by article id ignoring case, or
     * else by both description and value description ignoring case. When either list is null, the
     * article id alone decides. For example, two lines of one article, each with one modifier of
     * equal description and value, match even if only one of those modifiers has an article id.
     */
    private boolean isSameSale(TableSale tableSale1, TableSale tableSale2) {
        boolean isMatch = false;
        if (tableSale1.getArticleId() != null && tableSale1.getArticleId().equals(tableSale2.getArticleId())) {
            isMatch = true;
            if(tableSale1.getModifiers()!=null && tableSale2.getModifiers()!=null) {
                isMatch = tableSale1.getModifiers().size() == tableSale2.getModifiers().size();
                if(isMatch) {
                    for (Modifier tableSale1Modifier : tableSale1.getModifiers()) {
                        boolean foundMatch = false;
                        for (Modifier tableSale2Modifier : tableSale2.getModifiers()) {
                            if((tableSale1Modifier.getArticleId() != null && tableSale2Modifier.getArticleId() != null && tableSale1Modifier.getArticleId().equalsIgnoreCase(tableSale2Modifier.getArticleId()))
                                    || (tableSale1Modifier.getArticleModifierDescription().equalsIgnoreCase(tableSale2Modifier.getArticleModifierDescription()) &&
                                    tableSale1Modifier.getArticleModifierValueDescription().equalsIgnoreCase(tableSale2Modifier.getArticleModifierValueDescription()))) {
                                foundMatch = true;
                                break;
                            }
                        }
                        if (!foundMatch) {
                            isMatch = false;
                            break;
                        }
                    }
                }
            }
        }
        return isMatch;
    }




    private void setupViews() {
        // Runs from onCreateView, so rootView is already inflated; whether the empty text shows is
        // decided later by updateEmptyState.
        emptyText = (CustomTextView)rootView.findViewById(R.id.empty_text);
        emptyText.setText(LanguageManager.getInstance().getNoItemsText());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);


        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);



    }

    /**
     * Creates a page for the table; the id goes into the arguments so that a re-created page still
     * finds it in onCreateView.
     */
    public static OrderBasketGksSentFragment newInstance(String tableId,
                                                         GKSConfirmItemsListener listener) {

        Bundle bundle = new Bundle();

        bundle.putString("SelectedTableId", tableId);

        OrderBasketGksSentFragment f = new OrderBasketGksSentFragment();
        // The listener is held only in the field, not in the bundle, which is why onCreate falls
        // back to the parent fragment.
        f.setListener(listener);
        f.setArguments(bundle);

        return f;
    }

    /**
     * Does nothing before setupViews has run; otherwise it needs a non-null order, which
     * loadAdapter checks before calling it.
     */
    private void updateEmptyState(){
        if ( emptyText!=null) {
            if (order.getTableSales().isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    public SendPosOrderRequest buildOrderRequest(){

        // Works on a copy of the order's lines, so grouping can remove entries without touching
        // the order itself.
        List<TableSale> removed = new ArrayList<>(order.getTableSales());
        Map<String,List<TableSale>> map = new HashMap<>();


        ArrayList<TableSale> tableSaleList = new ArrayList<>();


        // Each pass takes the first remaining sale and gathers every other remaining sale that
        // isSameSale accepts into its group. It then removes that group from the copy before the
        // next pass.
        while(removed.size()!=0){
            TableSale tableSale = removed.get(0);
            tableSaleList.add(tableSale);

            // The key is the group's index, then the article id followed by each modifier's
            // description and value description.
            String key = map.size() + ":" + tableSale.getArticleId();
            if(tableSale.getModifiers()!=null&&tableSale.getModifiers().size()>0){
                for(Modifier m:tableSale.getModifiers()){
                    key = key + m.getArticleModifierDescription()+m.getArticleModifierValueDescription();
                }
                map.put(key,new ArrayList<>());
                map.get(key).add(tableSale);
            }
            else{
                map.put(key,new ArrayList<>());
                map.get(key).add(tableSale);
            }
            // The first sale's own entry is skipped by the id check, so it is counted once;
            // because ids are compared with equals, the first sale needs a non-null id.
            for(int i = 0;i<removed.size();i++) {
                TableSale tableSale2 = removed.get(i);
                if (!tableSale.getId().equals(tableSale2.getId())){
                    if (isSameSale(tableSale, tableSale2)) {
                        map.get(key).add(tableSale2);
                        tableSaleList.add(tableSale2);
                    }
                }
            }
            removed.removeAll(tableSaleList);

            // Emptied so that the same list can collect the summed lines below.
            tableSaleList.clear();

        }


        // HashMap iteration order decides the order of the summed lines, not the order of the
        // original sales.
        for(String key:map.keySet()){
            int total = 0;
            for(TableSale tableSale:map.get(key)){
                total = total + tableSale.getQuantity();
            }
            // Groups whose quantities cancel out are left out. For example, three matching lines
            // with quantities 2, 1 and -3 sum to 0 and add nothing, while quantities 2 and 1 give
            // one copy of the first line with quantity 3.
            if(total!=0) {
                // The deep copy is changed, not the order's own line; its id is cleared after
                // makeAllQuantityNegative is applied.
                TableSale tableSale = (TableSale) com.ellavio.mpos.utils.Utils.deepCopy(map.get(key).get(0));
                tableSale.setQuantity(total);
                tableSale.makeAllQuantityNegative();
                tableSale.setId(null);

                tableSaleList.add(tableSale);
            }

        }

        return OrderManager.getInstance().buildSendOrderRequestForSales(tableSaleList, tableId);
    }

    public ArrayList getItems() {

        // Returns the adapter's zero-quantity sales, or an empty list while no adapter has been
        // built.
        ArrayList removedTableSales = new ArrayList();

        if (adapter != null) {

            removedTableSales = adapter.getZeroQuantitySales();
        }


        return removedTableSales;
    }

    public void notifyAdapter(){
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }

    public void clearOrder() {
        // The null lasts only until loadAdapter reads the order again from OrderManager.
        this.order = null;
        loadAdapter();
    }

    /**
     * When OrderManager has no order for the table, the previous adapter and empty state stay as
     * they were.
     */
    public void loadAdapter(){

        EventLogManager.getInstance(getActivity()).logEvent(11, OrderBasketGksSentFragment.class.getSimpleName() + " - setAdapter : " + Utils.getCallerLineNumber());

        order = OrderManager.getInstance().getOrderEntity(tableId);

        if (order!=null) {
            updateEmptyState();

            adapter = null;

            // A new adapter is made on each call, with this fragment as its listener, so its
            // callbacks come back through the methods below.
            adapter = new GKSSentItemsRecyclerAdapter(getActivity(), (OrderActivity)getActivity(), order, this, tableId);

            recyclerView.setAdapter(adapter);
        }
    }

    public void setListener(GKSConfirmItemsListener listener) {
        this.listener = listener;
    }

    /**
     * This and the callbacks below forward to the listener and then redraw every row; they are
     * invoked by the adapter, so the adapter is already set.
     */
    @Override
    public void onItemAction(MenuButton action, TableSale tableSale, OrderEntity orderEntity, int quantiny) {
        listener.onItemAction(action,tableSale,orderEntity,quantiny);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToPosition(int i) {
        recyclerView.smoothScrollToPosition(i);
    }

    @Override
    public void onSelectAll(boolean checked) {
        listener.onSelectAll(checked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOrderUpdated(OrderEntity orderEntity){
        listener.onOrderUpdated(orderEntity);
        adapter.notifyDataSetChanged();
    }


    /**
     * Unlike the other callbacks, a sent order does not redraw the list.
     */
    @Override
    public void onOrderSent(SendPosOrderRequest sendPosOrderRequest){
        listener.onOrderSent(sendPosOrderRequest);
    }
    @Override
    public void onPartialToggle(boolean checked){
        listener.onPartialToggle(checked);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onOrderChanged(OrderEntity orderEntity){
        listener.onOrderChanged(orderEntity);
        adapter.notifyDataSetChanged();
    }


    /**
     * Request code 0 with result 1 closes the host activity and plays the backward transition; any
     * other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 0 && resultCode == 1) {
            getActivity().finish();
            Global.applyBackwardTransition(getActivity());

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sent_order, container, false);
        // The arguments are expected to hold the id, as newInstance puts it there.
        tableId = getArguments().getString("SelectedTableId");

        EventLogManager.getInstance(getActivity()).logEvent(9, OrderBasketGksSentFragment.class.getSimpleName());

        setupViews();

		setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventLogManager.getInstance(getActivity()).logEvent(10, OrderBasketGksSentFragment.class.getSimpleName());

    }


    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getInstance().setCurrentScreen(this.getClass().getSimpleName(), getActivity());
        // Reloads the order and rebuilds the adapter each time the page resumes. The extra notify
        // redraws the previous adapter when no order is found.
        loadAdapter();
        notifyAdapter();
    }



    // Receives the actions performed on the sent items.
    public interface GKSConfirmItemsListener {
        /**
         * Each method receives the call of the same name from this fragment's adapter callbacks.
         */
        void onItemAction(MenuButton action,TableSale tableSale,OrderEntity orderEntity, int quantiny);
        void onSelectAll(boolean checked);
        void onOrderUpdated(OrderEntity orderEntity);
        void onOrderSent(SendPosOrderRequest sendPosOrderRequest);
        void onPartialToggle(boolean checked);
        void onOrderChanged(OrderEntity orderEntity);

    }

}
