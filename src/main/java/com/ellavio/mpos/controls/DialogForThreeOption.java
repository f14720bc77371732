/*
 * A generic non-cancelable dialog with a header, a message and up to three buttons, configured
 * through chained setters that each return the dialog. The constructor inflates the layout and
 * finds every view, so each setter works right after construction. A button click calls the
 * matching DialogForThreeListener method if a listener is set, and then always dismisses the
 * dialog.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomTextView;

public class DialogForThreeOption extends BaseDialog implements View.OnClickListener
{
    private CustomTextView titleText;
    private CustomTextView messageText;
    private CustomButton button1;
    private CustomButton button2;
    private CustomButton button3;
    private DialogForThreeListener listener;

    public DialogForThreeOption(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_three_option);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        // When the dialog is built from OrderActivity, the second and third buttons get
        // order-screen colors; any other context keeps the layout's colors.
        if(context instanceof OrderActivity)
            initViews(true);
        else
            initViews(false);
    }

    private void initViews(boolean fromOrderActivity)
    {
        titleText = (CustomTextView) findViewById(R.id.header_text);
        messageText = (CustomTextView) findViewById(R.id.message_text);
        button1 = (CustomButton) findViewById(R.id.first_button);
        button2 = (CustomButton) findViewById(R.id.second_button);
        button3 = (CustomButton) findViewById(R.id.third_button);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);

        if(fromOrderActivity)
        {
            button2.setBackgroundResource(R.color.order_second_button);
            button3.setBackgroundResource(R.color.order_third_button);
        }
    }

    /**
     * Optional: without a listener the buttons still close the dialog but report nothing.
     */
    public DialogForThreeOption setListener(DialogForThreeListener listener)
    {
    	this.listener = listener;
    	return this;
    }

    /**
     * No button text is set by default, so a button whose setter is never called shows whatever
     * text the layout holds.
     */
    public DialogForThreeOption setButton1Text(String str)
    {
    	button1.setText(str);
    	return this;
    }

    public DialogForThreeOption setMessage(String str)
    {
    	messageText.setText(str);
    	return this;
    }

    public DialogForThreeOption setButton2Text(String str)
    {
    	button2.setText(str);
    	return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden third button gives up its space and the dialog
     * shows two options.
     */
    public DialogForThreeOption setButton3Visible(boolean visible)
    {
    	if(visible)
    		button3.setVisibility(View.VISIBLE);
    	else
    		button3.setVisibility(View.GONE);

    	return this;
    }

    public DialogForThreeOption setButton3Text(String str)
    {
    	button3.setText(str);
    	return this;
    }

    public DialogForThreeOption setHeader(String str)
    {
    	titleText.setText(str);
    	return this;
    }

    /**
     * The three methods match the views with ids first_button, second_button and third_button, in
     * that order.
     */
    public interface DialogForThreeListener
    {
        void onButton1Click();
        void onButton2Click();
        void onButton3Click();
    }

    @Override
    public void onClick(View v)
    {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        if(v.getId() == R.id.first_button)
        {
            if(listener != null)
                listener.onButton1Click();
            dismiss();
        }
        else if(v.getId() == R.id.second_button)
        {
            if(listener != null)
                listener.onButton2Click();
            dismiss();
        }
        else if(v.getId() == R.id.third_button)
        {
            if(listener != null)
            	listener.onButton3Click();
            dismiss();
        }
    }

}
