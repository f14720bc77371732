/*
 * Fetches the available wallet balance in the background from the request passed as the first
 * execute argument, and shows a loading dialog while the call runs. The parsed reply goes to the
 * caller's Handler as code 121 with the result attached, or as 122 when parsing yields null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class EPurseWalletAsync extends AsyncTask<Object, String, Object> {
	private CustomProgress progress;
	private Context context;
	private Handler handler;
	
	public EPurseWalletAsync(Context context,Handler handler) {
		this.context=context;
		this.handler=handler;
	}

     @Override
     protected void onPreExecute() {
     super.onPreExecute();
      progress=CustomProgress.showProgress(context,LanguageManager.getInstance().getLoading(), true, false, null);
   }
	
	@Override
	protected Object doInBackground(Object... params) {
		
		// The result stays a plain Object, so the receiving handler must cast it.
		return ParseManager.parseResponse(RequestType.GET_AVAILABLE_WALLET_BALANCE, NetworkManager.getInstance().sendRequest(RequestType.GET_AVAILABLE_WALLET_BALANCE, params[0]));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (progress.isShowing()) {
			progress.dismiss();
		}
		Message message = Message.obtain();
		if (result == null) {
			message.what = 122;
		} else {
			message.what = 121;
			message.obj = result;
		}
		// Without a handler the result is dropped once the dialog has closed.
		if(handler!=null)
		handler.sendMessage(message);
	}

}
