/*
 * Lets the user set a new PIN by typing it twice and stores it in preferences under
 * setting_auth_key. Both the OK button and the Done key on the confirmation field run savePin.
 * savePin closes the dialog only when the two entries are non-empty and match. Cancel closes
 * without saving.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class ChangePinDialog extends BaseDialog implements OnClickListener 
{

	private EditText newPinInput;
	private EditText confirmPinInput;
	private CustomButton confirmButton;
	private CustomButton cancelButton;
	
	public ChangePinDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.h0);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	    setCancelable(false);

	    ((TextView)findViewById(R.id.b4)).setText(LanguageManager.getInstance().getChangePin());
		((TextView)findViewById(R.id.d4)).setText(LanguageManager.getInstance().getNewPin());
		((TextView)findViewById(R.id.h4)).setText(LanguageManager.getInstance().getConfirmNewPin());

	    newPinInput = (EditText) findViewById(R.id.C1);
	    confirmPinInput = (EditText) findViewById(R.id.x1);
	    confirmButton = (CustomButton) findViewById(R.id.U7);
	    cancelButton = (CustomButton) findViewById(R.id.F0);
	    
	    newPinInput.setHint(LanguageManager.getInstance().getNewPin());
	    confirmPinInput.setHint(LanguageManager.getInstance().getConfirmNewPin());
		// Only the first field gets the custom key listener; the confirmation field does not.
		newPinInput.addTextChangedListener(new CustomKeyListener());

	    confirmButton.setText(LanguageManager.getInstance().getOk());
	    cancelButton.setText(LanguageManager.getInstance().getCancel());
	    
	    confirmButton.setOnClickListener(this);
	    cancelButton.setOnClickListener(this);

		// Done on the confirmation field saves; Next does nothing.
		confirmPinInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
			@Override
			public void onDone() {
				savePin();
			}

			@Override
			public void onNext() {

			}
		}));

	}
	
	/**
	 * The checks run in order: both filled and equal saves, as with 1234 and 1234; either field
	 * empty shows the empty-PIN toast; anything else, as with 1234 and 1243, shows the mismatch
	 * toast. Both failures keep the dialog open.
	 */
	protected void savePin() 
	{
		String pin1 = newPinInput.getText().toString();
		String pin2 = confirmPinInput.getText().toString();
		
		if(pin1.length() > 0 && pin2.length() > 0 && pin1.equals(pin2))
		{
			// Stored exactly as typed, with no length or digit check here.
			Prefs.putString("setting_auth_key", pin1);

			Utils.showLongToast(LanguageManager.getInstance().getPinChanged());
			dismiss();
		}
		else if(pin1.length() == 0 || pin2.length() == 0)
		{
			Utils.showLongToast(LanguageManager.getInstance().getErrorEmptyPin());
		}
		else
		{
			Utils.showLongToast(LanguageManager.getInstance().getPinNotMatched());
		}		
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.U7)
		{		
			savePin();	
		}
		else if(v.getId() == R.id.F0)
		{
			dismiss();
		}				
	}

	

}
