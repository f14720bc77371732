/*
 * Shows parked orders as cards, each with a title, date, time, total and a nested list of its sale
 * lines. Taps on a card and on its action view go to a ParkedOrderListener, using the position
 * read at tap time. The action view is hidden when the boolean preference "GKS_PREF" is true.
 * removeOrder drops an order from both the list and CacheOrderManager, while addOrder only appends
 * to the list.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.CacheOrderManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ParkedOrderAdapter extends RecyclerView.Adapter<ParkedOrderAdapter.OrderViewHolder> implements View.OnClickListener {
    /**
     * Raw list cast to OrderEntity on access. addOrder, removeOrder and clearOrders change the
     * caller's list in place.
     */
    private List orders;

    private final LayoutInflater inflater;
    /**
     * Created once and reused on every bind. The "HH:mm" pattern gives a zero-padded 24-hour time.
     */
    private final SimpleDateFormat timeFormat;


    /**
     * Optional. Both tap paths check it for null when they fire, so it can be set before or after
     * the list is shown.
     */
    private ParkedOrderListener listener;

    public ParkedOrderAdapter(Context context, List orders) {
        this.orders = orders;
        inflater = LayoutInflater.from(context);
        timeFormat = new SimpleDateFormat("HH:mm");
    }

    public void addOrder(OrderEntity newOrder) {
        // Appends at the end and notifies only that index. With three orders, the new one lands at
        // position 3.
        orders.add(orders.size(), newOrder);
        notifyItemInserted(orders.size() - 1);
    }

    public void clearOrders() {
        // Empties the caller's list in place.
        orders.clear();
    }

    public OrderEntity getOrder(int position) {
        return (OrderEntity) orders.get(position);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        OrderEntity order = getOrder(position);
        // The title is the localized prefix string, a space, then the order name.
        String title = holder.titleView.getContext().getResources().getString(R.string.parked_order_title) + " " + order.getName();
        holder.titleView.setText(title);

        final Calendar dateTime = Calendar.getInstance();
        dateTime.setTimeInMillis(order.getDateTime());
        // Calendar months count from zero, hence the +1. The parts are day, month and year, joined
        // with slashes and not zero-padded.
        final String date = dateTime.get(Calendar.DAY_OF_MONTH) + "/" + (dateTime.get(Calendar.MONTH) + 1) + "/" + dateTime.get(Calendar.YEAR);
        final String time = timeFormat.format(dateTime.getTime());

        holder.dateView.setText(date);
        holder.timeView.setText(time);

        // The total is converted to double before formatting and is preceded by the language
        // manager's suffix text and a space.
        holder.totalView.setText(LanguageManager.getInstance().getSuffixWithSpace() + " " + Utils.formatPrice(order.getTotalAmount().doubleValue()));

        // A new inner adapter and vertical layout manager are built on every bind, so a recycled
        // card never shows the sales of the order it held before.
        final OrderSalesAdapter salesAdapter = new OrderSalesAdapter(holder.totalView.getContext(), order.getTableSales());
        holder.salesList.setAdapter(salesAdapter);
        LinearLayoutManager manager = new NpaLinearLayoutManager(holder.totalView.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        holder.salesList.setLayoutManager(manager);
        // Freezing the inner list makes it ignore scrolling and postpone its layout requests.
        holder.salesList.setLayoutFrozen(true);
        holder.salesList.setVisibility(View.VISIBLE);
        // When "GKS_PREF" is true, the action view is hidden and gets no listener on this bind.
        // Otherwise a new listener is attached each time.
        if (Prefs.getBoolean("GKS_PREF")) {
            holder.actionView.setVisibility(View.GONE);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured at bind time, so inserts or
                    // removals since binding still resolve to the right order. NO_POSITION means
                    // the row is no longer tied to an adapter position.
                    int pos = holder.getAdapterPosition();
                    if (listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onOrderAction(pos, getOrder(pos));
                    }
                }
            });
        }

    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_parked_order, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        // This adapter is the single click listener for every card. The tag lets onClick find the
        // card's holder.
        holder.card.setOnClickListener(this);
        holder.card.setTag(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public interface ParkedOrderListener {
        void onOrderClick(int position, OrderEntity order);

        void onOrderAction(int position, OrderEntity order);
    }

    public void setListener(ParkedOrderListener listener) {
        this.listener = listener;
    }

    public void removeOrder(int index) {
        // An index at or past the end is ignored instead of throwing.
        if (index >= orders.size()) {
            return;
        }
        OrderEntity order = (OrderEntity) orders.remove(index);
        // The order is removed from the cache by its id as well as from the list, and only the
        // removed row is notified.
        CacheOrderManager.getInstance().removeOrder(order.getId());
        notifyItemRemoved(index);

    }


    static class OrderViewHolder extends RecyclerView.ViewHolder {

        CardView card;
        View expandView;
        TextView dateView;
        TextView timeView;
        TextView titleView;
        TextView totalView;
        View actionView;
        RecyclerView salesList;


        OrderViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.parked_order_card);
            expandView = itemView.findViewById(R.id.parked_order_expand);
            titleView = (TextView) itemView.findViewById(R.id.parked_order_title);
            totalView = (TextView) itemView.findViewById(R.id.parked_order_total);
            dateView = (TextView) itemView.findViewById(R.id.parked_order_date);
            timeView = (TextView) itemView.findViewById(R.id.parked_order_time);
            actionView = itemView.findViewById(R.id.parked_order_action);
            salesList = (RecyclerView) itemView.findViewById(R.id.parked_order_sales_list);
        }

    }

    /**
     * Non-static inner adapter for one order's sale lines. It reads the order's TableSale list and
     * never changes it.
     */
    private class OrderSalesAdapter extends RecyclerView.Adapter<SalesViewHolder> {

        private final LayoutInflater inflater;

        /**
         * The order's own TableSale list, held by reference, so the row count follows that list.
         */
        private final List sales;

        OrderSalesAdapter(Context context, List sales) {
            this.sales = sales;
            this.inflater = LayoutInflater.from(context);

        }

        public TableSale getSale(int position) {
            return (TableSale) this.sales.get(position);
        }

        @Override
        public void onBindViewHolder(SalesViewHolder holder, int position) {
            holder.bind(getSale(position));
        }

        @Override
        public SalesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.item_parked_order_sale, parent, false);
            return new SalesViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.sales.size();
        }
    }

    static class SalesViewHolder extends RecyclerView.ViewHolder {

        TextView descriptionView;
        TextView quantityView;
        TextView priceView;
        TextView amountView;
        View rootView;

        SalesViewHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.sale_description);
            quantityView = (TextView) itemView.findViewById(R.id.sale_quantity);
            priceView = (TextView) itemView.findViewById(R.id.sale_price);
            amountView = (TextView) itemView.findViewById(R.id.sale_amount);
            this.rootView = itemView;
        }

        public void bind(TableSale sale) {
            // The quantity also goes through formatPrice, so it uses the same number format as
            // prices.
            quantityView.setText(Utils.formatPrice(sale.getQuantity()));
            // Unlike the order total, the suffix is joined to the unit price with no added space.
            priceView.setText(LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(sale.getUnitPrice().doubleValue()));
            descriptionView.setText(sale.getDescription());
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            final OrderViewHolder orderViewHolder = (OrderViewHolder) v.getTag();
            final int position = orderViewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onOrderClick(position, getOrder(position));
        }
    }
}
