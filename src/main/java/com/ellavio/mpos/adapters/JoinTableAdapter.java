/*
 * Renders the tables of one room as RecyclerView cells for choosing a table to join. Each cell is
 * coloured by the table's type, status and printed-ticket flag, and by whether the current
 * employee owns it. The constructor reads the name and colour settings from Prefs once, so later
 * setting changes only appear in a new adapter. Binding reads roomEntity.getTables() by position,
 * calls the inherited selectPosition for the row whose id matches sectionTable, and shows the
 * marker from isSelected. Clicks go from each JoinTableViewHolder to the listener as adapter
 * positions, which getTable maps back to a SectionTable.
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

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.DashboardRoomEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;

public class JoinTableAdapter extends SelectableAdapter<JoinTableAdapter.JoinTableViewHolder> {

    private Context context;
    private DashboardRoomEntity roomEntity;
    /**
     * The table the join starts from. Any listed table with the same id is passed to
     * selectPosition each time its row is bound.
     */
    private final SectionTable sectionTable;
    /**
     * False shows getTrimmedName() in every row and true shows getDescription().
     */
    private final boolean displayTableName;
    private JoinTableViewHolder.JoinTableAdapterClickListener clickListener;
    /**
     * False picks fixed colour resources and true picks the four colour strings below.
     */
    private final boolean statusColor;
    /**
     * These strings go to Color.parseColor only while statusColor is true. Each one is read with a
     * colour resource as the default, and a string parseColor cannot read makes binding throw
     * IllegalArgumentException.
     */
    private final String availableColor, occupiedColor, conflictColor, billRequestColor;


    public JoinTableAdapter(Context context, DashboardRoomEntity roomEntity, SectionTable sectionTable, JoinTableViewHolder.JoinTableAdapterClickListener clickListener) {
        this.context = context;
        this.roomEntity = roomEntity;
        this.sectionTable = sectionTable;
        this.clickListener = clickListener;

        // These settings are read only here, and binding never reads Prefs again.
        this.displayTableName = Prefs.getBoolean("setting_disp_table_name");
        this.statusColor = Prefs.getBoolean("setting_status_color");
        this.availableColor = Prefs.getStringOrDefault("custom_table_color_available", context.getString(R.color.U));
        this.occupiedColor = Prefs.getStringOrDefault("custom_table_color_occupied", context.getString(R.color.a0));
        this.conflictColor = Prefs.getStringOrDefault("custom_table_color_conflict", context.getString(R.color.X));
        this.billRequestColor = Prefs.getStringOrDefault("custom_table_color_bill_request", context.getString(R.color.V));
    }

    /**
     * Positions match those used by onBindViewHolder and the click listener, so a clicked position
     * maps straight to its table. A position outside the list throws from List.get.
     */
    public SectionTable getTable(int position) {
        return roomEntity.getTables().get(position);
    }

    @Override
    public void onBindViewHolder(JoinTableViewHolder holder, int position) {
        SectionTable table = roomEntity.getTables().get(position);
        // The match is checked again on every bind, so the start table is marked whenever its row
        // is redrawn. getId() is called on every listed table before equals, so it must not be
        // null.
        if (table.getId().equals(sectionTable.getId())) {
            selectPosition(position);
        }
        // ORDINAL and SPLIT tables get a name and colour only when AVAILABLE or OCCUPIED. Other
        // statuses get the name and the layout's default background.
        if (table.getTableType() == TableType.ORDINAL || table.getTableType() == TableType.SPLIT) {

            switch (table.getTableStatus()) {

                case AVAILABLE:
                case OCCUPIED:
                    // Every type case shares one branch, so for AVAILABLE and OCCUPIED the name
                    // depends only on displayTableName.
                    switch (table.getTableType()) {
                        case ORDINAL:
                        case SPLIT:
                        default:
                            if (!displayTableName) {
                                holder.nameView.setText(table.getTrimmedName());
                            } else {
                                holder.nameView.setText(table.getDescription());
                            }
                            break;
                    }
                    switch (table.getTableStatus()) {
                        // With statusColor false an available table gets resource colour c, and
                        // with it true it gets the parsed available string.
                        case AVAILABLE:
                            if (!statusColor) {
                                holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.c));
                            } else {
                                holder.backgroundView.setBackgroundColor(Color.parseColor(availableColor));

                            }
                            break;
                        // A printed ticket is checked first, so a printed table gets the
                        // bill-request colour even when the current employee owns it. Otherwise a
                        // matching employee id gives the occupied colour, and any other id, null
                        // included, gives the conflict colour. Resources g, z and E stand in for
                        // these when statusColor is false.
                        case OCCUPIED:
                            if (table.isTicketPrinted()) {
                                if (!statusColor) {
                                    holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.g));

                                } else {
                                    holder.backgroundView.setBackgroundColor(Color.parseColor(billRequestColor));

                                }
                            } else if (table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                                if (!statusColor) {
                                    holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.z));
                                } else {
                                    holder.backgroundView.setBackgroundColor(Color.parseColor(occupiedColor));

                                }
                            } else {
                                if (!statusColor) {
                                    holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.E));

                                } else {
                                    holder.backgroundView.setBackgroundColor(Color.parseColor(conflictColor));

                                }
                            }
                            break;
                    }
                    break;
                default:
                    if (!displayTableName) {
                        holder.nameView.setText(table.getTrimmedName());
                    } else {
                        holder.nameView.setText(table.getDescription());
                    }
                    holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.c));
                    break;
            }
        } else if (table.getTableType() == TableType.VIRTUAL) {
            // Virtual tables get their name before the status switch, so every status shows a
            // name.
            if (!displayTableName) {
                holder.nameView.setText(table.getTrimmedName());
            } else {
                holder.nameView.setText(table.getDescription());
            }
            // Unlike ORDINAL and SPLIT, an AVAILABLE virtual table is coloured by owner. The
            // current employee's id gives the occupied colour, and any other id or null gives the
            // conflict colour. OCCUPIED keeps the same order as above, checking the printed ticket
            // first.
            switch (table.getTableStatus()) {
                case AVAILABLE:
                    if (table.getEmployeeId() == null || !table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                        if (!statusColor) {
                            holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.E));
                        } else {
                            holder.backgroundView.setBackgroundColor(Color.parseColor(conflictColor));

                        }
                    } else {
                        if (!statusColor) {
                            holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.z));

                        } else {

                            holder.backgroundView.setBackgroundColor(Color.parseColor(occupiedColor));
                        }
                    }
                    break;
                case OCCUPIED:
                    if (table.isTicketPrinted()) {
                        if (!statusColor) {
                            holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.g));
                        } else {
                            holder.backgroundView.setBackgroundColor(Color.parseColor(billRequestColor));

                        }
                    } else if (table.getEmployeeId() == null || !table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                        if (!statusColor) {
                            holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.E));
                        } else {
                            holder.backgroundView.setBackgroundColor(Color.parseColor(conflictColor));

                        }
                    } else {
                        if (!statusColor) {
                            holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.z));

                        } else {

                            holder.backgroundView.setBackgroundColor(Color.parseColor(occupiedColor));
                        }
                    }
                    break;
                default:
                    // Other statuses get the name and the layout's default background.
                    holder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.c));
                    break;
            }
        }

        // This runs for every row after the selectPosition call above, so the start table shows
        // its marker. A table of any type other than ORDINAL, SPLIT or VIRTUAL gets only this
        // step.
        holder.markerView.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return roomEntity.getTables().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for ORDINAL and SPLIT, 1 for VIRTUAL and 0 for any other type.
        // onCreateViewHolder ignores the type, so all rows share one layout.
        if (roomEntity.getTables().get(position).getTableType() == TableType.ORDINAL || roomEntity.getTables().get(position).getTableType() == TableType.SPLIT) {
            return 0;
        } else if (roomEntity.getTables().get(position).getTableType() == TableType.VIRTUAL) {
            return 1;
        }
        return 0;
    }

    @Override
    public JoinTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching it, which is what RecyclerView
        // expects. The layout must contain the four ids the holder looks up.
        View v = LayoutInflater.from(context).inflate(R.layout.q1, parent, false);
        return new JoinTableViewHolder(v, clickListener);
    }

    /**
     * Row holder; a click reports getAdapterPosition(), and clicks while the holder has no current
     * adapter position (RecyclerView.NO_POSITION) are ignored.
     */
    public static class JoinTableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View backgroundView;
        View markerView;
        TextView nameView;
        TextView subtitleView;
        JoinTableAdapterClickListener clickListener;

        /**
         * Views are looked up once per holder, and every holder gets the adapter's single
         * listener.
         */
        JoinTableViewHolder(View view, JoinTableAdapterClickListener clickListener) {
            super(view);
            backgroundView = view.findViewById(R.id.n);
            subtitleView = view.findViewById(R.id.xe);
            nameView = view.findViewById(R.id.we);
            markerView = view.findViewById(R.id.m3);
            this.clickListener = clickListener;
            view.setOnClickListener(this);
        }

        /**
         * Receives adapter positions, which getTable turns back into tables.
         */
        public interface JoinTableAdapterClickListener {
            void onItemClick(int position);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(pos);
            }
        }
    }
}
