package com.ellavio.mpos.adapters;

/**
 * Told after the article list of ArticlesRecyclerAdapter changed (an item was removed).
 */
public interface ArticlesAdapterListener {
    void onItemsChanged();
}
