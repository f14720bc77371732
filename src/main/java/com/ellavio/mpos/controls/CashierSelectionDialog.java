/*
 * Asks the user to pick a cashier from a spinner and enter that cashier's PIN, then hands both to
 * a CashierSelectionDialogListener. The spinner callback keeps selectedCashier current and clears
 * the PIN on each change. The OK button checks that the PIN is not empty before it reports the
 * cashier id and PIN, and cancel reports onCancel. The dialog does not check the PIN against
 * anything itself.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ellavio.mpos.adapters.LoginCashierAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.CashierCollection;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomEditText;

import java.util.List;

public class CashierSelectionDialog extends BaseDialog implements OnClickListener
{

	private CashierSelectionDialogListener listener;
	private CustomButton confirmButton;
	private CustomButton cancelButton;
	private Spinner cashierSpinner;
	private CustomEditText pinInput;
    private LoginCashierAdapter adapter;
    /**
     * Set only by the spinner callback and read on confirm for its id.
     */
    private CashierCollection selectedCashier;
    private List cashiers;
    private final Context context;



    public CashierSelectionDialog(Context context, List cashiers, CashierSelectionDialogListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.f0);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	    setCancelable(false);
	    this.context = context;
	    this.listener = listener;
	    this.cashiers = cashiers;

	    confirmButton = (CustomButton) findViewById(R.id.U7);
	    cancelButton = (CustomButton) findViewById(R.id.F0);
	    cashierSpinner = (Spinner)findViewById(R.id.pa);
        pinInput = (CustomEditText) findViewById(R.id.B1);

	    confirmButton.setText(LanguageManager.getInstance().getOk());
	    cancelButton.setText(LanguageManager.getInstance().getCancel());

	    confirmButton.setOnClickListener(this);
	    cancelButton.setOnClickListener(this);

        // The adapter shows the given cashiers with its alternate layout; pos in the selection
        // callback indexes into this adapter.
        this.adapter = new LoginCashierAdapter(context, R.layout.S1, cashiers);
        adapter.setAlternateLayout(true);
        cashierSpinner.setAdapter(adapter);

        cashierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // A null item leaves the PIN text as it is; otherwise the PIN is cleared so a PIN
                // typed for one cashier is not sent with another.
                selectedCashier = adapter.getItem(pos);
                if(selectedCashier == null){
                    return;
                }

                pinInput.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.U7)
		{
		    // Any non-empty PIN is passed on unchanged, while an empty one shows an alert and
		    // keeps the dialog open.
		    if(pinInput.getText().length() > 0){
                listener.onCashierSelected(selectedCashier.getId(), pinInput.getText().toString());
                dismiss();
            }else if(pinInput.getText().length() == 0){
                CommonDialog dialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPinRequired(), null);
                dialog.show();
            }

			
		}
		else if(v.getId() == R.id.F0)
		{
			listener.onCancel();
			dismiss();
		}			
		
	}


	public interface CashierSelectionDialogListener
	{
        /**
         * cashierId is the selected CashierCollection's id, and pin is the text as entered.
         */
        void onCashierSelected(String cashierId, String pin);
		void onCancel();
	}
}
