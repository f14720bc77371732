/*
 * Shows one table's order basket as two pages in a ViewPager: sent items on page 0 and unsent
 * items on page 1, with a tab strip above them. The child fragments report edits through the
 * listener callbacks. This fragment then keeps the total text, the greyed state of the buttons and
 * the confirm icon in step, and hands sending, checkout, clearing and bill splitting to
 * OrderActivity. Shared state includes tableId, the sent order in currentOrder, the cached unsent
 * order, and a static quantity snapshot that decides whether confirm checks out or re-sends.
 * onCreateView reads the table id and wires the buttons, onResume registers a broadcast receiver
 * and rebuilds both adapters before refreshing, and onPause unregisters the receiver.
 */
package com.ellavio.mpos.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.activities.PrintingInstanceActivity;
import com.ellavio.mpos.adapters.OrderBasketPagerAdapter;
import com.ellavio.mpos.adapters.TabsAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.ChangeSettingsDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.MenuModifierDialog;
import com.ellavio.mpos.controls.OnCreateOptionMenuListener;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.OrderOperationType;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.managers.CacheOrderManager;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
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

public class OrderBasketFragment extends Fragment implements OrderBasketUnsentFragment.NotConfirmItemsListener, OrderBasketSentFragment
        .ConfirmItemsListener, TabsAdapter.TabClickListener {
    /**
     * Baseline per-item quantities, keyed by sale id, taken from
     * currentOrder.getAllItemsQuantity() when applySelection selects SENT. updateSendButton casts
     * its values to Integer and compares them with the live sale quantities. Being static, it is
     * shared by every instance of this fragment.
     */
    public static HashMap itemQuantities;
    private View rootView;
    private TextView totalText, titleText;
    private ImageView payButton, sendButton, menuButton, backButton, confirmButton, editButton, actionButton;
    private OnCreateOptionMenuListener optionMenuListener;
    private ViewPager orderPager, tabsPager;
    private String tableId;
    /**
     * unsentOrder is reloaded from the OrderManager cache whenever the unsent total is recomputed.
     * currentOrder is the sent order, replaced by applySelection, onOrderChanged, onOrderLoaded
     * and onButtonClicked.
     */
    private OrderEntity unsentOrder, currentOrder;
    /**
     * Status baseline read in onCreateView and moved to OCCUPIED whenever a broadcast reports
     * OCCUPIED. A broadcast reporting any other status that differs from it leads to the
     * table-released dialog.
     */
    private TableStatus lastTableStatus;
    private ArrayList tabTitles;
    private OrderBasketPagerAdapter pagerAdapter;
    /**
     * True while the sent sales still equal the itemQuantities snapshot. A confirm press checks
     * out when true and re-sends the merged order when false.
     */
    private boolean quantitiesMatch = true;
    /**
     * Decides whether updateTotalAmount shows the cached unsent total or the sent order total. It
     * starts as SENT in onCreateView and follows page selection afterwards.
     */
    private OrderActivity.CurrentSelection currentSelection;
    private MenuButton selectedButton;
    private MenuModifierDialog modifierDialog;
    private TableSale selectedSale;
    /**
     * Non-null exactly while a receiver is registered. Both registration paths skip when it is
     * already set, and both unregistration paths clear it, so at most one receiver is registered
     * at a time.
     */
    private BroadcastReceiver statusReceiver;
    private TabsAdapter tabsAdapter;
    /**
     * Kept so that repeated status broadcasts do not stack a second table-released dialog over one
     * that is still showing.
     */
    private CommonDialog activeDialog;

    /**
     * Needs rootView inflated and tableId read first, which is why onCreateView calls it only
     * after both.
     */
    private void initViews() {
        orderPager = rootView.findViewById (R.id.i);
        tabsPager = rootView.findViewById (R.id.h);
        totalText = rootView.findViewById (R.id.sd);
        titleText = rootView.findViewById (R.id.td);
        actionButton = rootView.findViewById (R.id.O2);
        payButton = rootView.findViewById (R.id.t3);
        sendButton = rootView.findViewById (R.id.s0);
        backButton = rootView.findViewById (R.id.y3);
        confirmButton = rootView.findViewById (R.id.Y);
        editButton = rootView.findViewById (R.id.P2);
        menuButton = rootView.findViewById (R.id.Oe);
        // The tags are set before any greying below, so each tag holds the drawable the layout
        // gave the button.
        confirmButton.setTag (confirmButton.getDrawable ());
        payButton.setTag (payButton.getDrawable ());
        editButton.setTag (editButton.getDrawable ());
        actionButton.setTag (actionButton.getDrawable ());
        sendButton.setTag (sendButton.getDrawable ());

        // The tab order (sent, then unsent) matches the pager pages that showSentPage (0) and
        // showUnsentPage (1) select.
        tabTitles = new ArrayList<> ();
        tabTitles.add (LanguageManager.getInstance ().getSentTabTitle ());
        tabTitles.add (LanguageManager.getInstance ().getUnsentTabTitle ());
        final SectionTable table = SectionManager.getInstance ().getTableById (tableId);
        // In table mode, a table still AVAILABLE starts with confirm, pay and edit greyed.
        // refreshSentOrder recomputes these three later. In no-table mode they are left untouched
        // here.
        if (!Prefs.getBoolean ("without_table_preference") && (table != null) && (table.getTableStatus () == TableStatus.AVAILABLE)) {
            Utils.setImageViewGreyed (confirmButton, true);
            Utils.setImageViewGreyed (payButton, true);
            Utils.setImageViewGreyed (editButton, true);
        }

        sendButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {                        // send
                // Send, confirm and pay all require configured printing. Without it they open the
                // printer prompt chain instead of acting.
                if (!PrintingManager.getInstance ().isPrintingConfigured ()) {
                    showPrintingSettings ();
                } else {
                    ((OrderActivity) getActivity ()).setSendOrderCalledFrom (OrderActivity.SendOrderCalledFrom.UNSENT);
                    ((OrderActivity) getActivity ()).sendOrderAfterCustomerCheck (false);
                }
            }
        });

        editButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {                        // delete order
                // Deleting needs the edit-order right. Without it a permission dialog appears
                // whose confirm does nothing.
                if (UserManager.getInstance ().getUserRights ().isEmployeeAllowedEditOrder ()) {
                    ((OrderActivity) getActivity ()).confirmDeleteOrder ();
                } else {
                    new CommonDialog (getActivity (), LanguageManager.getInstance ().getNoPermissionTitle (), LanguageManager.getInstance ().getEditOrderNotAllowedMessage (), new CommonDialog.CommonDialogListener () {
                        @Override
                        public void onConfirm() {
                        }
                    }).show ();
                }
            }
        });

        confirmButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {                               // confirm
                if (!PrintingManager.getInstance ().isPrintingConfigured ()) {
                    showPrintingSettings ();
                } else {
                    // A match means nothing changed on the sent page, so the activity simply
                    // checks out. Otherwise the sent fragment's sales are merged back and the
                    // order is sent again.
                    if (quantitiesMatch) {
                        ((OrderActivity) getActivity ()).checkoutOrder ();
                    } else {
                        boolean withoutTable = Prefs.getBoolean ("without_table_preference");
                        if (withoutTable) {
                            // Appends every sale the sent fragment holds onto currentOrder and
                            // stores the result in OrderManager under tableId. The activity then
                            // receives a Utils.deepCopy of it tagged SEND_ORDER.
                            OrderBasketSentFragment frg = pagerAdapter.getSentFragment ();
                            for (int i = 0; i < frg.getSales ().size (); i++) {
                                currentOrder.getTableSales ().add ((TableSale) frg.getSales ().get (i));
                            }
                            OrderManager.getInstance ().putOrderEntity (tableId, currentOrder);
                            ((OrderActivity) getActivity ()).sendOrderEntity ((OrderEntity) Utils.deepCopy (currentOrder), true, OrderOperationType.SEND_ORDER);
                        } else {
                            OrderBasketSentFragment frg = pagerAdapter.getSentFragment ();
                            for (int i = 0; i < frg.getSales ().size (); i++) {
                                currentOrder.getTableSales ().add ((TableSale) frg.getSales ().get (i));
                            }
                            OrderManager.getInstance ().putOrderEntity (tableId, currentOrder);
                            ((OrderActivity) getActivity ()).sendOrderEntity ((OrderEntity) Utils.deepCopy (currentOrder), true, OrderOperationType.SEND_ORDER);
                        }
                    }
                    // Reset after either path, so the next press checks out unless a later
                    // callback marks a mismatch again.
                    quantitiesMatch = true;
                }
            }
        });

        // Back and menu do the same thing: both return the activity's own pager to its page 0.
        backButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                ((OrderActivity) getActivity ()).viewPager.setCurrentItem (0);
            }
        });

        menuButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                ((OrderActivity) getActivity ()).viewPager.setCurrentItem (0);
            }
        });

        // Clearing is delegated to the activity's confirmation. updateEditButtons greys this
        // button while the table has no sales.
        actionButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                ((OrderActivity) getActivity ()).confirmClearBasket ();
            }
        });

        payButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {   // pay
                if (!PrintingManager.getInstance ().isPrintingConfigured ()) {
                    showPrintingSettings ();
                } else {
                    ((OrderActivity) getActivity ()).splitBill ();
                }
            }
        });
    }

    /**
     * Enables action and send only while OrderManager reports sales for this table. The same test
     * is repeated in refreshUnsentOrder.
     */
    private void updateEditButtons() {
        if (OrderManager.getInstance ().hasSalesInTable (tableId)) {
            Utils.setImageViewGreyed (actionButton, false);
            Utils.setImageViewGreyed (sendButton, false);
        } else {
            Utils.setImageViewGreyed (actionButton, true);
            Utils.setImageViewGreyed (sendButton, true);
        }
    }

    private void updateTitle() {
        titleText.setText (LanguageManager.getInstance ().getBasketTitle ());
    }

    /**
     * Two-step prompt: an attention dialog, then ChangeSettingsDialog, whose confirm opens
     * PrintingInstanceActivity with from set to order. Cancelling the second dialog does nothing.
     */
    private void showPrintingSettings() {
        new CommonDialog (getActivity (), LanguageManager.getInstance ().getAttentionTitle (), LanguageManager.getInstance ().getPrinterNotConfiguredMessage (), new CommonDialog.CommonDialogListener () {
            @Override
            public void onConfirm() {
                new ChangeSettingsDialog (getActivity (), true, new ChangeSettingsDialog.ChangeSettingsDialogListener () {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent (getActivity (), PrintingInstanceActivity.class);
                        intent.putExtra ("from", "order");
                        startActivity (intent);
                        Global.applyBackwardTransition (getActivity ());
                    }
                }).show ();
            }
        }).show ();
    }

    /**
     * Uses the unsentOrder already held rather than reloading the cache, unlike updateTotalAmount,
     * and leaves the text unchanged when there is none. The total comes from getTotalForTable(id,
     * true) converted to double.
     */
    private void updateUnsentTotal() {
        if (unsentOrder != null) {
            double total = OrderManager.getInstance ().getTotalForTable (unsentOrder.getId (), true).doubleValue ();
            totalText.setText (LanguageManager.getInstance ().getTotalLabel () + Utils.formatPrice (total));
        }
    }

    /**
     * On confirm, no-table mode restarts OrderActivity with from set to login. Table mode first
     * clears the table's cached order, then returns to DashboardActivity with a backward
     * transition. Both paths finish the current activity.
     */
    private void showTableReleasedDialog() {
        // Shows a new dialog only when none exists or the last one was dismissed, so a burst of
        // broadcasts produces a single dialog.
        if (activeDialog == null || (activeDialog != null && !activeDialog.isShowing ())) {
            activeDialog = new CommonDialog (getActivity (), LanguageManager.getInstance ().getAttentionTitle (), LanguageManager.getInstance ().getTableStatusChangedMessage (), new CommonDialog.CommonDialogListener () {
                @Override
                public void onConfirm() {
                    boolean withoutTable = Prefs.getBoolean ("without_table_preference");
                    if (withoutTable) {
                        Intent intent = new Intent (getActivity (), OrderActivity.class);
                        intent.putExtra ("from", "login");
                        startActivity (intent);
                        getActivity ().finish ();
                    } else {
                        OrderManager.getInstance ().clearCachedOrder (tableId);
                        Intent intent = new Intent (getActivity (), DashboardActivity.class);
                        intent.putExtra ("from", "order");
                        startActivity (intent);
                        getActivity ().finish ();
                        Global.applyBackwardTransition (getActivity ());
                    }
                }
            });
            activeDialog.show ();
        }
    }

    // Compares the sales against the quantities recorded when the sent order was loaded
    private void updateSendButton(List<TableSale> sales, boolean selectAllStatus) {
        // Select-all forces the mismatch state whatever the sales are, so the next confirm
        // re-sends.
        if (selectAllStatus) {
            quantitiesMatch = false;
            confirmButton.setImageResource (R.drawable.f);
        } else {
            // A null list falls back to currentOrder's sales, or to an empty list when there is no
            // order.
            if (sales == null) {
                sales = currentOrder != null ? currentOrder.getTableSales () : new ArrayList<TableSale> ();
            }
            // A count change is a mismatch on its own. For example, a snapshot of 3 items against
            // 4 sales after a modifier split.
            if (itemQuantities.size () != sales.size ()) {
                confirmButton.setImageResource (R.drawable.f);
                quantitiesMatch = false;
                return;
            } else {
                for (int i = 0; i < sales.size (); i++) {
                    // Sale ids missing from the snapshot are skipped. For example, snapshot {A:2,
                    // B:1} against sales A×2 and B×3 stops at B as a mismatch.
                    if (itemQuantities.containsKey (sales.get (i).getId ())) {
                        if (((Integer) itemQuantities.get (sales.get (i).getId ())).intValue () != sales.get (i).getQuantity ()) {
                            quantitiesMatch = false;
                            confirmButton.setImageResource (R.drawable.f);
                            return;
                        }
                    }
                }
            }
            // Reached only when the counts agree and every known id kept its quantity.
            confirmButton.setImageResource (R.drawable.I);
            quantitiesMatch = true;
        }
    }

    /**
     * Rebuilds the tab adapter on each page change so it knows the selected position. Positions
     * below 2 map to tab item 0, and higher ones to position minus 1. Page 1 therefore maps to 0,
     * and page 2 would map to 1.
     */
    private void setSelection(int position) {
        tabsAdapter = null;
        tabsAdapter = new TabsAdapter (getActivity (), tabTitles, position, this);
        tabsPager.setAdapter (tabsAdapter);

        if (position < 2) {
            tabsPager.setCurrentItem (0);
        } else {
            tabsPager.setCurrentItem (position - 1);
        }
    }


    /**
     * The unsent branch reloads the cached order and uses getTotalForTable. The sent branch uses
     * calculateOrderTotal(currentOrder, false). With no order, the text keeps its previous value.
     */
    public void updateTotalAmount() {
        if (currentSelection == OrderActivity.CurrentSelection.UNSENT) {
            unsentOrder = OrderManager.getInstance ().getOrderFromCache (tableId);
            if (unsentOrder != null) {
                double total = OrderManager.getInstance ().getTotalForTable (unsentOrder.getId (), true).doubleValue ();
                totalText.setText (LanguageManager.getInstance ().getTotalLabel () + Utils.formatPrice (total));
            }
        } else {
            if (currentOrder != null) {
                double tempTotal;
                tempTotal = OrderManager.getInstance ().calculateOrderTotal (currentOrder, false);
                totalText.setText (LanguageManager.getInstance ().getTotalLabel () + Utils.formatPrice (tempTotal));
            }
        }
    }

    public void refreshTotal() {
        updateTotalAmount ();
    }

    /**
     * Only greys the action and send buttons when the table has no sales; it never re-enables
     * them.
     */
    public void refreshUnsentView() {
        pagerAdapter.getUnsentFragment ().resetSelection ();
        updateUnsentTotal ();
        if (!OrderManager.getInstance ().hasSalesInTable (tableId)) {
            Utils.setImageViewGreyed (actionButton, true);
            Utils.setImageViewGreyed (sendButton, true);
        }
    }

    /**
     * The sent page is refreshed only when the unsent fragment exists. pagerAdapter must already
     * be set, which onResume does before calling this.
     */
    public void refreshData() {
        EventLogManager.getInstance (getActivity ()).log (11, OrderBasketFragment.class.getSimpleName () + " - refreshData : " + Utils.getCallerLineNumber ());
        OrderBasketUnsentFragment montageFrg = pagerAdapter.getUnsentFragment ();
        if (montageFrg != null) {
            montageFrg.refreshData ();
            refreshSentOrder ();
        }
    }

    @Override
    public void onBulkChanged() {
        updateUnsentTotal ();
    }

    /**
     * After refreshing the sent fragment, re-derives the button state from the table status.
     * AVAILABLE greys confirm, pay and edit. Any other status enables confirm and pay and sets the
     * confirm icon from quantitiesMatch. Without a known status the buttons are left as they are.
     */
    public void refreshSentOrder() {
        EventLogManager.getInstance (getActivity ()).log (11, OrderBasketFragment.class.getSimpleName () + " - refreshSendOrder : " + Utils.getCallerLineNumber ());
        if (pagerAdapter != null) {
            if (pagerAdapter.getSentFragment () != null) {
                pagerAdapter.getSentFragment ().refreshData ();

                SectionTable table = SectionManager.getInstance ().getTableById (tableId);
                if (table != null && table.getTableStatus () != null) {
                    if (SectionManager.getInstance ().getTableById (tableId).getTableStatus () == TableStatus.AVAILABLE) {
                        Utils.setImageViewGreyed (confirmButton, true);
                        Utils.setImageViewGreyed (payButton, true);
                        Utils.setImageViewGreyed (editButton, true);
                    } else {
                        Utils.setImageViewGreyed (confirmButton, false);
                        Utils.setImageViewGreyed (payButton, false);
                        // Here edit's greyed state follows the employee's delete-articles setting,
                        // while its click handler checks the edit-order right.
                        Utils.setImageViewGreyed (editButton, !UserManager.getInstance ().getUserEntity ().getEmployeeConfiguration ().isCanDeleteArticles ());
                        if (quantitiesMatch) {
                            confirmButton.setImageResource (R.drawable.I);
                        } else {
                            confirmButton.setImageResource (R.drawable.f);
                        }
                    }
                }
                // Runs only when a sent fragment exists, so the total is left alone before the
                // adapter is built.
                updateTotalAmount();
            }
        }
    }

    /**
     * Called from the unsent page. The chosen modifiers are written straight onto that sale, then
     * the unsent total and list are refreshed.
     */
    @Override
    public void onMenuButtonClicked(final MenuButton button, final TableSale sale) {
        selectedButton = button;
        selectedSale = sale;
        modifierDialog = new MenuModifierDialog (getActivity (), selectedButton, sale, new MenuModifierDialog.MenuModifierListener () {
            @Override
            public void onModifiersSelected(ArrayList modifiers) {
                sale.setModifiers (modifiers);
                updateUnsentTotal ();

                OrderBasketUnsentFragment montageFrg2 = pagerAdapter.getUnsentFragment ();
                if (montageFrg2 != null) montageFrg2.notifyDataChanged ();
            }
        });
        modifierDialog.show ();
    }

    /**
     * Applies the same D9/J9 visibility pair that applySelection uses for UNSENT, recomputes the
     * action and send enablement, and redraws the unsent list.
     */
    public synchronized void refreshUnsentOrder() {
        EventLogManager.getInstance (getActivity ()).log (11, OrderBasketFragment.class.getSimpleName () + " - refreshUnsentOrder : " + Utils.getCallerLineNumber ());

        rootView.findViewById (R.id.D9).setVisibility (View.GONE);
        rootView.findViewById (R.id.J9).setVisibility (View.VISIBLE);

        if (OrderManager.getInstance ().hasSalesInTable (tableId)) {
            Utils.setImageViewGreyed (actionButton, false);
            Utils.setImageViewGreyed (sendButton, false);
        } else {
            Utils.setImageViewGreyed (actionButton, true);
            Utils.setImageViewGreyed (sendButton, true);
        }

        final OrderBasketUnsentFragment montageFrg = pagerAdapter.getUnsentFragment ();
        if (montageFrg != null) montageFrg.notifyDataChanged ();
    }

    /**
     * Called from the sent page. The order is stored in OrderManager and CacheOrderManager before
     * the dialog opens, so both hold it even if the dialog is dismissed. Choosing modifiers, with
     * the edit right, replaces the sale with a modified copy and forces a mismatch.
     */
    @Override
    public void onButtonClicked(final MenuButton button, final TableSale sale, final OrderEntity order,
                                final int position) {
        selectedButton = button;
        selectedSale = sale;
        currentOrder = order;
        OrderManager.getInstance ().putOrderEntity (tableId, order);
        CacheOrderManager.getInstance ().updateOrder (order);

        modifierDialog = new MenuModifierDialog (getActivity (), selectedButton, selectedSale, new MenuModifierDialog.MenuModifierListener () {
            @Override
            public void onModifiersSelected(ArrayList modifiers) {
                if (UserManager.getInstance ().getUserRights ().isEmployeeAllowedEditOrder ()) {
                    // The copy loses its item id, so it is a new line rather than an update of the
                    // existing one.
                    TableSale newSale = (TableSale) Utils.deepCopy (selectedSale);
                    newSale.removeItemId ();
                    newSale.setModifiers (modifiers);
                    // Appends when the original is last and inserts right after it otherwise. For
                    // example, position 2 of 3 sales appends (3 >= 3), and position 0 inserts at
                    // 1.
                    if ((position + 1) >= order.getTableSales ().size ()) {
                        currentOrder.getTableSales ().add (newSale);
                    } else {
                        currentOrder.getTableSales ().add ((position + 1), newSale);
                    }
                    // The original is zeroed and handed to the sent fragment only if it already
                    // has an id. The insert went to position + 1 or the end, so index position
                    // still holds the original at this point.
                    selectedSale.setNumOfItemWithZero ();
                    if (currentOrder.getTableSales ().get (position).getId () != null) {
                        pagerAdapter.getSentFragment ().addSale (selectedSale);
                    }
                    // Removing at position moves the copy into the original's slot. For example,
                    // [A, B, C] at position 1 becomes [A, B, B', C] and then [A, B', C].
                    currentOrder.removeTableSalesItem (position);
                    pagerAdapter.getSentFragment ().refreshData ();
                    updateSendButton (null, true);
                }
            }
        });
        modifierDialog.show ();
    }

    public void setOptionMenuListener(OnCreateOptionMenuListener listener) {
        this.optionMenuListener = listener;
    }

    /**
     * Moves the order pager, and its page listener then rebuilds the tabs through setSelection.
     */
    @Override
    public void onTabClick(int position) {
        orderPager.setCurrentItem (position);
    }

    @Override
    public void onAmountChanged(double amount) {
        updateUnsentTotal ();
    }

    /**
     * The SENT branch is the only place itemQuantities is refreshed, and only when an order
     * exists. Whatever sent order is loaded here becomes the baseline for mismatch checks.
     */
    public void applySelection(OrderActivity.CurrentSelection currentSelection) {
        this.currentSelection = currentSelection;
        if (currentSelection == OrderActivity.CurrentSelection.SENT) {
            EventLogManager.getInstance (getActivity ()).log (11, OrderBasketFragment.class.getSimpleName () + " - setAdapter : SENT : " + Utils.getCallerLineNumber ());

            rootView.findViewById (R.id.D9).setVisibility (View.VISIBLE);
            rootView.findViewById (R.id.J9).setVisibility (View.GONE);
            currentOrder = OrderManager.getInstance ().getOrderEntity (tableId);
            if (currentOrder != null) {
                itemQuantities = currentOrder.getAllItemsQuantity ();
                updateTotalAmount ();
            }
        } else {
            EventLogManager.getInstance (getActivity ()).log (11, OrderBasketFragment.class.getSimpleName () + " - setAdapter : UNSENT : " + Utils.getCallerLineNumber ());

            rootView.findViewById (R.id.D9).setVisibility (View.GONE);
            rootView.findViewById (R.id.J9).setVisibility (View.VISIBLE);


            // The unsent branch recomputes the action and send enablement, then shows the cached
            // order's table total when there is one.
            updateEditButtons ();

            unsentOrder = OrderManager.getInstance ().getOrderFromCache (tableId);
            if (unsentOrder != null) {
                totalText.setText (LanguageManager.getInstance ().getTotalLabel () + Utils.formatPrice (OrderManager.getInstance ().getTotalForTable (unsentOrder.getId (), true).doubleValue ()));
            }
        }
    }

    @Override
    public void onSelectAllChanged(boolean status) {
        updateSendButton (null, status);

    }

    @Override
    public void onConfirmRequested() {
        updateUnsentTotal ();
    }

    /**
     * Stores the recalculated total on the order itself. The order goes into OrderManager only in
     * no-table mode, but it is always written to CacheOrderManager before the totals and confirm
     * icon are updated.
     */
    @Override
    public void onOrderChanged(OrderEntity order) {
        currentOrder = order;
        currentOrder.setTotalAmount (OrderManager.getInstance ().calculateOrderTotal (order, false));

        if (Prefs.getBoolean ("without_table_preference")) {
            OrderManager.getInstance ().putOrderEntity (tableId, order);
        }
        CacheOrderManager.getInstance ().updateOrder (order);

        updateTotalAmount ();
        updateSendButton (order.getTableSales (), false);
    }

    public void showSentPage() {
        orderPager.setCurrentItem (0);
    }

    /**
     * Item deletion is forwarded to the activity as DELETE_ITEM; price changes in onRequestSent go
     * the same way as ITEM_PRICE_CHANGE.
     */
    @Override
    public void onSendRequested(SendPosOrderRequest request, TableSale sale) {
        ((OrderActivity) getActivity ()).sendOrderToServer (request, true, OrderOperationType.DELETE_ITEM);
    }

    /**
     * Refreshes the unsent fragment's data and the edit buttons along with the page switch.
     */
    public void showUnsentPage() {
        orderPager.setCurrentItem (1);
        pagerAdapter.getUnsentFragment ().refreshData ();
        updateEditButtons ();
    }

    /**
     * Listens only for the R.string.T action and, unlike the onResume receiver, never refreshes
     * data: it only shows the dialog. On Android O and later it is registered as not exported.
     */
    public void registerStatusReceiver() {
        if (statusReceiver == null) {
            IntentFilter intentFilterPager = new IntentFilter ();
            intentFilterPager.addAction (getString (R.string.T));

            statusReceiver = new BroadcastReceiver () {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction ().equalsIgnoreCase (getString (R.string.T))) {
                        TableStatus tableStatus = SectionManager.getInstance ().getTableStatusById (tableId);
                        // OCCUPIED moves the baseline, so becoming occupied never counts as a
                        // release. For example, a baseline of AVAILABLE followed by a broadcast of
                        // OCCUPIED shows no dialog, and a later AVAILABLE does show it.
                        if (tableStatus == TableStatus.OCCUPIED) {
                            lastTableStatus = tableStatus;
                        }
                        if (tableStatus != lastTableStatus) {
                            showTableReleasedDialog ();
                        }
                    }
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity ().registerReceiver (statusReceiver, intentFilterPager, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity ().registerReceiver (statusReceiver, intentFilterPager);
            }
        }
    }

    @Override
    public void onRequestSent(SendPosOrderRequest request, TableSale sale) {
        ((OrderActivity) getActivity ()).sendOrderToServer (request, true, OrderOperationType.ITEM_PRICE_CHANGE);
    }

    /**
     * Safe to call repeatedly: the null check and reset mean unregisterReceiver runs at most once
     * per registration.
     */
    public void unregisterStatusReceiver() {
        if (statusReceiver != null) {
            getActivity ().unregisterReceiver (statusReceiver);
            statusReceiver = null;
        }
    }

    @Override
    public void onClearRequested() {
        updateUnsentTotal ();
    }

    /**
     * Only the pair request 0 with result 1 closes the hosting activity; every other result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult (requestCode, resultCode, intent);

        if (requestCode == 0 && resultCode == 1) {
            getActivity ().finish ();
            Global.applyBackwardTransition (getActivity ());
        }
    }

    /**
     * Rebuilds an open modifier dialog for the same button and selectedSale. The rebuilt dialog
     * only sets modifiers, with the edit right. It does not do the copy and insert of
     * onButtonClicked or refresh any total.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged (newConfig);
        if (modifierDialog != null && modifierDialog.isShowing ()) {
            modifierDialog.dismiss ();
            MenuButton tempButton = modifierDialog.getMenuButton ();
            modifierDialog = null;

            modifierDialog = new MenuModifierDialog (getActivity (), tempButton, selectedSale, new MenuModifierDialog.MenuModifierListener () {
                @Override
                public void onModifiersSelected(ArrayList modifiers) {
                    if (UserManager.getInstance ().getUserRights ().isEmployeeAllowedEditOrder ()) {
                        selectedSale.setModifiers (modifiers);
                    }
                }
            });
            modifierDialog.show ();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (optionMenuListener != null) {
            optionMenuListener.onCreateOptionMenu (Global.twoValue, menu);
        }
        final MenuItem settings = menu.findItem (R.id.I);
        if (settings != null) {
            settings.setVisible (false);
        }
        super.onCreateOptionsMenu (menu, inflater);
    }

    /**
     * Requires arguments carrying Global.ID. It records the starting table status as the baseline
     * for later broadcasts, then wires the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate (R.layout.S0, container, false);
        EventLogManager.getInstance (getActivity ()).log (9, OrderBasketFragment.class.getSimpleName ());
        tableId = getArguments ().getString (Global.ID);
        currentSelection = OrderActivity.CurrentSelection.SENT;
        lastTableStatus = SectionManager.getInstance ().getTableStatusById (tableId);

        initViews ();

        setHasOptionsMenu (true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView ();
        EventLogManager.getInstance (getActivity ()).log (10, OrderBasketFragment.class.getSimpleName ());
    }

    /**
     * Unregisters so no broadcast reaches this fragment while it is paused; onResume registers a
     * fresh receiver.
     */
    @Override
    public void onPause() {
        super.onPause ();
        if (statusReceiver != null) {
            getActivity ().unregisterReceiver (statusReceiver);
            statusReceiver = null;
        }
    }

    /**
     * Each resume registers the receiver when needed, reapplies the current selection, and
     * rebuilds both adapters. clearOnPageChangeListeners keeps exactly one page listener. It then
     * refreshes the total, the data and the title, in that order.
     */
    @Override
    public void onResume() {
        super.onResume ();
        WaiterPadApplication.getInstance ().setCurrentScreen (this.getClass ().getSimpleName (), getActivity ());
        if (statusReceiver == null) {
            IntentFilter intentFilter = new IntentFilter ();
            intentFilter.addAction (getString (R.string.T));
            intentFilter.addAction (getString (R.string.W));
            statusReceiver = new BroadcastReceiver () {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // For T, no-table mode only refreshes the sent page. Table mode refreshes both
                    // pages if the status is unchanged, and otherwise shows the released dialog
                    // unless the activity has pendingNavigation set. W only redraws the unsent
                    // page.
                    if (intent.getAction ().equalsIgnoreCase (getString (R.string.T))) {
                        TableStatus tableStatus = SectionManager.getInstance ().getTableStatusById (tableId);
                        if (tableStatus == TableStatus.OCCUPIED) {
                            lastTableStatus = tableStatus;
                        }
                        if (Prefs.getBoolean ("without_table_preference")) {
                            refreshSentOrder ();
                        } else {
                            if (tableStatus == lastTableStatus) {
                                refreshData ();
                            } else {
                                if (!((OrderActivity) getActivity ()).pendingNavigation) {
                                    showTableReleasedDialog ();
                                }
                            }
                        }
                    } else if (intent.getAction ().equalsIgnoreCase (getString (R.string.W))) {
                        refreshUnsentOrder ();
                    }
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity ().registerReceiver (statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity ().registerReceiver (statusReceiver, intentFilter);
            }
        }
        applySelection (currentSelection);
        tabsAdapter = new TabsAdapter (getActivity (), tabTitles, 0, this);
        tabsPager.setAdapter (tabsAdapter);
        pagerAdapter = new OrderBasketPagerAdapter (getChildFragmentManager (), tabTitles, tableId, this, this);
        orderPager.setAdapter (pagerAdapter);
        // A limit of 4 exceeds the two pages, so neither child fragment is destroyed when swiping.
        orderPager.setOffscreenPageLimit (4);
        orderPager.clearOnPageChangeListeners ();
        orderPager.addOnPageChangeListener (new ViewPager.OnPageChangeListener () {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Page 0 shows the sent views and total without reloading currentOrder or the quantity
            // snapshot. Any other page goes through applySelection(UNSENT).
            public void onPageSelected(final int position) {
                setSelection (position);
                if (position == 0) {
                    currentSelection = OrderActivity.CurrentSelection.SENT;
                    rootView.findViewById (R.id.D9).setVisibility (View.VISIBLE);
                    rootView.findViewById (R.id.J9).setVisibility (View.GONE);
                    updateTotalAmount ();
                } else {
                    currentSelection = OrderActivity.CurrentSelection.UNSENT;
                    applySelection (currentSelection);
                }
            }
        });
        updateTotalAmount ();
        refreshData ();
        updateTitle ();
    }

    /**
     * Unlike onOrderChanged, stores the order in OrderManager regardless of no-table mode, and
     * passes the select-all flag through to the mismatch check.
     */
    @Override
    public void onOrderStatusChanged(OrderEntity order, boolean selectAllStatus) {
        OrderManager.getInstance ().putOrderEntity (tableId, order);
        CacheOrderManager.getInstance ().updateOrder (order);
        updateTotalAmount ();
        updateSendButton (order.getTableSales (), selectAllStatus);
    }

    /**
     * Besides the unsent total, asks the activity to update its basket menu items.
     */
    @Override
    public void onItemsUpdated() {
        updateUnsentTotal ();
        ((OrderActivity) getActivity ()).updateBasketMenuItems ();
    }

    /**
     * Replaces the sent order without touching itemQuantities, so the mismatch baseline stays from
     * the last SENT selection.
     */
    @Override
    public void onOrderLoaded(OrderEntity order) {
        this.currentOrder = order;
        updateTotalAmount ();
    }
}
