/*
 * Retrieves credit sales in the background from the request passed as the first execute argument
 * and posts the parsed GetCreditSalesResponse to the caller's Handler. onPreExecute shows a
 * loading dialog and tells WaiterPadApplication that a task started. onPostExecute reports the
 * finish under the class's simple name and closes the dialog. It then sends 24 with the result, or
 * 25 after a debug log when parsing gives null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.GetCreditSalesResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Utils;

public class GetCreditSalesAsync extends AsyncTask<Object, String, Object> {
	Context context;
	Handler handler;
	CustomProgress progress;
	
		/**
		 * @param context the context which is received from the calling activity
		 * @param handler the handler, to send data to the caller 
		 */
		public GetCreditSalesAsync(Context context,Handler handler) {
			this.handler=handler;
			this.context=context;
			
		}
		
		@Override
		protected void onProgressUpdate(String[] values) {
			// Only values[0] of each update is shown in the dialog.
			progress.setMessage(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected Object doInBackground(Object... params) {
			
			// The cast requires the parsed reply to be a GetCreditSalesResponse, although the
			// task's declared result type is Object.
			return  (GetCreditSalesResponse) ParseManager.parseResponse(RequestType.GET_CREDIT_SALES, NetworkManager.getInstance().sendRequest(RequestType.GET_CREDIT_SALES, params[0]));
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// This runs before the handler check, so the finish is recorded even if nothing is
			// posted.
			WaiterPadApplication.getInstance().onTaskFinished(GetCreditSalesAsync.class.getSimpleName());
			if(progress.isShowing()) { 
				progress.dismiss();
			}
			Message message = Message.obtain();	
			// A null result means there was no reply or the parse failed; both are logged and
			// mapped to 25.
			if(result==null)
			{
				Utils.logDebug("Response null");
				
				message.what=25;
			}
			else
			{
				message.what=24;
				message.obj=result;
			}
			// With a null handler the result is discarded after the dialog closes.
			if(handler!=null)
			handler.sendMessage(message);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progress = CustomProgress.showProgress(context,LanguageManager.getInstance().getLoading(), true, false, null);	    
		    WaiterPadApplication.getInstance().onTaskStarted();
		}

}
