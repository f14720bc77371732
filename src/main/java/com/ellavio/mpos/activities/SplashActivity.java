/*
 * Decides at launch whether the app goes to ConfigureActivity or LoginActivity, and prepares
 * preferences and remote settings along the way. onCreate seeds default preferences, starts a
 * Remote Config fetch and the log upload service, then takes one of two paths. When a base URL is
 * stored and the first-time-connected flag is set, it requests configurations in the background,
 * and messageHandler chains device configuration, payment methods and language handling from the
 * replies. Otherwise a thread waits splashDelay and then picks the next screen on the UI thread.
 * messageHandler receives every reply from the background tasks started here.
 */
package com.ellavio.mpos.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.ConfigureDeviceAsync;
import com.ellavio.mpos.asynctasks.GetJSONContextAsync;
import com.ellavio.mpos.asynctasks.ListPaymentMethodsAsync;
import com.ellavio.mpos.asynctasks.UploadLogsService;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.AppConfig;
import com.ellavio.mpos.entities.ApplicationConfiguration;
import com.ellavio.mpos.entities.Criteria;
import com.ellavio.mpos.entities.Language;
import com.ellavio.mpos.entities.ListPaymentMethodResponse;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.entities.PaymentTerminals;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.reqres.ConfigureDeviceRequest;
import com.ellavio.mpos.entities.reqres.ConfigureDeviceResponse;
import com.ellavio.mpos.entities.reqres.ListPaymentMethodRequest;
import com.ellavio.mpos.entities.reqres.LoadConfigurationsRequest;
import com.ellavio.mpos.entities.reqres.LoadConfigurationsResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ServiceUrlManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.ConfigDeserializer;
import com.ellavio.mpos.utils.FileCreator;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.XML;

