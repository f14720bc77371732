/*
 * Shows one room's tables in a RecyclerView, with a legend of counts above it, and passes taps and
 * long presses to a DashboardExpandCallback. newInstance puts the room and its position into the
 * arguments and sets the callback. onCreateView reads the arguments, sets ready and colours the
 * legend. onViewCreated computes the counts, splits the tables into numbered groups when the page
 * id equals Global.emptyGuidWithG, then picks the layout manager, decoration and adapter. Once
 * ready is set and the adapter exists, refresh replaces the tables with the entry at this
 * fragment's position. onResume and onConfigurationChanged reset the grid span count.
 */
package com.ellavio.mpos.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.DashboardItemDecoration;
import com.ellavio.mpos.adapters.DashboardRecyclerAdapter;
import com.ellavio.mpos.adapters.SpacesItemDecoration;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.DashboardRoomsChildItemBinding;
import com.ellavio.mpos.controls.TableStatusDialog;
import com.ellavio.mpos.entities.DashboardRoomEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.Iterator;

public class DashboardFragment extends Fragment
        implements DashboardRecyclerAdapter.DashboardTableViewHolder.DashboardTableAdapterClickListener {
    /**
     * Index of this room within the list given to refresh. It is read from the arguments in
     * onCreateView.
     */
    private int position = 0;
    private DashboardRoomsChildItemBinding binding;
    private Context context;
    private DashboardRecyclerAdapter adapter;
    /**
     * Deserialized from the arguments and handed to the adapter. regroupTables replaces its table
     * list with one that holds separator entries, so click positions index that regrouped list.
     */
    private DashboardRoomEntity roomEntity;
    private RecyclerView.LayoutManager layoutManager;
    private DashboardExpandCallback expandCallback;
    /**
     * Re-read from the "display_all" preference in refresh and refreshCounts, so the stored value
     * can be stale between calls.
     */
    private boolean displayAll = false;
    private boolean gridMode = true;
    /**
     * Set in onCreateView. Until then, refresh returns at once.
     */
    private boolean ready = false;
    /**
     * Kept so updateSpanCount can remove the current decoration before adding one with the new
     * span count. Without the removal, decorations would stack.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public DashboardFragment() {
    }

    // Sorts the tables and inserts a numbered separator before each group of joined tables.
    private void regroupTables() {

        // Strips the separators left by an earlier call, so calling this again (from refresh) does
        // not add a second set.
        Iterator<SectionTable> iterator = roomEntity.getTables().iterator();
        while (iterator.hasNext()) {
            SectionTable t = iterator.next();
            if (t.getTableType() == TableType.SEPARATOR) {
                iterator.remove();
            }
        }

        // The loop below only merges adjacent tables, so groups come out whole only if this sort
        // puts tables that share a main table id next to each other.
        SectionManager.getInstance().sortTables(roomEntity.getTables());

        ArrayList<SectionTable> tables = roomEntity.getTables();
        ArrayList<SectionTable> finalResult = new ArrayList<>();

        int separatecounter = 1;

        for (int i = 0; i < tables.size(); i++) {
            SectionTable table = tables.get(i);

            // The first table always opens group 1. Because a separator is always followed by a
            // table in the same pass, the last entry checked below is always a real table.
            if (finalResult.size() == 0) {
                SectionTable newTable = new SectionTable();
                newTable.setTableType(TableType.SEPARATOR);
                newTable.setTrimmedName(LanguageManager.getInstance().getGroup() + " " + separatecounter);
                separatecounter++;

                finalResult.add(newTable);
                finalResult.add(table);
            } else {
                // A table joins the previous group only when the previous table's main id is
                // non-null and equal to its own. Example: main ids A, A, null, B become [Group 1,
                // t1, t2, Group 2, t3, Group 3, t4].
                if (finalResult.get(finalResult.size() - 1).getMainTableId() != null &&
                        finalResult.get(finalResult.size() - 1).getMainTableId().equals(table.getMainTableId())) {
                    finalResult.add(table);
                } else {
                    SectionTable newTable = new SectionTable();
                    newTable.setTableType(TableType.SEPARATOR);
                    newTable.setTrimmedName(LanguageManager.getInstance().getGroup() + " " + separatecounter);
                    separatecounter++;

                    finalResult.add(newTable);
                    finalResult.add(table);
                }
            }
        }

        // An empty room stays empty, with no separator.
        roomEntity.setTables(finalResult);
    }

    /**
     * Counts tables whose status is AVAILABLE, leaving out virtual tables.
     */
    private int countAvailable(ArrayList<SectionTable> tables) {

        int counter = 0;

        for (SectionTable table : tables) {
            if (table.getTableStatus() == TableStatus.AVAILABLE && table.getTableType() != TableType.VIRTUAL) {
                counter++;
            }
        }

        return counter;

    }

    /**
     * Counts printed tickets on occupied tables and on virtual tables, whatever the virtual
     * table's status.
     */
    private int countPrinted(ArrayList<SectionTable> tables) {

        int counter = 0;

        for (SectionTable table : tables) {
            if ((table.getTableStatus() == TableStatus.OCCUPIED || table.getTableType() == TableType.VIRTUAL)
                    && table.isTicketPrinted()) {
                counter++;
            }
        }

        return counter;

    }

    /**
     * Same test as countPrinted, restricted to tables whose employee id equals the signed-in
     * user's. A null employee id never matches.
     */
    private int countPrintedByMe(ArrayList<SectionTable> tables) {

        int counter = 0;

        for (SectionTable table : tables) {
            if ((table.getTableStatus() == TableStatus.OCCUPIED || table.getTableType() == TableType.VIRTUAL)
                    && table.isTicketPrinted() && table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                counter++;
            }
        }

        return counter;

    }

    /**
     * Occupied or virtual tables with an unprinted ticket that belong to the signed-in user.
     */
    private int countUnprintedByMe(ArrayList<SectionTable> tables) {

        int counter = 0;

        for (SectionTable table : tables) {
            if ((table.getTableStatus() == TableStatus.OCCUPIED || table.getTableType() == TableType.VIRTUAL)
                    && !table.isTicketPrinted() && table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                counter++;
            }
        }

        return counter;

    }

    /**
     * Occupied or virtual tables with an unprinted ticket, whoever owns them.
     */
    private int countUnprinted(ArrayList<SectionTable> tables) {

        int counter = 0;

        for (SectionTable table : tables) {
            if ((table.getTableStatus() == TableStatus.OCCUPIED || table.getTableType() == TableType.VIRTUAL)
                    && !table.isTicketPrinted()) {
                counter++;
            }
        }

        return counter;

    }

    /**
     * Colours the legend swatches: icon1 available, icon3 occupied, icon4 conflict, icon2 bill
     * request.
     */
    private void applyStatusColors() {
        String availableColor = Prefs.getStringOrDefault("custom_table_color_available", getString(R.color.table_available));
        String occupiedColor = Prefs.getStringOrDefault("custom_table_color_occupied", getString(R.color.table_occupied));
        String conflictColor = Prefs.getStringOrDefault("custom_table_color_conflict", getString(R.color.table_conflict));
        String billRequestColor = Prefs.getStringOrDefault("custom_table_color_bill_request", getString(R.color.table_bill_request));

        // The custom colours apply only when the setting is on and the available colour is
        // non-blank. The other three custom values are not checked. Otherwise the colour
        // resources, read as strings, are used.
        if (Prefs.getBoolean("setting_status_color") && availableColor.trim().length() > 0) {
            binding.icon1.setBackgroundColor(Color.parseColor(availableColor));
            binding.icon3.setBackgroundColor(Color.parseColor(occupiedColor));
            binding.icon4.setBackgroundColor(Color.parseColor(conflictColor));
            binding.icon2.setBackgroundColor(Color.parseColor(billRequestColor));
        } else {
            binding.icon1.setBackgroundColor(Color.parseColor(getString(R.color.table_available)));
            binding.icon3.setBackgroundColor(Color.parseColor(getString(R.color.table_occupied)));
            binding.icon4.setBackgroundColor(Color.parseColor(getString(R.color.table_conflict)));
            binding.icon2.setBackgroundColor(Color.parseColor(getString(R.color.table_bill_request)));
        }
    }

    /**
     * The callback is set on the instance rather than put in the Bundle. The room entity must be
     * Serializable to go into the arguments.
     */
    public static DashboardFragment newInstance(DashboardRoomEntity dashboardEntity, DashboardExpandCallback dashboardExpandCallBack, int position) {
        Bundle args = new Bundle();
        args.putSerializable("DashboardEntity", dashboardEntity);
        args.putInt("position", position);
        DashboardFragment fragment = new DashboardFragment();
        fragment.setExpandCallback(dashboardExpandCallBack);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView.ItemDecoration createSpacesDecoration(int spans) {
        // Also assigns the field, so the returned decoration and itemDecoration are the same
        // object.
        return itemDecoration = new SpacesItemDecoration(spans, 5, true);
    }

    /**
     * Landscape uses 4 spans and portrait uses 3. With LinearLayoutManager, or before a layout
     * manager exists, neither branch runs.
     */
    private void updateSpanCount(Configuration config) {
        int spans;
        // The staggered grid keeps its DashboardItemDecoration, so only the span count changes.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spans = 4;
            } else {
                spans = 3;
            }
            ((StaggeredGridLayoutManager) layoutManager).setSpanCount(spans);
        }

        // The uniform grid's spacing decoration is built for a given span count, so it is swapped
        // along with the count.
        if (layoutManager instanceof GridLayoutManager) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((GridLayoutManager) layoutManager).setSpanCount(4);
                binding.childList.removeItemDecoration(itemDecoration);
                itemDecoration = createSpacesDecoration(4);
                binding.childList.addItemDecoration(itemDecoration);
            } else {
                ((GridLayoutManager) layoutManager).setSpanCount(3);
                binding.childList.removeItemDecoration(itemDecoration);
                itemDecoration = createSpacesDecoration(3);
                binding.childList.addItemDecoration(itemDecoration);
            }
        }
    }

    /**
     * Fills the legend's text views: nameText shows available tables, countText your unprinted
     * tables, timeText others' unprinted tables, and statusText billed tables.
     */
    private void refreshCounts() {
        boolean showAvailable = Prefs.getBoolean("setting_disp_avail");
        displayAll = Prefs.getBoolean("display_all");

        // Available tables are shown when either "setting_disp_avail" or "display_all" is on.
        if (showAvailable || displayAll) {
            int availableTables = countAvailable(roomEntity.getTables());
            binding.nameText.setText(String.valueOf(availableTables));
            binding.nameText.setVisibility(View.VISIBLE);
            binding.icon1.setVisibility(View.VISIBLE);
        } else {
            binding.nameText.setVisibility(View.GONE);
            binding.icon1.setVisibility(View.GONE);
        }

        int itemsOnMyBill = countUnprintedByMe(roomEntity.getTables());
        if (itemsOnMyBill == 0) {
            binding.countText.setVisibility(View.GONE);
            binding.icon3.setVisibility(View.GONE);
        } else {
            binding.countText.setText(String.valueOf(itemsOnMyBill));
            binding.countText.setVisibility(View.VISIBLE);
            binding.icon3.setVisibility(View.VISIBLE);
        }

        if (displayAll) {
            // Example: 7 unprinted tables in total, 3 of them yours, shows 4. Unlike the other
            // counts, this one stays visible when it is 0.
            int itemsOtherBill = countUnprinted(roomEntity.getTables()) - itemsOnMyBill;
            binding.timeText.setText(String.valueOf(itemsOtherBill));
            binding.timeText.setVisibility(View.VISIBLE);
            binding.icon4.setVisibility(View.VISIBLE);
        } else {
            binding.timeText.setVisibility(View.GONE);
            binding.icon4.setVisibility(View.GONE);
        }

        int billed = 0;
        // With display_all, billed covers every printed ticket. Otherwise it covers only your own.
        // A count of 0 hides the text and its swatch.
        if (displayAll) {
            billed = countPrinted(roomEntity.getTables());
        } else {
            billed = countPrintedByMe(roomEntity.getTables());
        }

        if (billed == 0) {
            binding.statusText.setVisibility(View.GONE);
            binding.icon2.setVisibility(View.GONE);
        } else {
            binding.statusText.setText(String.valueOf(billed));
            binding.statusText.setVisibility(View.VISIBLE);
            binding.icon2.setVisibility(View.VISIBLE);
        }

    }

    public void setExpandCallback(DashboardExpandCallback dashboardExpandCallback) {
        this.expandCallback = dashboardExpandCallback;
    }

    /**
     * filteredRooms must have an entry at this fragment's position. Nothing happens until
     * onViewCreated has built the adapter.
     */
    public void refresh(ArrayList<DashboardRoomEntity> filteredRooms) {
        if (!ready) return;

        displayAll = Prefs.getBoolean("display_all");

        if (adapter != null) {
            roomEntity.setTables(filteredRooms.get(position).getTables());
            roomEntity.setPageDropDownEntity(filteredRooms.get(position).getPageDropDownEntity());
            // Counted from the new tables, before regrouping adds its separators, as at creation.
            refreshCounts();
            // Regroups only on the page id that onViewCreated also regroups, so both paths give
            // the same layout.
            if (roomEntity.getPageDropDownEntity().getPageId().equals(Global.emptyGuidWithG)) {
                regroupTables();
            }
            // A full rebind is used because the whole table list was replaced.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Taps are ignored until the static DashboardPageFragment.broadcastReceived flag is true.
        if (DashboardPageFragment.broadcastReceived) {
            try {
                // The position indexes the regrouped list, separators included.
                SectionTable table = roomEntity.getTables().get(position);
                if (expandCallback != null) {
                    expandCallback.onTableSelected(table);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemLongClick(int position, View v) {
        // Same flag gate as onItemClick.
        if (DashboardPageFragment.broadcastReceived) {
            SectionTable table = roomEntity.getTables().get(position);
            // The row's table_item_container view and its current width are passed to the
            // callback.
            View view = v.findViewById(R.id.table_item_container);
            if (expandCallback != null) {
                expandCallback.onTableExpanded(table, view, position, view.getWidth());
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSpanCount(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DashboardRoomsChildItemBinding.inflate(inflater, container, false);
        // requireActivity throws if the fragment is not attached.
        context = requireActivity();
        position = getArguments().getInt("position");
        roomEntity = (DashboardRoomEntity) getArguments().getSerializable("DashboardEntity");
        // An empty "setting_dashboard_type" or the grid value selects grid mode. Any other value
        // selects a vertical list.
        gridMode = (Prefs.getString("setting_dashboard_type").equals("") || Prefs.getString("setting_dashboard_type").equals("setting_dashboard_type_grid"));
        // Set before the view exists. If refresh runs before onViewCreated, it still does nothing,
        // because adapter is null.
        ready = true;
        applyStatusColors();
        // Paired with the logEvent(10) call in onDestroyView.
        EventLogManager.getInstance(getActivity()).logEvent(9, DashboardFragment.class.getSimpleName());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).logEvent(10, DashboardFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getInstance().setCurrentScreen(this.getClass().getSimpleName(), getActivity());
        // The span count is recomputed from the current configuration on every resume, as well as
        // on configuration changes.
        Configuration config = getResources().getConfiguration();
        updateSpanCount(config);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (context != null) {
            // Counted before regroupTables adds its separator entries.
            refreshCounts();

            if (roomEntity.getPageDropDownEntity().getPageId().equals(Global.emptyGuidWithG)) {
                regroupTables();
            }

            int spans;

            // Grid width is 4 columns in landscape and 3 in portrait, the same values
            // updateSpanCount later applies.
            if (gridMode) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    spans = 4;
                } else {
                    spans = 3;
                }

                // The grouped page uses a staggered grid with DashboardItemDecoration. Other pages
                // use a uniform grid whose spacing depends on the span count.
                if (roomEntity.getPageDropDownEntity().getPageId().equals(Global.emptyGuidWithG)) {

                    layoutManager = new StaggeredGridLayoutManager(spans, StaggeredGridLayoutManager.VERTICAL);
                    itemDecoration = new DashboardItemDecoration(getActivity(), R.dimen.dashboard_item_spacing);
                    binding.childList.addItemDecoration(itemDecoration);

                } else {
                    layoutManager = new GridLayoutManager(getActivity(), spans);
                    itemDecoration = createSpacesDecoration(spans);
                    binding.childList.addItemDecoration(itemDecoration);
                }

                binding.childList.setLayoutManager(layoutManager);
                adapter = new DashboardRecyclerAdapter(getActivity(), roomEntity, this);

                binding.childList.setAdapter(adapter);
            } else {
                layoutManager = new LinearLayoutManager(getActivity());
                binding.childList.setLayoutManager(layoutManager);
                adapter = new DashboardRecyclerAdapter(getActivity(), roomEntity, this);
                binding.childList.setAdapter(adapter);

                itemDecoration = createSpacesDecoration(1);
                binding.childList.addItemDecoration(itemDecoration);
            }

            // Tapping the legend area opens a TableStatusDialog.
            binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new TableStatusDialog(getActivity()).show();
                }
            });

        }
    }

    /**
     * Implemented by the host. onTableExpanded receives the tapped row's container view, its
     * position and its width.
     */
    public interface DashboardExpandCallback {
        void onTableExpanded(SectionTable table, View view, int position, int width);
        void onTableSelected(SectionTable table);
    }
}
