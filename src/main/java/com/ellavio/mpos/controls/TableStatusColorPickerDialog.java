/*
 * Lets the user pick a color for one table status from a five-column grid and passes the pick to a
 * TableStatusColorView. The constructor finds the color stored for the status, falling back to its
 * resource default, and preselects the matching entry in the adapter. OK gives the adapter's
 * selected item to the view's setter for that status. Cancel asks the view to reset its colors.
 * Both buttons close the dialog.
 */
package com.ellavio.mpos.controls;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.activities.TableStatusColorView;
import com.ellavio.mpos.adapters.SpacesItemDecoration;
import com.ellavio.mpos.adapters.TableStatusColorAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;

public class TableStatusColorPickerDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView colorList;

    private final TableStatusColorView colorView;
    private final TableStatus status;

    private TableStatusColorAdapter adapter;

    private Button cancelButton, confirmButton;

    /**
     * colors holds color resource IDs; each one is turned into text with context.getString so it
     * can be compared with the stored value.
     */
    public TableStatusColorPickerDialog(@NonNull Context context, ArrayList<Integer> colors, TableStatus status, TableStatusColorView view) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_table_status_color_picker);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        colorList = findViewById(R.id.rv_table_status_colors);

        this.status = status;

        // Five columns. The item decoration below is given the same value of 5.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);

        colorList.addItemDecoration(new SpacesItemDecoration(5, context.getResources().getInteger(R.integer.table_status_color_spacing), true));
        colorList.setLayoutManager(layoutManager);
        String selected = "";

        // Each status reads its own preference key. The fallback is the text of that status's
        // default color resource, which is compared below with the text of each offered color. A
        // status with no case here keeps the initial value of selected.
        switch (status) {
            case AVAILABLE:
                selected = Prefs.getStringOrDefault("custom_table_color_available", context.getString(R.color.table_available));
                break;
            case OCCUPIED:
                selected = Prefs.getStringOrDefault("custom_table_color_occupied", context.getString(R.color.table_occupied));
                break;
            case CONFLICT:
                selected = Prefs.getStringOrDefault("custom_table_color_conflict", context.getString(R.color.table_conflict));
                break;
            case REQUEST_BILL:
                selected = Prefs.getStringOrDefault("custom_table_color_bill_request", context.getString(R.color.table_bill_request));
                break;
        }

        // Defaults to the first color when the stored value matches none. For example, if the
        // stored value equals the text of colors.get(3), index becomes 3 and the loop stops at
        // that first match.
        int index = 0;

        for (int i = 0; i < colors.size(); i++) {
            if (context.getString(colors.get(i)).equals(selected)) {
                index = i;
                break;
            }
        }

        // The adapter holds the selection as the user changes it, and getSelectedItem reads it
        // back on confirm.
        adapter = new TableStatusColorAdapter(colors, index);
        colorList.setAdapter(adapter);

        cancelButton = findViewById(R.id.btn_negative);
        confirmButton = findViewById(R.id.btn_positive);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        colorView = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_positive) {
            // Only the setter for this dialog's status runs, and it receives whatever the adapter
            // reports as selected.
            switch (status) {
                case AVAILABLE:
                    colorView.setAvailableColor(adapter.getSelectedItem());
                    break;
                case OCCUPIED:
                    colorView.setOccupiedColor(adapter.getSelectedItem());
                    break;
                case CONFLICT:
                    colorView.setConflictColor(adapter.getSelectedItem());
                    break;
                case REQUEST_BILL:
                    colorView.setBillRequestColor(adapter.getSelectedItem());
                    break;
            }
            dismiss();
        } else if (v.getId() == R.id.btn_negative) {
            // Cancel does more than close: it calls onColorsReset on the view before dismissing.
            colorView.onColorsReset();
            dismiss();
        }
    }
}
