/*
 * Shows a table's unsent lines, read from OrderManager's cached order, in a one-column list backed
 * by GKSUnsentItemsRecyclerAdapter. A header can hold a select-all checkbox and an "n/m selected"
 * counter for partial confirmation. The view binding is made in onCreateView, setupViews wires the
 * layout and checkbox in onViewCreated, onResume rebuilds the adapter, and onDestroyView drops the
 * binding. Every method that touches the binding or the adapter therefore needs a live view and a
 * loaded adapter. Adapter callbacks are passed on to a GKSNotConfirmItemsListener, while
 * mergeSales and addMatchingSales sum cached quantities per id or article id and append adjusted
 * copies to the cached lines.
 */
package com.ellavio.mpos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.GKSUnsentItemsAdapterListener;
import com.ellavio.mpos.adapters.GKSUnsentItemsRecyclerAdapter;
import com.ellavio.mpos.adyen.databinding.FragmentUnsentOrderBinding;
import com.ellavio.mpos.entities.ErrorCollection;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hamcrest.Matcher;
import org.hamcrest.Matchers;

public class OrderBasketGksUnsentFragment extends Fragment implements GKSUnsentItemsAdapterListener {
    private GKSUnsentItemsRecyclerAdapter adapter;
    private String tableId;
    private OrderEntity order;

    private GKSNotConfirmItemsListener listener;

    private FragmentUnsentOrderBinding binding;

    /**
     * True until loadAdapter first finds an order; while it is true, refreshOrder resets the
     * checkbox and counter itself.
     */
    private boolean initial = true;
    /**
     * Raised around checkbox changes made from code, so that onConfirmToggled ignores them.
     */
    private boolean suppressCallback = false;

    /**
     * The framework re-creates fragments through this empty constructor; onCreate then takes the
     * table id from the arguments and the listener from the basket that holds the page.
     */
    public OrderBasketGksUnsentFragment() {}

