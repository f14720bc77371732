/*
 * Shows the table plan: DashboardPageFragment goes into dashboard_container, and an options menu
 * maps fixed item ids to dialogs or to other screens. Virtual table creation and new shift
 * requests run asynchronously and report to messageHandler on the main thread, which shows success
 * or failure dialogs and reloads tables after a successful creation. A non-exported broadcast
 * receiver, registered in onResume and removed in onPause, refreshes an open table entry dialog
 * whenever the tables update. Choosing a table or a screen opened through openReturningScreen
 * finishes this activity, while openScreen leaves it underneath. Back either asks for the exit PIN
 * or confirms before stopping the app's background work and finishing.
 */
package com.ellavio.mpos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.CreateVirtualTableAsync;
import com.ellavio.mpos.controls.ChangeSettingsDialog;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.CreateVirtualTableDialog;
import com.ellavio.mpos.controls.ExitDialog;
import com.ellavio.mpos.controls.TableNumberEntryDialog;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.reqres.CreateVirtualTableResponse;
import com.ellavio.mpos.entities.reqres.ShiftResponse;
import com.ellavio.mpos.fragments.DashboardPageFragment;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

/**
 * Table plan shown after login. It hosts DashboardPageFragment and offers the table entry dialog,
 * virtual tables, a new shift and the side screens from its options menu. The "exit" extra (sent
 * by ExitDialog) closes it at once.
 */
public class DashboardActivity extends BaseNfcActionbarActivity {

    /**
     * These ids are given to menu.add and matched in onOptionsItemSelected. Because every item
     * uses order 0, the menu shows them in the order they are added.
     */
    private static final int MENU_JUMP_TO_TABLE = 1;
    private static final int MENU_CREATE_VIRTUAL_TABLE = 2;
    private static final int MENU_FILTER = 3;
    private static final int MENU_SHIFT = 4;
    private static final int MENU_NEW_SHIFT = 5;
    private static final int MENU_EMPLOYEE_ORDERS = 6;
    private static final int MENU_PRINT_REPORT = 7;
    private static final int MENU_SETTINGS = 8;
    private static final int MENU_HELP = 9;
    private static final int MENU_ABOUT = 10;
    private static final int MENU_LOGOUT = 11;

    /**
     * Restored from the fragment manager after recreation, so it is only created when absent.
     */
    private DashboardPageFragment dashboardPageFragment;
    private BroadcastReceiver tablesReceiver;
    /**
     * Holds the last entry dialog built, so a second one is never opened and broadcasts can
     * refresh the open one.
     */
    private TableNumberEntryDialog tableEntryDialog;

