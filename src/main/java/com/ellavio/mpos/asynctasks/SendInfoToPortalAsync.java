/*
 * Posts a description of the device, serialized to XML by Utils.buildDeviceInfo(), to the
 * device-info endpoint on a background thread. The debug or release path is chosen from the
 * R.bool.debug_mode resource. When a context is set, onPreExecute shows a "connecting" progress
 * and onPostExecute dismisses it. onPostExecute then sends the handler a bare Message from
 * Message.obtain() with no code or object, so the server's reply reaches only the debug log.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Utils;

public class SendInfoToPortalAsync extends AsyncTask<Object, String, Object> {

    Context context;
    Handler handler;
    CustomProgress progress;

    @Override
    protected Object doInBackground(Object... arg0) {
        String response = "";
        String params = "";
        try {
            // If serialization throws, params stays the empty string and the POST is still made,
            // with an empty body.
            params = Utils.buildDeviceInfo().writeUsingXMLSerializer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        response = NetworkManager.getInstance().postXml(WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.debug_mode) ? RequestType.SEND_DEVICE_INFO_DEBUG.getPath() : RequestType.SEND_DEVICE_INFO_RELEASE.getPath(), params);

        Utils.logDebug("Response =>  " + response);
        return response;
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        // The progress exists only when onPreExecute had a context, so the same context check
        // guards the dismiss.
        if (context != null && progress.isShowing()) {
            progress.dismiss();
        }
        Message msg = Message.obtain();
        if (handler != null) {
            handler.sendMessage(msg);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (context != null) {
            progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getConnecting(), true, false, null);
        }
    }

}
