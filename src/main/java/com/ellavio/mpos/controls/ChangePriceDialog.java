/*
 * Asks for a new price for one TableSale and writes it into that sale with setCustomPrice before
 * it tells the listener. OK parses the text as a double and keeps the dialog open on empty or
 * unparsable input. Cancel notifies the listener and closes without touching the sale.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

public class ChangePriceDialog extends BaseDialog {
	/**
	 * Read both by the delayed keyboard runnable and by the OK handler.
	 */
	EditText priceInput;
	public ChangePriceDialog(Context context, final TableSale tableSale, final ChangePriceDialogListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.i0);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCancelable(false);
		priceInput = (EditText) findViewById(R.id.O1);
		((TextView)findViewById(R.id.c4)).setText(LanguageManager.getInstance().getChangePrice());

		priceInput.setHint(LanguageManager.getInstance().getEnterNewPrice());

		// The keyboard request runs 100 ms later on the view's thread, after the constructor has
		// returned.
		priceInput.postDelayed(new Runnable() {
			@Override
			public void run() {
				Utils.showKeyboard(priceInput);
			}
		}, 100);

		((Button)findViewById(R.id.U7)).setText(LanguageManager.getInstance().getOk());
		((Button)findViewById(R.id.F0)).setText(LanguageManager.getInstance().getCancel());

		findViewById(R.id.U7).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// Empty text and text that Double.parseDouble rejects both show the valid-amount
			// toast; "12,50" is rejected, while "12.50" becomes 12.5.
			if(priceInput.getText().toString().length() > 0){
				double price;
				try {
					price = Double.parseDouble(priceInput.getText().toString());
				} catch (NumberFormatException e) {
					Utils.showLongToast(LanguageManager.getInstance().getValidAmount());
					return;
				}
				// The sale is updated before the listener is told, so onPriceChanged already sees
				// the new price.
				tableSale.setCustomPrice(price);

				// The listener may be null; both buttons then just close the dialog.
				ChangePriceDialogListener fPListener = listener;
				if(fPListener != null){
					fPListener.onPriceChanged();
				}

				dismiss();
			}else{
				Utils.showLongToast(LanguageManager.getInstance().getValidAmount());
			}
			}
		});

		priceInput.addTextChangedListener(new CustomKeyListener());

		findViewById(R.id.F0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ChangePriceDialogListener fPListener = listener;
				if(fPListener != null){
					fPListener.onCancel();
				}
				dismiss();
			}
		});
	}

	public interface ChangePriceDialogListener{
		void onPriceChanged();
		void onCancel();
	}
}