/*
Validates whether the application was already started before or if
is the first application execution (first screen).
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds the fallback thread sleeps before choosing the next screen; 2000 keeps the
     * splash visible for two seconds when no configuration request is made.
     */
    private final int splashDelay = 2000;
    /**
     * Created in onCreate before any background task is given it, so every task started here has a
     * non-null handler to reply to.
     */
    private Handler messageHandler;
    private String webBaseUrl;
    /**
     * Read once in onCreate; the delayed runnable reads this field rather than the preference, so
     * a change to the preference during the delay is not seen there.
     */
    private boolean firstTimeConnected;
    /**
     * Obtained when the activity is constructed; onCreate configures and fetches it, and
     * onRemoteConfigFetched reads the fetched value from it.
     */
    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();


    /**
     * Moves every String preference to the putString store under its own key, then removes the
     * original entry. The entry whose key equals Prefs.deriveKey (ignoring case) and all
     * non-String values stay where they are. The base URL is read only after the loop, so the
     * value just written by putString is the one used.
     */
    private void applyStoredPreferences() {
        // Example: with entries {web_base_url="abc", count=3} and a derived key equal to neither,
        // only web_base_url is moved; count stays because it is not a String.
        Map<String, ?> allPrefs = Prefs.getAll();
        for (String key : allPrefs.keySet()) {
            Object pref = allPrefs.get(key);
            String defaultKey;
            try {
                // The derived key is recomputed on each iteration; any failure becomes an
                // IllegalStateException, which stops the migration partway and propagates to the
                // caller on the UI thread.
                defaultKey = Prefs.deriveKey(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (pref instanceof String && !key.equalsIgnoreCase(defaultKey)) {
                Prefs.putString(key, String.valueOf(pref));
                // The value is written under putString before the original entry is removed.
                Prefs.removePref(key);
            }

        }

        ServiceUrlManager.getInstance().setBaseUrl(Prefs.getString("web_base_url"));
    }

    /**
     * The tracing password is stored only when the fetch succeeded; otherwise the stored value is left
     * unchanged.
     */
    private void onRemoteConfigFetched(Task<?> task) {
        if (task.isSuccessful()) {
            Prefs.putString("RCX_MPOS_HTTP_TRACING_PASSWORD", remoteConfig.getString("RCX_MPOS_HTTP_TRACING_PASSWORD"));
        }
    }

    /**
     * Appends the raw configuration text, preceded by a newline, to _app_config.txt, so each load
     * adds to the file instead of replacing it; an IOException is only printed and the caller
     * continues.
     */
    private void saveAppConfigToFile(String configuration) {
        File myInternalFile = FileCreator.createFile(this, "_app_config.txt");
        try (FileOutputStream fos = new FileOutputStream(myInternalFile, true);
             OutputStreamWriter writer = new OutputStreamWriter(fos)) {
            writer.append("\n");
            writer.append(configuration);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupFullScreen(this, true);
        setContentView(R.layout.activity_splash);

        // A 10-second minimum interval lets each launch fetch from the server unless the last
        // fetch was less than 10 seconds ago.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10L).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // Until fetched values are activated, getString returns the defaults from this XML
        // resource.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        SplashActivity splashActivity = this;
        // The listener is bound to this activity, so it is removed if the activity stops before
        // the fetch completes and the password is then not stored.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> splashActivity.onRemoteConfigFetched(task));
        // Each start sends today's log to the server (nothing is sent when there is none).
        startService(new Intent(this, UploadLogsService.class));


        // Restores a language saved in session storage; when none is saved, LanguageManager keeps
        // its current language.
        Language language = WaiterPadApplication.getInstance().getSessionStorage().getObject("LANGUAGE_CLASS", Language.class);
        if (language != null) {
            LanguageManager.getInstance().setLanguage(language);
        }

        // An empty value counts as unset and is replaced by the grid_without_price default.
        if (Prefs.getString("setting_menu_type").equals("")) {
            Prefs.putString("setting_menu_type", "grid_without_price");
        }

        // CHANGE_PAYMENT_AMOUNT marks that first-run defaults were written; all three flags are
        // set together only while it is absent, so later user changes to any of them are kept.
        if (!Prefs.contains("CHANGE_PAYMENT_AMOUNT")) {
            Prefs.putBoolean("CHANGE_PAYMENT_AMOUNT", true);
            Prefs.putBoolean("article_show_camera", true);
            Prefs.putBoolean("setting_lock_exit", true);
        }


        // The two first-launch flags are set only when web_base_url fails both checks; a launch
        // with any stored URL leaves them as they are.
        if (!Prefs.hasNonEmptyValue("web_base_url") && !Prefs.contains("web_base_url")) {
            Prefs.putBoolean("first_time_launch", true);
            Prefs.putBoolean("display_all", true);
        }

        if (!Prefs.hasNonEmptyValue("room_or_status")) {
            Prefs.putString("room_or_status", "room");
        }

        // The no-argument Handler binds to the looper of the thread running onCreate, the UI
        // thread, so every case below may show dialogs and start activities.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Several cases fall through: 11 into 26, 26 into 27, 27 into 12 and 12 into 39,
                // so each of them ends in the navigation decision of case 39; 226 falls into 227.
                switch (msg.what) {
                    case 38: // configurations loaded
                        LoadConfigurationsResponse response = (LoadConfigurationsResponse) msg.obj;
                        // An empty configuration list leaves the activity on the splash screen
                        // with no dialog and no further request.
                        if (response.getApplicationConfigurations().size() > 0) {
                            // Only the first configuration in the list is used.
                            ApplicationConfiguration applicationConfiguration = response.getApplicationConfigurations().get(0);
                            String configuration = applicationConfiguration.getConfiguration();
                            saveAppConfigToFile(configuration);
                            AppConfig appConfig = null;
                            try {
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapter(AppConfig.class, new ConfigDeserializer())
                                        .create();
                                // The configuration arrives as XML. It is converted to JSON with
                                // org.json and then mapped to AppConfig through
                                // ConfigDeserializer, and any exception leaves appConfig null.
                                appConfig = gson.fromJson(XML.toJSONObject(configuration).toString(), AppConfig.class);
                                Log.e("TAG", "handleMessage: "+appConfig.getConfig() );
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // When parsing failed above, a dialog is shown and nothing else runs.
                            if (appConfig == null) {
                                new CommonDialog(SplashActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getConfigurationNotFound(), null).show();
                                break;
                            }
                            // The currency from the configuration becomes the LanguageManager
                            // suffix.
                            LanguageManager.getInstance().setSuffix(Objects.requireNonNull(appConfig).getConfig().getCurrency());

                            UserManager.getInstance().setAppConfig(appConfig);

                            UserManager.getInstance().getAppConfig().setConfig(appConfig.getConfig());
                            UserManager.getInstance().getAppConfig().getConfig().setNFCScanType(appConfig.getConfig().getNFCScanType());
                            // The terminal preference defaults to INGENICO when unset. A stored
                            // ADYEN choice is reset to INGENICO when the config has no Adyen data
                            // or no Adyen terminal, and the first test keeps the second from
                            // reading a null object.
                            final int pos = Prefs.getIntOrDefault("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
                            if (pos == PaymentTerminals.ADYEN.getValue() && appConfig.getConfig().getCommonSetting().getAdyenData() == null) {
                                Prefs.putInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
                            } else if (pos == PaymentTerminals.ADYEN.getValue() && appConfig.getConfig().getCommonSetting().getAdyenData().getAdyenTerminal() == null) {
                                Prefs.putInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
                            }
                            // The device is identified to the server by its WLAN MAC address.
                            ConfigureDeviceRequest configureDeviceRequest = new ConfigureDeviceRequest(WaiterPadApplication.getRequestContext(), Utils.getWlanMacAddress(), null);
                            String pointOfSaleId = Prefs.getString("selected_point_of_sale");

                            Criteria criteria = new Criteria();
                            criteria.setPointOfSaleId(pointOfSaleId);
                            ListPaymentMethodRequest pReq = new ListPaymentMethodRequest(WaiterPadApplication.getRequestContext(), criteria);
                            // Both requests run in parallel on the thread pool and reply to
                            // messageHandler independently, so cases 11 and 227 may arrive in
                            // either order.
                            if (NetworkManager.getInstance().isNetworkAvailable()) {
                                new ConfigureDeviceAsync(null, messageHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, configureDeviceRequest);
                                new ListPaymentMethodsAsync(null, messageHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pReq);
                            } else {
                                // The isFinishing check keeps a dialog from being shown for an
                                // activity that is already closing.
                                if (!isFinishing()) {
                                    new CommonDialog(SplashActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                                }
                            }

                        }
                        break;

                    case 100: // configurations could not be loaded
                        // Shows an alert and stays on the splash screen.
                        new CommonDialog(SplashActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getConfigurationNotFound(), null).show();
                        break;

                    case 11: // device configured

                        final ConfigureDeviceResponse configureDeviceResponse = (ConfigureDeviceResponse) msg.obj;
                        // A null or unsuccessful response still goes on to the language and
                        // navigation steps below; only storing the device data is skipped.
                        if (configureDeviceResponse != null && configureDeviceResponse.getResult()) {
                            // The device data is kept as JSON under configure_device.
                            Prefs.putString("configure_device", new Gson().toJson(configureDeviceResponse.getData()));
                            final String defaultCustomerId = configureDeviceResponse.getData().getDefaultCustomerId();
                            OrderManager.getInstance().loadPaymentMethods(configureDeviceResponse.getData().getMobilePaymentMethods(), null);

                            // The wallet flag is cleared and then set again by the first
                            // digital-wallet method in the list, which also becomes OrderManager's
                            // wallet method.
                            Prefs.putBoolean("setting_show_digital_wallet", false);
                            for (PaymentMethod method : configureDeviceResponse.getData().getPaymentMethods()) {
                                if (method.isDigitalWalletPaymentMethod()) {
                                    Prefs.putBoolean("setting_show_digital_wallet", true);
                                    OrderManager.getInstance().setDigitalWalletMethod(method);
                                    break;
                                }
                            }

                            OrderManager.getInstance().setDefaultCustomerId(defaultCustomerId);
                        }

                        // Case 11 only follows a request sent from case 38, after the app config
                        // was set there, so this read finds it.
                        boolean isCommonSettingEnable = UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();
                        // The request language is changed when no ISO code is known yet, or when
                        // the common setting is enabled, in which case the language comes from the
                        // config.
                        if (!LanguageManager.getInstance().hasIsoCode() || isCommonSettingEnable) {
                            applyLanguage(isCommonSettingEnable);
                        }
                        // falls through

                    case 26: // languages loaded
                        Utils.logDebug("GET_LANGUAGES_SUCCESSFULL");
                        // When this case is reached by falling through from case 11, msg.obj is a
                        // ConfigureDeviceResponse, so this block is skipped.
                        if (msg.obj instanceof Language) {
                            Language result = (Language) msg.obj;
                            if (result != null && result.getIsoCode() != null) {

                                // The stored language is LanguageManager's current ISO code, not
                                // the code in result; result only decides whether the update
                                // happens.
                                Prefs.putString("selected_language", LanguageManager.getInstance().getIsoCode());

                                String newLanguage = Prefs.getString("selected_language");
                                if (newLanguage.equals("")) {
                                    newLanguage = "EN";
                                }
                                // A new ServiceContext with a random UUID replaces the one built
                                // in onCreate, which had a null id; EN is used when no language is
                                // stored.
                                WaiterPadApplication.setServiceContext(new ServiceContext(UUID.randomUUID().toString(), newLanguage, Prefs.getString("shopid"), Prefs.getString("ws_password")));

                            }

                        }
                        // falls through
                    case 27:
                        // This debug line also runs for every case above it, because each one
                        // falls through.
                        Utils.logDebug("GET_LANGUAGES_FAIL");
                        // falls through
                    case 12:
                        Utils.logDebug("CONFIG_FAIL");
                        // falls through
                    case 39:
                        // An empty getString value is checked again with getStringOrEmpty. Only
                        // if both are empty does the app go to ConfigureActivity; otherwise stored
                        // preferences are migrated and the app goes to login.
                        if (Prefs.getString("web_base_url").equals("")) {
                            if (Prefs.getStringOrEmpty("web_base_url").equals("")) {
                                Intent intentHome = new Intent(SplashActivity.this, ConfigureActivity.class);
                                intentHome.putExtra("from", "splash");
                                startActivity(intentHome);
                                finish();
                                Global.applyBackwardTransition(SplashActivity.this);
                            } else {
                                // Preferences are migrated first, so the language and service
                                // context read next see the moved values.
                                applyStoredPreferences();

                                String newLanguage = Prefs.getString("selected_language");
                                if (newLanguage.equals("")) {
                                    newLanguage = "EN";
                                }
                                WaiterPadApplication.setServiceContext(new ServiceContext(UUID.randomUUID().toString(), newLanguage, Prefs.getString("shopid"), Prefs.getString("ws_password")));
                                
                                Intent intentHome = new Intent(SplashActivity.this, LoginActivity.class);
                                startActivity(intentHome);
                                finish();
                                Global.applyBackwardTransition(SplashActivity.this);
                            }
                        } else {
                            // With a stored URL, no migration runs; only the service context is
                            // rebuilt before going to login.
                            String newLanguage = Prefs.getString("selected_language");
                            if (newLanguage.equals("")) {
                                newLanguage = "EN";
                            }
                            WaiterPadApplication.setServiceContext(new ServiceContext(UUID.randomUUID().toString(), newLanguage, Prefs.getString("shopid"), Prefs.getString("ws_password")));

                            Intent intentHome = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intentHome);
                            finish();
                            Global.applyBackwardTransition(SplashActivity.this);
                        }
                        break;

                    case 226:
                        Utils.logDebug("LIST_PAYMENT_METHOD_FAIL");
                        // falls through
                    case 227: // payment methods loaded
                        // A null payload leaves the terminal methods and the wallet flag
                        // untouched, whether the case was 226 or 227.
                        ListPaymentMethodResponse listPaymentMethodResponse = (ListPaymentMethodResponse) msg.obj;
                        if (listPaymentMethodResponse != null) {

                            // Terminal methods are cleared before loading, so the loaded list
                            // starts from empty.
                            OrderManager.getInstance().clearTerminalMethods();
                            OrderManager.getInstance().loadPaymentMethods(null, listPaymentMethodResponse.getPaymentMethods());

                            // The wallet flag depends only on this reply's list and is reset
                            // before the search, overriding what case 11 set.
                            Prefs.putBoolean("setting_show_digital_wallet", false);
                            for (PaymentMethod method : listPaymentMethodResponse.getPaymentMethods()) {
                                if (method.isDigitalWalletPaymentMethod()) {
                                    Prefs.putBoolean("setting_show_digital_wallet", true);
                                    OrderManager.getInstance().setDigitalWalletMethod(method);
                                    break;
                                }
                            }
                        }
                        break;
                }
            }
        };

        // Both values are read once here; configurations are requested only when the URL is
        // non-empty and the first-time-connected flag is set.
        webBaseUrl = Prefs.getString("web_base_url");
        firstTimeConnected = Prefs.getBoolean("is_first_time_connected");
        // Any earlier user state is cleared before case 38 sets a new app config.
        UserManager.getInstance().reset();
        if (!webBaseUrl.equals("") && firstTimeConnected) {
            // The stored URL becomes the service base URL before any request is sent.
            ServiceUrlManager.getInstance().setBaseUrl(webBaseUrl);
            String newLanguage = Prefs.getString("selected_language");
            if (newLanguage.equals("")) {
                newLanguage = "EN";
            }
            WaiterPadApplication.setServiceContext(new ServiceContext(null, newLanguage, Prefs.getString("shopid"), Prefs.getString("ws_password")));
            LoadConfigurationsRequest getJSONContextRequest = new LoadConfigurationsRequest(WaiterPadApplication.getRequestContext());
            if (NetworkManager.getInstance().isNetworkAvailable()) {
                // Unlike the tasks in case 38, this task runs through plain execute; its reply
                // arrives at messageHandler.
                new GetJSONContextAsync(messageHandler).execute(getJSONContextRequest);
            } else {
                // Without a network only a dialog is shown, and since back is ignored the activity
                // stays on the splash screen.
                new CommonDialog(SplashActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
            }


            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("Language", newLanguage);
        } else {

            // Otherwise a separate thread sleeps for splashDelay, so the UI thread is not blocked,
            // then hands navigation back to the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(splashDelay);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The URL is read again after the delay. ConfigureActivity is
                                // chosen when it is empty or when the device is not marked
                                // first-time-connected, even if a URL is stored.
                                webBaseUrl = Prefs.getStringOrEmpty("web_base_url");
                                if (webBaseUrl.equals("") || !firstTimeConnected) {
                                    Intent intentHome = new Intent(SplashActivity.this, ConfigureActivity.class);
                                    intentHome.putExtra("from", "splash");
                                    startActivity(intentHome);
                                    finish();
                                    Global.applyBackwardTransition(SplashActivity.this);
                                } else {
                                    applyStoredPreferences();
                                    Intent intentHome = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(intentHome);
                                    finish();
                                    Global.applyBackwardTransition(SplashActivity.this);
                                }
                            }
                        });

                    } catch (InterruptedException e) {
                        // An interrupted sleep is only printed, no next screen is started and the
                        // splash remains.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The launching intent is passed to the application on every resume, not only the first.
        WaiterPadApplication.getInstance().handleIntent(getIntent());
    }





    //****************************************************************************************************
    //********************************* General purpose methods ******************************************
    //****************************************************************************************************

    public void closeActivity() {
        finish();
    }

    /**
     * Back does nothing here, so the splash can be left only through the navigation above.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sets the request-context language: the stored selected_language when the common setting is
     * off, the config's common-setting language when it is on, with EN as the fallback for an
     * empty value in either case. Example: common setting on with language "" gives EN.
     */
    protected void applyLanguage(boolean isCommonSettingEnable) {
        String tempLanguage;
        if (!isCommonSettingEnable) {
            tempLanguage = Prefs.getString("selected_language");
            if (tempLanguage.equals("")) {
                tempLanguage = "EN";
            }
        } else {
            tempLanguage = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLanguage();
            if (tempLanguage.equals("")) {
                tempLanguage = "EN";
            }
        }

        // Only the request context changes; the selected_language preference is not written here.
        WaiterPadApplication.getRequestContext().setLanguage(tempLanguage);

    }

}
