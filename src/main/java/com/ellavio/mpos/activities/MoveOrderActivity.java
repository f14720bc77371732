/*
 * Lets the user move some or all sales of one table to another table picked from an autocomplete
 * list. onCreate reads the source table and a "from" marker from the intent extras. On the
 * dashboard path the sales arrive later through an async status request; otherwise they come from
 * a copy of the locally held order. confirmMove checks the input and picks a path. A free target
 * gets a plain confirmation. An occupied target offers merge or split, and a split first creates a
 * table and then moves into it. Every async result returns to one Handler keyed by msg.what, which
 * reads and updates the shared fields targetTable, pendingTableId and pendingOrder and ends the
 * screen with a result code.
 */
package com.ellavio.mpos.activities;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ellavio.mpos.adapters.DividerItemDecoration;
import com.ellavio.mpos.adapters.MoveOrderTableSalesAdapter;
import com.ellavio.mpos.adapters.TableAutoCompleteAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityMoveOrderBinding;
import com.ellavio.mpos.asynctasks.DeleteTableAsync;
import com.ellavio.mpos.asynctasks.GetCurrentStatusAsync;
import com.ellavio.mpos.asynctasks.MoveTableAsync;
import com.ellavio.mpos.asynctasks.SplitTableAsync;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.DialogForThreeOption;
import com.ellavio.mpos.controls.RippleView;
import com.ellavio.mpos.controls.SplitTableDialog;
import com.ellavio.mpos.controls.TextEditorCallback;
import com.ellavio.mpos.controls.TextEditorListener;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.Table;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.TableSaleType;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.entities.reqres.CommonResponse;
import com.ellavio.mpos.entities.reqres.DeleteTableRequest;
import com.ellavio.mpos.entities.reqres.DeleteTableResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneOverviewRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.MoveTableSalesRequest;
import com.ellavio.mpos.entities.reqres.SplitTableRequest;
import com.ellavio.mpos.entities.reqres.SplitTableResponse;
import com.ellavio.mpos.interfaces.MoveOrderSelectionListener;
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MoveOrderActivity extends BaseNfcActionbarActivity implements MoveOrderSelectionListener {

    private ActivityMoveOrderBinding binding;
    /**
     * The "from" extra; it is compared with "dashboard" in both onCreate and onDestroy, so the
     * fetch and the cache clearing follow the same rule.
     */
    private String source;
    private SectionTable sourceTable = null;
    /**
     * Raw list of SectionTable entries offered as targets; initViews fills it according to user
     * rights and gives each entry a display name.
     */
    private List sections;

    /**
     * Built once in initViews and built again by message 55 when the dashboard status response
     * arrives.
     */
    private MoveOrderTableSalesAdapter salesAdapter;
    /**
     * Sales of the source table, from the local order copy or from the status response with TEXT
     * sales removed.
     */
    private List tableSales;

    /**
     * Set only when a suggestion is tapped and reset to null by any text edit, so it is non-null
     * only while the text matches a pick.
     */
    private SectionTable targetTable = null;

    private Handler handler;
    /**
     * Kept in a field so it can be detached and reattached around code that sets the checkbox,
     * which stops those changes from calling selectAll again.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    private TableAutoCompleteAdapter tableAdapter;

    // Id of the table created by a split before moving
    private String pendingTableId = "";
    /**
     * Snapshot of the source order taken in moveTable before the request; message 40 reads its
     * voucher state and then clears it.
     */
    private OrderEntity pendingOrder;

    private int sectionCount = 0;

    /**
     * Deletes the table recorded in pendingTableId; the request runs asynchronously and reports
     * back to the same handler.
     */
    private void deleteTempTable() {
        DeleteTableRequest request = OrderManager.getInstance().buildDeleteTableRequest(SectionManager.getInstance().getTableById(pendingTableId));
        new DeleteTableAsync(MoveOrderActivity.this, handler).execute(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.setupFullScreen(this, false);

        super.onCreate(savedInstanceState);

        binding = ActivityMoveOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup modern window inset handling
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            // Set status bar icons to dark (for light theme)
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), MoveOrderActivity::applyInsets);

        EventLogManager.getInstance(this).logEvent(4, MoveOrderActivity.class.getSimpleName());

        // The intent must carry extras with a "from" string and the selected table; a missing
        // "from" makes the equals call below throw a NullPointerException.
        source = getIntent().getExtras().getString("from");
        sourceTable = (SectionTable) getIntent().getExtras().getSerializable(Global.selectedTableKey);

        setupToolbar();
        initHandler();

        // On this path tableSales is still null when initViews runs; the status response handled
        // under message 55 later supplies the sales and a new adapter.
        if (source.equals("dashboard")) {
            GetSalesZoneStatusRequest request = OrderManager.getInstance().buildSalesZoneStatusRequest(sourceTable.getId());
            new GetCurrentStatusAsync(this, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } else {
            OrderEntity order = OrderManager.getInstance().getOrderCopy(sourceTable.getId());
            tableSales = order.getTableSales();
        }
        initViews();
    }

    /**
     * Apply window insets as margins to handle edge-to-edge display
     */
    private static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.topMargin = insets.top;
        mlp.bottomMargin = insets.bottom;
        view.setLayoutParams(mlp);

        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (source.equals("dashboard")) {
            OrderManager.getInstance().clearCachedOrder(sourceTable.getId());
        }
        EventLogManager.getInstance(this).logEvent(5, MoveOrderActivity.class.getSimpleName());
    }

    /**
     * A null id means the chosen targetTable; the split path passes the id of the newly created
     * table instead. pendingOrder is copied before the network check, so it is set even when the
     * offline dialog appears. Three requests go to MoveTableAsync together: move the selected
     * sales, refresh the zone overview, and fetch the destination's status.
     */
    private void moveTable(String newTableId) {
        if (newTableId == null) {
            newTableId = targetTable.getId();
        }
        pendingOrder = OrderManager.getInstance().getOrderCopy(sourceTable.getId());
        MoveTableSalesRequest request = OrderManager.getInstance().buildMoveTableSalesRequest(salesAdapter.getSelectedSales(), newTableId);
        GetSalesZoneOverviewRequest overviewRequest = OrderManager.getInstance().buildSalesZoneOverviewRequest();

        GetSalesZoneStatusRequest request1 = OrderManager.getInstance().buildSalesZoneStatusRequest(newTableId);
        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null);
            dialog.show();
        } else {
            new MoveTableAsync(this, sourceTable.getId(), handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, overviewRequest, request1);
        }
    }

    /**
     * Created in onCreate on the main thread, so the Handler is bound to the main looper and
     * handleMessage can touch views directly.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 20:
                        final DeleteTableResponse response1 = (DeleteTableResponse) msg.obj;
                        if (response1 != null) {
                            if (response1.isResult()) {

                            }
                        }
                        break;

                    // Split result; response2 is dereferenced without a null check.
                    case 22:
                        final SplitTableResponse response2 = (SplitTableResponse) msg.obj;
                        if (response2.isResult()) {
                            // Storing the new table's id both sends the move there and marks that
                            // table for deletion when message 41 arrives.
                            pendingTableId = response2.getTable().getId();
                            moveTable(pendingTableId);
                        } else {
                            // Known error codes pick a specific message; any other failure shows
                            // the generic split failure text.
                            if (response2.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                new CommonDialog(MoveOrderActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null).show();
                            } else if (response2.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                new CommonDialog(MoveOrderActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalSystemError(), null).show();
                            } else {
                                new CommonDialog(MoveOrderActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getSplitTableFail(), null).show();
                            }
                        }
                        break;

                    // Move result. On success the voucher state of the source order is carried
                    // over to the destination before the source's cached order is removed.
                    case 40:
                        final CommonResponse response3 = (CommonResponse) msg.obj;
                        if (response3.isResult()) {
                            if (pendingOrder != null) {
                                // An empty pendingTableId means no split took place. For example,
                                // with "" the lookup uses targetTable.getId(); after a successful
                                // split it uses the id stored in message 22.
                                OrderEntity newOrder = OrderManager.getInstance().getOrderEntity(pendingTableId.equalsIgnoreCase("") ? targetTable.getId() : pendingTableId);
                                // Vouchers are remapped only when the source had codes applied;
                                // the applied flag itself is copied in either case.
                                if (pendingOrder.isVoucherCodeApplied()) {
                                    transferVouchers(newOrder);
                                }
                                newOrder.setVoucherCodeApplied(pendingOrder.isVoucherCodeApplied());
                                pendingOrder = null;
                            }
                            CacheOrderManager.getInstance().removeOrder(sourceTable.getId());
                            CommonDialog dialog = new CommonDialog(MoveOrderActivity.this, LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getMoveOrderSuccess(), new CommonDialog.CommonDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // Result codes 1005 here, 1008 on failure and 1007 in message
                                    // 41 tell the caller which way the screen ended.
                                    setResult(1005);
                                    finish();
                                    Global.applyForwardTransition(MoveOrderActivity.this);
                                }
                            });
                            dialog.show();

                        } else {
                            CommonDialog dialog = new CommonDialog(MoveOrderActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getMoveOrderFail(), new CommonDialog.CommonDialogListener() {
                                @Override
                                public void onConfirm() {
                                    setResult(1008);
                                    finish();
                                    Global.applyForwardTransition(MoveOrderActivity.this);
                                }
                            });
                            dialog.show();

                        }
                        break;

                    // Deletes the split table if one was made and resets pendingTableId, so a
                    // later message 40 falls back to targetTable.
                    case 41:
                        if (!pendingTableId.equalsIgnoreCase("")) {
                            deleteTempTable();
                            pendingTableId = "";
                        }
                        new CommonDialog(MoveOrderActivity.this, LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getMoveOrderSuccess(), new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onConfirm() {
                                setResult(1007);
                                finish();
                                Global.applyForwardTransition(MoveOrderActivity.this);
                            }
                        }).show();
                        break;

                    case 23:
                        CommonDialog dialog = new CommonDialog(MoveOrderActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getCspServerError(), null);
                        dialog.show();

                        break;
                    // Only the first table in the response is used; an empty table list or null
                    // data leaves the current adapter untouched.
                    case 55:

                        GetSalesZoneStatusResponse response4 = (GetSalesZoneStatusResponse) msg.obj;
                        if (response4.getData() != null) {
                            if (response4.getData().getTables().size() > 0) {
                                tableSales = response4.getData().getTables().get(0).getTableSale();

                                // Remove TEXT type sales as they should not be moved
                                Iterator<TableSale> saleIterator = tableSales.iterator();
                                // Removing through the Iterator avoids the
                                // ConcurrentModificationException that a remove inside a for-each
                                // loop would throw.
                                while (saleIterator.hasNext()) {
                                    TableSale sale = saleIterator.next();
                                    if (sale.getTableSaleType().equals(TableSaleType.findByAbbr(TableSaleType.TEXT))) {
                                        saleIterator.remove();
                                    }
                                }

                                salesAdapter = new MoveOrderTableSalesAdapter(MoveOrderActivity.this, tableSales, MoveOrderActivity.this);
                                binding.recyclerView.setAdapter(salesAdapter);
                                // Every remaining sale starts selected, the same as the initial
                                // setup in initViews.
                                salesAdapter.selectAll(true);
                            }
                        }

                        break;
                    case 56:
                        // Reuses the dialog variable declared under case 23, because every case
                        // shares one switch scope.
                        dialog = new CommonDialog(MoveOrderActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSomethingWentWrong(), null);
                        dialog.show();
                        break;
                }
            }
        };
    }

    /**
     * The voucher map goes from voucher key to sale id. For each selected sale whose id appears as
     * a value, the matching sale in the destination is found and each key that pointed at the old
     * id is added pointing at the new one. Example: source {"V1":"s1","V2":"s9"}, only s1 selected
     * and matched to n4, so the destination gains "V1":"n4". Callers must ensure pendingOrder has
     * a voucher map; message 40 calls this only when codes are applied.
     */
    private void transferVouchers(OrderEntity newOrderEntity) {
        for (TableSale sale : (List<TableSale>) salesAdapter.getSelectedSales()) {
            boolean isVoucherEligible = pendingOrder.getVoucherCodes().containsValue(sale.getId());
            if (isVoucherEligible) {
                if (newOrderEntity.getVoucherCodes() == null) {
                    newOrderEntity.setVoucherCodes(new HashMap<String, String>());
                }

                TableSale newSale = OrderManager.getInstance().findSameSale(sale, newOrderEntity.getTableSales());
                // A selected sale with no match in the destination contributes no voucher entry.
                if (newSale != null) {
                    for (String voucherKey : pendingOrder.getVoucherCodes().keySet()) {
                        String saleId = pendingOrder.getVoucherCodes().get(voucherKey);
                        if (saleId.equalsIgnoreCase(sale.getId())) {
                            newOrderEntity.getVoucherCodes().put(voucherKey, newSale.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Both the text back button and the navigation icon lead to onBackPressed, so both close the
     * screen the same way.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(MoveOrderActivity.this, R.color.toolbar_background));
        // The logo view is checked for null before it is hidden.
        if (binding.toolbar.logoView != null) {
            binding.toolbar.logoView.setVisibility(View.GONE);
        }
        binding.toolbar.backButton.setText("");
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.toolbar.backButton.setBackgroundColor(Color.TRANSPARENT);
        binding.toolbar.titleText.setText(LanguageManager.getInstance().getMoveOrder());

        binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handle arrow click here
                onBackPressed();

            }
        });
    }

    /**
     * Button 1 merges into the occupied target through moveTable(null), and button 2 closes the
     * dialog with no action. Button 3 splits the target and is shown only when showSplit is true.
     * After a split count is entered, SplitTableAsync reports to the handler as message 22, which
     * then performs the move.
     */
    private void showSplitOptions(boolean showSplit) {
        String message = String.format(this.getString(R.string.move_to_occupied_table_message), targetTable.getTrimmedName());
        DialogForThreeOption threeDialog = new DialogForThreeOption(MoveOrderActivity.this);
        threeDialog.setHeader(LanguageManager.getInstance().getConfirmation()).setMessage(message).setButton1Text(getString(R.string.move_option_first)).setButton2Text(getString(R.string.move_option_second)).setButton3Text(getString(R.string.move_option_split)).setButton3Visible(showSplit).setListener(new DialogForThreeOption.DialogForThreeListener() {
            @Override
            public void onButton3Click() {
                // Split
                SplitTableDialog dialog = new SplitTableDialog(MoveOrderActivity.this, targetTable.getTrimmedName(), new SplitTableDialog.SplitTableDialogListener() {
                    @Override
                    public void onSplitEntered(String numberOfSplit) {
                        SplitTableRequest request = OrderManager.getInstance().buildSplitTableRequest(targetTable, numberOfSplit);
                        if (!NetworkManager.getInstance().isNetworkAvailable()) {
                            CommonDialog dialog = new CommonDialog(MoveOrderActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null);
                            dialog.show();
                        } else {
                            new SplitTableAsync(MoveOrderActivity.this, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onButton1Click() {
                // Merge
                moveTable(null);
            }

            @Override
            public void onButton2Click() {
                // Cancel
            }

        });
        threeDialog.show();
    }

    /**
     * Centres the title on the screen: start = screenWidth/2 - titleWidth/2. The back button's x
     * position is then subtracted, because the margin is measured from the toolbar content and not
     * from the screen edge. Example: width 1080 gives 540; a 200 px title gives start 440; a back
     * button at x 0 gives leftMargin 440. The short post delay lets layout measure the title
     * first; a width of 0 would put its left edge at the screen centre.
     */
    private void centerTitle() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                int actionBarSize = binding.toolbar.titleText.getMeasuredWidth();
                Display dTmp = getWindowManager().getDefaultDisplay();
                int screenWidth = dTmp.getWidth() / 2;
                int start = screenWidth - (actionBarSize / 2);

                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) binding.toolbar.titleText.getLayoutParams();

                int location[] = new int[2];
                binding.toolbar.backButton.getLocationInWindow(location);
                titleParams.leftMargin = start - location[0];
                binding.toolbar.titleText.setLayoutParams(titleParams);
            }
        };

        Handler h = new Handler();
        h.postDelayed(r, 5);
    }

    private void initViews() {
        binding.totalLabel.setText(LanguageManager.getInstance().getTotal());
        binding.moveLabel.setText(LanguageManager.getInstance().getMoveInCaps());

        // A threshold of 1 shows suggestions after the first typed character.
        binding.tableAutoComplete.setThreshold(1);
        binding.tableAutoComplete.setHint(LanguageManager.getInstance().getSelectTable());

        // Employees who may edit orders can target any visible table; others see only available
        // tables or their own.
        if (UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()) {
            sections = SectionManager.getInstance().getVisibleTables(true);
        } else {
            sections = SectionManager.getInstance().getAvailableOrOwnTables();
        }

        sectionCount = sections.size();

        boolean isShowName = Prefs.getBoolean("setting_disp_table_name");

        for (int i = 0; i < sectionCount; i++) {
            SectionTable section = (SectionTable) sections.get(i);

            // A page name that is null or the text "null" counts as empty, and a virtual table
            // with no page name gets the virtual label instead. Example: name "12" on page
            // "Terrace" displays as "12 Terrace".
            String pageName = (section.getPageName() == null || section.getPageName().equalsIgnoreCase("null")) ? "" : " " + section.getPageName();
            if (section.getTableType() == TableType.VIRTUAL && pageName.length() == 0) {
                pageName = " " + LanguageManager.getInstance().getVirtual();
            }
            // The setting chooses between the trimmed name and the description as the base of the
            // display name.
            if (!isShowName) {
                section.setMoveTableDisplayName(section.getTrimmedName() + pageName);
            } else {
                section.setMoveTableDisplayName(section.getDescription() + pageName);
            }
        }

        // The listener passed to the adapter overrides nothing.
        tableAdapter = new TableAutoCompleteAdapter(this, binding.tableAutoComplete, R.layout.item_table_autocomplete, sections, new TableAutoCompleteAdapter.TableAutoCompleteListener() {
        });

        binding.tableAutoComplete.setAdapter(tableAdapter);
        binding.tableAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View arg1, int position, long arg3) {
                targetTable = tableAdapter.getTable(position);
            }
        });

        // Editing the text clears the picked table. A tapped suggestion replaces the text before
        // onItemClick runs, so the tap still sets it.
        binding.tableAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                targetTable = null;
            }
        });

        // The keyboard's Done and Next actions both run the same check as the move button.
        binding.tableAutoComplete.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDone() {
                confirmMove();
            }

            @Override
            public void onNext() {
                confirmMove();
            }
        }));

        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(MoveOrderActivity.this, R.drawable.list_divider)));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        // On the dashboard path tableSales is still null here; message 55 later swaps in a new
        // adapter.
        salesAdapter = new MoveOrderTableSalesAdapter(MoveOrderActivity.this, tableSales, MoveOrderActivity.this);
        binding.recyclerView.setAdapter(salesAdapter);
        salesAdapter.selectAll(true);

        binding.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                confirmMove();
            }
        });

        // Toggling the checkbox selects or clears every sale in the adapter.
        checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                salesAdapter.selectAll(isChecked);
            }
        };
        binding.checkBox.setOnCheckedChangeListener(checkedListener);
        // Tapping the row flips the selection; the listener is detached while selectAll runs so
        // that any checkbox change made during it does not start selectAll again.
        binding.firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.checkBox.setOnCheckedChangeListener(null);
                salesAdapter.selectAll(!binding.checkBox.isChecked());
                binding.checkBox.setOnCheckedChangeListener(checkedListener);
            }
        });

        centerTitle();

    }

    /**
     * Called back by the sales adapter whenever the selection changes. The checkbox is ticked when
     * at least one sale is selected, not only when all are, and its listener is detached so this
     * update does not change the selection. Example: selected amounts 4.50 and 3.00 give 7.5,
     * formatted after the currency suffix.
     */
    @Override
    public void updateTotals() {
        double totalPrice = 0;
        if (salesAdapter != null) {
            List<TableSale> salesList = salesAdapter.getSelectedSales();

            int size = salesList.size();
            if (salesList.size() == 0) {
                binding.checkBox.setOnCheckedChangeListener(null);
                binding.checkBox.setChecked(false);
                binding.checkBox.setOnCheckedChangeListener(checkedListener);
            } else {
                binding.checkBox.setOnCheckedChangeListener(null);
                binding.checkBox.setChecked(true);
                binding.checkBox.setOnCheckedChangeListener(checkedListener);
            }

            for (int i = 0; i < size; i++) {
                if (salesList.get(i).isSelected()) {
                    totalPrice += salesList.get(i).getAmount();
                }
            }
        }

        binding.thirdText.setText(LanguageManager.getInstance().getSuffixWithSpace() + " " + Utils.formatPrice(totalPrice));
    }

    /**
     * Checks run in order: non-empty text, then at least one selected sale, then a picked table,
     * then the table status. Each failing check shows its own toast and stops.
     */
    protected void confirmMove() {
        if (!binding.tableAutoComplete.getText().toString().trim().equalsIgnoreCase("")) {
            if (salesAdapter.getSelectedSales().size() == 0) {
                Utils.showLongToast(LanguageManager.getInstance().getPleaseSelectItemsToMove());
                return;
            }
            // targetTable is set only by picking a suggestion and cleared when the text is edited,
            // so text typed without picking leaves it null and gives the "no table found" toast.
            if (targetTable != null) {
                // A free table gets a simple confirmation before the move; any other status leads
                // to the merge or split choice.
                if (targetTable.getTableStatus() == TableStatus.AVAILABLE) {
                    String message = LanguageManager.getInstance().getMoveOrder() + "?";
                    CommonConfirmDialog dialog = new CommonConfirmDialog(MoveOrderActivity.this, LanguageManager.getInstance().getConfirmation(), message, new CommonConfirmDialog.CommonConfirmDialogListener() {

                        @Override
                        public void onConfirm() {
                            moveTable(null);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else {
                    // Move + Merge
                    if (targetTable.getMainTableId() != null && targetTable.getMainTableId().length() > 0) {
                        showSplitOptions(false);
                    } else {
                        showSplitOptions(true);
                    }
                }
            } else {
                Utils.showLongToast(LanguageManager.getInstance().getNoTableFound());
            }
        } else {
            Utils.showLongToast(LanguageManager.getInstance().getPleaseSelectTable());
        }
    }

    /**
     * Closes without setting a result and without calling super, so the caller sees the default
     * cancelled result.
     */
    @Override
    public void onBackPressed() {
        finish();
        Global.applyForwardTransition(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The saved language is applied again, and the title is re-centred because the screen
        // width may have changed.
        super.onConfigurationChanged(newConfig);

        Utils.applySavedLanguage();
        centerTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-centres 10 ms after resume; centerTitle then adds its own 5 ms delay before
        // measuring.
        Runnable mUtilTimer = new Runnable() {
            @Override
            public void run() {
                centerTitle();
            }
        };

        Handler mHandler = new Handler();
        mHandler.postDelayed(mUtilTimer, 10);
    }

}
