/*
 * Runs one order screen as a two-page pager whose fragments are created and re-bound in
 * OrderPagerAdapter, and whose options menu the fragments rebuild through onCreateOptionMenu.
 * Sends, deletes and checkout recalculations go to background tasks, which answer only through
 * orderHandler on the main thread by message code. The fields sendOrderCalledFrom, lastRequest,
 * lastReset, lastOperationType and basketRequest carry state from the moment a task starts to the
 * moment its message arrives, so they must be set before the task runs. Leaving the screen sets
 * pendingNavigation first, and onResume clears it again.
 */
package com.ellavio.mpos.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.DeleteAllSentOrderAsync;
import com.ellavio.mpos.asynctasks.GetCurrentStatusAsync;
import com.ellavio.mpos.asynctasks.RecalculateBasketAsync;
import com.ellavio.mpos.asynctasks.SendOrderAsync;
import com.ellavio.mpos.controls.ChangeSettingsDialog;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.ExitDialog;
import com.ellavio.mpos.controls.OnCreateOptionMenuListener;
import com.ellavio.mpos.controls.SendOrderFailDialog;
import com.ellavio.mpos.entities.ErrorCollection;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.OrderOperationType;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.SendOrderEntity;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.WaiterPadContext;
import com.ellavio.mpos.entities.reqres.RecalculateBasketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.entities.reqres.SendPosOrderResponse;
import com.ellavio.mpos.entities.reqres.ShiftResponse;
import com.ellavio.mpos.fragments.MenuFragment;
import com.ellavio.mpos.fragments.OrderBasketFragment;
import com.ellavio.mpos.fragments.OrderBasketGksFragment;
import com.ellavio.mpos.fragments.OrderBasketSentFragment;
import com.ellavio.mpos.interfaces.MenuFragmentListener;
import com.ellavio.mpos.managers.CacheOrderManager;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Order screen of one table, or of the counter when the app runs without tables. Page 0 of the
 * pager is the MenuFragment, page 1 the basket (OrderBasketFragment, or OrderBasketGksFragment
 * when GKS_PREF is set) with its sent and unsent pages. The fragments build the options menu
 * through onCreateOptionMenu and call back here to send, delete, clear and check out the order.
 */
public class OrderActivity extends BaseNfcActionbarActivity implements OnCreateOptionMenuListener, MenuFragmentListener {

    /**
     * Result codes of screens started from the order (ExhibitionActivity returns a locked ticket,
     * a picked table sale is returned to VoucherCodeActivity).
     */
    public static final int RESULT_ITEM_LOCKED = 1012;
    public static final int RESULT_TABLE_SALE_SELECTED = 1013;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult, each together
     * with a result code: REQUEST_VOUCHER with 1010, REQUEST_ARTICLE_BARCODE with 1014,
     * REQUEST_PARKED_ORDERS with 1017, and REQUEST_CHECKOUT with 1.
     */
    private static final int REQUEST_CHECKOUT = 0;
    private static final int REQUEST_CUSTOMER = 1009;
    private static final int REQUEST_VOUCHER = 1010;
    private static final int REQUEST_ARTICLE_BARCODE = 1014;
    private static final int REQUEST_PARKED_ORDERS = 1017;

    /**
     * Item ids given to menu.add in onCreateOptionMenu and tested in onOptionsItemSelected.
     * Settings and logout use the resource ids R.id.I and R.id.action_session instead, and the
     * if-chain tests these numbers before those ids.
     */
    private static final int MENU_SEARCH = 1;
    private static final int MENU_BASKET = 2;
    private static final int MENU_CUSTOMER = 3;
    private static final int MENU_VOUCHER = 4;
    private static final int MENU_BARCODE = 5;
    private static final int MENU_PARKED_ORDERS = 6;
    private static final int MENU_HELP = 7;
    private static final int MENU_SHIFT = 8;
    private static final int MENU_NEW_SHIFT = 9;
    private static final int MENU_EMPLOYEE_ORDERS = 10;
    private static final int MENU_PRINT_REPORT = 11;
    private static final int MENU_ABOUT = 12;

    public enum CurrentSelection {
        SENT, UNSENT
    }

    /**
     * Which basket page started the send: UNSENT sends the new lines, SENT resends the changed
     * sent order.
     */
    public enum SendOrderCalledFrom {
        UNSENT, SENT
    }

    public interface OrderListener {
        void onTableSaleSelected(TableSale tableSale, MenuGridItem gridItem);
    }

    /**
     * Holds the two pages of OrderPagerAdapter. Its current item decides which fragment keeps its
     * status receiver and which basket gets refreshed on a page change.
     */
    public ViewPager viewPager;
    /**
     * True while this screen is about to be left, so the fragments skip their table-released
     * dialogs.
     */
    public boolean pendingNavigation;

