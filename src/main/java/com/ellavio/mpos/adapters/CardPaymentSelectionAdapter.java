/*
 * Shows the card payment methods as a single-choice radio list and exposes the chosen method. The
 * starting choice comes from the given method, or from the order manager's terminal card method
 * when none is given. After that, a tap on a row's radio button or name moves the choice and
 * redraws every row.
 */
package com.ellavio.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.managers.OrderManager;

import java.util.ArrayList;

public class CardPaymentSelectionAdapter extends RecyclerView.Adapter<CardPaymentSelectionAdapter.ViewHolder> {
    private ArrayList methods;
    /**
     * -1 means nothing is selected; it stays -1 only when no method can be resolved or the list is
     * empty.
     */
    private int selectedPosition = -1;

    public CardPaymentSelectionAdapter(PaymentMethod method, ArrayList m) {
        this.methods = m;

        // Select the current card payment method/terminal
        if (method == null) {
            // A null argument falls back to the order manager's terminal card method.
            method = OrderManager.getInstance().getTerminalCardMethod();
        }

        if (method != null) {
            // A match needs an equal non-null id and the same isMyPayDeskMethod value, so two
            // entries with the same id but a different flag are told apart.
            for (int i = 0; i < m.size(); i++) {
                PaymentMethod item = (PaymentMethod) m.get(i);

                if (item.getId() != null && item.getId().equals(method.getId()) && item.isMyPayDeskMethod() == method.isMyPayDeskMethod()) {
                    selectedPosition = i;
                    break;
                } else {
                    // Any non-matching entry sets the choice to 0, so with no match at all the
                    // first entry ends up selected, e.g. methods [A, B] with no match give 0, and
                    // a match on B gives 1.
                    selectedPosition = 0;
                }
            }
        }
    }

    /**
     * Returns null only while nothing is selected.
     */
    public PaymentMethod getSelectedMethod() {
        if (selectedPosition != -1) {
            return (PaymentMethod) methods.get(selectedPosition);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentMethod method = (PaymentMethod) methods.get(position);
        holder.nameText.setText(method.getName());
        // Exactly one row is checked, since the check state comes only from selectedPosition.
        holder.radioButton.setChecked(position == selectedPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.c1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        RadioButton radioButton;
        LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.ye);
            radioButton = view.findViewById(R.id.k8);
            container = view.findViewById(R.id.b6);

            radioButton.setOnClickListener(this);
            nameText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time; the full refresh then unchecks the row that was
            // selected before.
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
        }
    }
}
