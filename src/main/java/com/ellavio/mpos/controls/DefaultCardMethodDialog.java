/*
 * A non-cancelable dialog for choosing the default card entry method: NFC, barcode scan or manual
 * entry. The constructor builds the views, sets localized texts and checks the radio that matches
 * the DEFAULT_CARD_METHOD preference. One click handler serves every button and label. Labels
 * forward to their radio, OK reports the checked method as a string constant, and cancel calls
 * onCancel; both buttons then dismiss. The dialog only reads the preference and never writes it.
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
import com.ellavio.mpos.utils.Prefs;

public class DefaultCardMethodDialog extends BaseDialog implements View.OnClickListener{

	public DefaultCardMethodDialog(Context context, SelectDefaultCardMethodListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView here as well, or Android throws.
		setContentView(R.layout.dialog_default_card_method);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    setCancelable(false);
    this.selectionListener = listener;
    
    nfcRadio = (RadioButton) findViewById(R.id.nfc_radio);
    barcodeRadio = (RadioButton) findViewById(R.id.barcode_radio);
    manualRadio = (RadioButton) findViewById(R.id.manual_radio);
    
    nfcLabel = (TextView) findViewById(R.id.nfc_label);
    barcodeLabel = (TextView) findViewById(R.id.barcode_label);
    manualLabel = (TextView) findViewById(R.id.manual_label);
    
    titleText = (TextView) findViewById(R.id.dialog_title);
    confirmButton = (CustomButton) findViewById(R.id.ok_button);
    cancelButton = (CustomButton) findViewById(R.id.cancel_button);
    
    confirmButton.setText(LanguageManager.getInstance().getOk());
    cancelButton.setText(LanguageManager.getInstance().getCancel());
    
    nfcLabel.setText(LanguageManager.getInstance().getNfc());
    barcodeLabel.setText(LanguageManager.getInstance().getScanCode());
    manualLabel.setText(LanguageManager.getInstance().getManual());
    
    titleText.setText(LanguageManager.getInstance().getDefaultCardMethod());
    
    nfcLabel.setOnClickListener(this);
    barcodeLabel.setOnClickListener(this);
    manualLabel.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    
    String defaultCardMethod = Prefs.getString("DEFAULT_CARD_METHOD");
    // An empty preference or MANUAL_CARD_METHOD checks manual, and the comparison ignores case. An
    // unrecognized value leaves every radio unchecked.
    if(defaultCardMethod.equalsIgnoreCase("") || defaultCardMethod.equalsIgnoreCase("MANUAL_CARD_METHOD"))
    {
    	manualRadio.setChecked(true);
    }
    else if(defaultCardMethod.equalsIgnoreCase("BARCODE_CARD_METHOD"))
    {
    	barcodeRadio.setChecked(true);
    }    	
    else if(defaultCardMethod.equalsIgnoreCase("NFC_CARD_METHOD"))
    {
    	nfcRadio.setChecked(true);
    }
	}
	
  private RadioButton nfcRadio;
  private RadioButton barcodeRadio;
  private RadioButton manualRadio;
  private TextView nfcLabel;
  private TextView barcodeLabel;
  private TextView manualLabel;
  private TextView titleText;
  private CustomButton confirmButton;
  private CustomButton cancelButton;
  private SelectDefaultCardMethodListener selectionListener;
  

  @Override
  public void onClick(View v)
  {
      if(v.getId() == R.id.ok_button)
      {
      	// NFC is tested first, then barcode, and manual is the fallback. If no radio is checked,
      	// for example after an unrecognized preference, OK still reports MANUAL_CARD_METHOD.
      	if(nfcRadio.isChecked())
          	selectionListener.onSelect("NFC_CARD_METHOD");
          else if(barcodeRadio.isChecked())
          	selectionListener.onSelect("BARCODE_CARD_METHOD");
          else
          	selectionListener.onSelect("MANUAL_CARD_METHOD");
          dismiss();
      }
      else if (v.getId() == R.id.cancel_button) {
      	selectionListener.onCancel();
          dismiss();
      } else if(v.getId() == R.id.nfc_label) {
      	// A tap on a label acts as a tap on its radio, so the label text is clickable too.
      	nfcRadio.performClick();
      } else if(v.getId() == R.id.barcode_label) {
      	barcodeRadio.performClick();
      } else if(v.getId() == R.id.manual_label) {
      	manualRadio.performClick();
      }
      
  }
	
	/**
	 * onSelect receives one of the three card method strings. onCancel comes only from the cancel
	 * button, because the dialog cannot be cancelled any other way.
	 */
	public interface SelectDefaultCardMethodListener
  {
      void onSelect(String cardMethod);
      void onCancel();
  }

}
