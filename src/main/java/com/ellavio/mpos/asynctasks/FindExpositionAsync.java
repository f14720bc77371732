/*
 * Sends two requests one after the other on a background thread: an exposition search from the
 * first execute argument and an exposition period list from the second. Both parsed replies are
 * returned together as a two-element array. onPostExecute closes the dialog and posts 74 with the
 * array when the first reply holds expositions, or 75 in every other case. VersionManager decides
 * which response class the first element is read as.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.ListExpositionResponseNew;
import com.ellavio.mpos.entities.reqres.FindExpositionResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.VersionManager;

public class FindExpositionAsync extends AsyncTask<Object, String, Object[]> {
    CustomProgress progress;
    private Context context;
    private Handler handler;

    public FindExpositionAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected Object[] doInBackground(Object... params) {
        String exposition1 = NetworkManager.getInstance().sendRequest(RequestType.FIND_EXPOSITION, params[0]);
        String period = NetworkManager.getInstance().sendRequest(RequestType.LIST_EXPOSITION_PERIODS, params[1]);
        // Element 0 holds the exposition reply and element 1 the period reply; either one is null
        // if its parsing fails.
        return new Object[]{ParseManager.parseResponse(RequestType.FIND_EXPOSITION, exposition1),ParseManager.parseResponse(RequestType.LIST_EXPOSITION_PERIODS, period) };
    }

    @Override
    protected void onPostExecute(Object[] result) {
        super.onPostExecute(result);
        if (progress!= null && progress.isShowing()) {
            // An IllegalArgumentException from dismiss is swallowed, so a dialog whose window is
            // already gone does not stop the result from being posted.
            try {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            } catch (java.lang.IllegalArgumentException ex) {

            }
        }
        Message message = Message.obtain();
        // When VersionManager reports support, result[0] is read as ListExpositionResponseNew with
        // its expositions under getResult(); otherwise it is read as FindExpositionResponse.
        if( VersionManager.isVersion842Supported()){
            try {
                // A null or empty exposition list gives 75. A null element 0, or one of the other
                // class, throws inside the try, and the catch also maps that to 75. Only a
                // non-empty list reaches 74.
                if (result == null || (result.length > 0 && (((ListExpositionResponseNew) result[0]).getResult().getExpositions() == null || ((ListExpositionResponseNew) result[0]).getResult().getExpositions().isEmpty()))) {
                    message.what = 75;
                } else {
                    message.what = 74;
                    message.obj = result;
                }
            }
            catch (Exception e){
                message.what = 75;
            }
        }else{
            try {
                // The same rule applies to the other response shape: the list must be non-null and
                // non-empty to post 74.
                if (result == null || (result.length > 0 && (((FindExpositionResponse) result[0]).getExpositions() == null ||((FindExpositionResponse) result[0]).getExpositions().size() == 0))) {
                    message.what = 75;
                } else {
                    message.what = 74;
                    message.obj = result;
                }
            }
            catch (Exception e){
                message.what = 75;
            }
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
