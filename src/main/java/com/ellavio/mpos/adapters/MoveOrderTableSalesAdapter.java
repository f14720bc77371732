/*
 * Shows a table's sales as checkable rows for choosing which ones to move. Selection is stored on
 * each TableSale through setSelected. A checkbox change, a row tap or selectAll writes those flags
 * and then asks the MoveOrderSelectionListener to recompute totals. getSelectedSales collects the
 * flagged sales on demand, in list order.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.interfaces.MoveOrderSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class MoveOrderTableSalesAdapter extends RecyclerView.Adapter<MoveOrderTableSalesAdapter.CustomViewHolder> {

    /**
     * May be null. getItemCount, getSelectedSales and selectAll all treat null as an empty list.
     */
    private List tableSales;
    private final MoveOrderSelectionListener selectionListener;
    private Context context;

    public MoveOrderTableSalesAdapter(Context context, List tableSales, MoveOrderSelectionListener selectionListener) {
        this.tableSales = tableSales;
        this.context = context;
        this.selectionListener = selectionListener;
    }

    /**
     * Builds a new list on each call, so the result is empty, not null, when nothing is selected
     * or tableSales is null.
     */
    public List getSelectedSales() {
        List selectedSales = new ArrayList();
        if (this.tableSales != null) {
            for (int i = 0, size = this.tableSales.size(); i < size; i++) {
                if (((TableSale) this.tableSales.get(i)).isSelected()) {
                    selectedSales.add((TableSale) this.tableSales.get(i));
                }
            }
        }
        return selectedSales;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        final TableSale tableSale = (TableSale) this.tableSales.get(position);
        holder.descriptionView.setText(tableSale.getDescription());
        // Detach the listener so restoring the state does not fire it
        holder.checkBox.setOnCheckedChangeListener(null);
        // The listener attached next captures this row's TableSale. Without the detach above,
        // setChecked on a recycled row would run the previous listener and write the flag into the
        // sale that row showed before.
        holder.checkBox.setChecked(tableSale.isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tableSale.setSelected(isChecked);
                // The listener is optional. Selection is still stored on the sale when it is null;
                // only the totals refresh is skipped.
                if (MoveOrderTableSalesAdapter.this.selectionListener != null) {
                    MoveOrderTableSalesAdapter.this.selectionListener.updateTotals();
                }
            }
        });
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_move_order_table_sale, parent, false);
        final CustomViewHolder holder = new CustomViewHolder(view);

        // A tap anywhere on the row toggles the checkbox. That fires the checked-change listener
        // set in onBindViewHolder, so the model and totals update through one path.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });

        return holder;
    }

    /**
     * Every row is flagged and redrawn one by one, and totals are recomputed once at the end. The
     * rebinds do not call updateTotals, because onBindViewHolder detaches the checkbox listener
     * before calling setChecked.
     */
    public void selectAll(boolean selectAll) {
        if (this.tableSales != null) {
            for (int i = 0, size = this.tableSales.size(); i < size; i++) {
                ((TableSale) this.tableSales.get(i)).setSelected(selectAll);
                notifyItemChanged(i);
            }
        }
        if (this.selectionListener != null) {
            this.selectionListener.updateTotals();
        }
    }

    @Override
    public int getItemCount() {
        return this.tableSales != null ? this.tableSales.size() : 0;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView descriptionView;

        public CustomViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.table_sale_checkbox);
            descriptionView = (TextView) view.findViewById(R.id.table_sale_description);
        }
    }
}
