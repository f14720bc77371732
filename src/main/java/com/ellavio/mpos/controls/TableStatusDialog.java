/*
 * Shows a legend of table status colors, one colored divider per status, closed by a single action
 * button. When the setting_status_color preference is off, the built-in color resources are used.
 * When it is on, each divider takes the custom color string stored for its status, or the text of
 * its default resource if none is stored. The view comes from view binding rather than
 * findViewById.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.DialogTableStatusBinding;
import com.ellavio.mpos.utils.Prefs;

public class TableStatusDialog extends BaseDialog {

    private DialogTableStatusBinding binding;

    public TableStatusDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogTableStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);

        // Each fallback is the text form of the default color resource, so a key that was never
        // set parses to the built-in color.
        String available = Prefs.getStringOrDefault("custom_table_color_available", context.getString(R.color.table_available));
        String occupied = Prefs.getStringOrDefault("custom_table_color_occupied", context.getString(R.color.table_occupied));
        String conflict = Prefs.getStringOrDefault("custom_table_color_conflict", context.getString(R.color.table_conflict));
        String bill = Prefs.getStringOrDefault("custom_table_color_bill_request", context.getString(R.color.table_bill_request));

        // Mapping: dividerThree is available, dividerTwo occupied, dividerFive conflict and
        // dividerFour bill request. The binding names do not follow the status order, so both
        // branches must keep this same mapping.
        if (!Prefs.getBoolean("setting_status_color")) {
            binding.dividerThree.setBackgroundColor(ContextCompat.getColor(context, R.color.table_available));
            binding.dividerTwo.setBackgroundColor(ContextCompat.getColor(context, R.color.table_occupied));
            binding.dividerFive.setBackgroundColor(ContextCompat.getColor(context, R.color.table_conflict));
            binding.dividerFour.setBackgroundColor(ContextCompat.getColor(context, R.color.table_bill_request));
        } else {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse. Stored
            // values must therefore be in a form it accepts, such as "#RRGGBB" or "#AARRGGBB".
            binding.dividerThree.setBackgroundColor(Color.parseColor(available));
            binding.dividerTwo.setBackgroundColor(Color.parseColor(occupied));
            binding.dividerFive.setBackgroundColor(Color.parseColor(conflict));
            binding.dividerFour.setBackgroundColor(Color.parseColor(bill));
        }

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