    /**
     * Either Global.WITHOUT_TABLE_ID or the id from the intent. Every cache lookup, request,
     * fragment argument and extra passed to another screen is keyed by it.
     */
    private String tableId;
    /**
     * Both flags are read from the preferences only in onCreate. The settings route finishes this
     * screen, so a changed value takes effect when the screen is opened again.
     */
    private boolean withoutTable;
    private boolean gksMode;
    /**
     * Set only in instantiateItem and null until the pager creates the page, so every use checks
     * for null. getItem creates only the basket type that matches gksMode.
     */
    private MenuFragment menuFragment;
    private OrderBasketFragment basketFragment;
    private OrderBasketGksFragment gksBasketFragment;
    /**
     * Read twice for one send: in sendOrderToServer to decide partial confirmation, and in
     * onOrderSent when the reply arrives to decide navigation. Callers set it before they send.
     */
    private SendOrderCalledFrom sendOrderCalledFrom = SendOrderCalledFrom.UNSENT;
    /**
     * Null while the screen shown is not the menu, so closeSearch and the page listener do nothing
     * there.
     */
    private MenuItem searchItem;
    /**
     * A one-shot flag set by closeSearch and cleared by the collapse listener, so it affects only
     * the next collapse.
     */
    private boolean keepSearchResults;
    /**
     * True while a send waits for a customer to be chosen. It is cleared when customer selection
     * is opened from the menu, when a customer is removed (result 1002), and when the waiting send
     * is resumed.
     */
    private boolean customerSendPending;
    /**
     * Built in startCheckout and replaced in case 96 by the version synced with the server answer.
     * It must survive until the message arrives, which is why it is a field.
     */
    private RecalculateBasketRequest basketRequest;
    /**
     * The arguments of the last send that passed the connectivity check, so the retry dialog in
     * case 10 can repeat exactly that send.
     */
    private SendPosOrderRequest lastRequest;
    private boolean lastReset;
    private OrderOperationType lastOperationType;

