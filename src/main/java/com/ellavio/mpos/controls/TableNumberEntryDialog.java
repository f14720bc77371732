/*
 * Lets the user jump to a table by typing its name into an autocomplete field that suggests the
 * visible tables. A table counts as chosen only after a suggestion is tapped. Confirming then
 * sends a sales-zone status request for that table on a background executor, and messageHandler
 * receives the result on the thread that built the dialog. On success the callback gets the table
 * looked up by the ID in the response, and the dialog closes. On failure an alert is shown and the
 * dialog stays open. refreshTableList rebuilds the suggestions and keeps the typed text.
 */
package com.ellavio.mpos.controls;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.TableAutoCompleteAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.GetCurrentStatusAsync;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.List;

public class TableNumberEntryDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Used for the input-method lookup, the adapter, the async task and the failure alert.
     */
    private final Context context;

    private CustomAutoCompleteTextView tableInput;
    private CustomButton confirmButton, cancelButton;

    /**
     * May be null, in which case confirming sends no request.
     */
    private TableNumberEntryCallback callback;
    private SectionTable selectedTable;
    /**
     * The list most recently fetched by loadTables. Each load rewrites the display names of its
     * tables.
     */
    private List<SectionTable> tables;
    private TableAutoCompleteAdapter adapter;

    public TableNumberEntryDialog(@NonNull final Context context, TableNumberEntryCallback callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_table_number_entry);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        this.context = context;
        this.callback = callback;

        ((CustomTextView) findViewById(R.id.tv_jump_to_table_title)).setText(LanguageManager.getInstance().getJumpToTable());
        tableInput = findViewById(R.id.actv_table_number);

        // A threshold of 1 makes suggestions appear after the first typed character.
        tableInput.setThreshold(1);
        // Runs 100 ms after construction to focus the field and show the soft keyboard.
        tableInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                tableInput.requestFocus();
                imm.showSoftInput(tableInput, 0);
            }
        }, 100);

        // Must run before the item click listener can fire, because that listener reads adapter.
        loadTables();

        tableInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // selectedTable is set only by tapping a suggestion. Editing the text afterwards
                // clears it.
                selectedTable = adapter.getTable(i);
            }
        });

        tableInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even deleting one character, clears the choice. Confirming then shows
                // the no-table toast until a suggestion is tapped again.
                selectedTable = null;
            }
        });

        tableInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    Utils.showKeyboard(v);
            }
        });

        confirmButton = findViewById(R.id.btn_positive);
        cancelButton = findViewById(R.id.btn_negative);

        confirmButton.setText(LanguageManager.getInstance().getJumpInCaps());
        cancelButton.setText(LanguageManager.getInstance().getCancel());

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public interface TableNumberEntryCallback {
        void onTableSelected(SectionTable selectedTable);
    }

    /**
     * The request carries the session token, the device's WLAN MAC address, the stored point of
     * sale, cashier and sales zone, and the selected table's ID. The async task reports back
     * through messageHandler.
     */
    private void requestTableStatus() {
        if (callback != null) {
            if (selectedTable != null) {
                GetSalesZoneStatusRequest request = new GetSalesZoneStatusRequest(WaiterPadApplication.getSessionToken(),
                        Utils.getWlanMacAddress(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"),
                        Prefs.getString("selected_sales_zone"), selectedTable.getId());
                new GetCurrentStatusAsync(context, messageHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
            } else
                Utils.showLongToast(LanguageManager.getInstance().getNoTableFound());
        }
    }

    /**
     * Reads the typed text first, because loadTables replaces the adapter. The text is then
     * applied as the filter of the new adapter, so the suggestion list matches the field.
     */
    public void refreshTableList() {
        String text = tableInput.getText().toString();

        loadTables();
        adapter.notifyDataSetChanged();
        adapter.getFilter().filter(text);
    }

    /**
     * Takes the visible tables, labels them, and gives the input a new adapter over them.
     */
    private void loadTables() {
        tables = SectionManager.getInstance().getVisibleTables(true);
        boolean displayName = Prefs.getBoolean("setting_disp_table_name");
        for (int i = 0, tablesSize = tables.size(); i < tablesSize; i++) {
            SectionTable table = tables.get(i);

            // A page name that is null, or the literal text "null" in any letter case, is left
            // out. Otherwise a space and the page name are appended. For example, trimmed name
            // "12" on page "Terrace" shows as "12 Terrace" when the name setting is off; when it
            // is on, the description is used in place of "12".
            String pageName = "";
            if (table.getPageName() != null && !table.getPageName().equalsIgnoreCase("null"))
                pageName = " " + table.getPageName();

            if (!displayName)
                table.setMoveTableDisplayName(table.getTrimmedName() + pageName);
            else
                table.setMoveTableDisplayName(table.getDescription() + pageName);
        }

        // A new adapter is built on every load. The listener passed to it overrides nothing.
        adapter = new TableAutoCompleteAdapter(context, tableInput, R.layout.item_table_auto_complete, tables,
                new TableAutoCompleteAdapter.TableAutoCompleteListener() {

                });
        tableInput.setAdapter(adapter);
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);

            Message message = inputMessage;

            // 55: status request completed, 56: status request failed
            switch (message.what) {
                case 55:
                    GetSalesZoneStatusResponse response = (GetSalesZoneStatusResponse) message.obj;

                    // Looks the table up by the ID in the response rather than reusing
                    // selectedTable, so the callback receives SectionManager's entry.
                    callback.onTableSelected(SectionManager.getInstance().getTableById(response.getSelectedTableId()));
                    dismiss();
                    // Cleared after dismissing, so a later show starts empty. This text change
                    // also resets selectedTable.
                    tableInput.setText("");
                    break;

                case 56:
                    // The alert opens over this dialog, which stays open for another try.
                    new CommonDialog(context, LanguageManager.getInstance().getAlert(),
                            LanguageManager.getInstance().getSomethingWentWrong(), null).show();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_positive) {
            // Empty text does nothing. Non-empty text without a tapped suggestion ends in the
            // no-table toast in requestTableStatus.
            if (!tableInput.getText().toString().equalsIgnoreCase(""))
                requestTableStatus();
        } else if (v.getId() == R.id.btn_negative)
            dismiss();
    }
}
