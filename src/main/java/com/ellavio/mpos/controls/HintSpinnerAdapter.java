package com.ellavio.mpos.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Puts a hint row in front of a spinner's adapter, so nothing is chosen until the user picks a
 * row. Position 0 is the hint (getItem returns null, and it is left out of the drop-down);
 * position n is row n - 1 of the wrapped adapter.
 */
public class HintSpinnerAdapter<T> extends BaseAdapter implements SpinnerAdapter {

    private final SpinnerAdapter adapter;
    private final int hintLayoutResId;
    private final String hint;
    private final LayoutInflater inflater;

    public HintSpinnerAdapter(SpinnerAdapter adapter, int hintLayoutResId, Context context, String hint) {
        this.adapter = adapter;
        this.hintLayoutResId = hintLayoutResId;
        this.hint = hint;
        this.inflater = LayoutInflater.from(context);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return adapter.getCount() + 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        return position == 0 ? null : (T) adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // A spinner allows one view type only; the hint's view is kept out of recycling.
        return position == 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            View view = inflater.inflate(hintLayoutResId, parent, false);
            TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
            if (text != null) {
                text.setText("");
                text.setHint(hint);
            }
            return view;
        }
        return adapter.getView(position - 1, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // An empty, zero-height row: the hint cannot be picked from the list.
            return new View(parent.getContext());
        }
        return adapter.getDropDownView(position - 1, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
