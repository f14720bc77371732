/*
 * Runs the general settings screen. It shows stored preferences as switch states and summary
 * labels, writes the user's choices back to Prefs, and starts server work: a force sync, a
 * translations download and payment method lists. onCreateView fills the switches through
 * loadPreferences before any change listener is bound. updateSummaryTexts redraws the summary
 * labels on every resume and whenever a dialog that registered this fragment as its dismiss
 * listener closes. Background tasks share one Handler, and handleResponse switches on each
 * message's what code to store results, update OrderManager's payment methods, change the app
 * language or show dialogs. Many choices also save their shown text under a matching *_name key.
 */
package com.ellavio.mpos.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.CollectDiagnosticsActivity;
import com.ellavio.mpos.activities.ConfigureActivity;
import com.ellavio.mpos.activities.DimScreenConfigurationActivity;
import com.ellavio.mpos.activities.SelectPaymentMethodActivity;
import com.ellavio.mpos.activities.SettingsActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentGeneralSettingBinding;
import com.ellavio.mpos.asynctasks.ConfigureDeviceAsync;
import com.ellavio.mpos.asynctasks.GetTicketMessagesAsync;
import com.ellavio.mpos.asynctasks.GetTranslationsAsync;
import com.ellavio.mpos.asynctasks.ListPaymentMethodsAsync;
import com.ellavio.mpos.asynctasks.LoginCashierAsync;
import com.ellavio.mpos.controls.ChangePinDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.DefaultCardMethodDialog;
import com.ellavio.mpos.controls.DigitalReceiptDialog;
import com.ellavio.mpos.controls.DigitalReceiptMode;
import com.ellavio.mpos.controls.NavigateToDialog;
import com.ellavio.mpos.controls.SelectArticleViewModeDialog;
import com.ellavio.mpos.controls.SelectDefaultMenuSelectionDialog;
import com.ellavio.mpos.controls.SelectLanguageDialog;
import com.ellavio.mpos.controls.SelectMenuTypeDialog;
import com.ellavio.mpos.controls.SelectPosSelectionDialog;
import com.ellavio.mpos.controls.ShowAppTracingDialog;
import com.ellavio.mpos.entities.Criteria;
import com.ellavio.mpos.entities.GetTranslationsCriteria;
import com.ellavio.mpos.entities.Language;
import com.ellavio.mpos.entities.ListPaymentMethodResponse;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.entities.PaymentMethods;
import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.ellavio.mpos.entities.SalesZoneCollection;
import com.ellavio.mpos.entities.ScreenTimeOut;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.reqres.ConfigureDeviceRequest;
import com.ellavio.mpos.entities.reqres.ConfigureDeviceResponse;
import com.ellavio.mpos.entities.reqres.GetTicketMessagesRequest;
import com.ellavio.mpos.entities.reqres.GetTranslationsRequest;
import com.ellavio.mpos.entities.reqres.LanguageResponse;
import com.ellavio.mpos.entities.reqres.ListPaymentMethodRequest;
import com.ellavio.mpos.entities.reqres.LogResponse;
import com.ellavio.mpos.entities.reqres.LoginCashierRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.FileCreator;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.ObjectPreferences;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.UploadFirebaseFilesManager;
import com.ellavio.mpos.utils.Utils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Screen is basically have application related and current logged in user related details
 */
public class GeneralSettingsFragment extends Fragment implements DialogInterface.OnDismissListener {

    private LoginCashierAsync loginCashierTask;
    /**
     * Created in onCreateView. Clicks that start tasks can only arrive after that method returns,
     * so every task built here receives a non-null handler.
     */
    private Handler handler;

    /**
     * Application object, used by handleResponse to reach ObjectPreferences when a new Language
     * arrives.
     */
    private WaiterPadApplication app;

    /**
     * View binding for the fragment layout. Every method here reads or writes widgets through it,
     * so they are only meant to run while the view exists.
     */
    FragmentGeneralSettingBinding binding;

    /**
     * Schedules the tracing alarm when tracking is confirmed and uploads diagnostics when tracking
     * is switched off.
     */
    UploadFirebaseFilesManager uploadFilesManager;

