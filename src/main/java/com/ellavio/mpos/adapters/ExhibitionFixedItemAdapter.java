/*
 * Backs a widget that shows a fixed header label in its collapsed view and, in its dropdown, one
 * row per article with description, price and quantity. Quantities are kept in a map keyed by
 * article id. The constructor seeds this map from the linked price id and the default quantity,
 * and updateQuantities overwrites it from the caller's map and redraws. getView and
 * getDropDownView share nothing but the article list: the first ignores position, the second calls
 * buildView.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.Article;
import com.ellavio.mpos.entities.LinkedPrice;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class ExhibitionFixedItemAdapter extends ArrayAdapter<Article> {
    /**
     * Article id to Integer quantity. A missing key or a null value is shown as "0".
     */
    private HashMap quantities;
    private HashMap amounts;
    private Context context;
    private LayoutInflater inflater;
    private List articles;
    private int defaultQuantity = 0;

    /**
     * linkedPriceId must not be null, since equalsIgnoreCase is called on it. An empty id gives
     * every article defaultQuantity.
     */
    public ExhibitionFixedItemAdapter(Context context, int textViewResourceId, int defQuantity, List articles, String linkedPriceId) {
        super(context, textViewResourceId, articles);

        quantities = new HashMap();
        amounts = new HashMap();
        this.context = context;
        defaultQuantity = defQuantity;
        this.articles = articles;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < articles.size(); i++) {
            if (!linkedPriceId.equalsIgnoreCase("")) {
                // A matching linked price stores 1 under the article id and ends the search.
                // Non-matching prices store defaultQuantity under the article id. An article with
                // no linked prices gets no entry and shows "0".
                for (int j = 0;j < ((Article)articles.get(i)).getLinkedPrices().size();j++) {
                    if (((Article)articles.get(i)).getLinkedPrices().get(j).getId().equalsIgnoreCase(linkedPriceId)) {
                        quantities.put(((Article)articles.get(i)).getArticleId(), 1);
                        break;
                    } else {
                        quantities.put(((Article)articles.get(i)).getArticleId(), defaultQuantity);
                    }
                }
            } else {
                quantities.put(((Article)articles.get(i)).getArticleId(), defaultQuantity);
            }

            amounts.put(((Article)articles.get(i)).getArticleId(), ((Article)articles.get(i)).getAmount());
        }
    }

    /**
     * A new row is inflated on every call and the passed convertView is not reused.
     */
    public View buildView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.m1, parent, false);

        CustomTextView description = (CustomTextView) convertView.findViewById(R.id.Ad);
        CustomTextView amount = (CustomTextView) convertView.findViewById(R.id.zd);
        CustomTextView quantity = (CustomTextView) convertView.findViewById(R.id.d);

        if(quantities.get(getItem(position).getArticleId()) == null) {
            quantity.setText("0");
        } else {
            quantity.setText("" + quantities.get(getItem(position).getArticleId()));
        }

        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        description.setText(getItem(position).getDescription());
        // The price shows the localized suffix, which already ends in a space, then one more space
        // before the formatted amount.
        amount.setText(LanguageManager.getInstance().getSuffixWithSpace() + " " + Utils.formatPrice(getItem(position).getAmount().doubleValue()));

        return convertView;
    }

    /**
     * Only ids of this adapter's articles are read. An id the given map lacks stores null, which
     * buildView shows as "0". Values must be Integer or the cast throws.
     */
    public void updateQuantities(HashMap quantities) {
        for (int i = 0; i < articles.size(); i++) {
            this.quantities.put(((Article)articles.get(i)).getArticleId(), (Integer) quantities.get(((Article)articles.get(i)).getArticleId()));
        }

        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return super.getCount();

    }

    private CustomTextView headerView;

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return buildView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same localized "Articles" label is returned for every position. It is inflated anew
        // on each call and kept in headerView.
        headerView = (CustomTextView)inflater.inflate(R.layout.T1, null);
        headerView.setTextColor(ContextCompat.getColor(context, R.color.n));
        headerView.setText(LanguageManager.getInstance().getArticles());

        return headerView;
    }

}
