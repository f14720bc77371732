/*
 * A progress dialog that showProgress builds, configures and shows in one call. It hides the
 * message line when no title is given and dims the screen behind the dialog. setMessage can reveal
 * the message line later. Global.featureEnabled is true while the dialog is started and is set
 * back to false when it stops.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Global;

public class CustomProgress extends BaseDialog
{
	public CustomProgress(Context context, int theme) 
	{
		super(context, theme);
	}
	
	public static CustomProgress showProgress(Context context, CharSequence title, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) 
    {
		CustomProgress dialog = new CustomProgress(context, R.style.CustomProgressDialog);
		dialog.setTitle("");
    	dialog.setContentView(R.layout.custom_progress);
    	
    	// A null or empty title hides the message view with GONE, so the view takes no space.
    	if(title == null || title.length() == 0)
    		dialog.findViewById(R.id.progress_message).setVisibility(View.GONE);
    	else {
			CustomTextView tv = (CustomTextView) dialog.findViewById(R.id.progress_message);
			tv.setText(title);
		}
    	
    	dialog.setCancelable(cancelable);
    	dialog.setOnCancelListener(cancelListener);
    	// Gravity is set on the live attributes, which are then applied again through
    	// setAttributes together with the 0.5 dim amount. The dim only shows because
    	// FLAG_DIM_BEHIND is added.
    	dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
    	WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.dimAmount = 0.5f;
    	dialog.getWindow().setAttributes(lp);
    	dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    	dialog.show();
        return dialog;
    }
	

	public void setMessage(CharSequence message)
    {
        // A null or empty message leaves the view as it was, so a message line hidden by
        // showProgress stays hidden.
        if (message != null && message.length() > 0) 
        {
        	findViewById(R.id.progress_message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.progress_message);
            txt.setText(message);
            txt.invalidate();
        }
    }

	@Override
	protected void onStart() 
	{
		super.onStart();
		Global.featureEnabled = true;
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		Global.featureEnabled = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		// Focus changes are ignored.
	}
}
