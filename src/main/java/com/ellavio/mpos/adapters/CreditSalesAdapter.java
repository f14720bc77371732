/*
 * Shows credit sales grouped by a key, one card per group, with the key as an order header, the
 * date of the group's first item, a nested list of the items, and the group's total. The group
 * keys are copied from the map when the adapter is built, so the card order follows the map's
 * iteration order at that moment. The map's lists are read on every bind.
 */
package com.ellavio.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.SalesItem;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.DateUtils;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class CreditSalesAdapter extends RecyclerView.Adapter<CreditSalesAdapter.CreditSalesHolder> {
    /**
     * Snapshot of the map's keys at construction; position n shows the n-th key in this snapshot.
     */
    private final ArrayList keys;
    private Map salesByKey;

    public CreditSalesAdapter(Map salesByKey) {
        this.salesByKey = salesByKey;
        // Keys added to the map later are not in the snapshot.
        keys = new ArrayList<>(salesByKey.keySet());
    }

    @Override
    public void onBindViewHolder(CreditSalesHolder holder, int position) {
        String salesKey = (String) keys.get(position);
        ArrayList salesList = (ArrayList) salesByKey.get(salesKey);

        holder.headerText.setText(LanguageManager.getInstance().getOrder() + " : " + salesKey);
        // Only the first item's date is shown, so each group's list must hold at least one item.
        holder.dateText.setText(DateUtils.formatDate(((SalesItem) salesList.get(0)).getDate()));

        // Each bind gives the nested list a fresh vertical layout manager.
        LinearLayoutManager llm = new LinearLayoutManager(holder.headerText.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(llm);

        int size = ((ArrayList) salesByKey.get(salesKey)).size();

        double totalAmount = 0;

        // Each item's total is recalculated before it is summed, e.g. items totalling 12.5 and 7.5
        // show 20.0 in the locale's price format.
        for (int i = 0; i < size; i++) {
            ((SalesItem) ((ArrayList) salesByKey.get(salesKey)).get(i)).calculateTotalAmount();
            totalAmount += ((SalesItem) ((ArrayList) salesByKey.get(salesKey)).get(i)).getTotalAmount();
        }

        // A new child adapter is created on every bind, so a recycled card never keeps the
        // previous group's items.
        holder.childAdapter = new CreditSalesChildAdapter(salesList);
        holder.recyclerView.setAdapter(holder.childAdapter);

        holder.totalText.setText(LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(totalAmount));
    }

    @Override
    public CreditSalesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.g1, parent, false);

        return new CreditSalesHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null map counts as zero groups.
        if (salesByKey != null) {
            return salesByKey.size();
        } else {
            return 0;
        }
    }

    static class CreditSalesHolder extends RecyclerView.ViewHolder {
        CreditSalesChildAdapter childAdapter;

        TextView headerText;
        TextView totalText;
        TextView dateText;
        RecyclerView recyclerView;

        CreditSalesHolder(View v) {
            super(v);
            headerText = v.findViewById(R.id.qd);
            totalText = v.findViewById(R.id.qe);
            dateText = v.findViewById(R.id.md);
            recyclerView = v.findViewById(R.id.V9);
        }
    }
}
