/*
 * Sends a basket recalculation to the server on a background thread and posts the outcome to a
 * Handler. Before sending, it can turn the first payment into a digital-wallet payment. When the
 * basket holds non-local table sales, it also rebuilds the sale list from the server's lock list.
 * After a response arrives it applies promo updates and, when table ids were given, swaps
 * promo-free sales in the request for zero-price sales read from the sales-zone status.
 * onPreExecute and onPostExecute bracket the work with startBackgroundTask and
 * finishBackgroundTask, and the dialog shown in the first is dismissed in the second.
 */
package com.ellavio.mpos.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.BasketPayment;
import com.ellavio.mpos.entities.ExhibitionResponseBasketItem;
import com.ellavio.mpos.entities.Table;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.ListLockPosBasketItemRequest;
import com.ellavio.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.ellavio.mpos.entities.reqres.RecalculateBasketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hamcrest.Matchers;

public class RecalculateBasketAsync extends AsyncTask<Object, String, RecalculateBasketResponse> {
	Handler handler;
	CustomProgress progress;
	Activity activity;
	private String posKey;
	private Boolean useDigitalWallet = false;
	private String divisionCardId;
	/**
	 * Raw list whose elements are cast to String when read; null skips the whole sales-zone step.
	 */
	private ArrayList salesZoneTableIds;

	public RecalculateBasketAsync(Activity activity, Handler handler,
			String posKey, ArrayList salesZoneTableIds, Boolean useDigitalWallet,String divisionCardId) {
		this.handler = handler;
		this.activity = activity;
		this.posKey = posKey;
		this.salesZoneTableIds = salesZoneTableIds;
		this.useDigitalWallet = useDigitalWallet;
		this.divisionCardId = divisionCardId;
	}
	/**
	 * Leaves useDigitalWallet at its false default and divisionCardId null, so the payment is not
	 * rewritten.
	 */
	public RecalculateBasketAsync(Activity activity, Handler handler,
								  String posKey, ArrayList salesZoneTableIds) {
		this.handler = handler;
		this.activity = activity;
		this.posKey = posKey;
		this.salesZoneTableIds = salesZoneTableIds;
	}

