/*
 * Lists the terminal payment methods from OrderManager, starting from a given default, and reports
 * the chosen one when OK is pressed. The adapter tracks which method is selected. The dialog only
 * reads that selection on confirm, and either button closes it.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adapters.CardPaymentSelectionAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.CustomButton;

public class CardPaymentSelectionDialog extends BaseDialog implements OnClickListener
{

	private CardPaymentSelectionListener listener;
	private CustomButton confirmButton;
	private CustomButton cancelButton;
	/**
	 * Kept as a field so onClick can read the adapter's current selection at confirm time.
	 */
	private final CardPaymentSelectionAdapter adapter;



	public CardPaymentSelectionDialog(Context context, PaymentMethod defaultPm, CardPaymentSelectionListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.e0);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	    setCancelable(false);
	    this.listener = listener;

	    confirmButton = (CustomButton) findViewById(R.id.U7);
	    cancelButton = (CustomButton) findViewById(R.id.F0);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.T9);

		confirmButton.setText(LanguageManager.getInstance().getOk());
	    cancelButton.setText(LanguageManager.getInstance().getCancel());

	    confirmButton.setOnClickListener(this);
	    cancelButton.setOnClickListener(this);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));

		// Both the default method and OrderManager's sorted terminal methods go to the adapter,
		// which decides what is shown as selected.
		adapter = new CardPaymentSelectionAdapter(defaultPm, OrderManager.getInstance().getSortedTerminalMethods());
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.U7){
			// Passes whatever the adapter reports as selected, then closes.
			listener.onPaymentMethodSelected(adapter.getSelectedMethod());
			dismiss();
		}else if(v.getId() == R.id.F0){
			listener.onCancel();
			dismiss();
		}
	}

	public interface CardPaymentSelectionListener{
		void onPaymentMethodSelected(PaymentMethod pm);
		void onCancel();
	}
}
