/*
 * Lists the current employee's orders grouped by sales series, and drives refunds and receipt
 * printing for them. Orders arrive through callbackHandler, are merged per series in
 * showEmployeeOrders and are shown through EmployeeOrdersAdapter, which calls back into
 * onRefundRequested. A refund takes one of several routes: an Adyen terminal refund, a credit
 * sale, organised-visit cancellation, or a cancel order followed by basket recalculation and
 * checkout. Background tasks report each step by message code to callbackHandler or
 * messageHandler. Fields such as selectedIndex, payments, paymentTotals, tableId and
 * pendingVisitIds carry state between steps, so preparePayments must run before any route reads
 * them.
 */
package com.ellavio.mpos.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adyen.model.terminal.TerminalAPIRequest;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.DashboardItemDecoration;
import com.ellavio.mpos.adapters.EmployeeOrdersAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityEmployeeOrdersBinding;
import com.ellavio.mpos.asynctasks.AdyenPaymentAsync;
import com.ellavio.mpos.asynctasks.AllInOneCheckoutBasketAsync;
import com.ellavio.mpos.asynctasks.CancelOrderAsync;
import com.ellavio.mpos.asynctasks.CancelOrganisedVisitAsync;
import com.ellavio.mpos.asynctasks.CreateVirtualTableAsync;
import com.ellavio.mpos.asynctasks.CreditSaleAsync;
import com.ellavio.mpos.asynctasks.DeleteAllSentOrderAsync;
import com.ellavio.mpos.asynctasks.EmployeeOrdersAsync;
import com.ellavio.mpos.asynctasks.FindReasonsAsync;
import com.ellavio.mpos.asynctasks.RecalculateBasketAsync;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.RefundConfirmDialog;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.entities.BasketPayment;
import com.ellavio.mpos.entities.CancelOrganisedVisitCriteria;
import com.ellavio.mpos.entities.CreditSaleRequest;
import com.ellavio.mpos.entities.DigitalWallet;
import com.ellavio.mpos.entities.EmployeeOrderSalesLine;
import com.ellavio.mpos.entities.EmployeeOrdersItem;
import com.ellavio.mpos.entities.FindReasonsCriteria;
import com.ellavio.mpos.entities.Includes;
import com.ellavio.mpos.entities.LinkedCards;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.PaymentLine;
import com.ellavio.mpos.entities.PaymentType;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.WaiterPadContext;
import com.ellavio.mpos.entities.reqres.CancelOrganisedVisitRequest;
import com.ellavio.mpos.entities.reqres.CancelOrganisedVisitResponse;
import com.ellavio.mpos.entities.reqres.CheckoutBasketResponse;
import com.ellavio.mpos.entities.reqres.CreateVirtualTableRequest;
import com.ellavio.mpos.entities.reqres.CreateVirtualTableResponse;
import com.ellavio.mpos.entities.reqres.CreditsaleCriteria;
import com.ellavio.mpos.entities.reqres.EmployeeOrderResponse;
import com.ellavio.mpos.entities.reqres.EmployeeOrdersRequest;
import com.ellavio.mpos.entities.reqres.FindReasonsRequest;
import com.ellavio.mpos.entities.reqres.FindReasonsResponse;
import com.ellavio.mpos.entities.reqres.RecalculateBasketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.entities.reqres.SendPosOrderResponse;
import com.ellavio.mpos.managers.CacheOrderManager;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.managers.VersionManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Serves as the EmployeeOrdersView for its presenter and adapter. Every background task here is
 * started on AsyncTask.THREAD_POOL_EXECUTOR and answers through one of the two Handler fields.
 * Those handlers are created with the instance, so each follow-up step runs on the looper of the
 * thread that built the activity.
 */
public class EmployeeOrdersActivity extends BaseActionbarActivity implements EmployeeOrdersView {
    private ActivityEmployeeOrdersBinding binding;

