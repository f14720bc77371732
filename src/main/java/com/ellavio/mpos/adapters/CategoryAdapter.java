/*
 * Shows menu categories as tappable chips, keeping only those whose ids appear in the stored
 * default-menu setting. The selected id is highlighted, and a tap reports the category id to an
 * optional listener. setSelectedId changes the highlight, and the adapter does not change it on a
 * tap by itself.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.interfaces.CategoryListener;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter's own filtered list, separate from the list passed in.
     */
    private ArrayList items = new ArrayList();
    private CategoryListener listener;
    private String selectedId;

    public CategoryAdapter(Context context, ArrayList items, String selectedId) {
        this.context = context;

        // Loads the ids saved under "setting_default_menu"; only categories whose id is in this
        // list are kept.
        ArrayList menuIdList = Prefs.getList("setting_default_menu");

        for (int i = 0; i < items.size(); i++) {
            if (menuIdList.contains(((MenuGridItem) items.get(i)).getId()))
                this.items.add((MenuGridItem) items.get(i));
        }

        // If the filter keeps nothing but input exists, the first category is kept so the list is
        // never empty for non-empty input, e.g. ids [7, 9] with none in the setting keep just 7.
        if (this.items.size() <= 0 && items.size() > 0) {
            this.items.add((MenuGridItem) items.get(0));
        }

        this.selectedId = selectedId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View container;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.fc);
            container = view.findViewById(R.id.l);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MenuGridItem item = (MenuGridItem) items.get(position);
        holder.nameText.setText(item.getName());

        // The selected chip gets the filled background and white text, and every other chip gets
        // the plain style.
        if (item.getId().equals(selectedId)) {
            holder.container.setBackgroundResource(R.drawable.e);
            holder.nameText.setTextColor(Color.WHITE);
        } else {
            holder.container.setBackgroundResource(R.drawable.d);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.q));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // A tap does nothing when no listener is set or the row no longer has a position;
                // it reports an id, not a position.
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onCategorySelected(((MenuGridItem) items.get(pos)).getId());
                }
            }
        });
    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.d1, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws all chips so the old highlight is cleared and the new one is shown.
     */
    public void setSelectedId(String id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
