/*
 * Logs a cashier in by trying each configured authentication method in turn until the server
 * accepts one, then loads the menu configuration and, when enabled, the printer configurations.
 * The methods come from the app config's authenticate preferences, or "PIN;CARDNO;RFID" when there
 * is no config. Each method becomes a new request built from the LoginCashierRequest passed as
 * params[0]. doInBackground returns the last response; onPostExecute sends 1 with that response to
 * the handler, or 2 when it is null. The progress dialog is shown and dismissed only when
 * showProgress is true.
 */
package com.ellavio.mpos.asynctasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.TicketPrinter;
import com.ellavio.mpos.entities.reqres.LoginCashierRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.entities.reqres.PrinterConfigurationResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class LoginCashierAsync extends AsyncTask<Object, String, Object> {
    /**
     * Entries of the preference string are compared with these two names. Any other entry,
     * including "PIN", leads to a PIN login.
     */
    private static String CARD_NO_TYPE = "CARDNO";
    private static String RFID_TYPE = "RFID";
    Context context;
    Handler handler;
    private LoginCashierRequest request;
    private String[] authenticateMethods;
    /**
     * When true, the server is asked to leave out configuration and no menu configuration is
     * loaded.
     */
    private boolean skipConfiguration;
    /**
     * Turns the printer configuration fetch in doInBackground on or off.
     */
    private boolean shouldPrint = true;
    /**
     * When false, no dialog is created, so onProgressUpdate and onPostExecute check this flag
     * before they touch progressDialog.
     */
    private Boolean showProgress = true;
    private CustomProgress progressDialog;

    public LoginCashierAsync(Context context, Handler handler, boolean skipConfiguration) {
        this.handler = handler;
        this.context = context;
        this.skipConfiguration = skipConfiguration;
    }

    public LoginCashierAsync(Context context, Handler handler, boolean skipConfiguration, boolean showProgress) {
        this.handler = handler;
        this.context = context;
        this.skipConfiguration = skipConfiguration;
        this.showProgress = showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * True when any one of the five printing preferences is set to its dispatcher value.
     */
    private Boolean isDispatcherPrintingSelected() {
        return  Prefs.getString("printing_pref_so").equals("dispatcher_printing_so") ||
                Prefs.getString("printing_pref_skm").equals("dispatcher_printing_skm") ||
                Prefs.getString("printing_pref_rb").equals("dispatcher_printing_rb") ||
                Prefs.getString("printing_pref_co").equals("dispatcher_printing_co") ||
                Prefs.getString("printing_pref_at").equals("dispatcher_printing_at");
    }


    /**
     * Reads the request field set in doInBackground. Card number and RFID requests pass a null
     * employee id and put the authenticate value in the card or RFID field. The PIN request keeps
     * the employee id and sends the value as the PIN. Each call overwrites "LOGIN_WITH", so after
     * the loop it names the last method tried. If building the PIN request throws, null is
     * returned and the loop skips that method.
     */
    private synchronized LoginCashierRequest createLoginRequest(String type) {
        LoginCashierRequest loginRequest = null;

        if (type.equals(CARD_NO_TYPE)) {
            Prefs.putString("LOGIN_WITH", "LOGIN_WITH_CARD_NO");
            loginRequest = new LoginCashierRequest(this.request.Context, this.request.getAuthenticateValue(),
                    this.request.getMacId(), this.request.getPointOfSaleId(), null, this.request.getSalesZoneId());
            loginRequest.setCardNo(request.getAuthenticateValue());
        } else if (type.equals(RFID_TYPE)) {
            Prefs.putString("LOGIN_WITH", "LOGIN_WITH_CARD_RFID");
            loginRequest = new LoginCashierRequest(this.request.Context, this.request.getAuthenticateValue(),
                    this.request.getMacId(), this.request.getPointOfSaleId(), null, this.request.getSalesZoneId());
            loginRequest.setRFID(request.getAuthenticateValue());
        } else {
            Prefs.putString("LOGIN_WITH", "LOGIN_WITH_PIN");
            try {
                loginRequest = new LoginCashierRequest(this.request.Context, this.request.getAuthenticateValue(),
                        this.request.getMacId(), this.request.getPointOfSaleId(), this.request.getEmployeeId(), this.request.getSalesZoneId());
                loginRequest.setEmployeePin(request.getAuthenticateValue());

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return loginRequest;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (showProgress) {
            progressDialog.setMessage(values[0]);
        }
        super.onProgressUpdate(values);
    }

    public void setShouldPrint(boolean shouldPrint) {
        this.shouldPrint = shouldPrint;
    }

    @Override
    protected Object doInBackground(Object... params) {
        request = (LoginCashierRequest) params[0];
        NetworkManager networkManager = null;
        RequestType requestType = null;

        // A preference of "CARDNO;PIN" tries a card number login first and then a PIN login.
        // Whenever an app config is present, its getConfig() result is used directly.
        this.authenticateMethods = (UserManager.getInstance().getAppConfig() != null ? UserManager.getInstance().getAppConfig().getConfig().getAuthenticatePreferences() : "PIN;CARDNO;RFID").split("\\;");
        LoginCashierResponse response = null;

        for (int a = 0; a < authenticateMethods.length; a++) {
            LoginCashierRequest loginRequest = createLoginRequest(authenticateMethods[a]);
            if (loginRequest != null) {
                if (skipConfiguration)
                    loginRequest.setIncludeConfiguration(false);
                else
                    loginRequest.setIncludeConfiguration(true);

                networkManager = NetworkManager.getInstance();
                requestType = RequestType.LOGIN_CASHIER;
                String data = networkManager.sendRequest(requestType, loginRequest);
                if (data != null) {
                    response = (LoginCashierResponse) ParseManager.parseResponse(requestType, data);
                    // The loop stops on a successful result that carries data, or on an error code
                    // containing "FDM_ERROR". Otherwise it moves to the next method and keeps only
                    // the latest response. If PIN fails and CARDNO succeeds, the CARDNO response
                    // is returned. An empty reply sets response to null.
                    if ((response != null && response.isResult() != null && response.isResult() != false && response.getData() != null) || (response != null && response.getErrorCode() != null && response.getErrorCode().contains("FDM_ERROR")))
                        break;
                } else response = null;

            }
        }

        // Skipped when the final response has no data, for example a stop on "FDM_ERROR" without
        // data.
        if (response != null && response.getData() != null && !skipConfiguration) {
            MenuManager.getInstance().loadConfiguration(response.getData().getMenuConfiguration());
        }


        if (shouldPrint && isDispatcherPrintingSelected()) {

            Log.d("TAG", "doInBackground: isDispatcherPrintingSelected" + isDispatcherPrintingSelected());
            //get the printer configurations
            String printerConfigurationURL = PrintingManager.getInstance().getPrinterConfigurationUrl();

            // An empty URL skips the fetch. A null reply or unparseable JSON sets a default
            // counter printer instead.
            if (!printerConfigurationURL.equals("")) {
                String printerConfigResponseString = NetworkManager.getInstance().sendToUrl(printerConfigurationURL, null);
                if (printerConfigResponseString != null) {

                    try {
                        PrinterConfigurationResponse printerConfigurationResponse = new Gson().fromJson(printerConfigResponseString, PrinterConfigurationResponse.class);
                        PrintingManager.getInstance().loadPrinterConfigurations(printerConfigurationResponse);

                    } catch (JsonSyntaxException jsonException) {
                        jsonException.printStackTrace();
                        TicketPrinter tp = new TicketPrinter(0, 2, "TM-T88");
                        PrintingManager.getInstance().setCounterPrinter(tp);
                    }

                } else {
                    TicketPrinter tp = new TicketPrinter(0, 2, "TM-T88");
                    PrintingManager.getInstance().setCounterPrinter(tp);
                }


            }
        }

        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // dismiss the progress dialog

        if (showProgress) {

            Activity activity = null;

            if (context != null) {
                // When showProgress is true, context must be an Activity, because it is cast here
                // to check whether it is finishing or destroyed.
                activity = (Activity) context;
            }
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }

        // show response

        Message message = Message.obtain();
        // Only a null response is reported as 2. Failed login responses still arrive as 1 with the
        // response object.
        if (result == null) {
            message.what = 2;
            message.obj = result;
            Utils.log("Response null");
        } else {
            message.what = 1;
            message.obj = result;
        }

        // sends message to handler to be processed
        if (handler != null)
            handler.sendMessage(message);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // show the progress dialog


        if (showProgress) {
            progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(),
                    true, false, null);
        }
    }


}