    /**
     * SendOrderAsync: 31/66 sent, 30 sent but not printed or rejected, 69 rejected, 10 no
     * response, 95 the order is empty afterwards. DeleteAllSentOrderAsync: 95 deleted, 92/93
     * failed, 94 only unlocked. RecalculateBasketAsync: 96/97. StartNewShiftAsync: 7/8.
     * GetCurrentStatusAsync: 55 the table's order loaded.
     */
    private final Handler orderHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is bound to the main looper, so every case runs on the UI thread and can
            // touch the fragments and fields directly.
            switch (msg.what) {
                // Both success codes follow the same path: a toast, a refresh, then a checkout or
                // a navigation in onOrderSent.
                case 31:
                case 66:
                    onOrderSent((SendOrderEntity) msg.obj);
                    break;
                // A response whose isResult is true was accepted by the server. The dialog's
                // callback runs onOrderSent only after the user dismisses it, so any navigation
                // waits for that. Without such a result the message is handled like a rejection.
                case 30: {
                    SendOrderEntity sendOrderEntity = (SendOrderEntity) msg.obj;
                    SendPosOrderResponse response = sendOrderEntity.getSendPosOrderResponse();
                    if (response != null && response.isResult()) {
                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getWarningTitle(), LanguageManager.getInstance().getOrderSuccessPrintFailMsg(),
                                () -> onOrderSent(sendOrderEntity)).show();
                    } else {
                        showSendOrderError(response, sendOrderEntity.getOrderOperationType());
                    }
                    break;
                }
                case 69: {
                    SendOrderEntity sendOrderEntity = (SendOrderEntity) msg.obj;
                    showSendOrderError(sendOrderEntity.getSendPosOrderResponse(), sendOrderEntity.getOrderOperationType());
                    break;
                }
                case 10:
                    // No answer at all: the same request can be sent again.
                    new SendOrderFailDialog(OrderActivity.this, LanguageManager.getInstance().getOrderNotPlaced(),
                            LanguageManager.getInstance().getNetworkError(), "", "", new SendOrderFailDialog.SendOrderFailDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Repeats the failed send with its saved arguments.
                            // sendOrderCalledFrom still holds the value of that send unless
                            // another send has run since, so partial confirmation and navigation
                            // behave the same.
                            sendOrderToServer(lastRequest, lastReset, lastOperationType);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                    break;
                // The order has no lines left after the send or delete.
                case 95:
                    onOrderEmptied();
                    break;
                // The dialog is shown first, then the views are refreshed so they show whatever
                // state the failed delete left behind.
                case 92:
                case 93:
                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getOrderDeleteFail(), null).show();
                    refreshOrderViews();
                    break;
                // Both a freshly loaded order (55) and a partial delete that only unlocked lines
                // (94) rebuild the sent page from the stored order.
                case 55:
                case 94:
                    showStoredOrder();
                    break;
                case 96: {
                    RecalculateBasketResponse response = (RecalculateBasketResponse) msg.obj;
                    // Merges the recalculated sales into the request. The synced request, not the
                    // one that was sent, goes to checkout together with the response.
                    basketRequest = OrderManager.getInstance().syncBasketSales(basketRequest, response);
                    Intent intent = new Intent(OrderActivity.this, CheckoutActivity.class);
                    intent.putExtra(Global.EXTRA_TABLE_ID, basketRequest.getTableId());
                    intent.putExtra(Global.EXTRA_RECALCULATE_REQUEST, basketRequest);
                    intent.putExtra(Global.EXTRA_RECALCULATE_RESPONSE, response);
                    intent.putExtra("from", "order");
                    // Set before the activity starts, so the fragments pausing underneath skip
                    // their table-released dialogs.
                    pendingNavigation = true;
                    startActivityForResult(intent, REQUEST_CHECKOUT);
                    Global.applyForwardTransition(OrderActivity.this);
                    break;
                }
                case 97:
                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getTableNotAvailableText(), null).show();
                    break;
                // A non-null result in the ShiftResponse counts as success. Code 8 always shows
                // the failure dialog.
                case 7:
                    if (((ShiftResponse) msg.obj).getResult() != null) {
                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getSuccessTitle(), LanguageManager.getInstance().getShiftSuccess(), null).show();
                    } else {
                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getShiftFail(), null).show();
                    }
                    break;
                case 8:
                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getShiftFail(), null).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; this plain Handler
            // does nothing there.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Logged with code 4 here and code 5 in onDestroy.
        EventLogManager.getInstance(this).logEvent(4, OrderActivity.class.getSimpleName());

        withoutTable = Prefs.getBoolean("without_table_preference");
        gksMode = Prefs.getBoolean("GKS_PREF");
        // Without tables every order is the counter's one.
        tableId = withoutTable ? Global.WITHOUT_TABLE_ID : getIntent().getStringExtra(Global.EXTRA_TABLE_ID);
        // The unsent pages read the table's cached order from the start.
        OrderManager.getInstance().getCachedOrder(tableId);
        // A table the plan opens without loading it (a free one) gets its order stored now, as the
        // plan does for a table in use, so that the first send finds it.
        if (!withoutTable && OrderManager.getInstance().getOrderEntity(tableId) == null) {
            // The task answers with code 55, which runs showStoredOrder. The request is built for
            // this table's sales zone.
            new GetCurrentStatusAsync(null, orderHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, OrderManager.getInstance().buildSalesZoneStatusRequest(tableId));
        }

        Toolbar toolbar = findViewById(R.id.order_toolbar);
        setSupportActionBar(toolbar);
        // The title is built from the table, or is the plain order label without tables.
        setTitle(getTableTitle());

        // The fragments register their own receivers when they resume; only the visible page
        // keeps its table-status receiver.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // The false argument keeps the callback to fragments of this manager only, so the
            // basket's child pages do not trigger it. viewPager is assigned further down in
            // onCreate, before any fragment can resume.
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
                applyPageReceivers(viewPager.getCurrentItem());
            }
        }, false);

        viewPager = findViewById(R.id.order_view_pager);
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Collapsing here fires the collapse listener. keepSearchResults is false at this
                // point, so the lists from before the search come back.
                if (searchItem != null && searchItem.isActionViewExpanded()) {
                    searchItem.collapseActionView();
                }
                applyPageReceivers(position);
                // On reaching the basket, the menu's sale view is hidden and whichever basket
                // exists reloads, so lines added on the menu page show up.
                if (position == 1) {
                    if (menuFragment != null) {
                        menuFragment.hideSaleView();
                    }
                    if (basketFragment != null) {
                        basketFragment.refreshData();
                    }
                    if (gksBasketFragment != null) {
                        gksBasketFragment.refreshSentOrder();
                        gksBasketFragment.refreshUnsentOrder();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pendingNavigation = false;
        WaiterPadApplication.getInstance().handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).logEvent(5, OrderActivity.class.getSimpleName());
    }

    /**
     * Only resumed fragments are touched, because a fragment that is not resumed registers its own
     * receiver when it resumes and then this method runs again. Example: selecting page 1
     * unregisters the menu's receiver and registers the basket's.
     */
    private void applyPageReceivers(int position) {
        if (menuFragment != null && menuFragment.isResumed()) {
            if (position == 0) {
                menuFragment.registerStatusReceiver();
            } else {
                menuFragment.unregisterStatusReceiver();
            }
        }
        if (basketFragment != null && basketFragment.isResumed()) {
            if (position == 1) {
                basketFragment.registerStatusReceiver();
            } else {
                basketFragment.unregisterStatusReceiver();
            }
        }
    }

    private String getTableTitle() {
        // Without tables, or for an id that SectionManager does not know, the title is the plain
        // order label.
        SectionTable table = withoutTable ? null : SectionManager.getInstance().getTableById(tableId);
        if (table == null) {
            return LanguageManager.getInstance().getOrder();
        }
        // The description is used only when the setting is on and the description is not empty;
        // otherwise the trimmed name is used. Example: description "Terrace 2" with the setting on
        // gives "<table label>: Terrace 2".
        String name = Prefs.getBoolean("setting_disp_table_name") && !table.getDescription().isEmpty() ? table.getDescription() : table.getTrimmedName();
        return LanguageManager.getInstance().getTableLabel() + ": " + name;
    }

    //********************************* Options menu (built for the page shown) *******************

    @Override
    public void onCreateOptionMenu(int screen, Menu menu) {
        // Search and the basket count exist only on the menu screen. Any other screen clears
        // searchItem, so no stale item is collapsed later.
        if (screen == Global.MENU_SCREEN) {
            searchItem = menu.add(0, MENU_SEARCH, 0, LanguageManager.getInstance().getSearch());
            searchItem.setIcon(android.R.drawable.ic_menu_search);
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            // A new SearchView is created each time the menu is rebuilt, so the query of the old
            // one is not carried over.
            SearchView searchView = new SearchView(this);
            searchItem.setActionView(searchView);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Filtering already happens on each change. Returning false leaves the submit
                    // to SearchView's default handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filters only while the view is open, and only when the menu fragment exists.
                    if (menuFragment != null && searchItem != null && searchItem.isActionViewExpanded()) {
                        menuFragment.filterItems(newText);
                    }
                    return true;
                }
            });
            searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // The lists are saved before any filtering, so restoreSavedItems has something
                    // to put back on collapse.
                    if (menuFragment != null) {
                        menuFragment.saveItemsAndHidePanel();
                    }
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Closed by the user: the lists from before the search come back. Closed
                    // because a result was opened: the fragment's lists stay.
                    if (menuFragment != null && !keepSearchResults) {
                        menuFragment.restoreSavedItems();
                    }
                    // Cleared on every collapse, so a closeSearch call affects only the collapse
                    // it caused.
                    keepSearchResults = false;
                    return true;
                }
            });

            // The count in the title goes stale when lines change. updateBasketMenuItems rebuilds
            // the menu to update it.
            MenuItem basketItem = menu.add(0, MENU_BASKET, 0, getBasketTitle());
            basketItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        } else {
            searchItem = null;
        }
        // These items appear on every screen; the block below adds the dashboard items only
        // without tables.
        menu.add(0, MENU_CUSTOMER, 0, LanguageManager.getInstance().getCustomerSelection());
        menu.add(0, MENU_VOUCHER, 0, LanguageManager.getInstance().getVoucherCode());
        menu.add(0, MENU_BARCODE, 0, LanguageManager.getInstance().getBarcode());
        menu.add(0, MENU_PARKED_ORDERS, 0, getString(R.string.parked_orders_title));
        menu.add(0, R.id.I, 0, LanguageManager.getInstance().getSettings());
        menu.add(0, MENU_HELP, 0, LanguageManager.getInstance().getHelp());
        // Without tables this is the main screen, so it also carries what the dashboard offers.
        if (withoutTable) {
            // Shown only when the user's rights allow it, and the new-shift item only when
            // starting balances are used.
            if (UserManager.getInstance().canViewShiftInfo()) {
                menu.add(0, MENU_SHIFT, 0, LanguageManager.getInstance().getShiftOfWaiter());
            }
            if (UserManager.getInstance().getUserRights().isUsesStartingBalance()) {
                menu.add(0, MENU_NEW_SHIFT, 0, LanguageManager.getInstance().getNewShift());
            }
            menu.add(0, MENU_EMPLOYEE_ORDERS, 0, LanguageManager.getInstance().getEmployeeOrdersTitle());
            menu.add(0, MENU_PRINT_REPORT, 0, LanguageManager.getInstance().getPrintReportTitle());
            menu.add(0, MENU_ABOUT, 0, LanguageManager.getInstance().getAbout());
        }
        menu.add(0, R.id.action_session, 0, LanguageManager.getInstance().getLogout());
    }

    private String getBasketTitle() {
        OrderEntity unsent = OrderManager.getInstance().getOrderFromCache(tableId);
        // Counts the lines of the cached unsent order, 0 when there is none. Example: three unsent
        // lines give "<basket label> (3)".
        int count = unsent == null ? 0 : unsent.getTableSales().size();
        return LanguageManager.getInstance().getBasket() + " (" + count + ")";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == MENU_BASKET) {
            // Same as tapping the sale view: it goes to the basket's unsent page.
            onSaleViewClicked();
        } else if (id == MENU_CUSTOMER) {
            // Picked from the menu, so a customer coming back must not resume any earlier waiting
            // send.
            customerSendPending = false;
            openCustomerSelection();
        } else if (id == MENU_VOUCHER) {
            openForResult(VoucherCodeActivity.class, REQUEST_VOUCHER);
        } else if (id == MENU_BARCODE) {
            openForResult(ArticleBarcodeActivity.class, REQUEST_ARTICLE_BARCODE);
        } else if (id == MENU_PARKED_ORDERS) {
            openForResult(ParkedOrdersActivity.class, REQUEST_PARKED_ORDERS);
        } else if (id == R.id.I) {
            // Settings open only after the dialog is confirmed; cancelling leaves the screen as it
            // is.
            new ChangeSettingsDialog(this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    openReturningScreen(SettingsActivity.class);
                }
            }).show();
        } else if (id == MENU_HELP) {
            openReturningScreen(HelpActivity.class);
        } else if (id == MENU_SHIFT) {
            // Opened without finishing this screen, so back returns to the order.
            Intent intent = new Intent(this, ShiftOfWaiterActivity.class);
            intent.putExtra("from", "order");
            startActivity(intent);
            Global.applyForwardTransition(this);
        } else if (id == MENU_NEW_SHIFT) {
            // The shift task reports to orderHandler with code 7 or 8.
            showStartNewShiftDialog(orderHandler);
        } else if (id == MENU_EMPLOYEE_ORDERS) {
            openScreen(EmployeeOrdersActivity.class);
        } else if (id == MENU_PRINT_REPORT) {
            openScreen(PrintReportActivity.class);
        } else if (id == MENU_ABOUT) {
            openScreen(AboutUsActivity.class);
        } else if (id == R.id.action_session) {
            openScreen(LogoutActivity.class);
        } else {
            // Any other id, such as the home button, is left to the base activity.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Settings and help reopen this screen with the extras they got, so it is finished here.
     */
    private void openReturningScreen(Class screen) {
        // The target screen reopens the order from the "from" and table extras it receives. That
        // is why this screen finishes here rather than staying below.
        Intent intent = new Intent(this, screen);
        intent.putExtra("from", "order");
        intent.putExtra(Global.EXTRA_TABLE_ID, tableId);
        // Set before startActivity and finish, so the fragments see it when they pause.
        pendingNavigation = true;
        startActivity(intent);
        finish();
        Global.applyForwardTransition(this);
    }

    /**
     * This screen is not finished, so back from the opened screen returns here.
     */
    private void openScreen(Class screen) {
        startActivity(new Intent(this, screen));
        Global.applyForwardTransition(this);
    }

    private void openForResult(Class screen, int requestCode) {
        Intent intent = new Intent(this, screen);
        // These screens read the table under the key "selected_table_id", not
        // Global.EXTRA_TABLE_ID.
        intent.putExtra("selected_table_id", tableId);
        startActivityForResult(intent, requestCode);
        Global.applyForwardTransition(this);
    }

    private void openCustomerSelection() {
        Intent intent = new Intent(this, CustomerSelectionActivity.class);
        intent.putExtra("from", "order");
        intent.putExtra("data", "");
        // The chosen customer comes back as result 1001 and a removed one as 1002, both handled in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CUSTOMER);
        Global.applyForwardTransition(this);
    }

    /**
     * Closes the search view without putting the lists from before the search back, because the
     * menu fragment has just opened a result.
     */
    public void closeSearch() {
        // Acts only when the view is open. Setting the flag without a collapse would leave it
        // pending and swallow the restore of the next collapse by the user.
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            keepSearchResults = true;
            searchItem.collapseActionView();
        }
    }

    public void refreshSearchAndTitle() {
        closeSearch();
        setTitle(getTableTitle());
    }

    /**
     * Rebuilding the menu refreshes the basket count; the fragments re-check their selected sale
     * when it is rebuilt.
     */
    public void updateBasketMenuItems() {
        // Rebuilding the menu calls onCreateOptionMenu again through the fragments, which recounts
        // the basket and recreates the search item.
        invalidateOptionsMenu();
    }

    //********************************* MenuFragmentListener *************************************

    @Override
    public void onOptionsClicked() {
        if (menuFragment != null) {
            menuFragment.togglePanel();
        }
    }

    /**
     * In GKS mode a sale is never lowered in place: one more negative unit of it is added to the
     * unsent lines, and the sale itself stays selected.
     */
    @Override
    public TableSale decreaseSale(TableSale sale) {
        // When gksBasketFragment is null nothing is added; only the menu is rebuilt and the same
        // sale comes back.
        if (gksBasketFragment != null) {
            gksBasketFragment.addSaleToUnsent(sale);
        }
        updateBasketMenuItems();
        return sale;
    }

    @Override
    public void onActionClicked() {
        // Marked as an unsent send before sending, so partial confirmation and navigation after
        // the send both apply.
        setSendOrderCalledFrom(SendOrderCalledFrom.UNSENT);
        sendOrderAfterCustomerCheck(false);
    }

    @Override
    public void onSaleViewClicked() {
        // Switching to page 1 fires onPageSelected, which refreshes the basket before it shows its
        // unsent page.
        viewPager.setCurrentItem(1);
        if (basketFragment != null) {
            basketFragment.showUnsentPage();
        }
        if (gksBasketFragment != null) {
            gksBasketFragment.showUnsentPage();
        }
    }

    //********************************* Sending and deleting *************************************

    public void setSendOrderCalledFrom(SendOrderCalledFrom sendOrderCalledFrom) {
        this.sendOrderCalledFrom = sendOrderCalledFrom;
    }

    /**
     * Sends the unsent lines. Unless the customer was just chosen (customerChecked), an order
     * with customer-mandatory articles and no customer first goes to customer selection; the
     * send resumes when a customer comes back.
     */
    public void sendOrderAfterCustomerCheck(boolean customerChecked) {
        // A null request means there is nothing unsent to send, and the user is told so before any
        // customer check.
        SendPosOrderRequest request = OrderManager.getInstance().buildSendOrderRequest(tableId, false, false);
        if (request == null) {
            new CommonDialog(this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoItemsOrdered(), null).show();
            return;
        }
        OrderEntity order = OrderManager.getInstance().getOrderFromCache(tableId);
        // Sends are held only for orders that have a customer-mandatory sale and whose cached
        // order has no customer. Example: a mandatory article with no customer opens selection,
        // and result 1001 calls this method again with true, which skips the check.
        if (!customerChecked && OrderManager.getInstance().hasCustomerMandatorySale(request) && (order == null || !order.isCustomerSelected())) {
            customerSendPending = true;
            openCustomerSelection();
            return;
        }
        // reset is true for a send from the unsent page; the operation type follows the GKS
        // preference.
        sendOrderToServer(request, true, gksMode ? OrderOperationType.SEND_ORDER_GKS : OrderOperationType.SEND_ORDER);
    }

    /**
     * Resends a changed sent order from the sent page.
     */
    public void sendOrderEntity(OrderEntity order, boolean reset, OrderOperationType operationType) {
        setSendOrderCalledFrom(SendOrderCalledFrom.SENT);
        // The sent-page order is turned into a request for this table before sending.
        sendOrderToServer(OrderManager.getInstance().buildRequestFromEntity(tableId, order, false), reset, operationType);
    }

    public void sendOrderToServer(SendPosOrderRequest request, boolean reset, OrderOperationType operationType) {
        // A null request returns silently and the last* fields keep the previous send.
        if (request == null) {
            return;
        }
        if (!NetworkManager.getInstance().isConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoConnectionText(), null).show();
            return;
        }
        // Saved only after the connectivity check, so the case 10 retry repeats a send that really
        // went out.
        lastRequest = request;
        lastReset = reset;
        lastOperationType = operationType;
        // Only new lines sent from the unsent page take part in partial confirmation.
        boolean partialConfirm = sendOrderCalledFrom == SendOrderCalledFrom.UNSENT
                && (operationType == OrderOperationType.SEND_ORDER || operationType == OrderOperationType.SEND_ORDER_GKS);
        // The task receives the send request and a status request that refreshes the table
        // afterwards. Its result comes back as a message code on orderHandler.
        new SendOrderAsync(this, orderHandler, tableId, reset, false, operationType, partialConfirm)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, createStatusRequest());
    }

    /**
     * The request that refreshes the table (or the counter) after a send or delete.
     */
    private Object createStatusRequest() {
        // Without tables the counter's sales list is refreshed; with a table, that table's sales
        // zone status is refreshed.
        if (withoutTable) {
            return OrderManager.getInstance().buildTableSalesWithoutTableRequest();
        }
        return OrderManager.getInstance().buildSalesZoneStatusRequest(tableId);
    }

    private void onOrderSent(SendOrderEntity sendOrderEntity) {
        OrderOperationType operationType = sendOrderEntity.getOrderOperationType();
        String message = LanguageManager.getInstance().getOrderSentMessage();
        // Operation types not listed keep the generic sent message. Example: DELETE_ITEM for
        // "Cola" shows "Cola <item deleted text>".
        switch (operationType) {
            case DELETE_ITEM_GKS:
            case DELETE_ITEM:
                message = sendOrderEntity.getItemName() + " " + LanguageManager.getInstance().getItemDeletedMessage();
                break;
            case DELETE_ORDER_GKS:
                message = LanguageManager.getInstance().getOrderDeletedMessage();
                break;
        }
        // The toast stays for 1000 ms and does not block the refresh or navigation that follow.
        Utils.showTimedToast(message, 1000);
        refreshOrderViews();

        // A GKS order is deleted with negative lines; the zero receipt is then checked out.
        if (operationType == OrderOperationType.DELETE_ORDER_GKS) {
            startCheckout(RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS);
        } else if (sendOrderCalledFrom == SendOrderCalledFrom.UNSENT
                && (operationType == OrderOperationType.SEND_ORDER || operationType == OrderOperationType.SEND_ORDER_GKS)) {
            navigateAfterSend();
        }
    }

    /**
     * The "navigate to" setting (SELECTED_PAGE) picks where a sent order leads. The home page is
     * the dashboard, or the menu page without tables.
     */
    private void navigateAfterSend() {
        // An unset or unknown value falls to the default, as does the home page.
        switch (Prefs.getString("SELECTED_PAGE")) {
            case "MENU_PAGE":
                viewPager.setCurrentItem(0);
                break;
            case "SENT_ITEM_PAGE":
                viewPager.setCurrentItem(1);
                if (basketFragment != null) {
                    basketFragment.showSentPage();
                }
                break;
            case "CHECKOUT_PAGE":
                // Checkout runs through startCheckout, so without a connection a dialog appears
                // and the user stays here.
                checkoutOrder();
                break;
            default:
                if (withoutTable) {
                    viewPager.setCurrentItem(0);
                } else {
                    goToDashboard();
                }
                break;
        }
    }

    /**
     * The table has no lines left after a send or a delete.
     */
    private void onOrderEmptied() {
        Utils.showTimedToast(LanguageManager.getInstance().getOrderDeleted(), 1000);
        // Without tables this is the home screen, so it refreshes and returns to the menu instead
        // of closing.
        if (withoutTable) {
            refreshOrderViews();
            viewPager.setCurrentItem(0);
        } else {
            goToDashboard();
        }
    }

    /**
     * Fragments that are not resumed are skipped. The menu rebuild at the end always runs, so the
     * basket count stays current.
     */
    private void refreshOrderViews() {
        if (basketFragment != null && basketFragment.isResumed()) {
            basketFragment.refreshData();
            basketFragment.refreshUnsentView();
        }
        if (gksBasketFragment != null && gksBasketFragment.isResumed()) {
            gksBasketFragment.refreshSentOrder();
            gksBasketFragment.refreshUnsentOrder();
        }
        if (menuFragment != null && menuFragment.isResumed()) {
            menuFragment.hideSaleView();
            menuFragment.reloadActiveMenu();
        }
        updateBasketMenuItems();
    }

    /**
     * The table's stored order was replaced (loaded, or its unlocked lines gone): the sent page is
     * rebuilt from it, so it shows the order as it now is.
     */
    private void showStoredOrder() {
        OrderBasketSentFragment sentPage = sentPage();
        if (sentPage != null) {
            sentPage.reloadOrder();
        }
        refreshOrderViews();
    }

    /** The basket's sent page, or null while the basket isn't shown. */
    private OrderBasketSentFragment sentPage() {
        // Only basketFragment's child pages are searched, so this returns null while that fragment
        // is null, as in GKS mode.
        if (basketFragment != null && basketFragment.isAdded()) {
            for (Fragment page : basketFragment.getChildFragmentManager().getFragments()) {
                if (page instanceof OrderBasketSentFragment) {
                    return (OrderBasketSentFragment) page;
                }
            }
        }
        return null;
    }

    private void goToDashboard() {
        // Set before leaving. The screen finishes so that back from the dashboard does not return
        // to this order.
        pendingNavigation = true;
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("from", "order");
        startActivity(intent);
        finish();
        Global.applyBackwardTransition(this);
    }

    public void showSendOrderError(SendPosOrderResponse response, OrderOperationType orderOperationType) {
        // A missing response or error code becomes "", which matches none of the codes below and
        // reaches the generic dialog.
        String errorCode = response == null || response.getErrorCode() == null ? "" : response.getErrorCode();
        if (errorCode.equals("ITEM_LEDGER_UNDER_MINIMUM") || errorCode.equals("ITEM_LEDGER_NEGATIVE")
                || errorCode.equals("INACTIVE_ITEM") || errorCode.equals("ONLY_RECREATEX")) {
            // Only the first entry of the error collection is used; its sale description fills the
            // stock message.
            List<ErrorCollection> errorCollection = response.getErrorCollection();
            String message = String.format(getString(R.string.item_stock_error_format), errorCollection.get(0).getTableSale().getDescription());
            new CommonDialog(this, LanguageManager.getInstance().getWarningTitle(), message, null).show();
        } else if (errorCode.equals("RIGHTS_CHANGE_OTHER_EMPLOYEE_TABLE") || errorCode.equals("RIGHTS_CHANGE_OTHER_EMPLOYEE_ORDERS")) {
            new CommonDialog(this, LanguageManager.getInstance().getWarningTitle(), LanguageManager.getInstance().getOtherEmployeeRightsMessage(), null).show();
        } else if (errorCode.equals("NEGATIVE_SALES_NOT_ALLOWED")) {
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getNegativeSalesNotAllowedMessage(), null).show();
        } else if (errorCode.equals("ITEM_NOT_IN_MENU")) {
            Utils.showToast(LanguageManager.getInstance().getItemNotInMenuMessage());
        } else if (errorCode.equals("CSP_SERVICE_CONNECTION_ERROR")) {
            Utils.showToast(LanguageManager.getInstance().getCspConnectionErrorMessage());
        } else if (errorCode.equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
            Utils.showToast(LanguageManager.getInstance().getCspInternalErrorMessage());
        } else {
            String message = LanguageManager.getInstance().getOrderSendFailedMessage();
            // GKS deletes get the delete-failed text; every other operation gets the send-failed
            // text.
            if (orderOperationType == OrderOperationType.DELETE_ORDER_GKS || orderOperationType == OrderOperationType.DELETE_ITEM_GKS) {
                message = LanguageManager.getInstance().getDeleteFailedMessage();
            }
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), message, null).show();
        }
    }

    public void confirmDeleteOrder() {
        new CommonConfirmDialog(this, LanguageManager.getInstance().getDeleteOrderTitle(), LanguageManager.getInstance().getConfirmClearAllSent(),
                LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // In GKS mode the sent order is cleared with negative lines from clearSentOrder
                // and sent as DELETE_ORDER_GKS. Marking it SENT turns off partial confirmation,
                // and onOrderSent then starts the zero-receipt checkout.
                if (gksBasketFragment != null) {
                    setSendOrderCalledFrom(SendOrderCalledFrom.SENT);
                    sendOrderToServer(gksBasketFragment.clearSentOrder(), true, OrderOperationType.DELETE_ORDER_GKS);
                } else {
                    deleteAllSentOrders();
                }
            }
        }).show();
    }

    /**
     * Locked non-horeca lines are unlocked; the local lines are sent again with quantity 0, and
     * every line without its customer.
     */
    private void deleteAllSentOrders() {
        // Two parts are deleted: the non-horeca items by unlocking them, and the order's lines by
        // sending them again.
        ArrayList items = OrderManager.getInstance().getNonHorecaItems(tableId);
        OrderEntity order = OrderManager.getInstance().getOrderCopy(tableId);
        if (order != null) {
            // A sent line whose modifier change is still pending waits on the sent page.
            OrderBasketSentFragment sentPage = sentPage();
            if (sentPage != null) {
                // The lines held on the sent page are added, so a line with a pending modifier
                // change is deleted too.
                order.getTableSales().addAll(sentPage.getSales());
            }
            for (TableSale sale : order.getTableSales()) {
                if (OrderManager.getInstance().isLocalSale(sale)) {
                    // Only local sales are set to quantity 0, but every line loses its customer
                    // id.
                    sale.setQuantity(0);
                }
                sale.setCustomerId(null);
            }
        }
        SendPosOrderRequest request = OrderManager.getInstance().buildRequestFromEntity(tableId, order, true);
        // The user is told there is nothing to delete only when both parts are empty. Example: no
        // order but one locked non-horeca item still goes to the task.
        if (request == null && items.isEmpty()) {
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getNothingToDeleteMessage(), null).show();
        } else if (!NetworkManager.getInstance().isConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoConnectionText(), null).show();
        } else {
            // The task gets the lock-list request, the delete request (which may be null) and the
            // status request, and answers with 95, 92, 93 or 94.
            new DeleteAllSentOrderAsync(this, orderHandler, items, tableId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    OrderManager.getInstance().buildListLockRequest(tableId), request, createStatusRequest());
        }
    }

    public void confirmClearBasket() {
        new CommonConfirmDialog(this, LanguageManager.getInstance().getConfirmation(), LanguageManager.getInstance().getConfirmClearAll(),
                LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Only the cached unsent lines are cleared; the server is not contacted.
                OrderManager.getInstance().clearCachedOrder(tableId);
                refreshOrderViews();
            }
        }).show();
    }

    //********************************* Checkout and split ***************************************

    public void checkoutOrder() {
        startCheckout(RecalculateBasketResponse.RecalculateCalledFrom.SENT_CHECKOUT_ORDER);
    }

    /**
     * The basket is recalculated first; case 96 then opens the checkout screen.
     */
    private void startCheckout(RecalculateBasketResponse.RecalculateCalledFrom calledFrom) {
        // The connectivity check comes before the request is built, so basketRequest keeps its
        // previous value when offline.
        if (!NetworkManager.getInstance().isConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoConnectionText(), null).show();
            return;
        }
        OrderEntity orderEntity = OrderManager.getInstance().getOrderEntity(tableId);
        // The request is built from the stored order, not from the unsent cache, so only lines
        // already sent are checked out.
        basketRequest = OrderManager.getInstance().buildRecalculateRequestForEntity(orderEntity, calledFrom);
        basketRequest.setTableId(tableId);
        WaiterPadContext context = new WaiterPadContext();
        context.setEmployeeId(Prefs.getString("selected_cashier"));
        context.setMacId(Utils.getMacAddress());
        context.setPointOfSaleId(Prefs.getString("selected_point_of_sale"));
        // The table id goes into the context only with tables; the counter's order has no sales
        // zone table.
        if (!withoutTable) {
            context.setSalesZoneTableId(tableId);
        }
        basketRequest.setWaiterPadContext(context);
        // The task answers with 96, which opens checkout, or 97 when the table is not available.
        new RecalculateBasketAsync(this, orderHandler, tableId, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, basketRequest);
    }

    public void splitBill() {
        Intent intent = new Intent(this, SplitBillActivity.class);
        // The split screen reads the table under Global.tableIdKey and is opened without finishing
        // this screen.
        intent.putExtra(Global.tableIdKey, tableId);
        intent.putExtra("from", "order");
        startActivity(intent);
        Global.applyForwardTransition(this);
    }

    //********************************* Results and back *****************************************

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A checkout that ended with result 1 closes this order screen as well.
        if (requestCode == REQUEST_CHECKOUT && resultCode == 1) {
            finish();
            Global.applyBackwardTransition(this);
        } else if (requestCode == REQUEST_CUSTOMER && resultCode == 1001) {
            // The cached order is updated only if it exists, but the table-level customer id is
            // set either way.
            String customerId = data.getExtras().getString(Global.CUSTOMER_ID);
            OrderEntity order = OrderManager.getInstance().getCachedOrder(tableId);
            if (order != null) {
                order.setCustomerSelected(true);
                order.setCustomerId(customerId);
                order.setCustomerName(data.getExtras().getString(Global.CUSTOMER_NAME));
                order.setCustomerCardId(data.getExtras().getString(Global.CUSTOMER_CARD_ID));
            }
            OrderManager.getInstance().setCustomerIdForTable(tableId, customerId);
            Utils.showToast(data.getExtras().getString(Global.CUSTOMER_NAME) + ' ' + LanguageManager.getInstance().getCustomerSelectedMessage());
            // Resumes the send that was held for a customer, passing true so the check does not
            // open selection again.
            if (customerSendPending) {
                customerSendPending = false;
                sendOrderAfterCustomerCheck(true);
            }
        } else if (requestCode == REQUEST_CUSTOMER && resultCode == 1002) {
            // A removed customer also drops any waiting send.
            customerSendPending = false;
            OrderManager.getInstance().clearCustomerForTable(tableId);
        } else if (requestCode == REQUEST_ARTICLE_BARCODE && resultCode == 1014) {
            // The scanned articles come back as a ready send request.
            setSendOrderCalledFrom(SendOrderCalledFrom.SENT);
            // Marked SENT, so there is no partial confirmation and no navigation after the barcode
            // send.
            sendOrderToServer((SendPosOrderRequest) data.getExtras().getSerializable("send_pos_order_request"), true,
                    gksMode ? OrderOperationType.SEND_ORDER_GKS : OrderOperationType.SEND_ORDER);
        } else if (requestCode == REQUEST_VOUCHER && resultCode == 1010) {
            Utils.showToast(LanguageManager.getInstance().getCouponCodeApplied());
            refreshOrderViews();
        } else if (requestCode == REQUEST_PARKED_ORDERS && resultCode == 1017) {
            // The picked order left the cache when it was picked; it is cached again and its
            // table's order screen opened.
            OrderEntity parkedOrder = (OrderEntity) data.getSerializableExtra("parked_order_id");
            // The picked order is cached again under its own id before the choice of screen.
            CacheOrderManager.getInstance().resetOrder(parkedOrder);
            // Without tables, or for this same table, the order is shown here. Another table's
            // order opens a new order screen for that id, and this one finishes.
            if (withoutTable || parkedOrder.getId().equals(tableId)) {
                refreshOrderViews();
            } else {
                pendingNavigation = true;
                Intent intent = new Intent(this, OrderActivity.class);
                intent.putExtra(Global.EXTRA_TABLE_ID, parkedOrder.getId());
                intent.putExtra("from", "order");
                startActivity(intent);
                finish();
                Global.applyForwardTransition(this);
            }
        } else {
            // Every other result, including cancelled ones, refreshes the views, since the other
            // screen may have changed the order.
            refreshOrderViews();
        }
    }

    @Override
    public void onBackPressed() {
        // From the basket, back returns to the menu page first.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else if (!withoutTable) {
            goToDashboard();
        } else if (Prefs.getBoolean("setting_lock_exit")) {
            // Without tables this is the first screen, so back leaves the app.
            new ExitDialog(this, false, null).show();
        } else {
            new CommonConfirmDialog(this, LanguageManager.getInstance().getExit(), LanguageManager.getInstance().getExitQuestion(),
                    LanguageManager.getInstance().getExit(), new CommonConfirmDialog.CommonConfirmDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // Stops the status service, the alarm and the auto lock before closing, since
                    // leaving this screen leaves the app.
                    Utils.stopStatusService();
                    Utils.cancelTopOfAppAlarm();
                    WaiterPadApplication.getInstance().stopAutoLock();
                    finish();
                    Global.applyBackwardTransition(OrderActivity.this);
                }
            }).show();
        }
    }

    /**
     * Page 0 is the menu, page 1 the basket. Fragments restored by the pager are picked up in
     * instantiateItem, which also hands them this activity as their listener.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages: menu and basket.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment reads the table id under its own key: "selected_table_id",
            // Global.tableIdKey or Global.ID.
            Bundle args = new Bundle();
            Fragment fragment;
            if (position == 0) {
                args.putString("selected_table_id", tableId);
                fragment = new MenuFragment();
            } else if (gksMode) {
                args.putString(Global.tableIdKey, tableId);
                fragment = new OrderBasketGksFragment();
            } else {
                args.putString(Global.ID, tableId);
                fragment = new OrderBasketFragment();
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns an existing fragment when one is already attached, for
            // example after recreation, and calls getItem only otherwise, so the fields and
            // listeners are re-bound here in both cases.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof MenuFragment) {
                menuFragment = (MenuFragment) fragment;
                menuFragment.setListeners(OrderActivity.this, OrderActivity.this);
            } else if (fragment instanceof OrderBasketGksFragment) {
                gksBasketFragment = (OrderBasketGksFragment) fragment;
                gksBasketFragment.setOptionMenuListener(OrderActivity.this);
            } else if (fragment instanceof OrderBasketFragment) {
                basketFragment = (OrderBasketFragment) fragment;
                basketFragment.setOptionMenuListener(OrderActivity.this);
            }
            return fragment;
        }
    }
}
