/*
 * Runs the cashier login screen: the user picks a sales zone, a point of sale and a cashier from
 * spinners, then enters a PIN. The choices start from values saved in Prefs and from a device
 * configuration stored there as JSON. A login request runs on a background task, and its result
 * comes back as a Message on messageHandler. On success the cashier's rights, selections and
 * printing URLs go into Prefs and the manager singletons, and then either table sales without a
 * table or the table structure are loaded; the table-sales reply opens OrderActivity. Logins that
 * come through the app-lock callback take the same success path.
 */
package com.ellavio.mpos.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.LoginCashierAdapter;
import com.ellavio.mpos.adapters.LoginPointOfSaleAdapter;
import com.ellavio.mpos.adapters.LoginSalesZoneAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.GetTableStructureAsync;
import com.ellavio.mpos.asynctasks.ListPaymentMethodsAsync;
import com.ellavio.mpos.asynctasks.LoginCashierAsync;
import com.ellavio.mpos.asynctasks.TableSalesWithoutTableAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.HintSpinnerAdapter;
import com.ellavio.mpos.controls.TextEditorCallback;
import com.ellavio.mpos.controls.TextEditorListener;
import com.ellavio.mpos.entities.CashierCollection;
import com.ellavio.mpos.entities.ConfigureDeviceData;
import com.ellavio.mpos.entities.Criteria;
import com.ellavio.mpos.entities.CustomKey;
import com.ellavio.mpos.entities.ListPaymentMethodResponse;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.entities.PaymentMethods;
import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.ellavio.mpos.entities.PrinerSetup;
import com.ellavio.mpos.entities.SalesZoneCollection;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.ellavio.mpos.entities.reqres.ListPaymentMethodRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the app-lock callback so a login confirmed by the base activity's lock flow goes
 * through the same onLoginSuccess path as a PIN login. Implements the EasyPermissions callbacks so
 * a permanent permission denial stops later prompts.
 */
