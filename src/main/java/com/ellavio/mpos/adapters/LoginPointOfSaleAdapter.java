/*
 * Shows point-of-sale names for a spinner. Drop-down rows use the constructor's resource, and the
 * closed view uses the layout set by setViewLayoutResId, which defaults to T1. Rows read names
 * from the list reference passed in, while getCount comes from ArrayAdapter.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.ellavio.mpos.utils.CustomTextView;

import java.util.List;

public class LoginPointOfSaleAdapter extends ArrayAdapter<PointOfSaleCollection> {

    private int layoutResId;
    private int viewLayoutResId;
    private LayoutInflater inflater;
    private List items;

    public LoginPointOfSaleAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        layoutResId = resource;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Held so rows can read entries by position and cast them to PointOfSaleCollection.
        items = objects;
        viewLayoutResId = R.layout.T1;
    }

    public void setViewLayoutResId(int viewLayoutResId) {
        // Applies to getView calls made after this, and the layout's root must be a TextView.
        this.viewLayoutResId = viewLayoutResId;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View layout = inflater.inflate(layoutResId, null);
        CustomTextView cashierName = layout.findViewById(R.id.ye);
        cashierName.setText(((PointOfSaleCollection) items.get(position)).getName());
        // The last row is judged by the held list's size, and only that row hides the view with id
        // T5.
        if (position == (items.size() - 1)) {
            layout.findViewById(R.id.T5).setVisibility(View.INVISIBLE);
        }
        return layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) inflater.inflate(viewLayoutResId, null);
        final TextView text = view;
        text.setText(((PointOfSaleCollection) items.get(position)).getName());
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
