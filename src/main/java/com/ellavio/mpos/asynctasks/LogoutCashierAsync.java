/*
 * Logs the cashier out with the request in params[0]. When printCashReport is set, it also fetches
 * the cash report for the user's sales shift and turns it into a print ticket for the counter
 * printer. doInBackground always returns null; it leaves its results in the response and
 * ticketRequest fields, which onPostExecute passes to the listener. With printing on,
 * onLogoutWithTicket receives both, and the ticket is null when the report has no print data.
 * Otherwise onLogoutComplete receives only the response. onPreExecute and onPostExecute show and
 * dismiss the dialog and mark the task started and finished in the application's task tracker.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.LogoutActivity;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.CashReportCriteria;
import com.ellavio.mpos.entities.PrintDatum;
import com.ellavio.mpos.entities.PrinterType;
import com.ellavio.mpos.entities.TicketPrinterType;
import com.ellavio.mpos.entities.reqres.CashReportRequest;
import com.ellavio.mpos.entities.reqres.LogoutCashierResponse;
import com.ellavio.mpos.entities.reqres.PrintDataResponse;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class LogoutCashierAsync extends AsyncTask<Object, String, Object> {
  private Context context;
  private LogoutListener listener;
  private CustomProgress progressDialog;
  private LogoutCashierResponse response;
  private boolean printCashReport;
  /**
   * Stays null unless the cash report returns at least one print datum.
   */
  private PrintTicketRequest ticketRequest;

  public interface LogoutListener {
    void onLogoutWithTicket(LogoutCashierResponse logoutCashierResponse, PrintTicketRequest printTicketRequest);

    void onLogoutComplete(LogoutCashierResponse logoutCashierResponse);
  }

  public LogoutCashierAsync(Context context, boolean printCashReport, LogoutListener listener) {
    this.context = context;
    this.printCashReport = printCashReport;
    this.listener = listener;
  }

  @Override
  protected void onProgressUpdate(String... values) {
    progressDialog.setMessage(values[0]);
    super.onProgressUpdate(values);
  }

  @Override
  protected Object doInBackground(Object... params) {
    NetworkManager networkManager = null;
    RequestType requestType = null;
    networkManager = NetworkManager.getInstance();
    requestType = RequestType.LOGOUT_CASHIER;

    String salesShiftId = null;
    // The shift id is read before the logout request is sent. A null or empty id skips the cash
    // report entirely.
    if (printCashReport) {
      salesShiftId = UserManager.getInstance().getUserEntity().getSalesShiftId();
    }

    response = (LogoutCashierResponse) ParseManager.parseResponse(requestType, networkManager.sendRequest(requestType, params[0]));

    if (salesShiftId != null && !salesShiftId.equalsIgnoreCase("")) {
      CashReportRequest pralesRequest = new CashReportRequest();
      CashReportCriteria cashReportCriteria = new CashReportCriteria();
      cashReportCriteria.setSalesShiftId(salesShiftId);
      String inttype = Integer.toString(PrinterType.KITCHEN_PRINTER.ordinal());
      // With direct printing for "co", a selected bluetooth printer other than "TM-P80" uses the
      // TM_P60 ordinal. No selection, or "TM-P80", uses the TM_P80 ordinal. Without direct
      // printing, the kitchen printer ordinal is used. Each is sent as a string.
      if (Prefs.getString("printing_pref_co").equals("direct_printing_co")) {// if direct printing is selected
        String selectedPrinter = Prefs.getString("selected_bluetooth_printer");
        if (!selectedPrinter.equalsIgnoreCase("") && !selectedPrinter.equalsIgnoreCase("TM-P80")) {
          cashReportCriteria.setPrinterType(String.valueOf(TicketPrinterType.TM_P60.ordinal()));
        } else
          cashReportCriteria.setPrinterType(String.valueOf(TicketPrinterType.TM_P80.ordinal()));

      } else
        cashReportCriteria.setPrinterType(inttype);
      pralesRequest.setCriteria(cashReportCriteria);
      pralesRequest.setContext(WaiterPadApplication.getRequestContext());
      networkManager = NetworkManager.getInstance();
      requestType = RequestType.GET_CASH_REPORT;
      PrintDataResponse cashReportResponse = (PrintDataResponse) ParseManager.parseResponse(requestType, networkManager.sendRequest(requestType, pralesRequest));
      int responsePrintDataSize = 0;
      // A null report leaves the size at 0, so no ticket is built.
      if (cashReportResponse != null) {
        responsePrintDataSize = cashReportResponse.getPrintData().size();
      }

      // The ticket is sent to the counter printer. Each datum keeps its printer number and data,
      // and its type is replaced with the counter printer ordinal.
      inttype = Integer.toString(PrinterType.COUNTER_PRINTER.ordinal());
      if (responsePrintDataSize > 0) {
        List<PrintDatum> printData = new ArrayList<PrintDatum>();
        PrintDatum tmp;
        for (int a = 0; a < responsePrintDataSize; a++) {
          tmp = cashReportResponse.getPrintData().get(a);
          printData.add(new PrintDatum(Integer.parseInt(inttype), tmp.getPrinterNr(), tmp.getData(), null));
        }
        ticketRequest = new PrintTicketRequest(printData);
      }
    }
    return null;
  }

  @Override
  protected void onPostExecute(Object result) {
    super.onPostExecute(result);
    WaiterPadApplication.getTaskTracker().taskFinished(LogoutCashierAsync.class.getSimpleName());
    // context must be a LogoutActivity, because of this cast.
    if (progressDialog.isShowing() && !((LogoutActivity) context).isFinishing())
      progressDialog.dismiss();
    if (printCashReport)
      listener.onLogoutWithTicket(response, ticketRequest);
    else
      listener.onLogoutComplete(response);

  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
    WaiterPadApplication.getTaskTracker().taskStarted();
  }
}
