/*
 * Presents the modifier groups of a menu button, each as a header followed by a list of its
 * values. A given sale's modifiers decide which values start checked. OK collects every checked
 * value of every group into Modifier objects, hands them to the listener and closes; cancel closes
 * without telling anyone. The title shows the item name, with a count in front when more than one
 * item is added, and it is refreshed whenever the count or the grid item changes.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adapters.MenuModifierAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.ArticleModifierCollection;
import com.ellavio.mpos.entities.ArticleModifierValueCollection;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.entities.Modifier;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose one value in each modifier group of a menu button. For a sale being edited
 * its current modifiers are preselected, otherwise the menu's defaults. OK hands the chosen values
 * to the listener as Modifier objects, group by group.
 */
public class MenuModifierDialog extends BaseDialog {

    private final MenuButton menuButton;
    private final List<ArticleModifierCollection> groups;
    private final TextView titleView;
    /**
     * Starts at 1, which shows the bare name in the title.
     */
    private int numOfItem = 1;
    /**
     * Null until setMenuGridItem is called; while it is null, the menu button's name is the title.
     */
    private MenuGridItem menuGridItem;

    @SuppressWarnings("unchecked")
    public MenuModifierDialog(Context context, MenuButton menuButton, TableSale sale, final MenuModifierListener listener) {
        super(context);
        this.menuButton = menuButton;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_menu_modifier);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        // The choices are made on a copy, so the menu's own default flags stay as they are.
        groups = (List<ArticleModifierCollection>) Utils.deepCopy(new ArrayList<>(menuButton.getArticleModifierCollection()));
        // Without a sale, the copied groups keep their checked flags as the menu button delivered
        // them.
        if (sale != null) {
            preselect(sale);
        }

        titleView = findViewById(R.id.modifier_dialog_title);
        // The title view exists only from here on, so updateTitle can run now; setNumOfItem and
        // setMenuGridItem call it again later.
        updateTitle();
        LinearLayout container = findViewById(R.id.modifier_dialog_groups);
        for (ArticleModifierCollection group : groups) {
            CustomTextView header = new CustomTextView(context);
            header.setText(group.getDescription());
            // Text size is in scaled pixels and padding in raw pixels.
            header.setTextSize(16);
            header.setPadding(0, 16, 0, 4);
            container.addView(header);
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setNestedScrollingEnabled(false);
            // Each list's adapter works on this group's copied values, so the checks made there
            // are what getSelectedModifiers reads.
            list.setAdapter(new MenuModifierAdapter(context, group.getArticleModifierValueCollection(), false));
            container.addView(list);
        }

        TextView okButton = findViewById(R.id.modifier_dialog_ok_button);
        okButton.setText(LanguageManager.getInstance().getOk());
        // The listener gets the modifiers before the dialog closes; without a listener, OK only
        // closes.
        okButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onModifiersSelected(getSelectedModifiers());
            }
            dismiss();
        });
        TextView cancelButton = findViewById(R.id.modifier_dialog_cancel_button);
        cancelButton.setText(LanguageManager.getInstance().getCancel());
        // Cancel neither tells the listener nor keeps anything, because the checks were made only
        // on the copy.
        cancelButton.setOnClickListener(v -> dismiss());
    }

    private void preselect(TableSale sale) {
        // Matching is by text, not id: a value is checked when some modifier of the sale has the
        // group's description and the value's name, both compared ignoring case.
        List<Modifier> current = sale.getModifiers();
        for (ArticleModifierCollection group : groups) {
            for (ArticleModifierValueCollection value : group.getArticleModifierValueCollection()) {
                boolean chosen = false;
                if (current != null) {
                    for (Modifier modifier : current) {
                        // For example, a modifier ("size", "LARGE") checks the value "Large" in
                        // group "Size". A null description or name never matches.
                        if (group.getDescription() != null && group.getDescription().equalsIgnoreCase(modifier.getArticleModifierDescription())
                                && value.getName() != null && value.getName().equalsIgnoreCase(modifier.getArticleModifierValueDescription())) {
                            chosen = true;
                        }
                    }
                }
                // Every value is set, not only the matches, so flags copied from the menu are
                // cleared when the sale lacks them, and a sale with no modifier list unchecks all
                // values.
                value.setChecked(chosen);
            }
        }
    }

    private ArrayList<Modifier> getSelectedModifiers() {
        ArrayList<Modifier> modifiers = new ArrayList<>();
        for (ArticleModifierCollection group : groups) {
            for (ArticleModifierValueCollection value : group.getArticleModifierValueCollection()) {
                if (value.isChecked()) {
                    // Each Modifier gets the value's article id, the group's description, and the
                    // value's name and unit price. Results follow group order and then value
                    // order, and a group can add several values or none.
                    modifiers.add(new Modifier(value.getArticleId(), group.getDescription(), value.getName(), value.getUnitPrice()));
                }
            }
        }
        return modifiers;
    }

    private void updateTitle() {
        // A grid item's name, once set, wins over the menu button's name.
        String name = menuGridItem != null ? menuGridItem.getName() : menuButton.getName();
        // Three items of "Cola" show "3 x Cola", while one or fewer show just "Cola".
        titleView.setText(numOfItem > 1 ? numOfItem + " x " + name : name);
    }

    public MenuButton getMenuButton() {
        return menuButton;
    }

    public int getNumOfItem() {
        return numOfItem;
    }

    /**
     * How many of the item are being added; shown in the title when more than one.
     */
    public void setNumOfItem(int numOfItem) {
        // The count is not checked, so zero or a negative value shows the bare name.
        this.numOfItem = numOfItem;
        updateTitle();
    }

    /**
     * The menu grid item the dialog was opened for; its name is shown as the title.
     */
    public void setMenuGridItem(MenuGridItem menuGridItem) {
        // Passing null returns the title to the menu button's name.
        this.menuGridItem = menuGridItem;
        updateTitle();
    }

    public interface MenuModifierListener {
        void onModifiersSelected(ArrayList<Modifier> modifiers);
    }
}