    /**
     * 18/19 come from CreateVirtualTableAsync, 7/8 from StartNewShiftAsync.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both success and failure of virtual tables and shifts end in a dialog, and failure
            // paths change no state.
            switch (msg.what) {
                case 18:
                    CreateVirtualTableResponse response = (CreateVirtualTableResponse) msg.obj;
                    // A response with a false result shows the same failure dialog as message 19.
                    if (response.isResult()) {
                        // The new table's page is laid out (and offered, if it is the first virtual table) and shown.
                        SectionManager.getInstance().reloadTables();
                        dashboardPageFragment.reloadDisplayPreference();
                        new CommonDialog(DashboardActivity.this, LanguageManager.getInstance().getSuccessTitle(), LanguageManager.getInstance().getCreatedSuccessfully(), null).show();
                    } else {
                        new CommonDialog(DashboardActivity.this, LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getVirtualTableFail(), null).show();
                    }
                    break;
                case 19:
                    new CommonDialog(DashboardActivity.this, LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getVirtualTableFail(), null).show();
                    break;
                case 7:
                    // A shift counts as started only when the response's result is non-null.
                    if (((ShiftResponse) msg.obj).getResult() != null) {
                        new CommonDialog(DashboardActivity.this, LanguageManager.getInstance().getSuccessTitle(), LanguageManager.getInstance().getShiftSuccess(), null).show();
                    } else {
                        new CommonDialog(DashboardActivity.this, LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getShiftFail(), null).show();
                    }
                    break;
                case 8:
                    new CommonDialog(DashboardActivity.this, LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getShiftFail(), null).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; the base one does
            // nothing.
            return false;
        }
    });

    private static boolean isExitIntent(Intent intent) {
        // A null intent counts as not an exit request.
        return intent != null && intent.hasExtra("exit");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run even on the exit path. The early return skips the layout and
        // fragment, and since the activity finishes inside onCreate, onResume is not reached.
        super.onCreate(savedInstanceState);
        // ExitDialog clears the task and restarts this screen with "exit": closing it leaves the app.
        if (isExitIntent(getIntent())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_dashboard);
        EventLogManager.getInstance(this).logEvent(4, DashboardActivity.class.getSimpleName());

        Toolbar toolbar = findViewById(R.id.dashboard_toolbar);
        setSupportActionBar(toolbar);
        setTitle(LanguageManager.getInstance().getTableDashboard());

        // After recreation the fragment manager brings back the old fragment, and adding a new one
        // would stack a second page.
        dashboardPageFragment = (DashboardPageFragment) getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        if (dashboardPageFragment == null) {
            dashboardPageFragment = new DashboardPageFragment();
            Bundle args = new Bundle();
            // The saved display_all preference is read only when the fragment is first created.
            args.putBoolean("display_all", Prefs.getBoolean("display_all"));
            dashboardPageFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.dashboard_container, dashboardPageFragment).commit();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes onResume pass the latest intent to handleIntent.
        setIntent(intent);
        if (isExitIntent(intent)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with the current intent.
        WaiterPadApplication.getInstance().handleIntent(getIntent());
        // The null check stops a second registration. onPause unregisters and nulls it, so each
        // resume registers again.
        if (tablesReceiver == null) {
            // The pages receive the table broadcasts themselves; the open table entry dialog is
            // refreshed here.
            IntentFilter filter = new IntentFilter();
            filter.addAction(getString(R.string.action_tables_updated));
            tablesReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (tableEntryDialog != null && tableEntryDialog.isShowing()) {
                        tableEntryDialog.refreshTableList();
                    }
                }
            };
            // The overload that takes flags exists from API 26. There the receiver is not
            // exported, so only this app's own broadcasts reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(tablesReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(tablesReceiver, filter);
            }
        }
        // With direct table entry chosen, the entry dialog is offered on top of the plan.
        if (Prefs.getString("setting_table_selection").equals("table_selection_entry")) {
            showTableEntryDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tablesReceiver != null) {
            // Unregistering before nulling keeps registration and field in step for the next
            // onResume.
            unregisterReceiver(tablesReceiver);
            tablesReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).logEvent(5, DashboardActivity.class.getSimpleName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_JUMP_TO_TABLE, 0, LanguageManager.getInstance().getJumpToTable());
        menu.add(0, MENU_CREATE_VIRTUAL_TABLE, 0, LanguageManager.getInstance().getCreateVirtualTable());
        menu.add(0, MENU_FILTER, 0, LanguageManager.getInstance().getFilter());
        // Shift information only for employees allowed to see it, a new shift only where the
        // point of sale works with a starting balance.
        if (UserManager.getInstance().canViewShiftInfo()) {
            menu.add(0, MENU_SHIFT, 0, LanguageManager.getInstance().getShiftOfWaiter());
        }
        if (UserManager.getInstance().getUserRights().isUsesStartingBalance()) {
            menu.add(0, MENU_NEW_SHIFT, 0, LanguageManager.getInstance().getNewShift());
        }
        menu.add(0, MENU_EMPLOYEE_ORDERS, 0, LanguageManager.getInstance().getEmployeeOrdersTitle());
        menu.add(0, MENU_PRINT_REPORT, 0, LanguageManager.getInstance().getPrintReportTitle());
        menu.add(0, MENU_SETTINGS, 0, LanguageManager.getInstance().getSettings());
        menu.add(0, MENU_HELP, 0, LanguageManager.getInstance().getHelp());
        menu.add(0, MENU_ABOUT, 0, LanguageManager.getInstance().getAbout());
        menu.add(0, MENU_LOGOUT, 0, LanguageManager.getInstance().getLogout());
        // The base class may add items after these.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known id returns true. Other ids, such as the home button, go to the base class.
        switch (item.getItemId()) {
            case MENU_JUMP_TO_TABLE:
                showTableEntryDialog();
                return true;
            case MENU_CREATE_VIRTUAL_TABLE:
                showCreateVirtualTableDialog();
                return true;
            case MENU_FILTER:
                openReturningScreen(FilterActivity.class);
                return true;
            case MENU_SHIFT:
                openReturningScreen(ShiftOfWaiterActivity.class);
                return true;
            case MENU_NEW_SHIFT:
                // The new shift dialog reports to messageHandler, which handles messages 7 and 8.
                showStartNewShiftDialog(messageHandler);
                return true;
            case MENU_EMPLOYEE_ORDERS:
                openScreen(EmployeeOrdersActivity.class);
                return true;
            case MENU_PRINT_REPORT:
                openScreen(PrintReportActivity.class);
                return true;
            case MENU_SETTINGS:
                // Settings open only after the dialog is confirmed. Cancelling leaves the
                // dashboard as it is.
                new ChangeSettingsDialog(this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        openReturningScreen(SettingsActivity.class);
                    }
                }).show();
                return true;
            case MENU_HELP:
                openReturningScreen(HelpActivity.class);
                return true;
            case MENU_ABOUT:
                openScreen(AboutUsActivity.class);
                return true;
            case MENU_LOGOUT:
                openScreen(LogoutActivity.class);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * For screens that reopen the dashboard themselves on back ("from" = dashboard), so this one
     * is finished.
     */
    private void openReturningScreen(Class screen) {
        // The "from" extra lets the next screen know it was started from the dashboard, which is
        // then finished.
        Intent intent = new Intent(this, screen);
        intent.putExtra("from", "dashboard");
        startActivity(intent);
        finish();
        Global.applyForwardTransition(this);
    }

