/*
 * Collects a percentage discount in a non-cancelable dialog and hands it to an
 * ApplyDiscountListener. The constructor can prefill and select the current value. Both the Done
 * key and the apply button go through applyDiscount, which validates the text before it calls
 * onDiscountApplied and dismisses. Cancel calls onCancel and closes.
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
import com.ellavio.mpos.utils.Utils;

public class ApplyDiscountDialog extends BaseDialog implements OnClickListener
{

	private ApplyDiscountListener listener;
	private EditText discountInput;
	private CustomButton confirmButton;
	private CustomButton cancelButton;
	private TextView titleView;
	
	public ApplyDiscountDialog(Context context, Object cartItem, double discountValue, boolean selectAll, ApplyDiscountListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.b0);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	    setCancelable(false);
	    this.listener = listener;
	    
	    discountInput = (EditText) findViewById(R.id.A1);
	    titleView = (TextView) findViewById(R.id.S3);


		titleView.setText(LanguageManager.getInstance().getApplyDiscount());
		discountInput.setHint(LanguageManager.getInstance().getEnterDiscount() + " (%)");
		discountInput.addTextChangedListener(new CustomKeyListener());

	    
	    // With selectAll the current value is shown and fully selected so typing replaces it; a
	    // discountValue of 10 appears as 10.0.
	    if(selectAll)
	    {
	    	discountInput.setText(String.valueOf(discountValue));
	    	discountInput.setSelection(0, discountInput.getText().toString().length());
	    }
	    
	    confirmButton = (CustomButton) findViewById(R.id.U7);
	    cancelButton = (CustomButton) findViewById(R.id.F0);
	    
	    confirmButton.setText(LanguageManager.getInstance().getApply());
	    cancelButton.setText(LanguageManager.getInstance().getCancel());
	    confirmButton.setOnClickListener(this);
	    cancelButton.setOnClickListener(this);
	    
		discountInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
			@Override
			public void onDone() {
				applyDiscount();
			}

			@Override
			public void onNext() {

			}
		}));
		// The keyboard request runs 100 ms later on the view's thread, after the constructor has
		// returned.
		discountInput.postDelayed(new Runnable() {
			@Override
			public void run() {
				Utils.showKeyboard(discountInput);
			}
		}, 100);


	}
	/**
	 * Empty text or a lone "." shows the enter-discount toast and keeps the dialog open; text that
	 * fails to parse leaves discountValue at 0 and carries on.
	 */
	private void applyDiscount(){
		double discountValue = 0;
		if(discountInput.getText().length() > 0 && discountInput.getText().toString().equals(".") == false)
    	{
			try {
				discountValue = Double.parseDouble(discountInput.getText().toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    		
    	}else
    	{
    		Utils.showLongToast(LanguageManager.getInstance().getEnterDiscount());    		
    		return;
    	}
    	
    	// Only values above 100 are rejected and keep the dialog open, so 100 is accepted and 12.5
    	// is passed on as 12.5.
    	if(discountValue > 100)
    	{
    		Utils.showLongToast(LanguageManager.getInstance().getInvalidDiscount());
    	}
    	else
    	{
    		if(listener != null)
    			listener.onDiscountApplied(discountValue);
    		
    		dismiss();
    	}
	}
	
	public interface ApplyDiscountListener
	{
		/**
		 * Receives the percentage exactly as parsed, not turned into a fraction.
		 */
		public void onDiscountApplied(Double discountVal);
		public void onCancel();
	}

	/**
	 * Dispatches by view id: the apply button goes through applyDiscount's checks, and the cancel
	 * button notifies onCancel and closes.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.U7)
		{
			applyDiscount();
		}
		else if(v.getId() == R.id.F0)
		{
			listener.onCancel();
			dismiss();
		}				
	}

}
