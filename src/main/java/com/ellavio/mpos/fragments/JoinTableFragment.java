/*
 * Lets the user pick tables in a room to join with the current table. A grid shows the room's
 * tables, a tap toggles a table's selection except on the current table, and the host reads the
 * picks through getSelectedTables. The room comes from the arguments under
 * Global.dashboardEntityKey, if present, and the current table under Global.selectedTableKey. The
 * grid uses 5 columns in landscape and 3 in portrait, and its spacing decoration is rebuilt when
 * the configuration changes.
 */
package com.ellavio.mpos.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adapters.JoinTableAdapter;
import com.ellavio.mpos.adapters.SpacesItemDecoration;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.DashboardRoomEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class JoinTableFragment extends Fragment
        implements JoinTableAdapter.JoinTableViewHolder.JoinTableAdapterClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private JoinTableAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private SpacesItemDecoration spacesDecoration;
    /**
     * Stays null when the arguments lack the room key. It is passed to the adapter as is.
     */
    private DashboardRoomEntity room;
    /**
     * Read from the arguments. onItemClick compares every tap against its id.
     */
    private SectionTable currentTable;

    /**
     * Must run after rootView, room and currentTable are set, as onCreateView does in that order.
     */
    private void setupRecycler() {
        recyclerView = rootView.findViewById(R.id.join_table_list);

        int spans;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spans = 5;
        } else {
            spans = 3;
        }

        gridLayoutManager = new GridLayoutManager(getActivity(), spans);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new JoinTableAdapter(getActivity(), room, currentTable, this);
        recyclerView.setAdapter(adapter);

        spacesDecoration = createSpacesDecoration(spans);
        recyclerView.addItemDecoration(spacesDecoration);
    }

    private SpacesItemDecoration createSpacesDecoration(int spans) {
        // Also stores the decoration in the field, so updateSpanCount can remove it later.
        return spacesDecoration = new SpacesItemDecoration(spans, 5, true);
    }

    /**
     * Relies on setupRecycler having created gridLayoutManager and recyclerView. The old
     * decoration is removed before the new one is added, so the spacing matches the new column
     * count.
     */
    private void updateSpanCount(Configuration config) {
        int spans;
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spans = 5;
            gridLayoutManager.setSpanCount(spans);
            recyclerView.removeItemDecoration(spacesDecoration);
            spacesDecoration = createSpacesDecoration(spans);
            recyclerView.addItemDecoration(spacesDecoration);
        } else {
            spans = 3;
            gridLayoutManager.setSpanCount(spans);
            recyclerView.removeItemDecoration(spacesDecoration);
            spacesDecoration = createSpacesDecoration(spans);
            recyclerView.addItemDecoration(spacesDecoration);
        }
    }

    /**
     * Maps the adapter's selected positions back to tables, in the order the adapter lists them.
     * Before the adapter exists, the list is empty.
     */
    public List getSelectedTables() {
        List<SectionTable> selected = new ArrayList<>();

        if (adapter == null) {
            return selected;
        }

        List<Integer> positions = adapter.getSelectedItems();

        for (Integer pos : positions) {
            selected.add(adapter.getTable(pos));
        }

        return selected;
    }

    @Override
    public void onItemClick(int position) {
        // The current table cannot be selected to join itself. Its tap is ignored.
        if (adapter.getTable(position).getId().equals(currentTable.getId())) {
            return;
        }
        adapter.toggleSelection(position);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSpanCount(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_join_table, container, false);

        EventLogManager.getInstance(getActivity()).logEvent(9, JoinTableFragment.class.getSimpleName());

        // Without this key, room stays null.
        if (getArguments().containsKey(Global.dashboardEntityKey)) {
            room = (DashboardRoomEntity) getArguments().getSerializable(Global.dashboardEntityKey);
        }

        // A missing value gives null here, which onItemClick would then dereference.
        currentTable = (SectionTable) getArguments().getSerializable(Global.selectedTableKey);

        setupRecycler();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).logEvent(10, JoinTableFragment.class.getSimpleName());
    }

}
