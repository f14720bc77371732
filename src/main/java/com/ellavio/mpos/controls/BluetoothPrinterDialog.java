/*
 * Lets the user choose between two printer models, TM-P80 and TM-P60, shown as radio buttons
 * preselected from the stored selected_bluetooth_printer preference. The confirm button reports
 * the chosen model string to the listener and closes, and cancel reports onCancel and closes. The
 * dialog never writes the preference itself; that is left to the listener.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.Prefs;

public class BluetoothPrinterDialog extends BaseDialog implements OnClickListener
{

	private BluetoothPrinterDialogListener listener;
	private CustomButton confirmButton;
	private CustomButton cancelButton;
	private RadioButton tm80Radio;
	private RadioButton tm60Radio;
	private TextView tm80Label;
	private TextView tm60Label;
	
	public BluetoothPrinterDialog(Context context, BluetoothPrinterDialogListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.d0);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	    setCancelable(false);
	    this.listener = listener;

		((TextView)findViewById(R.id.ob)).setText(LanguageManager.getInstance().getSelectBluetoothPrinter());

	    tm80Radio = (RadioButton) findViewById(R.id.t8);
	    tm60Radio = (RadioButton) findViewById(R.id.s8);

	    tm80Label = (TextView) findViewById(R.id.Za);
	    tm60Label = (TextView) findViewById(R.id.Ya);

	    confirmButton = (CustomButton) findViewById(R.id.U7);
	    cancelButton = (CustomButton) findViewById(R.id.F0);

	    confirmButton.setText(LanguageManager.getInstance().getOk());
	    cancelButton.setText(LanguageManager.getInstance().getCancel());

	    // A tap on either label is forwarded in onClick to its radio button, so the text works as
	    // part of the control.
	    tm80Label.setOnClickListener(this);;
	    tm60Label.setOnClickListener(this);;

	    confirmButton.setOnClickListener(this);
	    cancelButton.setOnClickListener(this);

	    // An empty stored value or TM-P80 in any letter case checks the 80 button; any other
	    // stored value checks the 60 button.
	    String printerString = Prefs.getString("selected_bluetooth_printer");

	    if(printerString.equalsIgnoreCase("") || printerString.equalsIgnoreCase("TM-P80")){
			tm80Radio.setChecked(true);
		}else{
			tm60Radio.setChecked(true);
		}

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.U7){
			// Anything but a checked 80 button reports TM-P60.
			if(tm80Radio.isChecked()){
				listener.onPrinterSelected("TM-P80");
			}else{
				listener.onPrinterSelected("TM-P60");
			}

			dismiss();
		}else if(v.getId() == R.id.F0){
			listener.onCancel();
			dismiss();
		}else if(v.getId() == R.id.Za){
			tm80Radio.performClick();
		}else if(v.getId() == R.id.Ya){
			tm60Radio.performClick();
		}
	}

	/**
	 * selectedPrinterType is always either "TM-P80" or "TM-P60".
	 */
	public interface BluetoothPrinterDialogListener{
		void onPrinterSelected(String selectedPrinterType);
		void onCancel();
	}
}
