/*
 * Sends a print request to the ticket printing URL on a background thread and reports the outcome
 * to a Handler. onPreExecute shows a progress dialog and doInBackground posts the first parameter.
 * onPostExecute then dismisses the dialog and sends message 98 for success or 99 for failure,
 * attaching the server's message when it has one.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.PrintResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.RequestType;

/**
 * This class is for print report
 *  send request for print
 */
public class PrintAsynTask extends AsyncTask<Object, String, String> {
	private Context context;
	private Handler handler;
	private CustomProgress progress;
	public PrintAsynTask(Context context,Handler handler) {
		this.handler=handler;
		this.context=context;
	}
	@Override
	protected String doInBackground(Object... params) {
		String url=PrintingManager.getInstance().getPrintTicketsUrl();
		// Only params[0] is sent; any further parameters are ignored.
		return NetworkManager.getInstance().sendToUrl(url, params[0]);
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// progress is set in onPreExecute, which AsyncTask runs before this method.
		if (progress.isShowing())
			progress.dismiss();
		Message message=Message.obtain();
		// A null result from sendToUrl counts as failure and is not parsed.
		if(result==null){
			message.what=99;
		}
		else{
			PrintResponse response=(PrintResponse) ParseManager.parseResponse(RequestType.PRINT_COMMON_REPORT, result);
			if(response.isSuccess()){
				message.what=98;
			}
			else{
				// A failed response without a message leaves obj unset, so the handler gets only
				// the 99 code.
				message.what=99;
				if(response.getMessage()!=null)
					message.obj=response.getMessage();
			}
		}
		if(handler!=null)
			handler.sendMessage(message);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress=CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
	}
	
}
