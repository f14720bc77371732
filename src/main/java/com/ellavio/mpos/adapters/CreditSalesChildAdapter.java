/*
 * Binds each line of a credit sale into a row that shows its name, quantity, unit price and total,
 * with the two amounts prefixed by the currency symbol from LanguageManager. The list is held
 * untyped, and each element is cast to SalesItem when it is bound. A row whose item carries sale
 * details gets a leading image and opens an OrdersModifierListDialog listing those details when
 * tapped. A row without details gets no click handler.
 */
package com.ellavio.mpos.adapters;

import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.OrdersModifierListDialog;
import com.ellavio.mpos.entities.NonHorecaItemType;
import com.ellavio.mpos.entities.SaleDetail;
import com.ellavio.mpos.entities.SalesItem;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

public class CreditSalesChildAdapter extends RecyclerView.Adapter<CreditSalesChildAdapter.CreditSalesHolder> {


    /**
     * Holds the caller's list itself, not a copy; every element must be a SalesItem, or the cast
     * in onBindViewHolder fails.
     */
    private ArrayList items;

    public CreditSalesChildAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final CreditSalesHolder holder, int position) {


        final SalesItem item = (SalesItem) items.get(position);
        String title = item.getName();
        // Rows of type OTHER keep their own name when they have no sale details, or when the first
        // detail is also OTHER. Every other row with details takes the name of its first detail.
        if (item.getType() == NonHorecaItemType.OTHER && item.getSaleDetails() == null) {
            title = item.getName();
        } else if (item.getType() == NonHorecaItemType.OTHER && item.getSaleDetails()!=null && item.getSaleDetails().size()==0) {
            title = item.getName();
        } else if (item.getType() == NonHorecaItemType.OTHER && item.getSaleDetails()!=null && item.getSaleDetails().size()>0 && item.getSaleDetails().get(0).getType()==NonHorecaItemType.OTHER) {
            title = item.getName();
        }
        else if (item.getSaleDetails() != null && item.getSaleDetails().size() > 0) {
            // Writes the first detail's name back into the item, so the dialog title set below and
            // any later bind of this row also see it. Example: an item with details Latte and
            // Extra shot is shown and titled Latte.
            item.setName(item.getSaleDetails().get(0).getName());
            title=item.getName();
        }

        holder.nameView.setText(title);

        holder.quantityView.setText(Utils.formatNumber(item.getQuantity()));

        holder.unitPriceView.setText(LanguageManager.getInstance().getCurrencySymbol() + Utils.formatNumber(item.getUnitPrice()));
        holder.totalView.setText(LanguageManager.getInstance().getCurrencySymbol() + Utils.formatNumber(item.getTotalAmount()));

        if (item.getSaleDetails() == null || item.getSaleDetails().size() == 0) {
            holder.nameView.setText(title);
            holder.rootLayout.setOnClickListener(null);
        } else {
            // The two leading spaces make room for the image: the span replaces only the first
            // character (range 0 to 1), and the second space separates the image from the title.
            SpannableString ss = new SpannableString("  " + title);
            ss.setSpan(new ImageSpan(holder.nameView.getContext(), R.drawable.k0), 0, 1, 0);
            holder.nameView.setText(ss);

            // A row with details gets a fresh listener on every bind, and a row without details
            // clears it, so a recycled row never opens the dialog of an item that was bound to it
            // earlier.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new OrdersModifierListDialog(holder.nameView.getContext(),item.getSaleDetails(),item.getName()).show();
                }
            });
        }
    }

    @Override
    public CreditSalesHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.h1, viewGroup, false);
        return new CreditSalesHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items!=null?items.size():0;
    }

    public static class CreditSalesHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView quantityView;
        public TextView unitPriceView;
        public TextView totalView;

        public LinearLayout rootLayout;

        public CreditSalesHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.hc);
            quantityView = (TextView) view.findViewById(R.id.ic);
            unitPriceView = (TextView) view.findViewById(R.id.kc);
            totalView = (TextView) view.findViewById(R.id.jc);

            // The inflated root of the row is itself the LinearLayout that takes the clicks.
            rootLayout = (LinearLayout) view;
        }

    }
}
