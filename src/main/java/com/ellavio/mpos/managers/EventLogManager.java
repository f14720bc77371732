/*
 * Writes a plain-text trace of app activity to the file "_app_tracing.txt" obtained from
 * FileCreator, and also forwards setting changes to the application's analytics call.
 * startTracking writes environment and settings snapshots plus a start marker, then sets the
 * tracking flag. While that flag is set, logEvent and logHttpCall append timestamped lines.
 * stopTracking writes a stop marker and clears the flag. All file appends go through appendToLog,
 * which reopens the file in append mode for each entry under the instance lock, and getInstance
 * lazily creates one shared instance from the first context it receives.
 */
package com.ellavio.mpos.managers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.adyen.enums.Environment;
import com.google.gson.Gson;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.utils.AESAppDetails;
import com.ellavio.mpos.utils.FileCreator;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventLogManager {
    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    private static EventLogManager instance;
    private final Context context;
    /**
     * Starts false and is changed only by startTracking and stopTracking; it gates the formatted
     * lines in logEvent and the whole of logHttpCall.
     */
    private boolean tracking;
    /**
     * SimpleDateFormat keeps mutable parse state, so logEvent formats only inside a block
     * synchronized on this object; the pattern yields times such as "14:05:09.123", with no date
     * part.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    public EventLogManager(Context context) {
        this.context = context;
    }

    /**
     * Sends a "select_content" analytics event with the event name as item_id and the free text as
     * item_name; logEvent calls this for type 6 whether or not tracking is on.
     */
    private void logContentSelected(String eventName, String itemName) {
        Bundle params = new Bundle();
        params.putString("item_id", eventName);
        params.putString("item_name", itemName);
        WaiterPadApplication.getInstance().logEvent("select_content", params);
    }

    /**
     * Any value other than LIVE, compared ignoring case, selects the test host, and so does null.
     * The system property adyen.terminal.api (a base URL ending in "/") takes the place of both
     * hosts. The endpoint is appended with no separator, so it should not start with a slash.
     */
    public static String getTerminalApiUrl(String deviceEnv, String endpoint) {
        // For example, deviceEnv "live" and endpoint "sync" yield the live host with "sync"
        // directly after its trailing slash.
        String baseUrl = System.getProperty("adyen.terminal.api", (Environment.LIVE.toString().equalsIgnoreCase(deviceEnv))
                ? "https://terminal-api-live.adyen.com/"
                : "https://terminal-api-test.adyen.com/");
        return baseUrl + endpoint;
    }

    /**
     * Stores a relative path built from the "/App Details/" folder and the trace file's name, not
     * the absolute location FileCreator returns.
     */
    private void saveLogFilePath() {
        File file = FileCreator.getFile(context, "_app_tracing.txt");
        String logFilePath = "/App Details/" + file.getName();
        Prefs.putString("event_log_file_path", logFilePath);
    }

    /**
     * The context from the first call is kept for every later file and package lookup made by the
     * shared instance.
     */
    public static EventLogManager getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogManager(context);
        }
        return instance;
    }

    /**
     * Synchronized on the instance, so entries from different threads, and flushLogs, never
     * interleave. Each call reopens the file in append mode and writes a newline before the text,
     * so entries are separated by line breaks. On IOException the stack trace is printed and that
     * entry is lost.
     */
    private synchronized void appendToLog(String logText) {
        File logFile = FileCreator.getFile(context, "_app_tracing.txt");
        try (FileOutputStream fos = new FileOutputStream(logFile, true);
             OutputStreamWriter osw = new OutputStreamWriter(fos)) {
            osw.append("\n");
            osw.append(logText);
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole block first and writes it with one appendToLog call, so its lines stay
     * together in the file.
     */
    private void logEnvironmentDetails() {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the package lookup failed, pInfo stays null and the version code line is left blank.
        String appVersion = pInfo != null ? String.valueOf(pInfo.versionCode) : "";
        StringBuilder environment = new StringBuilder();
        environment.append("\n\n******************** Environment Details ********************\n");
        environment.append("\nApp Version Name : 4.3.1 (Build 12)");
        environment.append("\nApp Version Code : " + appVersion);
        environment.append("\nDevice : " + Build.MANUFACTURER + " (" + Build.MODEL + ")");
        environment.append("\nOS Version : " + Build.VERSION.RELEASE);
        environment.append("\nNetwork : " + Utils.getNetworkType());
        environment.append("\nWeb Service Version : " + Prefs.getString("wsdl_version"));
        environment.append("\nSales zone : " + Prefs.getString("selected_sales_zone_name"));
        environment.append("\nPoint of sales : " + Prefs.getString("selected_point_of_sale_name"));
        environment.append("\nCashier name : " + Prefs.getString("selected_cashier_name"));
        // The PIN is passed through AESAppDetails.encodeValue before it is written, instead of
        // being written as read.
        environment.append("\nPIN : " + AESAppDetails.encodeValue(Prefs.getString("selected_cashier_pin")));

        // Runs before the tracking flag is set, so it does not depend on that flag.
        appendToLog(environment.toString());
    }

    /**
     * Reads the saved preferences into labelled sections; boolean preferences print as "true" or
     * "false", and the payment method list prints through its own string form.
     */
    private void logGeneralSettings() {
        StringBuilder settings = new StringBuilder();
        settings.append("\n\n******************** General Settings ********************\n");
        settings.append("\nLanguage : " + Prefs.getString("selected_language_name"));
        settings.append("\nMenu selection : " + Prefs.getString("setting_default_menu_name"));
        settings.append("\nCategory layout : " + Prefs.getString("setting_menu_type_name"));
        settings.append("\nItem view mode : " + Prefs.getString("ARTICLE_VIEW_MODE_NAME"));
        settings.append("\nNavigate to : " + Prefs.getString("SELECTED_PAGE_NAME"));
        settings.append("\nShow digital receipt QR-code : " + Prefs.getString("selected_digital_receipt_mode_name"));
        settings.append("\nSelected payment methods : " + Prefs.getList("selected_payment_methods"));
        settings.append("\nDefault payment method : " + Prefs.getString("default_payment_method_name"));
        settings.append("\nDim display after : " + Prefs.getString("default_screen_timeout_name"));
        settings.append("\nChange payment amount : " + Prefs.getBoolean("CHANGE_PAYMENT_AMOUNT"));
        settings.append("\nDefault scanning mode : " + Prefs.getString("DEFAULT_CARD_METHOD_NAME"));
        settings.append("\nLock application exit : " + Prefs.getBoolean("setting_lock_exit"));
        settings.append("\nAuto lock : " + Prefs.getBoolean("setting_auto_lock"));
        settings.append("\n\n******************** Printer Settings ********************\n");
        settings.append("\nSend order : " + Prefs.getString("printing_pref_so"));
        settings.append("\nSend kitchen message : " + Prefs.getString("printing_pref_skm"));
        settings.append("\nRequest bill : " + Prefs.getString("printing_pref_rb"));
        settings.append("\nCheckout : " + Prefs.getString("printing_pref_co"));
        settings.append("\nAccess ticket : " + Prefs.getString("printing_pref_at"));
        settings.append("\nBluetooth printer : " + Prefs.getString("selected_bluetooth_printer"));
        settings.append("\nPrinting confirmation : " + Prefs.getBoolean("setting_enable_popup"));
        settings.append("\n\n******************** Table Settings ********************\n");
        // Inverts the stored flag so the line states whether tables are used: a stored true prints
        // "With Table : false".
        settings.append("\nWith Table : " + !Prefs.getBoolean("without_table_preference"));
        settings.append("\nIs GKS : " + Prefs.getBoolean("GKS_PREF"));
        settings.append("\nDisplay available tables : " + Prefs.getBoolean("setting_disp_avail"));
        // An empty stored layout name is replaced by the grid label from LanguageManager.
        settings.append("\nDashboard layout : " + (Prefs.getString("setting_dashboard_type_name").isEmpty() ? LanguageManager.getInstance().getGrid() : Prefs.getString("setting_dashboard_type_name")));
        // An empty stored selection name is replaced by the dashboard title from LanguageManager.
        settings.append("\nTable selection type : " + (Prefs.getString("setting_table_selection_name").isEmpty() ? LanguageManager.getInstance().getDashboardTitle() : Prefs.getString("setting_table_selection_name")));
        settings.append("\nDisplay table name : " + Prefs.getBoolean("setting_disp_table_name"));
        settings.append("\nCustom status color : " + Prefs.getBoolean("setting_status_color"));
        settings.append("\n\n******************** Payment Settings ********************\n");
        settings.append("\nEnable payment terminal : " + Prefs.getBoolean("setting_payment_status"));
        settings.append("\nPayment terminal selected : " + Prefs.getString("setting_payment_terminal_name"));
        settings.append("\nAdyen Payment terminal selected : " + Prefs.getString("selected_adyen_terminal_name"));
        appendToLog(settings.toString());
    }

    /**
     * Takes numeric type codes. The analytics side effect for type 6 happens before the tracking
     * check, so it fires even when tracking is off. For example, type 3 with "Pay" writes
     * "14:05:09.123 | ACTION_CLICK | Pay". Codes with no case, such as 11, leave logMessage empty,
     * and appendToLog still writes an empty line.
     */
    public void logEvent(int eventType, String message) {
        switch (eventType) {
            case 6:
                logContentSelected("SETTING_CHANGED", message);
                break;
            case 8:
                // Result is not used
                Prefs.getBoolean("without_table_preference");
                break;
        }
        if (tracking) {
            String logMessage = "";
            // Every case calls timeFormat.format, so the whole switch is held under the format's
            // lock.
            synchronized (timeFormat) {
            switch (eventType) {
                case 0:
                    logMessage = timeFormat.format(new Date()) + " | SERVICE_CALL_START | " + message;
                    break;
                case 1:
                    logMessage = timeFormat.format(new Date()) + " | SERVICE_CALL_END | " + message;
                    break;
                case 2:
                    logMessage = timeFormat.format(new Date()) + " | SERVICE_CALL_ERROR | " + message;
                    break;
                case 3:
                    logMessage = timeFormat.format(new Date()) + " | ACTION_CLICK | " + message;
                    break;
                case 4:
                    logMessage = timeFormat.format(new Date()) + " | SCREEN_OPEN | " + message;
                    break;
                case 5:
                    logMessage = timeFormat.format(new Date()) + " | SCREEN_CLOSE | " + message;
                    break;
                case 9:
                    logMessage = timeFormat.format(new Date()) + " | FRAGMENT_OPEN | " + message;
                    break;
                case 10:
                    logMessage = timeFormat.format(new Date()) + " | FRAGMENT_CLOSE | " + message;
                    break;
                case 6:
                    logMessage = timeFormat.format(new Date()) + " | SETTING_CHANGED | " + message;
                    break;
                case 7:
                    logMessage = timeFormat.format(new Date()) + " | CUSTOMER_SELECTED | " + message;
                    break;
                case 8:
                    logMessage = timeFormat.format(new Date()) + " | EMPLOYEE_LOGIN | " + message;
                    break;
                case 12:
                    logMessage = timeFormat.format(new Date()) + " | INGENICO_CALL | " + message;
                    break;
                case 13:
                    logMessage = timeFormat.format(new Date()) + " | CARD_ERROR | " + message;
                    break;
                case 14:
                    logMessage = timeFormat.format(new Date()) + " | ADYEN_SCAN_BARCOAD_REQUEST | " + message;
                    break;
                case 15:
                    logMessage = timeFormat.format(new Date()) + " | ADYEN_SCAN_BARCOAD_RESPONSE | " + message;
                    break;
                case 16:
                    logMessage = timeFormat.format(new Date()) + " | ADYEN_SCAN_BARCOAD_ENCODED_DATA | " + message;
                    break;
                case 17:
                    logMessage = timeFormat.format(new Date()) + " | ADYEN_PAYMENT_FLOW | " + message;
                    break;
                case 18:
                    logMessage = timeFormat.format(new Date()) + " | HTTP_TRACE | " + message;
                    break;
            }
            }
            // Called after the timeFormat lock is released, so formatting and file writing use
            // separate locks.
            appendToLog(logMessage);
        }
    }

    /**
     * Passes straight through to logEvent, with the same type codes and the same tracking gate.
     */
    public void log(int eventType, String message) {
        logEvent(eventType, message);
    }

    /**
     * Behaves exactly like log and logEvent.
     */
    public void logFormEvent(int eventType, String message) {
        logEvent(eventType, message);
    }

    /**
     * Entries are written to the file as they are logged; taking the lock waits for one that is
     * still being written.
     */
    public synchronized void flushLogs() {
    }

    /**
     * Has the same effect as startTracking, including the snapshot blocks.
     */
    public void startLogging() {
        startTracking();
    }

    /**
     * Has the same effect as stopTracking.
     */
    public void stopLogging() {
        stopTracking();
    }

    /**
     * Deletes the file only if it exists and logs the boolean result under the "TAG" debug tag.
     * The tracking flag is left unchanged, so the next append opens the file in append mode, which
     * creates it again.
     */
    public void deleteLogFile() {
        File file = FileCreator.getFile(context, "_app_tracing.txt");
        if (file.exists()) {
            Log.d("TAG", "deleteAppTraceFile: " + file.delete());
        }
    }

    public boolean isTracking() {
        return tracking;
    }

    /**
     * The order matters: the snapshots and the start marker are written before the flag turns on,
     * so no event line can appear above them. Each call writes a fresh set of snapshots, even if
     * tracking is already on.
     */
    public void startTracking() {
        saveLogFilePath();
        logEnvironmentDetails();
        logGeneralSettings();

        // DateFormat.getDateInstance uses the default locale and gives a date only, with no time
        // of day.
        String dateSection = "\n>>>>> Start Tracking : " + DateFormat.getDateInstance().format(new Date()) + " <<<<<\n";
        appendToLog(dateSection + "\n");
        tracking = true;
    }

    public void stopTracking() {
        // The marker is written even when tracking is already off.
        String dateSection = "\n>>>>> Stop Tracking : " + DateFormat.getDateInstance().format(new Date()) + " <<<<<\n";
        appendToLog(dateSection + "\n");
        tracking = false;
    }

    /**
     * Writes one HTTP_TRACE entry for the request, then either a failure entry or a response
     * entry. startTime must be a System.currentTimeMillis value; if it was taken 250 ms earlier,
     * the entry shows "(250ms)".
     */
    public void logHttpCall(String body, String url, Object requestObject, Object response,
                            Throwable throwable, long startTime) {
        if (!tracking) return;

        Gson gson = new Gson();
        long ms = System.currentTimeMillis() - startTime;

        // Serialize request safely
        String reqJson;
        try {
            // A Gson failure is turned into placeholder text holding the exception message, so the
            // request entry is still written.
            reqJson = gson.toJson(requestObject);
        } catch (Exception e) {
            reqJson = "<unserializable: " + e.getMessage() + ">";
        }
        logEvent(18,
                "--> POST " + url + " [" + body + "]\n" +
                        "Body: " + reqJson);

        if (throwable != null) {
            logEvent(18,
                    "<-- FAILED " + url + " [" + body + "] " +
                            "(" + ms + "ms) : " + throwable);
            // Returns before the response is serialized, so a failed call produces exactly two
            // entries.
            return;
        }

        String respJson;
        try {
            // A String response is logged as it is, which avoids Gson adding quotes and escapes;
            // anything else is serialized to JSON.
            respJson = (response instanceof String) ? (String) response : gson.toJson(response);
        } catch (Exception e) {
            respJson = "<unserializable: " + e.getMessage() + ">";
        }
        logEvent(18,
                "<-- " + url + " [" + body + "] " +
                        "(" + ms + "ms)\n" +
                        "Body: " + respJson);
    }
}
