/*
 * Shows a list of drawable resource ids as images in a RecyclerView and keeps one position marked
 * as selected. Binding draws the selected row with a highlight background and padding. Tapping a
 * row moves the selection and rebinds every row, which clears the old highlight. getSelectedItem
 * reads back the resource id at the selected position.
 */
package com.ellavio.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;

import java.util.List;

public class TableStatusColorAdapter extends RecyclerView.Adapter<TableStatusColorAdapter.ViewHolder> {
    private List items;
    /**
     * Index into items of the highlighted entry. It starts at the constructor value and changes
     * only when a row is tapped.
     */
    private int selectedPosition;

    public TableStatusColorAdapter(List items, int pos) {
        this.items = items;
        this.selectedPosition = pos;
    }

    /**
     * Returns the fallback resource when position is negative or the list is empty, so the image
     * view still gets a valid id.
     */
    private Integer getItem(int position) {
        if (position >= 0 && items.size() > 0) {
            return (Integer) items.get(position);
        }
        return R.color.O;
    }

    /**
     * selectedPosition must be inside the list, otherwise get throws.
     */
    public int getSelectedItem() {
        return (int) items.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Integer item = getItem(position);
        holder.imageView.setImageResource(item);
        if (selectedPosition == position) {

            // The selected row gets the background drawable plus 5-pixel padding, so the image
            // sits inset inside the highlight.
            holder.backgroundView.setBackgroundResource(R.drawable.y0);
            holder.imageView.setPadding(5, 5, 5, 5);
        } else {
            // Resource 0 clears the background. A recycled holder needs both branches to reset it.
            holder.backgroundView.setBackgroundResource(0);
            holder.imageView.setPadding(0, 0, 0, 0);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row that has moved since binding still
                // selects the right index. NO_POSITION means the row is no longer bound.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = pos;
                // A full rebind is used because both the previously selected row and the new one
                // must redraw.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public TableStatusColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.z1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View backgroundView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.J2);
            backgroundView = itemView.findViewById(R.id.L9);

        }
    }
}
