/*
 * Lists the sale lines of a bill, each with a checkbox, a description, the total quantity, the
 * selected quantity and plus/minus buttons. The handlers change the TableSale objects in the
 * shared list in place and then call the host listener with the row position, so the host can
 * react to the new selection. Each handler finds its sale through a position stored in the view's
 * tag at bind time. The plus button is enabled only while the selected quantity differs from the
 * quantity. The minus button is enabled only above one and only for sales without a rental header
 * id.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.utils.CustomTextView;

import java.util.List;

public class SplitBillGroupedAdapter extends RecyclerView.Adapter<SplitBillGroupedAdapter.SplitBillGroupedViewHolder> {

    private Context context;
    /**
     * Elements are cast to TableSale and changed in place, so the caller's list reflects every
     * selection change.
     */
    private List sales;
    private SplitBillGroupedViewHolder.SplitBillGroupedClickListener listener;

    public TableSale getSale(int position) {
        return (TableSale) sales.get(position);
    }

    public SplitBillGroupedAdapter(Context context, List sales, SplitBillGroupedViewHolder.SplitBillGroupedClickListener listener) {
        this.context = context;
        this.sales = sales;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(SplitBillGroupedViewHolder holder, int position) {
        TableSale sale = (TableSale)sales.get(position);

        holder.descriptionText.setText(sale.getDescription());
        holder.quantityText.setText(String.valueOf(sale.getQuantity()));
        holder.selectedQuantityText.setText(String.valueOf(sale.getSelectedQuantity()));

        // The position is stored as a tag so the listeners can find their sale. It is rewritten on
        // every bind because holders are recycled across positions.
        holder.checkBox.setTag(position);
        holder.increaseButton.setTag(position);
        holder.decreaseButton.setTag(position);
        holder.descriptionText.setTag(position);

        // The old listener is cleared before setChecked. Otherwise restoring a recycled checkbox
        // would fire the previous row's listener and overwrite that row's selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(sale.isSelected());
        CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read from the tag at event time instead of being captured in the
                // listener.
                int position = (int)buttonView.getTag();
                TableSale tableSale = getSale(position);
                tableSale.setSelected(buttonView.isChecked());

                if (listener != null){
                    listener.onSelectionChanged(position);
                }
            }
        };
        holder.checkBox.setOnCheckedChangeListener(checkChangeListener);

        // For example, quantity 3 with 2 selected enables plus, and 3 of 3 disables it.
        if (sale.getSelectedQuantity() != sale.getQuantity()) {
            holder.increaseButton.setEnabled(true);
            holder.increaseButton.setImageResource(R.drawable.i0);
        } else {
            holder.increaseButton.setEnabled(false);
            holder.increaseButton.setImageResource(R.drawable.j0);
        }

        // Selected 1 disables minus, so this button never takes the selection below one. Rental
        // lines, which have a non-null header id, can never be decreased here.
        if (sale.getSelectedQuantity() > 1 && sale.getRentalHeaderId() == null) {
            holder.decreaseButton.setEnabled(true);
            holder.decreaseButton.setImageResource(R.drawable.F0);
        } else {
            holder.decreaseButton.setEnabled(false);
            holder.decreaseButton.setImageResource(R.drawable.m);
        }

        // Equal to the tagged position at bind time. The button handlers report this value to the
        // listener, while they locate the sale through the tag.
        final int holderPosition = position;
        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int)v.getTag();
                TableSale tableSale = getSale(position);
                tableSale.increaseSelectedQuantityByOne();
                // All rows are rebound so the counts and the enabled state of both buttons reflect
                // the new selected quantity.
                notifyDataSetChanged();
                if (listener != null){
                    listener.onSelectionChanged(holderPosition);
                }
            }
        });

        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int)v.getTag();
                TableSale tableSale = getSale(position);
                tableSale.decreaseSelectedQuantityByOne();
                notifyDataSetChanged();
                if (listener != null){
                    listener.onSelectionChanged(holderPosition);
                }
            }
        });
    }

    @Override
    public SplitBillGroupedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.x1, parent, false);
        SplitBillGroupedViewHolder splitBillViewHolder = new SplitBillGroupedViewHolder(view, listener);
        return splitBillViewHolder;
    }

    /**
     * The bind-time handlers read this field when they fire, so rows already on screen report to
     * the new listener immediately.
     */
    public void setListener(SplitBillGroupedViewHolder.SplitBillGroupedClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sales.size();
    }

    /**
     * Holds the row's views. Its constructor also registers the holder as the whole row's click
     * listener.
     */
    public static class SplitBillGroupedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox checkBox;
        TextView descriptionText;
        TextView quantityText;
        TextView selectedQuantityText;
        ImageView increaseButton;
        ImageView decreaseButton;
        SplitBillGroupedClickListener listener;

        public SplitBillGroupedViewHolder(View itemView, SplitBillGroupedClickListener listener) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.W0);
            descriptionText = (CustomTextView) itemView.findViewById(R.id.Rc);
            quantityText = (CustomTextView) itemView.findViewById(R.id.Ce);
            selectedQuantityText = (CustomTextView) itemView.findViewById(R.id.Id);
            increaseButton = (ImageView) itemView.findViewById(R.id.y2);
            decreaseButton = (ImageView) itemView.findViewById(R.id.p3);

            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * pos is the adapter row whose sale selection or selected quantity has just changed.
         */
        public interface SplitBillGroupedClickListener {
            void onSelectionChanged(int pos);
        }
    }
}
