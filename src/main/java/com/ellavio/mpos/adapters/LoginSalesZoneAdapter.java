/*
 * Shows sales zones for a spinner and tags each built view with its SalesZoneCollection, so code
 * that holds only the view can recover the zone. The count, the closed view and the drop-down rows
 * all read the held zones list by position. The closed view's layout defaults to T1 and can be
 * replaced with setViewLayoutResId.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.SalesZoneCollection;
import com.ellavio.mpos.utils.CustomTextView;

import java.util.List;

public class LoginSalesZoneAdapter extends ArrayAdapter<SalesZoneCollection> {

    private int dropdownLayoutResId;
    private LayoutInflater inflater;
    private List zones;
    private int viewLayoutResId;

    public LoginSalesZoneAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        dropdownLayoutResId = resource;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        zones = objects;
        viewLayoutResId = R.layout.T1;
    }

    public void setViewLayoutResId(int viewLayoutResId) {
        this.viewLayoutResId = viewLayoutResId;
    }

    @Override
    public int getCount() {
        // Counted from the list held here rather than from ArrayAdapter, so the count and the rows
        // come from the same list.
        return zones.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View layout = inflater.inflate(dropdownLayoutResId, null);
        CustomTextView salesZoneName = layout.findViewById(R.id.ye);
        salesZoneName.setText(((SalesZoneCollection) zones.get(position)).getName());
        // Both the row and its text view carry the zone, so a listener can read it from whichever
        // view it receives.
        layout.setTag(zones.get(position));
        salesZoneName.setTag(zones.get(position));
        if (position == (getCount() - 1)) {
            layout.findViewById(R.id.T5).setVisibility(View.INVISIBLE);
        }
        return layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be a CustomTextView, which is cast here and tagged with the zone.
        CustomTextView view = (CustomTextView) inflater.inflate(viewLayoutResId, null);
        final CustomTextView text = view;
        text.setText(((SalesZoneCollection) zones.get(position)).getName());
        text.setTag(zones.get(position));
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
