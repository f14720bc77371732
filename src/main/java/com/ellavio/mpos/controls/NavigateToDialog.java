package com.ellavio.mpos.controls;

import android.content.Context;

import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;

/**
 * Chooses the page the order screen opens on. The stored "SELECTED_PAGE" is preselected (home page
 * when none); the chosen page name goes to the listener on OK.
 */
public class NavigateToDialog extends SingleChoiceDialog {

    private static final String[] PAGES = {"HOME_PAGE", "MENU_PAGE", "SENT_ITEM_PAGE", "CHECKOUT_PAGE"};

    public NavigateToDialog(Context context, final NavigateToDialogListener listener) {
        super(context, LanguageManager.getInstance().getNavigateTo(), PAGES, labels(), Prefs.getString("SELECTED_PAGE"),
                page -> {
                    if (listener != null) {
                        listener.onPageSelected(page);
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                });
    }

    private static String[] labels() {
        LanguageManager lm = LanguageManager.getInstance();
        return new String[]{lm.getHomePageLabel(), lm.getMenuPageLabel(), lm.getSentItemsLabel(), lm.getCheckoutLabel()};
    }

    public interface NavigateToDialogListener {
        void onCancel();

        void onPageSelected(String pageName);
    }
}
