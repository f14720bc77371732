/*
 * Shows one row per price group with a quantity stepper, picks the price tier that fits each
 * group's quantity, and totals what is selected. The constructor fills per-group maps: starting
 * quantity, starting tier, summed linked-article amounts and the article ids linked to the group.
 * Binding, the click handlers and the totals all share these maps. Each plus or minus click
 * updates the quantity, rebuilds per-article quantities for the fixed-item adapter, picks the tier
 * again and notifies the price change listener. Tier lookup sorts each group's price list in
 * place.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.Article;
import com.ellavio.mpos.entities.LinkedPrice;
import com.ellavio.mpos.entities.Price;
import com.ellavio.mpos.interfaces.ExhibitionPriceChangeListener;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.InputFilterMinMax;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExhibitionPriceGroupAdapter extends RecyclerView.Adapter<ExhibitionPriceGroupAdapter.CustomViewHolder> {

    /**
     * Keys of priceGroups in a fixed order; adapter position i shows the group at
     * groupKeys.get(i).
     */
    private List groupKeys;
    private Map priceGroups;
    /**
     * Current quantity per group id; it is also read with groupKeys entries as keys, so those keys
     * and the group ids are treated as the same value.
     */
    private HashMap quantities = new HashMap();
    /**
     * Tier currently chosen for each group, which calculateTotalAmount charges.
     */
    private HashMap selectedPrices = new HashMap();
    /**
     * Sum of linked-price amounts from every article that links to a group id, added once per
     * ticket in the total.
     */
    private HashMap linkedAmounts = new HashMap();
    /**
     * Article ids linked to each group id, with one entry per matching linked price.
     */
    private HashMap groupArticleIds = new HashMap();
    /**
     * Rebuilt on each click with the total quantity per article id across all groups.
     */
    private HashMap articleQuantities = new HashMap();
    private Context context;
    /**
     * Percent taken off the exposition amount when totals use the discount; it stays 0 until
     * setDiscountPercentage is called.
     */
    private double discountPercentage;
    private final ExhibitionFixedItemAdapter fixedItemAdapter;
    private final ExhibitionPriceChangeListener priceChangeListener;

    public ExhibitionPriceGroupAdapter(Context context, Map priceGroups, HashMap quantities, List articles, ExhibitionFixedItemAdapter fixedItemAdapter, ExhibitionPriceChangeListener priceChangeListener) {
        this.priceGroups = priceGroups;
        this.groupKeys = new ArrayList(priceGroups.keySet());
        this.context = context;

        // A group whose first price has no group object gets no entries in any of these maps.
        for (int i = 0; i < priceGroups.size(); i++) {

            if (null != ((Price) ((List) priceGroups.get(groupKeys.get(i))).get(0)).getGroup()) {


                String name = ((Price) ((List) priceGroups.get(groupKeys.get(i))).get(0)).getGroup().getId();


                // With a single group the quantity starts at 1, so that group starts selected;
                // otherwise it comes from the passed map, or 0 when no map is passed.
                if (priceGroups.size() == 1) {
                    this.quantities.put(name, 1);
                } else {
                    this.quantities.put(name, quantities != null ? (int) quantities.get(name) : 0);
                }

                // Picks the tier for the starting quantity, or the lowest tier when that quantity
                // is below every minimum.
                selectedPrices.put(groupKeys.get(i), priceOrLowestTier((String) groupKeys.get(i), (int) this.quantities.get(name)));


                // Example: if two articles each carry a linked price of 3.0 for group X, X gets a
                // linked amount of 6.0 and both article ids.
                int articlesSize = articles.size();
                ArrayList articleIds = new ArrayList();
                for (int j = 0; j < articlesSize; j++) {
                    Article article = (Article) articles.get(j);

                    int priceLength = article.getLinkedPrices().size();

                    for (int k = 0; k < priceLength; k++) {
                        if (name.equals(article.getLinkedPrices().get(k).getId())) {
                            linkedAmounts.put(name, (linkedAmounts.get(name) != null ? (double) linkedAmounts.get(name) : 0) + article.getLinkedPrices().get(k).getAmount());
                            articleIds.add(article.getArticleId());
                        }
                    }
                }
                groupArticleIds.put(name, articleIds);

            }

        }

        this.fixedItemAdapter = fixedItemAdapter;
        this.priceChangeListener = priceChangeListener;
        discountPercentage = 0;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.n1, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

        // The tier is chosen from the stored quantity, falling back to the lowest tier when the
        // quantity is below every minimum.
        int quantityValue = (int) quantities.get(groupKeys.get(position));

        Price price = priceOrLowestTier((String) groupKeys.get(position), quantityValue);

        holder.quantityEdit.setText(String.valueOf(quantities.get(price.getGroup().getId())));
        // Typed quantities are limited to the range 0 to 999.
        holder.quantityEdit.setFilters(new InputFilter[]{ new InputFilterMinMax(0, 999, 3) });
        holder.nameView.setText(price.getGroup().getName());

        holder.priceView.setText(LanguageManager.getInstance().getSuffixWithSpace() +  " " +  Utils.formatPrice(price.getExpositionAmount()));
        holder.quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The handlers capture the tier picked at bind time; refreshGroupPrice picks again by
        // group id after each change.
        holder.increaseButton.setOnClickListener(view -> {

            onIncrementClicked(price, holder, position, view);

        });
        // At bind time the minus button is only enabled for a positive quantity; a click at 0
        // disables it in onDecrementClicked.
        if (quantityValue > 0) holder.decreaseButton.setEnabled(true);
        holder.decreaseButton.setOnClickListener(view ->{

            onDecrementClicked(price, holder, position, view);

        } );

        // onCreateActionMode returns false, so no copy and paste action bar opens when text in the
        // quantity field is selected.
        holder.quantityEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }
            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        });



    }

    /**
     * Picks the tier again from the stored quantity, updates the row text and stores the tier
     * under the group id. When the quantity is below every minimum, the row text and the stored
     * tier stay as they were. The listener is notified in both cases.
     */
    private void refreshGroupPrice(Price price, CustomViewHolder holder) {
        Price newPrice = findPriceForQuantity(price.getGroup().getId(), (Integer) this.quantities.get(price.getGroup().getId()));
        if (newPrice != null) {
            holder.nameView.setText(newPrice.getGroup().getName());
            holder.priceView.setText(LanguageManager.getInstance().getSuffixWithSpace() + " " + Utils.formatPrice(newPrice.getExpositionAmount()));
            selectedPrices.put(newPrice.getGroup().getId(), newPrice);
        }

        if (priceChangeListener != null) priceChangeListener.onPriceChanged();
    }

    /**
     * Returns the tier with the highest minimum that the amount reaches. Example: minimums 1, 5
     * and 10 with amount 7 become 10, 5, 1 after sorting and reversing, so the tier with minimum 5
     * is returned. An amount of 0 returns null.
     */
    private Price findPriceForQuantity(String id, int amount) {
        if (priceGroups != null) {
            List curRanges = (List) priceGroups.get(id);
            // Sorting and reversing change the list held in priceGroups itself, which leaves it in
            // descending order for later callers.
            Collections.sort(curRanges, (Price p1, Price p2) ->
                    compareMinimumQuantity(p1, p2)
            );
            if (curRanges != null && !curRanges.isEmpty()) {
                Collections.reverse(curRanges);
                for (Price p : (List<Price>) curRanges) {
                    if (amount >= p.getMinimumQuantity()) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The tier for this quantity, or the lowest tier when the quantity is below every minimum.
     */
    private Price priceOrLowestTier(String id, int amount) {
        Price price = findPriceForQuantity(id, amount);
        // The lookup leaves the list in descending order, so the last entry is the lowest tier.
        List ranges = (List) priceGroups.get(id);
        return price != null ? price : (Price) ranges.get(ranges.size() - 1);
    }

    /**
     * Orders tiers by ascending minimum quantity.
     */
    private static int compareMinimumQuantity(Price p1, Price p2) {
        return Integer.compare(p1.getMinimumQuantity(), p2.getMinimumQuantity());
    }

    /**
     * Adds one, writes the result into the field and then reads the field back into quantities, so
     * the field text becomes the stored value. An empty field stores 0. The position is only
     * logged.
     */
    private void onIncrementClicked(Price price, CustomViewHolder holder, int position, View view) {
        if (price.getGroup() != null) {
            quantities.put(price.getGroup().getId(), (int) quantities.get(price.getGroup().getId()) + 1);
            holder.quantityEdit.setText(String.valueOf(quantities.get(price.getGroup().getId())));
        }
        if (!holder.decreaseButton.isEnabled()) {
            holder.decreaseButton.setEnabled(true);
        }

        if (price.getGroup() != null) {
            if (holder.quantityEdit.getText().length() > 0) {
                quantities.put(price.getGroup().getId(),  Integer.parseInt(holder.quantityEdit.getText().toString()));
                Log.d("JANEDOE", "afterTextChanged: " + position+ " QTY :"+Integer.parseInt(holder.quantityEdit.getText().toString()) );
            }else
            {
                quantities.put(price.getGroup().getId(), 0);
                Log.d("JANEDOE", "afterTextChanged: " + position+ " QTY :0");
            }
        }
        // Article quantities are rebuilt before the tier refresh; both notify the listener, so one
        // click notifies it twice.
        recalculateArticleQuantities(position);
        refreshGroupPrice(price, holder);
    }

    /**
     * At quantity 0 the value stays unchanged and the minus button is disabled. Otherwise it
     * subtracts one, and the field is read back as in onIncrementClicked.
     */
    private void onDecrementClicked(Price price, CustomViewHolder holder, int position, View view) {
        if (price.getGroup() != null) {
            if ((int) quantities.get(price.getGroup().getId()) > 0) {
                quantities.put(price.getGroup().getId(), (int) quantities.get(price.getGroup().getId()) - 1);
                holder.quantityEdit.setText(String.valueOf(quantities.get(price.getGroup().getId())));
                holder.decreaseButton.setEnabled(true);
            } else {
                holder.decreaseButton.setEnabled(false);
            }
        }

        if (price.getGroup() != null) {
            if (holder.quantityEdit.getText().length() > 0) {
                quantities.put(price.getGroup().getId(),  Integer.parseInt(holder.quantityEdit.getText().toString()));
                Log.d("JANEDOE", "afterTextChanged: " + position+ " QTY :"+Integer.parseInt(holder.quantityEdit.getText().toString()) );
            }else
            {
                quantities.put(price.getGroup().getId(), 0);
                Log.d("JANEDOE", "afterTextChanged: " + position+ " QTY :0");
            }
        }

        recalculateArticleQuantities(position);
        refreshGroupPrice(price, holder);
    }

    /**
     * Example: if article A is linked to group X with quantity 2 and group Y with quantity 3, A
     * gets 5. The whole map is rebuilt from scratch and then handed to the fixed-item adapter.
     */
    private void recalculateArticleQuantities(int position) {

        if (priceChangeListener != null) priceChangeListener.onPriceChanged();

        articleQuantities.clear();
        for (Object groupKey : quantities.keySet()) {

            int priceArticleSize = ((ArrayList) groupArticleIds.get(groupKey)).size();
            for (int j = 0; j < priceArticleSize; j++) {
                String articleId = (String) ((ArrayList) groupArticleIds.get(groupKey)).get(j);

                if (articleQuantities.containsKey(articleId)) {
                    int quantity = (int) articleQuantities.get(articleId) + (int) quantities.get(groupKey);
                    articleQuantities.put(articleId, quantity);

                } else {
                    articleQuantities.put(articleId, (int) quantities.get(groupKey));
                }
            }

        }

        fixedItemAdapter.updateQuantities(articleQuantities);

    }



    /**
     * Returns the matching tier for each group with a positive quantity. It sets the quantity on
     * that tier object itself, so the object held in priceGroups carries it too.
     */
    public ArrayList getSelectedPrices() {
        ArrayList priceArrayList = new ArrayList();
        for (int i = 0; i < getItemCount(); i++) {
            final Price groupPrice = (Price) ((List) priceGroups.get(groupKeys.get(i))).get(0);
            int quantity = (int) quantities.get(groupPrice.getGroup().getId());
            if (quantity > 0) {
                final Price price = priceOrLowestTier((String) groupKeys.get(i), quantity);
                price.setSelectedQuantity(quantity);
                priceArrayList.add(price);
            }
        }
        return priceArrayList;
    }

    @Override
    public int getItemCount() {
        return priceGroups != null ? priceGroups.size() : 0;
    }

    /**
     * Per group with a positive quantity, the unit price is the exposition amount plus reservation
     * cost plus linked amount, multiplied by the quantity. Example: 20.00 at 10% off becomes
     * 18.00; adding 1.50 and 3.00 gives 22.50, and a quantity of 2 gives 45.00.
     */
    public double calculateTotalAmount(boolean checkDiscount) {
        double amount = 0;
        int size = groupKeys.size();
        for (int i = 0; i < size; i++) {
            Price curPrice = (Price) selectedPrices.get(groupKeys.get(i));

            int quantity = 0;
            if (quantities.get(groupKeys.get(i)) != null) {
                quantity = (int) quantities.get(groupKeys.get(i));
            }

            if (quantity > 0) {
                double linkedAmount = 0;
                if (linkedAmounts.get(groupKeys.get(i)) != null) {
                    linkedAmount = (double) linkedAmounts.get(groupKeys.get(i));
                }
                if (checkDiscount) {
                    // Only the discounted exposition amount is rounded to 2 decimals; reservation
                    // and linked amounts are added unrounded.
                    double discountTicketPrice = Utils.roundTo(curPrice.getExpositionAmount() * ((100.0 - discountPercentage) / 100.0), 2)
                            + curPrice.getReservationCost() + linkedAmount;
                    // Calculation type 1 charges the price once, whatever the quantity.
                    if (curPrice.getCalculationType() != 1) discountTicketPrice *= quantity;
                    amount += discountTicketPrice;
                } else {
                    double intialTicketPrice = curPrice.getExpositionAmount() + curPrice.getReservationCost() + linkedAmount;
                    if (curPrice.getCalculationType() != 1) intialTicketPrice *= quantity;
                    amount += intialTicketPrice;
                }
            }

        }
        return amount;
    }

    /**
     * Holds the stepper, name and price views of one row, looked up once per inflated row.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        CustomEditText quantityEdit;
        CustomTextView nameView;
        CustomTextView priceView;
        ImageView increaseButton;
        ImageView decreaseButton;

        public CustomViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.Ad);
            priceView = itemView.findViewById(R.id.zd);
            quantityEdit = itemView.findViewById(R.id.P1);
            increaseButton = itemView.findViewById(R.id.g0);
            decreaseButton = itemView.findViewById(R.id.d0);
        }
    }


    /**
     * Takes effect at the next calculateTotalAmount(true).
     */
    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

}
