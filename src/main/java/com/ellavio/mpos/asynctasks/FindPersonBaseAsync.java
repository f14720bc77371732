/*
 * Looks up a person base record in the background from the request passed as the first execute
 * argument. A loading dialog is shown from onPreExecute until onPostExecute. A null network reply
 * skips parsing. A null result is posted to the caller's Handler as 91, and a parsed
 * FindPersonBaseResponse as 90 with the object attached.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.FindPersonBaseResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class FindPersonBaseAsync extends AsyncTask<Object, String, Object> {
    private CustomProgress progress;
    private Context context;
    private Handler handler;

    public FindPersonBaseAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

     @Override
     protected void onPreExecute() {
     super.onPreExecute();
      progress=CustomProgress.showProgress(context, LanguageManager.getInstance().getLoading(), true, false, null);
   }

    @Override
    protected Object doInBackground(Object... params) {
        String personBase = NetworkManager.getInstance().sendRequest(RequestType.FIND_PERSON_BASE, params[0]);
        FindPersonBaseResponse result = null;
        if (personBase != null) {
            result = (FindPersonBaseResponse) ParseManager.parseResponse(RequestType.FIND_PERSON_BASE, personBase);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // progress is assigned in onPreExecute, which the framework runs on the main thread before
        // this method.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        Message message = Message.obtain();
        // Both a null network reply and a failed parse arrive here as null.
        if (result == null) {
            message.what = 91;
        } else {
            message.what = 90;
            message.obj = result;
        }
        if(handler!=null)
        handler.sendMessage(message);
    }
}