    /**
     * Sets tableId directly so it is known before onCreate; the copy in the arguments is what a
     * re-created page reads back.
     */
    public OrderBasketGksUnsentFragment(String tableId, GKSNotConfirmItemsListener listener) {
        this.tableId = tableId;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putString("SelectedTableId", tableId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null listener means the page was re-created through the empty constructor. The parent
        // fragment must implement GKSNotConfirmItemsListener or the cast throws.
        if (listener == null) {
            tableId = requireArguments().getString("SelectedTableId");
            listener = (GKSNotConfirmItemsListener) getParentFragment();
        }
    }

    private void setupViews() {

        binding.primaryText.setText((LanguageManager.getInstance().getNoItemsText()));

        // A single vertical span makes the staggered grid behave as a plain list.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        // Express tables, like tables SectionManager does not know, never show the confirm
        // checkbox. Other tables show the selection header only when the
        // "partial-order_confirmation" preference is on.
        SectionTable table = SectionManager.getInstance().getTableById(tableId);
        if (table != null && !table.isExpressTable()) {
            if (Prefs.getBoolean("partial-order_confirmation"))
                binding.contentLayout.setVisibility(View.VISIBLE);
            else
                binding.contentLayout.setVisibility(View.GONE);
        } else
            binding.checkBox.setVisibility(View.GONE);

        // The listener is registered even when the checkbox is hidden.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onConfirmToggled(buttonView, isChecked));

    }

    private void onConfirmToggled(CompoundButton buttonView, boolean isChecked) {

        // Set while the checkbox is changed from code. Without this guard, updateSelectionText
        // would run selectAll or clearSelection and overwrite the user's partial selection.
        if (suppressCallback) {
            return;
        }

        // A manual toggle selects or clears every line, then redraws all rows.
        if (isChecked) {
            adapter.selectAll();
        } else {
            adapter.clearSelection();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the adapter with the selected count. The box is ticked only when every line is
     * selected: 3 of 3 ticks it and 2 of 3 clears it; with no lines, 0 of 0 also ticks it.
     */
    private void updateSelectionText(int count) {
        binding.secondaryText.setText(count + "/" + order.getTableSales().size() + " selected");

        // Raised before setChecked so the change listener returns at once. It is lowered right
        // afterwards, or manual toggles would be ignored too.
        suppressCallback = true;

        binding.checkBox.setChecked(count == order.getTableSales().size());

        suppressCallback = false;
    }

    // Returns the first error collection whose sale article id is accepted by the matcher.
    public static synchronized <T> T findMatching(Matcher<?> matcher, Iterable<T> iterable)
    {
        // A null iterable, a null iterator or no match all give null.
        if (iterable == null)
        {
            return null;
        }
        Iterator<T> iterator = iterable.iterator();
        if (iterator == null)
        {
            return null;
        }
        while (iterator.hasNext())
        {
            T item = iterator.next();
            // Each element is cast to ErrorCollection and must have a non-null table sale; the
            // matcher is applied to that sale's article id. The method is synchronized on the
            // class, so calls from different instances wait for each other.
            if (matcher.matches(((ErrorCollection)item).getTableSale().getArticleId())){
                return item;
            }
        }
        return null;
    }


    public void addMatchingSales(List<ErrorCollection> errorCollections){
        // The table must be in the cache; the lines are read again here rather than taken from the
        // field.
        order = OrderManager.getInstance().getOrderFromCache(tableId);
        List<TableSale> removed = order.getTableSales();
        TableSale tableSale;
        // The size is taken before any copies are appended, so the loops below never visit the new
        // lines.
        int size = removed.size();
        // Sums quantities per article id; lines without an article id share the null key.
        Map<String,Integer> map = new HashMap<>();
        for(int i =0;i<size;i++) {
            if(map.containsKey(removed.get(i).getArticleId()))
                map.put(removed.get(i).getArticleId(),map.get(removed.get(i).getArticleId())+removed.get(i).getQuantity());
            else
                map.put(removed.get(i).getArticleId(),removed.get(i).getQuantity());
        }
        // For each article, the template is the first line with that article id whose id has a
        // matching error. The null key never finds a template and is skipped.
        for(String key:map.keySet()){
            tableSale=null;
            for(int i =0;i<size;i++) {
                if(removed.get(i).getArticleId()!=null) {
                    // equalTo matches only when the error's article id equals this sale's
                    // article id, so sale "12" does not match error "123".
                    if (findMatching(Matchers.equalTo(removed.get(i).getArticleId()), errorCollections) != null&&removed.get(i).getArticleId().equals(key)) {
                        tableSale = removed.get(i);
                        break;
                    }
                }
            }
            // Any non-zero sum appends a deep copy of the template, with the summed quantity and
            // after makeAllQuantityNegative, to the end of the cached list. For example, lines of
            // article A with quantities 2 and 1, plus an error for A, add one copy with quantity 3
            // before that call; a sum of 0 adds nothing.
            if(tableSale!=null) {
                if(map.get(key)>0) {
                    tableSale = (TableSale) com.ellavio.mpos.utils.Utils.deepCopy(tableSale);
                    tableSale.setQuantity(map.get(key));
                    tableSale.makeAllQuantityNegative();
                    removed.add(tableSale);
                }
                else if(map.get(key)<0) {
                    tableSale = (TableSale) com.ellavio.mpos.utils.Utils.deepCopy(tableSale);
                    tableSale.setQuantity(map.get(key));
                    tableSale.makeAllQuantityNegative();
                    removed.add(tableSale);
                }
            }
        }
        // Needs an adapter, so loadAdapter must already have run.
        adapter.notifyDataSetChanged();

    }

    /**
     * Follows the same steps as addMatchingSales, but groups by line id instead of article id and
     * skips the error check.
     */
    public List<TableSale> mergeSales(){
        order = OrderManager.getInstance().getOrderFromCache(tableId);
        List<TableSale> removed = order.getTableSales();
        TableSale tableSale;
        int size = removed.size();
        Map<String,Integer> map = new HashMap<>();
        for(int i =0;i<size;i++) {
            if(map.containsKey(removed.get(i).getId()))
                map.put(removed.get(i).getId(),map.get(removed.get(i).getId())+removed.get(i).getQuantity());
            else
                map.put(removed.get(i).getId(),removed.get(i).getQuantity());
        }
        // Lines with a null id never serve as a template, so their group is skipped. Two lines
        // with the same id and quantities 1 and 2 add one copy with quantity 3 before
        // makeAllQuantityNegative.
        for(String key:map.keySet()){
            tableSale=null;
            for(int i =0;i<size;i++) {
                if(removed.get(i).getId()!=null) {
                    if (removed.get(i).getId().equals(key)) {
                        tableSale = removed.get(i);
                        break;
                    }
                }
            }
            if(tableSale!=null) {
                if(map.get(key)>0) {
                    tableSale = (TableSale) com.ellavio.mpos.utils.Utils.deepCopy(tableSale);
                    tableSale.setQuantity(map.get(key));
                    tableSale.makeAllQuantityNegative();
                    removed.add(tableSale);
                }
                else if(map.get(key)<0) {
                    tableSale = (TableSale) com.ellavio.mpos.utils.Utils.deepCopy(tableSale);
                    tableSale.setQuantity(map.get(key));
                    tableSale.makeAllQuantityNegative();
                    removed.add(tableSale);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Returns the same list obtained from the cached order, now with the copies at its end.
        return removed;

    }

    /**
     * Uses the order held in the field, as loadAdapter last read it; the cache is not read again
     * here.
     */
    public void refreshOrder(){

        EventLogManager.getInstance(getActivity()).logEvent(11, OrderBasketGksUnsentFragment.class.getSimpleName() + " - refreshUnsentOrder : " + Utils.getCallerLineNumber());

        updateHeaderVisibility();

        SectionTable table = SectionManager.getInstance().getTableById(tableId);
        if (table != null && !table.isExpressTable()) {
            if (Prefs.getBoolean("partial-order_confirmation")) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                // Only before the first adapter load, the box is unchecked without running
                // onConfirmToggled. The counter then starts at 0, or the header hides when there
                // are no lines.
                if (initial) {
                    suppressCallback = true;

                    binding.checkBox.setChecked(false);

                    suppressCallback = false;

                    if (order != null && !order.getTableSales().isEmpty()) {
                        binding.secondaryText.setText("0/" + order.getTableSales().size() + " selected");
                    } else {
                        binding.contentLayout.setVisibility(View.GONE);
                    }
                }
            }
            else
                binding.contentLayout.setVisibility(View.GONE);
        }
        else {
            // Unknown or express tables hide both the checkbox and the header.
            binding.checkBox.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the adapter on every call. It passes the express flag and a callback that keeps the
     * counter and checkbox in step with the selection.
     */
    public void loadAdapter() {

        EventLogManager.getInstance(getActivity()).logEvent(11, OrderBasketGksUnsentFragment.class.getSimpleName() + " - setAdapter : " + Utils.getCallerLineNumber());

        order = OrderManager.getInstance().getOrderFromCache(tableId);
        SectionTable table = SectionManager.getInstance().getTableById(tableId);

        // With no cached order, the previous adapter stays on screen.
        if (order != null) {
            adapter = null;
            // From here on, refreshOrder no longer resets the checkbox.
            initial = false;
            adapter = new GKSUnsentItemsRecyclerAdapter(
                    getActivity(),
                    order.getTableSales(),
                    this, table == null || table.isExpressTable(),
                    (selectedCount) -> {
                        updateSelectionText(selectedCount);
                    }
            );

            binding.recyclerView.setAdapter(adapter);
        }
        // Whenever there are sales, the counter is reset to 0 here, and the header is shown only
        // where the preference and express check in setupViews allow it.
        if (order != null && !order.getTableSales().isEmpty()) {
            binding.secondaryText.setText("0/" + order.getTableSales().size() + " selected");
            binding.contentLayout.setVisibility(table != null && !table.isExpressTable() && Prefs.getBoolean("partial-order_confirmation") ? View.VISIBLE : View.GONE);
        } else {
            binding.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The unsent lines of the table, as the cached order holds them.
     */
    public List<TableSale> getItems() {
        // Expects a cached order for the table.
        return OrderManager.getInstance().getOrderFromCache(tableId).getTableSales();
    }

    /**
     * Replaces the cached unsent lines of the table and shows them.
     */
    public void setItems(List<TableSale> items) {
        OrderManager.getInstance().setTableSales(tableId, items);
        // Reloading rebuilds the adapter on the new lines and resets the counter to 0.
        loadAdapter();
    }

    /**
     * The primary text shows only while the table has an order in the cache.
     */
    public void updateHeaderVisibility(){
        if(!OrderManager.getInstance().isOrderInCache(tableId))
            binding.primaryText.setVisibility(View.GONE);
        else
            binding.primaryText.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onClearAll() {
        // This and the other callbacks forward to the listener; all of them except onItemButton
        // and scrollToPosition then redraw every row.
        listener.onClearAll();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemButton(MenuButton action, TableSale tableSale) {
        listener.onItemButton(action,tableSale);
    }

    @Override
    public void onQuantityChanged(double totalPrice) {
        listener.onQuantityChanged(totalPrice);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToPosition(int i) {
        binding.recyclerView.smoothScrollToPosition(i);
    }

    @Override
    public void onSubmit() {
        listener.onSubmit();
        adapter.notifyDataSetChanged();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 0 with result 1 closes the host activity with the backward transition; any
        // other result is ignored.
        if (requestCode == 0 && resultCode == 1) {
            getActivity().finish();
            Global.applyBackwardTransition(getActivity());

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        // tableId is not read here; it was set by the constructor or by onCreate.
        binding = FragmentUnsentOrderBinding.inflate(inflater, container, false);

        EventLogManager.getInstance(getActivity()).logEvent(9, OrderBasketGksUnsentFragment.class.getSimpleName());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventLogManager.getInstance(getActivity()).logEvent(10, OrderBasketGksUnsentFragment.class.getSimpleName());

        // Cleared so the destroyed view is no longer referenced; methods that use the binding must
        // wait for the next onCreateView.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getInstance().setCurrentScreen(this.getClass().getSimpleName(), getActivity());

        // Each resume rebuilds the adapter from the cache, which also resets the selection
        // counter.
        loadAdapter();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViews needs the binding created in onCreateView. A tableId unknown to SectionManager
        // is treated like an express table.
        setupViews();

        setHasOptionsMenu(true);

        // Runs after setupViews, so primaryText, which has just received its text, is shown or
        // hidden by the cache state.
        updateHeaderVisibility();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A re-created page casts its parent fragment to this type in onCreate.
     */
    public interface GKSNotConfirmItemsListener {
        void onClearAll();

        void onItemButton(MenuButton action, TableSale tableSale);

        void onQuantityChanged(double totalPrice);

        void onSubmit();
    }

}
