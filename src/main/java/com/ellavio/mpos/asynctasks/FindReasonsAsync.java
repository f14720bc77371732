/*
 * Fetches reasons from the server using the request given as the first execute argument. The
 * parsed FindReasonsResponse is posted to the caller's Handler as 131 with the response attached,
 * or as 132 after a debug log when parsing yields null. A processing dialog is shown before the
 * call and closed afterwards.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.FindReasonsResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Utils;

public class FindReasonsAsync extends AsyncTask<Object, String, FindReasonsResponse> {
    /**
     * Both collaborators are final and set once in the constructor.
     */
    private final Context context;
    private final Handler handler;
    private CustomProgress progress;
    public FindReasonsAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;

    }

    @Override
    protected FindReasonsResponse doInBackground(Object... params) {

        return (FindReasonsResponse) ParseManager.parseResponse(RequestType.FIND_REASONS, NetworkManager.getInstance().sendRequest(RequestType.FIND_REASONS, params[0]));
    }

    @Override
    protected void onPostExecute(FindReasonsResponse result) {
        super.onPostExecute(result);
        // onPreExecute creates the dialog whatever the context is; this check only decides whether
        // to dismiss it.
        if (context != null && progress.isShowing()) {
            progress.dismiss();
        }
        Message message = Message.obtain();
        // A null reply is logged before the failure code is chosen.
        if (result == null) {
            Utils.logDebug("Response null");
            message.what = 132;
        } else {
            message.what = 131;
            message.obj = result;
        }
        if(handler!=null)
        handler.sendMessage(message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

            progress = CustomProgress.showProgress(context,
                    LanguageManager.getInstance().getProcessing(), true, false,
                    null);
    }
}
