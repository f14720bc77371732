/*
 * Lets the user choose how menu categories are shown, as a grid or a list, each with or without
 * prices, stored under the "setting_menu_type" preference. The constructor checks the radio button
 * for the stored value, and the labels forward their taps to their buttons through onClick. OK
 * writes one of four strings, logs the new value and dismisses, while Cancel dismisses without
 * writing.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Prefs;

public class SelectMenuTypeDialog extends BaseDialog implements View.OnClickListener {

  private RadioButton gridWithoutPriceRadio, gridWithPriceRadio, listWithPriceRadio, listRadio;
  private CustomTextView gridWithoutPriceLabel, gridWithPriceLabel, listWithPriceLabel, listLabel;
  private CustomButton okButton, cancelButton;

  public SelectMenuTypeDialog(Context context) {
    super(context);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.z0);
    getWindow().setBackgroundDrawable(new ColorDrawable(
      android.graphics.Color.TRANSPARENT));

    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    setCancelable(false);

    ((TextView) findViewById(R.id.F4)).setText(LanguageManager.getInstance().getCategoryType());

    listWithPriceRadio = (RadioButton) findViewById(R.id.B8);
    gridWithoutPriceRadio = (RadioButton) findViewById(R.id.w8);
    gridWithPriceRadio = (RadioButton) findViewById(R.id.v8);
    listRadio = (RadioButton) findViewById(R.id.C8);

    // Label ids map to buttons in onClick: r2 to grid with price, s2 to grid without price, V5 to
    // list with price and X5 to plain list.
    gridWithPriceLabel = (CustomTextView) findViewById(R.id.r2);
    gridWithoutPriceLabel = (CustomTextView) findViewById(R.id.s2);
    listWithPriceLabel = (CustomTextView) findViewById(R.id.V5);
    listLabel = (CustomTextView) findViewById(R.id.X5);
    okButton = (CustomButton) findViewById(R.id.U7);
    cancelButton = (CustomButton) findViewById(R.id.F0);

    gridWithoutPriceLabel.setText(LanguageManager.getInstance().getGridWithoutPrice());
    gridWithPriceLabel.setText(LanguageManager.getInstance().getGridWithPrice());
    listWithPriceLabel.setText(LanguageManager.getInstance().getListPrice());
    listLabel.setText(LanguageManager.getInstance().getListWithouPrice());
    okButton.setText(LanguageManager.getInstance().getOk());
    cancelButton.setText(LanguageManager.getInstance().getCancel());

    gridWithPriceLabel.setOnClickListener(this);
    gridWithoutPriceLabel.setOnClickListener(this);
    listWithPriceLabel.setOnClickListener(this);
    listLabel.setOnClickListener(this);
    okButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    // An empty or "grid_without_price" value checks grid without price, so that is the default.
    // Any value not matched, including "list", falls through to the plain list button.
    String menuType = Prefs.getString("setting_menu_type");
    if (menuType.equals("") || menuType.equals("grid_without_price"))
      gridWithoutPriceRadio.setChecked(true);
    else if (menuType.equals("list_with_price"))
      listWithPriceRadio.setChecked(true);
    else if (menuType.equals("grid_with_price"))
      gridWithPriceRadio.setChecked(true);
    else
      listRadio.setChecked(true);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.U7) {
      // The strings written here are the ones the constructor matches, so reopening shows the
      // saved choice. When none of the first three buttons is checked, "list" is written.
      if (gridWithoutPriceRadio.isChecked())
        Prefs.putString("setting_menu_type", "grid_without_price");
      else if (gridWithPriceRadio.isChecked())
        Prefs.putString("setting_menu_type", "grid_with_price");
      else if (listWithPriceRadio.isChecked())
        Prefs.putString("setting_menu_type", "list_with_price");
      else
        Prefs.putString("setting_menu_type", "list");
      // The value is read back from Prefs after the write, so the log shows what was stored, for
      // example "setting_menu_type : list".
      EventLogManager.getInstance(context).logEvent(6, "setting_menu_type : " + Prefs.getString("setting_menu_type"));
      dismiss();

    } else if (v.getId() == R.id.F0) {
      dismiss();
    } else if (v.getId() == R.id.r2)
      gridWithPriceRadio.performClick();
    else if (v.getId() == R.id.s2)
      gridWithoutPriceRadio.performClick();
    else if (v.getId() == R.id.V5)
      listWithPriceRadio.performClick();
    else if (v.getId() == R.id.X5)
      listRadio.performClick();
  }

}
