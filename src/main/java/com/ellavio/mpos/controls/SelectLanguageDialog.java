/*
 * Shows a choice of English, Dutch, French or German and reports the chosen code to the caller
 * through SelectLaguageDialogListener; the dialog writes no preference itself. The constructor
 * pre-selects the radio button that matches the "selected_language" preference, and each text
 * label forwards its taps to its radio button through onClick. OK dismisses and passes "EN", "NL",
 * "FR" or "DE", while Cancel calls onCancel and dismisses.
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
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Prefs;

public class SelectLanguageDialog extends BaseDialog implements View.OnClickListener {

  /**
   * onLanguageSelected receives one of the same four codes the constructor matches against the
   * stored preference, so storing it there selects the same button on the next open.
   */
  public interface SelectLaguageDialogListener {
    void onLanguageSelected(String shortCode);
    void onCancel();
  }

  private RadioButton englishRadio, dutchRadio, frenchRadio, germanRadio;
  private CustomTextView englishLabel, dutchLabel, frenchLabel, germanLabel;
  private CustomButton okButton, cancelButton;

  private SelectLaguageDialogListener listener;
  
  public SelectLanguageDialog(Context context, SelectLaguageDialogListener listener) {
    super(context);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.y0);
    getWindow().setBackgroundDrawable(new ColorDrawable(
      android.graphics.Color.TRANSPARENT));

    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    setCancelable(false);

    this.listener = listener;
    
    ((TextView) findViewById(R.id.ye)).setText(LanguageManager.getInstance().getSelectLanguage());

    englishRadio = (RadioButton) findViewById(R.id.W1);
    dutchRadio = (RadioButton) findViewById(R.id.o1);
    frenchRadio = (RadioButton) findViewById(R.id.l2);
    germanRadio = (RadioButton) findViewById(R.id.n2);

    englishLabel = (CustomTextView) findViewById(R.id.X1);
    dutchLabel = (CustomTextView) findViewById(R.id.p1);
    frenchLabel = (CustomTextView) findViewById(R.id.m2);
    germanLabel = (CustomTextView) findViewById(R.id.o2);
    okButton = (CustomButton) findViewById(R.id.U7);
    cancelButton = (CustomButton) findViewById(R.id.F0);

    englishLabel.setText(LanguageManager.getInstance().getEnglish());
    dutchLabel.setText(LanguageManager.getInstance().getDutch());
    frenchLabel.setText(LanguageManager.getInstance().getFrench());
    // German's label comes from a string resource; the other three come from LanguageManager.
    germanLabel.setText(context.getResources().getString(R.string.m3));
    okButton.setText(LanguageManager.getInstance().getOk());
    cancelButton.setText(LanguageManager.getInstance().getCancel());

    // Labels share this dialog's listener; onClick turns a label tap into a click on the matching
    // radio button.
    englishLabel.setOnClickListener(this);
    dutchLabel.setOnClickListener(this);
    frenchLabel.setOnClickListener(this);
    germanLabel.setOnClickListener(this);
    okButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    // Matching ignores case, and an empty value means English. Any other unknown value leaves all
    // four buttons unchecked.
    String language = Prefs.getString("selected_language");
    if (language.equalsIgnoreCase("") || language.equalsIgnoreCase("EN"))
      englishRadio.setChecked(true);
    else if (language.equalsIgnoreCase("NL"))
      dutchRadio.setChecked(true);
    else if (language.equalsIgnoreCase("FR"))
      frenchRadio.setChecked(true);
    else if (language.equalsIgnoreCase("DE"))
      germanRadio.setChecked(true);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.U7) {
      dismiss();

      // Buttons are tested in English, Dutch, French order, and anything else, including no button
      // checked, reports "DE". The dialog is dismissed before the listener runs.
      if (englishRadio.isChecked())
        listener.onLanguageSelected("EN");
      else if (dutchRadio.isChecked())
        listener.onLanguageSelected("NL");
      else if (frenchRadio.isChecked())
        listener.onLanguageSelected("FR");
      else
        listener.onLanguageSelected("DE");

    } else if (v.getId() == R.id.F0) {
      // onCancel runs before dismiss, the reverse of the order in the OK branch.
      listener.onCancel();
      dismiss();
    } else if (v.getId() == R.id.X1)
      englishRadio.performClick();
    else if (v.getId() == R.id.p1)
      dutchRadio.performClick();
    else if (v.getId() == R.id.m2)
      frenchRadio.performClick();
    else if (v.getId() == R.id.o2)
      germanRadio.performClick();
  }

}
