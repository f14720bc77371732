/*
 * Lets the user pick which grouped sales of a table and its occupied joined tables to pay, then
 * sends them to checkout. setupPages builds one pager page per table that has sales, each added
 * when that table's status request returns, and the tab strip and pager are kept in step through
 * onTabClick and the page-change listener. The proceed button builds a basket from the selected
 * sales and starts a recalculation, and the handler turns its result into a CheckoutActivity
 * launch with request code 1000. A checkout result of 1 closes this screen with the same result,
 * and any other result rebuilds every page from fresh requests.
 */
package com.ellavio.mpos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.SplitBillGroupedPageAdapter;
import com.ellavio.mpos.adapters.SplitBillGroupedTabsAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivitySplitBillGroupedBinding;
import com.ellavio.mpos.asynctasks.GetCurrentStatusAsync;
import com.ellavio.mpos.asynctasks.RecalculateBasketAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.Basket;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.WaiterPadContext;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.RecalculateBasketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.fragments.SplitBillGroupedFragment;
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

public class SplitBillGroupedActivity extends BaseNfcActionbarActivity implements SplitBillGroupedTabsAdapter.TabClickListener {
    private ActivitySplitBillGroupedBinding binding;

    private SplitBillGroupedTabsAdapter tabsAdapter;
    private SplitBillGroupedPageAdapter pageAdapter;
    /**
     * Tab titles in the order pages are added; setupPages replaces the list and each responding
     * table with sales appends its name.
     */
    private ArrayList tabTitles;
    private SectionTable sectionTable;
    private Menu menu;
    /**
     * Built when proceed is tapped; the handler replaces it with the version synced against the
     * recalculation response before passing it to checkout.
     */
    private RecalculateBasketRequest recalculateRequest;
    private RecalculateBasketAsync recalculateTask;
    /**
     * Per-table selected sales taken from the page adapter when proceed is tapped, given to the
     * recalculation task and forwarded to checkout.
     */
    private ArrayList selectedSales;

