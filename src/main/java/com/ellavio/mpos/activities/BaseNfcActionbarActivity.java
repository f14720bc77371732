/*
 * Base activity for screens that read NFC cards: a scanned card number and CSN become either a
 * card lookup or a cashier login, run on background tasks whose results come back to the single
 * Handler built in onCreate. The configured scan types, split from a ';' list, set the order in
 * which the two identifiers are tried, and when the scan mode is 1 the handler moves to the next
 * type after a failed result. The callbacks installed by subclasses or dialogs pick the path: a
 * reader callback selects card lookups, an NFC callback takes raw scans during an app-lock
 * session, and an app-lock callback gets login outcomes. The activity also shows an app-lock
 * dialog on a broadcast, returns to the login screen on a local broadcast, and lowers and restores
 * screen brightness around the configured screen timeout.
 */
package com.ellavio.mpos.activities;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.GetCardTask;
import com.ellavio.mpos.asynctasks.GetFullCardTask;
import com.ellavio.mpos.asynctasks.LoginCashierAsync;
import com.ellavio.mpos.asynctasks.StartNewShiftAsync;
import com.ellavio.mpos.controls.AppLockDialogActionbar;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.DefaultExceptionHandler;
import com.ellavio.mpos.controls.StartNewShiftDialog;
import com.ellavio.mpos.entities.PersonCard;
import com.ellavio.mpos.entities.ScreenTimeOut;
import com.ellavio.mpos.entities.reqres.GetCardRequest;
import com.ellavio.mpos.entities.reqres.GetCardResponse;
import com.ellavio.mpos.entities.reqres.GetFullCardResponse;
import com.ellavio.mpos.entities.reqres.LoginCashierRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.entities.reqres.StartNewShiftRequest;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

public class BaseNfcActionbarActivity extends BaseActionbarActivity {

    static {
        // Runs once when the class is initialised, before any instance is created; if the native
        // library cannot be loaded, the class cannot be initialised at all.
        System.loadLibrary("iconv");
    }

    String selectedLanguage = "";
    private LoginCashierRequest loginRequest;
    protected AppLockDialogActionbar appLockDialog;
    private boolean cashierLoginFlag;
    protected boolean readerEnabled;
    private boolean autoBrightness = true;
    /**
     * -1 means no brightness has been captured yet; setScreenBrightness(-1) reads the current
     * system value into this field, and otherwise it holds a value on the system 0–255 scale.
     */
    private float savedBrightness = -1;
    private DefaultExceptionHandler exceptionHandler;
    private BaseNFCReaderCallback readerCallback;
    private NFCReaderCallBack nfcReaderCallback;
    private BaseNFCReaderAppLockCallback appLockReaderCallback;
    private BroadcastReceiver appLockReceiver;
    private ArrayList nfcTagList = new ArrayList<>();
    private ArrayList nfcCardList = new ArrayList<>();
    private ArrayList nfcResultList = new ArrayList<>();
    /**
     * Mode passed by the caller of startCardLogin or searchFullCard; the result handler retries
     * with the next scan type only when this is 1.
     */
    private int scanMode;
    /**
     * Index into nfcScanTypes for the identifier currently being tried; startCardLogin resets it
     * to 0 and each failed result moves it forward by one.
     */
    private int scanAttempt;
    private String selectedPointOfSale;
    private String selectedDivisionId;
    private String selectedSalesZone;
    private String selectedCashier;
    private String cardNumber;
    /**
     * True when mode is 0 or 2 or the scanned card number is non-empty; decides whether the
     * RCX_CardNR step can be tried at all.
     */
    private boolean cardNumberPresent;
    private Handler cardHandler;
    /**
     * Ordered identifier kinds from the app config, defaulting to {"RCX_CardNR", "CSN"};
     * getScanType only ever reads the first two.
     */
    private String[] nfcScanTypes;
    private GetCardTask getCardTask;
    private String csnNumber;

