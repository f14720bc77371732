/*
 * Lets a waiter join several tables, split a joined group, or check out a joined group together,
 * depending on the purpose string passed in the intent. onCreate reads the intent in setupData,
 * then builds the toolbar and content; setupContent sets the titles and calls setupPages, which
 * fills a fragment pager with the tables for the chosen purpose. The confirm button reads the
 * tables back from the page adapter and starts an async request, and each result comes back
 * through one of the Handler fields. Checkout is a chain: a status request goes to statusHandler,
 * which builds a basket recalculation; recalculateHandler then opens CheckoutActivity, and
 * onActivityResult closes this screen.
 */
package com.ellavio.mpos.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.JoinTablePageAdapter;
import com.ellavio.mpos.adapters.JoinTableTabsAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityJoinTableBinding;
import com.ellavio.mpos.asynctasks.DisJoinTablesAsync;
import com.ellavio.mpos.asynctasks.GetCurrentStatusAsync;
import com.ellavio.mpos.asynctasks.JoinTablesAsync;
import com.ellavio.mpos.asynctasks.RecalculateBasketAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.Basket;
import com.ellavio.mpos.entities.DashboardRoomEntity;
import com.ellavio.mpos.entities.PageDropDownEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.WaiterPadContext;
import com.ellavio.mpos.entities.reqres.DisJoinTablesRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.ellavio.mpos.entities.reqres.JoinTablesRequest;
import com.ellavio.mpos.entities.reqres.JoinTablesResponse;
import com.ellavio.mpos.entities.reqres.RecalculateBasketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.fragments.JoinTableFragment;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Two pagers are kept in step: the tab strip (pager) drives the content pager (secondPager)
 * through onTabClick, and each content page change rebuilds the tab adapter through selectTabPage.
 */
public class JoinTablesActivity extends BaseNfcActionbarActivity implements JoinTableTabsAdapter.TabClickListener {

    /**
     * The table the screen was opened from, taken from the intent; every fragment receives it and
     * the checkout path reads its id and main table id.
     */
    private SectionTable sectionTable;
    /**
     * Chooses the branch in setupPages, setupContent, the confirm click and onActivityResult; it
     * must be non-null before setupContent runs.
     */
    private String purpose;
    /**
     * Holds the fragments; the tables read back from it through getTables are what every request
     * and the checkout loop are built from.
     */
    private JoinTablePageAdapter pageAdapter;
    /**
     * Titles only of pages that were actually added, so tab index i matches page index i in
     * pageAdapter.
     */
    private ArrayList tabTitles;
    private JoinTableTabsAdapter tabsAdapter;
    /**
     * Used only on the checkout path: the occupied joined tables, with the current table at index
     * 0.
     */
    private ArrayList sectionTables;
    private ActivityJoinTableBinding binding;

    /**
     * The four fields below carry state from statusHandler to recalculateHandler, which posts them
     * on to CheckoutActivity.
     */
    private RecalculateBasketRequest recalculateRequest;
    private RecalculateBasketAsync recalculateTask;
    private Basket basket;
    /**
     * Ids of every table whose sales went into the basket, filled in statusHandler and sent to
     * checkout as KEY_TABLE_IDS.
     */
    private ArrayList tableIds;

    /**
     * Finishes directly rather than calling super, so the close animation is always played after
     * finish.
     */
    @Override
    public void onBackPressed() {
        finish();
        Global.animateClose(JoinTablesActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Screen width can change on rotation, so the title is re-centred after the configuration
        // is refreshed.
        super.onConfigurationChanged(newConfig);
        Utils.refreshConfiguration();
        centerToolbarTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate so its settings are in place before the activity creates
        // its window content.
        Utils.setupActivity(this, false);
        super.onCreate(savedInstanceState);
        binding = ActivityJoinTableBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(
                getWindow(), getWindow().getDecorView());
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(true);
        }
        // System bar insets are turned into root margins rather than padding; see
        // applySystemInsets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(),
                (view, insets) -> applySystemInsets(view, insets));

