/*
 * Shows one table's basket as two pages, sent and unsent, and keeps the running total and the
 * action buttons in step with them. A tab strip (`binding.pager`, `TabsAdapter`) sits above a
 * content pager (`binding.secondPager`, `OrderBasketGksPagerAdapter`) that holds the two child
 * fragments. Those children call back into this fragment, which writes changed orders to
 * `OrderManager` and `CacheOrderManager` and redraws the total. `onCreateView` reads the table id
 * and wires the buttons. `onResume` then registers a table-status receiver, rebuilds both adapters
 * and reapplies the current page, and `onPause` unregisters the receiver. `sentOrder`,
 * `unsentOrder`, the static `itemQuantities` map and `allItemsConfirmed` are the shared state that
 * decides what `buttonTwo` does.
 */
package com.ellavio.mpos.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.activities.PrintingInstanceActivity;
import com.ellavio.mpos.adapters.OrderBasketGksPagerAdapter;
import com.ellavio.mpos.adapters.TabsAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentOverviewBinding;
import com.ellavio.mpos.controls.ChangeSettingsDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.MenuModifierDialog;
import com.ellavio.mpos.controls.OnCreateOptionMenuListener;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.Modifier;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.OrderOperationType;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.managers.CacheOrderManager;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderBasketGksFragment extends Fragment implements OrderBasketGksSentFragment.GKSConfirmItemsListener, OrderBasketGksUnsentFragment.GKSNotConfirmItemsListener, TabsAdapter.TabClickListener {

    /**
     * Static, so one map is shared by every instance. It is refilled from
     * `sentOrder.getAllItemsQuantity()` each time the sent page is selected and serves as the
     * baseline quantity per sale id. `updateSendButton` reads its values as `Integer`.
     */
    public static HashMap itemQuantities;
    private MenuButton selectedButton;
    private TableSale selectedSale;
    private OrderEntity sentOrder;
    private OrderEntity unsentOrder;
    private BroadcastReceiver configReceiver;
    private FragmentOverviewBinding binding;
    private OnCreateOptionMenuListener optionMenuListener;
    private OrderActivity.CurrentSelection currentSelection;
    private String tableId;
    private TableStatus tableStatus;
    private CommonDialog commonDialog;
    private ArrayList tabTitles;
    private TabsAdapter tabsAdapter;
    private MenuModifierDialog modifierDialog;
    private OrderBasketGksPagerAdapter pagerAdapter;
    /**
     * When true, `buttonTwo` checks the order out; when false, it sends the sent page's items as a
     * GKS order. `updateSendButton` sets it, and every `buttonTwo` click resets it to true.
     */
    private boolean allItemsConfirmed = true;

    /**
     * Sums each sale's `getTotalPriceOfSelectedQuantity`, passing the flag through unchanged. A
     * null entity gives an empty list and so a total of zero. The running sum goes through
     * `Utils.formatPrice` and is parsed back before each addition and again at the end, so
     * formatted values feed every step. For example, sales worth 2.5 and 3.25 give 0, then 2.5,
     * then 5.75.
     */
    private double calculateTotal(OrderEntity orderEntity, boolean forUnsentOrder) {
        List<TableSale> sales;
        if (orderEntity != null) {
            sales = orderEntity.getTableSales();
        } else {
            sales = new ArrayList<>();
        }
        double sum = 0f;
        for (int i = 0; i < sales.size(); i++) {
            // A cancelled sale with a positive quantity, whose article still has a menu button,
            // first gets that button's current unit price written into it. This changes the sale
            // object itself, not just the sum.
            if (sales.get(i).getQuantity() > 0 && sales.get(i).isCancelled() && MenuManager.getInstance()
                    .findButtonByArticleId(sales.get(i).getArticleId()) != null) {
                sales.get(i).setUnitPrice(MenuManager.getInstance()
                        .findButtonByArticleId(sales.get(i).getArticleId())
                        .getUnitPrice());

            }

            sum = Double.parseDouble(Utils.formatPrice(sum)) + (sales.get(i).getTotalPriceOfSelectedQuantity(forUnsentOrder));
        }

        return Double.parseDouble(Utils.formatPrice(sum));
    }

    /**
     * Set onclick listeners
     */

    private void setupViews() {

        // Index 0 is the sent title and index 1 the unsent title. Both adapters built in
        // `onResume` receive this same list, and `onPageSelected` maps page 0 to SENT and any
        // other page to UNSENT, so the order here must match.
        tabTitles = new ArrayList<>();
        tabTitles.add(LanguageManager.getInstance().getSentTabTitle());
        tabTitles.add(LanguageManager.getInstance().getUnsentTabTitle());

        // Stores each button's current drawable in its tag before any greying below changes how it
        // looks.
        binding.buttonTwo.setTag(binding.buttonTwo.getDrawable());
        binding.buttonSix.setTag(binding.buttonSix.getDrawable());
        binding.buttonFive.setTag(binding.buttonFive.getDrawable());
        binding.buttonFour.setTag(binding.buttonFour.getDrawable());

        // When the table exists and is AVAILABLE, and the without-table preference is off,
        // checkout, split and delete start greyed. `updateButtonsState` recomputes these on every
        // resume and status broadcast.
        if (SectionManager.getInstance()
                .getTableById(tableId) != null && SectionManager.getInstance()
                .getTableById(tableId)
                .getTableStatus() == TableStatus.AVAILABLE && !Prefs.getBoolean("without_table_preference")) {
            Utils.setImageViewGreyed(binding.buttonTwo, true);
            Utils.setImageViewGreyed(binding.buttonSix, true);
            Utils.setImageViewGreyed(binding.buttonFive, true);

        }

        // Clears the stored change amount before the activity asks to confirm deleting the order.
        binding.buttonFive.setOnClickListener(v -> {
            OrderManager.getInstance()
                    .setChangeAmount(null);
            ((OrderActivity) getActivity()).confirmDeleteOrder();
        });
        // If printing is not configured, only the settings prompt appears and nothing is sent.
        // Otherwise the unsent sales lose their ids, the activity is told the send came from the
        // unsent page, and sending goes through its customer check.
        binding.buttonThree.setOnClickListener(v -> {

            if (!PrintingManager.getInstance()
                    .isPrintingConfigured()) {
                showPrintingSettings();
            } else {

                // `addSaleToUnsent` uses ids holding a list position as markers inside the unsent
                // list. Clearing every id here means none of those markers travel with the order.
                clearAllIds();

                ((OrderActivity) getActivity()).setSendOrderCalledFrom(OrderActivity.SendOrderCalledFrom.UNSENT);
                ((OrderActivity) getActivity()).sendOrderAfterCustomerCheck(false);
            }
        });

        // With all items confirmed this is checkout. Otherwise every item of the sent child
        // fragment is appended to `sentOrder`'s sales, short ids are cleared, and the entity is
        // stored and sent as `SEND_ORDER_GKS`. Both branches end with the confirmed flag and the
        // checkout icon reset.
        binding.buttonTwo.setOnClickListener(v -> {
            if (allItemsConfirmed) {
                ((OrderActivity) getActivity()).checkoutOrder();
            } else {

                OrderBasketGksSentFragment fragment = pagerAdapter.getSentFragment();

                // Items are added to the list owned by `sentOrder`, so `sentOrder` must be
                // non-null by this point; `setCurrentSelection(SENT)` or a child callback loads
                // it.
                for (int i = 0; i < fragment.getItems()
                        .size(); i++) {
                    sentOrder.getTableSales()
                            .add((TableSale) fragment.getItems()
                                    .get(i));
                }


                // Runs after the append so the newly added items are included in the id clearing.
                clearTempIds();

                OrderManager.getInstance()
                        .putOrderEntity(tableId, sentOrder);
                ((OrderActivity) getActivity()).sendOrderEntity(sentOrder, true, OrderOperationType.SEND_ORDER_GKS);
            }
            // Reset after either branch; the next `updateSendButton` call can switch back to the
            // send icon.
            allItemsConfirmed = true;
            binding.buttonTwo.setImageResource(R.drawable.ic_checkout);


        });
        // This and `closeButton` both return the activity's own pager to its first page.
        binding.buttonSeven.setOnClickListener(v -> {
            ((OrderActivity) getActivity()).viewPager.setCurrentItem(0);
        });

        binding.buttonFour.setOnClickListener(v -> {
            ((OrderActivity) getActivity()).confirmClearBasket();

        });


        //bill split
        binding.buttonSix.setOnClickListener(v -> {
            ((OrderActivity) getActivity()).splitBill();

        });

        binding.closeButton.setOnClickListener(v -> {
            ((OrderActivity) getActivity()).viewPager.setCurrentItem(0);
        });
    }

    // Ids of five characters or fewer are temporary ones set in this screen
    private void clearTempIds() {
        // A null sales list leaves the order untouched. For example, ids "7" and "00042" are set
        // to null, while "104231", with six characters, is kept.
        if (this.sentOrder.getTableSales() == null) return;

        for (int i = 0; i < this.sentOrder.getTableSales()
                .size(); i++) {
            if (this.sentOrder.getTableSales()
                    .get(i)
                    .getId() != null && this.sentOrder.getTableSales()
                    .get(i)
                    .getId()
                    .length() <= 5) {
                this.sentOrder.getTableSales()
                        .get(i)
                        .setId(null);
            }
        }

    }

    /**
     * Nulls every non-null id in `unsentOrder`'s sales. `unsentOrder` must already be loaded,
     * which `setCurrentSelection(UNSENT)` or `addSaleToUnsent` does.
     */
    private void clearAllIds() {
        for (int i = 0; i < unsentOrder.getTableSales()
                .size(); i++) {
            if (unsentOrder.getTableSales()
                    .get(i)
                    .getId() != null) {
                unsentOrder.getTableSales()
                        .get(i)
                        .setId(null);
            }
        }
    }

    /**
     * Two dialogs in a row: confirming the alert opens `ChangeSettingsDialog`, and confirming that
     * opens `PrintingInstanceActivity` with from=order. Cancelling does nothing, and no order is
     * sent on this path.
     */
    private void showPrintingSettings() {

        CommonDialog dialog = new CommonDialog(getActivity(),
                LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintingInstanceSelect(),

                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onConfirm() {

                        ChangeSettingsDialog settingsDialog = new ChangeSettingsDialog(getActivity(), true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
                            @Override
                            public void onConfirm() {

                                Intent intent = new Intent(getActivity(), PrintingInstanceActivity.class);
                                intent.putExtra("from", "order");
                                startActivity(intent);

                                Global.applyBackwardTransition(getActivity());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        settingsDialog.show();


                    }


                });
        dialog.show();
    }

    /**
     * Always shows the unsent order's total. It is formatted with `String.format("%.2f")`, which
     * follows the default locale, while most other label updates here use `Utils.formatPrice`.
     */
    private void updateTotalLabel() {
        OrderEntity orderEntity = unsentOrder;
        binding.titleText.setText(LanguageManager.getInstance()
                .getSuffixWithSpace() + String.format("%.2f",
                calculateTotal(orderEntity, true)));
    }

    /**
     * Builds a new dialog only when none is showing, so repeated status broadcasts do not stack
     * alerts. On confirm, without-table mode restarts `OrderActivity` as from login. Otherwise the
     * table's entity is taken out of `OrderManager` and the dashboard opens. Both paths finish
     * this activity.
     */
    private void showLeaveDialog() {
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance()
                    .getAlert(), LanguageManager.getInstance()
                    .getAlreadyCheckout(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    if (Prefs.getBoolean("without_table_preference")) {
                        Intent intent = new Intent(getActivity(), OrderActivity.class);
                        intent.putExtra("from", "login");
                        startActivity(intent);
                        getActivity().finish();
                        Global.applyBackwardTransition(getActivity());
                    } else {
                        OrderManager.getInstance()
                                .takeEntity(tableId);
                        Intent intent = new Intent(getActivity(), DashboardActivity.class);
                        intent.putExtra("from", "order");
                        startActivity(intent);
                        getActivity().finish();
                        Global.applyForwardTransition(getActivity());
                    }
                }
            });
            commonDialog.show();
        }
    }

    /**
     * With `allChecked` true, the send icon is shown and the flag cleared at once. Otherwise a
     * null list falls back to `sentOrder`'s sales, or to an empty list. The first sale whose
     * current quantity differs from its baseline in `itemQuantities` switches to send and stops
     * the loop. Reaching index `itemQuantities.size() - 1` with no mismatch shows the enabled
     * checkout icon. For example, with baseline {a:2, b:1} and sales a=2, b=1, the check at i=1
     * confirms; with a=3 it stops at i=0. An empty list changes nothing. Every sale id must be a
     * key in the map.
     */
    private void updateSendButton(List<TableSale> sentOrders, boolean allChecked) {
        if (!allChecked) {
            if (sentOrders == null) {
                sentOrders = sentOrder != null ? sentOrder.getTableSales() : new ArrayList<>();
            }
            for (int i = 0; i < sentOrders.size(); i++) {

                if (((int) itemQuantities.get(sentOrders.get(i)
                        .getId())) != sentOrders.get(i)
                        .getQuantity()) {
                    binding.buttonTwo.setImageResource(R.drawable.ic_send_order);
                    allItemsConfirmed = false;
                    break;
                }
                if (i == itemQuantities.size() - 1) {
                    binding.buttonTwo.setImageResource(R.drawable.ic_checkout_enabled);
                    allItemsConfirmed = true;
                }
            }
        } else {
            binding.buttonTwo.setImageResource(R.drawable.ic_send_order);
            allItemsConfirmed = false;
        }
    }

    /**
     * Rebuilds the tab adapter with `pos` as the selected tab. The tab pager's page is then set to
     * 0 for `pos` 0 or 1, and to `pos - 1` otherwise; for example, `pos` 2 gives page 1.
     */
    private void setSelection(int pos) {
        tabsAdapter = null;
        tabsAdapter = new TabsAdapter(getActivity(), tabTitles, pos, this);
        binding.pager.setAdapter(tabsAdapter);
        if (pos < 2) {
            binding.pager.setCurrentItem(0);
        } else {
            binding.pager.setCurrentItem(pos - 1);
        }
    }

    /**
     * Returns the first sale whose id equals the position written as a decimal string, such as id
     * "3" for position 3. It returns null when there is no match or no sale has an id.
     */
    public TableSale findSaleById(List<TableSale> list, int positionInList) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)
                    .getId() != null && list.get(i)
                    .getId()
                    .equals(String.valueOf(positionInList))) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Builds the request from the sent child fragment and shows `OrderManager`'s table total. It
     * then clears the voucher-applied flag on the stored entity, if one exists. The caller sends
     * the returned request.
     */
    public SendPosOrderRequest clearSentOrder() {
        SendPosOrderRequest request = pagerAdapter.getSentFragment()
                .buildOrderRequest();
        Log.d("Home", "1. clearAllSendOrder");

        double total = OrderManager.getInstance()
                .getTotalForTable(tableId, true);
        binding.titleText.setText(LanguageManager.getInstance()
                .getSuffixWithSpace() + Utils.formatPrice(total));
        OrderEntity order = OrderManager.getInstance()
                .getOrderEntity(tableId);
        if (order != null) {
            order.setVoucherCodeApplied(false);
        }
        return request;
    }

    /**
     * Hands the list to the unsent child, then redraws the total from `OrderManager`.
     */
    public void setUnsentSales(List<TableSale> itemsToBeSent) {
        pagerAdapter.getUnsentFragment()
                .setItems(itemsToBeSent);

        double totalCount = OrderManager.getInstance()
                .getTotalForTable(tableId, true);
        // A total that formats as "-0.00" is replaced with 0.00 so the label does not show a
        // negative zero.
        if (Utils.formatPrice(totalCount)
                .equals("-0.00")) {
            totalCount = 0.00;
        }
        binding.titleText.setText(LanguageManager.getInstance()
                .getSuffixWithSpace() + Utils.formatPrice(totalCount));

    }

    /**
     * Besides returning the unsent child's current items, this also refreshes the total label.
     */
    public List<TableSale> getUnsentSales() {
        List<TableSale> currentItems = pagerAdapter.getUnsentFragment()
                .getItems();


        double totalCount = OrderManager.getInstance()
                .getTotalForTable(tableId, true);

        if (Utils.formatPrice(totalCount)
                .equals("-0.00")) {
            totalCount = 0.00;
        }
        binding.titleText.setText(LanguageManager.getInstance()
                .getSuffixWithSpace() + Utils.formatPrice(totalCount));

        return currentItems;
    }

    /**
     * Reloads `unsentOrder` from the cache and finds the sale's index by `indexOf`, so the sale
     * must be in that list. For a positive quantity, a missing marker (a sale whose id is that
     * index) is created as a deep copy with quantity -1 and appended to the same list. An existing
     * marker is lowered only while marker plus original quantity stays above zero. For example,
     * with an original quantity of 3, the first call adds a marker at -1, and once the marker is
     * at -3 the sum is 0 and null is returned.
     */
    public TableSale addSaleToUnsent(TableSale sale) {


        unsentOrder = OrderManager.getInstance()
                .getOrderFromCache(tableId);


        int positionInOrder = unsentOrder.getTableSales()
                .indexOf(sale);

        List<TableSale> sentOrders = unsentOrder.getTableSales();

        TableSale sentSale = findSaleById(sentOrders, positionInOrder);
        if (sale.getQuantity() > 0) {
            if (sentSale == null) {
                sentSale = (TableSale) Utils.deepCopy(sentOrders.get(positionInOrder));
                sentSale.setQuantity(-1);
                sentSale.setId(String.valueOf(positionInOrder));
                sentOrders.add(sentSale);
                return sentSale;
            } else if (sentSale.getQuantity() + sentOrders.get(positionInOrder)
                    .getQuantity() > 0) {
                sentSale.decreaseNumOfItemByOneNegative();
                return sentSale;
            }
        }
        return null;
    }

    /**
     * `onClearAll`, `onItemButton`, `onQuantityChanged` and `onSubmit` all just redraw the unsent
     * total.
     */
    @Override
    public void onClearAll() {
        updateTotalLabel();
    }

    public void onSelectionCleared() {

    }

    @Override
    public void onItemButton(MenuButton item, TableSale sale) {
        updateTotalLabel();
    }

    /**
     * Stores the selection and persists the order before the modifier dialog opens. On selection,
     * a deep copy with the item id removed and the new modifiers is inserted right after
     * `itemPosition`, or appended when that is the last index or beyond. The entry at
     * `itemPosition` is then removed. For example, [A, B, C] with position 1 becomes [A, B, B', C]
     * and then [A, B', C]. Finally the send icon is forced on.
     */
    @Override
    public void onItemAction(MenuButton selectedButton, TableSale tableSale, OrderEntity sentOrder, int itemPosition) {
        this.selectedButton = selectedButton;
        selectedSale = tableSale;
        this.sentOrder = sentOrder;

        OrderManager.getInstance()
                .putOrderEntity(tableId, sentOrder);
        CacheOrderManager.getInstance().updateOrder(sentOrder);

        modifierDialog = new MenuModifierDialog(getActivity(), this.selectedButton, selectedSale,
                new MenuModifierDialog.MenuModifierListener() {
                    @Override
                    public void onModifiersSelected(ArrayList<Modifier> modifierItems) {
                        TableSale pastSale = (TableSale) Utils.deepCopy(selectedSale);
                        pastSale.removeItemId();
                        pastSale.setModifiers(modifierItems);

                        if (itemPosition + 1 >= sentOrder.getTableSales()
                                .size()) {
                            OrderBasketGksFragment.this.sentOrder.getTableSales()
                                    .add(pastSale);
                        } else {
                            OrderBasketGksFragment.this.sentOrder.getTableSales()
                                    .add(itemPosition + 1, pastSale);
                        }


                        selectedSale.setNumOfItemWithZero();
                        OrderBasketGksFragment.this.sentOrder.removeTableSalesItem(itemPosition);

                        updateSendButton(null, true);


                    }
                });
        modifierDialog.show();
    }

    /**
     * On the sent page the child list is refreshed first. `getTableById` must return a table here,
     * since its status is read without a null check. An AVAILABLE table greys checkout, split and
     * delete. Any other status ungreys the first two, lets the employee's delete permission decide
     * the third, and picks the checkout or send icon from `allItemsConfirmed`.
     */
    protected void updateButtonsState() {

        if (currentSelection == OrderActivity.CurrentSelection.SENT) {
            refreshSentOrderData();
        }
        if (SectionManager.getInstance()
                .getTableById(tableId)
                .getTableStatus() == TableStatus.AVAILABLE) {

            Utils.setImageViewGreyed(binding.buttonTwo, true);
            Utils.setImageViewGreyed(binding.buttonSix, true);
            Utils.setImageViewGreyed(binding.buttonFive, true);

        } else {
            Utils.setImageViewGreyed(binding.buttonTwo, false);
            Utils.setImageViewGreyed(binding.buttonSix, false);

            if (UserManager.getInstance()
                    .getUserEntity()
                    .getEmployeeConfiguration()
                    .isCanDeleteArticles()) {
                Utils.setImageViewGreyed(binding.buttonFive, false);
            } else {
                Utils.setImageViewGreyed(binding.buttonFive, true);
            }

            if (allItemsConfirmed) {
                binding.buttonTwo.setImageResource(R.drawable.ic_checkout);
            } else {
                binding.buttonTwo.setImageResource(R.drawable.ic_send_order);
            }
        }
    }

    /**
     * Moves only the content pager; its page-change listener then rebuilds the tabs and switches
     * the selection.
     */
    @Override
    public void onTabClick(int pos) {
        binding.secondPager.setCurrentItem(pos);

    }

    @Override
    public void onQuantityChanged(double quantity) {
        updateTotalLabel();
    }

    /**
     * Logs the call, then has the sent child reload its adapter, once the pager adapter and that
     * child exist.
     */
    public void refreshSentOrder() {
        EventLogManager.getInstance(getActivity())
                .logEvent(11, OrderBasketGksFragment.class.getSimpleName() +
                        " - refreshSendOrder : " + Utils.getCallerLineNumber());

        if (pagerAdapter != null && pagerAdapter.getSentFragment() != null) {
            pagerAdapter.getSentFragment()
                    .loadAdapter();
        }
    }

    /**
     * Only notifies the sent child's adapter rather than reloading it, then shows `sentOrder`'s
     * total when one is loaded.
     */
    public void refreshSentOrderData() {


        if (pagerAdapter != null && pagerAdapter.getSentFragment() != null) {
            EventLogManager.getInstance(getActivity())
                    .logEvent(11, OrderBasketGksFragment.class.getSimpleName() +
                            " - refreshSendOrderData : " + Utils.getCallerLineNumber());

            pagerAdapter.getSentFragment()
                    .notifyAdapter();

            if (sentOrder != null) {
                binding.titleText.setText(LanguageManager.getInstance()
                        .getSuffixWithSpace() + Utils.formatPrice(calculateTotal(sentOrder, false)));
            }
        }
    }

    /**
     * `onSelectAll` and `onPartialToggle` pass `checked` on: checked forces the send icon,
     * unchecked compares quantities against the baseline.
     */
    @Override
    public void onSelectAll(boolean checked) {
        updateSendButton(null, checked);
    }

    /**
     * Refreshes the unsent child and shows the unsent total, which is zero when `unsentOrder` is
     * null.
     */
    public void refreshUnsentOrder() {


        if (pagerAdapter != null && pagerAdapter.getUnsentFragment() != null) {
            pagerAdapter.getUnsentFragment()
                    .refreshOrder();


            binding.titleText.setText(LanguageManager.getInstance()
                    .getSuffixWithSpace() + Utils.formatPrice(calculateTotal(unsentOrder, true)));
        }
    }

    @Override
    public void onSubmit() {
        updateTotalLabel();
    }

    public void setOptionMenuListener(OnCreateOptionMenuListener optionMenuListener) {
        this.optionMenuListener = optionMenuListener;
    }

    /**
     * `onOrderUpdated` and `onOrderChanged` do the same thing. Each adopts the entity, stores its
     * computed total on it, and persists it to both managers. The label shows the raw double
     * without `formatPrice`, and the send icon is forced on. The entity must be non-null.
     */
    @Override
    public void onOrderUpdated(OrderEntity sentOrder) {

        this.sentOrder = sentOrder;
        this.sentOrder.setTotalAmount(calculateTotal(sentOrder, false));

        OrderManager.getInstance()
                .putOrderEntity(tableId, sentOrder);
        CacheOrderManager.getInstance().updateOrder(sentOrder);

        binding.titleText.setText(LanguageManager.getInstance()
                .getSuffixWithSpace() + this.sentOrder.getTotalAmount());

        updateSendButton(sentOrder.getTableSales(), true);


    }

    /**
     * Forwards the child's request to the activity as a `DELETE_ITEM_GKS` operation.
     */
    @Override
    public void onOrderSent(SendPosOrderRequest request) {
        ((OrderActivity) getActivity()).sendOrderToServer(request, true, OrderOperationType.DELETE_ITEM_GKS);
    }

    /**
     * SENT shows `rootLayout` and reloads `sentOrder` from `OrderManager`. UNSENT shows
     * `layoutTwo`, greys the clear-basket button when the table has no sales, loads `unsentOrder`
     * from the cache and reloads the unsent child. Each branch ends by showing its own total.
     */
    public void setCurrentSelection(OrderActivity.CurrentSelection currentSelection) {
        this.currentSelection = currentSelection;

        if (currentSelection == OrderActivity.CurrentSelection.SENT) {
            binding.rootLayout.setVisibility(View.VISIBLE);
            binding.layoutTwo.setVisibility(View.GONE);
            sentOrder = OrderManager.getInstance()
                    .getOrderEntity(tableId);


            if (sentOrder != null) {
                // Taking this snapshot on each selection resets the baseline that
                // `updateSendButton` compares against, so edits made afterwards show up as
                // mismatches.
                itemQuantities = sentOrder.getAllItemsQuantity();
                EventLogManager.getInstance(getActivity())
                        .logEvent(11, OrderBasketGksFragment.class.getSimpleName() +
                                " - setAdapter : SENT : " + Utils.getCallerLineNumber());
                refreshSentOrder();
                binding.titleText.setText(LanguageManager.getInstance()
                        .getSuffixWithSpace() + Utils.formatPrice(calculateTotal(sentOrder, false)));
            }


        } else {
            binding.rootLayout.setVisibility(View.GONE);
            binding.layoutTwo.setVisibility(View.VISIBLE);

            if (OrderManager.getInstance()
                    .hasSalesInTable(tableId)) {
                Utils.setImageViewGreyed(binding.buttonFour, false);

            } else {
                Utils.setImageViewGreyed(binding.buttonFour, true);
            }

            EventLogManager.getInstance(getActivity())
                    .logEvent(11, OrderBasketGksFragment.class.getSimpleName() +
                            " - setAdapter : UNSENT : " + Utils.getCallerLineNumber());
            unsentOrder = OrderManager.getInstance()
                    .getOrderFromCache(tableId);

            if (pagerAdapter != null && pagerAdapter.getUnsentFragment() != null) {
                pagerAdapter.getUnsentFragment()
                        .loadAdapter();

            }
            binding.titleText.setText(LanguageManager.getInstance()
                    .getSuffixWithSpace() + Utils.formatPrice(calculateTotal(unsentOrder, true)));
        }

    }

    @Override
    public void onPartialToggle(boolean checked) {
        updateSendButton(null, checked);
    }

    @Override
    public void onOrderChanged(OrderEntity sentOrder) {

        this.sentOrder = sentOrder;
        this.sentOrder.setTotalAmount(calculateTotal(sentOrder, false));

        OrderManager.getInstance()
                .putOrderEntity(tableId, sentOrder);
        CacheOrderManager.getInstance().updateOrder(sentOrder);

        binding.titleText.setText(LanguageManager.getInstance()
                .getSuffixWithSpace() + this.sentOrder.getTotalAmount());

        updateSendButton(sentOrder.getTableSales(), true);
    }

    /**
     * Moving the content pager to page 1 fires `onPageSelected` when the page changes, which
     * switches to UNSENT. The unsent child is then refreshed. `pagerAdapter` exists only after
     * `onResume`.
     */
    public void showUnsentPage() {
        EventLogManager.getInstance(getActivity())
                .logEvent(11, OrderBasketGksFragment.class.getSimpleName() +
                        " - setUnsentFragment : " + Utils.getCallerLineNumber());

        binding.secondPager.setCurrentItem(1);
        pagerAdapter.getUnsentFragment()
                .refreshOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 1 closes the activity; other results are ignored.
        if (requestCode == 0 && resultCode == 1) {
            getActivity().finish();
            Global.applyBackwardTransition(getActivity());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.applySavedLanguage();

        // A showing modifier dialog is rebuilt with the same button and `selectedSale`. The new
        // callback only sets the modifiers on `selectedSale`. It does not do the copy, insert and
        // remove from `onItemAction`, and it does not update the send button.
        if (modifierDialog != null && modifierDialog.isShowing()) {
            modifierDialog.dismiss();
            MenuButton button = modifierDialog.getMenuButton();
            modifierDialog = null;
            modifierDialog = new MenuModifierDialog(getActivity(), button, selectedSale,
                    new MenuModifierDialog.MenuModifierListener() {
                        @Override
                        public void onModifiersSelected(ArrayList<Modifier> modifierItems) {
                            OrderBasketGksFragment.this.selectedSale.setModifiers(modifierItems);
                        }
                    });
            modifierDialog.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The listener gets `Global.twoValue` to build the menu; the session item is hidden if
        // present.
        if (optionMenuListener != null) {
            optionMenuListener.onCreateOptionMenu(Global.twoValue, menu);
        }
        MenuItem session = menu.findItem(R.id.action_session);
        if (session != null) {
            session.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentOverviewBinding.inflate(inflater, container, false);

        EventLogManager.getInstance(getActivity())
                .logEvent(9, OrderBasketGksFragment.class.getSimpleName());
        // The arguments must carry the table id. `tableStatus` is captured as the baseline that
        // the status receiver compares against. The adapters are not created here but in
        // `onResume`.
        tableId = getArguments().getString(Global.tableIdKey);

        currentSelection = OrderActivity.CurrentSelection.SENT;
        tableStatus = SectionManager.getInstance()
                .getTableStatusById(tableId);

        setupViews();

        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventLogManager.getInstance(getActivity())
                .logEvent(10, OrderBasketGksFragment.class.getSimpleName());
    }


    @Override
    public void onPause() {
        super.onPause();
        // Nulling the receiver after unregistering lets `onResume` register a fresh one, and keeps
        // registrations paired with unregistrations.
        if (configReceiver != null) {
            getActivity().unregisterReceiver(configReceiver);
            configReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getInstance()
                .setCurrentScreen(getClass().getSimpleName(), getActivity());
        if (configReceiver == null) {

            IntentFilter filter = new IntentFilter();
            filter.addAction(getString(R.string.table_status_broadcast_action));

            // On a status broadcast, the table's current status is read. OCCUPIED always becomes
            // the new baseline. A status equal to the baseline only refreshes the buttons; any
            // other status shows the leave dialog, unless the activity has a navigation pending.
            // For example, baseline OCCUPIED then AVAILABLE differs and prompts to leave.
            configReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction()
                            .equalsIgnoreCase(getString(R.string.table_status_broadcast_action))) {
                        TableStatus curTableStatus = SectionManager.getInstance()
                                .getTableStatusById(tableId);
                        if (curTableStatus == TableStatus.OCCUPIED)
                            tableStatus = curTableStatus;

                        if (curTableStatus == tableStatus) {
                            updateButtonsState();
                        } else {
                            if (!((OrderActivity) getActivity()).pendingNavigation) {
                                showLeaveDialog();
                            }
                        }
                    }
                }
            };

            // The flags overload of `registerReceiver`, used from API 26 on, passes
            // `RECEIVER_NOT_EXPORTED`, so only this app's own broadcasts reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().registerReceiver(configReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(configReceiver, filter);
            }

        }


        // Both adapters are rebuilt on every resume, with tab 0 selected and the children held in
        // the child fragment manager.
        tabsAdapter = new TabsAdapter(getActivity(), tabTitles, 0, this);
        binding.pager.setAdapter(tabsAdapter);

        pagerAdapter = new OrderBasketGksPagerAdapter(getChildFragmentManager(), tabTitles, tableId, this, this);
        binding.secondPager.setAdapter(pagerAdapter);

        // Clearing first keeps repeated resumes from stacking page-change listeners on the content
        // pager.
        binding.secondPager.clearOnPageChangeListeners();

        binding.secondPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setSelection(i);


                if (i == 0) {
                    setCurrentSelection(OrderActivity.CurrentSelection.SENT);
                } else {
                    setCurrentSelection(OrderActivity.CurrentSelection.UNSENT);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Reapplies the last selection, which starts as SENT in `onCreateView`, and then
        // recomputes the button states for the current table status.
        setCurrentSelection(currentSelection);
        updateButtonsState();
    }

}
