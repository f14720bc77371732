package com.ellavio.mpos.controls;

import android.content.Context;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;

/**
 * Chooses how articles are shown: a grid of 4 or 5 columns or a list. The stored
 * "ARTICLE_VIEW_MODE" is preselected (4 columns when none); the choice goes to the listener on OK.
 */
public class SelectArticleViewModeDialog extends SingleChoiceDialog {

    private static final String[] MODES = {"ARTICLE_VIEW_MODE_4_COLUMNS", "ARTICLE_VIEW_MODE_5_COLUMNS", "ARTICLE_VIEW_MODE_RCX_POS"};

    public SelectArticleViewModeDialog(Context context, final SelectArticleViewModeListener listener) {
        super(context, LanguageManager.getInstance().getArticleViewMode(), MODES,
                new String[]{"4 " + LanguageManager.getInstance().getColumnsLabel(), "5 " + LanguageManager.getInstance().getColumnsLabel(),
                        context.getString(R.string.article_view_mode_list)},
                Prefs.getString("ARTICLE_VIEW_MODE"),
                mode -> {
                    if (listener != null) {
                        listener.onArticleViewModeSelected(mode);
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                });
    }

    public interface SelectArticleViewModeListener {
        void onCancel();

        void onArticleViewModeSelected(String viewMode);
    }
}
