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
 * Chooses how articles are shown: a grid of 4 or 5 columns or a list. The stored
 * "ARTICLE_VIEW_MODE" is preselected (4 columns when none); the choice goes to the listener on OK.
 */
public class SelectArticleViewModeDialog extends BaseDialog {

    private static final String[] MODES = {"ARTICLE_VIEW_MODE_4_COLUMNS", "ARTICLE_VIEW_MODE_5_COLUMNS", "ARTICLE_VIEW_MODE_RCX_POS"};

    public SelectArticleViewModeDialog(Context context, final SelectArticleViewModeListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single_choice);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        ((TextView) findViewById(R.id.choice_dialog_title)).setText(LanguageManager.getInstance().getArticleViewMode());
        final RadioGroup group = findViewById(R.id.choice_dialog_group);
        String[] labels = {"4 " + LanguageManager.getInstance().getColumnsLabel(), "5 " + LanguageManager.getInstance().getColumnsLabel(),
                context.getString(R.string.article_view_mode_list)};
        String current = Prefs.getString2("ARTICLE_VIEW_MODE");
        for (int i = 0; i < MODES.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(labels[i]);
            group.addView(button);
            if (MODES[i].equalsIgnoreCase(current) || (i == 0 && current.isEmpty())) {
                group.check(i + 1);
            }
        }

        TextView okButton = findViewById(R.id.choice_dialog_ok_button);
        okButton.setText(LanguageManager.getInstance().getOk());
        okButton.setOnClickListener(v -> {
            int checked = group.getCheckedRadioButtonId();
            if (checked > 0 && listener != null) {
                listener.onArticleViewModeSelected(MODES[checked - 1]);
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

    public interface SelectArticleViewModeListener {
        void onCancel();

        void onArticleViewModeSelected(String viewMode);
    }
}