    /**
     * Works in a fixed order: inflate the binding, log the screen event, restore stored values and
     * bind listeners, then disable rows governed by common settings. loadPreferences reads binding
     * directly, so inflation must come first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGeneralSettingBinding.inflate(inflater, container, false);

        EventLogManager.getInstance(getActivity()).logEvent(9, GeneralSettingsFragment.class.getSimpleName());

        loadPreferences(binding.getRoot());
        // Runs after the listeners are bound. Disabling a row does not remove its listener; it
        // only stops taps on that view from reaching it.
        disableCommonSettingViews(binding.getRoot());

        // The cast requires the application class to be WaiterPadApplication.
        app = (WaiterPadApplication) getActivity().getApplication();

        uploadFilesManager = new UploadFirebaseFilesManager(getContext());

        // Every async task started from this fragment is given this handler, so all results come
        // back through handleResponse on the thread that created the view. Tasks finishing after
        // the fragment has left its screen are dropped there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return handleResponse(message);
            }
        });

        return binding.getRoot();
    }


    /*******************
     * Events
     ******/
    private boolean handleResponse(Message message) {
        if (!isAdded()) {
            return false;
        }
        // Each case casts message.obj to the type it expects for that code. A payload of another
        // type throws ClassCastException, so a task and its what code must stay paired.
        switch (message.what) {
            case 11:
                // Only a non-null response whose result is true changes anything. The
                // configuration data is saved as JSON under configure_device, and the payment
                // method state below is rebuilt from it.
                ConfigureDeviceResponse configureDeviceResponse = (ConfigureDeviceResponse) message.obj;
                if (configureDeviceResponse != null && configureDeviceResponse.getResult()) {
                    Prefs.putString("configure_device", new Gson().toJson(configureDeviceResponse.getData()));

                    configureDeviceResponse.getData().getDefaultCustomerId();

                    OrderManager.getInstance().clearTerminalMethods();
                    // The configuration's mobile payment methods go in the first argument, with
                    // null as the second. The payment-method-list case passes its list the other
                    // way round.
                    OrderManager.getInstance().loadPaymentMethods(configureDeviceResponse.getData().getMobilePaymentMethods(), null);

                    // The flag is reset before the scan, so a configuration without a digital
                    // wallet method turns it off. Only the first matching method is stored, and
                    // the loop stops there.
                    Prefs.putBoolean("setting_show_digital_wallet", false);
                    for (PaymentMethod paymentMethod : configureDeviceResponse.getData().getPaymentMethods()) {
                        if (paymentMethod.isDigitalWalletPaymentMethod()) {
                            Prefs.putBoolean("setting_show_digital_wallet", true);
                            OrderManager.getInstance().setDigitalWalletMethod(paymentMethod);
                            break;
                        }
                    }

                    // A separate scan stores the first wallet method as the e-purse method. If
                    // none matches, setEPurseMethod is not called at all.
                    for (PaymentMethod paymentMethod : configureDeviceResponse.getData().getPaymentMethods()) {
                        if (paymentMethod.isWalletPaymentMethod()) {
                            OrderManager.getInstance().setEPurseMethod(paymentMethod);
                            break;
                        }
                    }

                    //check default payment method still available
                    String defaultPaymentMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultPaymentMethod();
                    // Worked case: the stored default is the digital wallet id, but the scan above
                    // found no digital wallet method, so the flag is false. The default is then
                    // reset, and a toast names the digital wallet and the default method taken
                    // from the common settings.
                    if ((Prefs.getInt("default_payment_method") == PaymentMethods.DIGITAL_WALLET.getId()) && !Prefs.getBoolean("setting_show_digital_wallet")) {
                        PaymentMethods.Companion.resetDefaultMethod();

                        String msg = getResources().getString(R.string.default_payment_method_reset, getResources().getString(R.string.digital_wallet), defaultPaymentMethod);
                        Utils.showToast(msg, 5000);
                    }

                    // The default id is read again after a possible reset. Its localized title is
                    // shown and saved as default_payment_method_name.
                    String defaultPaymentMethodName = WaiterPadApplication.getStringResource(PaymentMethods.Companion.findById(Prefs.getInt("default_payment_method")).getTitle());
                    binding.textView4.setText(defaultPaymentMethodName);
                    Prefs.putString("default_payment_method_name", defaultPaymentMethodName);
                }

                break;

            case 2:
                // Generic request-failed dialog with no listener.
                CommonDialog requestFailedDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getRequestFailedMessage(), null);
                requestFailedDialog.show();
                break;

            case 27:
                LanguageResponse languageResponse = (LanguageResponse) message.obj;

                // Only an explicit success of false shows the server's own message. A null
                // response, a null success flag or a true one all show the generic request-failed
                // text.
                if (languageResponse != null && languageResponse.getSuccess() != null && !languageResponse.getSuccess()) {
                    CommonDialog commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), languageResponse.getMessage(), null);
                    commonDialog.show();
                } else {
                    CommonDialog commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getRequestFailedMessage(), null);
                    commonDialog.show();
                }

                break;

            case 26:
                Language returnedLanguage = (Language) message.obj;
                Language language = returnedLanguage;

                // A Language with an ISO code counts as success. A null object or a missing code
                // shows the language-not-found dialog instead.
                if (language != null && language.getIsoCode() != null) {
                    // The value the dialog saved is replaced with LanguageManager's selected code.
                    // If that code is empty, Prefs keeps "" while the new ServiceContext gets EN.
                    // The context also gets a fresh UUID and the stored shop id and password.
                    Prefs.putString("selected_language", LanguageManager.getInstance().getSelectedLanguageCode());
                    String iso_code = Prefs.getString("selected_language");
                    if (iso_code.equals("")) {
                        iso_code = "EN"; // Default
                    }
                    UUID uuid = UUID.randomUUID();
                    ServiceContext context = new ServiceContext(uuid.toString(), iso_code, Prefs.getString("shopid"), Prefs.getString("ws_password"));
                    WaiterPadApplication.setServiceContext(context);

                    try {
                        // Locale failures are printed and ignored, so the Language is still
                        // persisted and the tabs still refresh.
                        setAppLocale();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // The Language object is stored and committed only when the application holds
                    // ObjectPreferences. Then the host activity is cast to SettingsActivity to
                    // rebuild its tabs, so this fragment must be hosted by that activity.
                    ObjectPreferences prefs = app.getObjectPreferences();
                    if (prefs != null) {
                        prefs.putObject("LANGUAGE_CLASS", language);
                        prefs.commit();
                    }

                    ((SettingsActivity) getActivity()).refreshTabs();
                } else {
                    CommonDialog commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getLanguageNotFoundMessage(), null);
                    commonDialog.show();
                }

                break;

            case 226:
                Utils.logDebug("LIST_PAYMENT_METHOD_FAIL");
            case 227:
                // A non-null response replaces the terminal methods with its payment methods and
                // redoes the digital wallet flag. The flag is reset to false, then set true at the
                // first digital wallet method, and that match ends handling through the early
                // return. A null obj changes nothing.
                ListPaymentMethodResponse listPaymentMethodResponse = (ListPaymentMethodResponse) message.obj;
                if (listPaymentMethodResponse != null) {

                    OrderManager.getInstance().clearTerminalMethods();
                    OrderManager.getInstance().loadPaymentMethods(null, listPaymentMethodResponse.getPaymentMethods());

                    Prefs.putBoolean("setting_show_digital_wallet", false);

                    for (PaymentMethod paymentMethod : listPaymentMethodResponse.getPaymentMethods()) {
                        if (paymentMethod.isDigitalWalletPaymentMethod()) {
                            Prefs.putBoolean("setting_show_digital_wallet", true);
                            OrderManager.getInstance().setDigitalWalletMethod(paymentMethod);
                            return false;
                        }
                    }

                }

                break;
            case 1:
                // A true result starts three follow-up requests, each given this same handler.
                // Configure device and list payment methods run on the thread pool. Ticket
                // messages go through execute, which uses AsyncTask's serial executor. The success
                // dialog appears at once, before any follow-up finishes.
                LoginCashierResponse loginResponse = (LoginCashierResponse) message.obj;
                if (loginResponse != null) {
                    if (loginResponse.isResult()) {
                        Utils.logDebug("Force Sync Successful");

                        // Configure device is sent with the current service context, the WLAN MAC
                        // address and null as its third argument.
                        ConfigureDeviceRequest configDeviceRequest = new ConfigureDeviceRequest(WaiterPadApplication.getServiceContext(), Utils.getWlanMacAddress(), null);
                        new ConfigureDeviceAsync(null, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, configDeviceRequest);

                        // Payment methods are requested for the point of sale stored under
                        // selected_point_of_sale.
                        String pointOfSaleId = Prefs.getString("selected_point_of_sale");
                        Criteria criteria = new Criteria();
                        criteria.setPointOfSaleId(pointOfSaleId);
                        ListPaymentMethodRequest orderPaymentMethodRequest = new ListPaymentMethodRequest(WaiterPadApplication.getServiceContext(), criteria);
                        new ListPaymentMethodsAsync(null, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, orderPaymentMethodRequest);

                        CommonDialog commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getSyncSuccessMessage(), null);
                        commonDialog.show();
                        GetTicketMessagesRequest getTicketMessagesRequest = OrderManager.getInstance().buildTicketMessagesRequest(null);
                        new GetTicketMessagesAsync(getActivity(), handler, true).execute(getTicketMessagesRequest);
                    } else {
                        Utils.logDebug("Force Sync Fail");
                        // On failure the error code picks the text: a connection error, an
                        // internal system error, or the generic sync-failed message for any other
                        // code. A null response shows nothing.
                        if (loginResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                            CommonDialog commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getConnectionErrorMessage(), null);
                            commonDialog.show();
                        } else if (loginResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                            CommonDialog commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInternalSystemErrorMessage(), null);
                            commonDialog.show();
                        } else {
                            CommonDialog commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getSyncFailedMessage(), null);
                            commonDialog.show();
                        }
                    }
                }


                break;

            case 17:
                // A null obj and a LogResponse whose result is not valid both show the not-sent
                // toast. Only a valid result shows the sent message.
                if (message.obj != null) {
                    LogResponse response = (LogResponse) message.obj;
                    if (response.getResult().getIsValid()) {
                        Utils.showShortToast(LanguageManager.getInstance().getLogSentMessage());

                    } else {
                        Utils.showShortToast(LanguageManager.getInstance().getLogNotSentMessage());
                    }
                } else {
                    Utils.showShortToast(LanguageManager.getInstance().getLogNotSentMessage());
                }

                break;

            case 29:
                // Uses the error title, where the other dialog cases use the alert title.
                Dialog dialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getServerErrorMessage(), null);
                dialog.show();
                break;

            default:
                // Codes without a case are ignored.
                return false;

        }
        // Every path returns false, so the Handler falls back to its own handleMessage, which does
        // nothing for a plain Handler.
        return false;
    }

    /**
     * Maps the stored language code case-insensitively to a locale name: NL to nl, FR to fr, DE to
     * de, and anything else, including an empty value, to en_US. It then reads the system
     * Configuration through reflection on ActivityManagerNative, marks it user-set, sets the
     * locale and pushes it back. Lookup and access failures propagate as checked exceptions to the
     * callers, which catch and print them. A failure of the final update is printed here, and the
     * method returns normally.
     */
    final void setAppLocale() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException {
        String language = "";
        if (Prefs.getString("selected_language").equalsIgnoreCase("NL")) {
            language = "nl";
        } else if (Prefs.getString("selected_language").equalsIgnoreCase("FR")) {
            language = "fr";
        } else if (Prefs.getString("selected_language").equalsIgnoreCase("DE")) {
            language = "de";
        } else {//always default as en_US
            language = "en_US";
        }
        Locale l = new Locale(language);

        // update the system configuration locale through reflection
        Class<?> activityManagerNative = Class.forName("android.app.ActivityManagerNative");
        Method getDefault = activityManagerNative.getMethod("getDefault");
        getDefault.setAccessible(true);

        Object amn = getDefault.invoke(activityManagerNative);
        Method getConfiguration = activityManagerNative.getMethod("getConfiguration");
        getConfiguration.setAccessible(true);
        Configuration config = (android.content.res.Configuration) getConfiguration.invoke(amn);

        // userSetLocale is looked up by name through getField, so a platform without that public
        // field throws NoSuchFieldException to the caller.
        config.getClass().getField("userSetLocale").setBoolean(config, true);
        config.locale = l;

        Method updateConfiguration = activityManagerNative.getMethod("updateConfiguration", Configuration.class);
        updateConfiguration.setAccessible(true);
        try {
            updateConfiguration.invoke(amn, config);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /*******************
     * Private Methods
     ******/
    private void loadPreferences(View v) {
        // Read the values from preferences

        boolean lockExitEnabled = Prefs.getBoolean("setting_lock_exit");
        // Copies stored values into the switches and labels, then binds every listener at the end.
        // Because the switches get their checked state before any change listener exists,
        // restoring a value does not write it back, log an event, start auto lock or open the
        // tracing dialog.
        binding.switch3.setChecked(lockExitEnabled);

        boolean autoLockEnabled = Prefs.getBoolean("setting_auto_lock");
        binding.switch1.setChecked(autoLockEnabled);

        boolean showClosingBalanceEnabled = Prefs.getBoolean("setting_show_closing_balance");
        binding.switch4.setChecked(showClosingBalanceEnabled);

        String selectedPage = "";
        selectedPage = Prefs.getString("SELECTED_PAGE");

        // An empty SELECTED_PAGE counts as the home page. A value matching none of the four pages
        // leaves the label's current text, and that text is still saved as SELECTED_PAGE_NAME.
        // updateSummaryTexts never draws this label; only this method and the navigate-to dialog
        // set it.
        if (selectedPage.equalsIgnoreCase("") || selectedPage.equalsIgnoreCase("HOME_PAGE")) {
            binding.textView5.setText(LanguageManager.getInstance().getHomePageLabel());
        } else if (selectedPage.equalsIgnoreCase("MENU_PAGE")) {
            binding.textView5.setText(LanguageManager.getInstance().getMenuPageLabel());
        } else if (selectedPage.equalsIgnoreCase("SENT_ITEM_PAGE")) {
            binding.textView5.setText(LanguageManager.getInstance().getSentItemsLabel());
        } else if (selectedPage.equalsIgnoreCase("CHECKOUT_PAGE")) {
            binding.textView5.setText(LanguageManager.getInstance().getCheckoutLabel());
        }
        Prefs.putString("SELECTED_PAGE_NAME", binding.textView5.getText().toString());


        String defaultCardMethod = "";
        defaultCardMethod = Prefs.getString("DEFAULT_CARD_METHOD");

        // An empty card method counts as manual. An unmatched value leaves the label's text in
        // place, and that text is saved as DEFAULT_CARD_METHOD_NAME.
        if (defaultCardMethod.equalsIgnoreCase("") || defaultCardMethod.equalsIgnoreCase("MANUAL_CARD_METHOD")) {
            binding.textView15.setText(LanguageManager.getInstance().getManualCardMethodLabel());
        } else if (defaultCardMethod.equalsIgnoreCase("BARCODE_CARD_METHOD")) {
            binding.textView15.setText(LanguageManager.getInstance().getBarcodeCardMethodLabel());
        } else if (defaultCardMethod.equalsIgnoreCase("NFC_CARD_METHOD")) {
            binding.textView15.setText(LanguageManager.getInstance().getNfcCardMethodLabel());
        }
        Prefs.putString("DEFAULT_CARD_METHOD_NAME", binding.textView15.getText().toString());


        boolean changePaymentAmountEnabled = Prefs.getBoolean("CHANGE_PAYMENT_AMOUNT");
        binding.switch2.setChecked(changePaymentAmountEnabled);

        boolean eventTrackingEnabled = Prefs.getBoolean("START_EVENT_TRACKING");
        binding.switch5.setChecked(eventTrackingEnabled);

        String viewMode = Prefs.getString("ARTICLE_VIEW_MODE");

        String currency = UserManager.getInstance().getAppConfig().getConfig().getCurrency();
        binding.textView1.setText(currency);

        // An empty value or the 4-column mode shows "4 " plus the columns label, and the 5-column
        // mode shows "5 ". Any other stored value falls to the list label, so unknown modes read
        // as list.
        if (viewMode.equalsIgnoreCase("") || viewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
            binding.textView7.setText("4 " + LanguageManager.getInstance().getColumnsLabel());
        } else if (viewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
            binding.textView7.setText("5 " + LanguageManager.getInstance().getColumnsLabel());
        } else {
            binding.textView7.setText(getString(R.string.article_view_mode_list));
        }
        Prefs.putString("ARTICLE_VIEW_MODE_NAME", binding.textView7.getText().toString());


        if (eventTrackingEnabled) {
            binding.textView18.setVisibility(View.GONE);
        } else {
            binding.textView18.setVisibility(View.GONE);
        }


        // Bind listeners
        bindClickListeners(v);
    }

    private void bindClickListeners(View v) {
        // Returning false leaves the touch unconsumed, so child views still handle it after the
        // keyboard is hidden.
        v.findViewById(R.id.rootLayout).setOnTouchListener((v1, event) -> {
            Utils.hideKeyboard(v1);
            return false;
        });

        //Language
        v.findViewById(R.id.languageLayout).setOnClickListener(this::showLanguageDialog);

        //menu type.
        v.findViewById(R.id.menuTypeLayout).setOnClickListener(this::showMenuTypeDialog);

        //default menu selection
        v.findViewById(R.id.defaultMenuLayout).setOnClickListener(this::showDefaultMenuSelectionDialog);

        //pos selection.
        v.findViewById(R.id.posSelectionLayout).setOnClickListener(this::showPosSelectionDialog);

        //App tracing
        binding.relativeLayoutThird.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The backward transition is applied only after the diagnostics screen has been
                // started.
                Intent myIntent = new Intent(requireActivity(), CollectDiagnosticsActivity.class);
                startActivity(myIntent);
                Global.applyBackwardTransition(requireActivity());
            }

        });

        // shareAppTracingLog returns false on every path, so the long press is reported as not
        // consumed.
        binding.relativeLayoutThird.setOnLongClickListener(v1 -> shareAppTracingLog(v1));

        //Force sync.
        v.findViewById(R.id.forceSyncLayout).setOnClickListener(this::forceSync);

        // Lock exit and auto lock use static handlers because they need only Prefs and the
        // application. The closing-balance handler logs through the activity, so it is an instance
        // method.
        binding.switch3.setOnCheckedChangeListener(GeneralSettingsFragment::onLockExitChanged);
        binding.switch1.setOnCheckedChangeListener(GeneralSettingsFragment::onAutoLockChanged);
        binding.switch4.setOnCheckedChangeListener(this::onShowClosingBalanceChanged);

        v.findViewById(R.id.digitalReceiptLayout).setOnClickListener(this::showDigitalReceiptDialog);
        v.findViewById(R.id.changePinLayout).setOnClickListener(this::showChangePinDialog);

        binding.linearLayout14.setOnClickListener(this::showNavigateToDialog);
        // Tapping a row's label calls performClick on its switch. That toggles the switch and
        // fires the same change listener as a direct tap.
        binding.textView29.setOnClickListener(this::onLockExitRowClick);
        binding.textView34.setOnClickListener(this::onAutoLockRowClick);
        binding.linearLayout6.setOnClickListener(this::showDefaultCardMethodDialog);

        // Each time the listeners are bound, selected_payment_methods is replaced with the
        // localized title of every PaymentMethods value, in declaration order.
        ArrayList<String> selectedPaymentMethods = new ArrayList<String>();
        for (PaymentMethods paymentMethod : PaymentMethods.values()) {
            selectedPaymentMethods.add((getString(paymentMethod.getTitle())));
        }
        Prefs.putList("selected_payment_methods", selectedPaymentMethods);


        v.findViewById(R.id.paymentMethodLayout).setOnClickListener(this::openPaymentMethodsScreen);
        v.findViewById(R.id.dimScreenLayout).setOnClickListener(this::openDimScreenConfiguration);

        binding.switch2.setOnCheckedChangeListener(this::onChangePaymentAmountChanged);

        binding.switch5.setOnCheckedChangeListener(this::onEventTrackingToggled);
        binding.textView26.setOnClickListener(this::onChangePaymentAmountRowClick);

        binding.linearLayout3.setOnClickListener(this::showArticleViewModeDialog);

        v.findViewById(R.id.configureLayout).setOnClickListener(this::openConfigureScreen);

    }


    /**
     * Launch the Dialog to select the language
     *
     * @param v
     */

    private void showLanguageDialog(View v) {
        // Cancelling does nothing. Choosing a language starts the translations download, then
        // saves the code and installs a new ServiceContext before the download result returns to
        // handleResponse.
        Dialog dialog = new SelectLanguageDialog(getActivity(), new SelectLanguageDialog.SelectLaguageDialogListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onLanguageSelected(String language) {

                // translations request for the selected language
                GetTranslationsRequest getTranslationsRequest = new GetTranslationsRequest();

                // The request takes the service context as it is now, before the new one below is
                // built. It therefore carries the previous context, with the new language only in
                // its criteria.
                getTranslationsRequest.setContext(WaiterPadApplication.getServiceContext());

                final GetTranslationsCriteria getTranslationsCriteria = new GetTranslationsCriteria();

                getTranslationsCriteria.setApplication("mPos");
                getTranslationsCriteria.setLanguage(language);

                getTranslationsRequest.setGetTranslationsCriteria(getTranslationsCriteria);
                new GetTranslationsAsync(getActivity(), handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getTranslationsRequest);

                // The raw choice is saved. An empty choice stays "" in Prefs while the context
                // gets EN; choosing NL stores NL in both.
                Prefs.putString("selected_language", language);
                //set the application service context with selected language.
                String iso_code = language;
                if (iso_code.equals("")) {
                    iso_code = "EN"; // Default
                }
                UUID uuid = UUID.randomUUID();
                ServiceContext context = new ServiceContext(uuid.toString(), iso_code, Prefs.getString("shopid"), Prefs.getString("ws_password"));
                WaiterPadApplication.setServiceContext(context);

                EventLogManager.getInstance(getActivity()).logEvent(6, "selected_language : " + iso_code);

                // set locale

                try {
                    // These run in order inside one try. If the first throws, the second is
                    // skipped. The tabs are built again in the new language when its texts
                    // arrive (case 26), so this fragment stays until then.
                    Utils.applySavedLanguage();
                    setAppLocale();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });
        dialog.show();
        // The dismiss listener is attached after show; onDismiss then redraws the summaries,
        // including the language name.
        dialog.setOnDismissListener(this);

    }

    private void onChangePaymentAmountChanged(CompoundButton button, boolean checked) {
        // Every toggle is saved and logged, including toggles caused by tapping the row's label.
        Prefs.putBoolean("CHANGE_PAYMENT_AMOUNT", checked);
        EventLogManager.getInstance(getActivity()).logEvent(6, "CHANGE_PAYMENT_AMOUNT : " + checked);

    }

    private void openDimScreenConfiguration(View v) {
        Intent intent = new Intent(getActivity(), DimScreenConfigurationActivity.class);
        startActivity(intent);
    }

    private void openPaymentMethodsScreen(View v) {
        Intent intent = new Intent(getActivity(), SelectPaymentMethodActivity.class);
        startActivity(intent);
    }

    private void showDefaultCardMethodDialog(View v) {
        Dialog dialog = new DefaultCardMethodDialog(getActivity(), new DefaultCardMethodDialog.SelectDefaultCardMethodListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onSelect(String defaultCardMethod) {

                // The choice is saved and logged first. updateSummaryTexts never draws the card
                // method label, so it is redrawn here with the same mapping as loadPreferences; an
                // unmatched value leaves the old text, which is still saved.
                Prefs.putString("DEFAULT_CARD_METHOD", defaultCardMethod);
                EventLogManager.getInstance(getActivity()).logEvent(6, "DEFAULT_CARD_METHOD : " + defaultCardMethod);

                if (defaultCardMethod.equalsIgnoreCase("") || defaultCardMethod.equalsIgnoreCase("MANUAL_CARD_METHOD")) {
                    binding.textView15.setText(LanguageManager.getInstance().getManualCardMethodLabel());
                } else if (defaultCardMethod.equalsIgnoreCase("BARCODE_CARD_METHOD")) {
                    binding.textView15.setText(LanguageManager.getInstance().getBarcodeCardMethodLabel());
                } else if (defaultCardMethod.equalsIgnoreCase("NFC_CARD_METHOD")) {
                    binding.textView15.setText(LanguageManager.getInstance().getNfcCardMethodLabel());
                }
                Prefs.putString("DEFAULT_CARD_METHOD_NAME", binding.textView15.getText().toString());

            }
        });

        dialog.show();
        dialog.setOnDismissListener(this);
    }

    private void onAutoLockRowClick(View v) {
        // performClick toggles the switch and fires onAutoLockChanged, so auto lock starts or
        // stops from a label tap too.
        binding.switch1.performClick();
    }

    private void onLockExitRowClick(View v) {
        binding.switch3.performClick();
    }

    private void showNavigateToDialog(View v) {
        Dialog dialog = new NavigateToDialog(getActivity(), new NavigateToDialog.NavigateToDialogListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onPageSelected(String pageName) {
                // The page is saved and read back, so the log and the label reflect the stored
                // value. updateSummaryTexts never draws this label, which is why the callback
                // redraws it.
                Prefs.putString("SELECTED_PAGE", pageName); //HOME_PAGE | MENU_PAGE | SENT_ITEM_PAGE | CHECKOUT_PAGE
                String page = Prefs.getString("SELECTED_PAGE");
                EventLogManager.getInstance(getActivity()).logEvent(6, "SELECTED_PAGE : " + page);

                String selectedPage = "";
                selectedPage = Prefs.getString("SELECTED_PAGE");

                if (selectedPage.equalsIgnoreCase("") || selectedPage.equalsIgnoreCase("HOME_PAGE")) {
                    binding.textView5.setText(LanguageManager.getInstance().getHomePageLabel());
                } else if (selectedPage.equalsIgnoreCase("MENU_PAGE")) {
                    binding.textView5.setText(LanguageManager.getInstance().getMenuLabel());
                } else if (selectedPage.equalsIgnoreCase("SENT_ITEM_PAGE")) {
                    binding.textView5.setText(LanguageManager.getInstance().getSentItemsLabel());
                } else if (selectedPage.equalsIgnoreCase("CHECKOUT_PAGE")) {
                    binding.textView5.setText(LanguageManager.getInstance().getCheckoutLabel());
                }
                Prefs.putString("SELECTED_PAGE_NAME", binding.textView5.getText().toString());


            }
        });
        dialog.show();
        dialog.setOnDismissListener(this);
    }

    private void showChangePinDialog(View v) {
        // This dialog gets no dismiss listener, so closing it does not redraw the summaries.
        Dialog dialog = new ChangePinDialog(getActivity());
        dialog.show();
    }

    private void showDigitalReceiptDialog(View v) {
        Dialog dialog = new DigitalReceiptDialog(getActivity(), new DigitalReceiptDialog.DigitalReceiptDialogListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onSelect(String mode) {
                // An empty mode is saved as ALWAYS, and the read-back defaults to ALWAYS if the
                // key is missing. NEVER and ASK pick their own labels; any other value leaves the
                // label as it was, and that text is saved.
                Prefs.putString("selected_digital_receipt_mode", (mode.equals("") ? DigitalReceiptMode.ALWAYS.toString() : mode));//ALWAYS | NEVER |  ASK
                String savedMode = Prefs.getStringOrDefault("selected_digital_receipt_mode", "ALWAYS");
                if (savedMode.equalsIgnoreCase("") || savedMode.equalsIgnoreCase(DigitalReceiptMode.ALWAYS.toString())) {
                    binding.textView3.setText(getResources().getText(R.string.digital_receipt_always));
                } else if (savedMode.equalsIgnoreCase(DigitalReceiptMode.NEVER.toString())) {
                    binding.textView3.setText(getResources().getText(R.string.digital_receipt_never));
                } else if (savedMode.equalsIgnoreCase(DigitalReceiptMode.ASK.toString())) {
                    binding.textView3.setText(getResources().getText(R.string.digital_receipt_ask));
                }
                Prefs.putString("selected_digital_receipt_mode_name", binding.textView3.getText().toString());

            }
        });
        dialog.show();
        dialog.setOnDismissListener(this);
    }

    private void forceSync(View v) {
        // call the force sync web service
        String brand_name = UserManager.getInstance().getEmployeePin();
        String selected_point_of_sale = Prefs.getString("selected_point_of_sale");
        String selected_cashier = Prefs.getString("selected_cashier");
        String selected_sales_zone_id = Prefs.getString("selected_sales_zone");
        LoginCashierRequest request = UserManager.getInstance().createLoginRequestWithPos(brand_name, selected_point_of_sale, selected_cashier, selected_sales_zone_id);

        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            CommonDialog commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoInternetMessage(), null);
            commonDialog.show();
        } else {
            // The task gets the activity and the shared handler. Its login response is handled in
            // handleResponse, which starts the follow-up requests on success.
            loginCashierTask = new LoginCashierAsync(getActivity(), handler, false);
            loginCashierTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,request);
        }
    }

    private boolean shareAppTracingLog(View v) {

        // An empty stored path stops here. Past this check the path itself is not used; the file
        // opened is the one FileCreator returns for the fixed name _app_tracing.txt.
        if (Prefs.getString("event_log_file_path").isEmpty()) {
            return false;
        }

        File filePath = FileCreator.getFile(requireActivity(), "_" + "app_tracing" + ".txt");

        // getUriForFile needs a FileProvider whose authority is the package name plus .provider
        // and whose paths cover this file; otherwise it throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getApplicationContext().getPackageName() + ".provider", filePath);

        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
        shareIntent.setData(fileUri);
        // The read grant lets the receiving viewer open the content URI without its own file
        // access.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Checking for a handling activity first avoids ActivityNotFoundException. When no app can
        // open the file, a long toast says so.
        if (shareIntent.resolveActivityInfo(requireActivity().getPackageManager(), 0) != null) {
            startActivity(shareIntent);
        } else {
            Utils.showLongToast(getString(R.string.no_app_to_open_file));
        }

        return false;
    }

    private void openConfigureScreen(View v) {
        Intent myIntent = new Intent(getActivity(), ConfigureActivity.class);
        myIntent.putExtra("from", "side_setting");
        startActivity(myIntent);
        Global.applyBackwardTransition(getActivity());

    }

    private void showArticleViewModeDialog(View v) {
        Dialog dialog = new SelectArticleViewModeDialog(getActivity(), new SelectArticleViewModeDialog.SelectArticleViewModeListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onArticleViewModeSelected(String viewMode) {
                // The mode is saved first. updateSummaryTexts never draws this label, so it is
                // redrawn here with the same mapping as loadPreferences, and its text is saved as
                // ARTICLE_VIEW_MODE_NAME.
                Prefs.putString("ARTICLE_VIEW_MODE", viewMode);
                if (viewMode.equalsIgnoreCase("") || viewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {

                    binding.textView7.setText("4 " + LanguageManager.getInstance().getColumnsLabel());

                } else if (viewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
                    binding.textView7.setText("5 " + LanguageManager.getInstance().getColumnsLabel());

                } else {
                    binding.textView7.setText(getString(R.string.article_view_mode_list));
                }
                Prefs.putString("ARTICLE_VIEW_MODE_NAME", binding.textView7.getText().toString());

            }
        });
        dialog.show();
        dialog.setOnDismissListener(this);
    }


    private void onChangePaymentAmountRowClick(View v) {
        binding.switch2.performClick();

    }

    /**
     * Enable or disable app tracing.
     */
    private void onEventTrackingToggled(CompoundButton buttonView, boolean isChecked) {

        // If tracking is enabled
        if (isChecked) {

            // Ask user for permission to start app tracing
            new ShowAppTracingDialog(getContext(), false, new ShowAppTracingDialog.ShowAppTracingDialogListener() {
                // Turning tracking on only asks for confirmation. Nothing is saved or started
                // until the user picks a button in the dialog.
                @Override
                public void onSecondaryClick() {
                    // Confirming saves the flag before starting tracking, then schedules the
                    // tracing alarm.
                    Prefs.putBoolean("START_EVENT_TRACKING", true);
                    binding.textView18.setVisibility(View.GONE);
                    EventLogManager.getInstance(getActivity()).startTracking();

                    uploadFilesManager.scheduleTracingAlarm();
                }

                @Override
                public void onPrimaryClick() {
                    // Uncheck the tracking button if the user did not confirm
                    binding.switch5.setChecked(false);

                    // The setChecked(false) above changes the switch, which re-enters this
                    // listener with false. The off branch therefore runs as well, uploading
                    // diagnostics, saving false and stopping tracking, before this line saves
                    // false again.
                    Prefs.putBoolean("START_EVENT_TRACKING", false);
                    binding.textView18.setVisibility(View.GONE);
                }
            }).show();
        }
        else {

            // Switching off uploads diagnostics first, then saves the flag and stops tracking.
            binding.textView18.setVisibility(View.GONE);

            uploadFilesManager.uploadDiagnostics();

            Prefs.putBoolean("START_EVENT_TRACKING", false);
            EventLogManager.getInstance(getActivity()).stopTracking();
        }
    }


    /**
     * Redraws the summary labels from Prefs, LanguageManager, MenuManager and UserManager, and
     * saves many of the shown texts back under *_name keys. It runs on every resume and after each
     * registered dialog closes, so those dialogs' choices must already be in Prefs by then. The
     * page, card method and article view mode labels are not drawn here.
     */
    private void updateSummaryTexts() {

        binding.textView28.setText(LanguageManager.getInstance().getTextView28Label());
        binding.textView23.setText(LanguageManager.getInstance().getTextView23Label());
        binding.textView31.setText(LanguageManager.getInstance().getTextView31Label());
        binding.textView30.setText(LanguageManager.getInstance().getTextView30Label());
        binding.textView35.setText(LanguageManager.getInstance().getTextView35Label());

        binding.textView29.setText(LanguageManager.getInstance().getLockExitLabel());
        binding.textView34.setText(LanguageManager.getInstance().getAutoLockLabel());

        binding.textView32.setText(LanguageManager.getInstance().getTextView32Label());
        binding.textView25.setText(LanguageManager.getInstance().getTextView25Label());
        binding.textView8.setText(LanguageManager.getInstance().getTextView8Label());
        binding.textView10.setText(LanguageManager.getInstance().getTextView10Label());
        binding.textView38.setText(LanguageManager.getInstance().getTextView38Label());
        binding.textView6.setText(LanguageManager.getInstance().getTextView6Label());
        binding.textView36.setText(LanguageManager.getInstance().getTextView36Label());
        binding.textView27.setText(LanguageManager.getInstance().getTextView27Label());
        binding.textView26.setText(LanguageManager.getInstance().getChangePaymentAmountLabel());

        String selectedLanguage = Prefs.getString("selected_language");
        // Empty or EN shows English. NL and FR use LanguageManager labels, and DE uses a string
        // resource. Any other code leaves the label unchanged, and that text is saved.
        if (selectedLanguage.equalsIgnoreCase("") || selectedLanguage.equalsIgnoreCase("EN")) {
            binding.textView11.setText(LanguageManager.getInstance().getEnglishLabel());
        } else if (selectedLanguage.equalsIgnoreCase("NL")) {
            binding.textView11.setText(LanguageManager.getInstance().getDutchLabel());

        } else if (selectedLanguage.equalsIgnoreCase("FR")) {
            binding.textView11.setText(LanguageManager.getInstance().getFrenchLabel());
        } else if (selectedLanguage.equalsIgnoreCase("DE")) {
            binding.textView11.setText(WaiterPadApplication.getAppContext().getResources().getString(R.string.language_german));
        }
        Prefs.putString("selected_language_name", binding.textView11.getText().toString());

        String selectedDigitalReceiptMode = Prefs.getStringOrDefault("selected_digital_receipt_mode", "ALWAYS");
        if (selectedDigitalReceiptMode.equalsIgnoreCase("") || selectedDigitalReceiptMode.equalsIgnoreCase(DigitalReceiptMode.ALWAYS.toString())) {
            binding.textView3.setText(WaiterPadApplication.getAppContext().getResources().getString(R.string.digital_receipt_always));
        } else if (selectedDigitalReceiptMode.equalsIgnoreCase(DigitalReceiptMode.NEVER.toString())) {
            binding.textView3.setText(WaiterPadApplication.getAppContext().getResources().getString(R.string.digital_receipt_never));

        } else if (selectedDigitalReceiptMode.equalsIgnoreCase(DigitalReceiptMode.ASK.toString())) {
            binding.textView3.setText(WaiterPadApplication.getAppContext().getResources().getString(R.string.digital_receipt_ask));

        }
        Prefs.putString("selected_digital_receipt_mode_name", binding.textView3.getText().toString());

        ArrayList<MenuGridItem> menuList = MenuManager.getInstance().getMainCategoryItems();
        // Main categories are sorted by name, so the joined text follows name order rather than
        // the stored id order. Example: stored ids for Food and Drinks give "Drinks, Food, ",
        // which the trim below cuts to "Drinks, Food". No match leaves an empty string.
        Collections.sort(menuList, (item1, item2) -> item1.getName().compareTo(item2.getName()));
        ArrayList<String> idList = Prefs.getList("setting_default_menu");
        String selectedMenu = "";
        for (int i = 0; i < menuList.size(); i++) {
            if (idList.contains(menuList.get(i).getId())) {
                selectedMenu += menuList.get(i).getName() + ", ";
            }
        }
        if (selectedMenu.length() > 0) {
            selectedMenu = selectedMenu.substring(0, selectedMenu.length() - 2);
        }
        binding.textView12.setText(selectedMenu);
        Prefs.putString("setting_default_menu_name", selectedMenu);


        String selectedSalesZoneId = Prefs.getString("selected_sales_zone");
        String selectedPointOfSaleId = Prefs.getString("selected_point_of_sale");

        SalesZoneCollection salesZoneCollection = UserManager.getInstance().findSalesZone(selectedSalesZoneId);
        PointOfSaleCollection pointOfSaleCollection = UserManager.getInstance().findPointOfSale(selectedPointOfSaleId);
        // The "zone > point of sale" label is set only when both stored ids resolve; otherwise the
        // previous text stays.
        if (salesZoneCollection != null && pointOfSaleCollection != null) {
            String salesZoneName = salesZoneCollection.getName();
            String pointOfSaleName = pointOfSaleCollection.getName();
            binding.textView14.setText(salesZoneName + " > " + pointOfSaleName);

        }


        String selectedMenuType = Prefs.getString("setting_menu_type");
        // Empty and grid_without_price both show the grid label. Any value other than list,
        // list_with_price or those two shows the grid-with-price label.
        switch (selectedMenuType) {
            case "list":
                binding.textView13.setText(LanguageManager.getInstance().getListMenuTypeLabel());
                break;
            case "list_with_price":
                binding.textView13.setText(LanguageManager.getInstance().getListWithPriceMenuTypeLabel());
                break;
            case "":
            case "grid_without_price":
                binding.textView13.setText(LanguageManager.getInstance().getGridMenuTypeLabel());
                break;
            default:
                binding.textView13.setText(LanguageManager.getInstance().getGridWithPriceMenuTypeLabel());
                break;
        }
        Prefs.putString("setting_menu_type_name", binding.textView13.getText().toString());

        binding.textView22.setText(LanguageManager.getInstance().getTextView22Label());
        String serverPath = Prefs.getString("web_base_url");
        binding.textView9.setText(serverPath);
        String shopId = Prefs.getString("shopid");
        binding.textView17.setText(shopId);

        // Looks up the stored default payment method id and shows its localized title.
        String defaultPaymentMethod = WaiterPadApplication.getStringResource(PaymentMethods.Companion.findById(Prefs.getInt("default_payment_method")).getTitle());
        binding.textView4.setText(defaultPaymentMethod);
        Prefs.putString("default_payment_method_name", defaultPaymentMethod);

        // When no timeout is stored, NEVER's id is used.
        String defaultScreenTimeout = WaiterPadApplication.getStringResource(ScreenTimeOut.Companion.findById(Prefs.getIntOrDefault("default_screen_timeout", ScreenTimeOut.NEVER.getId())).getTitle());
        binding.textView2.setText(defaultScreenTimeout);
        Prefs.putString("default_screen_timeout_name", defaultScreenTimeout);

    }

    /**
     * Disable some settings when common setting enabled
     */
    private void disableCommonSettingViews(View v) {

        // Stays false when the app config or its inner config is missing, so every row stays
        // enabled.
        boolean commonSettingEnabled = false;

        if (UserManager.getInstance().getAppConfig() != null && ((UserManager.getInstance().getAppConfig().getConfig() != null))) {
            commonSettingEnabled = UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();
        }


        // setEnabled(false) stops taps on each listed view from reaching its click listener. It
        // does not disable that view's children.
        if (commonSettingEnabled) {
            v.findViewById(R.id.languageLayout).setEnabled(false);
            v.findViewById(R.id.defaultMenuLayout).setEnabled(false);
            v.findViewById(R.id.menuTypeLayout).setEnabled(false);
            v.findViewById(R.id.digitalReceiptRow).setEnabled(false);

            v.findViewById(R.id.selectPageLayout).setEnabled(false);
            v.findViewById(R.id.defaultCardMethodLayout).setEnabled(false);
            v.findViewById(R.id.eventTrackingLayout).setEnabled(false);
            v.findViewById(R.id.articleViewModeLayout).setEnabled(false);
            v.findViewById(R.id.paymentAmountChangeLayout).setEnabled(false);
            v.findViewById(R.id.amountFormatLayout).setEnabled(false);
            v.findViewById(R.id.paymentMethodLayout).setEnabled(false);

            v.findViewById(R.id.changePinLayout).setEnabled(false);
            v.findViewById(R.id.configureRow).setEnabled(false);

            v.findViewById(R.id.spCodeLayout).setEnabled(false);
            v.findViewById(R.id.countryCodeLayout).setEnabled(false);

        }
    }

    /*******************
     * Life cycle
     * Events
     ******/
    @Override
    public void onResume() {
        super.onResume();
        // The screen name is registered before the summaries are redrawn. Values changed while
        // another screen was on top are therefore shown again when this screen returns.
        WaiterPadApplication.getInstance().setCurrentScreen(this.getClass().getSimpleName(), getActivity());
        updateSummaryTexts();

        if (Prefs.getBooleanOrDefault("START_EVENT_TRACKING", false)) {
            binding.textView18.setVisibility(View.GONE);
        } else {
            binding.textView18.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Logs the leave event with this class's name, pairing it with the event logged in
        // onCreateView.
        EventLogManager.getInstance(getActivity()).logEvent(10, GeneralSettingsFragment.class.getSimpleName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Shared by every dialog that registered this fragment. It redraws all summaries whichever
        // dialog closed, and whether it was confirmed or cancelled.
        updateSummaryTexts();
    }

    /**
     * Checking saves true and starts auto lock, tagged with SettingsActivity's simple name.
     * Unchecking saves false and stops it.
     */
    private static void onAutoLockChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Prefs.putBoolean("setting_auto_lock", true);

            WaiterPadApplication.getInstance().startAutoLock(SettingsActivity.class.getSimpleName());

        } else {
            Prefs.putBoolean("setting_auto_lock", false);

            WaiterPadApplication.getInstance().stopAutoLock();

        }
    }

    private static void onLockExitChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the value is saved; unlike the other toggles, nothing is logged.
        Prefs.putBoolean("setting_lock_exit", isChecked);
    }

    private void onShowClosingBalanceChanged(CompoundButton buttonView, boolean isChecked) {
        Prefs.putBoolean("setting_show_closing_balance", isChecked);
        // Logs each change with the new value after saving it.
        EventLogManager.getInstance(getActivity()).logEvent(6, "setting_show_closing_balance : " + isChecked);
    }

    /**
     * Launch the Dialog to select the menu type
     *
     * @param v
     */
    private void showMenuTypeDialog(View v) {
        // No callback is passed. The shown label changes only through onDismiss, which reads
        // setting_menu_type from Prefs.
        Dialog dialog = new SelectMenuTypeDialog(getActivity());
        dialog.show();
        dialog.setOnDismissListener(this);
    }

    /**
     * Launch the Dialog to select the default menu
     *
     * @param v
     */
    private void showDefaultMenuSelectionDialog(View v) {
        // No callback is passed. onDismiss redraws the default menu label from
        // setting_default_menu.
        Dialog dialog = new SelectDefaultMenuSelectionDialog(getActivity());
        dialog.show();
        dialog.setOnDismissListener(this);
    }

    private void showPosSelectionDialog(View v) {
        // No callback is passed. onDismiss redraws the zone and point-of-sale label from the
        // stored ids.
        Dialog dialog = new SelectPosSelectionDialog(getActivity());
        dialog.show();
        dialog.setOnDismissListener(this);
    }

}
