/*
 * Lists sale lines in a RecyclerView, each showing a description, a comma-joined modifier line, a
 * formatted price and a quantity, with increase, decrease and remove buttons. The adapter keeps
 * the list it was given and changes it directly: the buttons change a line's quantity or remove
 * the line, then refresh the view. Only removal notifies the listener, so the caller learns of
 * deleted lines but not of quantity changes.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.Modifier;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

import java.util.List;

public class ArticlesRecyclerAdapter extends RecyclerView.Adapter<ArticlesRecyclerAdapter.ViewHolder> {
    private final ArticlesAdapterListener listener;
    /**
     * The caller's own list, not a copy; its elements are read as TableSale and removal changes
     * the caller's list.
     */
    private List items;

    public ArticlesRecyclerAdapter(Context context, List dataList, ArticlesAdapterListener articlesAdapterListener) {
        this.items = dataList;
        this.listener = articlesAdapterListener;
    }

    /**
     * Returns null for a negative position, such as NO_POSITION, or an empty list; otherwise casts
     * the element to TableSale.
     */
    private TableSale getSale(int position) {
        if (position >= 0 && items.size() > 0) {
            return (TableSale) items.get(position);
        } else {
            return null;
        }
    }

    /**
     * Ignores negative positions and empty lists, so a click on a row that is already detached
     * removes nothing.
     */
    private void removeItem(int adapterPosition) {
        if (adapterPosition > -1 && items.size() > 0) {
            items.remove(adapterPosition);
            // notifyItemRemoved animates the deletion, and the range change that follows rebinds
            // the rows after it so they show their new positions.
            notifyItemRemoved(adapterPosition);
            notifyItemRangeChanged(adapterPosition, items.size());
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the sale at the bound position; the click handlers below look the sale up again at
        // click time instead of capturing this one.
        final TableSale sale = getSale(position);

        holder.descriptionText.setText(sale.getDescription());
        List<Modifier> modifierList = sale.getModifiers();
        String modifier = "";

        // Joins modifier descriptions with ", " and no separator before the first, e.g. "Large"
        // and "Extra cheese" become "Large, Extra cheese".
        if (modifierList != null) {
            int numModifiers = sale.getModifiers().size();

            for (int i = 0; i < numModifiers; i++) {
                if (i != 0) {
                    modifier += ", ";
                }

                modifier += sale.getModifiers().get(i).getArticleModifierValueDescription();
            }
        }

        // The modifier row is hidden when the joined text is empty, which covers both a null list
        // and an empty list.
        if (modifier.length() == 0) {
            holder.modifiersText.setVisibility(View.GONE);
        } else {
            holder.modifiersText.setVisibility(View.VISIBLE);
        }

        holder.modifiersText.setText(modifier);
        // The price is the language suffix plus a space, followed by the formatted total for the
        // selected quantity.
        holder.priceText.setText(LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(sale.getTotalPriceOfSelectedQuantity(true)));
        holder.quantityText.setText(String.valueOf(sale.getQuantity()));

        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a holder reused for another row changes
                // the line it is now showing.
                final TableSale sale = getSale(holder.getAdapterPosition());

                if (sale != null) {
                    sale.increaseNumOfItemByOne();
                    // A full refresh updates both the quantity and the price text shown.
                    notifyDataSetChanged();
                }
            }
        });

        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TableSale sale = getSale(holder.getAdapterPosition());

                if (sale != null) {
                    sale.decreaseNumOfItemByOne();
                    notifyDataSetChanged();
                }
            }
        });

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens before the listener call, so the listener sees the list without
                // the removed line.
                removeItem(holder.getAdapterPosition());

                // The listener is optional; without one, removal only updates the list and the
                // view.
                if (listener != null) {
                    listener.onItemsChanged();
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a1, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionText;
        TextView quantityText;
        TextView priceText;
        TextView modifiersText;
        View increaseButton;
        View decreaseButton;
        View removeButton;

        public ViewHolder(View view) {
            super(view);
            descriptionText = view.findViewById(R.id.Rc);
            quantityText = view.findViewById(R.id.Fd);
            priceText = view.findViewById(R.id.Tc);
            modifiersText = view.findViewById(R.id.Sc);
            increaseButton = view.findViewById(R.id.Z2);
            decreaseButton = view.findViewById(R.id.M2);
            removeButton = view.findViewById(R.id.p3);
        }
    }
}
