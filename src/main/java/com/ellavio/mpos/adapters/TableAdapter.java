/*
 * A minimal RecyclerView adapter that shows one text row per table name. Each element is cast to
 * CharSequence, so a list of Strings works. No click handling is attached.
 */
package com.ellavio.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;

import java.util.ArrayList;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.TableViewHolder> {

    private ArrayList tableNames;

    public TableAdapter(ArrayList tableNames) {
        this.tableNames = tableNames;
    }

    @Override
    public void onBindViewHolder(TableViewHolder holder, int position) {
        // The cast requires every element to be a CharSequence; anything else throws
        // ClassCastException here.
        CharSequence tableName = (CharSequence) tableNames.get(position);
        holder.nameText.setText(tableName);
    }

    @Override
    public TableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.y1, parent, false);
        TableViewHolder tableViewHolder = new TableViewHolder(view);
        return tableViewHolder;
    }

    @Override
    public int getItemCount() {
        return tableNames.size();
    }

    /**
     * Looks up the name view once per inflated row so that rebinding only sets its text.
     */
    static class TableViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        TableViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.ye);
        }
    }
}
