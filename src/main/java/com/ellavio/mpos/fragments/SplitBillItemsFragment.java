/*
 * Lets a waiter choose items and quantities from a table's order and send just those to checkout
 * as a separate bill. onCreateView copies the order's sales, seeds every selected quantity with
 * the full quantity, and binds the list. onResume registers an order-updated receiver and reloads.
 * Reloading re-syncs the sales with a fresh order copy and clamps selected quantities. Tapping the
 * ripple button deep-copies the selected sales at their selected quantities and builds a basket
 * and a recalculation request carrying waiter context. It then runs the request on a background
 * executor. The handler opens checkout when recalculation succeeds, and result code 1 from
 * checkout finishes the host activity with that same code.
 */
package com.ellavio.mpos.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adapters.SplitBillItemAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentSplitBillItemsBinding;
import com.ellavio.mpos.asynctasks.RecalculateBasketAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.RippleView;
import com.ellavio.mpos.entities.Basket;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.WaiterPadContext;
import com.ellavio.mpos.entities.reqres.RecalculateBasketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

public class SplitBillItemsFragment extends Fragment implements SplitBillItemAdapter.SplitBillItemListener {

    /**
     * Registered in onResume and unregistered and nulled in onPause. The null check therefore
     * keeps at most one registration alive per resume.
     */
    private BroadcastReceiver receiver;
    private FragmentSplitBillItemsBinding binding;
    private OrderEntity order;
    private ArrayList sales;
    private String tableId;
    private SplitBillItemAdapter adapter;
    private CommonDialog dialog;
    protected RecalculateBasketAsync recalcTask;
    /**
     * Built by the ripple listener, then replaced in the handler by the version synced with the
     * server response before it is sent to checkout.
     */
    protected RecalculateBasketRequest recalcRequest;
    protected Basket basket;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates the
     * fragment. The recalculation task posts its result here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 96: basket recalculated, 97: recalculation failed
            switch (msg.what) {
                case 96:
                    // On success msg.obj must be a RecalculateBasketResponse. The request is
                    // synced with it before both are handed to checkout.
                    RecalculateBasketResponse recalculateBasketResponse = (RecalculateBasketResponse) msg.obj;
                    recalcRequest = OrderManager.getInstance().syncBasketSales(recalcRequest, recalculateBasketResponse);
                    Intent intent = new Intent(getActivity(), CheckoutActivity.class);
                    intent.putExtra(Global.tableIdKey, tableId);
                    intent.putExtra(Global.recalculateBasketRequestKey, recalcRequest);
                    intent.putExtra(Global.recalculateBasketResponseKey, recalculateBasketResponse);
                    intent.putExtra("from", "split_bill");
                    // Request code 0 is the one onActivityResult checks for.
                    startActivityForResult(intent, 0);
                    Global.applyBackwardTransition(getActivity());
                    break;
                case 97:
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSomethingWentWrong(), null).show();
                    break;
                default:
                    break;
            }
        }
    };

    private void setupViews() {
        // Seeding every row with its full quantity means selecting a row without adjusting it
        // takes the whole line.
        for (Object object : sales) {
            TableSale sale = (TableSale) object;
            sale.setSelectedQuantity(sale.getQuantity());
        }

        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        binding.itemsList.setLayoutManager(mgr);
        binding.itemsList.setNestedScrollingEnabled(false);
        adapter = new SplitBillItemAdapter(getActivity(), sales, this);
        binding.itemsList.setAdapter(adapter);

        binding.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            // Worked example: a selected sale with quantity 4 and selected quantity 1 becomes a
            // copy with quantity 1, and the sale shown in the list keeps 4.
            private ArrayList collectSelectedItems() {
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

            @Override
            public void onComplete(RippleView rippleView) {
                ArrayList filteredSales = collectSelectedItems();
                // An empty selection only shows a toast; no basket or request is built.
                if (filteredSales.size() > 0) {
                    basket = OrderManager.getInstance().buildBasket(filteredSales);
                    // The basket field is assigned before the network check, so it is set even
                    // when the offline dialog is shown.
                    if (!NetworkManager.getInstance().isNetworkAvailable()) {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                    } else {
                        recalcRequest = OrderManager.getInstance().buildRecalculateRequestForCustomer(basket, tableId);

                        WaiterPadContext waiterPadContext = new WaiterPadContext();
                        waiterPadContext.setEmployeeId(Prefs.getString("selected_cashier"));
                        waiterPadContext.setMacId(Utils.getWlanMacAddress());
                        waiterPadContext.setPointOfSaleId(Prefs.getString("selected_point_of_sale"));
                        // The table id goes into the context only when tables are in use, which is
                        // when the without-table preference is off.
                        if (!Prefs.getBoolean("without_table_preference")) {
                            waiterPadContext.setSalesZoneTableId(tableId);
                        }
                        recalcRequest.setWaiterPadContext(waiterPadContext);

                        recalcTask = new RecalculateBasketAsync(getActivity(), handler, tableId, null);
                        // Running on THREAD_POOL_EXECUTOR lets this task run alongside others
                        // instead of queuing behind them on the default serial executor.
                        recalcTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalcRequest);
                    }
                } else {
                    Utils.showLongToast(LanguageManager.getInstance().getSelectItemCheckout());
                }
            }
        });

        // Starts at a zero price; reloadSales, which runs on every resume, replaces it with the
        // adapter's formatted total.
        binding.taxText.setText(LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(0.0));
        updateTotals();
        setupListeners();
    }

    private void reloadSales() {
        order = OrderManager.getInstance().getOrderCopy(tableId);
        // The current list is passed with the fresh order copy so the two can be reconciled, and
        // the field takes whatever list comes back.
        sales = OrderManager.getInstance().syncSalesWithEntity(order, sales);
        // When tables are in use and the table now reports AVAILABLE, the already-checked-out
        // dialog is shown.
        if (!Prefs.getBoolean("without_table_preference") && SectionManager.getInstance().getTableById(tableId).getTableStatus() == TableStatus.AVAILABLE) {
            showReleaseTableDialog();
        }
        for (Object object : sales) {
            TableSale sale = (TableSale) object;
            // Worked example: if a sale's quantity drops to 3 while its selected quantity is 4,
            // the selected quantity resets to 3. A selected quantity of 0 is also reset to the
            // full quantity.
            if (sale.getSelectedQuantity() == 0 || sale.getSelectedQuantity() > sale.getQuantity()) {
                sale.setSelectedQuantity(sale.getQuantity());
            }
        }
        adapter.notifyDataSetChanged();
        binding.taxText.setText(LanguageManager.getInstance().getSuffixWithSpace() + adapter.getFormattedTotal());
        updateTotals();
    }

    private void updateTotals() {
        // The fee line uses OrderManager's selected total for the table. The tax line uses the
        // adapter's own total.
        binding.feeText.setText(LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(OrderManager.getInstance().getSelectedTotal(tableId, false).doubleValue()));
        binding.titleText.setText(LanguageManager.getInstance().getSelectItemCheckout());
        binding.amountText.setText(LanguageManager.getInstance().getTotalAmount());
        binding.subtitleText.setText(LanguageManager.getInstance().getSplitBillAmount());
    }

    private void setupListeners() {
        // A footer tap forwards to performClick, which toggles the checkbox and so runs the
        // select-all listener below.
        binding.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.selectAllCheckBox.performClick();
            }
        });

        binding.selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Sets only the selected flag on every sale; selected quantities are left as they
                // are.
                for (int index = 0; index < sales.size(); index++) {
                    ((TableSale) sales.get(index)).setSelected(b);
                }
                adapter.notifyDataSetChanged();
                binding.taxText.setText(LanguageManager.getInstance().getSuffixWithSpace() + adapter.getFormattedTotal());
            }
        });
    }

    private void showReleaseTableDialog() {
        // The guard stops a second dialog from stacking when reloadSales runs again, from onResume
        // or from the receiver, while one is still showing.
        if (!(dialog != null && dialog.isShowing())) {
            dialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAlreadyCheckout(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    // Without tables, the host is finished and the order screen reopens. Otherwise
                    // the table's cached order is cleared before returning to the dashboard.
                    if (Prefs.getBoolean("without_table_preference")) {
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), OrderActivity.class);
                        intent.putExtra("from", "login");
                        startActivity(intent);
                    } else {
                        OrderManager.getInstance().clearCachedOrder(tableId);
                        Intent intent = new Intent(getActivity(), DashboardActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                        Global.applyBackwardTransition(getActivity());
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the checkout started with request code 0 is passed up to the host
        // activity, which then finishes.
        if (requestCode == 0 && resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
            Global.applyBackwardTransition(getActivity());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.applySavedLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSplitBillItemsBinding.inflate(inflater, container, false);
        EventLogManager.getInstance(getActivity()).logEvent(9, SplitBillItemsFragment.class.getSimpleName());
        // This fragment reads its id under tableIdKey.
        tableId = getArguments().getString(Global.tableIdKey);
        order = OrderManager.getInstance().getOrderCopy(tableId);
        // With no order for the table, the screen still builds, over an empty sale list.
        if (order != null) {
            sales = OrderManager.getInstance().getSaleListCopy(order);
        } else {
            sales = new ArrayList<>();
        }
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).logEvent(10, SplitBillItemsFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            // Unregistering on pause stops order-updated broadcasts from reloading the list while
            // the fragment is in the background.
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getScreenTracker().trackScreen(getClass().getSimpleName(), getActivity());


        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(getString(R.string.order_updated_action));
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The comparison ignores case, so only this action triggers a reload.
                    if (intent.getAction().equalsIgnoreCase(getString(R.string.order_updated_action))) {
                        reloadSales();
                    }
                }
            };
            getActivity().registerReceiver(receiver, filter);
        }

        // Runs on every resume, including the first, so the initial load and broadcast-driven
        // reloads share the same clamping and table-status check.
        reloadSales();
    }

    @Override
    public void onItemsChanged() {
        binding.taxText.setText(LanguageManager.getInstance().getSuffixWithSpace() + adapter.getFormattedTotal());
        binding.footerLayout.setOnClickListener(null);
        binding.selectAllCheckBox.setOnCheckedChangeListener(null);
        if (adapter.areAllSelected()) {
            binding.selectAllCheckBox.setChecked(true);
        } else {
            binding.selectAllCheckBox.setChecked(false);
        }
        setupListeners();
    }
}
