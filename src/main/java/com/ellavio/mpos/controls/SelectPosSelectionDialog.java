/*
 * Lets the user switch the device's sales zone and point of sale, then logs out to the login
 * screen to apply the change. Zones and points of sale come from the "configure_device" JSON
 * preference. The zone spinner pre-selects the saved zone and filters the points of sale, and the
 * point-of-sale spinner is rebuilt from that filtered list on each zone pick, restoring the saved
 * point of sale after a delay. Both spinner listeners keep selectedSalesZoneId and selectedPosId
 * current. OK checks that both are set, asks for confirmation and, once confirmed, saves them,
 * clears the remembered PIN and restarts at login.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.activities.SettingsActivity;
import com.ellavio.mpos.adapters.LoginPointOfSaleAdapter;
import com.ellavio.mpos.adapters.LoginSalesZoneAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.ConfigureDeviceData;
import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.ellavio.mpos.entities.SalesZoneCollection;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectPosSelectionDialog extends BaseDialog implements View.OnClickListener {

  private CustomButton okButton, cancelButton;
  private Spinner salesZoneSpinner, posSpinner;

  private String selectedSalesZoneId, selectedPosId;
  private LoginPointOfSaleAdapter posAdapter;
  private LoginSalesZoneAdapter salesZoneAdapter;
  /**
   * Raw lists cast element by element: pointsOfSale and salesZones hold the full configuration,
   * and filteredPointsOfSale holds only the points of sale of selectedSalesZoneId.
   */
  private List filteredPointsOfSale, pointsOfSale, salesZones;
  private ConfigureDeviceData configData;
  /**
   * Callers treat a null getItem from these wrappers as a row with no zone or point of sale and
   * skip it.
   */
  private HintSpinnerAdapter posSpinnerAdapter, salesZoneSpinnerAdapter;

  private Context context;

  public SelectPosSelectionDialog(final Context context) {
    super(context);

    this.context = context;

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.B0);
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    setCancelable(false);

    salesZoneSpinner = (Spinner) findViewById(R.id.ta);
    posSpinner = (Spinner) findViewById(R.id.sa);
    okButton = (CustomButton) findViewById(R.id.U7);
    cancelButton = (CustomButton) findViewById(R.id.F0);
    okButton.setText(LanguageManager.getInstance().getOk());
    cancelButton.setText(LanguageManager.getInstance().getCancel());

    okButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    // Requires "configure_device" to hold JSON for ConfigureDeviceData with both collections.
    configData = new Gson().fromJson(Prefs.getString("configure_device"), ConfigureDeviceData.class);
    pointsOfSale = configData.getPointOfSaleCollection();
    salesZones = configData.getSalesZoneCollection();
    selectedSalesZoneId = Prefs.getString("selected_sales_zone");
    selectedPosId = Prefs.getString("selected_point_of_sale");

    // setupSalesZoneSpinner must run first, because it builds filteredPointsOfSale, which
    // updatePosSpinner hands to its adapter.
    setupSalesZoneSpinner();
    updatePosSpinner();

    // Listeners are attached after the initial setup. A zone pick re-filters and rebuilds the
    // point-of-sale spinner, which restores the saved point of sale only if it belongs to the new
    // zone.
    salesZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SalesZoneCollection salesZone = (SalesZoneCollection) salesZoneSpinnerAdapter.getItem(position);
        if (salesZone == null) {
          return;
        }
        selectedSalesZoneId = salesZone.getId();
        filterPointsOfSale();
        updatePosSpinner();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    posSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PointOfSaleCollection pos = (PointOfSaleCollection) posSpinnerAdapter.getItem(position);
        if (pos == null) {
          return;
        }
        selectedPosId = pos.getId();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  private void updatePosSpinner() {
    posAdapter = new LoginPointOfSaleAdapter(context, R.layout.S1, filteredPointsOfSale);
    posAdapter.setViewLayoutResId(R.layout.U1);
    posSpinnerAdapter = new HintSpinnerAdapter(posAdapter, R.layout.U1, context,
      LanguageManager.getInstance().getSelectPos());
    posSpinner.setAdapter(posSpinnerAdapter);

    // Each rebuild starts from the saved id rather than the last on-screen pick, so changing zone
    // discards a point of sale that has not been saved.
    selectedPosId = Prefs.getString("selected_point_of_sale");

    // The search runs 200 ms later through a Handler on this thread. It walks the hint-wrapped
    // adapter and selects the first row whose id equals the saved one.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (selectedPosId.length() != 0) {
          for (int i = 0; i < posSpinnerAdapter.getCount(); i++) {
            PointOfSaleCollection pos = (PointOfSaleCollection) posSpinnerAdapter.getItem(i);
            if (pos == null)
              continue;
            if (pos.getId().equals(selectedPosId)) {
              posSpinner.setSelection(i);
              return;
            }
          }
          // Emptied when no match was found. A value then comes back only through
          // posSpinner's listener, so OK needs a selected row.
          selectedPosId = "";
        }
      }
    }, 200);
  }

  private void filterPointsOfSale() {
    // Rebuilt on every call from the full list, in configuration order. With selectedSalesZoneId
    // "Z1", a point of sale in zone "Z1" is kept and one with no zone is dropped. A point of sale
    // whose zone id is literally "otherId" also matches "otherId".
    filteredPointsOfSale = new ArrayList();
    // points of sale without a sales zone belong to the "otherId" zone
    for (int i = 0; i < pointsOfSale.size(); i++) {
      if ((((PointOfSaleCollection) pointsOfSale.get(i)).getSalesZoneId() == null && selectedSalesZoneId.equals("otherId"))
        || (((PointOfSaleCollection) pointsOfSale.get(i)).getSalesZoneId() != null && ((PointOfSaleCollection) pointsOfSale.get(i))
          .getSalesZoneId().equals(selectedSalesZoneId))) {
        filteredPointsOfSale.add(pointsOfSale.get(i));
      }
    }
  }

  private void setupSalesZoneSpinner() {
    salesZoneAdapter = new LoginSalesZoneAdapter(context, R.layout.S1, salesZones);
    salesZoneAdapter.setViewLayoutResId(R.layout.U1);
    salesZoneSpinnerAdapter = new HintSpinnerAdapter(salesZoneAdapter, R.layout.U1, context,
      LanguageManager.getInstance().getSelectSalesZone());
    salesZoneSpinner.setAdapter(salesZoneSpinnerAdapter);

    // Selects the first zone whose id matches the saved one; with no saved id or no match, the
    // spinner keeps its default position.
    if (selectedSalesZoneId.length() != 0 && salesZoneSpinnerAdapter != null) {
      for (int i = 0; i < salesZoneSpinnerAdapter.getCount(); i++) {
        SalesZoneCollection sz = (SalesZoneCollection) salesZoneSpinnerAdapter.getItem(i);
        if (sz == null)
          continue;
        if (sz.getId().equals(selectedSalesZoneId)) {
          salesZoneSpinner.setSelection(i);
          break;
        }
      }
    }

    // Filters with the saved zone id even when no zone row matched it.
    filterPointsOfSale();
  }

  private void restartToLogin() {
    Intent loginIntent = new Intent(context, LoginActivity.class);
    // CLEAR_TASK with NEW_TASK makes the login screen the only activity, in a new task, so going
    // back cannot return to the previous screens.
    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
      | Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(loginIntent);
    Global.applyBackwardTransition(context);
    // Session state is reset after the login screen has been started.
    Utils.resetOnLogout();
    Utils.cancelTopOfAppAlarm();

    WaiterPadApplication.getInstance().onLogout();
  }

  @Override
  public void onClick(View v) {
    // Every tap in this dialog is reported to a hosting SettingsActivity as user interaction.
    if (context instanceof SettingsActivity)
      ((SettingsActivity) context).onUserInteraction();
    if (v.getId() == R.id.U7) {
      // The zone is checked before the point of sale, so with both empty only the sales-zone alert
      // appears.
      if (selectedSalesZoneId.length() == 0) {
        new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSelectSalesZone(), null).show();
      } else if (selectedPosId.length() == 0) {
        new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSelectPos(), null).show();
      } else {

        new CommonConfirmDialog(context, LanguageManager.getInstance().getAlert(), WaiterPadApplication.getResourceString(R.string.t0),
          new CommonConfirmDialog.CommonConfirmDialogListener() {

            @Override
            public void onConfirm() {
              // Choosing the "otherId" zone turns the without-table preference on, and any other
              // zone turns it off.
              if (selectedSalesZoneId.equals("otherId"))
                Prefs.putBoolean("without_table_preference", true);
              else
                Prefs.putBoolean("without_table_preference", false);
              Prefs.putString("selected_point_of_sale", selectedPosId);
              Prefs.putString("selected_sales_zone", selectedSalesZoneId);
              // Empties the remembered PIN before restarting at login.
              Prefs.putString("remember_pin", "");
              restartToLogin();
            }

            @Override
            public void onCancel() {

            }
          }).show();
      }
      // Runs on every OK path. After an alert the dialog closes anyway and has to be reopened, and
      // the confirm prompt's listener still reads this dialog's fields after dismissal.
      dismiss();
    }
    else if (v.getId() == R.id.F0)
      dismiss();

  }

}
