/*
 * Shows cashier names for a spinner. getDropDownView builds each open-list row from the resource
 * given to the constructor. getView builds the closed field from one of two fixed layouts, chosen
 * by setAlternateLayout.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.CashierCollection;
import com.ellavio.mpos.utils.CustomTextView;

import java.util.List;

public class LoginCashierAdapter extends ArrayAdapter<CashierCollection> {

    private int layoutResId;
    private LayoutInflater inflater;
    private boolean alternateLayout;

    public LoginCashierAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        layoutResId = resource;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Read on each getView call, so it affects only views built afterwards, and this setter
     * redraws nothing.
     */
    public void setAlternateLayout(boolean alternateLayout) {
        this.alternateLayout = alternateLayout;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call. The view with id T5 is made invisible only on the
        // last row.
        View layout = inflater.inflate(layoutResId, null);
        CustomTextView cashierName = layout.findViewById(R.id.ye);
        cashierName.setText(getItem(position).getName());
        if (position == (getCount() - 1)) {
            layout.findViewById(R.id.T5).setVisibility(View.INVISIBLE);
        }
        return layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both T1 and U1 must have a TextView as their root. When alternateLayout is set, the T1
        // view is discarded and U1 is used.
        TextView view = (TextView) inflater.inflate(R.layout.T1, null);
        if (alternateLayout) {
            view = (TextView) inflater.inflate(R.layout.U1, null);
        }
        final TextView text = view;
        text.setText(getItem(position).getName());
        return view;
    }
}
