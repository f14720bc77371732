/*
 * Loads a language's texts off the main thread and reports the outcome to a Handler. A progress
 * indicator is shown in onPreExecute and closed in onPostExecute, both on the main thread, around
 * the network call and the parse done in doInBackground.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.LanguageResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

/**
 * Fetches the texts of the language a GetTranslationsRequest asks for. The language's texts become
 * LanguageManager's and 26 is posted with them; otherwise 27 with the response (null when none was
 * parsed).
 */
public class GetTranslationsAsync extends AsyncTask<Object, Void, LanguageResponse> {
    private final Context context;
    private final Handler handler;
    private CustomProgress progress;

    public GetTranslationsAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getLoading(), true, false, null);
    }

    @Override
    protected LanguageResponse doInBackground(Object... params) {
        // The first argument given to execute is sent as the request, so execute needs at least
        // one argument; the raw reply is then parsed as a language response.
        return (LanguageResponse) ParseManager.parseResponse(RequestType.GET_LANGUAGE, NetworkManager.getInstance().sendRequest(RequestType.GET_LANGUAGE, params[0]));
    }

    @Override
    protected void onPostExecute(LanguageResponse response) {
        super.onPostExecute(response);
        // Dismissed only while it is still showing.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        Message message = Message.obtain();
        // Success needs the flag to be exactly TRUE and a language to be present, so a null flag
        // counts as failure.
        if (response != null && Boolean.TRUE.equals(response.getSuccess()) && response.getLanguage() != null) {
            // Stored in LanguageManager before the message is sent, so the handler already sees
            // the new texts.
            LanguageManager.getInstance().setLanguage(response.getLanguage());
            message.what = 26;
            message.obj = response.getLanguage();
        } else {
            message.what = 27;
            // On failure the response goes to the handler as it came, which may be null.
            message.obj = response;
        }
        handler.sendMessage(message);
    }
}