	@Override
	protected RecalculateBasketResponse doInBackground(Object... param) {
		// param[0] must be a RecalculateBasketRequest; the same object is sent further down, so
		// every change made to it before then is what the server receives.
		RecalculateBasketRequest request = (RecalculateBasketRequest) param[0];
		// Only the first payment is changed, so the basket needs at least one payment when this
		// flag is set.
		if(useDigitalWallet) {
			request.getBasket().getPayments().get(0)
			.setType("ReCreateX.WebShop.WebServices.Contracts.DigitalWalletPayment, ReCreateX.WebShop.WebServices.Contracts");
			request.getBasket().getPayments().get(0).setDivisionCardId(divisionCardId);
		}
		List<TableSale> tSales = request.getBasket().getTableSaleCollection();
		if (OrderManager.getInstance().hasNonLocalSales(tSales)) {
			// Rebuilds the sale collection: each lock item that matches a sale contributes that
			// updated sale, unmatched items are dropped, and copies of the local sales are
			// appended after them. If the lock call yields no result, the original collection is
			// sent unchanged.
			ListLockPosBasketItemRequest zonelockrequest = OrderManager.getInstance().buildListLockRequest(posKey);
			ListLockPosBasketItemResponse zonelockRes = (ListLockPosBasketItemResponse) ParseManager.parseResponse(RequestType.LIST_POS_BASKET_ITEMS,
					NetworkManager.getInstance().sendRequest(RequestType.LIST_POS_BASKET_ITEMS, zonelockrequest));
			if (zonelockRes != null && zonelockRes.getResult() != null) {
				// The shared request context takes the session id from the lock response before
				// the recalculation is sent.
				WaiterPadApplication.getRequestContext().setSessionId(zonelockRes.getResult().getSessionId());
				List<ExhibitionResponseBasketItem> basketItems = zonelockRes.getResult().getLockBasketResult().getBasketItems();
				ArrayList<TableSale> sales = new ArrayList<>();
				for (int i = 0; i < basketItems.size(); i++) {
					Utils.logDebug("Lock Ticket Type == "+basketItems.get(i).getLockTicket().get$type());
					TableSale sale = OrderManager.getInstance().findAndUpdateExhibitionSale(basketItems.get(i), tSales, false);
					if (sale != null) {
						sales.add(sale);
					}
				}
				sales.addAll(OrderManager.getInstance().getLocalSalesCopy(tSales));
				request.getBasket().setTableSaleCollection(sales);

			}
		}
		RecalculateBasketResponse response = ((RecalculateBasketResponse) ParseManager
				.parseResponse(RequestType.RECALCULATE_BASKET,
						NetworkManager.getInstance().sendRequest(
								RequestType.RECALCULATE_BASKET, param[0])));
		if(response!=null)
		{
			response.setRecalculateCalledFrom(request.getRecalculateCalledFrom());
			// Promo updates need a response basket; a response without one skips them but is still
			// returned.
			if (response.getBasket() != null) {
				OrderManager.getInstance().applyPromoUpdates(request, response, posKey);
			}
			if(salesZoneTableIds!=null)
			{
				/* Get Zero Line Promo Items Code */
				GetSalesZoneStatusRequest getSalesZoneStatusRequest;
				// One id asks for that table's status alone; zero or several ids ask for the whole
				// zone. With an empty list nothing is matched, so promo-free sales are removed and
				// none are added back.
				if(salesZoneTableIds.size()==1)
					getSalesZoneStatusRequest = new GetSalesZoneStatusRequest(WaiterPadApplication.getRequestContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), (String)salesZoneTableIds.get(0));

				else
					getSalesZoneStatusRequest= new GetSalesZoneStatusRequest(WaiterPadApplication.getRequestContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"));
				GetSalesZoneStatusResponse salesZoneTableResp = (GetSalesZoneStatusResponse) ParseManager.parseResponse(RequestType.GET_SALES_ZONE_STATUS, NetworkManager.getInstance().sendSilentRequest(RequestType.GET_SALES_ZONE_STATUS, getSalesZoneStatusRequest));
				if(salesZoneTableResp!=null && salesZoneTableResp.isResult())
				{
					ArrayList<TableSale> freeTablesales =new ArrayList<>();
					// Each id must be a String or the cast fails; ids with no table in the status
					// data are skipped.
					for (String tableId:(ArrayList<String>)salesZoneTableIds) {
						// Tables are matched with an equality matcher on the id.
						Table table = (Table) OrderManager.findTableById(Matchers.equalTo(tableId), salesZoneTableResp.getData().getTables());
						if (table != null) {
							freeTablesales.addAll(OrderManager.getInstance().getZeroPriceDiscountSales(table.getTableSale()));
						}
					}
					// This runs after the recalculation was sent, so it reshapes the caller's
					// request object, not the sent basket or the returned response.
					List<TableSale> salesResponse = request.getBasket().getTableSaleCollection();
					Iterator<TableSale> itt = request.getBasket().getTableSaleCollection().iterator();
					while (itt.hasNext()) {
						TableSale sale = itt.next();
						if (OrderManager.getInstance().isPromoFreeSale(sale))
							itt.remove();
					}

					salesResponse.addAll(freeTablesales);


				}}}
		/* Get Zero Line Promo Items Code End */
		return response;
	}

	@Override
	protected void onPostExecute(RecalculateBasketResponse result) {
		super.onPostExecute(result);
		WaiterPadApplication.getInstance().finishBackgroundTask(RecalculateBasketAsync.class.getSimpleName());
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		Message msg = Message.obtain();
		if (result != null && result.getBasket()!=null) {
			// 96 carries the response; 97, with no payload, covers both a null response and one
			// without a basket.
			msg.what = 96;
			msg.obj = result;
		} else {
			msg.what = 97;
		}
		if (handler != null) {
			handler.sendMessage(msg);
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

		// instanceof is false for a null activity, so no dialog is shown then, and the null check
		// in onPostExecute allows for that.
		if (activity instanceof Activity && !activity.isFinishing() && !activity.isDestroyed()) {
			progress = CustomProgress.showProgress(activity, LanguageManager.getInstance().getProcessing(), true, false, null);
		}
		WaiterPadApplication.getInstance().startBackgroundTask();
	}

}
