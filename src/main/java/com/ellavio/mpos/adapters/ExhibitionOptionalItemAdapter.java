/*
 * Lists optional articles in a RecyclerView, where each row's quantity can be typed or changed
 * with plus and minus buttons. Quantities live in the items map, one OptionalItem per article id,
 * seeded with defaultQuantity and the article's min price. The text watcher is the one place that
 * reports changes: the buttons update the map and then set the text, which fires the watcher,
 * which writes the parsed value back and notifies the price listener. getTotalPrice and
 * getSelectedArticles read the same map, so they reflect every edit made so far.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.Article;
import com.ellavio.mpos.entities.OptionalArticle;
import com.ellavio.mpos.interfaces.ExhibitionPriceChangeListener;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.InputFilterMinMax;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ExhibitionOptionalItemAdapter extends RecyclerView.Adapter<ExhibitionOptionalItemAdapter.CustomViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private int defaultQuantity = 0;
    List articles;
    private final ExhibitionPriceChangeListener priceChangeListener;

    public ExhibitionOptionalItemAdapter(Context context, int defQuantity, List ar, ExhibitionPriceChangeListener priceChangeListener) {
        this.context = context;
        defaultQuantity = defQuantity;
        articles = ar;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Articles sharing an id share one entry, and the later article's min price wins.
        for (int i = 0; i < articles.size(); i++) {
            items.put(((OptionalArticle)articles.get(i)).getArticleId(), new OptionalItem(((OptionalArticle)articles.get(i)).getArticleId(),
                    defaultQuantity,
                    ((OptionalArticle)articles.get(i)).getMinPrice()));
        }

        this.priceChangeListener = priceChangeListener;
    }

    private void notifyPriceChanged() {
        if (priceChangeListener != null) {
            priceChangeListener.onPriceChanged();
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.l1, parent, false);

        return new CustomViewHolder(view);
    }

    /**
     * Returns copies, in list order, of articles whose quantity is above 0. Each copy carries an
     * Article built from the id, a null articleId, null active periods and the chosen quantity.
     * For quantities [0, 2] it returns one copy with quantity 2.
     */
    public ArrayList getSelectedArticles() {
        ArrayList selectedArticles = new ArrayList();

        for(int i = 0; i < articles.size(); i++) {
            OptionalArticle oArticle = (OptionalArticle)articles.get(i);
            if(((OptionalItem)items.get(oArticle.getArticleId())).getQuantity() > 0) {
                OptionalArticle newArticle = new OptionalArticle(oArticle);

                newArticle.setArticle(new Article(oArticle.getArticleId()));

                newArticle.setArticleId(null);
                newArticle.setActivePeriods(null);
                newArticle.setQuantity(((OptionalItem)items.get(oArticle.getArticleId())).getQuantity());
                selectedArticles.add(newArticle);
            }
        }

        return selectedArticles;
    }

    /**
     * Sums quantity times min price over the map. For 2 at 5.0 and 1 at 3.5 the total is 13.5, and
     * an id shared by two articles counts once.
     */
    public double getTotalPrice() {
        Set<String> keySet = items.keySet();
        double total = 0;

        for (String key : keySet) {
            total += ((OptionalItem)items.get(key)).getQuantity() * ((OptionalItem)items.get(key)).getMinPrice();
        }

        return total;
    }

    /**
     * Declared below the constructor, but field initializers run before the constructor body, so
     * the constructor can fill it.
     */
    private HashMap items = new HashMap();

    /**
     * Holds the editable quantity and the min price captured at construction for one article id.
     */
    public class OptionalItem {
        String articleId;
        int quantity;
        double stPrice = 0;

        public OptionalItem(String articleId, int quantity, double stPrice) {
            this.articleId = articleId;
            this.quantity = quantity;
            this.stPrice = stPrice;
        }

        public double getMinPrice() {
            return stPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        final OptionalArticle article = (OptionalArticle)articles.get(position);

        final int quantity = ((OptionalItem)items.get(article.getArticleId())).getQuantity();
        // The old watcher must be removed before setText. Otherwise, on a recycled holder, it
        // would write this article's quantity into the previous article's entry.
        if (holder.quantityWatcher != null) {
            holder.quantityInput.removeTextChangedListener(holder.quantityWatcher);
        }
        holder.quantityInput.setText("" + quantity);
        // Reset on each bind, since a recycled holder may carry a minus button disabled for
        // another article.
        holder.minusButton.setEnabled(true);
        holder.quantityInput.setFilters(new InputFilter[]{new InputFilterMinMax(0, 999, 3)});
        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as quantity 0.
                if (s.length() > 0) {
                    ((OptionalItem)items.get(article.getArticleId())).setQuantity(Integer.parseInt(s.toString()));
                } else {
                    ((OptionalItem)items.get(article.getArticleId())).setQuantity(0);
                }
                // Typing any value re-enables a minus button that was disabled at zero.
                holder.minusButton.setEnabled(true);

                // Fires for typed edits and for plus and minus presses alike, because those
                // presses also change the text.
                notifyPriceChanged();
            }
        };
        holder.quantityInput.addTextChangedListener(holder.quantityWatcher);

        // The map is incremented first. setText then fires the watcher, which writes the same
        // value back and notifies the listener.
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OptionalItem)items.get(article.getArticleId())).setQuantity(((OptionalItem)items.get(article.getArticleId())).getQuantity() + 1);
                holder.quantityInput.setText(String.valueOf(((OptionalItem)items.get(article.getArticleId())).getQuantity()));
                if (!holder.minusButton.isEnabled()) {
                    holder.minusButton.setEnabled(true);
                }
                if (!holder.minusButton.isEnabled()) {
                    holder.minusButton.setEnabled(true);
                }
            }
        });

        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button never takes the quantity below 0. Pressing it at 0 disables it,
                // and the plus button or a new quantity enables it again.
                if (((OptionalItem)items.get(article.getArticleId())).getQuantity() > 0) {
                    ((OptionalItem)items.get(article.getArticleId())).setQuantity(((OptionalItem)items.get(article.getArticleId())).getQuantity() - 1);
                    // setText fires the watcher, which notifies the price listener of the
                    // decrement.
                    holder.quantityInput.setText(String.valueOf(((OptionalItem)items.get(article.getArticleId())).getQuantity()));
                    holder.minusButton.setEnabled(true);
                } else {
                    holder.minusButton.setEnabled(false);
                }
            }
        });

        holder.description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.description.setText(article.getDescription());
        holder.price.setText(LanguageManager.getInstance().getSuffixWithSpace() + " " + Utils.formatPrice(article.getMinPrice().doubleValue()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return articles != null ? articles.size() : 0;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        CustomTextView description;
        CustomTextView price;
        CustomEditText quantityInput;
        ImageView plusButton;
        ImageView minusButton;
        /**
         * Kept on the holder so the next bind can remove it before reusing the input.
         */
        TextWatcher quantityWatcher;

        public CustomViewHolder(View itemView) {
            super(itemView);

            description = (CustomTextView) itemView.findViewById(R.id.Ad);
            price = (CustomTextView)itemView.findViewById(R.id.zd);
            quantityInput = (CustomEditText)itemView.findViewById(R.id.d);
            plusButton = (ImageView)itemView.findViewById(R.id.c);
            minusButton = (ImageView)itemView.findViewById(R.id.b);
        }
    }
}