    private Handler timeOutHandler;
    /**
     * Receives the local "LOGIN_BROADCAST" registered in onCreate and unregistered in onDestroy;
     * any such broadcast ends the session and opens the login screen.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseNfcActionbarActivity.this.logoutToLogin();
        }
    };

    /**
     * Posted by resetScreenTimeout after the timeout delay; 0.5 on the 0–255 scale sets the screen
     * almost dark. It also removes any other queued copies of itself.
     */
    private Runnable restoreBrightnessTask = new Runnable() {
        @Override
        public void run() {
            setScreenBrightness(0.5f);
            timeOutHandler.removeCallbacks(this);
        }
    };

    /* <-------------- NFC RELATED METHODS START SECTION ---------------> */

    private void onCommonDialogConfirm() {
        // Passes the confirmation of the card-not-found dialog on to the reader callback; nothing
        // happens when none is set.
        if (readerCallback != null)
            readerCallback.onReaderDialogConfirmed();
    }

    private void showNfcErrorDialog() {
        // A dialog cannot be shown once the activity is finishing, so the error is then dropped.
        if (!isFinishing()) {
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(),
                    LanguageManager.getInstance().getCardNotFoundMessage(), this::onCommonDialogConfirm).show();
        }
    }

    private void showToastMessage() {
        Utils.showLongToast(LanguageManager.getInstance().getCardNotFoundMessage());
    }
    /* <-------------- NFC RELATED METHODS END SECTION ---------------> */

    /* <--------------------- Lock App SECTION STARTS HERE--------------------> */

    private void logoutToLogin() {
        // CLEAR_TASK together with NEW_TASK clears the back stack, so the login screen becomes the
        // only activity and Back cannot return to this session.
        Intent logoutIntent = new Intent(this, LoginActivity.class);
        int logoutFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        logoutIntent.setFlags(logoutFlag);
        startActivity(logoutIntent);
        Global.applyBackwardTransition(this);
        finish();
        // Session cleanup runs after finish(); finish only schedules the activity's teardown, so
        // these calls still run in the current method.
        Utils.stopStatusService();
        Utils.clearSessionData();
        WaiterPadApplication.getInstance().onLogout();
    }

    private boolean canWriteSettings() {
        // Brightness is written to system settings only when this returns true, which requires the
        // user to have granted the app permission to change system settings.
        return Settings.System.canWrite(getApplicationContext());
    }

    /**
     * Maps an attempt index to a scan type. With the default "RCX_CardNR;CSN", 0 gives
     * "RCX_CardNR", 1 gives "CSN" and 2 gives null. With a single configured type, 0 gives that
     * type and any positive index gives null; null tells the retry logic that no types are left.
     */
    public String getScanType(int mode) {

        if (nfcScanTypes.length > 1) {
            if (mode == 0) {
                return nfcScanTypes[0];
            } else if (mode == 1) {
                return nfcScanTypes[1];
            } else {
                return null;
            }
        } else {
            if (mode > 0)
                return null;
            else
                return nfcScanTypes[0];
        }
    }

    public String getSelectedPointOfSale() {
        return selectedPointOfSale;
    }

    public String getSelectedDivisionId() {
        return selectedDivisionId;
    }

    public String getSelectedSalesZone() {
        return selectedSalesZone;
    }

    /**
     * The opening balance is asked for, then the shift is started and the cashier logged in again
     * with the stored PIN (StartNewShiftAsync takes both requests); its result goes to the handler.
     */
    protected void showStartNewShiftDialog(final Handler resultHandler) {
        new StartNewShiftDialog(this, new StartNewShiftDialog.StartNewShiftDialogListener() {
            // Cancelling sends nothing to resultHandler, so no shift is started and no login is
            // attempted.
            @Override
            public void onCancelled() {
            }

            @Override
            public void onShiftStarted(double currentBalance) {
                // The shift request uses the user's current shift type, and the opening balance
                // comes from the amount entered in the dialog.
                StartNewShiftRequest request = UserManager.getInstance().createStartNewShiftRequest(String.valueOf(UserManager.getInstance().getShiftType()));
                request.setOpeningBalance(currentBalance);
                new StartNewShiftAsync(BaseNfcActionbarActivity.this, resultHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request,
                        UserManager.getInstance().createLoginRequest(UserManager.getInstance().getEmployeePin()));
            }
        }).show();
    }

    /**
     * Looks up every card linked to the card number. Without a network connection it only shows a
     * dialog and leaves csnNumber, cardNumberPresent and scanMode unchanged.
     */
    public void searchFullCard(String cardNumber, String csnNumber, int mode) {
        if (!NetworkManager.getInstance().isConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(),
                    LanguageManager.getInstance().getNoInternetMessage(), null).show();
            return;
        } else
            this.csnNumber = csnNumber;
        // cardNumber must be non-null when mode is neither 0 nor 2, because only then is its
        // length read.
        cardNumberPresent = mode == 2 || mode == 0 || cardNumber.length() > 0;
        scanMode = mode;
        // The result goes to cardHandler, whose case 70 reads a GetFullCardResponse and passes a
        // non-empty list to readerCallback.onFullCardFound.
        new GetFullCardTask(this, cardHandler).executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR,
                UserManager.getInstance().buildGetCardRequestWithDetails(cardNumber));
    }

    /**
     * Starts the first attempt of a card scan. With a reader callback it sends a card lookup
     * (GetCardTask); otherwise it sends a cashier login for the stored point of sale and sales
     * zone (LoginCashierAsync). Both report to cardHandler, which retries with further scan types.
     * The card number and CSN are stored so that those retries can reuse them.
     */
    public void startCardLogin(String cardNumber, String csnNumber, int mode) {
        this.cardNumber = cardNumber;
        this.csnNumber = csnNumber;

        // During an app-lock session that asked for raw scans, the scan goes only to the NFC
        // callback; no network check or request happens, and scan state is not reset.
        if (nfcCallbackActive && nfcReaderCallback != null) {
            nfcReaderCallback.onScanStarted();
            nfcReaderCallback.onCardScanned(cardNumber, csnNumber);
            return;
        }
        cardNumberPresent = mode == 2 || mode == 0 || cardNumber.length() > 0;
        loginRequest = null;
        scanMode = mode;

        if (!NetworkManager.getInstance().isConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(),
                    LanguageManager.getInstance().getNoInternetMessage(), null).show();
            return;
        }
        // Each new scan starts again at the first configured type, whatever state a previous scan
        // left.
        scanAttempt = 0;
        GetCardRequest getCardRequest = null;
        // Modes 0 and 2 always use the card number. Otherwise, example with the default types and
        // mode 1: a non-empty card number takes this branch; an empty one skips it, and because
        // index 1 is "CSN" and not null it reaches the final else and uses the CSN.
        if (mode == 2 || mode == 0 || (getScanType(scanAttempt).equals("RCX_CardNR") && cardNumberPresent)) {
            if (readerCallback != null) {
                getCardRequest = UserManager.getInstance().buildGetCardRequest(cardNumber);
            } else {
                loginRequest = UserManager.getInstance().createLoginRequestForShift(selectedPointOfSale,
                        selectedSalesZone, cardNumber, true);
                loginRequest.setSalesZoneId(selectedSalesZone);
            }
        } else if (getScanType(scanAttempt).equals("RCX_CardNR")
                && getScanType(scanAttempt + 1) == null && !cardNumberPresent) {
            new CommonDialog(this, LanguageManager.getInstance().getWarningTitle(),
                    LanguageManager.getInstance().getCardNumberRequiredMessage(), null).show();
        } else if (getScanType(scanAttempt).equals("CSN")) {
            if (readerCallback != null) {
                getCardRequest = UserManager.getInstance().buildGetCardRequest(csnNumber);
            } else {
                    // Login requests are built with a final argument of true in every branch, and
                    // the sales zone is set again before the request is sent.
                    loginRequest = UserManager.getInstance().createLoginRequestForShift(selectedPointOfSale, selectedSalesZone,
                            csnNumber, true);
                loginRequest.setSalesZoneId(selectedSalesZone);
            }
        } else {
            if (readerCallback != null) {
                getCardRequest = UserManager.getInstance().buildGetCardRequest(csnNumber);
            } else if (cardNumberPresent) {
                loginRequest = UserManager.getInstance().createLoginRequestForShift(selectedPointOfSale, selectedSalesZone,
                            cardNumber, true);
                loginRequest.setSalesZoneId(selectedSalesZone);
            } else {
                loginRequest = UserManager.getInstance().createLoginRequestForShift(selectedPointOfSale, selectedSalesZone,
                        csnNumber, true);
                loginRequest.setSalesZoneId(selectedSalesZone);
            }
        }
        // At most one of the two requests is non-null here; when neither was built (the warning
        // case), nothing is sent.
        if (getCardRequest != null) {
            getCardTask = new GetCardTask(this, cardHandler);
            getCardTask.executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR,
                    getCardRequest);
        } else if (loginRequest != null) {
            loginRequest.setSalesZoneId(selectedSalesZone);
            (new LoginCashierAsync(this, cardHandler, cashierLoginFlag))
                    .executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, loginRequest);
        }
    }

    /* <-------------- Lock App SECTION ENDS HERE---------------> */

    public void setAppLockCallback(BaseNFCReaderAppLockCallback appLockCallback, boolean isCashierLogin) {
        this.appLockReaderCallback = appLockCallback;
        this.cashierLoginFlag = isCashierLogin;
    }

    public void setReaderCallback(BaseNFCReaderCallback readerCallback) {
        this.readerCallback = readerCallback;
    }

    public void setNfcCallback(NFCReaderCallBack nfcReaderCallback) {
        this.nfcReaderCallback = nfcReaderCallback;
    }

    public void setLayoutAndLanguage(int id) {
        // The language preference is read after the layout is set, so the preference that was
        // current at that moment is stored.
        setContentView(id);
        selectedLanguage = Prefs.getString("selected_language");
    }

    public void setSelectedCashier(String selectedCashier) {
        this.selectedCashier = selectedCashier;
    }

    public void setSelectedPointOfSale(String selectedPointOfSale) {
        this.selectedPointOfSale = selectedPointOfSale;
    }

    public void setSelectedDivisionId(String selectedDivisionId) {
        this.selectedDivisionId = selectedDivisionId;
    }

    public void setSelectedSalesZone(String selectedSalesZone) {
        this.selectedSalesZone = selectedSalesZone;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch resets the application idle timer before normal dispatch, so a touch that a
        // child view consumes still counts as activity.
        WaiterPadApplication.getInstance().resetIdleTimer();
        return super.dispatchTouchEvent(ev);
    }

    public interface BaseNFCReaderCallback {
        void onReaderDialogConfirmed();

        void onCardFound(GetCardResponse getCardResponse, String cardNumber, String csnNumber);

        void onFullCardFound(ArrayList fullCard);
    }


    /**
     * Set through setNfcCallback; used only while nfcCallbackActive is true, and it then replaces
     * the card lookup or login entirely.
     */
    public interface NFCReaderCallBack {
        void onScanStarted();
        void onCardScanned(String cardNumber, String csnNumber);
    }

    public interface BaseNFCReaderAppLockCallback {
        void onAppLockLoginSucceeded(LoginCashierResponse loginResponse, String cardNumber);

        void onAppLockLoginFailed(LoginCashierResponse loginResponse);
    }

    private boolean appLockActive;
    private boolean nfcCallbackActive;

    public void setAppLockSuspended(boolean suspended) {
        appLockActive = !suspended;
    }

    public void activateAppLock() {
        appLockActive = true;
        nfcCallbackActive = false;
    }

    /**
     * Unlike activateAppLock, this can route later scans to the NFC callback instead of the login
     * flow.
     */
    public void activateAppLockSession(boolean nfcCallbackActive) {
        appLockActive = true;
        this.nfcCallbackActive = nfcCallbackActive;
    }

    public void deactivateAppLock() {
        appLockActive = false;
    }

    public void setAutoBrightness(boolean autoBrightnessFlag) {
        this.autoBrightness = autoBrightnessFlag;
    }

    @Override
    void resetScreenTimeout() {
        // The timeout choice is stored as a ScreenTimeOut id and defaults to NEVER; its value is
        // treated as seconds and converted to milliseconds for postDelayed, so a value of 30 gives
        // 30000 ms.
        int currentScreenTimeOutId = Prefs.getIntOrDefault("default_screen_timeout",
                ScreenTimeOut.NEVER.getId());
        int currentScreenTimeOut = ScreenTimeOut.Companion.findById(currentScreenTimeOutId)
                .getValue() * 1000;

        // Set the current screen brightness to the screen until timeout
        // Reset other tasks which might have been waiting to restore old brightness
        timeOutHandler.removeCallbacks(restoreBrightnessTask);
        // With NEVER nothing is posted, so the screen keeps its brightness until some other step
        // changes it.
        if (currentScreenTimeOutId != ScreenTimeOut.NEVER.getId())
            timeOutHandler.postDelayed(restoreBrightnessTask, currentScreenTimeOut);

        // Applying the saved value brings the screen back from the low setting whenever the timer
        // is reset, for example on user interaction.
        setScreenBrightness(savedBrightness);
    }

    @Override
    public void setScreenBrightness(float val) {

        // Works on the system 0–255 scale. -1 captures and applies the current system brightness.
        // Any other value except 0.5 also captures the current system brightness and reapplies it
        // instead of the value passed. Timeout example: 0.5 is applied as is, which writes (int)
        // 0.5 = 0 to the system setting, so on the next call the system reads 0 and the saved
        // value is restored.
        if (val == -1) {
            savedBrightness = getScreenBrightness();
            val = savedBrightness;
        } else {
            // A system brightness of 0 can only be left by the timeout path, so the value passed
            // in is ignored and the saved brightness is restored.
            if (getScreenBrightness() == 0) {
                // If one value is 0 means time out happened so set it to saved value
                val = savedBrightness;
            } else {
                // 0.5 is the dimmed value applied on timeout and is used as is
                if (val != 0.5f) {
                    savedBrightness = getScreenBrightness();
                    val = savedBrightness;
                }
            }
        }
        if (canWriteSettings()) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Window brightness uses 0 to 1, so the 0–255 value is scaled: 128 gives about 0.50,
            // and 0.5 gives about 0.002.
            layoutParams.screenBrightness = val / 255;
            getWindow().setAttributes(layoutParams);
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    (int) val);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes this activity, whatever dialog state the subclass has, and plays the
        // forward transition.
        finish();
        Global.applyForwardTransition(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can restore the system locale, so the app's chosen language is
        // applied again.
        Utils.applySavedLanguage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.exceptionHandler = new DefaultExceptionHandler();
        // The logout receiver is registered before the base onCreate runs, so it is already active
        // during base-class setup.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver,
                new IntentFilter("LOGIN_BROADCAST"));
        super.onCreate(savedInstanceState);

        String nfcScanType = null;
        // Each level of the config chain is null-checked, and any exception is only printed; in
        // every failure case the default scan-type list below is used.
        try {
            if (UserManager.getInstance() != null)
                if (UserManager.getInstance().getAppConfig() != null)
                    if (UserManager.getInstance().getAppConfig().getConfig() != null) {
                        if (UserManager.getInstance().getAppConfig().getConfig().getNFCScanType() != null)
                            nfcScanType = UserManager.getInstance().getAppConfig().getConfig().getNFCScanType();
                    }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default tries the card number first and the CSN second.
        if (nfcScanType == null)
            nfcScanType = "RCX_CardNR;CSN";

        // Example: "CSN;RCX_CardNR" gives {"CSN", "RCX_CardNR"}, so the CSN is tried first; a
        // string with no ';' gives a single-entry array.
        nfcScanTypes = nfcScanType.split(";");

        readerEnabled = true;
        // A Handler with no Looper argument binds to the thread that calls onCreate (the main
        // thread), so the brightness task runs on the UI thread.
        timeOutHandler = new Handler();
        selectedPointOfSale = Prefs.getString("selected_point_of_sale");
        selectedDivisionId = Prefs.getString("selected_point_of_sale_division_id");
        selectedCashier = Prefs.getString("selected_cashier");
        selectedSalesZone = Prefs.getString("selected_sales_zone");

        try {
            if (UserManager.getInstance() != null)
                if (UserManager.getInstance().getAppConfig() != null)
                    if (UserManager.getInstance().getAppConfig().getConfig() != null) {
                        // result is not used
                        UserManager.getInstance().getAppConfig().getConfig().getNFCScanType();
                    }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All request results arrive here. Because the callback returns false, the Handler's own
        // handleMessage also runs after it.
        cardHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case 15: {
                        GetCardResponse getCardResponse = (GetCardResponse) msg.obj;
                        // A null response does nothing: there is no dialog, no retry and no
                        // callback.
                        if (getCardResponse != null) {
                            if (getCardResponse.getCard() != null
                                    && getCardResponse.getCard().getPersonCards().size() > 0) {
                                // The card id is passed to onCardFound as the CSN argument, with
                                // an empty card number. The first person card's email, or null, is
                                // stored in preferences before the connection check.
                                String generatedCardNumber = getCardResponse.getCard().getId();
                                PersonCard pc = getCardResponse.getCard().getPersonCards().get(0);
                                Prefs.putString("customer_email", pc.getPerson() != null ? pc.getPerson().getEmail() : null);
                                if (!NetworkManager.getInstance().isConnected())
                                    new CommonDialog(BaseNfcActionbarActivity.this,
                                            LanguageManager.getInstance().getErrorTitle(),
                                            LanguageManager.getInstance().getNoInternetMessage(), null).show();
                                else if (readerCallback != null)
                                    readerCallback.onCardFound(getCardResponse, "",
                                            generatedCardNumber);

                            } else {
                                // Retry for lookups, in mode 1 only. Example with
                                // "CSN;RCX_CardNR": CSN fails, then the index moves to 1, and
                                // RCX_CardNR is tried if a card number is present; otherwise a
                                // toast is shown. With the default order and a card number
                                // present, the card number fails and then the CSN is tried; a
                                // third failure finds index 2 null and shows a toast.
                                scanAttempt++;
                                if (scanMode == 1) {

                                    if (getScanType(scanAttempt) != null) {
                                        if (getScanType(scanAttempt).equals("RCX_CardNR") && !cardNumberPresent)
                                            showToastMessage();
                                        else {
                                            GetCardRequest getCardRequest = null;

                                            // If the previous type was CSN, or the previous type
                                            // was an RCX_CardNR step that was skipped for lack of
                                            // a card number and so already used the CSN, another
                                            // CSN attempt would repeat the same lookup, so a toast
                                            // is shown instead.
                                            if (getScanType(scanAttempt).equals("RCX_CardNR") && cardNumberPresent)
                                                getCardRequest = UserManager.getInstance().buildGetCardRequest(cardNumber);
                                            else if (getScanType(scanAttempt - 1).equals("CSN")) {
                                                showToastMessage();
                                            } else if (getScanType(scanAttempt - 1).equals("RCX_CardNR") && !cardNumberPresent
                                                    && getScanType(scanAttempt).equals("CSN"))
                                                showToastMessage();
                                            else
                                                getCardRequest = UserManager.getInstance().buildGetCardRequest(csnNumber);

                                            if (getCardRequest != null) {
                                                getCardTask = new GetCardTask(BaseNfcActionbarActivity.this, cardHandler);
                                                getCardTask.executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR,
                                                        getCardRequest);
                                            }
                                        }
                                    } else
                                        showToastMessage();
                                } else
                                    showToastMessage();
                            }
                        }
                        break;
                    }
                    case 16: {
                        new CommonDialog(BaseNfcActionbarActivity.this, LanguageManager.getInstance().getErrorTitle(),
                                LanguageManager.getInstance().getRequestFailedMessage(), null).show();
                        break;
                    }
                    case 2: {
                        new CommonDialog(BaseNfcActionbarActivity.this, LanguageManager.getInstance().getErrorTitle(),
                                LanguageManager.getInstance().getRequestFailedMessage(), null).show();
                        break;
                    }
                    case 70: {
                        GetFullCardResponse response = (GetFullCardResponse) msg.obj;
                        // An empty list is treated as card-not-found; the dialog's confirmation is
                        // then sent to readerCallback.onReaderDialogConfirmed.
                        ArrayList<PersonCard> fullCard = response.getFullCard();
                        if (fullCard.size() > 0) {
                            if (!NetworkManager.getInstance().isConnected())
                                new CommonDialog(BaseNfcActionbarActivity.this, LanguageManager.getInstance().getErrorTitle(),
                                        LanguageManager.getInstance().getNoInternetMessage(), null).show();
                            else if (readerCallback != null)
                                readerCallback.onFullCardFound(fullCard);
                        } else
                            showNfcErrorDialog();
                        break;
                    }
                    case 71: {
                        new CommonDialog(BaseNfcActionbarActivity.this, LanguageManager.getInstance().getErrorTitle(),
                                LanguageManager.getInstance().getRequestFailedMessage(), null).show();
                        break;
                    }
                    case 1: {
                        LoginCashierResponse loginCashierResponse = (LoginCashierResponse) msg.obj;
                        if (loginCashierResponse.isResult()) {
                            if (appLockReaderCallback != null) {
                                // Reports the identifier that actually succeeded, taken from the
                                // current loginRequest, which retries replace at each attempt.
                                appLockReaderCallback.onAppLockLoginSucceeded(loginCashierResponse,
                                        loginRequest.getAuthenticateValue());
                            }
                        } else {
                            // Same retry order as the lookup case, but each dead end reports
                            // onAppLockLoginFailed instead of a toast. Example with the default
                            // types and no card number: the first login used the CSN; at index 1
                            // the type is CSN and the previous RCX_CardNR was skipped, so the
                            // failure is reported instead of repeating the CSN.
                            scanAttempt++;
                            if (scanMode == 1) {
                                if (getScanType(scanAttempt) != null) {
                                    if (getScanType(scanAttempt).equals("RCX_CardNR") && !cardNumberPresent) {
                                        // no further options are possible at this point
                                        if (appLockReaderCallback != null) {
                                            appLockReaderCallback.onAppLockLoginFailed(loginCashierResponse);
                                        }
                                    } else {
                                        // Cleared so that a dead end below leaves no request to
                                        // send; only a newly built request is sent.
                                        loginRequest = null;
                                        if (getScanType(scanAttempt).equals("RCX_CardNR") && cardNumberPresent)
                                            loginRequest = UserManager.getInstance().createLoginRequestForShift(selectedPointOfSale, selectedSalesZone,
                                                    cardNumber, true);
                                        else {
                                            if (getScanType(scanAttempt - 1).equals("CSN")) {
                                                // no further options are possible at this point
                                                if (appLockReaderCallback != null) {
                                                    appLockReaderCallback.onAppLockLoginFailed(loginCashierResponse);
                                                }
                                            } else if (getScanType(scanAttempt - 1).equals("RCX_CardNR") && !cardNumberPresent
                                                    && getScanType(scanAttempt).equals("CSN")) {
                                                // no further options are possible at this point
                                                if (appLockReaderCallback != null) {
                                                    appLockReaderCallback.onAppLockLoginFailed(loginCashierResponse);
                                                }
                                            } else
                                                loginRequest = UserManager.getInstance().createLoginRequestForShift(selectedPointOfSale, selectedSalesZone,
                                                        csnNumber, true);
                                        }
                                        if (loginRequest != null) {
                                            loginRequest.setSalesZoneId(selectedSalesZone);
                                            (new LoginCashierAsync(BaseNfcActionbarActivity.this, cardHandler, cashierLoginFlag))
                                                    .executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, loginRequest);
                                        }
                                    }
                                } else {
                                    if (appLockReaderCallback != null) {
                                        appLockReaderCallback.onAppLockLoginFailed(loginCashierResponse);
                                    }
                                }
                            } else {
                                if (appLockReaderCallback != null) {
                                    appLockReaderCallback.onAppLockLoginFailed(loginCashierResponse);
                                }
                            }
                        }
                        break;
                    }
                }
                // False also lets the Handler's own handleMessage run; in a plain Handler that
                // does nothing.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the app-lock receiver is handled separately in
        // onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (autoBrightness) {
            ActivityManager localActivityManager1 = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        }
        // The app-lock receiver exists only between onResume and onPause; setting it to null lets
        // onResume register a new one.
        if (appLockReceiver != null) {
            unregisterReceiver(appLockReceiver);
            appLockReceiver = null;
        }
        // Cancels a pending timeout so that a paused activity cannot lower the brightness later,
        // and reapplies the saved value.
        restoreScreenBrightness();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the launching intent on to the application each time the screen comes to the
        // front.
        WaiterPadApplication.getInstance().onActivityResumed(getIntent());
        if (appLockReceiver == null) {
            IntentFilter filter = new IntentFilter();
            // Only this one action is handled; the onReceive check below compares it again,
            // ignoring case.
            filter.addAction(getString(R.string.app_lock_action));
            appLockReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equalsIgnoreCase(getString(R.string.app_lock_action))) {
                        // A new lock dialog is created only when none is showing, so repeated
                        // broadcasts do not stack dialogs.
                        if (appLockDialog == null || !appLockDialog.isShowing()) {
                            appLockDialog = new AppLockDialogActionbar(BaseNfcActionbarActivity.this, new AppLockDialogActionbar.AppLockDialogListener() {
                                @Override
                                public void onAuthenticated() {
                                    WaiterPadApplication.getInstance().onAppUnlocked(BaseNfcActionbarActivity.class.getSimpleName());
                                    appLockActive = false;
                                }
                            });
                            // Later card logins report to the dialog's callback, with the
                            // cashier-login flag set, so a card scan can unlock the app.
                            BaseNfcActionbarActivity.this.setAppLockCallback(appLockDialog.getAppLockCallback(), true);
                            appLockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Clearing the reference lets the next lock broadcast create a
                                    // new dialog.
                                    appLockDialog = null;
                                }
                            });
                            appLockActive = true;
                            if (!BaseNfcActionbarActivity.this.isFinishing()) {
                                appLockDialog.show();
                            }
                        }
                    }
                }
            };
            // On this API branch the receiver is registered as not exported, so broadcasts from
            // other apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(appLockReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(appLockReceiver, filter);
            }
        }

        // Save the current screen brightness and reset the screen time out
        savedBrightness = getScreenBrightness();
        // The brightness is captured before the timer starts, so the later restore returns to the
        // value the user had on entering the screen.
        resetScreenTimeout();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any interaction resets both the application idle timer and this screen's brightness
        // timeout.
        WaiterPadApplication.getInstance().resetIdleTimer();

        // Reset screen timeout whenever there is a user interaction.
        resetScreenTimeout();
    }

    @Override
    float getScreenBrightness() {
        try {
            // The system setting is on the 0–255 scale; if it cannot be read, 255, the maximum, is
            // returned.
            return Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return 255;
    }

    @Override
    void restoreScreenBrightness() {
        // Removing the pending task first means a delayed task cannot lower the brightness again
        // after it has been restored.
        timeOutHandler.removeCallbacks(restoreBrightnessTask);
        setScreenBrightness(savedBrightness);
    }
}
