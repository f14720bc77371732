/*
 * Builds a bottom-anchored dialog whose rows are worked out from the table's status, type and main
 * table id when the dialog is created. The `titles` and `operations` lists are filled in step, so
 * a row's position indexes both: the adapter shows the title and the click handler sends the
 * operation at the same index. `onCreate` sizes the window, pads the root for the system bars,
 * then calls `setupViews`, which loads the lists before it attaches the adapter.
 */
package com.quavarel.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adapters.SpacesItemDecoration;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the operations for one dashboard table (opened by a long press). A table with
 * an order offers request bill, checkout, split bill, move and send message; an ordinal table can
 * be split and joined, a joined table disjoined, and an empty virtual or split table deleted.
 * The chosen operation goes to the listener and the sheet closes.
 */
public class DashboardSheetDialog extends Dialog {

    private final SectionTable table;
    private final BottomSheetItemListener listener;
    /**
     * Parallel to `titles`: entry i is the operation for the row that shows `titles` entry i.
     * `addOperation` is the only place either list grows, which keeps their sizes equal.
     */
    private final List<TableOperationType> operations = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public DashboardSheetDialog(@NonNull Context context, SectionTable table, BottomSheetItemListener listener) {
        super(context, R.style.b);
        this.table = table;
        this.listener = listener;
    }

    private void addOperation(String title, TableOperationType type) {
        titles.add(title);
        operations.add(type);
    }

    /**
     * Appends rows in a fixed order: the order rows, split, join or disjoin, then delete. For
     * example, an ORDINAL table with an order and no main table id gets eight rows: the six order
     * rows, split table and join tables.
     */
    private void loadOperations() {
        LanguageManager lm = LanguageManager.getInstance();
        // Any status other than AVAILABLE counts as an open order.
        boolean hasOrder = table.getTableStatus() != TableStatus.AVAILABLE;
        // A null or zero-length main table id both mean the table is not joined.
        boolean joined = table.getMainTableId() != null && table.getMainTableId().length() > 0;
        TableType type = table.getTableType();

        if (hasOrder) {
            addOperation(lm.getRequestBill(), TableOperationType.REQUEST_BILL);
            addOperation(lm.getCheckout(), TableOperationType.CHECKOUT);
            addOperation(lm.getSplitBill(), TableOperationType.SPLIT_BILL);
            addOperation(lm.getMoveOrder(), TableOperationType.MOVE_TABLE);
            addOperation(lm.getSendMessage(), TableOperationType.SEND_MESSAGE);
            addOperation(lm.getAccountOverview(), TableOperationType.CREDIT_SALES);
        }
        if (type == TableType.ORDINAL) {
            addOperation(lm.getSplitTable(), TableOperationType.SPLIT_TABLE);
        }
        // Join and disjoin exclude each other, so a joined ORDINAL or SPLIT table gets only
        // disjoin.
        if (joined) {
            addOperation(lm.getDisjoinTable(), TableOperationType.DISJOIN_TABLES);
        } else if (type == TableType.ORDINAL || type == TableType.SPLIT) {
            addOperation(lm.getJoinTables(), TableOperationType.JOIN_TABLES);
        }
        // Delete needs no open order, so a taken VIRTUAL or SPLIT table gets no delete row.
        if (!hasOrder && (type == TableType.VIRTUAL || type == TableType.SPLIT)) {
            addOperation(lm.getDeleteTable(), TableOperationType.DELETE_TABLE);
        }
    }

    private void setupViews() {
        TextView descriptionView = findViewById(R.id.bc);
        RecyclerView recyclerView = findViewById(R.id.S9);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.addItemDecoration(new SpacesItemDecoration(1, 5, true));

        String tableName = Prefs.getBoolean("setting_disp_table_name") ? table.getDescription() : table.getTrimmedName();
        descriptionView.setText(LanguageManager.getInstance().getOptions() + " : " + tableName);
        // Must run before `setAdapter`, since the item count is read from `titles`. The lists are
        // never cleared, so a second call would list every row twice.
        loadOperations();
        recyclerView.setAdapter(new OperationAdapter());
    }

    /**
     * Replaces all padding with just the system bars' bottom inset and returns the insets
     * unchanged.
     */
    private static WindowInsetsCompat applyBottomInset(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        view.setPadding(0, 0, 0, bottomInset);
        return insets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.a);
        setCancelable(true);
        setContentView(R.layout.S);
        if (window != null) {
            // A non-positive width falls back to full width, and the height wraps the rows.
            window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // Turns off the decor's own system-bar fitting, which is why the root pads itself through
        // the insets listener.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View root = findViewById(R.id.R);
        ViewCompat.setOnApplyWindowInsetsListener(root, DashboardSheetDialog::applyBottomInset);
        ViewCompat.requestApplyInsets(root);
        setupViews();
    }

    private class OperationAdapter extends RecyclerView.Adapter<OperationAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final TextView titleView;

            Holder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.cc);
                // The rows are text only.
                itemView.findViewById(R.id.D2).setVisibility(View.GONE);
                itemView.setOnClickListener(v -> {
                    // A row with no adapter position, such as one that is being removed, ignores
                    // the tap.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Dismisses before notifying, so the sheet is already closed whatever the
                    // listener does.
                    dismiss();
                    // With no listener, a tap only closes the sheet.
                    if (listener != null) {
                        listener.onOperationSelected(table, operations.get(position));
                    }
                });
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.R, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.titleView.setText(titles.get(position));
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }

    public interface BottomSheetItemListener {
        void onOperationSelected(SectionTable sectionTable, TableOperationType tableOperationType);
    }
}
