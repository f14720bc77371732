package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;

/**
 * Chooses the page the order screen opens on. The stored "SELECTED_PAGE" is preselected (home page
 * when none); the chosen page name goes to the listener on OK.
 */
public class NavigateToDialog extends BaseDialog {

    private static final String[] PAGES = {"HOME_PAGE", "MENU_PAGE", "SENT_ITEM_PAGE", "CHECKOUT_PAGE"};

    public NavigateToDialog(Context context, final NavigateToDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single_choice);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        ((TextView) findViewById(R.id.choice_dialog_title)).setText(LanguageManager.getInstance().getNavigateTo());
        final RadioGroup group = findViewById(R.id.choice_dialog_group);
        LanguageManager lm = LanguageManager.getInstance();
        String[] labels = {lm.getHomePageLabel(), lm.getMenuPageLabel(), lm.getSentItemsLabel(), lm.getCheckoutLabel()};
        String current = Prefs.getString2("SELECTED_PAGE");
        for (int i = 0; i < PAGES.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(labels[i]);
            group.addView(button);
            if (PAGES[i].equalsIgnoreCase(current) || (i == 0 && current.isEmpty())) {
                group.check(i + 1);
            }
        }

        TextView okButton = findViewById(R.id.choice_dialog_ok_button);
        okButton.setText(LanguageManager.getInstance().getOk());
        okButton.setOnClickListener(v -> {
            int checked = group.getCheckedRadioButtonId();
            if (checked > 0 && listener != null) {
                listener.onPageSelected(PAGES[checked - 1]);
            }
            dismiss();
        });
        TextView cancelButton = findViewById(R.id.choice_dialog_cancel_button);
        cancelButton.setText(LanguageManager.getInstance().getCancel());
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
    }

    public interface NavigateToDialogListener {
        void onCancel();

        void onPageSelected(String pageName);
    }
}
