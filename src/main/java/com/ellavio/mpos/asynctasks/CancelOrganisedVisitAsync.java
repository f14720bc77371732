/*
 * Sends a CANCEL_ORGANISED_VISIT request with the caller's payload behind a progress dialog. It
 * reports the parsed response to a handler as 129, or sends 130 when parsing yields null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.CancelOrganisedVisitResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Utils;

public class CancelOrganisedVisitAsync extends AsyncTask<Object, String, CancelOrganisedVisitResponse> {
	private final Context context;
	private final Handler handler;
	private CustomProgress progress;

	public CancelOrganisedVisitAsync(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	protected CancelOrganisedVisitResponse doInBackground(Object... params) {
		NetworkManager networkManager = NetworkManager.getInstance();

		// params[0] is the payload, passed straight to the network manager.
		String result = networkManager.sendRequest(RequestType.CANCEL_ORGANISED_VISIT, params[0]);
		CancelOrganisedVisitResponse response = (CancelOrganisedVisitResponse) ParseManager.parseResponse(RequestType.CANCEL_ORGANISED_VISIT, result);

		return response;
	}

	@Override
	protected void onPostExecute(CancelOrganisedVisitResponse result) {
		super.onPostExecute(result);

		// The dialog is created in onPreExecute; dismissal is skipped when no context was given.
		if (context != null && progress.isShowing()) {
			progress.dismiss();
		}

		Message message = Message.obtain();

		if (result == null) {
			Utils.logDebug("Response null");
			message.what = 130;
		} else {
			message.what = 129;
			message.obj = result;
		}

		// Without a handler the result is dropped.
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);

	}
}
