/*
 * Binds a list of sheet items to rows showing a title and an icon, and routes row taps to a
 * listener by position. The dialogs create it with their item list and themselves as listener.
 * Each view holder created in onCreateViewHolder keeps that listener and reports the adapter
 * position of the tapped row, which the dialog resolves to an item with getItem. The list is kept
 * by reference, so the count and bound rows follow what it holds.
 */
package com.quavarel.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;

import java.util.ArrayList;

public class OrderSheetRecyclerAdapter extends RecyclerView.Adapter<OrderSheetRecyclerAdapter.BottomSheetViewHolder> {
    /**
     * Raw list: elements are cast to OrderSheetItem in getItem, so any other element type fails
     * with ClassCastException on bind or lookup.
     */
    private ArrayList items;
    private Context context;
    private BottomSheetViewHolder.OrderSheetAdapterClickListener clickListener;

    public OrderSheetRecyclerAdapter(Context context, ArrayList items, BottomSheetViewHolder.OrderSheetAdapterClickListener clickListener){
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * The position must be in 0..size-1, or ArrayList throws IndexOutOfBoundsException.
     */
    public OrderSheetItem getItem(int position) {
        return (OrderSheetItem) items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomSheetViewHolder holder, int position) {
            OrderSheetItem item = getItem(position);
            holder.titleView.setText(item.getTitle());
            holder.iconView.setImageResource(item.getIconRes());
    }

    @NonNull
    @Override
    public BottomSheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent lets
        // the row's layout parameters resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.R, parent, false);
        return new BottomSheetViewHolder(view,clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView iconView;
        OrderSheetAdapterClickListener clickListener;

        /**
         * The whole row is clickable. A null listener is allowed, and clicks are then ignored, as
         * are clicks while the row has no adapter position.
         */
        public BottomSheetViewHolder(@NonNull View itemView, OrderSheetAdapterClickListener clickListener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cc);
            iconView = itemView.findViewById(R.id.D2);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(pos);
            }
        }

        /**
         * The position is an adapter position, i.e. an index into the adapter's list at the moment
         * of the tap.
         */
        public interface OrderSheetAdapterClickListener{
            void onItemClick(int position);
        }
    }
}
