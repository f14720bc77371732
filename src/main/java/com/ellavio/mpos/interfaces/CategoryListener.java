/*
 * Callback receiving the id of the category that was selected.
 */
package com.ellavio.mpos.interfaces;

public interface CategoryListener {
    void onCategorySelected(String categoryId);
}