    private EmployeeOrdersAdapter adapter;
    /**
     * This is the same list instance the adapter renders. filterOrders clears and refills it in
     * place, so a position the adapter passes back indexes into whatever subset is currently
     * shown.
     */
    private List<EmployeeOrdersItem> displayedItems;
    /**
     * Holds the merged orders keyed by sales series id and is rebuilt on every load. Search scans
     * its values, so a search always covers every series and not only the rows currently shown.
     */
    private HashMap<String, EmployeeOrdersItem> itemsBySeries;
    private EmployeeOrdersPresenter presenter;
    /**
     * Holds the position in displayedItems of the order chosen for refund. onRefundRequested sets
     * it, and every later refund step and message case reads displayedItems at this position.
     */
    private int selectedIndex;
    /**
     * Display time passed to every timed message. It is read once, in setupToolbar.
     */
    private long popupTimeout;
    /**
     * Chooses between a dialog and a timed message for print and checkout results. It is read
     * once, in setupToolbar.
     */
    private boolean popupEnabled;
    /**
     * One entry per payment line of the selected series, rebuilt by preparePayments. The list is
     * shown in the refund dialog and attached to the basket both before recalculation and again
     * before checkout.
     */
    private List<BasketPayment> payments;
    /**
     * Totals keyed by PaymentType value and stored as negative amounts, so a 35.00 card refund is
     * held as -35.00. processRefund picks its route from these values, startAdyenRefund sends the
     * card total, and checkout receives the whole map.
     */
    private HashMap<Integer, Double> paymentTotals;
    private SectionTable selectedTable;
    /**
     * Table the refund is booked on. It is either the virtual table created in message 47 or
     * Global.defaultTableId when the app works without tables.
     */
    private String tableId;
    /**
     * Kept between sending the recalculation and receiving its reply, where it is synced with the
     * response and passed on to checkout.
     */
    private RecalculateBasketRequest recalculateRequest;
    /**
     * Customer picked in CustomerSelectionActivity (request 1000); it is passed to the all-in-one
     * checkout.
     */
    private String customerId;
    private final int mode = 0x00;
    private CommonDialog currentDialog;
    /**
     * Carries only the transaction reference of the current Adyen refund.
     */
    private OrderEntity currentOrder;
    /**
     * Receipt bytes received in message 51 and written out by writeToPrinter.
     */
    byte[] printData = null;
    /**
     * Static, so every instance shares one stream. writeToPrinter fetches it from the socket again
     * before each write.
     */
    private static OutputStream printerStream;
    private byte fontStyle;
    /**
     * writeToPrinter writes only while this is 0. Message 51 resets it to 0 before printing
     * starts.
     */
    private int printState = 0x00;
    /**
     * Payment method of the selected order's first payment line. It is set on refund confirm or in
     * message 123, and it is sent with every organised-visit cancellation.
     */
    private String paymentMethodId = null;
    /**
     * Main organised-visit ids still to cancel for the selected order. It keeps insertion order
     * and no duplicates, so several lines sharing one visit yield a single cancellation. When it
     * is empty, cancelOrder builds its request from the employee lines instead of the main
     * organised lines.
     */
    private final Set<String> pendingVisitIds = new LinkedHashSet<>();
    /**
     * Makes processRefund start only once when several cancellation replies (message 129) arrive.
     * Message 131 clears it before the cancellations are sent.
     */
    private boolean visitRefundStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.prepareActivity(this,true);
        super.onCreate(savedInstanceState);
        // Paired with the event 5 logged for the same class name in onDestroy.
        EventLogManager.getInstance(this).logEvent(4, EmployeeOrdersActivity.class.getSimpleName());
        binding = ActivityEmployeeOrdersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Handle window insets for proper layout with system bars
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        if (windowInsetsController != null) {
            // A light status-bar appearance draws the status bar icons dark so they stay readable
            // on a light bar.
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        // Applies the system-bar insets as top and bottom margins of the root view and consumes
        // them, so children receive no further insets. For example, a 24 px status bar and a 48 px
        // navigation bar give the root margins of 24 and 48.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = systemBars.top;
            mlp.bottomMargin = systemBars.bottom;
            v.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });

        setupToolbar();
        // Must exist before the first refund, because preparePayments clears this list rather than
        // creating it.
        payments = new ArrayList<>();
        presenter = new EmployeeOrdersPresenter(this);
        // Starts the first load of orders through the presenter.
        presenter.loadOrders();
    }

    private void setupToolbar() {
        // Both preference values are read only here, so a change made while the screen is open
        // takes effect the next time it is created.
        popupEnabled = Prefs.getBoolean("setting_enable_popup");
        popupTimeout = Prefs.getLong("confirm_popup_timeout");
        binding.toolbar.titleText.setText(LanguageManager.getInstance().getEmployeeOrdersTitle());
        binding.subtitleText.setText(LanguageManager.getInstance().getEmployeeOrdersSubtitle());
        // The back button and the toolbar navigation icon both end the screen through
        // onBackPressed.
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Set the text colour for the toolbar title
        binding.toolbar.titleText.setTextColor(ContextCompat.getColor(this, R.color.toolbar_foreground));

        // Tint the navigation icon
        Drawable navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_back);
        // getDrawable can return null. In that case no tint is applied and the later
        // setNavigationIcon call receives null.
        if (navigationIcon != null) {
            navigationIcon.setTint(ContextCompat.getColor(this, R.color.toolbar_foreground));
            binding.toolbar.actionToolbar.setNavigationIcon(navigationIcon);
        }

        setSupportActionBar(binding.toolbar.actionToolbar);
        binding.toolbar.actionToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        binding.toolbar.actionToolbar.setNavigationIcon(navigationIcon);
        binding.toolbar.actionToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmployeeOrdersActivity.this.onBackPressed();
            }
        });
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new DashboardItemDecoration(5);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.employee_orders, menu);
        // Wires the search action: the title is hidden while search is open, and the shown orders
        // are filtered as the text changes.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(LanguageManager.getInstance().getSearchHint());
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.toolbar.titleText.setVisibility(View.GONE);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps the default SearchView close behaviour after the title is
                // shown again.
                binding.toolbar.titleText.setVisibility(View.VISIBLE);
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only consumes the event, because filtering already happens on every
                // text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before the first load there is neither an adapter nor a displayedItems list, so
                // typed text is ignored.
                if (adapter == null) {
                    return true;
                }
                filterOrders(newText);
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        // The payment status item appears only when setting_payment_status is on.
        menu.findItem(R.id.action_payment_status).setVisible(isPaymentStatusEnabled());
        return super.onCreateOptionsMenu(menu);
    }

    private boolean isPaymentStatusEnabled(){
        return Prefs.getBoolean("setting_payment_status");
    }

    /**
     * Empties the shown list in place. A non-empty query refills it with every merged series that
     * has an order number containing the text; an empty query asks the presenter to load orders
     * again. Matching is a case-sensitive substring test, and the break adds a series only once.
     * For example, query "102" matches a series with orders 1020 and 3102 once.
     */
    private void filterOrders(String newText) {
        displayedItems.clear();
        if (newText.equals("")) {
            presenter.loadOrders();
        } else {
            for (EmployeeOrdersItem item : itemsBySeries.values()) {
                for (String orderNumber : item.getOrderNumberList()) {
                    if (orderNumber.contains(newText)) {
                        displayedItems.add(item);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the list from a response. Orders of the same sales series are merged, each series
     * gets a total from all its payment lines, and the footer sums the series that are not
     * credited. The list is then sorted with OrderManager.OrderSortingByDate and given a new
     * adapter and layout manager. Example: orders 1001 (series S, 10.00) and 1002 (series S, 5.00)
     * plus credited 1003 (series T, 8.00) give two rows totalling 15.00 and 8.00, and a footer of
     * 15.00.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showEmployeeOrders(EmployeeOrderResponse response) {
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        itemsBySeries = new HashMap<>();
        for (EmployeeOrdersItem employeeOrdersItem : response.getSales()) {
            // The first order seen for a series becomes its holder. The order numbers, sales lines
            // and payment lines of later orders are appended to the holder's lists, so every other
            // field of the merged row comes from that first order.
            if (itemsBySeries.containsKey(employeeOrdersItem.getSalesSeriesId())) {
                itemsBySeries.get(employeeOrdersItem.getSalesSeriesId()).getOrderNumberList().add(employeeOrdersItem.getOrderNumber());
                itemsBySeries.get(employeeOrdersItem.getSalesSeriesId()).getSalesItems().addAll(employeeOrdersItem.getSalesItems());
                itemsBySeries.get(employeeOrdersItem.getSalesSeriesId()).getPaymentLines().addAll(employeeOrdersItem.getPaymentLines());
            } else {
                employeeOrdersItem.getOrderNumberList().add(employeeOrdersItem.getOrderNumber());
                itemsBySeries.put(employeeOrdersItem.getSalesSeriesId(), employeeOrdersItem);
            }
        }

        // The per-row total includes credited series; only the footer leaves them out.
        for (EmployeeOrdersItem employeeOrdersItem : itemsBySeries.values()) {
            double totalAmount = 0D;
            for (PaymentLine paymentLine : employeeOrdersItem.getPaymentLines()) {
                totalAmount += paymentLine.getAmount();
            }
            employeeOrdersItem.setTotalAmount(totalAmount);
        }

        double totalAmount = 0D;
        double amount;
        for (EmployeeOrdersItem employeeOrdersItem : itemsBySeries.values()) {
            amount = 0D;
            for (PaymentLine paymentLine : employeeOrdersItem.getPaymentLines()) {
                // The credited flag is tested per line but belongs to the whole series, so a
                // credited series adds 0 to the footer.
                if (!employeeOrdersItem.isCredited()) {
                    amount += paymentLine.getAmount();
                }
            }

            totalAmount += amount;
        }

        // Creates a new list on each load. The adapter keeps this instance, and filterOrders edits
        // it in place afterwards.
        displayedItems = new ArrayList<>(itemsBySeries.values());
        Collections.sort(displayedItems, new OrderManager.OrderSortingByDate());
        adapter = new EmployeeOrdersAdapter(this, displayedItems);

        adapter.setView(this);
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        String footerText = LanguageManager.getInstance().getTotalLabel() + " " + Utils.formatAmount(totalAmount);
        binding.footerText.setText(footerText);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the payment status item is handled here; all other items go to the superclass.
        if ( id == R.id.action_payment_status ) {
            openPaymentApp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openPaymentApp() {
        // Launches a fixed external package. If that package is not installed, the launch intent
        // is null and nothing happens.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("eu.ingenico.mypaydesk");
        if (launchIntent != null) {
            // To bring the app to the foreground (if it’s already open) or start it.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Check if the app can handle this intent
            if (launchIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(launchIntent);
            } else {
                // This message shows only when the launch intent exists but no activity resolves
                // it.
                Utils.showMessage(getString(R.string.payment_app_not_available));
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // The back transition animation runs after finish is called.
        Global.animateBack(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the app locale after any configuration change.
        Utils.updateLocale();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the results of digital wallet selection (109), customer selection (1000) and the
        // printer connection screen (8960). The arrow cases do not fall through. After the switch,
        // requests 0 and 8960 are also checked for result codes 1 and 2.
        switch (requestCode) {
            case 109 -> {
                // Without the wallet extra nothing further happens, and the refund stops here.
                if (data != null && data.hasExtra(Global.EXTRA_DIGITAL_WALLET)) {
                    DigitalWallet returnedResult = (DigitalWallet) data.getSerializableExtra(Global.EXTRA_DIGITAL_WALLET);
                    // Can be null when no linked card matches the wallet's card number.
                    String paymentSchemeId = getLinkedCardId(returnedResult);
                    OrderManager.getInstance().setDivisionCardId(paymentSchemeId);
                    // Continues like the last branch of processRefund. In table mode a virtual
                    // table is created. Without tables the default table is used, and any sales
                    // already on it must be deleted before cancelling.
                    if (!Prefs.getBoolean("without_table_preference")) {
                        createVirtualTable();
                    } else {
                        tableId = Global.defaultTableId;
                        if (OrderManager.getInstance().hasTableSales(tableId)) {
                            confirmDeleteSentOrders();
                        } else {
                            cancelOrder();
                        }
                    }
                }
            }

            case 1000 -> {
                // Only result 1001 counts as a chosen customer. The data and its extras are read
                // without null checks, so this result must carry them.
                if (resultCode == 1001) {
                    Bundle bundle = data.getExtras();
                    customerId = bundle.getString(Global.EXTRA_SELECTED_CUSTOMER_ID);

                    if (!Prefs.getBoolean("without_table_preference")) {
                        createVirtualTable();
                    } else {
                        tableId = Global.defaultTableId;
                        if (OrderManager.getInstance().hasTableSales(tableId)) {
                            confirmDeleteSentOrders();
                        } else {
                            cancelOrder();
                        }
                    }
                }
            }

            case 8960 -> {
                try {
                    // Back from the connection screen: with a socket now open the adapter prints;
                    // otherwise the orders reload and the adapter shows a failed print.
                    if (WaiterPadApplication.bluetoothSocket != null) {
                        adapter.sendToPrinter();
                    } else {
                        reloadOrders();
                        adapter.showPrintResult(false);
                    }
                } catch (Exception e) {
                    // Any exception is only printed, so the user gets no feedback from this
                    // branch.
                    e.printStackTrace();
                }
            }
        }

        // The printer connection result is followed by the same result code handling as request 0
        if (requestCode == 0 || requestCode == 8960) {
            if (resultCode == 1) {

                // Result code 1 recreates the screen by finishing it and starting it again with
                // the same intent.
                finish();
                startActivity(getIntent());

            } else if (resultCode == 2) {
                // Shown only in table mode, and selectedTable must already be set. With
                // setting_disp_table_name the table description is shown without the prefix;
                // otherwise the table prefix is followed by the generated trimmed name.
                if (!Prefs.getBoolean("without_table_preference")) {
                    String tableName = (Prefs.getBoolean("setting_disp_table_name")) ? "" : getString(R.string.table_prefix);
                    String tableDescription = (Prefs.getBoolean("setting_disp_table_name")) ? selectedTable.getDescription() : selectedTable.getGeneratedTrimmedName();
                    String message = String.format(getString(R.string.table_favourite_message), tableName, tableDescription);
                    CommonDialog favouritesDialog = new CommonDialog(this, LanguageManager.getInstance().getFavouritesTitle(), message, null);
                    favouritesDialog.show();
                }
            }
        }
    }

    private void createVirtualTable() {
        // Asks for a virtual table in the current section. messageHandler's case 47 takes the
        // CreateVirtualTableResponse, stores the table and calls cancelOrder.
        CreateVirtualTableRequest createVirtualTableRequest = OrderManager.getInstance().buildCreateVirtualTableRequest(String.valueOf(SectionManager.getInstance().getCurrentSection()));
        CreateVirtualTableAsync createInstantOrderAsync = new CreateVirtualTableAsync(this, messageHandler, true);
        createInstantOrderAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, createVirtualTableRequest);
    }

    /**
     * Builds the order request from the selected series' sales lines on tableId and sends it with
     * a table status object. That object is the sales-zone status in table mode and the
     * without-table request otherwise. With pendingVisitIds empty the request comes from the
     * employee lines; otherwise it comes from the main organised lines. messageHandler's cases 31,
     * 66 and 125 pass a SendPosOrderResponse on to recalculateBasket.
     */
    private void cancelOrder() {
        Object instantOrderEntities;
        if (!Prefs.getBoolean("without_table_preference")) {
            instantOrderEntities = OrderManager.getInstance().buildSalesZoneStatusRequest(tableId);
        } else {
            instantOrderEntities = OrderManager.getInstance().buildTableSalesWithoutTableRequest();
        }

        SendPosOrderRequest sendPosOrderRequest;
        if (pendingVisitIds.isEmpty()) {
            sendPosOrderRequest = OrderManager.getInstance().buildRequestFromEmployeeLines(displayedItems.get(selectedIndex).getSalesItems(), tableId, displayedItems.get(selectedIndex).getCustomerId());
        } else {
            sendPosOrderRequest = OrderManager.getInstance().buildRequestFromMainOrganisedLines(displayedItems.get(selectedIndex).getSalesItems(), tableId, displayedItems.get(selectedIndex).getCustomerId());
        }

        CancelOrderAsync cancelOrderAsync = new CancelOrderAsync(this, messageHandler);
        cancelOrderAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendPosOrderRequest, instantOrderEntities);
    }

    /**
     * Picks the refund route from the negative totals built by preparePayments. Any digital-wallet
     * amount opens DigitalWalletActivity (109). Otherwise any to-go account amount opens customer
     * selection (1000). Otherwise the flow goes straight to the table step. Example: a 20.00
     * wallet payment makes the wallet total -20.00 and takes the first branch even when card
     * amounts also exist. preparePayments must have run first so that these keys hold values.
     */
    private void processRefund() {
        if(paymentTotals.get(PaymentType.DIGITAL_WALLET.getValue()) != 0){
            Intent intent = new Intent(this, DigitalWalletActivity.class);
            intent.putExtra("from", "checkout");
            startActivityForResult(intent, 109);

            Global.animateForward(EmployeeOrdersActivity.this);
        }
        else if (paymentTotals.get(PaymentType.TO_GO_ACCOUNT.getValue()) != 0){
            openCustomerSelection();
        } else {
            if (!Prefs.getBoolean("without_table_preference")) {
                createVirtualTable();
            } else {
                tableId = Global.defaultTableId;
                // Here the sales count comes straight from getOrderEntity. Any sales mean the sent
                // orders must be deleted, after confirmation, before the cancel.
                if (OrderManager.getInstance().getOrderEntity(tableId).getTableSales().size() > 0) {
                    confirmDeleteSentOrders();
                } else {
                    cancelOrder();
                }
            }
        }
    }

    private void openCustomerSelection() {
        Intent intent = new Intent(this, CustomerSelectionActivity.class);
        intent.putExtra("from", "checkout");
        // Passes the selected series' customer id to the selection screen. The chosen customer
        // comes back with result 1001.
        intent.putExtra(Global.EXTRA_CUSTOMER_ID, displayedItems.get(selectedIndex).getCustomerId());
        startActivityForResult(intent, 1000);

        Global.animateForward(EmployeeOrdersActivity.this);
    }

    /**
     * Returns the id of the linked card whose number equals the wallet's card number. When several
     * cards match, the last one wins, and null is returned when none match.
     */
    private String getLinkedCardId(DigitalWallet digitalWalletResponse) {
        String cardSchemeId = null;
        for (LinkedCards linkedCard : digitalWalletResponse.getLinkedCards()) {
            if (linkedCard.getCardNumber().equals(digitalWalletResponse.getCardNumber())) {
                cardSchemeId = linkedCard.getId();
            }
        }
        return cardSchemeId;
    }

    protected void confirmDeleteSentOrders() {
        CommonConfirmDialog confirmDialog = new CommonConfirmDialog(this, LanguageManager.getInstance().getConfirmTitle(), LanguageManager.getInstance().getDeleteSentOrdersMessage(), LanguageManager.getInstance().getDeleteButtonText(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                deleteAllSentOrders();
            }
        });
        confirmDialog.show();
    }

    /**
     * Works on a copy of tableId's order. Local sales get quantity 0, every sale loses its
     * customer, the copy replaces the cached order, and a request is built from it. If that
     * request is null and there are no non-Horeca items, a nothing-to-delete message shows.
     * Without a network an error shows. Otherwise DeleteAllSentOrderAsync sends the lock, order
     * and status requests, and messageHandler's case 95 then calls cancelOrder.
     */
    private void deleteAllSentOrders() {
        ArrayList instantOrderEntities = OrderManager.getInstance().getNonHorecaItems(tableId);
        OrderEntity orderEntity = OrderManager.getInstance().getOrderCopy(tableId);
        for (int i = 0; i < orderEntity.getTableSales().size(); i++) {
            TableSale sale = orderEntity.getTableSales().get(i);
            if (OrderManager.getInstance().isLocalSale(sale)) {
                sale.setQuantity(0);
            }
            sale.setCustomerId(null);
        }

        // The cache is updated before the empty and network checks, so it holds the zeroed copy
        // even when nothing is sent.
        CacheOrderManager.getInstance().updateOrder(orderEntity);
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildRequestFromEntity(tableId, orderEntity, true);
        Object instantOrderEntities1;
        if (!Prefs.getBoolean("without_table_preference")) {
            instantOrderEntities1 = OrderManager.getInstance().buildSalesZoneStatusRequest(tableId);
        } else {
            instantOrderEntities1 = OrderManager.getInstance().buildTableSalesWithoutTableRequest();
        }
        if (sendPosOrderRequest == null && instantOrderEntities.size() == 0) {
            CommonDialog commonDialog = new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getNothingToDeleteMessage(), null);
            commonDialog.show();
        } else if (!NetworkManager.getInstance().isConnected()) {
            CommonDialog commonDialog = new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getNoNetworkMessage(), null);
            commonDialog.show();
        } else {
            DeleteAllSentOrderAsync deleteAllSentOrderAsync = new DeleteAllSentOrderAsync(this, messageHandler, instantOrderEntities, tableId);
            deleteAllSentOrderAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, OrderManager.getInstance().buildListLockRequest(tableId), sendPosOrderRequest, instantOrderEntities1);
        }
    }

    @Override
    public void onRefundRequested(int index) {
        selectedIndex = index;
        preparePayments();
        EmployeeOrdersItem employeeOrdersItem = displayedItems.get(index);
        RefundConfirmDialog refundConfirmDialog = new RefundConfirmDialog(this, LanguageManager.getInstance().getConfirmation(), payments, WaiterPadApplication.getAppString(R.string.refund), new RefundConfirmDialog.RefundConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                EmployeeOrdersItem employeeOrdersItem = displayedItems.get(index);
                List<EmployeeOrderSalesLine> employeeOrderSalesLines = employeeOrdersItem.getSalesItems();
                paymentMethodId = employeeOrdersItem.getPaymentLines().get(0).getPaymentMethodId();
                String digitalProfileId = employeeOrdersItem.getSalesSeriesId();

                if (VersionManager.isAdyenEnabled() && employeeOrdersItem.getPaymentLines().get(0).getOrderId() != null && !employeeOrdersItem.getPaymentLines().get(0).getOrderId().isEmpty()) {
                    startAdyenRefund();
                } else if (VersionManager.isCreditSaleEnabled()) {
                    creditSale(paymentMethodId, digitalProfileId);
                } else if (VersionManager.isOrganisedVisitEnabled()) {
                    // Seeds the set with the current visit id and adds each line's main visit id.
                    // A size of 1 means every line is in the current visit, so the set is emptied
                    // and the normal refund runs. Otherwise reasons are fetched. Removing the
                    // current id afterwards leaves only the other visits for message 131, which is
                    // handled after this method returns. Example: lines in V0, V0 and V7 with
                    // current visit V0 give {V0, V7}, then {V7}.
                    pendingVisitIds.clear();
                    pendingVisitIds.add(Global.organisedVisitId);
                    for (EmployeeOrderSalesLine employeeOrderSalesLine : employeeOrderSalesLines) {
                        pendingVisitIds.add(employeeOrderSalesLine.getMainOrganisedVisitId());
                    }
                    if (pendingVisitIds.size() == 1) {
                        pendingVisitIds.remove(Global.organisedVisitId);
                        processRefund();
                    } else {
                        findCancelReasons();
                    }
                    pendingVisitIds.remove(Global.organisedVisitId);
                } else {
                    processRefund();
                }
            }
        });
        refundConfirmDialog.show();
    }

    @Override
    public void loadEmployeeOrders() {
        // Requests the current employee's orders. callbackHandler's case 111 hands the reply to
        // the presenter.
        EmployeeOrdersRequest employeeOrdersRequest = new EmployeeOrdersRequest(WaiterPadApplication.getAuthentication(), UserManager.getInstance().getEmployeeId());
        EmployeeOrdersAsync employeeOrdersAsync = new EmployeeOrdersAsync(this, callbackHandler);
        employeeOrdersAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, employeeOrdersRequest);
    }

    /**
     * Rebuilds the totals and payments for the selected series. Every tracked type starts at 0,
     * TOTAL_AMOUNT gets the series total negated, and each payment line adds its negated amount to
     * the total of its own type. Sales lines in Global.organisedVisitId are summed first. If any
     * line belongs to another visit, only that sum is refunded across the payments.
     */
    private void preparePayments() {
        paymentTotals = new HashMap<>();
        payments.clear();
        paymentTotals.put(PaymentType.CASH.getValue(), 0D);
        paymentTotals.put(PaymentType.CARD.getValue(), 0D);
        paymentTotals.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0D);
        paymentTotals.put(PaymentType.INVOICE.getValue(), 0D);
        paymentTotals.put(PaymentType.DIGITAL_WALLET.getValue(), 0D);
        paymentTotals.put(PaymentType.E_PURSE.getValue(), 0D);
        paymentTotals.put(PaymentType.TO_BE_RETURNED.getValue(), 0D);
        paymentTotals.put(PaymentType.REMAINING_AMOUNT.getValue(), 0D);

        double toBeVisitedAmount = 0D;
        // Stays the full negated series total even when only part is refunded; a 35.00 series
        // gives -35.00.
        paymentTotals.put(PaymentType.TOTAL_AMOUNT.getValue(), displayedItems.get(selectedIndex).getTotalAmount() * -1D);
        boolean flagOtherDescriptions = false;
        for (EmployeeOrderSalesLine paymentLine : displayedItems.get(selectedIndex).getSalesItems()) {
            // The comparison calls equals on each line's visit id, so every sales line needs a
            // non-null main organised visit id here.
            if (paymentLine.getMainOrganisedVisitId().equals(Global.organisedVisitId)) {
                toBeVisitedAmount += paymentLine.getTotalPrice();
            } else {
                flagOtherDescriptions = true;
            }
        }

        List<PaymentLine> paymentLines = displayedItems.get(selectedIndex).getPaymentLines();
        double remainingVisitAmount = toBeVisitedAmount;
        for (PaymentLine paymentLine : displayedItems.get(selectedIndex).getPaymentLines()) {
            // The payment method maps to a PaymentType value, which decides which total receives
            // the negated amount.
            int paymentType = OrderManager.getInstance().getPaymentTypeValue(paymentLine.getPaymentMethodId());
            BasketPayment payment = new BasketPayment();
            payment.setPaymentMethodId(paymentLine.getPaymentMethodId());
            double amount;
            // When every line belongs to the current visit, each payment line keeps its own
            // amount. Otherwise the current-visit sum is spread over the payment lines in order,
            // each taking at most its own amount and the last taking what remains. For
            // example, lines V0 20.00 and V7 15.00 with one card payment of 35.00 give a payment
            // of 20.00 and a card total of -20.00.
            if (!flagOtherDescriptions) {
                payment.setAmount(paymentLine.getAmount());
                amount = paymentLine.getAmount() * -1D;
            } else {
                // An identity check against the list's last element picks the remainder case. With
                // payments of 10.00 and 30.00 and a visit sum of 25.00, the first takes 10.00 and
                // the last takes 15.00. The last can exceed its own amount when the visit sum
                // exceeds the payment total.
                double share = paymentLine == paymentLines.get(paymentLines.size() - 1) ? remainingVisitAmount : Math.min(remainingVisitAmount, paymentLine.getAmount());
                remainingVisitAmount -= share;
                payment.setAmount(share);
                amount = share * -1D;
            }
            paymentTotals.put(paymentType, paymentTotals.get(paymentType) + amount);
            payments.add(payment);
        }
    }

    /**
     * Cancels one organised visit with the given reason and the refund's paymentMethodId.
     * callbackHandler's case 129 reads each CancelOrganisedVisitResponse.
     */
    private void cancelOrganisedVisit(String  organisedVisitId, String reasonId) {
        CancelOrganisedVisitCriteria cancelOrganisedVisitCriteria = new CancelOrganisedVisitCriteria();
        cancelOrganisedVisitCriteria.setOrganisedVisitId(organisedVisitId);
        cancelOrganisedVisitCriteria.setReasonId(reasonId);
        cancelOrganisedVisitCriteria.setPaymentMethodId(paymentMethodId);
        CancelOrganisedVisitAsync cancelOrganisedVisitAsync = new CancelOrganisedVisitAsync(this, callbackHandler);
        cancelOrganisedVisitAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CancelOrganisedVisitRequest(WaiterPadApplication.getAuthentication(), cancelOrganisedVisitCriteria));
    }

    /**
     * Credits the whole sales series and returns the money to the given payment method.
     * digitalProfileId carries the sales series id. The result goes to callbackHandler.
     */
    private void creditSale(String paymentMethodId, String digitalProfileId) {
        CreditsaleCriteria creditSaleCriteria = new CreditsaleCriteria();
        creditSaleCriteria.setReturnPaymentMethodId(paymentMethodId);
        creditSaleCriteria.setSalesSeriesId(digitalProfileId);
        CreditSaleRequest creditSaleRequest = new CreditSaleRequest(WaiterPadApplication.getAuthentication());
        creditSaleRequest.setGetCardCriteria(creditSaleCriteria);

        CreditSaleAsync creditSaleAsync = new CreditSaleAsync(this, callbackHandler, creditSaleRequest);
        creditSaleAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, creditSaleRequest);
    }

    /**
     * Looks up reasons of type 11 with no id filter and both cancel-cost includes off.
     * callbackHandler's case 131 applies the first reason returned to every pending visit.
     */
    private void findCancelReasons() {
        Includes includesObject = new Includes();
        includesObject.setCancelCostSensitive(false);
        includesObject.setCancelCostPercentagePeriods(false);
        FindReasonsCriteria findReasonsCriteria = new FindReasonsCriteria();
        findReasonsCriteria.setId(null);
        findReasonsCriteria.setReasonType(11);
        findReasonsCriteria.setIncludes(includesObject);

        FindReasonsAsync findReasonsAsync = new FindReasonsAsync(this, callbackHandler);
        findReasonsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new FindReasonsRequest(WaiterPadApplication.getAuthentication(), findReasonsCriteria));
    }

    @SuppressLint("HandlerLeak")
    Handler callbackHandler = new Handler(new Handler.Callback() {
        @SuppressLint("HandlerLeak")
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 111:
                    EmployeeOrderResponse employeeOrderResponse = (EmployeeOrderResponse) message.obj;
                    // A response without a sales list is ignored, so the screen keeps what it
                    // shows.
                    if (employeeOrderResponse.getSales() != null) {
                        presenter.onOrdersLoaded(employeeOrderResponse);
                    }
                    break;

                case 123:
                    // Runs the confirm-dialog follow-up without the Adyen branch: a credit sale
                    // when enabled, otherwise the organised-visit split used in onRefundRequested,
                    // reading displayedItems at selectedIndex.
                    pendingVisitIds.clear();
                    pendingVisitIds.add(Global.organisedVisitId);
                    EmployeeOrdersItem employeeOrdersItem = displayedItems.get(selectedIndex);
                    List<EmployeeOrderSalesLine> employeeOrderSalesLines = employeeOrdersItem.getSalesItems();
                    paymentMethodId = employeeOrdersItem.getPaymentLines().get(0).getPaymentMethodId();
                    String digitalProfileId = employeeOrdersItem.getSalesSeriesId();

                    if (VersionManager.isCreditSaleEnabled()) {
                        creditSale(paymentMethodId, digitalProfileId);
                    } else {
                        for (EmployeeOrderSalesLine employeeOrderSalesLine : employeeOrderSalesLines) {
                            pendingVisitIds.add(employeeOrderSalesLine.getMainOrganisedVisitId());
                        }
                        if (pendingVisitIds.size() == 1) {
                            pendingVisitIds.remove(Global.organisedVisitId);
                            processRefund();
                        } else {
                            findCancelReasons();
                        }

                        pendingVisitIds.remove(Global.organisedVisitId);
                    }

                    break;

                case 129:
                    // One reply arrives per cancelled visit. If the selected series has any line
                    // in the current visit, the first reply starts processRefund, later replies
                    // are absorbed by visitRefundStarted, and the handler returns early. Only when
                    // no line is in the current visit does the visits-cancelled message show, once
                    // per reply.
                    CancelOrganisedVisitResponse cancelOrganisedVisitResponse = (CancelOrganisedVisitResponse) message.obj;
                    if (cancelOrganisedVisitResponse.getCancelOrganisedVisitValidationResult() != null) {
                        for (EmployeeOrderSalesLine employeeOrderSalesLine : displayedItems.get(selectedIndex).getSalesItems()) {
                            if (employeeOrderSalesLine.getMainOrganisedVisitId().equals(Global.organisedVisitId)) {
                                if (!visitRefundStarted) {
                                    visitRefundStarted = true;
                                    processRefund();
                                }
                                return false;
                            }
                        }
                        Utils.showTimedMessage(getString(R.string.visits_cancelled), popupTimeout);
                    }
                    break;

                case 131:
                    FindReasonsResponse findReasonsResponse = (FindReasonsResponse) message.obj;
                    // With no reasons returned, nothing is cancelled and the refund flow stops
                    // here.
                    if (findReasonsResponse.getResultList() != null && !findReasonsResponse.getResultList().isEmpty()) {
                        // Cleared before the cancellations are sent, so the first 129 reply can
                        // start the refund.
                        visitRefundStarted = false;
                        for (String organisedVisitId : pendingVisitIds) {
                            cancelOrganisedVisit(organisedVisitId, findReasonsResponse.getResultList().get(0).getId());
                        }
                    }
                    break;

                case 135:
                    // Message 135 reloads the orders.
                    presenter.loadOrders();
                    break;

            }
            return false;
        }
    });

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 15, 65 -> {
                    String message1 = LanguageManager.getInstance().getPrintSuccessMessage();
                    // Print success: both branches reload the orders and show the timed message;
                    // popupEnabled only changes their order.
                    if (popupEnabled) {
                        Utils.showTimedMessage(message1, popupTimeout);
                        reloadOrders();
                    } else {
                        reloadOrders();
                        Utils.showTimedMessage(message1, popupTimeout);
                    }
                }
                case 16 -> {
                    String message2 = LanguageManager.getInstance().getPrintFailedMessage();
                    // With popups on, the failure dialog reloads the orders when it is closed.
                    // With popups off, the orders reload at once.
                    if (popupEnabled) {
                        showMessageDialog(message2);
                    } else {
                        reloadOrders();
                        Utils.showTimedMessage(message2, popupTimeout);
                    }
                }
                case 93, 30, 19 -> {
                    CommonDialog commonDialog = new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getGenericErrorMessage(), null);
                    commonDialog.show();

                }
                case 31 -> {
                    SendPosOrderResponse response = (SendPosOrderResponse) message.obj;
                    recalculateBasket(response);
                }
                case 125 -> {
                    SendPosOrderResponse sendPosOrderResponse = (SendPosOrderResponse) message.obj;
                    recalculateBasket(sendPosOrderResponse);
                }
                case 126 -> {
                    SendPosOrderResponse commonResponse = (SendPosOrderResponse) message.obj;
                    // Known error codes map to their own messages. A null response or any other
                    // code shows the generic error.
                    if (commonResponse != null && commonResponse.getErrorCode().equals("NEGATIVE_SALES_NOT_ALLOWED")) {
                        Utils.showMessage(LanguageManager.getInstance().getNegativeSalesNotAllowedMessage());
                    } else if (commonResponse != null && commonResponse.getErrorCode().equals("ONLY_RECREATEX")) {
                        Utils.showMessage(getString(R.string.only_recreatex_error));
                    } else if (commonResponse != null && commonResponse.getErrorCode().equals("ITEM_LEDGER_UNDER_MINIMUM")) {
                        Utils.showMessage(getString(R.string.item_ledger_under_minimum_error));
                    } else {
                        Utils.showMessage(LanguageManager.getInstance().getGenericErrorMessage());
                    }
                }
                case 47 -> {
                    CreateVirtualTableResponse response = (CreateVirtualTableResponse) message.obj;
                    // On success the sections are loaded first if they are not loaded yet, so the
                    // new table can be found by id. tableId is set before cancelOrder because
                    // cancelOrder reads it.
                    if (response.isResult()) {
                        if (!SectionManager.getInstance().isLoaded()) {
                            SectionManager.getInstance().loadPageDropDowns();
                            SectionManager.getInstance().reloadTables();
                            SectionManager.getInstance().broadcastTablesUpdated();
                        }
                        SectionTable sectionTable = SectionManager.getInstance().getTableById(response.getTable().getId());
                        selectedTable = sectionTable;
                        tableId = selectedTable.getId();
                        cancelOrder();
                    } else {
                        showCreateTableError(response);
                    }
                }
                case 72 -> {
                    CheckoutBasketResponse response = (CheckoutBasketResponse) message.obj;
                    // With popups on, the checkout message shows in a dialog. Otherwise it shows
                    // as a plain message with the title, and the response text on a new line when
                    // present.
                    if (popupEnabled) {
                        CommonDialog commonDialog = new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getCheckoutTitle(), response.getMessage(), null);
                        commonDialog.show();
                    } else {
                        if (response.getMessage() != null) {
                            Utils.showMessage(LanguageManager.getInstance().getCheckoutTitle() + "\n" + response.getMessage());
                        } else {
                            Utils.showMessage(LanguageManager.getInstance().getCheckoutTitle());
                        }
                    }
                }
                case 66 -> {
                    SendPosOrderResponse sendPosOrderResponse = (SendPosOrderResponse) message.obj;
                    recalculateBasket(sendPosOrderResponse);
                }
                // This is the step after deleting sent orders: the cancel is sent for the
                // now-cleared table.
                case 95 -> cancelOrder();
                case 96 -> {
                    RecalculateBasketResponse basketResponse = (RecalculateBasketResponse) message.obj;
                    // syncBasketSales returns the request used from here on, so payments are
                    // attached to it again. The all-in-one checkout then gets the recalculated
                    // basket, the table, the series customer, the totals and any selected
                    // customer, and case 72 shows the CheckoutBasketResponse.
                    recalculateRequest = OrderManager.getInstance().syncBasketSales(recalculateRequest, basketResponse);
                    recalculateRequest.getBasket().setPayments(payments);
                    AllInOneCheckoutBasketAsync allInOneCheckoutBasketAsync = new AllInOneCheckoutBasketAsync(EmployeeOrdersActivity.this, messageHandler, basketResponse, tableId, displayedItems.get(selectedIndex).getCustomerId(), paymentTotals, customerId, null);
                    allInOneCheckoutBasketAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateRequest);
                }
                case 97 -> {
                    CommonDialog commonDialog = new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getGenericErrorMessage(), null);
                    commonDialog.show();
                }
                case 51 -> {
                    printData = (byte[]) message.obj;
                    // Data of 20 bytes or fewer counts as a failed print: the orders reload and
                    // the failure dialog shows. Longer data resets printState and starts printing.
                    if (printData != null && printData.length > 20) {
                        printState = 0;
                        startPrinting();
                    } else {
                        reloadOrders();
                        String message1 = LanguageManager.getInstance().getPrintFailedMessage();
                        showMessageDialog(message1);
                    }
                }
            }
            return false;
        }
    });

    private void reloadOrders() {
        // Used after each print result, by the failure dialog's close action and by message 135.
        presenter.loadOrders();
    }

    private void showCreateTableError(CreateVirtualTableResponse response) {
        // Maps the table-creation error codes to their messages. Any other code, and any code not
        // listed, shows the create-table-failed warning.
        switch (response.getErrorCode()) {
            case "CSP_SERVICE_CONNECTION_ERROR" -> {
                CommonDialog commonDialog = new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getConnectionErrorMessage(), null);
                commonDialog.show();
            }
            case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR" -> {
                CommonDialog commonDialog = new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getInternalSystemErrorMessage(), null);
                commonDialog.show();
            }
            case "MISSING_DESCRIPTION" -> {
                CommonDialog commonDialog = new CommonDialog(this, LanguageManager.getInstance().getWarningTitle(), LanguageManager.getInstance().getMissingDescriptionMessage(), null);
                commonDialog.show();
            }
            default -> {
                CommonDialog commonDialog = new CommonDialog(this, LanguageManager.getInstance().getWarningTitle(), LanguageManager.getInstance().getCreateTableFailedMessage(), null);
                commonDialog.show();
            }
        }
    }

    /**
     * Stops with an error when offline. Otherwise it builds a recalculation for the sale
     * collection in the response, tagged DASHBOARD_CHECKOUT_ORDER, sets tableId and payments, and
     * adds a context holding the selected cashier, the device MAC and the selected point of sale.
     * messageHandler's case 96 continues on success and case 97 shows an error.
     */
    private void recalculateBasket(SendPosOrderResponse response) {
        if (!NetworkManager.getInstance().isConnected()) {
            CommonDialog commonDialog = new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getNoNetworkMessage(), null);
            commonDialog.show();
        } else {
            recalculateRequest = OrderManager.getInstance().buildRecalculateRequestForSales(response.getTableSaleCollection(), RecalculateBasketResponse.RecalculateCalledFrom.DASHBOARD_CHECKOUT_ORDER);
            recalculateRequest.setTableId(tableId);
            recalculateRequest.getBasket().setPayments(payments);

            WaiterPadContext waiterPadContext = new WaiterPadContext();
            waiterPadContext.setEmployeeId(Prefs.getString("selected_cashier"));
            waiterPadContext.setMacId(Utils.getMacAddress());
            waiterPadContext.setPointOfSaleId(Prefs.getString("selected_point_of_sale"));
            recalculateRequest.setWaiterPadContext(waiterPadContext);
            RecalculateBasketAsync recalculateBasketAsync = new RecalculateBasketAsync(EmployeeOrdersActivity.this, messageHandler, tableId, null);
            recalculateBasketAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateRequest);
        }
    }

    private void showMessageDialog(String message) {
        // Kept in currentDialog; closing it reloads the orders.
        currentDialog = new CommonDialog(this, LanguageManager.getInstance().getPrinterTitle(), message, () -> reloadOrders());
        currentDialog.show();
    }

    /**
     * Stops with an error when no Adyen terminal is selected. Otherwise it sends a refund of the
     * negative card total, for example -35.00, under a new reference. The reply goes to
     * callbackHandler, and the activity is also passed to the task.
     */
    private void startAdyenRefund() {
        AdyenTerminal selectedTerminal = Utils.getAdyenTerminal(Prefs.getString("selected_adyen_terminal"));
        if (selectedTerminal == null) {
            CommonDialog commonDialog = new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getErrorTitle(), getString(R.string.no_adyen_terminal_selected), null);
            commonDialog.show();
        } else {
            currentOrder = new OrderEntity();
            String random = UUID.randomUUID().toString();
            // The reference is the last dash-separated group of a random UUID, which is 12 hex
            // characters.
            currentOrder.setTransactionReference(random.substring(random.lastIndexOf("-") + 1));
            TerminalAPIRequest refundRequest = OrderManager.getInstance().buildAdyenTerminalApiRequest(currentOrder.getTransactionReference(), selectedTerminal, paymentTotals.get(PaymentType.CARD.getValue()));
            AdyenPaymentAsync adyenPaymentAsync = new AdyenPaymentAsync(EmployeeOrdersActivity.this, callbackHandler, EmployeeOrdersActivity.this);
            adyenPaymentAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, refundRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen's intent with the application each time the screen comes to the
        // front.
        WaiterPadApplication.getInstance().setCurrentIntent(getIntent());

        Runnable runnable =new Runnable() {
            public void run() {
                centerTitle();
            }
        };

        Handler handler =new Handler();
        // Centring is delayed 10 ms so the title has been measured; before layout its measured
        // width can be 0.
        handler.postDelayed(runnable, 10);
    }

    /**
     * Places the title so that it is centred on the window, measured from the back button's left
     * edge. Example: a window 1080 px wide, a title 300 px wide and a back button at x = 40 give
     * centerX = 390 and a left margin of 350.
     */
    private void centerTitle () {
        int desiredWidth = binding.toolbar.titleText.getMeasuredWidth();
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        int centerX = windowWidth / 2 - desiredWidth / 2;
        int pos[] = new int[2];
        binding.toolbar.backButton.getLocationInWindow(pos);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.toolbar.titleText.getLayoutParams();
        layoutParams.leftMargin = centerX - pos[0];
        binding.toolbar.titleText.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).logEvent(5, EmployeeOrdersActivity.class.getSimpleName());
    }

    protected void startPrinting() {
        // Without a socket, the Bluetooth connection screen opens with request 8960, and printing
        // resumes from onActivityResult.
        if (WaiterPadApplication.bluetoothSocket == null) {
            Intent intent = new Intent(getApplicationContext(), BluetoothWrapperActivity.class);
            startActivityForResult(intent, 8960);
        } else {
            OutputStream opstream = null;
            try {
                opstream = WaiterPadApplication.bluetoothSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            printerStream = opstream;
            writeToPrinter();
        }
    }

    /**
     * Writes a three-byte header ending in fontStyle, then the receipt bytes, a fixed byte
     * sequence and five single 0x0D bytes, and flushes. It then posts message 15, or message 16 on
     * any IOException. messageHandler treats these as print success and print failure, and both
     * end with the orders reloading.
     */
    private void writeToPrinter() {
        try {
            printerStream = WaiterPadApplication.bluetoothSocket.getOutputStream();
            if (printState == 0) {
                byte[] format = {27, 33, fontStyle};
                printerStream.write(format);
                printerStream.write(printData);
                byte[] cutP = new byte[]{0x1B, 0x70, 0x00, 0x3C, 0x78};
                printerStream.write(cutP);
                printerStream.write(0x0D);
                printerStream.write(0x0D);
                printerStream.write(0x0D);
                printerStream.write(0x0D);
                printerStream.write(0x0D);
                printerStream.flush();

                Message message = Message.obtain();
                message.what = 15;
                messageHandler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = 16;
            messageHandler.sendMessage(message);
        }
    }

}