    /**
     * For screens that just finish on back and so return here.
     */
    private void openScreen(Class screen) {
        // This activity stays on the back stack, so back on the opened screen returns here.
        startActivity(new Intent(this, screen));
        Global.applyForwardTransition(this);
    }

    private void showTableEntryDialog() {
        // Stops repeated menu taps and resumes from stacking entry dialogs.
        if (tableEntryDialog != null && tableEntryDialog.isShowing()) {
            return;
        }
        tableEntryDialog = new TableNumberEntryDialog(this, new TableNumberEntryDialog.TableNumberEntryCallback() {
            @Override
            public void onTableSelected(SectionTable selectedTable) {
                // A null selection opens nothing and keeps the dashboard.
                if (selectedTable != null) {
                    Intent intent = new Intent(DashboardActivity.this, OrderActivity.class);
                    // OrderActivity gets the table id plus "from" = dashboard, and the dashboard
                    // finishes like it does for returning screens.
                    intent.putExtra(Global.EXTRA_TABLE_ID, selectedTable.getId());
                    intent.putExtra("from", "dashboard");
                    startActivity(intent);
                    finish();
                    Global.applyForwardTransition(DashboardActivity.this);
                }
            }
        });
        tableEntryDialog.show();
    }

    private void showCreateVirtualTableDialog() {
        new CreateVirtualTableDialog(this, new CreateVirtualTableDialog.CreateVirtualTableDialogListener() {
            @Override
            public void onConfirm(String tableName) {
                // Offline, only an alert is shown and no request is sent.
                if (!NetworkManager.getInstance().isConnected()) {
                    new CommonDialog(DashboardActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoConnectionText(), null).show();
                } else {
                    // The response reaches messageHandler as message 18 or 19.
                    new CreateVirtualTableAsync(DashboardActivity.this, messageHandler, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            OrderManager.getInstance().buildCreateVirtualTableRequest(tableName));
                }
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // Leaving the app from the table plan needs the exit PIN when exit is locked.
        if (Prefs.getBoolean("setting_lock_exit")) {
            new ExitDialog(this, false, null).show();
        } else {
            new CommonConfirmDialog(this, LanguageManager.getInstance().getExit(), LanguageManager.getInstance().getExitQuestion(),
                    LanguageManager.getInstance().getExit(), new CommonConfirmDialog.CommonConfirmDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // Background work is stopped before the dashboard finishes: the status
                    // service, the top-of-app alarm and the auto-lock.
                    Utils.stopStatusService();
                    Utils.cancelTopOfAppAlarm();
                    WaiterPadApplication.getInstance().stopAutoLock();
                    finish();
                    Global.applyBackwardTransition(DashboardActivity.this);
                }
            }).show();
        }
    }
}
