package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ExhibitionResponseBasketItem;
import com.ellavio.mpos.entities.LockTicket;
import com.ellavio.mpos.entities.NonHorecaItemType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockBasketResult implements Serializable {
    @Expose
    @SerializedName("isLocked")
    private boolean isLocked;
    @Expose
    @SerializedName("basketItems")
    private List<ExhibitionResponseBasketItem> basketItems;
    @Expose
    @SerializedName("validationResult")
    private ValidationResult validationResult;

    public boolean getIsLocked() {
        return isLocked;
    }

    public List<ExhibitionResponseBasketItem> getBasketItems() {
        return basketItems;
    }

    /**
     * The locked items of one sale. A basket item's id is the id of the reservation it was locked
     * for (organised visit, culture event reservation, rental line or activity entry), which is
     * unique over all item types, so the id alone picks the items.
     */
    public ArrayList<ExhibitionResponseBasketItem> getBasketItems(String saleKey, NonHorecaItemType itemType) {
        ArrayList<ExhibitionResponseBasketItem> items = new ArrayList<>();
        if (basketItems != null) {
            for (ExhibitionResponseBasketItem item : basketItems) {
                if (item.getId() != null && item.getId().equals(saleKey)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * The lock tickets of the items locked for one sale.
     */
    public ArrayList<LockTicket> getLockTicketId(String saleKey, NonHorecaItemType itemType) {
        ArrayList<LockTicket> tickets = new ArrayList<>();
        for (ExhibitionResponseBasketItem item : getBasketItems(saleKey, itemType)) {
            if (item.getLockTicket() != null) {
                tickets.add(item.getLockTicket());
            }
        }
        return tickets;
    }

    public ValidationResult getValidationResult() {
        return validationResult;
    }
}
