/*
 * Looks up articles on the server from the request passed as the first execute argument and posts
 * the parsed FindArticlesResponse to the caller's Handler. A processing dialog covers the call.
 * The context must be an ArticleBarcodeActivity, because onPostExecute casts it to check whether
 * that screen is finishing.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.activities.ArticleBarcodeActivity;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.FindArticlesResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class FindArticlesAsync extends AsyncTask<Object, String, FindArticlesResponse> {
    private Context context;
    private Handler handler;
    private CustomProgress progress;

    public FindArticlesAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;

    }

    @Override
    protected FindArticlesResponse doInBackground(Object... params) {
        return (FindArticlesResponse) ParseManager.parseResponse(RequestType.FIND_ARTICLES, NetworkManager.getInstance().sendRequest(RequestType.FIND_ARTICLES, params[0]));
    }

    @Override
    protected void onPostExecute(FindArticlesResponse result) {
        super.onPostExecute(result);
        // The dialog is left open when the activity is finishing, so dismiss is not called on a
        // closing window.
        if (progress.isShowing() && !((ArticleBarcodeActivity) context).isFinishing()) {
            progress.dismiss();
        }
        Message message = Message.obtain();
        // No parsed response yields 89; otherwise 88 carries the result.
        if (result == null) {
            message.what = 89;
        } else {
            message.what = 88;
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
