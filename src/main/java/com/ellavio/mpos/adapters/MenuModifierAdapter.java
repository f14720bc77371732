/*
 * Lists the choices for one menu modifier. Each row shows the value's name, a "+ " price line, and
 * either a radio button or a checkbox, depending on multiSelect. The checked state lives on each
 * ArticleModifierValueCollection item, not in the views. A row click rewrites those flags and then
 * rebinds every row so the buttons match them. Afterwards, the list passed in holds the resulting
 * selection.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.ArticleModifierValueCollection;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Utils;

import java.util.List;

public class MenuModifierAdapter extends RecyclerView.Adapter<MenuModifierAdapter.ModifierViewHolder> {

    /**
     * Raw list whose items are cast to ArticleModifierValueCollection on every access. The
     * reference is stored as given, so toggling a value here changes the caller's item objects.
     */
    private List modifierValues;
    private boolean multiSelect;

    public MenuModifierAdapter(Context context, List modifierValues, boolean multiSelect) {
        this.modifierValues = modifierValues;
        this.multiSelect = multiSelect;
    }

    @Override
    public void onBindViewHolder(final ModifierViewHolder holder, final int position) {
        final ArticleModifierValueCollection arrayItem = (ArticleModifierValueCollection) this.modifierValues.get(position);
        holder.nameView.setText(arrayItem.getName());
        holder.priceView.setText("+ " + LanguageManager.getInstance().getSuffixWithSpace() + " " + Utils.formatPrice(arrayItem.getUnitPrice()));
        // The controls only display the stored flag and have no listeners of their own. Every
        // change goes through the row click below.
        if (multiSelect) {
            holder.radioButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(arrayItem.isChecked());
        } else {
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.radioButton.setChecked(arrayItem.isChecked());
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection: uncheck every other value first
                if (!multiSelect) {
                    // Example: values A (checked), B and C, and a click on C at position 2. A and
                    // B are cleared, then C flips to checked. Clicking a row whose radio is
                    // already checked flips it off, which leaves no value selected.
                    for (int i = 0; i < modifierValues.size(); i++) {
                        if (i != position) {
                            ((ArticleModifierValueCollection) modifierValues.get(i)).setChecked(false);
                        }
                    }
                }
                ((ArticleModifierValueCollection) modifierValues.get(position)).setChecked(!((ArticleModifierValueCollection) modifierValues.get(position)).isChecked());
                // A full refresh is needed because a single-select click can change rows other
                // than the one tapped.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ModifierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_modifier, parent, false);
        return new ModifierViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so items added to or removed from it only
        // show after the caller notifies the adapter.
        return modifierValues.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is returned as the id.
        return position;
    }

    public static class ModifierViewHolder extends RecyclerView.ViewHolder {
        CustomTextView nameView;
        CustomTextView priceView;
        RadioButton radioButton;
        CheckBox checkBox;
        View container;

        public ModifierViewHolder(View view) {
            super(view);
            nameView = (CustomTextView) view.findViewById(R.id.modifier_name);
            priceView = (CustomTextView) view.findViewById(R.id.modifier_price);
            radioButton = (RadioButton) view.findViewById(R.id.modifier_radio);
            checkBox = (CheckBox) view.findViewById(R.id.modifier_checkbox);
            container = view.findViewById(R.id.modifier_container);
        }
    }
}