public class LoginActivity extends BaseNfcActionbarActivity implements BaseNfcActionbarActivity.BaseNFCReaderAppLockCallback, EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the permission check made before a login; the prompt made on resume uses
     * this value minus one, so onPermissionsDenied can tell the two apart and retry only the
     * resume prompt.
     */
    private static final int RC_PERMISSIONS = 127;
    /**
     * Printer type values compared with PrinerSetup.getType() in the set*PrintingPreference
     * methods; the comparison uses equals, so case must match exactly.
     */
    public static String dispatcherType = "Dispatcher";
    public static String directType = "Direct";
    public static String noPrinterType = "NoPrinter";
    public static String eTicketType = "ETicket";//at
    public static String mobileTicketType = "MobileTicket";//at
    /**
     * Printer setup keys compared with PrinerSetup.getKey() in applyCommonSettings; that
     * comparison ignores case, unlike the type values.
     */
    public static String orderKey = "Order";//so
    public static String checkoutKey = "Checkout";//co
    public static String requestBillKey = "RequestBill";//rb
    public static String sendMessageKey = "SendMessage";//skm
    public static String ticketPrintingKey = "TicketPrinting";//at
    /**
     * Read from the app config during login; it is set to -1 first, so it stays -1 if the config
     * getter throws.
     */
    protected long creditCardType;
    private String logTag = getClass().getSimpleName();
    private LinearLayout rootLayout;
    private EditText pinEditText;
    private CustomButton loginButton;
    private Spinner cashierSpinner, pointOfSaleSpinner, salesZoneSpinner;
    private TextView configureLink, versionText;
    private CheckBox rememberMeCheckBox;

    /**
     * Parsed from the "configure_device" preference in initViews; applyConfigureDeviceData writes
     * it back there, and applyDefaultSelections dereferences it without a check.
     */
    private ConfigureDeviceData configureDeviceData;

    /**
     * Full cashier list from the configuration; filteredCashiers is the subset allowed at the
     * chosen point of sale and is what the cashier adapter shows.
     */
    private List<CashierCollection> cashierCollections;
    private List<CashierCollection> filteredCashiers;
    /**
     * Full point-of-sale list; filteredPointsOfSale keeps only those belonging to the chosen sales
     * zone.
     */
    private List<PointOfSaleCollection> pointOfSaleCollections;
    private List<PointOfSaleCollection> filteredPointsOfSale;
    /**
     * Sales zones from the configuration plus the synthetic "otherId" zone added by
     * ensureOtherSalesZone.
     */
    private List<SalesZoneCollection> salesZoneCollections;
    private List<PaymentMethod> paymentMethods;

    /**
     * Each list adapter is wrapped by a HintSpinnerAdapter, and the hint adapter is the one set on
     * the spinner. Positions passed to the listeners therefore index the hint adapter, not the
     * inner adapter.
     */
    private LoginCashierAdapter cashierAdapter;
    private LoginPointOfSaleAdapter pointOfSaleAdapter;
    private HintSpinnerAdapter pointOfSaleHintAdapter;
    private HintSpinnerAdapter salesZoneHintAdapter;
    private HintSpinnerAdapter cashierHintAdapter;
    private LoginSalesZoneAdapter salesZoneAdapter;

    /**
     * Current selections. onCreate and setupSpinners load them from Prefs, the spinner listeners
     * overwrite them, and an empty string means nothing is chosen. beginLoginProcess calls
     * length() on them, so they must be non-null by then.
     */
    private String selectedCashierId;
    private String selectedPointOfSaleId;
    private String selectedDivisionId2;
    private String selectedSalesZoneId;
    /**
     * Receives results from the login, payment-method and table-sales tasks; it is created at the
     * end of onCreate.
     */
    private Handler messageHandler;
    public String pinCode = "";
    /**
     * Kept in fields so a table task is not started again while the previous one still reports
     * RUNNING.
     */
    private LoginCashierAsync loginCashierAsync;
    private GetTableStructureAsync tableStructureAsync;
    private TableSalesWithoutTableAsync tableSalesAsync;
    private CommonDialog activeDialog;
    /**
     * Set when EasyPermissions reports a permanent denial; permissionRequest then stops prompting
     * for the rest of this activity's life.
     */
    private boolean permissionsPermanentlyDenied;

    /**
     * Adds a sales zone with id "otherId" and the localized "other" name unless a zone with that
     * id already exists (case ignored). Choosing it turns on without-table mode in the zone
     * listener, and it matches points of sale that have no sales zone id.
     */
    private void ensureOtherSalesZone() {
        for (SalesZoneCollection zone : salesZoneCollections) {
            if (zone.getId().equalsIgnoreCase("otherId")) {
                return;
            }
        }
        SalesZoneCollection otherSection = new SalesZoneCollection();
        otherSection.setId("otherId");
        otherSection.setName(LanguageManager.getInstance().getOtherSalesZoneName());
        if (!salesZoneCollections.contains(otherSection)) {
            salesZoneCollections.add(otherSection);
        }
    }

    /**
     * Copies flags from the stored configuration into Prefs and the managers for the cashier,
     * point of sale and zone currently saved in Prefs. onLoginSuccess calls it after it writes the
     * new selections, so it reads the new ids. Without a configuration it only calls
     * applyDefaultSelections.
     */
    private void applyConfigureDeviceData() {
        // Store right values in data manager
        if (configureDeviceData != null) {
            // Finds the stored cashier by id; the first match wins and sets whether the closing
            // balance is shown.
            for (int i = 0; i < configureDeviceData.getCashierCollection().size(); i++) {
                if (configureDeviceData.getCashierCollection().get(i).getId().equals(Prefs.getString("selected_cashier"))) {
                    Prefs.putBoolean("setting_show_closing_balance", configureDeviceData.getCashierCollection().get(i).getShowCalculatedShiftAmount());
                    break;
                }
            }

            for (int i = 0; i < configureDeviceData.getPointOfSaleCollection().size(); i++) {
                if (configureDeviceData.getPointOfSaleCollection().get(i).getId().equals(Prefs.getString("selected_point_of_sale"))) {
                    // Records the fdm-active flag of the stored point of sale under "GKS_PREF".
                    Prefs.putBoolean("GKS_PREF", configureDeviceData.getPointOfSaleCollection().get(i).isFdmActive());
                    break;
                }
            }
            // Writes the whole configuration back as JSON so the next initViews parses the same
            // object.
            Prefs.putString("configure_device", new Gson().toJson(configureDeviceData));
            // A null Boolean is stored as false; passing it straight to putBoolean would fail when
            // it is unboxed.
            if (configureDeviceData.getPrintPOSEntryTicketApart() != null) {
                Prefs.putBoolean("printPOSEntryTicketApart", configureDeviceData.getPrintPOSEntryTicketApart());
            } else {
                Prefs.putBoolean("printPOSEntryTicketApart", false);
            }
            String customerId = configureDeviceData.getDefaultCustomerId();
            // Loads the mobile payment methods from the configuration; the second argument is null
            // here, while the payment-method list reply passes only the second argument.
            OrderManager.getInstance().loadPaymentMethods(configureDeviceData.getMobilePaymentMethods(), null);

            // Reset to false first so a digital wallet flag from an earlier configuration does not
            // survive; the first digital wallet method found is then set on OrderManager.
            Prefs.putBoolean("setting_show_digital_wallet", false);
            for (PaymentMethod method : configureDeviceData.getPaymentMethods()) {
                if (method.isDigitalWalletPaymentMethod()) {
                    Prefs.putBoolean("setting_show_digital_wallet", true);
                    OrderManager.getInstance().setDigitalWalletMethod(method);
                    break;
                }
            }
            // Separate pass: the first wallet payment method becomes the e-purse method, even if
            // it differs from the digital wallet one.
            for (PaymentMethod method : configureDeviceData.getPaymentMethods()) {
                if (method.isWalletPaymentMethod()) {
                    OrderManager.getInstance().setEPurseMethod(method);
                    break;
                }
            }

            OrderManager.getInstance().setDefaultCustomerId(customerId);

            // Refreshes the point-of-sale and division fields from Prefs, so later code such as
            // applyDefaultSelections uses the saved ids.
            selectedPointOfSaleId = Prefs.getString("selected_point_of_sale");
            selectedDivisionId2 = Prefs.getString("selected_point_of_sale_division_id");

            for (PointOfSaleCollection pos : configureDeviceData.getPointOfSaleCollection()) {
                if (pos.getId().equals(selectedPointOfSaleId)) {
                    UserManager.getInstance().getUserRights().setUsesStartingBalance(pos.isUsesStartingBalance());
                    break;
                }
            }

            // Writes the stored point of sale's printing agent URI into each printing_url key and
            // into PrintingManager; a null or empty URI first clears the dispatcher preferences.
            // This loop ignores the common-setting flag, so during a login it rewrites these keys
            // even when onLoginSuccess skipped them.
            for (PointOfSaleCollection pos : configureDeviceData.getPointOfSaleCollection()) {
                if (pos.getId().equals(Prefs.getString("selected_point_of_sale"))) {
                    if (pos.getPrintingAgentUri() == null || pos.getPrintingAgentUri().equals("")) {
                        PrintingManager.getInstance().clearDispatcherPreferences();

                    }
                    Prefs.putBoolean("allow_shift_sharing", pos.isAllowSalesShiftSharing());
                    Prefs.putString("printing_url", pos.getPrintingAgentUri());
                    Prefs.putString("printing_url_so", pos.getPrintingAgentUri());
                    Prefs.putString("printing_url_skm", pos.getPrintingAgentUri());
                    Prefs.putString("printing_url_rb", pos.getPrintingAgentUri());
                    Prefs.putString("printing_url_co", pos.getPrintingAgentUri());
                    PrintingManager.getInstance().setBaseUrl(pos.getPrintingAgentUri());
                    break;
                }
            }
            // No break: every zone whose id matches writes the multiple-intermediate-ticket flag,
            // so with duplicate ids the last one wins.
            for (SalesZoneCollection zoneCollection : configureDeviceData.getSalesZoneCollection()) {
                if (zoneCollection.getId().equals(Prefs.getString("selected_sales_zone"))) {
                    Prefs.putBoolean("multiple_time_printing", zoneCollection.getMultipleIntermediateTicketPrint());
                }
            }
        } else {
            Utils.logDebug("Config Fail : Stored data will be used");
            applyDefaultSelections();
        }
    }

    /**
     * Handles a successful login response. It looks for the employee id from the response among
     * the configured cashiers; on a match it stores rights, selections, cash on hand and printing
     * settings, then starts loading tables. With no match it shows the login-fail dialog. In every
     * case it then asks for the payment-method list of the saved point of sale, whose reply
     * arrives as message 226 or 227.
     */
    private void onLoginSuccess(LoginCashierResponse response, String pinCode) {

        Utils.prepareSession();
        boolean entityMatched = false;
        for (Object entity : cashierCollections) {
            CashierCollection cashier = (CashierCollection) entity;

            // When the response has no data or no employee configuration, every cashier is
            // skipped, so nothing matches and the fail dialog follows the loop.
            if (response.getData() == null || response.getData().getEmployeeConfiguration() == null) {
                continue;
            }

            if (cashier.getId().equals(response.getData().getEmployeeConfiguration().getId())) {
                selectedCashierId = response.getData().getEmployeeConfiguration().getId();
                entityMatched = true;
                try {
                    UserManager.getInstance().getUserEntity().setWaiterPin(pinCode);
                    UserManager.getInstance().getUserEntity().setExitPin(UserManager.getInstance().getAppConfig().getConfig().getExitPIN());
                    UserManager.getInstance().getUserEntity().setActivate2FA(response.getData().getEmployeeConfiguration().isActivate2FA());

                    // With two-factor authentication off, the stored "rcx_unique_key" is cleared.
                    if (!response.getData().getEmployeeConfiguration().isActivate2FA())
                        Prefs.putString("rcx_unique_key", "");

                    UserManager.getInstance().getUserEntity().setIs2FAConfigured(response.getData().getEmployeeConfiguration().isIs2FAConfigured());
                    UserManager.getInstance().getUserEntity().setRootLogPath(UserManager.getInstance().getAppConfig().getConfig().getRootLogPath());

                    UserManager.getInstance().getUserEntity().setSalesShiftId(response.getData().getSalesShiftId());
                    boolean isSalesZoneAllowDiscounts = response.getData().getEmployeeConfiguration().isPosAllowDiscounts();
                    boolean isEmpAppliedDiscounts = response.getData().getEmployeeConfiguration().isEmployeeAllowDiscounts();
                    // Discounts are allowed only when the point of sale and the employee both
                    // allow them; for example, true and false gives false.
                    boolean isDiscountApplied = isSalesZoneAllowDiscounts && isEmpAppliedDiscounts;

                    UserManager.getInstance().getUserEntity().setCanApplyDiscount(isDiscountApplied);
                    UserManager.getInstance().getUserEntity().setCanDeleteArticles(response.getData().getEmployeeConfiguration().isCanDeleteArticles());

                    Prefs.putString("root_log_path_preference", UserManager.getInstance().getAppConfig().getConfig().getRootLogPath());

                    Prefs.putBoolean("confirm_popup_display", UserManager.getInstance().getAppConfig().getConfig().isShowConfirmedPopup());
                    Prefs.putLong("confirm_popup_timeout", UserManager.getInstance().getAppConfig().getConfig().getToastTimeOut());
                    // The config's setting PIN fills "setting_auth_key" only when no non-empty
                    // value is stored, so a key set on the device is kept.
                    if (!Prefs.hasNonEmptyValue("setting_auth_key")) {
                        Prefs.putString("setting_auth_key", UserManager.getInstance().getAppConfig().getConfig().getSettingPin());
                    }
                    try {
                        creditCardType = -1;
                        creditCardType = UserManager.getInstance().getAppConfig().getConfig().getCreditCardType();
                    } catch (Exception e) {
                        Utils.logError("Error", e);
                    }
                    // Captured before the selection keys are rewritten; it is compared afterwards
                    // to decide whether the default menu must be saved again.
                    String previousPointOfSale = Prefs.getString("selected_point_of_sale");
                    // When a different cashier than the stored one logs in, the stored PIN,
                    // cashier, point of sale, zone and cash on hand are removed before the new
                    // values are written. An empty stored cashier, as on a first login, skips
                    // this.
                    if (!Prefs.getString("selected_cashier").equals("") && !Prefs.getString("selected_cashier").equals(selectedCashierId)) {
                        Prefs.removeEntry("selected_cashier_pin");
                        Prefs.removeEntry("selected_cashier");
                        Prefs.removeEntry("selected_point_of_sale");
                        Prefs.removeEntry("selected_sales_zone");
                        Prefs.removeEntry("cash_on_hand");
                    }
                    // A change of sales zone resets SectionManager's pages; an empty stored zone
                    // skips the reset.
                    if (!Prefs.getString("selected_sales_zone").equals("") && (!Prefs.getString("selected_sales_zone").equals(selectedSalesZoneId))) {
                        SectionManager.getInstance().resetPages();
                    }

                    // Stores the new selections. The point-of-sale, division and zone values come
                    // from getters not declared in this class, which the spinner listeners feed
                    // through the matching setters.
                    Prefs.putString("selected_cashier_pin", pinCode);
                    Prefs.putString("selected_cashier", response.getData().getEmployeeConfiguration().getId());
                    Prefs.putString("selected_point_of_sale", getSelectedPointOfSale());
                    Prefs.putString("selected_point_of_sale_division_id", getSelectedDivisionId());
                    Prefs.putString("selected_sales_zone", getSelectedSalesZone());

                    String logMessage = "SalesZone : " + getSelectedSalesZone() + " PointOfSale : " + getSelectedPointOfSale()
                            + " Employee : " + selectedCashierId + " posAllowDiscount : " + isSalesZoneAllowDiscounts + " employeeAllowDiscount : " + isEmpAppliedDiscounts
                            + " canDeleteArticles : " + response.getData().getEmployeeConfiguration().isCanDeleteArticles();
                    EventLogManager.getInstance(this).logEvent(8, logMessage);

                    // No break: the current section name is set from every zone whose id matches
                    // the chosen zone.
                    for (Object o : salesZoneCollections) {
                        SalesZoneCollection zone = (SalesZoneCollection) o;
                        if (zone.getId().equals(getSelectedSalesZone())) {
                            SectionManager.getInstance().setCurrentSection(zone.getName());
                        }
                    }

                    // Hands the full response to UserManager before the auto-lock time and cash on
                    // hand are read back from it.
                    UserManager.getInstance().applyLoginResponse(response);
                    // Applying auto lock time
                    WaiterPadApplication.getInstance().setAutoLockTime(UserManager.getInstance().getAppConfig().getConfig().getAutoLockTime());
                    WaiterPadApplication.getInstance().setCurrentScreen(LoginActivity.class.getSimpleName());
                    // Fall back to the default authentication key when none is set
                    if (Prefs.getString("setting_auth_key").equals("")) {
                        Prefs.putString("setting_auth_key", "1234");
                    }
                    // Cash on hand from UserManager becomes the order total and is also saved as a
                    // string, e.g. 150.0 is stored as "150.0".
                    double amount = UserManager.getInstance().getCashOnHand();

                    OrderManager.getInstance().setTotalAmount(amount);
                    Prefs.putString("cash_on_hand", String.valueOf(amount));
                    // The config gives seconds and Prefs keeps milliseconds; for example, 30
                    // becomes 30000.
                    int autoSyncTime = (UserManager.getInstance().getAppConfig().getConfig().getAutoSyncTime() * 1000);
                    Prefs.putInt("auto_sync_time", autoSyncTime);
                    boolean IsCommonSettingEnable = UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();

                    // Points of sale are matched against the chosen id. Printing URLs, including
                    // "printing_url_at", are written here only when common settings are off.
                    // Express mode always follows the point of sale's fixed-payment-amount flag.
                    for (Object o : pointOfSaleCollections) {
                        PointOfSaleCollection pos = (PointOfSaleCollection) o;
                        if (pos.getId().equals(getSelectedPointOfSale())) {
                            if (pos.getPrintingAgentUri() == null || pos.getPrintingAgentUri().equals("")) {
                                PrintingManager.getInstance().clearDispatcherPreferences();
                            }
                            if (!IsCommonSettingEnable) {
                                Prefs.putBoolean("allow_shift_sharing", pos.isAllowSalesShiftSharing());
                                Prefs.putString("printing_url", pos.getPrintingAgentUri());
                                Prefs.putString("printing_url_so", pos.getPrintingAgentUri());
                                Prefs.putString("printing_url_skm", pos.getPrintingAgentUri());
                                Prefs.putString("printing_url_rb", pos.getPrintingAgentUri());
                                Prefs.putString("printing_url_co", pos.getPrintingAgentUri());
                                Prefs.putString("printing_url_at", pos.getPrintingAgentUri());
                                PrintingManager.getInstance().setBaseUrl(pos.getPrintingAgentUri());
                            }
                            // applying fixed payment amount here
                            OrderManager.getInstance().setExpressMode(pos.isFixedPaymentAmount());
                            break;
                        }
                    }
                    // In without-table mode the landing page is forced to the sent-items page
                    // unless it is already sent items or checkout.
                    if (Prefs.getBoolean("without_table_preference") && !Prefs.getString("SELECTED_PAGE").equals("SENT_ITEM_PAGE") && !Prefs.getString("SELECTED_PAGE").equals("CHECKOUT_PAGE"))
                        Prefs.putString("SELECTED_PAGE", "SENT_ITEM_PAGE");

                    // A change of point of sale compared with the value before this login saves
                    // the default menu again.
                    if (!Prefs.getString("selected_point_of_sale").equals(previousPointOfSale)) {
                        MenuManager.getInstance().saveDefaultMenu();
                    }

                    // The configuration is re-applied after the new selections are stored;
                    // applyDefaultSelections then reloads the mobile payment methods, default
                    // customer and starting-balance flag for the current point of sale.
                    applyConfigureDeviceData();
                    applyDefaultSelections();

                    if (Prefs.getBoolean("START_EVENT_TRACKING")) {
                        Prefs.putBoolean("show_app_tracing_alert", true);
                    }

                    // No table loading is started if the activity is already finishing.
                    if (!isFinishing()) {
                        // Without-table mode loads table sales through messageHandler, and message
                        // 82 or 83 then opens OrderActivity. Otherwise the table structure task is
                        // started with only the activity and no handler.
                        if (Prefs.getBoolean("without_table_preference")) {

                            TableSalesWithoutTableReq tableSalesWithoutTableReq = OrderManager.getInstance().buildTableSalesWithoutTableRequest();
                            if (tableSalesAsync == null || tableSalesAsync.getStatus() != AsyncTask.Status.RUNNING) {
                                tableSalesAsync = new TableSalesWithoutTableAsync(LoginActivity.this, messageHandler);
                                tableSalesAsync.execute(tableSalesWithoutTableReq);
                            }

                        } else {
                            GetSalesZoneTablesRequest request = OrderManager.getInstance().buildSalesZoneTablesRequest();
                            if (tableStructureAsync == null || tableStructureAsync.getStatus() != AsyncTask.Status.RUNNING) {
                                tableStructureAsync = new GetTableStructureAsync(LoginActivity.this);
                                tableStructureAsync.execute(request);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonDialog errorDialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getLoginFail(), null);
                    errorDialog.show();
                }
                break;
            }
        }

        if (!entityMatched) {
            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getLoginFail(), null);
            dialog.show();
        }

        // Uses the point of sale saved in Prefs, which on success is the one just chosen; after a
        // failed match it is whatever was stored before.
        String pointOfSaleId = Prefs.getString("selected_point_of_sale");
        Criteria criteria = new Criteria();
        criteria.setPointOfSaleId(pointOfSaleId);

        ListPaymentMethodRequest request = new ListPaymentMethodRequest(WaiterPadApplication.getServiceContext(), criteria);
        // Runs on the thread-pool executor, so it can run in parallel with the table task started
        // above; the reply goes to messageHandler as 226 or 227.
        new ListPaymentMethodsAsync(null, messageHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Binds the views and listeners, parses the stored configuration and fills the spinners. It
     * needs pinEditText already bound by restoreRememberedPin and the selected ids already read
     * from Prefs; onCreate does both before calling it. It also expects a configuration to have
     * been stored earlier.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.login_root_layout);
        loginButton = findViewById(R.id.login_button);
        cashierSpinner = findViewById(R.id.cashier_spinner);
        pointOfSaleSpinner = findViewById(R.id.point_of_sale_spinner);
        salesZoneSpinner = findViewById(R.id.sales_zone_spinner);
        // Spinners for a zone or point of sale already saved are hidden; setupSpinners shows all
        // of them and applies the same rule again.
        if (selectedSalesZoneId != null && !selectedSalesZoneId.isEmpty()) {
            salesZoneSpinner.setVisibility(View.GONE);
        }
        if (selectedPointOfSaleId != null && !selectedPointOfSaleId.isEmpty()) {
            pointOfSaleSpinner.setVisibility(View.GONE);
        }
        configureLink = findViewById(R.id.configure_link);
        versionText = findViewById(R.id.version_text);

        // Touching the background closes the keyboard.
        rootLayout.setOnTouchListener((view, motionEvent) -> onRootTouch(view, motionEvent));
        // The keyboard's done action starts a login just like the login button; the next action
        // does nothing.
        pinEditText.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onNext() {
            }

            @Override
            public void onDone() {
                Prefs.putString("LOGIN_WITH", "LOGIN_WITH_PIN");
                beginLoginProcess();
            }
        }));
        loginButton.setOnClickListener(view -> onLoginButtonClick(view));
        // Opens ConfigureActivity with "from" set to "login" and finishes this screen.
        configureLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoginActivity.this, ConfigureActivity.class);
                i.putExtra("from", "login");
                startActivity(i);
                finish();
                Global.applyBackwardTransition(LoginActivity.this);
            }
        });
        configureDeviceData = new Gson().fromJson(Prefs.getString("configure_device"), ConfigureDeviceData.class);
        cashierCollections = configureDeviceData.getCashierCollection();
        pointOfSaleCollections = configureDeviceData.getPointOfSaleCollection();
        salesZoneCollections = configureDeviceData.getSalesZoneCollection();
        // The "other" zone is added before setupSpinners builds the zone adapter, so it appears as
        // a choice.
        ensureOtherSalesZone();
        paymentMethods = configureDeviceData.getPaymentMethods();

        UserManager.getInstance().setCashierCollections(cashierCollections);

        setupSpinners();
        // Filters the cashiers by the saved point of sale. If no point of sale is found,
        // filterCashiersByPointOfSale returns at once and the full list from setupSpinners stays.
        PointOfSaleCollection pointOfSaleCollection = UserManager.getInstance().findPointOfSale(selectedPointOfSaleId);
        filterCashiersByPointOfSale(pointOfSaleCollection);
    }

    /**
     * Returns false so the touch is not consumed and child views still get it.
     */
    private boolean onRootTouch(View view, MotionEvent motionEvent) {
        Utils.hideKeyboard(rootLayout);
        return false;
    }

    /**
     * Saves the displayed names for Crashlytics before any check. When PIN login is disabled, it
     * only shows a toast.
     */
    private void onLoginButtonClick(View view) {
        Prefs.putString("LOGIN_WITH", "LOGIN_WITH_PIN");
        saveSelectedNamesToCrashlytics();
        if (pinEditText.isEnabled()) {
            beginLoginProcess();
        } else {
            Utils.showLongToast(LanguageManager.getInstance().getPinLoginDisabled());
        }
    }

    /**
     * Checks permissions and the form, then sends the login request. On Android S and later it
     * asks for Global.requiredPermissions, on older versions for Global.cameraPermissions. When
     * they are missing it asks and returns; the annotation makes EasyPermissions call this method
     * again once they are granted.
     */
    @AfterPermissionGranted(RC_PERMISSIONS)
    private void beginLoginProcess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!EasyPermissions.hasPermissions(this, Global.requiredPermissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale), RC_PERMISSIONS, Global.requiredPermissions);
                return;
            }
        } else {
            if (!EasyPermissions.hasPermissions(this, Global.cameraPermissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale), RC_PERMISSIONS, Global.cameraPermissions);
                return;
            }
        }

        pinCode = pinEditText.getText().toString();

        // Validates in order zone, point of sale, cashier, then PIN; only the first empty value is
        // reported.
        if (selectedSalesZoneId.length() == 0) {
            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSelectSalesZone(), null);
            dialog.show();
        } else if (selectedPointOfSaleId.length() == 0) {
            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSelectPos(), null);
            dialog.show();
        }  else if (selectedCashierId.length() == 0) {
            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSelectCashier(), null);
            dialog.show();
        }  else if (pinCode.length() <= 0) {
            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPinOrTap(), null);
            dialog.show();
        } else {
            Utils.hideKeyboard(pinEditText);

            // If the cashier, point-of-sale or sales-zone adapter is empty, nothing happens and no
            // message is shown.
            if (cashierAdapter.getCount() > 0) {
                if (pointOfSaleAdapter.getCount() > 0) {
                    if (salesZoneAdapter.getCount() > 0) {
                        if (!NetworkManager.getInstance().isNetworkAvailable()) {
                            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null);
                            dialog.show();
                        } else {
                            // Request built from the PIN and the three selected ids; the task
                            // posts message 1 or 2 back to messageHandler.
                            LoginCashierRequest request = UserManager.getInstance().createLoginRequestWithPos(pinCode, selectedPointOfSaleId, selectedCashierId, selectedSalesZoneId);
                            loginCashierAsync = new LoginCashierAsync(this, messageHandler, false);
                            loginCashierAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the remember-me checkbox and PIN field and restores the saved PIN when remember-me was
     * checked. onCreate calls it before initViews. setupSpinners calls it again after the delayed
     * selection restores, whose listeners clear the PIN field.
     */
    private void restoreRememberedPin() {
        rememberMeCheckBox = findViewById(R.id.remember_me_checkbox);
        pinEditText = findViewById(R.id.pin_edit_text);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_engschrif_regular.ttf");
        rememberMeCheckBox.setTypeface(typeface);

        if (Prefs.getBoolean("remember_me_checked")) {
            rememberMeCheckBox.setChecked(true);
            pinEditText.setText(Prefs.getString("remember_pin"));
            // Places the cursor after the restored PIN.
            pinEditText.setSelection(pinEditText.getText().toString().length());
        } else {
            rememberMeCheckBox.setChecked(false);
        }
    }

    /**
     * Called on every login response, before its result is checked. It first sets the order and
     * delivery notes, then saves or clears the PIN according to the checkbox.
     */
    private void saveRememberMe() {
        updateOrderNames();
        if (rememberMeCheckBox.isChecked()) {
            Prefs.putBoolean("remember_me_checked", true);
            Prefs.putString("remember_pin", pinEditText.getText().toString());
        } else {
            Prefs.putBoolean("remember_me_checked", false);
            Prefs.putString("remember_pin", "");
        }
    }

    /**
     * Shows all three spinners, hides those with a saved value, and builds adapters from the full
     * point-of-sale and cashier lists. Saved choices are restored in stages: zone at once, point
     * of sale after 200 ms, cashier after 400 ms, PIN after 500 ms. The stages follow each other
     * because the zone listener rebuilds the point-of-sale list and clears it, and the
     * point-of-sale listener rebuilds the cashier list.
     */
    private void setupSpinners() {
        pointOfSaleSpinner.setVisibility(View.VISIBLE);
        salesZoneSpinner.setVisibility(View.VISIBLE);
        cashierSpinner.setVisibility(View.VISIBLE);
        if (selectedSalesZoneId != null && !selectedSalesZoneId.isEmpty()) {
            salesZoneSpinner.setVisibility(View.GONE);
        }
        if (selectedPointOfSaleId != null && !selectedPointOfSaleId.isEmpty()) {
            pointOfSaleSpinner.setVisibility(View.GONE);
        }
        filteredPointsOfSale = new ArrayList<PointOfSaleCollection>(pointOfSaleCollections);
        filteredCashiers = new ArrayList<CashierCollection>(cashierCollections);

        salesZoneAdapter = new LoginSalesZoneAdapter(this, R.layout.login_spinner_item, salesZoneCollections);
        salesZoneHintAdapter = new HintSpinnerAdapter<SalesZoneCollection>(salesZoneAdapter, R.layout.spinner_hint_item, this, LanguageManager.getInstance().getSelectSalesZone());
        salesZoneSpinner.setAdapter(salesZoneHintAdapter);

        // Re-reads the saved zone and selects the first hint-adapter position whose zone has that
        // id; items that come back null are skipped.
        selectedSalesZoneId = Prefs.getString("selected_sales_zone");
        if (selectedSalesZoneId.length() == 0) {
        } else if (salesZoneHintAdapter != null) {
            for (int i = 0; i < salesZoneHintAdapter.getCount(); i++) {
                SalesZoneCollection zone = (SalesZoneCollection) salesZoneHintAdapter.getItem(i);
                if (zone != null && zone.getId().equals(selectedSalesZoneId)) {
                    salesZoneSpinner.setSelection(i);
                    break;
                }
            }
        }

        pointOfSaleAdapter = new LoginPointOfSaleAdapter(this, R.layout.login_spinner_item, filteredPointsOfSale);
        pointOfSaleHintAdapter = new HintSpinnerAdapter<PointOfSaleCollection>(pointOfSaleAdapter, R.layout.spinner_hint_item, this, LanguageManager.getInstance().getSelectPos());
        pointOfSaleSpinner.setAdapter(pointOfSaleHintAdapter);
        // Runs after the zone selection's listener has rebuilt pointOfSaleHintAdapter, so the
        // search uses the filtered list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedPointOfSaleId = Prefs.getString("selected_point_of_sale");
                if (selectedPointOfSaleId.length() == 0) {
                } else {
                    for (int i = 0; i < pointOfSaleHintAdapter.getCount(); i++) {
                        PointOfSaleCollection pointOfSaleCollection = (PointOfSaleCollection) pointOfSaleHintAdapter.getItem(i);
                        if (pointOfSaleCollection != null && pointOfSaleCollection.getId().equals(selectedPointOfSaleId)) {
                            pointOfSaleSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }, 200);

        cashierAdapter = new LoginCashierAdapter(this, R.layout.login_spinner_item, filteredCashiers);
        cashierHintAdapter = new HintSpinnerAdapter<CashierCollection>(cashierAdapter, R.layout.spinner_hint_item, this, LanguageManager.getInstance().getSelectCashier());
        cashierSpinner.setAdapter(cashierHintAdapter);
        // Restores the saved cashier in the cashier list left by the point-of-sale listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedCashierId = Prefs.getString("selected_cashier");
                if (selectedCashierId.length() == 0) {
                } else {
                    for (int i = 0; i < cashierHintAdapter.getCount(); i++) {
                        CashierCollection cashierCollection = (CashierCollection) cashierHintAdapter.getItem(i);
                        if (cashierCollection != null && cashierCollection.getId().equals(selectedCashierId)) {
                            cashierSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }, 400);

        // Restores the remembered PIN after the earlier restores, whose listeners cleared the
        // field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreRememberedPin();
            }
        }, 500);

        // On a zone choice, the "otherId" zone turns without-table mode on and any other zone
        // turns it off. The point-of-sale list is refiltered and the point-of-sale selection
        // cleared, and the cashier list is rebuilt from the first point of sale left.
        salesZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SalesZoneCollection defaultTable = (SalesZoneCollection) salesZoneHintAdapter.getItem(i);
                // A null item is treated as no choice and changes nothing.
                if (defaultTable == null) {
                    return;
                }
                selectedSalesZoneId = defaultTable.getId();
                if (selectedSalesZoneId.equals("otherId"))
                    Prefs.putBoolean("without_table_preference", true);
                else
                    Prefs.putBoolean("without_table_preference", false);

                setSelectedSalesZone(selectedSalesZoneId);

                // Keeps points of sale whose zone id equals the chosen zone; those with no zone id
                // match only "otherId". For example, zone "Z1" keeps each point of sale with zone
                // id "Z1".
                filteredPointsOfSale = new ArrayList<PointOfSaleCollection>();
                for (int y = 0; y < pointOfSaleCollections.size(); y++) {
                    if ((pointOfSaleCollections.get(y).getSalesZoneId() == null && selectedSalesZoneId.equals("otherId"))
                            || (pointOfSaleCollections.get(y).getSalesZoneId() != null && pointOfSaleCollections.get(y).getSalesZoneId().equals(selectedSalesZoneId))) {
                        filteredPointsOfSale.add(pointOfSaleCollections.get(y));
                    }
                }

                pinEditText.setText("");
                pointOfSaleAdapter = new LoginPointOfSaleAdapter(LoginActivity.this, R.layout.login_spinner_item, filteredPointsOfSale);
                pointOfSaleHintAdapter = new HintSpinnerAdapter<PointOfSaleCollection>(pointOfSaleAdapter, R.layout.spinner_hint_item, LoginActivity.this, LanguageManager.getInstance().getSelectPos());
                pointOfSaleSpinner.setAdapter(pointOfSaleHintAdapter);

                selectedPointOfSaleId = "";
                selectedDivisionId2 = "";
                setSelectedPointOfSale(selectedPointOfSaleId);
                setSelectedDivisionId(selectedDivisionId2);
                filteredCashiers = new ArrayList<CashierCollection>();
                // Cashiers are filtered by the first point of sale in the new list, not by a
                // chosen one; with no point of sale left the cashier list is empty.
                if (filteredPointsOfSale.size() > 0) {
                    for (int y = 0; y < cashierCollections.size(); y++) {
                        if (filteredPointsOfSale.get(0).getAllowedCashiers().contains(cashierCollections.get(y).getId())) {
                            filteredCashiers.add(cashierCollections.get(y));
                        }
                    }
                }
                cashierAdapter = new LoginCashierAdapter(LoginActivity.this, R.layout.login_spinner_item, filteredCashiers);
                cashierHintAdapter = new HintSpinnerAdapter<CashierCollection>(cashierAdapter, R.layout.spinner_hint_item, LoginActivity.this, LanguageManager.getInstance().getSelectCashier());
                cashierSpinner.setAdapter(cashierHintAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // On a point-of-sale choice, stores its id and division, clears the cashier choice and
        // refilters the cashiers by that point of sale.
        pointOfSaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                PointOfSaleCollection pointOfSale = (PointOfSaleCollection) pointOfSaleHintAdapter.getItem(i);
                if (pointOfSale == null) {
                    return;
                }
                selectedPointOfSaleId = pointOfSale.getId();
                selectedDivisionId2 = pointOfSale.getDivisionId();
                selectedCashierId = "";
                setSelectedPointOfSale(selectedPointOfSaleId);
                setSelectedDivisionId(selectedDivisionId2);
                filterCashiersByPointOfSale(pointOfSale);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // On a cashier choice, stores the id and clears any PIN typed for the previous cashier.
        cashierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CashierCollection selectedCashier = (CashierCollection) cashierHintAdapter.getItem(i);
                if (selectedCashier == null) {
                    return;
                }
                selectedCashierId = selectedCashier.getId();
                setSelectedCashier(selectedCashierId);
                pinEditText.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Keeps the cashiers whose id is in the point of sale's allowed list, in configuration order,
     * clears the PIN and replaces the cashier adapter. A null point of sale leaves everything
     * unchanged.
     */
    private void filterCashiersByPointOfSale(PointOfSaleCollection pointOfSaleCollection) {
        if (pointOfSaleCollection == null) {
            return;
        }
        filteredCashiers = new ArrayList<>();
        for (int y = 0; y < cashierCollections.size(); y++) {
            if (pointOfSaleCollection.getAllowedCashiers().contains(cashierCollections.get(y).getId())) {
                filteredCashiers.add(cashierCollections.get(y));
            }
        }
        pinEditText.setText("");
        cashierAdapter = new LoginCashierAdapter(LoginActivity.this, R.layout.login_spinner_item, filteredCashiers);
        cashierHintAdapter = new HintSpinnerAdapter<CashierCollection>(cashierAdapter, R.layout.spinner_hint_item, LoginActivity.this, LanguageManager.getInstance().getSelectCashier());
        cashierSpinner.setAdapter(cashierHintAdapter);
    }

    /**
     * Reads the text shown by each spinner's selected view, which must be a TextView, and saves it
     * as a name preference. A null view keeps the name stored earlier. The names, the web service
     * URL, the shop id and the service version from Prefs then become Crashlytics custom keys.
     */
    private void saveSelectedNamesToCrashlytics() {
        TextView salesZone = (TextView) salesZoneSpinner.getSelectedView();
        TextView pointOfSale = (TextView) pointOfSaleSpinner.getSelectedView();
        TextView cashier = (TextView) cashierSpinner.getSelectedView();

        if (salesZone != null)
            Prefs.putString("selected_sales_zone_name", salesZone.getText().toString());

        if (pointOfSale != null)
            Prefs.putString("selected_point_of_sale_name", pointOfSale.getText().toString());
        if (cashier != null)
            Prefs.putString("selected_cashier_name", cashier.getText().toString());

        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.SALES_ZONE.toString(), Prefs.getString("selected_sales_zone_name"));
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.POINT_OF_SALES.toString(), Prefs.getString("selected_point_of_sale_name"));
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.CASHIER.toString(), Prefs.getString("selected_cashier_name"));
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SERVICE_URL.toString(), Prefs.getString("web_base_url"));
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SHOP_ID.toString(), Prefs.getString("shopid"));
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SERVICE_VERSION.toString(), Prefs.getString("wsdl_version"));

    }

    /**
     * Runs on each resume: sets the localized texts and, depending on UserManager, either disables
     * the PIN field or enables it and opens the keyboard.
     */
    private void applyLocalizedTexts() {
        pinEditText.setHint(LanguageManager.getInstance().getEnterWaiterPin());
        // "Change Configuration settings" text will be underlined
        configureLink.setPaintFlags(configureLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        configureLink.setText(LanguageManager.getInstance().getChangeConfigSettings());
        versionText.setText(LanguageManager.getInstance().getVersion() + " 4.3.1 (" + LanguageManager.getInstance().getBuild() + " 12)");

        rememberMeCheckBox.setText(LanguageManager.getInstance().getRememberPin());
        if (!UserManager.getInstance().isPinLoginEnabled()) {
            pinEditText.setEnabled(false);
            pinEditText.setHintTextColor(ContextCompat.getColor(this, R.color.disabled_hint));
        } else {
            // The keyboard is shown 100 ms later through the field's own queue, after the view has
            // settled.
            pinEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(pinEditText);
                }
            }, 100);
            loginButton.setEnabled(true);
            pinEditText.setEnabled(true);
        }
    }

    /**
     * When common settings are enabled in the app config, copies them into the same Prefs keys the
     * device settings use. handleMessage calls it after every login response, failed ones
     * included. Codes that are not recognised leave the existing preference unchanged, except
     * where a fallback is written.
     */
    private void applyCommonSettings() {
        EventLogManager.getInstance(LoginActivity.this).logEvent(6, "Common setting applied");
        if (UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable()) {
            String language = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLanguage();
            int menuLayout = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getMenuLayout();//0- Grid with Price 1-Grid 2-List with Price 3-List view
            int navigateTo = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getNavigateTo();//1 - Home Page 2 - Menu Page 3 - SentListPage 4- CheckOutPage
            boolean lockAppExit = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLockAppExit();
            boolean autoLock = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAutoLock();
            boolean ShowPrevilege = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getPrintingConfirmation();
            boolean showAvailableTable = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getShowAvailableTable();
            boolean showTableName = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isShowTableName();
            int tableDashboardLayout = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getTableDashboardLayout();//1-GridView 2-ListView
            int tableSelectionType = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getTableSelectionType();//1 - Dashboard 2 - Post Entry
            String defaultCardMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultCardMethod();//Manual,Barcode,NFC
            String articleViewMode = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getArticleViewMode();//Default,4,5
            String defaultPaymentMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultPaymentMethod();//Cash,Card,Put On Tab
            boolean changePaymentAmount = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getChangePaymentAmount();
            String bluetoothPrinter = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getBluetoothPrinter();// TM-P60 TM-P80
            boolean isPaymentTerminalEnable = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isPaymentTerminalEnable();
            boolean isDisplayTableName = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isDisplayTableName();
            boolean showEpurse = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isShowEPursePayment();
            List<PrinerSetup> printingArrayList = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getSelectedPrintingInstance().getPrinterSetup();

            // Each printer setup entry is matched to a print flow by key, case ignored, and its
            // type is handed to the matching setter; entries with unknown keys are ignored.
            for (int j = 0; j < printingArrayList.size(); j++) {
                if (printingArrayList.get(j).getKey().equalsIgnoreCase(orderKey)) {
                    setSoPrintingPreference(printingArrayList.get(j).getType());
                } else if (printingArrayList.get(j).getKey().equalsIgnoreCase(checkoutKey)) {
                    setCoPrintingPreference(printingArrayList.get(j).getType());
                } else if (printingArrayList.get(j).getKey().equalsIgnoreCase(requestBillKey)) {
                    setRbPrintingPreference(printingArrayList.get(j).getType());
                } else if (printingArrayList.get(j).getKey().equalsIgnoreCase(sendMessageKey)) {
                    setSkmPrintingPreference(printingArrayList.get(j).getType());
                } else if (printingArrayList.get(j).getKey().equalsIgnoreCase(ticketPrintingKey)) {
                    setAtPrintingPreference(printingArrayList.get(j).getType());
                }
            }

            Prefs.putString("selected_language", language);
            Prefs.putBoolean("setting_lock_exit", lockAppExit);
            Prefs.putBoolean("setting_auto_lock", autoLock);
            Prefs.putBoolean("setting_disp_avail", showAvailableTable);
            Prefs.putBoolean("setting_enable_popup", ShowPrevilege);
            Prefs.putBoolean("setting_disp_table_name", showTableName);
            Prefs.removeEntry("display_all");
            // 1 selects the dashboard and any other value selects entry, for example 2 or 0.
            if (tableSelectionType == 1) {
                Prefs.putString("setting_table_selection", "table_selection_dashboard");
            } else if (tableSelectionType == 2) {
                Prefs.putString("setting_table_selection", "table_selection_entry");
            } else {
                Prefs.putString("setting_table_selection", "table_selection_entry");
            }
            // Values outside 1 to 4 leave the stored landing page as it was.
            if (navigateTo == 1) {
                Prefs.putString("SELECTED_PAGE", "HOME_PAGE");
            } else if (navigateTo == 2) {
                Prefs.putString("SELECTED_PAGE", "MENU_PAGE");
            } else if (navigateTo == 3) {
                Prefs.putString("SELECTED_PAGE", "SENT_ITEM_PAGE");
            } else if (navigateTo == 4) {
                Prefs.putString("SELECTED_PAGE", "CHECKOUT_PAGE");
            }

            // 1 selects grid and any other value selects list.
            if (tableDashboardLayout == 1) {
                Prefs.putString("setting_dashboard_type", "setting_dashboard_type_grid");
            } else if (tableDashboardLayout == 2) {
                Prefs.putString("setting_dashboard_type", "setting_dashboard_type_list");
            } else {
                Prefs.putString("setting_dashboard_type", "setting_dashboard_type_list");
            }

            // No default case: a menu layout outside 0 to 3 keeps the previous menu type.
            switch (menuLayout) {
                case 0:
                    Prefs.putString("setting_menu_type", "grid_with_price");
                    break;
                case 1:
                    Prefs.putString("setting_menu_type", "grid_without_price");
                    break;
                case 2:
                    Prefs.putString("setting_menu_type", "list_with_price");
                    break;
                case 3:
                    Prefs.putString("setting_menu_type", "list");
                    break;
            }

            // The ids of the main menu categories become the default menu; an empty category list
            // keeps the saved one.
            ArrayList<MenuGridItem> mMenuGridItem = MenuManager.getInstance().getMainCategoryItems();
            if (mMenuGridItem.size() > 0) {
                ArrayList<String> favouriteList = new ArrayList<>();
                for (int i = 0; i < mMenuGridItem.size(); i++) {
                    favouriteList.add(String.valueOf(mMenuGridItem.get(i).getId()));
                }
                Prefs.putList("setting_default_menu", favouriteList);
            }

            // An empty value counts as manual. NFC is used only when the device has an NFC
            // adapter, otherwise manual. Any other value leaves the method unchanged.
            if (defaultCardMethod.equalsIgnoreCase("") || defaultCardMethod.equalsIgnoreCase("Manual")) {
                Prefs.putString("DEFAULT_CARD_METHOD", "MANUAL_CARD_METHOD");
            } else if (defaultCardMethod.equalsIgnoreCase("Barcode")) {
                Prefs.putString("DEFAULT_CARD_METHOD", "BARCODE_CARD_METHOD");
            } else if (defaultCardMethod.equalsIgnoreCase("NFC")) {
                NfcAdapter adapter = ((NfcManager) getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
                if (adapter != null) {
                    Prefs.putString("DEFAULT_CARD_METHOD", "NFC_CARD_METHOD");
                } else {
                    Prefs.putString("DEFAULT_CARD_METHOD", "MANUAL_CARD_METHOD");
                }
            }

            // "4" and "5" pick column counts; anything else, such as "Default", picks the RCX POS
            // mode.
            if (articleViewMode.equalsIgnoreCase("4")) {
                Prefs.putString("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_4_COLUMNS");
            } else if (articleViewMode.equalsIgnoreCase("5")) {
                Prefs.putString("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_5_COLUMNS");
            } else {
                Prefs.putString("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_RCX_POS");
            }

            // Anything other than cash or card becomes put-on-tab. Only the chosen method's flag
            // is set to true; the other flags are not reset.
            if (defaultPaymentMethod.equalsIgnoreCase("cash")) {
                Prefs.putInt("default_payment_method", PaymentMethods.CASH.getId());
                Prefs.putBoolean("cash_pref", true);
            } else if (defaultPaymentMethod.equalsIgnoreCase("card")) {
                Prefs.putInt("default_payment_method", PaymentMethods.CARD.getId());
                Prefs.putBoolean("card_pref", true);
            } else {
                Prefs.putInt("default_payment_method", PaymentMethods.PUT_ON_TAB.getId());
                Prefs.putBoolean("put_on_tab_pref", true);
            }

            Prefs.putBoolean("CHANGE_PAYMENT_AMOUNT", changePaymentAmount);
            Prefs.putBoolean("setting_payment_status", isPaymentTerminalEnable);
            // Overwrites the table-name flag written earlier from showTableName, so
            // isDisplayTableName decides the final value.
            Prefs.putBoolean("setting_disp_table_name", isDisplayTableName);
            // Any printer name other than "TM-P80", empty included, selects "TM-P60".
            if (bluetoothPrinter.equalsIgnoreCase("TM-P80")) {
                Prefs.putString("selected_bluetooth_printer", "TM-P80");
            } else {
                Prefs.putString("selected_bluetooth_printer", "TM-P60");
            }
        }
    }

    /**
     * Leaving the login screen cancels the top-of-app alarm and tells the application before
     * finishing.
     */
    public void onBackPressed() {
        Utils.cancelTopOfAppAlarm();
        WaiterPadApplication.getInstance().onLoginScreenExit();
        finish();
        Global.applyForwardTransition(this);
    }

    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Utils.onConfigurationChanged();
    }

    /**
     * Makes the window full screen before super.onCreate, then sets the layout, draws edge to edge
     * with dark status bar icons, and rebuilds the screen. restoreRememberedPin must run before
     * initViews because initViews adds a listener to the PIN field. The saved ids must be read
     * before initViews so its visibility checks and cashier filter see them.
     */
    public void onCreate(Bundle bundle) {
        Utils.setupFullScreen(this, true);
        super.onCreate(bundle);


        EventLogManager.getInstance(LoginActivity.this).logEvent(4, LoginActivity.class.getSimpleName());

        setLayoutAndLanguage(R.layout.activity_login);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            controller.setAppearanceLightStatusBars(true);
        }

        Global.initialCounter = 0;

        restoreRememberedPin();

        selectedCashierId = Prefs.getString("selected_cashier");
        selectedPointOfSaleId = Prefs.getString("selected_point_of_sale");
        selectedDivisionId2 = Prefs.getString("selected_point_of_sale_division_id");
        selectedSalesZoneId = Prefs.getString("selected_sales_zone");

        Utils.resetLoginScreen();
        Utils.cancelTopOfAppAlarm();

        // The views are set up only once per activity instance.
        if (rootLayout == null) {
            initViews();
        }
        // A Handler created without a looper uses the main thread's looper here, so the task
        // replies are handled on the UI thread and may touch views.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    // Payment method list loaded (226 when the request failed)
                    case 226:
                    case 227: {

                        if (message.what == 226) {
                            Utils.logDebug("LIST_PAYMENT_METHOD_FAIL");
                        }

                        // Both the success and failure codes are handled alike when a response
                        // object is present; with a null object nothing changes.
                        ListPaymentMethodResponse response = (ListPaymentMethodResponse) message.obj;
                        if (response != null) {
                            OrderManager.getInstance().clearTerminalMethods();
                            OrderManager.getInstance().loadPaymentMethods(null, response.getPaymentMethods());

                            // Reset before the scan so a digital wallet flag from an earlier list
                            // does not survive; the first digital wallet method found wins.
                            Prefs.putBoolean("setting_show_digital_wallet", false);

                            for (PaymentMethod method : response.getPaymentMethods()) {
                                if (method.isDigitalWalletPaymentMethod()) {
                                    Prefs.putBoolean("setting_show_digital_wallet", true);
                                    OrderManager.getInstance().setDigitalWalletMethod(method);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // Table sales without table loaded (83 when the request failed)
                    case 82:
                    case 83: {
                        // Only 82 reads the response. Table sales replace the without-table entity
                        // when the result is true and the list is not empty. Both codes then open
                        // OrderActivity.
                        if (message.what == 82) {
                            TableSalesWithoutTableResp response = (TableSalesWithoutTableResp) message.obj;
                            if (response != null) {
                                if (response.isResult() && response.getTableSales().size() > 0) {
                                    OrderManager.getInstance().resetWithoutTableEntity(response, false);
                                }
                                Utils.refreshTableData();
                            }
                        }
                        Intent orderActivityIntent = new Intent(LoginActivity.this, OrderActivity.class);
                        orderActivityIntent.putExtra("from", "login");
                        startActivity(orderActivityIntent);
                        finish();
                        Global.applyBackwardTransition(LoginActivity.this);
                        break;
                    }
                    case 100: {
                        CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getRequestError(), null);
                        commonDialog.show();
                        break;
                    }
                    // Login request failed
                    case 2: {
                        // A failed login with a response shows the confirmation text for FDM
                        // errors and the login-fail text otherwise. With no response object the
                        // card-balance text is shown. The PIN field is cleared in every case.
                        if (message.obj != null) {
                            LoginCashierResponse loginCashierResponse = (LoginCashierResponse) message.obj;
                            if (loginCashierResponse.getErrorCode().contains("FDM_ERROR")) {
                                CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getConfirmation(), null);
                                commonDialog.show();
                            } else {
                                CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getLoginFail(), null);
                                commonDialog.show();
                            }
                        } else {
                            CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCardBalance(), null);
                            commonDialog.show();
                        }
                        pinEditText.setText("");
                        break;
                    }
                    // Login response received
                    case 1: {
                        if (message.obj != null) {
                            // Remember-me is saved for any non-null response, so a wrong PIN is
                            // remembered too when the box is checked.
                            saveRememberMe();
                            LoginCashierResponse response = (LoginCashierResponse) message.obj;
                            if (response.isResult()) {
                                Utils.logDebug(logTag + " Login Successful");
                                onLoginSuccess(response, pinCode);

                                boolean IsCommonSettingEnable = UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();
                                if (!LanguageManager.getInstance().hasIsoCode() || (IsCommonSettingEnable)) {
                                    if (!IsCommonSettingEnable) {
                                        if (Prefs.getString("selected_language").equals("")) {
                                        }
                                    } else {
                                        if (UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLanguage().equals("")) {
                                        }
                                    }

                                }
                            } else {
                                Utils.logDebug(logTag + " Login Fail");
                                // A failed login on a finishing activity shows no dialog.
                                // Otherwise the error code picks the message: connection and
                                // internal errors have localized texts, an FDM error shows the
                                // code itself, and any other code shows login failed.
                                if (isFinishing()) {

                                } else {
                                    if ("CSP_SERVICE_CONNECTION_ERROR".equals(response.getErrorCode())) {
                                        CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null);
                                        commonDialog.show();
                                        pinEditText.setText("");
                                    } else if ("CSP_SERVICE_INTERNAL_SYSTEM_ERROR".equals(response.getErrorCode())) {
                                        CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalSystemError(), null);
                                        commonDialog.show();
                                        pinEditText.setText("");
                                    } else if (!response.isResult() && response.getErrorCode() != null && response.getErrorCode().contains("FDM_ERROR")) {
                                        CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), response.getErrorCode(), null);
                                        commonDialog.show();
                                        pinEditText.setText("");
                                    } else {
                                        CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getLoginFail(), null);
                                        commonDialog.show();
                                        pinEditText.setText("");
                                    }
                                }
                            }
                        }
                        // Runs for every message 1, including a null object or a failed login.
                        applyCommonSettings();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
    }

    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(LoginActivity.this).logEvent(5, LoginActivity.class.getSimpleName());
    }

    protected void onPause() {
        super.onPause();
        if (Utils.isWifiConnected()) {
            ActivityManager am = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        }
    }

    /**
     * Forwards results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * and re-runs the method annotated with the matching request code.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Checks the name of the first running app process; when it does not contain this package, the
     * screen finishes and starts a new LoginActivity. It then refreshes texts, handles the intent
     * and turns on the app lock, with exceptions only printed. Finally it prompts for permissions.
     */
    protected void onResume() {
        super.onResume();
        String packageName = null;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (null != am && null != am.getRunningAppProcesses())
            packageName = am.getRunningAppProcesses().get(0).processName;
        if (null != packageName) {
            if (!packageName.contains(getPackageName())) {
                finish();
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
        try {
            applyLocalizedTexts();
            WaiterPadApplication.getInstance().handleIntent(getIntent());
            setAppLockCallback(this, false);
            activateAppLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        permissionRequest();
    }

    /**
     * Clears the app-lock callback, so onResume registers it only while the screen is visible.
     */
    protected void onStop() {
        super.onStop();
        setAppLockCallback(null, false);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * An app-lock login takes the same success path as a PIN login. It sets the order and delivery
     * notes here because saveRememberMe, which does this for PIN logins, is not called on this
     * path.
     */
    @Override
    public void onAppLockLoginSucceeded(LoginCashierResponse loginCashierResponse, String pin) {
        onLoginSuccess(loginCashierResponse, pin);
        updateOrderNames();
    }

    /**
     * The order note gets the zone name, localized for "otherId", and the delivery note gets the
     * point-of-sale name. Both lookups go through UserManager and dereference the result directly.
     */
    private void updateOrderNames() {
        final String salesZoneName;
        if (selectedSalesZoneId.equalsIgnoreCase("otherId"))
            salesZoneName = LanguageManager.getInstance().getOtherSalesZoneName();
        else
            salesZoneName = UserManager.getInstance().findSalesZone(selectedSalesZoneId).getName();
        OrderManager.getInstance().setOrderNote(salesZoneName);
        String name = UserManager.getInstance().findPointOfSale(selectedPointOfSaleId).getName();
        OrderManager.getInstance().setDeliveryNote(name);
    }

    /**
     * Prompts on resume with the request code one below the login's, unless a permission was
     * denied for good. The annotation re-runs this method once the permissions are granted.
     */
    @AfterPermissionGranted(RC_PERMISSIONS - 1)
    private void permissionRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!EasyPermissions.hasPermissions(this, Global.requiredPermissions) && !permissionsPermanentlyDenied) {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale), RC_PERMISSIONS - 1, Global.requiredPermissions);
            }
        } else {
            if (!EasyPermissions.hasPermissions(this, Global.cameraPermissions) && !permissionsPermanentlyDenied) {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale), RC_PERMISSIONS - 1, Global.cameraPermissions);
            }
        }
    }

    /**
     * Dismisses any open dialog, then shows a message chosen from the error code the same way as a
     * failed PIN login, and clears the PIN.
     */
    @Override
    public void onAppLockLoginFailed(LoginCashierResponse loginCashierResponse) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            activeDialog = null;
        }
        if ("CSP_SERVICE_CONNECTION_ERROR".equals(loginCashierResponse.getErrorCode())) {
            CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null);
            commonDialog.show();
            pinEditText.setText("");
        } else if ("CSP_SERVICE_INTERNAL_SYSTEM_ERROR".equals(loginCashierResponse.getErrorCode())) {
            CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalSystemError(), null);
            commonDialog.show();
            pinEditText.setText("");
        } else if (!loginCashierResponse.isResult() && loginCashierResponse.getErrorCode() != null && loginCashierResponse.getErrorCode().contains("FDM_ERROR")) {
            CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), loginCashierResponse.getErrorCode(), null);
            commonDialog.show();
            pinEditText.setText("");
        } else {
            CommonDialog commonDialog = new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getLoginFail(), null);
            commonDialog.show();
            pinEditText.setText("");
        }
    }

    /**
     * Maps the checkout print type to its preference value; types other than dispatcher, direct or
     * no-printer leave the value unchanged.
     */
    public void setCoPrintingPreference(String type) {
        if (type.equals(dispatcherType)) {
            Prefs.putString("printing_pref_co", "dispatcher_printing_co");
        } else if (type.equals(directType)) {
            Prefs.putString("printing_pref_co", "direct_printing_co");
        } else if (type.equals(noPrinterType)) {
            Prefs.putString("printing_pref_co", "no_printing_co");
        }
    }

    public void setRbPrintingPreference(String type) {
        if (type.equals(dispatcherType)) {
            Prefs.putString("printing_pref_rb", "dispatcher_printing_rb");
        } else if (type.equals(directType)) {
            Prefs.putString("printing_pref_rb", "direct_printing_rb");
        } else if (type.equals(noPrinterType)) {
            Prefs.putString("printing_pref_rb", "no_printing_rb");
        }
    }

    /**
     * Only dispatcher and no-printer are mapped here; a direct type leaves the send-message
     * preference unchanged.
     */
    public void setSkmPrintingPreference(String type) {
        if (type.equals(dispatcherType)) {
            Prefs.putString("printing_pref_skm", "dispatcher_printing_skm");
        } else if (type.equals(noPrinterType)) {
            Prefs.putString("printing_pref_skm", "no_printing_skm");
        }
    }

    /**
     * Like the send-message setter, a direct type leaves the order printing preference unchanged.
     */
    public void setSoPrintingPreference(String type) {
        if (type.equals(dispatcherType)) {
            Prefs.putString("printing_pref_so", "dispatcher_printing_so");
        } else if (type.equals(noPrinterType)) {
            Prefs.putString("printing_pref_so", "no_printing_so");
        }
    }

    /**
     * An e-ticket type stores the dispatcher value and a mobile-ticket type the direct value;
     * other types change nothing.
     */
    public void setAtPrintingPreference(String type) {
        if (type.equals(eTicketType)) {
            Prefs.putString("printing_pref_at", "dispatcher_printing_at");
        } else if (type.equals(mobileTicketType)) {
            Prefs.putString("printing_pref_at", "direct_printing_at");
        }
    }

    // EasyPermissions
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial stops further prompts. Otherwise only the resume prompt's code asks
        // again at once; a denial during login just means the login does not continue.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            permissionsPermanentlyDenied = true;
        } else if (requestCode == RC_PERMISSIONS - 1) {
            permissionRequest();
        }
    }

    /**
     * Reloads the mobile payment methods, default customer and starting-balance flag for the
     * selected point of sale from the stored configuration. onLoginSuccess calls it after
     * applyConfigureDeviceData, and applyConfigureDeviceData calls it when no configuration is
     * present.
     */
    protected void applyDefaultSelections() {
        String customerId = configureDeviceData.getDefaultCustomerId();
        OrderManager.getInstance().loadPaymentMethods(configureDeviceData.getMobilePaymentMethods(), null);
        OrderManager.getInstance().setDefaultCustomerId(customerId);

        for (PointOfSaleCollection pos : configureDeviceData.getPointOfSaleCollection()) {
            if (pos.getId().equals(selectedPointOfSaleId)) {
                UserManager.getInstance().getUserRights().setUsesStartingBalance(pos.isUsesStartingBalance());
                break;
            }
        }
    }
}
