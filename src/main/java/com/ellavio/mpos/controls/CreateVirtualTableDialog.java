/*
 * Shows a dialog that asks for a virtual table description and passes it to a
 * CreateVirtualTableDialogListener. The constructor builds the whole view and sends both the
 * create button and the keyboard's done action to the same submit step. It also opens the soft
 * keyboard shortly afterwards. Submit reports the text and closes the dialog only when the text
 * holds something other than whitespace; otherwise the dialog stays open and a toast is shown.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Utils;

public class CreateVirtualTableDialog extends BaseDialog
{
    private CustomEditText editText;
    private CustomButton cancelButton;
    private CustomButton submitButton;
    private CreateVirtualTableDialogListener listener;
    
    public CreateVirtualTableDialog(Context context, CreateVirtualTableDialogListener listener) 
    {
        super(context);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_create_virtual_table);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside touches do not close the dialog; only the cancel button or a
        // successful submit do.
        setCancelable(false);
        this.listener = listener;
        
        CustomTextView title = (CustomTextView) findViewById(R.id.create_table_title);
        title.setText(LanguageManager.getInstance().getCreateVirtualTable());
        
        editText = (CustomEditText) findViewById(R.id.description_edit_text);
        editText.setHint(LanguageManager.getInstance().getEnterDescription());
        editText.addTextChangedListener(new CustomKeyListener());
        // The done key submits exactly as the create button does, while the next key does nothing.
        editText.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {

			@Override
			public void onNext() {}

			@Override
			public void onDone() {
				submit();
			}
        	
        }));
        
        // The keyboard request is deferred by 100 ms because the dialog is not yet on screen while
        // the constructor runs.
        editText.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Utils.showKeyboard(editText);
			}
		}, 100);
        
        cancelButton = (CustomButton) findViewById(R.id.cancel_button);
        cancelButton.setText(LanguageManager.getInstance().getCancel());
        cancelButton.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                dismiss();
            }
        });
        
        submitButton = (CustomButton) findViewById(R.id.ok_button);
        submitButton.setText(LanguageManager.getInstance().getCreate());
        submitButton.setOnClickListener(new View.OnClickListener() 
        {
        	
            @Override
            public void onClick(View v) 
            {
            	submit();
            }

        });
    }

    protected void submit() {
    	// Whitespace alone counts as empty, so "  " shows the toast. " T1 " passes the check and
    	// reaches the listener with its spaces kept, since the untrimmed text is what gets sent.
    	if(editText.getText().toString().trim().length() != 0)
        {
            listener.onConfirm(editText.getText().toString());
            dismiss();
        }
        else
        {
            Utils.showLongToast(LanguageManager.getInstance().getVirtualTableDescription());
        }
	}

	/**
	 * Receives the entered description; nothing is reported when the user cancels.
	 */
	public interface CreateVirtualTableDialogListener
    {
        void onConfirm(String tableName);
    }

}