        // Paired with the log call in onDestroy, which records the matching exit event for this
        // class.
        EventLogManager.getInstance(this).log(4, JoinTablesActivity.class.getSimpleName());

        // Must run before setupContent, because setupContent and setupPages branch on purpose and
        // pass sectionTable to the fragments.
        setupData();//setup data from intent

        setupToolbar();
        setupContent();
    }

    /**
     * Pushes the root view below the status bar and above the navigation bar by setting its top
     * and bottom margins to the system bar insets. The root's layout params must be
     * MarginLayoutParams for the cast to work. Returning CONSUMED stops the same insets from being
     * passed on to child views, which would otherwise be offset twice.
     */
    private static WindowInsetsCompat applySystemInsets(View view, WindowInsetsCompat insets) {

        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = systemInsets.top;
        layoutParams.bottomMargin = systemInsets.bottom;
        view.setLayoutParams(layoutParams);

        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).log(5, JoinTablesActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Delayed so the toolbar has been laid out; centerToolbarTitle adds its own short delay on
        // top of this.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                centerToolbarTitle();
            }
        }, 10);
    }

    @Override
    public void onTabClick(int pos) {
        // Moving the content pager fires onPageSelected, which then refreshes the highlighted tab.
        binding.secondPager.setCurrentItem(pos);
    }

    /**
     * Request code 1000 is the CheckoutActivity started from recalculateHandler. Whatever the
     * checkout returns, this screen finishes with result 1; only a result of 1 on the checkout
     * purpose also marks each table in the page adapter AVAILABLE. Tables that SectionManager no
     * longer knows by id are skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {

            if (resultCode == 1 && purpose.equals("checkout_tables_purpose")) {

                if (pageAdapter != null && pageAdapter.getTables().size() > 0) {
                    for (SectionTable section : pageAdapter.getTables()) {

                        if (SectionManager.getInstance().getTableById(section.getId()) != null) {
                            SectionManager.getInstance().getTableById(section.getId()).setTableStatus(TableStatus.AVAILABLE);
                        }

                    }
                }

            }

            setResult(1);
            finish();
            Global.animateClose(JoinTablesActivity.this);
        }
    }

    private void setupData() {

        // Both extras are read without defaults; purpose selects the join, disjoin or checkout
        // flow.
        sectionTable = (SectionTable) getIntent().getSerializableExtra(Global.KEY_SECTION_TABLE);
        purpose = getIntent().getStringExtra("join_activity_purpose");
    }

    /**
     * A new adapter is built each time because the selected index is passed in through the
     * constructor. The strip then scrolls to one item before the selection so the preceding tab
     * stays in view: pages 0 and 1 show item 0, page 3 shows item 2.
     */
    private void selectTabPage(int selectedPage) {
        tabsAdapter = null;
        tabsAdapter = new JoinTableTabsAdapter(JoinTablesActivity.this, tabTitles, selectedPage, this);
        binding.pager.setAdapter(tabsAdapter);

        if (selectedPage < 2) {
            binding.pager.setCurrentItem(0);
        } else {
            binding.pager.setCurrentItem(selectedPage - 1);
        }

    }

    /**
     * The back button and the toolbar navigation icon both lead to onBackPressed, so either one
     * closes the screen with the same animation.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbarView);
        binding.toolbar.toolbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));

        if (binding.toolbar.actionButton != null) {
            binding.toolbar.actionButton.setVisibility(View.GONE);
        }
        binding.toolbar.backButton.setText("");
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.toolbar.backButton.setBackgroundColor(Color.TRANSPARENT);

        // The icon is tinted only when the drawable resource resolves.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_back);
        if (drawable != null) {
            drawable.setTint(ContextCompat.getColor(this, R.color.toolbar_icon_tint));
            binding.toolbar.toolbarView.setNavigationIcon(drawable);
        }
        binding.toolbar.toolbarView.setNavigationIcon(drawable);
        binding.toolbar.toolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Builds one JoinTableFragment per page, each given a DashboardRoomEntity and the current
     * table in its arguments bundle. Join uses one page per room page; disjoin and checkout use a
     * single page with an empty title and hide the tab strip.
     */
    private void setupPages() {
        pageAdapter = new JoinTablePageAdapter(getSupportFragmentManager());

        if (purpose.equals("join_tables_purpose")) {
            // Join: each room page gets a tab only if at least one selectable table is left after
            // filtering, so empty pages are left out of both pageAdapter and tabTitles.
            ArrayList<PageDropDownEntity> pageDropDownEntities = SectionManager.getInstance().loadPageDropDowns();
            tabTitles = new ArrayList();
            int dropDownSize = pageDropDownEntities.size();

            for (int i = 0; i < dropDownSize; i++) {
                PageDropDownEntity pde = new PageDropDownEntity(pageDropDownEntities.get(i).getPageName(), pageDropDownEntities.get(i).getPageId(), false);
                // A new list is built so filterSelectable works on a copy rather than on the list
                // getPageTables returned.
                ArrayList<SectionTable> processedTables = new ArrayList(SectionManager.getInstance().getPageTables(true, pageDropDownEntities.get(i).getPageId()));
                SectionManager.getInstance().filterSelectable(processedTables);
                if (processedTables.size() > 0) {
                    DashboardRoomEntity sectionInfo = new DashboardRoomEntity(pde, processedTables);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Global.KEY_DASHBOARD_ROOM, sectionInfo);
                    bundle.putSerializable(Global.KEY_SECTION_TABLE, sectionTable);
                    JoinTableFragment binderPageFragment = new JoinTableFragment();
                    binderPageFragment.setArguments(bundle);
                    pageAdapter.addPage(binderPageFragment, sectionInfo.getPageDropDownEntity().getPageName());
                    tabTitles.add(pde.getPageName());
                }
            }

            tabsAdapter = new JoinTableTabsAdapter(JoinTablesActivity.this, tabTitles, 0, this);
            binding.pager.setAdapter(tabsAdapter);
            // A limit of size minus one keeps every page alive, so tables chosen on one page are
            // not lost while the user pages through the others.
            binding.secondPager.setOffscreenPageLimit(tabTitles.size() - 1);
        } else if (purpose.equals("disjoin_tables_purpose")) {

            // Disjoin: a single page listing the tables currently joined with sectionTable.
            binding.pager.setVisibility(View.GONE);

            PageDropDownEntity pde = new PageDropDownEntity("", "", false);
            ArrayList<SectionTable> processedTables = SectionManager.getInstance().getJoinedTables(sectionTable);
            DashboardRoomEntity sectionInfo = new DashboardRoomEntity(pde, processedTables);
            Bundle bundle = new Bundle();
            bundle.putSerializable(Global.KEY_DASHBOARD_ROOM, sectionInfo);
            bundle.putSerializable(Global.KEY_SECTION_TABLE, sectionTable);
            JoinTableFragment binderPageFragment = new JoinTableFragment();
            binderPageFragment.setArguments(bundle);
            pageAdapter.addPage(binderPageFragment, sectionInfo.getPageDropDownEntity().getPageName());
        } else {

            // Checkout: the first list entry is read unconditionally, so the list must not be
            // empty. If the current table is not first, the loop takes it out and puts it back at
            // index 0; for example [B, A, C] with A current becomes [A, B, C].
            sectionTables = SectionManager.getInstance().getOccupiedJoinedTables(sectionTable);
            // Move the current table to the front of the list
            if (!((SectionTable) sectionTables.get(0)).getId().equals(sectionTable.getId())) {
                Iterator itr = sectionTables.iterator();
                SectionTable currentTable = null;
                while (itr.hasNext()) {
                    currentTable = (SectionTable) itr.next();
                    if (currentTable.getId().equals(sectionTable.getId())) {
                        itr.remove();
                        break;
                    }
                }
                if (currentTable != null) {
                    sectionTables.add(0, currentTable);
                }
            }

            binding.pager.setVisibility(View.GONE);

            PageDropDownEntity pde = new PageDropDownEntity("", "", false);
            DashboardRoomEntity sectionInfo = new DashboardRoomEntity(pde,sectionTables);
            Bundle bundle = new Bundle();
            bundle.putSerializable(Global.KEY_DASHBOARD_ROOM, sectionInfo);
            bundle.putSerializable(Global.KEY_SECTION_TABLE, sectionTable);
            JoinTableFragment binderPageFragment = new JoinTableFragment();
            binderPageFragment.setArguments(bundle);
            pageAdapter.addPage(binderPageFragment, sectionInfo.getPageDropDownEntity().getPageName());
            binding.secondPager.setOffscreenPageLimit(1);
        }

        binding.secondPager.setAdapter(pageAdapter);
        // Only onPageSelected matters here: it keeps the tab strip's highlight in line with the
        // visible page.
        binding.secondPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTabPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Centres the title on the whole screen, not just within the toolbar. The margin is half the
     * screen width minus half the title width, less the back button's x position in the window.
     * For example, a 1080 px screen and a 300 px title give 540 - 150 = 390, and a back button at
     * x = 40 gives a left margin of 350. The delay lets the title be measured before its width is
     * read.
     */
    private void centerToolbarTitle() {

        Runnable r = new Runnable() {
            public void run() {
                int titleWidth = binding.toolbar.titleView.getMeasuredWidth();
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                int totalMargin = (screenWidth / 2) - (titleWidth / 2);

                RelativeLayout.LayoutParams lpTitle = (RelativeLayout.LayoutParams) binding.toolbar.titleView.getLayoutParams();
                int[] iconLocation = new int[2];
                binding.toolbar.backButton.getLocationInWindow(iconLocation);

                int leftOffset = iconLocation[0];
                lpTitle.leftMargin = totalMargin - leftOffset;

                binding.toolbar.titleView.setLayoutParams(lpTitle);
            }
        };

        new Handler().postDelayed(r, 5);
    }

    private void setupContent() {

        // Both the toolbar title and the title text get the same string for each purpose.
        if (purpose.equals("join_tables_purpose")) {
            binding.toolbar.titleView.setText(LanguageManager.getInstance().getJoinTablesTitle());
            binding.titleText.setText(LanguageManager.getInstance().getJoinTablesTitle());
        } else if (purpose.equals("disjoin_tables_purpose")) {
            binding.toolbar.titleView.setText(LanguageManager.getInstance().getDisjoinTablesTitle());
            binding.titleText.setText(LanguageManager.getInstance().getDisjoinTablesTitle());
        } else {
            binding.toolbar.titleView.setText(LanguageManager.getInstance().getCheckoutTablesTitle());
            binding.titleText.setText(LanguageManager.getInstance().getCheckoutTablesTitle());
        }
        // Must follow the title text, so centerToolbarTitle measures the final title.
        setupPages();
        centerToolbarTitle();

        // The confirm action reads the tables from the page adapter and sends the request that
        // matches purpose.
        binding.rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SectionTable> joinTables = pageAdapter.getTables();

                if (purpose.equals("join_tables_purpose")) {

                    // Joining needs at least two tables. Fewer selected tables get a warning
                    // and no request is sent.
                    if (joinTables.size() < 2) {
                        CommonDialog d = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getWarningTitle(), LanguageManager.getInstance().getSelectMoreTablesMessage(), null);
                        d.show();
                    } else {
                        JoinTablesRequest joinRequest = SectionManager.getInstance().createJoinRequest(joinTables);
                        JoinTablesAsync joinTask = new JoinTablesAsync(JoinTablesActivity.this, joinHandler);
                        joinTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, joinRequest);
                    }
                } else if (purpose.equals("disjoin_tables_purpose")) {
                    // Disjoin has no minimum count; the request is built from whatever tables are
                    // returned.
                    DisJoinTablesRequest disJoinRequest = SectionManager.getInstance().createDisJoinRequest(joinTables);
                    DisJoinTablesAsync disJoinTask = new DisJoinTablesAsync(JoinTablesActivity.this, disJoinHandler);
                    disJoinTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, disJoinRequest);
                } else {

                    // Checkout sends one status request per table, each carrying the client id,
                    // MAC address, the selected point of sale, cashier and sales zone, and the
                    // table id. With no tables the array is empty and nothing is sent.
                    GetSalesZoneStatusRequest[] getCurrentStatusRequest = new GetSalesZoneStatusRequest[joinTables.size()];
                    int len = joinTables.size();
                    for (int i = 0; i < len; i++) {
                        SectionTable table = pageAdapter.getTables().get(i);
                        getCurrentStatusRequest[i] = new GetSalesZoneStatusRequest(WaiterPadApplication.getClientId(),
                                Utils.getMacAddress(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"),
                                Prefs.getString("selected_sales_zone"), table.getId());
                    }

                    if (joinTables.size() > 0) {

                        GetCurrentStatusAsync checkoutStatusTask = new GetCurrentStatusAsync(JoinTablesActivity.this, statusHandler);
                        checkoutStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getCurrentStatusRequest);
                    }
                }
            }
        });
    }

    /**
     * Field initialisers run on the main thread when the activity is created, so these handlers
     * deliver on the main looper and can show dialogs. Here 105 is success and 106 is failure.
     */
    private Handler disJoinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 105:

                    // On success the screen closes only after the user confirms the dialog; on
                    // failure it stays open so the user can try again.
                    CommonDialog d = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getSuccessTitle(), LanguageManager.getInstance().getDisjoinTablesSuccessMessage(), new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                            Global.animateClose(JoinTablesActivity.this);
                        }
                    });
                    d.show();
                    break;
                case 106:
                    CommonDialog d1 = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getDisjoinTablesFailedMessage(), null);
                    d1.show();
                    break;
            }
        }
    };

    /**
     * 105 carries a JoinTablesResponse, but the request can still have been refused: isResult
     * decides between success and an error dialog. A 105 with no response object shows nothing.
     */
    private Handler joinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 105:
                    if (msg.obj != null) {

                        JoinTablesResponse response = (JoinTablesResponse) msg.obj;
                        if (response.isResult()) {

                            // The local table data is reloaded and others are notified only when
                            // SectionManager reports it is out of date.
                            if(!SectionManager.getInstance().isUpToDate()) {
                                SectionManager.getInstance().reloadTables();
                                SectionManager.getInstance().broadcastTablesUpdated();
                            }

                            CommonDialog d = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getSuccessTitle(), LanguageManager.getInstance().getJoinTablesSuccessMessage(), new CommonDialog.CommonDialogListener() {
                                @Override
                                public void onConfirm() {
                                    finish(); //dismiss this screen
                                    Global.animateClose(JoinTablesActivity.this);
                                }
                            });
                            d.show();
                        } else {
                            // This one error code gets its own message; any other refusal shows
                            // the generic join failure.
                            if (response.getErrorCode().equals("EMPLOYEE_TABLE_CHANGE_NOT_ALLOWED")) {
                                CommonDialog dialog = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getEmployeeTableChangeNotAllowedMessage(), null);
                                dialog.show();
                            } else {
                                CommonDialog dialog = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getJoinTablesFailedMessage(), null);
                                dialog.show();
                            }
                        }
                    }

                    break;
                case 106:
                    CommonDialog dialog = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getJoinTablesFailedMessage(), null);
                    dialog.show();
                    break;
            }

        }
    };

    /**
     * 55 means the status requests succeeded. Every table's sales are merged into one basket that
     * is recalculated against the current table. If any table reports sales through
     * hasSalesInTable, a blocked warning is shown and the loop returns before any basket or
     * request is built. 56 shows a generic request failure.
     */
    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 55:

                    ArrayList sales = new ArrayList();
                    int len = pageAdapter.getTables().size();

                    tableIds = new ArrayList<>();
                    for (int i = 0; i < len; i++) {

                        SectionTable table = pageAdapter.getTables().get(i);

                        if (OrderManager.getInstance().hasSalesInTable(table.getId())) {

                            CommonDialog blockReportDialog = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getWarningTitle(), LanguageManager.getInstance().getTableBlockedMessage(), null);
                            blockReportDialog.show();
                            return;
                        }
                        sales.addAll(OrderManager.getInstance().getOrderEntity(table.getId()).getTableSales());
                        tableIds.add(table.getId());

                    }

                    // The basket is built only after every table passed the check, so it holds the
                    // sales of every table listed in tableIds.
                    basket = OrderManager.getInstance().buildBasket(sales);

                    if (NetworkManager.getInstance().isConnected()) {

                        // Recalculation needs the network; when offline only a warning is shown
                        // and checkout does not open.
                        recalculateRequest = OrderManager.getInstance().buildRecalculateRequestForCustomer(basket, sectionTable.getId());


                        WaiterPadContext ctx = new WaiterPadContext();
                        ctx.setEmployeeId(Prefs.getString("selected_cashier"));
                        ctx.setMacId(Utils.getMacAddress());
                        ctx.setPointOfSaleId(Prefs.getString("selected_point_of_sale"));
                        // The sales zone table is set only when the app is not in without-table
                        // mode.
                        if (!Prefs.getBoolean("without_table_preference")) {
                            ctx.setSalesZoneTableId(sectionTable.getMainTableId());
                        }
                        recalculateRequest.setWaiterPadContext(ctx);

                        // The main table id and tableIds go to the task along with the request, so
                        // it knows which tables the basket covers.
                        recalculateTask = new RecalculateBasketAsync(JoinTablesActivity.this, recalculateHandler,sectionTable.getMainTableId(), tableIds);
                        recalculateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateRequest);

                    } else {
                        CommonDialog d = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getWarningTitle(), LanguageManager.getInstance().getNoConnectionMessage(), null);
                        d.show();
                    }

                    break;
                case 56:
                    CommonDialog d = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getWarningTitle(), LanguageManager.getInstance().getRequestFailedMessage(), null);
                    d.show();
                    break;
            }
        }
    };

    private Handler recalculateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 96 is a successful recalculation; 97 shows a generic failure and leaves the
                // screen open.
                case 96:

                    RecalculateBasketResponse response = (RecalculateBasketResponse) msg.obj;
                    // The stored request is replaced by its synced version, so CheckoutActivity
                    // receives the request that matches the response it is given.
                    recalculateRequest = OrderManager.getInstance().syncBasketSales(recalculateRequest, response);

                    Intent checkout = new Intent(JoinTablesActivity.this, CheckoutActivity.class);

                    checkout.putExtra(Global.KEY_TABLE_ID, sectionTable.getId());
                    checkout.putExtra(Global.KEY_TABLE_IDS, tableIds);
                    checkout.putExtra(Global.KEY_RECALCULATE_REQUEST, recalculateRequest);
                    checkout.putExtra(Global.KEY_RECALCULATE_RESPONSE, response);
                    checkout.putExtra("from", "split_bill");
                    // Request code 1000 is the one onActivityResult handles to mark the tables and
                    // close this screen.
                    startActivityForResult(checkout, 1000);
                    Global.animateOpen(JoinTablesActivity.this);
                    break;
                case 97:
                    CommonDialog d1 = new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getWarningTitle(), LanguageManager.getInstance().getRequestFailedMessage(), null);
                    d1.show();
                    break;
            }
        }
    };
}
