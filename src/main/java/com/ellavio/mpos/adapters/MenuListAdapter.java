/*
 * Binds a list of menu entries to RecyclerView cells that look different for main categories, menu
 * links, sellable entries and dummy spacers. Settings read once in the constructor decide whether
 * prices show and whether the RCX_POS view mode paints entries in their own colour. A luminance
 * test then picks dark or light text over that colour. Links without their own colour take a
 * six-colour palette by position, and setSelectedId highlights one link and redraws every row.
 * Clicks and long clicks reach a MenuListI as current adapter positions, which getItem maps back
 * to entries.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;

import java.util.LinkedList;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {

    private Context context;
    private LinkedList items;
    private final String articleViewMode;
    private int layoutResId;
    private MenuListI listener;
    /**
     * Compared with each MENU_LINK id on bind and changed only through setSelectedId.
     */
    private String selectedId = "";
    private Typeface priceFont, boldFont;
    private boolean showPrices;
    /**
     * Resolved from the application context when the adapter is created. Links index it by
     * position modulo six, so position 8 takes index 2.
     */
    private Integer[] palette = {
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.s),
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.t),
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.u),
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.v),
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.w),
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.x)
    };

    public MenuListAdapter(Context context, int resId, LinkedList items, MenuListI listener) {
        this.context = context;
        this.items = items;
        layoutResId = resId;
        this.listener = listener;
        // Only grid_with_price and list_with_price turn prices on, and any other value leaves
        // showPrices false.
        if (Prefs.getString("setting_menu_type").equals("grid_with_price") || Prefs.getString("setting_menu_type").equals("list_with_price")) {
            showPrices = true;
        }
        priceFont = Typeface.createFromAsset(WaiterPadApplication.getAppContext().getAssets(), "fonts/din_engschrif_regular.ttf");
        boldFont = Typeface.createFromAsset(WaiterPadApplication.getAppContext().getAssets(), "fonts/roboto_medium.ttf");
        // Read once here. Binding compares it with ARTICLE_VIEW_MODE_RCX_POS ignoring case.
        articleViewMode = Prefs.getString("ARTICLE_VIEW_MODE");

    }

    private boolean isDarkColor(int color) {
        // Uses weighted luminance with 0.299, 0.587 and 0.114 per channel. White gives darkness 0
        // and counts as light, pure red gives 1 - 76.245/255 ≈ 0.70 and counts as dark, and grey
        // 128,128,128 gives about 0.498, just light. A darkness of exactly 0.5 counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return !(darkness < 0.5);
    }

    public MenuGridItem getItem(int position) {
        return (MenuGridItem) items.get(position);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        MenuGridItem item = (MenuGridItem) items.get(position);
        // Listeners take getAdapterPosition() at click time, not the bound position, so they
        // follow moves; clicks while it is NO_POSITION are ignored. The listener is called
        // without a null check.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos, v);
                }
            }
        });
        // Returning true consumes the long press, so a normal click does not also fire.
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(pos);
                }
                return true;
            }
        });

        holder.nameText.setText(item.getName());
        // Reset on every bind because a DUMMY row hides the name and the holder may be reused for
        // any type.
        holder.nameText.setVisibility(View.VISIBLE);

        // Main categories set only text colour, bold font and a hidden price, and no background is
        // set here.
        if (item.getMenuItemType() == MenuGridItem.MenuItemType.MAIN_CATEGORY) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.G));
            holder.nameText.setTypeface(boldFont);
            holder.priceText.setVisibility(View.GONE);
        } else if (item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_LINK) {

            // In RCX_POS mode a link uses its own colour, if set. With an empty colour, it
            // falls back to the palette.
            if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS") && !TextUtils.isEmpty(item.getColor())) {
                if (!TextUtils.isEmpty(item.getColor())) {
                    int backgroundColor = Color.parseColor(item.getColor());
                    holder.container.setBackgroundColor(backgroundColor);
                    // Light backgrounds get text colour G for both name and price, and dark ones
                    // get f0.
                    if (!isDarkColor(backgroundColor)) {
                        // It's a light color
                        holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.G));
                        holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.G));

                    } else {
                        holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.f0));
                        holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.f0));

                    }
                }
            } else {
                // Used whenever the RCX_POS check above fails, whether through the mode or an
                // empty colour.
                holder.container.setBackgroundColor(palette[position % palette.length]);
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.f0));
            }
            holder.nameText.setTypeface(boldFont);
            // This comes after the colour steps, so the selected link's background replaces the
            // palette or item colour while its text colour stays.
            if (item.getId().equals(selectedId)) {
                holder.container.setBackgroundResource(R.color.o);
            }
            holder.priceText.setVisibility(View.GONE);
        } else if (item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_ITEM || item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_ACT || item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_EXPO || item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_LET || item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_TICKET) {
            if (!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS")) {
                // Outside RCX_POS every sellable entry uses drawable A0 and text colour G, and
                // item colours are ignored.
                holder.container.setBackgroundResource(R.drawable.A0);
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.G));
            } else {
                // An empty colour is replaced with white and stored back into the item, so later
                // binds and other readers of the item see #FFFFFF.
                if (item.getColor().equals("")) {
                    item.setColor("#FFFFFF");
                }

                int backgroundColor = Color.parseColor(item.getColor());

                holder.container.setBackgroundColor(backgroundColor);
                if (!isDarkColor(backgroundColor)) {
                    // It's a light color
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.G));
                    holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.G));

                } else {
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.f0));
                    holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.f0));

                }

            }

            // Sellable entries draw their name in the price font.
            holder.nameText.setTypeface(priceFont);

            if (showPrices) {
                // Computed before the null check. With a null price this text goes unused and the
                // price view is hidden.
                String price = String.valueOf(item.getUnitPrice());
                holder.priceText.setVisibility(View.VISIBLE);
                if (item.getUnitPrice() != null) {
                    // Shown as the language manager's suffix followed by String.valueOf of the
                    // price, with no other formatting.
                    holder.priceText.setText(LanguageManager.getInstance().getSuffixWithSpace() + price);

                } else {
                    holder.priceText.setText("");
                    holder.priceText.setVisibility(View.GONE);
                }
            } else {
                holder.priceText.setVisibility(View.GONE);

            }
        } else if (item.getMenuItemType() == MenuGridItem.MenuItemType.DUMMY) {
            // DUMMY cells hide both texts and show only background b.
            holder.priceText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            holder.container.setBackgroundResource(R.color.b);
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the layout given to the constructor, which must contain a
        // LinearLayout Q7 and TextViews Vc and Wc.
        View v = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new MenuViewHolder(v);
    }

    public void setSelectedId(String id) {
        this.selectedId = id;
        // Redraws all rows, since the previous and the new selected link can be anywhere in the
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public interface MenuListI {
        public void onItemClick(int position, View view);

        public void onItemLongClick(int position);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView nameText, priceText;

        public MenuViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.Q7);
            nameText = view.findViewById(R.id.Vc);
            priceText = view.findViewById(R.id.Wc);
        }
    }
}
