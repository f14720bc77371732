package com.ellavio.mpos.interfaces;

/**
 * Told whenever a quantity in the exhibition price group or optional item lists changes.
 */
public interface ExhibitionPriceChangeListener {
    void onPriceChanged();
}
