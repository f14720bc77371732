/*
 * Offers the ticket messages from OrderManager as a radio list and hands the chosen message's id
 * and text to a SendMessageDialogCallback. populateMessages creates one radio button per message,
 * with a view id equal to its index, and the Send listener maps the checked id back into the same
 * list. With nothing chosen, Send shows a toast and leaves the dialog open, while Cancel closes
 * without calling back.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.TicketMessage;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class SendMessageDialog extends BaseDialog {

  public interface SendMessageDialogCallback {
    void onMessageSelected(String shortCode, String message);
  }

  RadioGroup messageGroup;
  TextView messageLabel;

  /**
   * Index i holds the button for ticketMessages.get(i), and that button's view id is also i.
   */
  ArrayList<RadioButton> radioButtons;
 
  private Context context;
  private SendMessageDialogCallback callback;

  public SendMessageDialog(Context context, SendMessageDialogCallback callback) {
    super(context);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.D0);
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setCancelable(false);
    this.context = context;
    this.callback = callback;
    messageLabel = (TextView) findViewById(R.id.e5);
    ((Button) findViewById(R.id.m0)).setText(LanguageManager.getInstance().getSend());
    ((Button) findViewById(R.id.X)).setText(LanguageManager.getInstance().getCancel());
    messageLabel.setText(LanguageManager.getInstance().getSendMessage());
    populateMessages();

    findViewById(R.id.X).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        SendMessageDialog.this.dismiss();
      }
    });
    getWindow().getAttributes().windowAnimations = R.style.a;
  }

  private void populateMessages() {
    messageGroup = (RadioGroup) findViewById(R.id.U8);
    radioButtons = new ArrayList<RadioButton>();
    // Captured once for the Send listener, which indexes into this same list, so button ids and
    // messages stay aligned.
    final ArrayList<TicketMessage> ticketMessages = OrderManager.getInstance().getTicketMessages();
    for (int i = 0; i < ticketMessages.size(); i++) {
      final RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.P, null);
      RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.j));
      // A leading tab indents the short name. Only the short name is shown, while the callback
      // receives the full message.
      radioButton.setText("\t" + ticketMessages.get(i).getShortName());
      radioButton.setId(i);
      radioButtons.add(radioButton);
      messageGroup.addView(radioButton, lp);
    }

    findViewById(R.id.m0).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // RadioGroup returns -1 when nothing is checked. No button has that id, since the ids run
        // from 0 to size-1, so the loop ends and the toast below appears.
        int id = messageGroup.getCheckedRadioButtonId();

        Iterator<RadioButton> iterator = SendMessageDialog.this.radioButtons.iterator();
        while (iterator.hasNext()) {
          RadioButton radioButton = iterator.next();
          if (id == radioButton.getId()) {
            String shortCode = ticketMessages.get(radioButton.getId()).getId();
            String message = ticketMessages.get(radioButton.getId()).getMessage();
            // A null callback still lets the dialog dismiss, only without reporting the choice.
            if (callback != null)
              callback.onMessageSelected(shortCode, message);

            SendMessageDialog.this.dismiss();
            return;
          }
        }
        
        Utils.showLongToast(LanguageManager.getInstance().getPleaseSelectMessage());
      }
    });

  }
}
