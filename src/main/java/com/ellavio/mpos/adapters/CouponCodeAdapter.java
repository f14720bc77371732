/*
 * Lists coupon code strings in a RecyclerView and reports a tapped row to a CouponAdapterListener
 * by its position. The adapter reads the given list as it is, without changing or copying it.
 */
package com.ellavio.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;

import java.util.List;

public class CouponCodeAdapter extends RecyclerView.Adapter<CouponCodeAdapter.ViewHolder> {
    private CouponAdapterListener listener;
    /**
     * Elements are read as String.
     */
    private List codes;

    public CouponCodeAdapter(List codes, CouponAdapterListener clickListener) {
        this.codes = codes;
        this.listener = clickListener;
    }

    /**
     * Casts without checks, so every element must be a String.
     */
    private String getCode(int position) {
        return (String) codes.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String code = getCode(position);

        holder.codeText.setText(code);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time; a click while it is NO_POSITION (the row is
                // gone) is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    // Only the position is passed, so the listener resolves the code from its own
                    // list.
                    listener.onCodeClicked(pos);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.f1, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView codeText;
        View container;

        public ViewHolder(View view) {
            super(view);
            codeText = view.findViewById(R.id.gc);
            container = view.findViewById(R.id.N2);
        }
    }
}
