/*
 * Lets the user enter or scan a web service URL, shop id and password, then connects the device to
 * the server. The presenter triggers saveConfiguration, which switches the shared base URL and
 * starts a load-configuration task that reports to loadConfigHandler. Message 38 there turns the
 * XML configuration into an AppConfig and stores it in UserManager. It then starts the
 * configure-device and payment-method tasks, which report to configureHandler, and copies the
 * common settings into Prefs. On success configureHandler saves the values, writes a QR image,
 * opens the login screen and applies the device data to Prefs and OrderManager. On failure it
 * falls back to the JSON kept under "configure_device".
 */
package com.ellavio.mpos.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.NfcManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityConfigBinding;
import com.ellavio.mpos.asynctasks.ConfigureDeviceAsync;
import com.ellavio.mpos.asynctasks.GetJSONContextAsync;
import com.ellavio.mpos.asynctasks.ListPaymentMethodsAsync;
import com.ellavio.mpos.asynctasks.SendInfoToPortalAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.AppConfig;
import com.ellavio.mpos.entities.CashierCollection;
import com.ellavio.mpos.entities.ConfigureDeviceData;
import com.ellavio.mpos.entities.Criteria;
import com.ellavio.mpos.entities.ListPaymentMethodResponse;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.entities.PaymentMethods;
import com.ellavio.mpos.entities.PaymentTerminals;
import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.ellavio.mpos.entities.PrinerSetup;
import com.ellavio.mpos.entities.QrData;
import com.ellavio.mpos.entities.SalesZoneCollection;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.reqres.ConfigureDeviceRequest;
import com.ellavio.mpos.entities.reqres.ConfigureDeviceResponse;
import com.ellavio.mpos.entities.reqres.GetWsdlVersionResponse;
import com.ellavio.mpos.entities.reqres.ListPaymentMethodRequest;
import com.ellavio.mpos.entities.reqres.LoadConfigurationsRequest;
import com.ellavio.mpos.entities.reqres.LoadConfigurationsResponse;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.ServiceUrlManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.managers.VersionManager;
import com.ellavio.mpos.utils.AESAppDetails;
import com.ellavio.mpos.utils.AES_QR;
import com.ellavio.mpos.utils.ConfigDeserializer;
import com.ellavio.mpos.utils.FileCreator;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.XML;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ConfigureActivity extends BaseActionbarActivity implements View.OnClickListener, ConfigureView, EasyPermissions.PermissionCallbacks {

    /**
     * Prefix for every event-log entry this activity writes, joined with the caller line from
     * Utils.getCallerLineNumber.
     */
    private static final String TAG = "ConfigureActivity";
    public static String sendMessageKey = "SendMessage";
    public static String ticketPrintingKey = "TicketPrinting";
    private ActivityConfigBinding binding;
    public static String dispatcherType = "Dispatcher", directType = "Direct", noPrinterType = "NoPrinter", adyenType = "Adyen";
    public static String eTicketType = "ETicket";
    public static String mobileTicketType = "MobileTicket";
    public static String orderKey = "Order";
    public static String checkoutKey = "Checkout";
    public static String requestBillKey = "RequestBill";
    /**
     * Value of the "from" intent extra, read in onCreate; it stays null when the launching intent
     * has no such extra.
     */
    private String fromSource;
    /**
     * Created at the end of onCreate; connect, save and a successful QR scan go through its submit
     * and proceed methods.
     */
    private ConfigurePresenter presenter;
    /**
     * Written only by applyConfigureResponse and read by applyStoredConfiguration; while it is
     * still null, no point-of-sale id matches, so no starting-balance right is changed.
     */
    private String selectedPointOfSaleId;
    /**
     * Holds the URL saved before this screen was used, captured in showSavedValues, so
     * onBackPressed can restore it after saveConfiguration changed the shared base URL.
     */
    private String baseUrl;
    /**
     * Set to true only in onPermissionsDenied; once true, permissionRequest stops prompting, which
     * keeps onResume from reopening the system dialog in a loop.
     */
    private boolean permissionsPermanentlyDenied;

    static {
        // Loads the native library named iconv when the class is first initialised; if it cannot
        // be found, System.loadLibrary throws UnsatisfiedLinkError before any instance exists.
        System.loadLibrary("iconv");
    }

    /**
     * Must run after binding is inflated, because every step reads binding; onCreate calls it
     * right after setContentView.
     */
    private void setupToolbar() {
        binding.toolbarBinding.toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_background));
        binding.toolbarBinding.toolbar.setClickable(true);
        binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbarBinding.toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.toolbar_icon));
        // Back arrow clicks go through onBackPressed, so they restore baseUrl just like the
        // hardware back key.
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);

        setSupportActionBar(binding.toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The first field holds the password; selection is turned off and the action-mode callback
        // returns false from onCreateActionMode, so no copy or paste menu can open on it.
        binding.firstEditText.setTextIsSelectable(false);
        binding.firstEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });

        // Hints come from LanguageManager, so they follow the current app language instead of
        // fixed layout text.
        updateHints();
    }

    /**
     * Uses the application context; onCreateOptionsMenu uses the result to decide whether the scan
     * menu is shown at all.
     */
    private boolean hasCamera() {
        return WaiterPadApplication.getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private void onToolbarNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Turns the system bar insets into top and bottom margins on the root view, so content stays
     * clear of the status and navigation bars. Returning CONSUMED stops child views from applying
     * the same insets again. The root's layout params must be MarginLayoutParams, or the cast
     * throws ClassCastException.
     */
    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.topMargin = statusBars.top;
        mlp.bottomMargin = statusBars.bottom;
        view.setLayoutParams(mlp);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Returns false so the touch is not consumed and normal handling still runs after the keyboard
     * is hidden.
     */
    private boolean onRootTouch(View view, MotionEvent event) {
        Utils.hideKeyboard(findViewById(R.id.root_layout));
        return false;
    }

    private boolean onContentTouch(View view, MotionEvent event) {
        Utils.hideKeyboard(binding.contentLayout);
        return false;
    }

    /**
     * Decodes the scanned text with AES_QR, maps the JSON to QrData, fills the three fields and
     * submits right away. Any failure, such as null text at trim, a payload that cannot be decoded
     * or JSON that does not fit, is caught and printed, and false is returned. onActivityResult
     * hides the buttons only on true.
     */
    private Boolean parseQrData(String qrText) {
        try {
            String qrData = new AES_QR().decodeQrPayload(qrText.trim());
            QrData object = new Gson().fromJson(qrData, QrData.class);
            // Field mapping: the third field is the URL, the first the password and the second the
            // shop id; the getters below read the same fields.
            binding.thirdEditText.setText(object.getWebShopUrl());
            binding.firstEditText.setText(object.getWebShopPassword());
            binding.secondEditText.setText(object.getWebShopId());
            // Submits straight after filling the fields, so a good scan starts the connection
            // without a button press.
            presenter.submit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing unless the server config enables common settings. Otherwise it copies those
     * settings into the Prefs keys the rest of the app reads. It is called from loadConfigHandler
     * after the configure-device request has been started, so it runs before that request's reply
     * arrives.
     */
    private void applyCommonSettings() {
        if (UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable()) {
            String language = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLanguage();
            int menuType = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getMenuLayout();
            int navigation = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getNavigateTo();
            boolean lockExit = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLockAppExit();
            boolean autoLock = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAutoLock();
            boolean showPopUp = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getPrintingConfirmation();
            boolean isShowAvailableTable = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getShowAvailableTable();
            boolean dispTableName = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isShowTableName();
            int tableDashboardLayout = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getTableDashboardLayout();
            int tableSelectType = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getTableSelectionType();
            boolean isEPurseAvailable = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isShowEPursePayment();
            String defaultCardMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultCardMethod();
            String articleViewMode = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getArticleViewMode();
            String defaultPaymentMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultPaymentMethod();
            boolean changePayment = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getChangePaymentAmount();
            String bluetoothPrinter = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getBluetoothPrinter();

            //Assign printing settings

            List<PrinerSetup> printerSettings = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getSelectedPrintingInstance().getPrinterSetup();

            // Each printer setup entry is routed by its exact key; unknown keys are skipped, and a
            // later entry with the same key overwrites an earlier one.
            for (int i = 0; i < printerSettings.size(); i++) {
                PrinerSetup object = printerSettings.get(i);
                if (object.getKey().equals(orderKey))
                    setSoPrinting(object.getType());
                else if (object.getKey().equals(checkoutKey))
                    setCheckoutPrinting(object.getType());
                else if (object.getKey().equals(requestBillKey))
                    setRequestBillPrinting(object.getType());
                else if (object.getKey().equals(sendMessageKey))
                    setSkmPrinting(object.getType());
                else if (object.getKey().equals(ticketPrintingKey))
                    setTicketPrinting(object.getType());
            }

            Prefs.putString("selected_language", language);
            Prefs.putBoolean("setting_lock_exit", lockExit);
            Prefs.putBoolean("setting_auto_lock", autoLock);
            Prefs.putBoolean("setting_disp_avail", isShowAvailableTable);
            Prefs.putBoolean("setting_enable_popup", showPopUp);
            Prefs.putBoolean("setting_disp_table_name", dispTableName);
            // Drops the stored "display_all" entry whenever common settings are applied.
            Prefs.removeEntry("display_all");
            // Only 1 selects the dashboard; every other value, including 0, selects table entry.
            if (tableSelectType == 1)
                Prefs.putString("setting_table_selection", "table_selection_dashboard");
            else Prefs.putString("setting_table_selection", "table_selection_entry");

            // Only the values 1 to 4 are mapped; any other value leaves the previously stored
            // SELECTED_PAGE unchanged.
            if (navigation == 1)
                Prefs.putString("SELECTED_PAGE", "HOME_PAGE");
            else if (navigation == 2)
                Prefs.putString("SELECTED_PAGE", "MENU_PAGE");
            else if (navigation == 3)
                Prefs.putString("SELECTED_PAGE", "SENT_ITEM_PAGE");
            else if (navigation == 4)
                Prefs.putString("SELECTED_PAGE", "CHECKOUT_PAGE");

            // 1 means grid; any other value means list.
            if (tableDashboardLayout == 1)
                Prefs.putString("setting_dashboard_type", "setting_dashboard_type_grid");
            else Prefs.putString("setting_dashboard_type", "setting_dashboard_type_list");

            // Menu layouts 0 to 3 map to the four menu types; any other number keeps the current
            // setting.
            switch (menuType) {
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
                default:
                    break;
            }

            // Stores the id of every main category as a string, so all of them become default
            // menus. An empty list leaves the old setting in place. Each element is cast to
            // MenuGridItem, and any other type would throw ClassCastException.
            ArrayList mainCategoryItems = MenuManager.getInstance().getMainCategoryItems();
            if (mainCategoryItems.size() > 0) {
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0; i < mainCategoryItems.size(); i++) {
                    MenuGridItem menuItem = (MenuGridItem) mainCategoryItems.get(i);
                    strings.add(String.valueOf(menuItem.getId()));
                }
                Prefs.putList("setting_default_menu", strings);
            }

            // Empty or "Manual" selects manual entry. "NFC" selects NFC only when the device has a
            // default NFC adapter and drops to manual otherwise. Any other value leaves
            // DEFAULT_CARD_METHOD unchanged. All comparisons ignore case.
            if (defaultCardMethod.equalsIgnoreCase("") || defaultCardMethod.equalsIgnoreCase("Manual"))
                Prefs.putString("DEFAULT_CARD_METHOD", "MANUAL_CARD_METHOD");
            else if (defaultCardMethod.equalsIgnoreCase("Barcode"))
                Prefs.putString("DEFAULT_CARD_METHOD", "BARCODE_CARD_METHOD");
            else if (defaultCardMethod.equalsIgnoreCase("NFC")) {
                if (((NfcManager) getSystemService(Context.NFC_SERVICE)).getDefaultAdapter() != null)
                    Prefs.putString("DEFAULT_CARD_METHOD", "NFC_CARD_METHOD");
                else
                    Prefs.putString("DEFAULT_CARD_METHOD", "MANUAL_CARD_METHOD");
            }

            // "4" and "5" choose the fixed column counts; every other value, including empty,
            // chooses the RCX_POS view mode.
            if (articleViewMode.equalsIgnoreCase("4"))
                Prefs.putString("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_4_COLUMNS");
            else if (articleViewMode.equalsIgnoreCase("5"))
                Prefs.putString("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_5_COLUMNS");
            else Prefs.putString("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_RCX_POS");

            // Anything other than cash or card, including empty, falls back to put-on-tab. The
            // matching boolean flag is set to true, but the other two flags are not reset here.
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

            Prefs.putBoolean("CHANGE_PAYMENT_AMOUNT", changePayment);

            // Only an exact, case-insensitive match keeps this model; every other value stores the
            // other model string.
            if (bluetoothPrinter.equalsIgnoreCase("TM-P80"))
                Prefs.putString("selected_bluetooth_printer", "TM-P80");
            else Prefs.putString("selected_bluetooth_printer", "TM-P60");

        }
    }

    /**
     * An eTicket type maps to dispatcher printing and a mobile ticket type to direct printing; any
     * other type leaves printing_pref_at as it was.
     */
    public void setTicketPrinting(String printingType) {
        if (printingType.equals(eTicketType))
            Prefs.putString("printing_pref_at", "dispatcher_printing_at");
        else if (printingType.equals(mobileTicketType))
            Prefs.putString("printing_pref_at", "direct_printing_at");
    }

    /**
     * Sales orders have no direct option here; only dispatcher and no-printer types change the
     * setting.
     */
    private void setSoPrinting(String printingType) {
        if (printingType.equals(dispatcherType))
            Prefs.putString("printing_pref_so", "dispatcher_printing_so");
        else if (printingType.equals(noPrinterType))
            Prefs.putString("printing_pref_so", "no_printing_so");
    }

    /**
     * The adyenType value is stored only when VersionManager.isVersion810Supported() returns true;
     * otherwise checkout printing is turned off. Unknown types leave the setting unchanged.
     */
    private void setCheckoutPrinting(String printingType) {
        if (printingType.equals(dispatcherType))
            Prefs.putString("printing_pref_co", "dispatcher_printing_co");
        else if (printingType.equals(directType))
            Prefs.putString("printing_pref_co", "direct_printing_co");
        else if (printingType.equals(noPrinterType))
            Prefs.putString("printing_pref_co", "no_printing_co");
        else if (printingType.equals(adyenType)) {
            if (VersionManager.isVersion810Supported())
                Prefs.putString("printing_pref_co", "printing_adyen");
            else Prefs.putString("printing_pref_co", "no_printing_co");
        }
    }

    private void setRequestBillPrinting(String printingType) {
        if (printingType.equals(dispatcherType))
            Prefs.putString("printing_pref_rb", "dispatcher_printing_rb");
        else if (printingType.equals(directType))
            Prefs.putString("printing_pref_rb", "direct_printing_rb");
        else if (printingType.equals(noPrinterType))
            Prefs.putString("printing_pref_rb", "no_printing_rb");
    }

    /**
     * Same pattern as setSoPrinting, for send-message printing.
     */
    private void setSkmPrinting(String printingType) {
        if (printingType.equals(dispatcherType))
            Prefs.putString("printing_pref_skm", "dispatcher_printing_skm");
        else if (printingType.equals(noPrinterType))
            Prefs.putString("printing_pref_skm", "no_printing_skm");
    }

    /**
     * Returns the raw field text without trimming; isUrlValid and navigateNext read the same
     * value.
     */
    @Override
    public String getWebServiceUrl() {
        return binding.thirdEditText.getText().toString();
    }

    /**
     * The annotation makes EasyPermissions call this method again once every permission under
     * request code 126 is granted. API 31 and above check Global.requiredPermissions, older
     * devices only Global.cameraPermissions. With permissions present it refreshes the hints and
     * passes the launch intent to the app helper; without them it asks, unless a permission was
     * denied permanently.
     */
    @AfterPermissionGranted(126)
    private void permissionRequest() {
        if (Build.VERSION.SDK_INT >= 31) {
            String[] perms = Global.requiredPermissions;

            if (EasyPermissions.hasPermissions(this, perms)) {
                updateHints();
                WaiterPadApplication.getAppHelper().handleIntent(getIntent());
            } else if (!permissionsPermanentlyDenied) {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.permission_rationale),
                        126, perms);
            }
        } else {
            String[] perms = Global.cameraPermissions;

            if (EasyPermissions.hasPermissions(this, perms)) {
                updateHints();
                WaiterPadApplication.getAppHelper().handleIntent(getIntent());
            } else if (!permissionsPermanentlyDenied) {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.permission_rationale),
                        126, perms);
            }
        }
    }

    /**
     * Reports whether the app may change system settings.
     */
    private boolean canWriteSettings() {
        return Settings.System.canWrite(getApplicationContext());
    }

    /**
     * Writes the saved URL, password and shop id into a 512 by 512 QR code stored as a JPEG. Each
     * value is encoded with AESAppDetails and joined with the "S|S" separator. Every matrix module
     * becomes one black or white pixel, so a 512 by 512 matrix means 262144 setPixel calls. It
     * must run after the three Prefs values are saved. Any exception is only printed, so a failed
     * write is silent.
     */
    private void generateQrCode() {
        File file = FileCreator.createFile(this, "_wsdl_qr_code.jpg");
        String qrCodeContent = AESAppDetails.encodeValue(Prefs.getString("web_base_url")) + "S|S" + AESAppDetails.encodeValue(Prefs.getString("ws_password")) + "S|S" + AESAppDetails.encodeValue(Prefs.getString("shopid"));
        QRCodeWriter writer = new QRCodeWriter();
        try (FileOutputStream out = new FileOutputStream(file)) {
            BitMatrix bitMatrix = writer.encode(qrCodeContent, BarcodeFormat.QR_CODE, 512, 512);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from setupToolbar and after permissions are granted, so the hints follow language
     * changes made in between.
     */
    private void updateHints() {

        binding.thirdEditText.setHint(LanguageManager.getInstance().getConfigureService());
        binding.secondEditText.setHint(LanguageManager.getInstance().getWebshopId());
        binding.firstEditText.setHint(LanguageManager.getInstance().getWebservicePassword());

    }

    /**
     * Reached through onRequestPermissionsResult when the user grants the request; it does the
     * same work as the granted branch of permissionRequest.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        updateHints();
        WaiterPadApplication.getAppHelper().handleIntent(getIntent());
        canWriteSettings();
    }

    /**
     * A permanent denial sets the flag so onResume stops asking. Any other denial asks again
     * straight away, and the prompt repeats until permission is granted or denied permanently.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            permissionsPermanentlyDenied = true;
        else
            permissionRequest();
    }

    @Override
    public String getWebShopId() {
        return binding.secondEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return binding.firstEditText.getText().toString();
    }

    @Override
    public boolean isUrlValid() {
        return URLUtil.isValidUrl(getWebServiceUrl());
    }

    /**
     * Despite its name, this reports only whether the network is available; nothing about the URL
     * scheme is checked.
     */
    @Override
    public boolean isSecureMode() {
        return NetworkManager.getInstance().isNetworkAvailable();
    }

    /**
     * These four methods only show alert dialogs with LanguageManager texts; choosing which one to
     * show is up to the presenter.
     */
    @Override
    public void showUrlError() {
        new CommonDialog(this,
                LanguageManager.getInstance().getAlert(),
                LanguageManager.getInstance().getConfigError(), null).show();
    }

    @Override
    public void showSecureError() {
        new CommonDialog(this,
                LanguageManager.getInstance().getAlert(),
                LanguageManager.getInstance().getNetworkError(), null).show();
    }

    @Override
    public void showUrlInvalid() {
        new CommonDialog(this,
                LanguageManager.getInstance().getAlert(),
                LanguageManager.getInstance().getEnterWsUrl(), null).show();
    }

    @Override
    public void showShopIdError() {
        new CommonDialog(this,
                LanguageManager.getInstance().getAlert(),
                LanguageManager.getInstance().getEnterWebshopId(), null).show();
    }

    /**
     * Stores the typed values and clears the first-time flag, which onBackPressed then reads to
     * decide between finishing and opening login.
     */
    @Override
    public void navigateNext() {
        Prefs.putString("web_base_url", getWebServiceUrl());
        Prefs.putString("shopid", getWebShopId());
        Prefs.putString("ws_password", getPassword());
        Prefs.putBoolean("is_first_time_connected", false);
    }

    /**
     * Restores the three fields and keeps the saved URL in baseUrl for onBackPressed. A new device
     * shows the two buttons to connect with typed values; once a URL is saved they are hidden and
     * the WSDL version title appears.
     */
    @Override
    public void showSavedValues() {
        binding.thirdEditText.setText(Prefs.getString("web_base_url"));
        binding.secondEditText.setText(Prefs.getString("shopid"));
        binding.firstEditText.setText(Prefs.getString("ws_password"));
        baseUrl = Prefs.getString("web_base_url");
        if (!Prefs.getString("web_base_url").isEmpty()) {
            binding.firstButton.setVisibility(View.GONE);
            binding.secondButton.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(getString(R.string.wsdl_version, Prefs.getString("wsdl_version")));
        } else {
            binding.firstButton.setVisibility(View.VISIBLE);
            binding.secondButton.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this activity as the click listener, so every click, including the card view, goes
     * through onClick.
     */
    @Override
    public void initViews() {

        findViewById(R.id.root_layout).setOnTouchListener(this::onRootTouch);
        binding.contentLayout.setOnTouchListener(this::onContentTouch);
        binding.firstButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);
        binding.cardView.setOnClickListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * baseUrl is the URL captured in showSavedValues. Putting it back undoes the base URL that
     * saveConfiguration switched to for a connection attempt. fromSource must be non-null whenever
     * baseUrl is non-empty, because equals is called on it.
     */
    @Override
    public void onBackPressed() {
        if (baseUrl.length() > 0) {
            ServiceUrlManager.getInstance().setBaseUrl(baseUrl);
            // Coming from side settings, or after a connection that did not just complete a first
            // setup, simply closes the screen; otherwise the login screen is opened first.
            if (fromSource.equals("side_setting") || !Prefs.getBoolean("is_first_time_connected")) {
                finish();
            } else {
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            }
        }

        // Runs on both paths, so the activity finishes even after starting login, and it finishes
        // directly when no URL was saved before.
        finish();
        Global.applyForwardTransition(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Connect submits the typed values and save goes to proceed; the scan check below is a
        // separate if, so one click can only match one of the ids.
        if (id == R.id.connect_button) {
            String log = TAG
                    + " : Connect Button : " + Utils.getCallerLineNumber();
            EventLogManager.getInstance(this).logEvent(Log.DEBUG, log);
            presenter.submit();
        } else if (id == R.id.save_button) {
            String log = TAG
                    + " : Save Button : " + Utils.getCallerLineNumber();
            EventLogManager.getInstance(this).logEvent(Log.DEBUG, log);
            presenter.proceed();
        }

        // On API 31 and above, scanning needs Global.requiredPermissions; older devices need only
        // Global.cameraPermissions. Request code 1026 ties the scanner result to onActivityResult.
        // A missing permission is requested under 126, so a grant reruns permissionRequest rather
        // than starting the scan.
        if (id == R.id.scan_qr_button) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                String[] perms = Global.requiredPermissions;

                if (EasyPermissions.hasPermissions(this, perms)) {
                    Utils.hideKeyboard(findViewById(R.id.password_field));
                    Utils.hideKeyboard(findViewById(R.id.shop_id_field));
                    WaiterPadApplication.getAppHelper().handleIntent(getIntent());
                    startActivityForResult(new Intent(this, QrScanActivityNew.class), 1026);
                } else {
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.permission_rationale),
                            126, perms);
                }
            } else {
                String[] perms = Global.cameraPermissions;

                if (EasyPermissions.hasPermissions(this, perms)) {
                    Utils.hideKeyboard(findViewById(R.id.password_field));
                    Utils.hideKeyboard(findViewById(R.id.shop_id_field));
                    WaiterPadApplication.getAppHelper().handleIntent(getIntent());
                    startActivityForResult(new Intent(this, QrScanActivityNew.class), 1026);
                } else {
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.permission_rationale),
                            126, perms);
                }
            }
        }
    }

    /**
     * Runs on every resume, so coming back from the scanner or from the permission screen checks
     * again and re-handles the launch intent. Permissions are not requested again once one was
     * permanently denied.
     */
    @Override
    protected void onResume() {
        super.onResume();

        permissionRequest();
    }

    /**
     * Passes the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied and reruns methods annotated with the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The scan menu item exists only on devices that report a camera feature.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasCamera()) {
            getMenuInflater().inflate(R.menu.configure_menu, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, including ids this method does not handle, so no item reaches
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // Same permission check and scan launch as the scan button in onClick.
        if (itemId == R.id.action_scan_qr) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                String[] perms = Global.requiredPermissions;

                if (EasyPermissions.hasPermissions(this, perms)) {
                    Utils.hideKeyboard(findViewById(R.id.password_field));
                    Utils.hideKeyboard(findViewById(R.id.shop_id_field));
                    WaiterPadApplication.getAppHelper().handleIntent(getIntent());
                    startActivityForResult(new Intent(this, QrScanActivityNew.class), 1026);
                } else {
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.permission_rationale),
                            126, perms);
                }
            } else {
                String[] perms = Global.cameraPermissions;

                if (EasyPermissions.hasPermissions(this, perms)) {
                    Utils.hideKeyboard(findViewById(R.id.password_field));
                    Utils.hideKeyboard(findViewById(R.id.shop_id_field));
                    WaiterPadApplication.getAppHelper().handleIntent(getIntent());
                    startActivityForResult(new Intent(this, QrScanActivityNew.class), 1026);
                } else {
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.permission_rationale),
                            126, perms);
                }
            }
        } else if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Reapplies the saved language after a configuration change such as rotation, so texts do not
     * fall back to the system language.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.applySavedLanguage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with code 1026, RESULT_OK and data is used; a cancelled scan changes
        // nothing.
        if (requestCode == 1026) {
            if (resultCode == RESULT_OK && data != null) {
                String text = data.getStringExtra("QR_DATA");

                // parseQrData has already submitted, so the connect and save buttons are hidden to
                // prevent a second submission with the same values.
                if (parseQrData(text)) {
                    binding.secondButton.setVisibility(View.GONE);
                    binding.firstButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Full-screen mode is set before super.onCreate, ahead of the content view.
        Utils.setupFullScreen(this, true);

        super.onCreate(savedInstanceState);

        String log = TAG
                + " : " + Utils.getCallerLineNumber();
        EventLogManager.getInstance(this).logEvent(Log.INFO, log);

        binding = ActivityConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Window content fits inside the system bars and the status bar icons are drawn dark for
        // the light toolbar; the insets listener then adds the bar sizes as margins.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), ConfigureActivity::applyWindowInsets);

        // May be null when the launching intent carries no "from" extra; onBackPressed calls
        // equals on it.
        fromSource = getIntent().getStringExtra("from");

        setupToolbar();

        // Keeps the soft keyboard hidden when the screen opens, so the QR scan or fields stay
        // visible first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Created last, after binding and toolbar exist, since the presenter calls back into view
        // methods that read binding.
        presenter = new ConfigurePresenter(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String log = TAG
                + " : " + Utils.getCallerLineNumber();
        EventLogManager.getInstance(this).logEvent(Log.WARN, log);
    }

    /**
     * Fallback used when configuring the device fails. It reads the device data JSON saved earlier
     * under "configure_device"; when nothing is stored, Gson returns null and the method returns
     * early. Terminal methods are cleared before the mobile payment methods are loaded, so methods
     * from an earlier load do not remain.
     */
    protected void applyStoredConfiguration() {
        ConfigureDeviceData data = new Gson().fromJson(Prefs.getString("configure_device"), ConfigureDeviceData.class);
        if (data == null) return;
        String customerId = data.getDefaultCustomerId();
        OrderManager.getInstance().clearTerminalMethods();
        OrderManager.getInstance().loadPaymentMethods(data.getMobilePaymentMethods(), null);
        OrderManager.getInstance().setDefaultCustomerId(customerId);
        // Uses the field set by the last successful applyConfigureResponse; the first point of
        // sale with that id decides the starting-balance right.
        for (PointOfSaleCollection pointOfSaleCollection : data.getPointOfSaleCollection()) {
            if (pointOfSaleCollection.getId().equals(selectedPointOfSaleId)) {
                UserManager.getInstance().getUserRights().setUsesStartingBalance(pointOfSaleCollection.isUsesStartingBalance());
                break;
            }
        }
    }

    /**
     * Applies a device configuration reply. A null reply or a false result falls back to
     * applyStoredConfiguration. Otherwise it copies the cashier, point-of-sale and sales-zone
     * flags into Prefs, saves the data JSON for later fallbacks and loads payment methods into
     * OrderManager.
     */
    private void applyConfigureResponse(ConfigureDeviceResponse response) {

        if (response != null) {

            if (!response.getResult()) {
                Utils.logDebug("Config Fail : Stored data will be used");
                applyStoredConfiguration();
                return;
            }

            // Only the first cashier whose id matches "selected_cashier" sets the closing-balance
            // flag; with no match, the old value stays.
            for (int i = 0; i < response.getData().getCashierCollection().size(); i++) {
                CashierCollection cashierCollection = response.getData().getCashierCollection().get(i);
                if (cashierCollection.getId().equals(Prefs.getString("selected_cashier"))) {
                    Prefs.putBoolean("setting_show_closing_balance", response.getData().getCashierCollection().get(i).getShowCalculatedShiftAmount());
                    break;
                }
            }

            // The FDM flag of the first matching point of sale is stored under GKS_PREF; with no
            // match, the old value stays.
            for (int i = 0; i < response.getData().getPointOfSaleCollection().size(); i++) {
                PointOfSaleCollection collection = response.getData().getPointOfSaleCollection().get(i);
                if (collection.getId().equals(Prefs.getString("selected_point_of_sale"))) {
                    Prefs.putBoolean("GKS_PREF", response.getData().getPointOfSaleCollection().get(i).isFdmActive());
                    break;
                }
            }

            // Saved before the rest is applied, so a later failed configuration can still use this
            // data through applyStoredConfiguration.
            Prefs.putString("configure_device", new Gson().toJson(response.getData()));
            String customerId = response.getData().getDefaultCustomerId();
            OrderManager.getInstance().clearTerminalMethods();
            OrderManager.getInstance().loadPaymentMethods(response.getData().getMobilePaymentMethods(), null);
            // Reset to false before the scan, so a wallet flag from an earlier configuration
            // cannot survive; the first digital wallet method found sets it back to true.
            Prefs.putBoolean("setting_show_digital_wallet", false);
            for (PaymentMethod paymentMethod : response.getData().getPaymentMethods()) {
                if (paymentMethod.isDigitalWalletPaymentMethod()) {
                    Prefs.putBoolean("setting_show_digital_wallet", true);
                    OrderManager.getInstance().setDigitalWalletMethod(paymentMethod);
                    break;
                }
            }
            // The first wallet payment method becomes the e-purse method; if none exists,
            // OrderManager keeps its previous value.
            for (PaymentMethod paymentMethod : response.getData().getPaymentMethods()) {
                if (paymentMethod.isWalletPaymentMethod()) {
                    OrderManager.getInstance().setEPurseMethod(paymentMethod);
                    break;
                }
            }
            OrderManager.getInstance().setDefaultCustomerId(customerId);
            selectedPointOfSaleId = Prefs.getString("selected_point_of_sale");
            for (PointOfSaleCollection pointOfSaleCollection : response.getData().getPointOfSaleCollection()) {
                if (pointOfSaleCollection.getId().equals(selectedPointOfSaleId)) {
                    UserManager.getInstance().getUserRights().setUsesStartingBalance(pointOfSaleCollection.isUsesStartingBalance());
                    break;
                }
            }

            // For the selected point of sale, the printing agent URI is copied to the base key and
            // to the four per-type keys, and PrintingManager's base URL is set. A null or empty
            // URI first clears the dispatcher preferences and is then still stored as it is.
            for (PointOfSaleCollection pointOfSaleCollection : response.getData().getPointOfSaleCollection()) {
                if (!pointOfSaleCollection.getId().equals(Prefs.getString("selected_point_of_sale")))
                    continue;

                Log.i("Home", "Previous URL : " + Prefs.getString("printing_url") + "\nCurrent URL : " + pointOfSaleCollection.getPrintingAgentUri());

                if (pointOfSaleCollection.getPrintingAgentUri() == null || pointOfSaleCollection.getPrintingAgentUri().equals("")) {
                    PrintingManager.getInstance().clearDispatcherPreferences();
                }

                Prefs.putBoolean("allow_shift_sharing", pointOfSaleCollection.isAllowSalesShiftSharing());
                Prefs.putString("printing_url", pointOfSaleCollection.getPrintingAgentUri());
                Prefs.putString("printing_url_so", pointOfSaleCollection.getPrintingAgentUri());
                Prefs.putString("printing_url_skm", pointOfSaleCollection.getPrintingAgentUri());
                Prefs.putString("printing_url_rb", pointOfSaleCollection.getPrintingAgentUri());
                Prefs.putString("printing_url_co", pointOfSaleCollection.getPrintingAgentUri());

                PrintingManager.getInstance().setBaseUrl(pointOfSaleCollection.getPrintingAgentUri());
                break;
            }

            // This loop has no break, so if several sales zones share the selected id, the last
            // one's flag is the one kept.
            for (SalesZoneCollection salesZoneCollection : response.getData().getSalesZoneCollection()) {
                if (salesZoneCollection.getId().equals(Prefs.getString("selected_sales_zone"))) {
                    Prefs.putBoolean("multiple_time_printing", salesZoneCollection.getMultipleIntermediateTicketPrint());
                }
            }
        } else {
            Utils.logDebug("Config Fail : Stored data will be used");
            applyStoredConfiguration();
        }
    }

    /**
     * Opens the file in append mode, so each load adds a newline and the full configuration text
     * and the file keeps growing. Write errors are only printed.
     */
    private void saveAppConfigToFile(String config) {

        File file = FileCreator.createFile(this, "_app_config.txt");

        try (FileOutputStream out = new FileOutputStream(file, true);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out)) {
            outputStreamWriter.append("\n");
            outputStreamWriter.append(config);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the language from Prefs, or from the server's common setting when isCommon is true; an
     * empty value falls back to "EN" before it is applied app-wide.
     */
    protected void applyLanguage(boolean isCommon) {
        String language = "";
        if (!isCommon) {
            language = Prefs.getString("selected_language");
        } else {
            language = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLanguage();
        }
        if (language.equals(""))
            language = "EN";
        WaiterPadApplication.getInstance().setLanguage(language);
    }

    @Override
    public void saveConfiguration(String url, String shopId, String password) {
        // Switches the shared base URL to the typed one before the request starts; onBackPressed
        // puts baseUrl back if the user leaves.
        ServiceUrlManager.getInstance().setBaseUrl(url);

        // An empty stored language falls back to "EN", the same default as applyLanguage and
        // loadConfigHandler.
        String language = Prefs.getString("selected_language");
        if (language.equals(""))
            language = "EN";

        ServiceContext context = new ServiceContext(null, language, shopId, password);

        LoadConfigurationsRequest request = new LoadConfigurationsRequest(context);

        // Runs on the thread pool; the reply comes back to loadConfigHandler, and a success there
        // starts the device configuration.
        new GetJSONContextAsync(ConfigureActivity.this, loadConfigHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Created during field initialisation with no Looper given, so it binds to the looper of the
     * thread that builds the activity and handles replies on that thread. It handles message 11
     * with a configure-device response, message 12 with a generic error, and messages 226 and 227
     * with a payment-method list.
     */
    private final Handler configureHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    if (msg.obj != null) {
                        Utils.logDebug("Config Successful");
                        ConfigureDeviceResponse response = (ConfigureDeviceResponse) msg.obj;

                        // On success it clears the remembered login, saves the values, writes the
                        // QR image and starts the login screen before the reply's data is applied,
                        // so applyConfigureResponse runs after finish has been requested.
                        if (response.getResult()) {
                            if (response.getResult()) {
                                Prefs.putBoolean("remember_me_checked", false);
                                Prefs.putString("remember_pin", "");
                                saveValues(response);
                                generateQrCode();
                                navigateAfterConfig();
                            } else {
                                String errorCode = response.getErrorCode();
                                switch (errorCode) {
                                    case "CSP_SERVICE_CONNECTION_ERROR":
                                        new CommonDialog(ConfigureActivity.this,
                                                LanguageManager.getInstance().getAlert(),
                                                LanguageManager.getInstance().getWebServiceError(), null).show();
                                        break;
                                    case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR":
                                        new CommonDialog(ConfigureActivity.this,
                                                LanguageManager.getInstance().getAlert(),
                                                LanguageManager.getInstance().getInternalSystemError(), null).show();
                                        break;
                                    default:
                                        new CommonDialog(ConfigureActivity.this,
                                                LanguageManager.getInstance().getAlert(),
                                                LanguageManager.getInstance().getCspServerError(), null).show();
                                        break;
                                }
                            }

                            applyConfigureResponse(response);
                        } else {
                            if (response.getErrorCode() != null) {
                                new CommonDialog(ConfigureActivity.this,
                                        LanguageManager.getInstance().getAlert(),
                                        response.getErrorCode(), null).show();
                            } else {
                                new CommonDialog(ConfigureActivity.this,
                                        LanguageManager.getInstance().getAlert(),
                                        LanguageManager.getInstance().getCspServerError(),
                                        null).show();
                            }

                            applyStoredConfiguration();
                        }
                    }
                    break;
                case 12:
                    new CommonDialog(ConfigureActivity.this,
                            LanguageManager.getInstance().getAlert(),
                            LanguageManager.getInstance().getCspServerError(),
                            null).show();
                    break;
                // 226 only adds a log line and then falls through, so a failed list is handled
                // exactly like 227; a null object is ignored.
                case 226:
                    Utils.logDebug("LIST_PAYMENT_METHOD_FAIL");
                    // falls through
                case 227:
                    ListPaymentMethodResponse methodResponse = (ListPaymentMethodResponse) msg.obj;
                    if (methodResponse != null) {
                        OrderManager.getInstance().clearTerminalMethods();
                        // Payment methods are loaded as the second argument here, while the device
                        // configuration passes its mobile methods as the first.
                        OrderManager.getInstance().loadPaymentMethods(null, methodResponse.getPaymentMethods());
                        Prefs.putBoolean("setting_show_digital_wallet", false);
                        for (PaymentMethod paymentMethod : methodResponse.getPaymentMethods()) {
                            if (paymentMethod.isDigitalWalletPaymentMethod()) {
                                Prefs.putBoolean("setting_show_digital_wallet", true);
                                OrderManager.getInstance().setDigitalWalletMethod(paymentMethod);
                                break;
                            }
                        }
                    }
                    break;

            }
        }
    };

    /**
     * Saves the base URL now in use and clears the cashier, point-of-sale and sales-zone
     * selections, so login starts with no selection. The first-time flag is set to true, and
     * onBackPressed reads it. Printing instance entries are removed only when common settings are
     * off, because applyCommonSettings manages them otherwise. The language is applied when
     * LanguageManager has no ISO code or when common settings are on.
     */
    private void saveValues(ConfigureDeviceResponse object) {
        Prefs.putString("web_base_url", ServiceUrlManager.getInstance().getBaseUrl());
        Prefs.removeEntry("selected_cashier");
        Prefs.removeEntry("selected_point_of_sale");
        Prefs.removeEntry("selected_sales_zone");
        Prefs.putString("configure_device", new Gson().toJson(object.getData()));
        Prefs.putBoolean("is_first_time_connected", true);
        Prefs.putString("selected_point_of_sale", "");
        Prefs.putString("selected_sales_zone", "");
        Prefs.putString("remember_pin", "");

        boolean isCommon = UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();

        if (!isCommon) {
            Prefs.removeEntry("setting_printing_instance_key");
            Prefs.removeEntry("setting_printing_instance_value");
        }

        if (!LanguageManager.getInstance().hasIsoCode() || isCommon)
            applyLanguage(isCommon);
    }

    /**
     * Needs intent extras containing "from"; without them getExtras() or getString returns null
     * and the equals call throws. Splash opens login with a backward transition, side settings
     * open login in a cleared new task, and any other source uses a forward transition.
     */
    protected void navigateAfterConfig() {
        if (getIntent().getExtras().getString("from").equals("splash")) {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
            Global.applyBackwardTransition(this);
        } else if (getIntent().getExtras().getString("from").equals("side_setting")) {
            Intent i = new Intent(this, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
            Global.applyBackwardTransition(this);
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
            Global.applyForwardTransition(this);
        }
    }

    /**
     * Handles message 38 with a load-configuration response, 39 and 100 with error dialogs, and
     * 116 with a WSDL version error; any other message is ignored.
     */
    private final Handler loadConfigHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            LoadConfigurationsResponse object;
            String error;
            switch (msg.what) {
                case 38:
                    object = (LoadConfigurationsResponse) msg.obj;
                    // Only the first configuration entry is used. The raw XML is turned into JSON
                    // by org.json and then mapped by Gson through ConfigDeserializer. A parse
                    // failure is caught, printed and reported in a dialog.
                    if (object.getApplicationConfigurations().size() > 0) {
                        String configuration = object.getApplicationConfigurations().get(0).getConfiguration();

                        saveAppConfigToFile(configuration);
                        AppConfig appConfig = null;
                        try {
                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapter(AppConfig.class, new ConfigDeserializer())
                                    .create();
                            appConfig = gson.fromJson(XML.toJSONObject(configuration).toString(), AppConfig.class);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Both catch blocks only print, so any parse failure ends here with a null
                        // config and the load-configuration error dialog.
                        if (appConfig == null) {
                            new CommonDialog(ConfigureActivity.this,
                                    LanguageManager.getInstance().getAlert(),
                                    LanguageManager.getInstance().getLoadConfigurationError(),
                                    null).show();
                            break;
                        }

                        // The parsed config becomes the app-wide AppConfig that
                        // applyCommonSettings and saveValues read later.
                        UserManager.getInstance().setAppConfig(appConfig);
                        UserManager.getInstance().getAppConfig().setConfig(appConfig.getConfig());
                        UserManager.getInstance().getAppConfig().getConfig().setNFCScanType(appConfig.getConfig().getNFCScanType());

                        // When the stored terminal is the kind that needs terminal data in the
                        // common setting, and that data or its terminal entry is missing, the
                        // setting returns to the value used as the default when the preference is
                        // absent.
                        if (Prefs.getInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue()) == PaymentTerminals.ADYEN.getValue()) {
                            if (appConfig.getConfig().getCommonSetting().getAdyenData() == null || appConfig.getConfig().getCommonSetting().getAdyenData().getAdyenTerminal() == null) {
                                Prefs.putInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
                            }
                        }

                        // proceed is called before the shop id and password are stored below, so
                        // it runs with whatever was saved earlier.
                        presenter.proceed();
                        LanguageManager.getInstance().setSuffix(appConfig.getConfig().getCurrency());
                        Prefs.putInt("auto_sync_time", appConfig.getConfig().getAutoSyncTime());

                        // Credentials are taken from the fields again, not from the values passed
                        // to saveConfiguration.
                        Prefs.putString("shopid", binding.secondEditText.getText().toString());
                        Prefs.putString("ws_password", binding.firstEditText.getText().toString());
                        String language = Prefs.getString("selected_language");
                        if (language.equals(""))
                            language = "EN";
                        // The context is stored app-wide first, and the payment-method request
                        // below reads it back from there.
                        ServiceContext context = new ServiceContext(null, language, Prefs.getString("shopid"), Prefs.getString("ws_password"));
                        WaiterPadApplication.setServiceContext(context);

                        String deviceId = Utils.getWlanMacAddress();
                        ConfigureDeviceRequest request = new ConfigureDeviceRequest(context, deviceId, null);

                        // This local shadows the field of the same name and reads the point of
                        // sale from Prefs.
                        String selectedPointOfSaleId = Prefs.getString("selected_point_of_sale");
                        Criteria criteria = new Criteria();
                        criteria.setPointOfSaleId(selectedPointOfSaleId);
                        ListPaymentMethodRequest listPaymentMethodRequest = new ListPaymentMethodRequest(WaiterPadApplication.getServiceContext(), criteria);

                        // Both requests and the portal update start only when the network is
                        // available; otherwise only a network error dialog is shown.
                        if (NetworkManager.getInstance().isNetworkAvailable()) {

                            new ConfigureDeviceAsync(ConfigureActivity.this, configureHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
                            new ListPaymentMethodsAsync(ConfigureActivity.this, configureHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listPaymentMethodRequest);

                            new SendInfoToPortalAsync().execute();
                        } else {
                            new CommonDialog(ConfigureActivity.this,
                                    LanguageManager.getInstance().getAlert(),
                                    LanguageManager.getInstance().getNetworkError(), null).show();
                        }

                        // Runs whether or not the network is available, so common settings apply
                        // even when the device requests were not sent.
                        applyCommonSettings();

                    } else {
                        // isResult is a Boolean that can be null. An explicit false shows the
                        // server's error code as the dialog text, while true with no
                        // configurations, or null, shows the generic server error.
                        if (object.isResult() != null) {
                            if (!object.isResult()) {
                                new CommonDialog(ConfigureActivity.this,
                                        LanguageManager.getInstance().getAlert(),
                                        object.getErrorCode(), null).show();
                            } else {
                                new CommonDialog(ConfigureActivity.this,
                                        LanguageManager.getInstance().getAlert(),
                                        LanguageManager.getInstance().getCspServerError(),
                                        null).show();
                            }
                        } else {
                            new CommonDialog(ConfigureActivity.this,
                                    LanguageManager.getInstance().getAlert(),
                                    LanguageManager.getInstance().getCspServerError(),
                                    null).show();
                        }
                    }

                    break;

                // 39 and 100 only show dialogs and leave the configuration untouched.
                case 39:
                    new CommonDialog(ConfigureActivity.this,
                            LanguageManager.getInstance().getAlert(),
                            LanguageManager.getInstance().getCspServerError(),
                            null).show();
                    break;

                case 100:
                    new CommonDialog(ConfigureActivity.this,
                            LanguageManager.getInstance().getAlert(),
                            LanguageManager.getInstance().getLoadConfigurationError(),
                            null).show();
                    break;

                // Only this exact server message is replaced with the localised invalid web shop
                // id text; any other message is shown unchanged.
                case 116:
                    GetWsdlVersionResponse se = (GetWsdlVersionResponse) msg.obj;
                    error = se.getMessage();
                    if (error.equals("An error occured before invokation of the method. Your request may be malformed, or the method may not exist. Inner exception: Could not cast or convert from System.String to System.Guid.")) {
                        error = getString(R.string.invalid_webshop_id);
                    }
                    new CommonDialog(ConfigureActivity.this,
                            LanguageManager.getInstance().getAlert(),
                            error, null).show();

            }
        }
    };
}
