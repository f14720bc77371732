/*
 * Loads the server configuration on a background thread in two steps: first the web service
 * version, then the JSON context. The last good context is cached in preferences and used as a
 * fallback. onPostExecute sorts the outcome into one of four message codes for the handler. A
 * progress dialog appears only when the two-argument constructor supplied a context.
 */
package com.ellavio.mpos.asynctasks;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.CustomKey;
import com.ellavio.mpos.entities.reqres.GetWsdlVersionResponse;
import com.ellavio.mpos.entities.reqres.LoadConfigurationsResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class GetJSONContextAsync extends AsyncTask<Object, String, Object> {

    CustomProgress progressDialog;
    Handler handler;

    /**
     * Stays null with the one-argument constructor, which turns off the progress dialog.
     */
    Context context = null;

    public GetJSONContextAsync(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String jsonResponse = null;
        //  Get WSDL version from response
        String WSDLResponse = NetworkManager.getInstance().sendRequest(RequestType.GET_WSDL_VERSION, params[0]);
        GetWsdlVersionResponse wsdlVersionResponse = null;
        // A null version reply is not fatal; the task still goes on to fetch the JSON context.
        if (WSDLResponse != null) {
            wsdlVersionResponse = (GetWsdlVersionResponse) ParseManager.parseResponse(RequestType.GET_WSDL_VERSION, WSDLResponse);
            if (wsdlVersionResponse != null) {
                if (wsdlVersionResponse.getResult() != null) {
                    String webServiceVersion = wsdlVersionResponse.getResult().getServiceVersion();
                    // The reported version is stored and set as a Crashlytics custom key before
                    // the context is fetched.
                    Prefs.putString("wsdl_version", webServiceVersion);
                    FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SERVICE_VERSION.toString(), webServiceVersion);
                } else if (wsdlVersionResponse.getSuccess() != null && !wsdlVersionResponse.getSuccess()) {
                    // Only an explicit success of false with no result ends the task early. It
                    // returns the version response itself, so onPostExecute posts what 116.
                    return wsdlVersionResponse;
                }
            }
        }
        // Get JSON context response
        jsonResponse = NetworkManager.getInstance().sendRequest(RequestType.GET_JSON_CONTEXT, params[0]);
        // When the request fails, the context cached from an earlier success is parsed instead,
        // and the enabled login methods are reset to null.
        if (jsonResponse == null) {
            // Read preference cache
            jsonResponse = Prefs.getString("json_context_pref");
            UserManager.getInstance().setEnabledLoginMethods(null);
        } else
            Prefs.putString("json_context_pref", jsonResponse);
        LoadConfigurationsResponse response = (LoadConfigurationsResponse) ParseManager.parseResponse(
                RequestType.GET_JSON_CONTEXT, jsonResponse);

        // Temporary copy of the context, also kept when the request failed
        Prefs.putString("temp_json_context_pref", jsonResponse);
        return response;
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        if (context != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        Message msg = Message.obtain();
        // For a null response, Gson writes null as the text "null" into the temporary copy, and
        // what 39 is posted.
        if (response == null) {
            Utils.logDebug("Response null");
            Gson gson = new Gson();
            Prefs.putString("temp_json_context_pref", gson.toJson(response));
            msg.what = 39;
        } else {
            // A configuration response with an empty application configuration list posts what 100
            // with no obj. A version response posts 116 and anything else posts 38, both with the
            // response in obj.
            if (response instanceof LoadConfigurationsResponse
                    && (((LoadConfigurationsResponse) response).getApplicationConfigurations().size() == 0)) {
                msg.what = 100;
            } else {
                if (response instanceof GetWsdlVersionResponse) {
                    msg.what = 116;
                    msg.obj = response;
                } else {
                    msg.what = 38;
                    msg.obj = response;
                }
            }
        }
        if (handler != null)
            handler.sendMessage(msg);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (context != null) {
            progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(),
                    true, false, null);
        }
    }

    /**
     * With this constructor onPreExecute shows a progress dialog and onPostExecute dismisses it.
     */
    public GetJSONContextAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }
}
