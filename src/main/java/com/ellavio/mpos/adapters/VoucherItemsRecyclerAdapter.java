/*
 * Lists coupon details with a quantity control on each row, so at most one unit in total can be
 * chosen across all coupons. Plus and minus buttons change the tapped coupon's quantity, rebind
 * the list and tell VoucherAdapterListener that the selection changed. getSelectedCoupons then
 * returns the coupons whose quantity is above zero.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.CouponDetail;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VoucherItemsRecyclerAdapter extends RecyclerView.Adapter<VoucherItemsRecyclerAdapter.ViewHolder> {

    private List coupons;
    private VoucherAdapterListener listener;

    public VoucherItemsRecyclerAdapter(Context context, List coupons, VoucherAdapterListener listener) {
        this.coupons = coupons;
        this.listener = listener;
    }

    private CouponDetail getCoupon(int pos) {
        return (CouponDetail) coupons.get(pos);
    }

    /**
     * Sums quantities over every coupon. The increase button uses this total to cap the selection.
     */
    private int totalQuantity() {
        int quantity = 0;
        for (CouponDetail c : (List<CouponDetail>) coupons) {
            quantity += c.getQuantity();
        }
        return quantity;
    }

    /**
     * Builds a new list on each call, holding only coupons with a positive quantity, in list
     * order.
     */
    public ArrayList getSelectedCoupons() {
        ArrayList list = new ArrayList();
        for (CouponDetail c: (List<CouponDetail>) coupons) {
            if (c.getQuantity() > 0) {
                list.add(c);
            }
        }
        return list;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final CouponDetail coupon = (CouponDetail) coupons.get(position);


        // The name and price come from the article when present. An exposition shows a name but no
        // price. Otherwise the coupon's description and its subscription article's price are used,
        // so that article must be set.
        if (coupon.getArticle() != null) {
            holder.nameText.setText(coupon.getArticle().getName());
            holder.priceText.setText(LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(coupon.getArticle().getPrice().doubleValue()));
            holder.priceText.setVisibility(View.VISIBLE);
        } else if (coupon.getExposition() != null) {
            holder.nameText.setText(coupon.getExposition().getName());
            holder.priceText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(coupon.getDescription());
            holder.priceText.setText(LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(coupon.getSubscriptionArticle().getPrice().doubleValue()));
            holder.priceText.setVisibility(View.VISIBLE);
        }

        holder.quantityText.setText(String.valueOf(coupon.getQuantity()));

        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so the right coupon changes even if rows have
                // shifted. NO_POSITION means the row is no longer bound.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                CouponDetail coupon = getCoupon(pos);
                // Increases only while nothing is chosen yet. Example: with coupon A at 1, tapping
                // plus on B sees a total of 1 and leaves B at 0.
                if (totalQuantity() == 0) {// limit quantity
                    coupon.increaseNumOfItemByOne();
                }
                // Rebinds every row and notifies the listener even when the cap blocked the
                // increase.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectionChanged();
                }

            }
        });

        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                CouponDetail coupon = getCoupon(pos);
                // Any lower limit on the quantity comes from CouponDetail itself; this handler
                // applies no check before decrementing.
                coupon.decreaseNumOfItemByOne();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.B1, parent, false);
        // Set the view to the ViewHolder

        return new ViewHolder(v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, priceText;
        TextView quantityText;
        View increaseButton, decreaseButton;

        /**
         * The row's views are looked up once here and reused on every bind.
         */
        public ViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.Rc);
            quantityText = (TextView) v.findViewById(R.id.Fd);
            priceText = (TextView) v.findViewById(R.id.Tc);

            increaseButton = v.findViewById(R.id.Z2);
            decreaseButton = v.findViewById(R.id.M2);

        }
    }
}
