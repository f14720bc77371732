/*
 * Requests the cash report for a sales shift in the background and turns each returned print entry
 * into a counter-printer ticket. onPreExecute opens a progress dialog and registers the task with
 * WaiterPadApplication. onPostExecute unregisters the task by class name, closes the dialog and
 * passes the built PrintTicketRequest to the listener. That request is null when the shift id is
 * missing or the server returns no print data.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.CashReportCriteria;
import com.ellavio.mpos.entities.PrintDatum;
import com.ellavio.mpos.entities.PrinterType;
import com.ellavio.mpos.entities.TicketPrinterType;
import com.ellavio.mpos.entities.reqres.CashReportRequest;
import com.ellavio.mpos.entities.reqres.PrintDataResponse;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the cash report print data of a sales shift and hands it
 * to the listener as a ticket request
 */
public class PrintCashReportAsync extends AsyncTask<Object, String, Object> {
	/**
	 * Stays null unless doInBackground receives at least one print entry; onPostExecute passes it
	 * to the listener either way.
	 */
	private PrintTicketRequest ticketRequest;
	private Context context;
	private CustomProgress progress;
	private String salesShiftId;
	private PrintCashReportListener listener;

	public PrintCashReportAsync(Context context, String salesShiftId,
			PrintCashReportListener listener) {
		this.context = context;
		this.salesShiftId = salesShiftId;
		this.listener = listener;
	}

	/**
	 * Replaces the dialog text with the first progress value.
	 */
	@Override
	protected void onProgressUpdate(String... values) {
		progress.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A null or empty shift id skips the request, and the listener then receives null.
		if (salesShiftId == null || salesShiftId.equalsIgnoreCase(""))
			return null;
		CashReportRequest request = new CashReportRequest();
		CashReportCriteria criteria = new CashReportCriteria();
		criteria.setSalesShiftId(salesShiftId);
		// The printer type defaults to the kitchen printer ordinal. With direct printing selected,
		// it becomes the TM-P80 ordinal when the bluetooth selection is empty or TM-P80, and the
		// TM-P60 ordinal otherwise.
		String printerType = Integer.toString(PrinterType.KITCHEN_PRINTER 
				.ordinal());
		if (Prefs.getString("printing_pref_co").equals(
				"direct_printing_co")) {
			String selectedPrinter = Prefs.getString("selected_bluetooth_printer");
			if (selectedPrinter.equalsIgnoreCase("")|| selectedPrinter.equalsIgnoreCase("TM-P80") )
				printerType = String.valueOf(TicketPrinterType.TM_P80.ordinal());
			else
				printerType = String.valueOf(TicketPrinterType.TM_P60.ordinal());
		}

		criteria.setPrinterType(printerType);
		request.setCriteria(criteria);
		request.setContext(WaiterPadApplication.getRequestContext());
		NetworkManager networkManager = NetworkManager.getInstance();
		PrintDataResponse response = (PrintDataResponse) ParseManager
				.parseResponse(RequestType.GET_CASH_REPORT, networkManager
						.sendRequest(RequestType.GET_CASH_REPORT, request));
		// Each entry is rebuilt with the counter printer ordinal as its type, keeping its printer
		// number and data, whatever printer type the request named.
		int printDataSize = response.getPrintData().size();
		String counterPrinterType = Integer.toString(PrinterType.COUNTER_PRINTER
				.ordinal());
		if (printDataSize > 0) {
			List<PrintDatum> data = new ArrayList<PrintDatum>();
			for (int i = 0; i < printDataSize; i++) {
				PrintDatum datum = response.getPrintData().get(i);
				data.add(new PrintDatum(Integer.parseInt(counterPrinterType),
						datum.getPrinterNr(), datum.getData(), null));

			}
			ticketRequest = new PrintTicketRequest(data);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Pairs with onTaskStarted in onPreExecute.
		WaiterPadApplication.getInstance()
				.onTaskFinished(PrintCashReportAsync.class.getSimpleName());
		if (progress.isShowing())
			progress.dismiss();
		listener.onTicketRequestReady(ticketRequest);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress = CustomProgress
				.showProgress(context, LanguageManager.getInstance()
						.getProcessing(), true, false, null);
		WaiterPadApplication.getInstance().onTaskStarted();
	}

	public interface PrintCashReportListener {
		public void onTicketRequestReady(PrintTicketRequest ticketRequest);
	}
}
