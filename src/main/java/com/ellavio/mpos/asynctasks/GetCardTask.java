/*
 * Reads a card record from the server for the request passed as the first execute argument and
 * posts the parsed GetCardResponse to the caller's Handler. The static running flag is raised when
 * a task is constructed and lowered in onPostExecute. Because the flag is shared by every
 * instance, other code can tell that a card lookup is pending. The context must be a
 * BaseNfcActionbarActivity, because onPostExecute casts it to check whether it is finishing.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.BaseNfcActionbarActivity;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.GetCardResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class GetCardTask extends AsyncTask<Object, String, GetCardResponse> {
	// True from construction until the result has been delivered
	public static boolean running;
	CustomProgress progress;
	Context context;
	Handler handler;
	
	public GetCardTask(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		// The flag is set at construction, not at execute, so it is already true while the task
		// waits to start.
		running = true;
	}

	@Override
	protected GetCardResponse doInBackground(Object... arg0) {
		return (GetCardResponse) ParseManager.parseResponse(RequestType.GET_CARD, NetworkManager.getInstance().sendRequest(RequestType.GET_CARD, arg0[0]));
	}
	
	@Override
	protected void onProgressUpdate(String[] values) {
		progress.setMessage(values[0]);
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
		WaiterPadApplication.getInstance().onTaskStarted();
	}

	@Override
	protected void onPostExecute(GetCardResponse result) {
		super.onPostExecute(result);
		WaiterPadApplication.getInstance().onTaskFinished(GetCardTask.class.getSimpleName());
		// The dialog is left open when the activity is finishing.
		if(progress.isShowing() && !((BaseNfcActionbarActivity) context).isFinishing()){
			progress.dismiss();
		}
		// The flag is cleared before the message goes out, so the handler already sees running as
		// false.
		running = false;
		Message message = Message.obtain();
		// A null response yields 16; otherwise 15 carries the response. The handler is used
		// without a null check, so one must be supplied.
		if (result == null) {
			message.what = 16;
		} else {
			message.what = 15;
			message.obj = result;
		}
		handler.sendMessage(message);
	}
	
}
