/*
 * Sends a save-person request in the background, parses the reply and reports to the Handler. It
 * sends 80 with the response when the reply has no validation results, and 81 when the reply is
 * null or has any. The static saving flag is set in the constructor and cleared in onPostExecute.
 * Because it is static, every instance shares it, so with two tasks running, the first to finish
 * clears it.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.SavePersonResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class SavePersonTask extends
		AsyncTask<Object, String, SavePersonResponse> {
	Handler handler;
	CustomProgress progress;
	Context context;
	/**
	 * Goes true when a task is constructed, before execute is called, and stays true if that task
	 * is never run.
	 */
	public static boolean saving;

	public SavePersonTask(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		saving = true;
	}

	@Override
	protected SavePersonResponse doInBackground(Object... param) {
		// param[0] is passed to sendRequest unchanged as the request.
		String stringResponse = NetworkManager.getInstance().sendRequest(
				RequestType.SAVE_PERSON, param[0]);
		SavePersonResponse response = (SavePersonResponse) ParseManager
				.parseResponse(RequestType.SAVE_PERSON, stringResponse);
		return response;
	}

	@Override
	protected void onPostExecute(SavePersonResponse result) {
		super.onPostExecute(result);
		WaiterPadApplication.getInstance().finishBackgroundTask(SavePersonTask.class.getSimpleName());
		if (progress.isShowing()) {
			progress.dismiss();
		}
		saving = false;
		Message msg = Message.obtain();
		if (result == null) {
			msg.what = 81;
		} else {
			if (result.result.validationResults.size() > 0) {
				msg.what = 81;
			} else {
				msg.what = 80;
				msg.obj = result;
			}

		}

		handler.sendMessage(msg);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		progress.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress = CustomProgress.showProgress(context, LanguageManager
				.getInstance().getProcessing(), true, false, null);
		WaiterPadApplication.getInstance().startBackgroundTask();
	}

}
