/*
 * An immutable pair of an id and a NonHorecaItemType, telling which kind of item the id refers to,
 * such as a letting or a culture event.
 */
package com.ellavio.mpos.entities;

import java.io.Serializable;

public class NonHorecaItem implements Serializable {

    private final String nonHorecaItemId;
    private final NonHorecaItemType itemType;

    public NonHorecaItem(String nonHorecaItemId, NonHorecaItemType itemType) {
        this.nonHorecaItemId = nonHorecaItemId;
        this.itemType = itemType;
    }

    public String getNonHorecaItemId() {
        return nonHorecaItemId;
    }

    public NonHorecaItemType getItemType() {
        return itemType;
    }
}
