/*
 * A non-cancelable dialog for choosing how digital receipts are handled: always, never or ask. It
 * pre-checks a radio from the selected_digital_receipt_mode preference. One click handler makes
 * each label act on its radio, reports the checked mode's string on OK and calls onCancel on
 * cancel, dismissing in both cases. A fourth radio and label exist in the layout but are kept
 * GONE.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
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

public class DigitalReceiptDialog extends BaseDialog implements View.OnClickListener{

	public DigitalReceiptDialog(Context context, DigitalReceiptDialogListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_digital_receipt);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    setCancelable(false);
    this.listener = listener;
    
    // The title is a fixed English string, while the option labels come from string resources and
    // the button texts from LanguageManager.
    TextView titleText = (TextView) findViewById(R.id.dialog_title);
    titleText.setText("Choose digital receipt mode");
    alwaysRadio = (RadioButton) findViewById(R.id.always_radio);
    neverRadio = (RadioButton) findViewById(R.id.never_radio);
    askRadio = (RadioButton) findViewById(R.id.ask_radio);
    hiddenRadio = (RadioButton) findViewById(R.id.hidden_radio);

    // The extra option is removed with GONE, so only three choices show and take up space.
    hiddenRadio.setVisibility(View.GONE);

    alwaysLabel = (CustomTextView) findViewById(R.id.always_label);
    neverLabel = (CustomTextView) findViewById(R.id.never_label);
    askLabel = (CustomTextView) findViewById(R.id.ask_label);
    hiddenLabel = (CustomTextView) findViewById(R.id.hidden_label);

    hiddenLabel.setVisibility(View.GONE);

    confirmButton = (CustomButton) findViewById(R.id.ok_button);
    cancelButton = (CustomButton) findViewById(R.id.cancel_button);

    alwaysLabel.setText(R.string.always);
    neverLabel.setText(R.string.never);
    askLabel.setText(R.string.ask);
    confirmButton.setText(LanguageManager.getInstance().getOk());
    cancelButton.setText(LanguageManager.getInstance().getCancel());

    
    alwaysLabel.setOnClickListener(this);
    neverLabel.setOnClickListener(this);
    askLabel.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    
    // A missing preference yields ALWAYS, and an empty value also checks always. Matching ignores
    // case and compares against String.valueOf of each enum constant, which is the same text
    // onSelect sends. So if the listener stores that text under this key, the same radio is
    // checked the next time the dialog opens.
    String defaultCardMethod = Prefs.getStringOrDefault("selected_digital_receipt_mode", "ALWAYS");
    if(defaultCardMethod.equalsIgnoreCase("") || defaultCardMethod.equalsIgnoreCase(String.valueOf(DigitalReceiptMode.ALWAYS)))
    {
        alwaysRadio.setChecked(true);
    }
    else if(defaultCardMethod.equalsIgnoreCase(String.valueOf(DigitalReceiptMode.NEVER)))
    {
        neverRadio.setChecked(true);
    }
    else if(defaultCardMethod.equalsIgnoreCase(String.valueOf(DigitalReceiptMode.ASK)))
    {
        askRadio.setChecked(true);
    }
	}
	
  private RadioButton alwaysRadio;
  private RadioButton neverRadio;
  private RadioButton askRadio;
  private RadioButton hiddenRadio;
  private CustomTextView alwaysLabel;
  private CustomTextView neverLabel;
  private CustomTextView askLabel;
  private CustomTextView hiddenLabel;
  private CustomButton confirmButton;
  private CustomButton cancelButton;
  private DigitalReceiptDialogListener listener;
  

  @Override
  public void onClick(View v)
  {
      if(v.getId() == R.id.ok_button)
      {
      	// Only a checked always, never or ask radio is reported. If none is checked, for example
      	// after an unrecognized stored value, OK dismisses without calling onSelect.
      	if(alwaysRadio.isChecked())
      	{
          	listener.onSelect(DigitalReceiptMode.ALWAYS.toString());
      	}
          else if(neverRadio.isChecked())
          {
          	listener.onSelect(DigitalReceiptMode.NEVER.toString());
          }
          else if (askRadio.isChecked())
          {
              listener.onSelect(DigitalReceiptMode.ASK.toString());
          }
          dismiss();
      }
      else if (v.getId() == R.id.cancel_button) {
      	listener.onCancel();
          dismiss();
      } else if(v.getId() == R.id.always_label) {
      	// A tap on a label performs a click on its radio, so the label text selects that option
      	// too.
      	alwaysRadio.performClick();
      } else if(v.getId() == R.id.never_label) {
      	neverRadio.performClick();
      } else if(v.getId() == R.id.ask_label) {
      	askRadio.performClick();
      }
      
  }
	
	/**
	 * onSelect gets the mode as its DigitalReceiptMode toString text. onCancel comes only from the
	 * cancel button, since back presses and outside taps are disabled.
	 */
	public interface DigitalReceiptDialogListener
  {
      void onSelect(String method);
      void onCancel();
  }
}
