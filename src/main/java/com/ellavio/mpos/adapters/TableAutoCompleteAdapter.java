/*
 * Backs an auto-complete field used to pick a table. The adapter keeps the full tables list and a
 * separate filteredTables list, which is what gets shown. Filtering replaces filteredTables with
 * the tables whose move-table display name contains the typed text, ignoring case and excluding
 * GROUPED tables. getItem returns that display name for the text field, and getTable returns the
 * SectionTable at the same position so the caller can get the chosen table. All tables are listed
 * until the first filter runs.
 */
package com.ellavio.mpos.adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.MoveOrderActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.CustomAutoCompleteTextView;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class TableAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    private ArrayList filteredTables;
    private List tables;
    private Context context;
    private int resourceId;
    private final boolean displayTableName;

    public interface TableAutoCompleteListener {
    }


    public TableAutoCompleteAdapter(Context context, final CustomAutoCompleteTextView autoCompleteTextView, int resourceId, List tables, TableAutoCompleteListener listener) {
        super(context, resourceId);
        this.context = context;
        this.resourceId = resourceId;
        this.tables = tables;
        // Copied into its own list so that filtering can swap filteredTables without touching
        // tables.
        filteredTables = new ArrayList<SectionTable>();
        filteredTables.addAll(tables);
        displayTableName  = Prefs.getBoolean("setting_disp_table_name");
    }

    /**
     * getRunningTasks(1) returns at most the foreground task. get(0) throws if the returned list
     * is empty.
     */
    private String getTopActivityClassName(){
        String topAcivity;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);

        topAcivity = taskInfo.get(0).topActivity.getClassName();

        return topAcivity;
    }

    @Override
    public String getItem(int position) {
        SectionTable table = (SectionTable) filteredTables.get(position);
        String name = "";
        name = table.getMoveTableDisplayName();

        return name;
    }

    public SectionTable getTable(int position) {
        return (SectionTable) filteredTables.get(position);
    }

    @Override
    public int getCount() {
        // Guards against a null list. publishResults stores a null values field after an empty
        // constraint, because performFiltering leaves it unset in that case.
        if (filteredTables == null) {
            return 0;
        }

        return filteredTables.size();
    }

    // Suggests non-grouped tables whose display name contains the typed text
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<SectionTable> tableSuggestions = new ArrayList<SectionTable>();
            // For empty text the results keep their default null values and zero count, which
            // clears the suggestions.
            if (constraint.length() > 0 && tables != null) {
                String filterString = constraint.toString().toLowerCase();
                int count = tables.size();
                for (int i = 0; i < count; i++) {
                    SectionTable table = (SectionTable) tables.get(i);

                    // For example, typing "t1" matches "T12" and "Terrace t1", since both sides
                    // are lower-cased.
                    if (table.getMoveTableDisplayName().toLowerCase().contains(filterString) &&
                            table.getTableType() != TableType.GROUPED) {
                        tableSuggestions.add(table);
                    }
                }
                filterResults.values = tableSuggestions;
                filterResults.count = tableSuggestions.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredTables = (ArrayList) results.values;
            // With no matches the adapter is invalidated instead of just changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = null;
            String topActivityClassName = getTopActivityClassName();
            // The context is cast to whichever of the three activities is on top, so the adapter
            // must be constructed with that same activity as its context.
            if (topActivityClassName.equals(DashboardActivity.class.getName())) {
                inflater = ((DashboardActivity)context).getLayoutInflater();
            } else if (topActivityClassName.equals(OrderActivity.class.getName())){
                inflater = ((OrderActivity)context).getLayoutInflater();
            } else if (topActivityClassName.equals(MoveOrderActivity.class.getName())){
                inflater = ((MoveOrderActivity)context).getLayoutInflater();
            }
            view = inflater.inflate(resourceId, parent, false);
        }

        // Binds from filteredTables, the same list that getCount, getItem and getTable use, so the
        // positions agree.
        SectionTable table = (SectionTable) filteredTables.get(position);
        TextView nameTextView = (TextView) view.findViewById(R.id.Na);

        String name;
        name = table.getMoveTableDisplayName();

        nameTextView.setText(name);

        return view;
    }
}
