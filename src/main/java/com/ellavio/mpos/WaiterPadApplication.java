package com.ellavio.mpos;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ellavio.mpos.activities.BaseNfcActionbarActivity;
import com.ellavio.mpos.activities.DigitalWalletActivity;
import com.ellavio.mpos.asynctasks.LockAppTimer;
import com.ellavio.mpos.controls.DefaultExceptionHandler;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.customcards.ClassicConfig;
import com.ellavio.mpos.entities.customcards.MFKeyType;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.AppLifecycleObserver;
import com.ellavio.mpos.utils.ObjectPreferences;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.Arrays;
import java.util.UUID;

/**
 * Holds the process-wide state: the service context sent with every request, the Bluetooth
 * printer socket, the auto-lock timer and the NFC reader of the resumed activity.
 */
public class WaiterPadApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static WaiterPadApplication instance;
    private static ServiceContext serviceContext;
    public static BluetoothSocket bluetoothSocket;

    private ObjectPreferences objectPreferences;
    private Intent currentIntent;
    private String currentScreen;
    private Activity resumedActivity;
    private LockAppTimer lockAppTimer;
    private long autoLockMillis;
    private int runningTasks;
    private boolean lockHeldByTasks;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler());
        objectPreferences = new ObjectPreferences(this);
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
    }

    public static WaiterPadApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static WaiterPadApplication getAppHelper() {
        return instance;
    }

    public static WaiterPadApplication getTaskTracker() {
        return instance;
    }

    public static WaiterPadApplication getScreenTracker() {
        return instance;
    }

    /* <-------------- Resource strings ---------------> */

    public static String getAppString(int resId) {
        return instance.getString(resId);
    }

    public static String getResString(int resId) {
        return getAppString(resId);
    }

    public static String getStringResource(int resId) {
        return getAppString(resId);
    }

    public static String getResourceString(int resId) {
        return getAppString(resId);
    }

    /* <-------------- Service context ---------------> */

    /**
     * Built from the saved shop id, web-service password and language ("EN" when none is saved)
     * with a fresh session id when nothing has been set yet.
     */
    public static synchronized ServiceContext getServiceContext() {
        if (serviceContext == null) {
            String language = Prefs.getString("selected_language");
            if (language == null || language.isEmpty())
                language = "EN";
            serviceContext = new ServiceContext(UUID.randomUUID().toString(), language,
                    Prefs.getString("shopid"), Prefs.getString("ws_password"));
        }
        return serviceContext;
    }

    public static synchronized void setServiceContext(ServiceContext context) {
        serviceContext = context;
    }

    public static ServiceContext getRequestContext() {
        return getServiceContext();
    }

    public static ServiceContext getSession() {
        return getServiceContext();
    }

    public static ServiceContext getAuthentication() {
        return getServiceContext();
    }

    public static ServiceContext getClientInfo() {
        return getServiceContext();
    }

    public static ServiceContext getClientId() {
        return getServiceContext();
    }

    public static ServiceContext getRemoteId() {
        return getServiceContext();
    }

    public static ServiceContext getCredentials() {
        return getServiceContext();
    }

    public static ServiceContext getSessionInfo() {
        return getServiceContext();
    }

    public static ServiceContext getRequestHeader() {
        return getServiceContext();
    }

    public static ServiceContext getSessionToken() {
        return getServiceContext();
    }

    public String getSessionId() {
        return getServiceContext().getSessionId();
    }

    public void setLanguage(String language) {
        getServiceContext().setLanguage(language);
    }

    public ObjectPreferences getObjectPreferences() {
        return objectPreferences;
    }

    public ObjectPreferences getSessionStorage() {
        return objectPreferences;
    }

    /* <-------------- Screens and analytics ---------------> */

    public void logEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(this).logEvent(name, params);
    }

    public void setCurrentScreen(String screenName) {
        currentScreen = screenName;
    }

    public void setCurrentScreen(String screenName, Activity activity) {
        setCurrentScreen(screenName);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity != null ? activity.getClass().getSimpleName() : screenName);
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    public void trackScreen(String screenName, Activity activity) {
        setCurrentScreen(screenName, activity);
    }

    public void setCurrentIntent(Intent intent) {
        currentIntent = intent;
    }

    public Intent getCurrentIntent() {
        return currentIntent;
    }

    /**
     * The intent of the last resumed screen, which TopOfApplicationService brings back to the front.
     */
    public Intent getTopActivityIntent() {
        return currentIntent;
    }

    /* <-------------- Background tasks ---------------> */

    /**
     * A running request counts as activity, so the app does not lock while it waits for a reply.
     */
    public synchronized void onTaskStarted() {
        runningTasks++;
        if (lockAppTimer != null) {
            stopAutoLock();
            lockHeldByTasks = true;
        }
        resetIdleTimer();
    }

    public synchronized void onTaskFinished(String taskName) {
        if (runningTasks > 0)
            runningTasks--;
        Utils.logDebug(taskName + " finished, " + runningTasks + " task(s) running");
        if (runningTasks == 0 && lockHeldByTasks)
            startAutoLock(null);
        else
            resetIdleTimer();
    }

    public void taskStarted() {
        onTaskStarted();
    }

    public void taskFinished(String taskName) {
        onTaskFinished(taskName);
    }

    public void startBackgroundTask() {
        onTaskStarted();
    }

    public void finishBackgroundTask(String taskName) {
        onTaskFinished(taskName);
    }

    /* <-------------- Auto lock ---------------> */

    /**
     * The configuration's AutoLockTime, in seconds. Lock timing restarts with the new value.
     */
    public void setAutoLockTime(int seconds) {
        autoLockMillis = seconds * 1000L;
        startAutoLock(currentScreen);
    }

    /**
     * Runs only while the auto-lock setting is on and a lock time is known. LockAppTimer then
     * broadcasts the lock intent after that much idle time.
     */
    public synchronized void startAutoLock(String screenName) {
        stopAutoLock();
        if (screenName != null)
            currentScreen = screenName;
        if (Prefs.getBoolean("setting_auto_lock") && autoLockMillis > 0) {
            lockHeldByTasks = runningTasks > 0;
            if (!lockHeldByTasks) {
                lockAppTimer = new LockAppTimer(autoLockMillis);
                lockAppTimer.start();
            }
        }
    }

    public synchronized void stopAutoLock() {
        lockHeldByTasks = false;
        if (lockAppTimer != null) {
            lockAppTimer.finish();
            lockAppTimer.cancel();
            lockAppTimer = null;
        }
    }

    public synchronized void resetIdleTimer() {
        if (lockAppTimer != null)
            lockAppTimer.markStart();
    }

    public void resetInactivityTimer() {
        resetIdleTimer();
    }

    public void registerUserActivity() {
        resetIdleTimer();
    }

    /**
     * The lock dialog is up: no further lock broadcast until it is unlocked.
     */
    public void onAppLockShown() {
        stopAutoLock();
    }

    public void onAppUnlocked(String screenName) {
        startAutoLock(screenName);
    }

    /**
     * The next request starts a new session built from the saved settings.
     */
    public void onLogout() {
        stopAutoLock();
        setServiceContext(null);
    }

    public void onLoginScreenExit() {
        stopAutoLock();
        currentIntent = null;
    }

    /* <-------------- NFC ---------------> */

    /**
     * Called by each screen when it resumes: its intent becomes the current one and a tag that
     * started it is handed to the screen.
     */
    public void onActivityResumed(Intent intent) {
        setCurrentIntent(intent);
        handleIntent(intent);
    }

    /**
     * A tag intent is handled once: its tag is removed from the intent after the hand-over.
     */
    public void handleIntent(Intent intent) {
        if (intent == null)
            return;
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            intent.removeExtra(NfcAdapter.EXTRA_TAG);
            onTagRead(tag);
        }
    }

    private void onTagRead(Tag tag) {
        Activity activity = resumedActivity;
        if (!(activity instanceof BaseNfcActionbarActivity))
            return;
        String csnNumber = Utils.bytesToHex(tag.getId());
        String cardNumber = "";
        String scanTypes = "RCX_CardNR;CSN";
        try {
            if (UserManager.getInstance().getAppConfig().getConfig().getNFCScanType() != null)
                scanTypes = UserManager.getInstance().getAppConfig().getConfig().getNFCScanType();
        } catch (Exception e) {
            Utils.logDebugWithException("NFC scan type", e);
        }
        for (String scanType : scanTypes.split(";")) {
            if (scanType.equals("RCX_CardNR")) {
                cardNumber = readCardNumber(tag);
                if (!cardNumber.isEmpty())
                    break;
            } else if (scanType.equals("CSN")) {
                break;
            }
        }
        final String finalCardNumber = cardNumber;
        final BaseNfcActionbarActivity nfcActivity = (BaseNfcActionbarActivity) activity;
        nfcActivity.runOnUiThread(() -> nfcActivity.startCardLogin(finalCardNumber, csnNumber, 1));
    }

    /**
     * Reads the card number the configuration places on a MIFARE Classic card (sector, block
     * number counted over the whole card, key, offset, length and return type of the MFClassic
     * settings). Any other card, or a failed read, gives "", so the CSN is used.
     */
    private String readCardNumber(Tag tag) {
        MifareClassic classic = MifareClassic.get(tag);
        if (classic == null)
            return "";
        try {
            ClassicConfig config = UserManager.getInstance().getAppConfig().getConfig().getAdyenCards().getClassicConfig();
            classic.connect();
            boolean authenticated = config.getKeyType() == MFKeyType.KEY_B
                    ? classic.authenticateSectorWithKeyB(config.getSectorNumber(), Utils.hexToBytes(config.getKeyB()))
                    : classic.authenticateSectorWithKeyA(config.getSectorNumber(), Utils.hexToBytes(config.getKeyA()));
            if (!authenticated)
                return "";
            byte[] block = classic.readBlock(config.getBlockNo());
            String valueHex = Utils.bytesToHex(Arrays.copyOfRange(block, config.getDataOffset(), config.getDataOffset() + config.getDataLength()));
            if (config.getReturnType().equalsIgnoreCase("Hex"))
                return valueHex;
            if (config.getReturnType().equalsIgnoreCase("Dec"))
                return String.valueOf(Long.parseLong(valueHex, 16));
            return DigitalWalletActivity.hexToText(valueHex).trim();
        } catch (Exception e) {
            Utils.logDebugWithException("NFC card read", e);
            return "";
        } finally {
            try {
                classic.close();
            } catch (Exception e) {
                Utils.logDebugWithException("NFC close", e);
            }
        }
    }

    private void enableReader(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null && activity instanceof BaseNfcActionbarActivity) {
            adapter.enableReaderMode(activity, this::onTagRead,
                    NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        enableReader(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity)
            resumedActivity = null;
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null && activity instanceof BaseNfcActionbarActivity)
            adapter.disableReaderMode(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