    private BroadcastReceiver receiver;
    private Basket basket;
    /**
     * Receives RecalculateBasketAsync results on the main thread: message 96 carries a
     * RecalculateBasketResponse in obj and leads to checkout, and message 97 shows the
     * request-failed dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 96:
                    RecalculateBasketResponse recalculateResponse = (RecalculateBasketResponse) msg.obj;
                    // The stored request is replaced by the one OrderManager derives from it and
                    // the response, so checkout receives the synced request rather than the one
                    // that was sent.
                    recalculateRequest = OrderManager.getInstance().syncBasketSales(recalculateRequest, recalculateResponse);

                    Intent goToCheckout = new Intent(SplitBillGroupedActivity.this, CheckoutActivity.class);
                    goToCheckout.putExtra(Global.EXTRA_TABLE_ID, sectionTable.getId());
                    goToCheckout.putExtra(Global.EXTRA_SELECTED_SALES, selectedSales);
                    goToCheckout.putExtra(Global.EXTRA_RECALCULATE_REQUEST, recalculateRequest);
                    goToCheckout.putExtra(Global.EXTRA_RECALCULATE_RESPONSE, recalculateResponse);
                    goToCheckout.putExtra("from", "split_bill");

                    // Request code 1000 is the one onActivityResult checks to decide between
                    // closing and rebuilding.
                    startActivityForResult(goToCheckout, 1000);
                    Global.applyOpenTransition(SplitBillGroupedActivity.this);
                    break;

                case 97:
                    new CommonDialog(SplitBillGroupedActivity.this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getRequestFailedMessage(), null).show();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.applyWindowMode(this, false);
        super.onCreate(savedInstanceState);
        binding = ActivitySplitBillGroupedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        androidx.core.view.WindowInsetsControllerCompat windowInsetsController = androidx.core.view.WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
        // System bar insets become top and bottom margins on the root, and returning CONSUMED
        // stops child views from applying them a second time.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            androidx.core.graphics.Insets insets = windowInsets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            android.view.ViewGroup.MarginLayoutParams mlp = (android.view.ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;
            v.setLayoutParams(mlp);
            return androidx.core.view.WindowInsetsCompat.CONSUMED;
        });
        EventLogManager.getInstance(this).log(4, SplitBillGroupedActivity.class.getSimpleName());

        // The table passed in by the caller; it decides which joined tables are loaded and
        // supplies the id and main table id used for recalculation and checkout.
        sectionTable = (SectionTable) getIntent().getSerializableExtra(Global.EXTRA_TABLE);
        setupToolbar();
        initViews();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.e0));
        if (binding.toolbar.optionalView != null) {
            binding.toolbar.optionalView.setVisibility(View.GONE);
        }
        binding.toolbar.backButton.setText("");
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.toolbar.backButton.setBackgroundColor(Color.TRANSPARENT);
        binding.toolbar.titleText.setText(LanguageManager.getInstance().getSplitBillTitle());

        Drawable backIcon = ContextCompat.getDrawable(this, R.drawable.P);
        if (backIcon != null) {
            backIcon.setTint(ContextCompat.getColor(this, R.color.f0));
            binding.toolbar.toolbar.setNavigationIcon(backIcon);
        }

        binding.toolbar.toolbar.setNavigationIcon(backIcon);
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Rebuilds the pager from scratch with a new adapter and one status request per occupied
     * joined table; the two label updates read this new adapter before any page has been added.
     */
    private void setupPages() {
        pageAdapter = new SplitBillGroupedPageAdapter(getSupportFragmentManager());
        binding.pager.setAdapter(pageAdapter);

        updateSelectedLabel();
        updateTotalLabel();

        ArrayList<SectionTable> sectionTables = SectionManager.getInstance().getOccupiedJoinedTables(sectionTable);
        // Put the current table first
        if (!sectionTables.get(0).getId().equals(sectionTable.getId())) {
            // Removes the table whose id matches the field and keeps it in item so it can be
            // reinserted at index 0.
            Iterator<SectionTable> iterator = sectionTables.iterator();
            SectionTable item = null;
            while (iterator.hasNext()) {
                item = iterator.next();
                if (item.getId().equals(sectionTable.getId())) {
                    iterator.remove();
                    break;
                }
            }

            if (item != null) {
                sectionTables.add(0, item);
            }
        }

        // Keeps all other pages alive beside the current one, e.g. 4 tables give a limit of 3, so
        // no page is torn down while swiping; with a single table the 0 is raised by ViewPager to
        // its minimum of 1.
        binding.pager.setOffscreenPageLimit(sectionTables.size() - 1);
        // Reset so titles from an earlier run, such as before a checkout returned, do not remain.
        tabTitles = new ArrayList();
        for (SectionTable table : sectionTables) {
            // One request per table, built from the stored point of sale, cashier and sales zone
            // preferences plus that table's id.
            GetSalesZoneStatusRequest getTableOrdersRequest = new GetSalesZoneStatusRequest(WaiterPadApplication.getClientId(), Utils.getMacAddress(),
                    Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"),
                    table.getId());
            // Each table gets its own handler, so pages and tabs are added one at a time as each
            // response arrives.
            GetCurrentStatusAsync getCurrentStatusAsync = new GetCurrentStatusAsync(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // Message 55 carries the response in obj; the local sectionTable here is
                        // looked up by the response's table id and shadows the field, so the tab
                        // shows the responding table's name.
                        case 55:
                            GetSalesZoneStatusResponse getTableOrdersResponse = (GetSalesZoneStatusResponse) msg.obj;
                            SectionTable sectionTable = SectionManager.getInstance().getTableById(getTableOrdersResponse.getSelectedTableId());
                            // Sales are read from OrderManager by the response's table id and
                            // grouped before being placed on the page.
                            ArrayList<TableSale> sales = OrderManager.getInstance().getTableSales(getTableOrdersResponse.getSelectedTableId());
                            sales = OrderManager.getInstance().groupSales(sales);
                            for (TableSale sale : sales) {
                                // Select every sale with its full quantity by default
                                sale.setSelectedQuantity(sale.getQuantity());
                                sale.setSelected(true);
                            }

                            // A table with no sales gets neither a page nor a tab, so page
                            // positions count only tables that have sales.
                            if(sales.size() > 0) {
                                Bundle args = new Bundle();
                                args.putString(Global.EXTRA_TABLE, getTableOrdersResponse.getSelectedTableId());
                                args.putSerializable(Global.EXTRA_SALES, sales);
                                SplitBillGroupedFragment currentFragment = new SplitBillGroupedFragment();
                                currentFragment.setArguments(args);
                                pageAdapter.addFragment(currentFragment, sectionTable.getTrimmedName());
                                tabTitles.add(sectionTable.getTrimmedName());
                                // The tab adapter is rebuilt on every arrival with 0 as the
                                // selected index, so the strip always includes the newly added
                                // title.
                                tabsAdapter = new SplitBillGroupedTabsAdapter(SplitBillGroupedActivity.this, tabTitles, 0, SplitBillGroupedActivity.this);
                                binding.tabs.setAdapter(tabsAdapter);
                                pageAdapter.notifyDataSetChanged();
                            }
                            break;

                        case 56:
                            new CommonDialog(SplitBillGroupedActivity.this,
                                    LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getRequestFailedMessage(), null).show();
                            break;
                    }
                }
            });
            getCurrentStatusAsync.execute(getTableOrdersRequest);
        }

        // setupPages runs again after checkout, so the previous listener is removed first.
        binding.pager.clearOnPageChangeListeners();
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step with a swipe, then has the newly shown page recompute its
                // all-selected state so the menu icon reflects that page.
                setupTabs(position);
                ((SplitBillGroupedFragment) pageAdapter.getItem(position)).updateAllSelected();
                updateSelectMenuItem(((SplitBillGroupedFragment) pageAdapter.getItem(position)).isAllSelected());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rebuilds the tab adapter with selectedIndex marked, then scrolls so one tab before it stays
     * visible: index 0 or 1 scrolls to 0, index 3 scrolls to 2.
     */
    private void setupTabs(int selectedIndex) {
        tabsAdapter = null;
        tabsAdapter = new SplitBillGroupedTabsAdapter(this, tabTitles, selectedIndex, this);
        binding.tabs.setAdapter(tabsAdapter);
        if (selectedIndex < 2) {
            binding.tabs.setCurrentItem(0);
        } else {
            binding.tabs.setCurrentItem(selectedIndex - 1);
        }
    }

    private void adjustTitleCentering() {
        // Center the title on the screen, relative to the back button's position
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Example: a title 200 px wide on a 1080 px display gives 540 - 100 = 440, and
                // with the back button at window x 16 the margin set is 424.
                int width = binding.toolbar.titleText.getMeasuredWidth();
                Display display = getWindowManager().getDefaultDisplay();
                int halfScreenWidth = display.getWidth() / 2;
                int leftMargin = halfScreenWidth - width / 2;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.toolbar.titleText.getLayoutParams();
                int[] location = new int[2];
                binding.toolbar.backButton.getLocationInWindow(location);
                layoutParams.leftMargin = leftMargin - location[0];

                binding.toolbar.titleText.setLayoutParams(layoutParams);
            }
        };

        // The short delay lets a pending layout pass measure the title first; before measurement
        // getMeasuredWidth returns 0.
        new Handler().postDelayed(runnable, 5);
    }

    private void initViews() {
        binding.selectedCaption.setText(LanguageManager.getInstance().getSelectedCaption());
        binding.totalCaption.setText(LanguageManager.getInstance().getTotalCaption());
        binding.proceedButtonText.setText(LanguageManager.getInstance().getProceedText());

        tabTitles = new ArrayList();
        setupPages();
        adjustTitleCentering();

        binding.proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local list used only for the basket and the empty check; the field of the same
                // name is filled later from getSelectedTableSales.
                ArrayList selectedSales = pageAdapter.getSelectedSales();
                if (selectedSales.size() > 0) {
                    // The basket is built before the connection check, so it is already replaced
                    // even when the no-connection dialog is shown.
                    basket = OrderManager.getInstance().buildBasket(selectedSales);
                    if (!NetworkManager.getInstance().isConnected()) {
                        new CommonDialog(SplitBillGroupedActivity.this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getNoConnectionMessage(), null).show();
                    } else {
                        recalculateRequest = OrderManager.getInstance().buildRecalculateRequestForCustomer(basket, sectionTable.getId());
                        WaiterPadContext context = new WaiterPadContext();
                        context.setEmployeeId(Prefs.getString("selected_cashier"));
                        context.setMacId(Utils.getMacAddress());
                        context.setPointOfSaleId(Prefs.getString("selected_point_of_sale"));
                        // The table id goes into the context only while the without-table
                        // preference is off.
                        if (!Prefs.getBoolean("without_table_preference")) {
                            context.setSalesZoneTableId(sectionTable.getMainTableId());
                        }
                        recalculateRequest.setWaiterPadContext(context);

                        SplitBillGroupedActivity.this.selectedSales = pageAdapter.getSelectedTableSales();
                        recalculateTask = new RecalculateBasketAsync(SplitBillGroupedActivity.this, handler, sectionTable.getMainTableId(), SplitBillGroupedActivity.this.selectedSales);
                        // Runs on the thread pool rather than through execute, so it does not
                        // queue behind status tasks started by setupPages on the default serial
                        // executor.
                        recalculateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateRequest);
                    }
                } else {
                    Utils.showToast(LanguageManager.getInstance().getNothingSelectedMessage());
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.s, menu);
        // Kept so updateSelectMenuItem can find the menu item when a page is swiped or the
        // selection is toggled.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.H) {
            toggleCurrentPageSelection(menuItem);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The checked flag works inverted: updateSelectMenuItem leaves the item checked while the page
     * is not fully selected, so tapping a checked item selects every sale on the current page and
     * unchecks it, and the next tap clears them again. Only the selected label changes; the total
     * stays the same.
     */
    private void toggleCurrentPageSelection(MenuItem menuItem) {
        if (menuItem.isChecked()) {
            pageAdapter.setAllSelected(binding.pager.getCurrentItem(), true);
            updateSelectMenuItem(true);
        } else {
            pageAdapter.setAllSelected(binding.pager.getCurrentItem(), false);
            updateSelectMenuItem(false);
        }
        updateSelectedLabel();
    }

    /**
     * Swaps both icon and checked flag so the next toggleCurrentPageSelection call does the
     * opposite action.
     */
    public void updateSelectMenuItem(boolean isAllSelected) {
        MenuItem menuItem = menu.findItem(R.id.H);
        if (isAllSelected) {
            menuItem.setIcon(R.drawable.o);
            menuItem.setChecked(false);
        } else {
            menuItem.setChecked(true);
            menuItem.setIcon(R.drawable.B0);
        }
    }

    public void updateSelectedLabel() {
        // Selected amount across all pages as the page adapter sums it, shown after the language's
        // amount prefix.
        binding.selectedAmountText.setText(LanguageManager.getInstance().getAmountPrefix() + Utils.formatAmount(pageAdapter.getSelectedTotal()));
    }

    private void updateTotalLabel() {
        binding.totalAmountText.setText(LanguageManager.getInstance().getAmountPrefix() + Utils.formatAmount(pageAdapter.getTotal()));
    }

    @Override
    public void onTabClick(int position) {
        // Moving the pager fires onPageSelected, which rebuilds the tabs with this position
        // marked.
        binding.pager.setCurrentItem(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1000:
                // Result 1 is passed back to this screen's caller and this screen closes; any
                // other result, including a cancelled checkout, rebuilds the pages so each table
                // is requested again.
                if (resultCode == 1) {
                    setResult(1);
                    finish();
                    Global.applyOpenTransition(this);
                } else {
                    setupPages();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        Global.applyCloseTransition(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.refreshDisplayMetrics();
        adjustTitleCentering();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                adjustTitleCentering();
            }
        };
        // Centering runs again 10 ms after resume so it measures the title once the resumed layout
        // is in place.
        new Handler().postDelayed(runnable, 10);

        // The null check stops a second registration on later resumes; the receiver stays
        // registered while paused, until onDestroy.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(getString(R.string.U));

            // Any broadcast with the filtered action refreshes both amount labels from the page
            // adapter.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateTotalLabel();
                    updateSelectedLabel();
                }
            };

            // From Android O on it is registered as not exported, so broadcasts from other apps
            // are not delivered to it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onResume registers the receiver only once, so it is released here.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        EventLogManager.getInstance(this).log(5, SplitBillGroupedActivity.class.getSimpleName());
    }
}
