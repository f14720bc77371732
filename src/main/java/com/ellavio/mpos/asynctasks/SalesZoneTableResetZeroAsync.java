/*
 * Tells the server to reset the zero lines of one sales-zone table, sending the id given to the
 * constructor with the shared request context. doInBackground returns the raw reply string, but
 * onPostExecute only dismisses the progress dialog shown in onPreExecute. No message reaches the
 * Handler and the reply is never inspected. A null context means no dialog is shown. Unlike the
 * other tasks in this package, it does not call startBackgroundTask or finishBackgroundTask.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.SalesZoneTableResetZero;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.RequestType;

public class SalesZoneTableResetZeroAsync extends AsyncTask<Object, String, String> {
	private CustomProgress progress;
	private Handler handler;
	private Context context;
	private String salesZoneTableId;
	
	public SalesZoneTableResetZeroAsync(Context context, Handler handler, String salesZoneTableId) {
		this.handler = handler;
		this.context = context;
		this.salesZoneTableId = salesZoneTableId;
	}

	@Override
	protected String doInBackground(Object... arg0) {
		SalesZoneTableResetZero request = new SalesZoneTableResetZero();
		request.setContext(WaiterPadApplication.getRequestContext());
		request.setSalesZoneTableId(salesZoneTableId);
		String response = NetworkManager.getInstance().sendRequest(RequestType.SALES_ZONE_TABLE_RESET_ZERO_LINES, request);
		return response;
	}

	@Override
	protected void onPostExecute(String getTransactionQueueisEmptyResponse) {
		super.onPostExecute(getTransactionQueueisEmptyResponse);
		if(progress != null && progress.isShowing())
		{
			progress.dismiss();
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		progress.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(context != null)
		{
			progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
		}
	}

}
