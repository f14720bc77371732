/*
 * Lists Bluetooth devices by name and address in a RecyclerView, and reports a tapped row to a
 * BtWrapperI callback by its position only. The receiver must look the device up by that position
 * in its own list, which is the same list the adapter reads.
 */
package com.ellavio.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.BluetoothEntity;

import java.util.ArrayList;

public class BTWrapperAdapter extends RecyclerView.Adapter<BTWrapperAdapter.BtViewHolder> {
    /**
     * Elements are read as BluetoothEntity; the list is kept, not copied.
     */
    private ArrayList devices;
    private BtWrapperI listener;

    public BTWrapperAdapter(ArrayList d, BtWrapperI btWrapperI) {
        this.devices = d;
        this.listener = btWrapperI;
    }

    @Override
    public void onBindViewHolder(final BtViewHolder holder, int position) {
        BluetoothEntity entity = (BluetoothEntity) devices.get(position);
        // A device without a name is labelled by the holder's adapter position, e.g. an unnamed
        // device at position 2 shows "Device 2".
        String name = entity.getName() == null ? "Device "+holder.getAdapterPosition() : entity.getName();
        holder.nameText.setText(name);
        holder.addressText.setText(entity.getAddress());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time; a click while it is NO_POSITION (the row is
                // being removed) is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onDeviceClicked(pos);
                }
            }
        });
    }

    @Override
    public BtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.b1, parent, false);
        return new BtViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class BtViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView addressText;
        View container;

        BtViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.M0);
            nameText = v.findViewById(R.id.Zb);
            addressText = v.findViewById(R.id.Yb);
        }
    }

    /**
     * Receives only the clicked position, not the device itself.
     */
    public interface BtWrapperI {
        void onDeviceClicked(int position);
    }
}
