/*
 * Configures the device with the server on a background thread. When a point of sale is already
 * stored, it first refreshes whether that point of sale requires a customer. That flag is written
 * to Prefs under posCustOblig before the CONFIGURE_DEVICE request goes out with the caller's
 * payload. onPostExecute dismisses the progress dialog only while the hosting activity is not
 * finishing. It sends 11 with the parsed response, or 12 when that is null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.ConfigureActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.activities.SplashActivity;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.ellavio.mpos.entities.reqres.PointOfSalesRequest;
import com.ellavio.mpos.entities.reqres.PointOfSalesResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.List;

public class ConfigureDeviceAsync extends AsyncTask<Object, String, Object> {
	Context context;
	Handler handler;
	CustomProgress progress;

	public ConfigureDeviceAsync(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String posString = Prefs.getString("selected_point_of_sale");
		// The lookup runs only when a point-of-sale id is stored, and that id is matched
		// case-insensitively against each entry's id.
		if (!posString.equalsIgnoreCase("")) {
			//user already selected point of sale
			// try to decide if they have mandatory customer for ecr or not.
			NetworkManager networkManager = NetworkManager.getInstance();
			String posResult = networkManager.sendRequest(RequestType.GET_POINT_OF_SALES, new PointOfSalesRequest(WaiterPadApplication.getSession()));
			PointOfSalesResponse pointOfSalesResponse = (PointOfSalesResponse) ParseManager.parseResponse(RequestType.GET_POINT_OF_SALES, posResult);

			if (pointOfSalesResponse != null && pointOfSalesResponse.getPointOfSaleCollection() != null) {
				List<PointOfSaleCollection> pointOfSaleCollectionList = pointOfSalesResponse.getPointOfSaleCollection();
				final int size = pointOfSaleCollectionList.size();
				// The first matching entry sets posCustOblig and ends the loop. If no entry
				// matches, the flag keeps its earlier value.
				for (int i = 0; i < size; i++) {
					if (posString.equalsIgnoreCase(pointOfSaleCollectionList.get(i).getId())) {
						Prefs.putBoolean("posCustOblig", pointOfSaleCollectionList.get(i).getExpositionCustomerMandatory());
						break;
					}
				}
			} else {
				// A missing response or collection resets the flag to false.
				Prefs.putBoolean("posCustOblig", false);
			}
		}

		NetworkManager networkManager = NetworkManager.getInstance();
		// Sent whether or not the lookup above ran.
		String result = networkManager.sendRequest(RequestType.CONFIGURE_DEVICE, params[0]);
		Object response = ParseManager.parseResponse(RequestType.CONFIGURE_DEVICE, result);

		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		boolean showing = true;

		// For these three activity types the dialog is dismissed only if the activity is not
		// finishing. For any other context, showing stays true.
		if (context instanceof ConfigureActivity) {
			showing = !((ConfigureActivity) context).isFinishing();
		} else if (context instanceof LoginActivity) {
			showing = !((LoginActivity) context).isFinishing();
		} else if (context instanceof SplashActivity) {
			showing = !((SplashActivity) context).isFinishing();
		}

		// progress is created only when context is non-null, so this check keeps the dismissal
		// from touching an unset dialog.
		if (showing && context != null) {
			if (progress.isShowing()) {
				progress.dismiss();
			}
		}
		Message message = Message.obtain();

		if (result == null) {
			Utils.logDebug("Response null");
			message.what = 12;
		} else {
			message.what = 11;
			message.obj = result;
		}

		// handler is used without a null check, so the caller must pass one.
		handler.sendMessage(message);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (context != null)
			progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getConnecting(), true, false, null);
	}
}
