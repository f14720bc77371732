/*
 * Lists the sale lines of a bill for splitting, each with a checkbox, quantities and plus/minus
 * buttons for the selected quantity. It edits the TableSale objects in the shared list in place.
 * Unlike the grouped adapter, every handler reads getAdapterPosition when it fires, and the
 * listener gets no argument. Tapping anywhere on a row also toggles that row's selection. After
 * each change the host listener is told, and it can then call getFormattedTotal or areAllSelected
 * to read the new state.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

public class SplitBillItemAdapter extends RecyclerView.Adapter<SplitBillItemAdapter.SplitBillViewHolder> {

    private ArrayList sales;
    private Context context;
    private SplitBillItemListener listener;

    public SplitBillItemAdapter(Context context, ArrayList sales, SplitBillItemListener listener) {
        this.context = context;
        this.sales = sales;
        this.listener = listener;
    }

    public interface SplitBillItemListener {
        void onItemsChanged();
    }

    /**
     * Adds unit price times selected quantity for each selected sale. The sum is then passed
     * through Utils.formatPrice and parsed back, so formatPrice must return plain numeric text.
     * For example, 2.50 x 2 selected plus 1.20 x 1 unselected gives 5.0.
     */
    private double calculateTotal() {
        double total = Double.parseDouble(Utils.formatPrice(0.00));
        for (TableSale tableSale: (ArrayList<TableSale>) sales) {
            if (tableSale.isSelected()) {
                total += tableSale.getUnitPrice()*tableSale.getSelectedQuantity();
            }
        }
        return Double.parseDouble(Utils.formatPrice(total));
    }

    /**
     * Returns at the first unselected sale, and returns true for an empty list.
     */
    public boolean areAllSelected() {
        boolean allSelected = true;
        for (TableSale tableSale: (ArrayList<TableSale>) sales) {
            if (!tableSale.isSelected()) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    public TableSale getSale(int position) {
        return (TableSale) sales.get(position);
    }

    @Override
    public SplitBillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.x1, parent, false);
        final SplitBillViewHolder viewHolder = new SplitBillViewHolder(view);
        // A row tap inverts the checkbox's current state on the sale, rebinds that row and tells
        // the host. The adapter position is read at click time, not captured at creation.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is no longer tied to an adapter item, for example
                // after a removal, so the tap is ignored.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The new state is the inverse of the checkbox, which the last bind set from
                // sale.isSelected.
                getSale(viewHolder.getAdapterPosition()).setSelected(!viewHolder.checkBox.isChecked());
                notifyItemChanged(viewHolder.getAdapterPosition());
                if (listener != null) {
                    listener.onItemsChanged();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SplitBillViewHolder holder, int position) {
        final SplitBillViewHolder viewHolder = holder;

        final TableSale sale = getSale(position);

        // The previous listener is cleared first so that restoring the checked state of a recycled
        // row does not change another sale's selection.
        holder.checkBox.setOnCheckedChangeListener(null);

        holder.checkBox.setChecked(sale.isSelected());

        holder.descriptionText.setText(sale.getDescription());
        holder.quantityText.setText(String.valueOf(sale.getQuantity()));

        holder.checkBox.setChecked(sale.isSelected());

        holder.selectedQuantityText.setText(String.valueOf(sale.getSelectedQuantity()));

        // Same rule as the grouped adapter: plus is enabled whenever the selected quantity differs
        // from the quantity, for example 2 of 3.
        if (sale.getSelectedQuantity() != sale.getQuantity()) {
            holder.increaseButton.setEnabled(true);
            holder.increaseButton.setImageResource(R.drawable.G0);
        } else {
            holder.increaseButton.setEnabled(false);
            holder.increaseButton.setImageResource(R.drawable.j0);
        }

        // Minus needs a selected quantity above 1 and no rental header id, so the selection cannot
        // drop below one through this button.
        if (sale.getSelectedQuantity() > 1 && sale.getRentalHeaderId() == null) {
            holder.decreaseButton.setEnabled(true);
            holder.decreaseButton.setImageResource(R.drawable.F0);
        } else {
            holder.decreaseButton.setEnabled(false);
            holder.decreaseButton.setImageResource(R.drawable.m);
        }

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reading the position at event time keeps this correct after items move, without
                // waiting for a rebind.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                getSale(viewHolder.getAdapterPosition()).setSelected(buttonView.isChecked());
                if (listener != null) {
                    listener.onItemsChanged();
                }
            }
        };

        holder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                getSale(viewHolder.getAdapterPosition()).increaseSelectedQuantityByOne();
                // Every row is rebound so the counts and button states refresh.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemsChanged();
                }
            }
        });
        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                getSale(viewHolder.getAdapterPosition()).decreaseSelectedQuantityByOne();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemsChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sales.size();
    }

    /**
     * The double from calculateTotal is formatted again for display.
     */
    public String getFormattedTotal(){
        return Utils.formatPrice(calculateTotal());
    }

    /**
     * checkBox is package-private because the row click handler in onCreateViewHolder reads it.
     * The other fields are private but still reachable from the enclosing adapter.
     */
    static class SplitBillViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        private CustomTextView descriptionText;
        private CustomTextView quantityText;
        private CustomTextView selectedQuantityText;
        private ImageView increaseButton;
        private ImageView decreaseButton;

        SplitBillViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.W0);
            descriptionText = (CustomTextView) itemView.findViewById(R.id.Rc);
            quantityText = (CustomTextView) itemView.findViewById(R.id.Ce);
            selectedQuantityText = (CustomTextView) itemView.findViewById(R.id.Id);
            increaseButton = (ImageView) itemView.findViewById(R.id.y2);
            decreaseButton = (ImageView) itemView.findViewById(R.id.p3);
        }
    }
}
