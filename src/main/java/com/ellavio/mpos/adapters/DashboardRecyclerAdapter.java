/*
 * Drives a dashboard grid of one room's tables, with one row per SectionTable and a layout for
 * each kind of table. The display settings and the four status colours are read from Prefs once,
 * in the constructor, so changes take effect only when a new adapter is built. getItemViewType
 * maps the table type to a view type, and onCreateViewHolder picks a layout from that type and the
 * dashboard type setting. onBindViewHolder then sets the name, background colour and amount from
 * the table's type and status. Taps and long presses go through the holder to the click listener
 * as adapter positions.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.DashboardRoomEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class DashboardRecyclerAdapter extends RecyclerView.Adapter<DashboardRecyclerAdapter.DashboardTableViewHolder>{

    /**
     * The table list is read live at each count, view type and bind; it is not copied.
     */
    private DashboardRoomEntity room;
    private Context context;
    private DashboardTableViewHolder.DashboardTableAdapterClickListener clickListener;

    private final boolean displayTableName;
    /**
     * When false, fixed colour resources are used and the four custom colour strings below are
     * ignored.
     */
    private final boolean statusColors;
    /**
     * Parsed at bind time by Color.parseColor, which throws IllegalArgumentException on text it
     * cannot parse.
     */
    private final String availableColor;
    private final String occupiedColor;
    private final String conflictColor;
    private final String billRequestColor;

    public DashboardRecyclerAdapter(Context context, DashboardRoomEntity room, DashboardTableViewHolder.DashboardTableAdapterClickListener clickListener) {
        this.context = context;
        this.room = room;
        this.clickListener = clickListener;

        displayTableName = Prefs.getBoolean("setting_disp_table_name");
        statusColors = Prefs.getBoolean("setting_status_color");
        availableColor = Prefs.getStringOrDefault("custom_table_color_available", context.getString(R.color.U));
        occupiedColor = Prefs.getStringOrDefault("custom_table_color_occupied", context.getString(R.color.a0));
        conflictColor = Prefs.getStringOrDefault("custom_table_color_conflict", context.getString(R.color.X));
        billRequestColor = Prefs.getStringOrDefault("custom_table_color_bill_request", context.getString(R.color.V));
    }

    /**
     * Public so that callers can turn a clicked position back into its table.
     */
    public SectionTable getTable(int position) {
        return room.getTables().get(position);
    }

    @Override
    public void onBindViewHolder(final DashboardTableViewHolder holder, int position) {
        SectionTable table = getTable(position);

        // Ordinal and split tables share one binding path; a split table only adds the visible
        // split marker.
        if (table.getTableType() == TableType.ORDINAL || table.getTableType() == TableType.SPLIT) {
            // Check if this is a split table
            if (table.getTableType() == TableType.SPLIT) {
                // View type 2 keeps split rows in their own recycle pool, so this marker never
                // reaches a holder that is later bound to an ordinal table.
                holder.splitView.setBackgroundResource(R.drawable.H0);
                holder.splitView.setVisibility(View.VISIBLE);
            }

            // Show the trimmed name or the description, depending on the setting
            if (!displayTableName) {
                holder.nameView.setText(table.getTrimmedName());
            }
            else {
                holder.nameView.setText(table.getDescription());
            }

            // For an available table, the available colour is used and the amount is hidden. For
            // an occupied table, the colour is chosen in priority order: bill request if the
            // ticket is printed, occupied if the current employee owns the table, conflict
            // otherwise. Statuses other than these two change nothing here.
            switch (table.getTableStatus()) {
                case AVAILABLE:
                    if (!statusColors) {
                        holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.c));
                    }
                    else {
                        holder.container.setBackgroundColor(Color.parseColor(availableColor));
                    }

                    holder.amountView.setVisibility(View.INVISIBLE);

                    break;

                case OCCUPIED:
                    if (table.isTicketPrinted()) {
                        if (!statusColors) {
                            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.g));
                        }
                        else {
                            holder.container.setBackgroundColor(Color.parseColor(billRequestColor));
                        }
                    }
                    else if (table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                        if (!statusColors) {
                            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.z));
                        }
                        else {
                            holder.container.setBackgroundColor(Color.parseColor(occupiedColor));
                        }
                    }
                    else {
                        if (!statusColors) {
                            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.E));
                        }
                        else {
                            holder.container.setBackgroundColor(Color.parseColor(conflictColor));
                        }
                    }

                    // The text is set first in either case, but the amount view is hidden when
                    // formatting yields null.
                    String amountFormatted = Utils.formatNumber(table.getAmount());
                    holder.amountView.setText(LanguageManager.getInstance().getCurrencySymbol() + amountFormatted);

                    if (amountFormatted == null) {
                        holder.amountView.setVisibility(View.INVISIBLE);
                    }
                    else {
                        holder.amountView.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
        else if (table.getTableType() == TableType.VIRTUAL) {
            if (!displayTableName) {
                holder.nameView.setText(table.getTrimmedName());
            }
            else {
                holder.nameView.setText(table.getDescription());
            }

            switch (table.getTableStatus()) {
                case AVAILABLE:
                    if (table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                        if (!statusColors) {
                            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.z));
                        }
                        else {
                            holder.container.setBackgroundColor(Color.parseColor(occupiedColor));
                        }
                    }
                    else {
                        if (!statusColors) {
                            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.E));
                        }
                        else {
                            holder.container.setBackgroundColor(Color.parseColor(conflictColor));
                        }
                    }

                    holder.amountView.setVisibility(View.INVISIBLE);

                    break;
                case OCCUPIED:
                    if (table.isTicketPrinted()) {
                        if (!statusColors) {
                            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.g));
                        }
                        else {
                            holder.container.setBackgroundColor(Color.parseColor(billRequestColor));
                        }
                    }
                    else if (table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                        if (!statusColors) {
                            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.z));
                        }
                        else {
                            holder.container.setBackgroundColor(Color.parseColor(occupiedColor));
                        }
                    }
                    else {
                        if (!statusColors) {
                            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.E));
                        }
                        else {
                            holder.container.setBackgroundColor(Color.parseColor(conflictColor));
                        }
                    }

                    String amountFormatted = Utils.formatNumber(table.getAmount());
                    holder.amountView.setText(LanguageManager.getInstance().getCurrencySymbol() + amountFormatted);

                    if (amountFormatted == null) {
                        holder.amountView.setVisibility(View.INVISIBLE);
                    }
                    else {
                        holder.amountView.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
        else if (table.getTableType() == TableType.SEPARATOR) {
            // Separators use the amount view for their label. Under a staggered grid they also
            // span all columns; under any other layout manager only the label is set.
            holder.amountView.setText(table.getTrimmedName());

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
                // Setting the params back makes the view request a layout, so the full span is
                // applied.
                holder.itemView.setLayoutParams(params);
            }
        }
    }

    @Override
    public DashboardTableViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        // Types 0 and 2 share one layout when the dashboard type setting is non-empty and is not
        // the grid value; in grid mode, or when the setting is empty, each gets its own layout.
        // Type 1, the separator, always gets its own layout.
        if (viewType == 0 || viewType == 2) {
            if (!Prefs.getString("setting_dashboard_type").equals("") && !Prefs.getString("setting_dashboard_type").equals("setting_dashboard_type_grid")) {
                view = LayoutInflater.from(context).inflate(R.layout.U, viewGroup, false);
            }
            else {
                if (viewType == 0) {
                    view = LayoutInflater.from(context).inflate(R.layout.W1, viewGroup, false);
                }
                else {
                    view = LayoutInflater.from(context).inflate(R.layout.X1, viewGroup, false);
                }
            }
        }
        else {
            view = LayoutInflater.from(context).inflate(R.layout.T, viewGroup, false);
        }

        return new DashboardTableViewHolder(view, clickListener);
    }

    @Override
    public int getItemCount() {
        return room.getTables().size();
    }

    @Override
    public int getItemViewType(int position) {
        // SPLIT maps to 2, SEPARATOR to 1, and every other type, ordinal and virtual alike, to 0;
        // onCreateViewHolder depends on these numbers.
        int viewType = 0;

        if (room.getTables().get(position).getTableType() == TableType.SPLIT) {
            viewType = 2;
        }
        else if (room.getTables().get(position).getTableType() == TableType.SEPARATOR) {
            viewType = 1;
        }

        return viewType;
    }

    /**
     * The holder listens for clicks and long presses on its own root view and forwards the row
     * position, not the table, to the listener.
     */
    public static class DashboardTableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        View container;
        TextView splitView;
        TextView nameView;
        TextView amountView;

        DashboardTableAdapterClickListener clickListener;

        public DashboardTableViewHolder(final View view, final DashboardTableAdapterClickListener clickListener) {
            super(view);
            container = view.findViewById(R.id.n);
            splitView = view.findViewById(R.id.xe);
            nameView = view.findViewById(R.id.we);
            // For separator rows, onBindViewHolder uses only amountView from these views.
            amountView = view.findViewById(R.id.ue);

            this.clickListener = clickListener;

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the list is being
            // updated; such clicks are ignored.
            int pos = getAdapterPosition();
            // getAdapterPosition can return RecyclerView.NO_POSITION while the list is being
            // updated, so such clicks are dropped.
            if(clickListener !=null && pos != RecyclerView.NO_POSITION)
                clickListener.onItemClick(pos);
        }

        @Override
        public boolean onLongClick(View view) {
            int pos = getAdapterPosition();
            if(clickListener !=null && pos != RecyclerView.NO_POSITION)
                clickListener.onItemLongClick(pos,view);
            // Returning false leaves the long press unconsumed, so the view may still deliver a
            // normal click when the press ends.
            return false;
        }

        /**
         * Both callbacks receive the adapter position of the row, which getTable maps to its
         * SectionTable.
         */
        public interface DashboardTableAdapterClickListener {
            void onItemClick(int sectionId);

            void onItemLongClick(int sectionId,View view);
        }
    }
}
