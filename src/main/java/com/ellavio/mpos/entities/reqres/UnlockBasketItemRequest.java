/*
 * Request body holding the lock tickets to release; the list is assigned only through
 * setLockTickets and stays null until then.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.LockTicket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnlockBasketItemRequest extends CommonRequest {
    @Expose
    @SerializedName("lockTickets")
    private List<LockTicket> lockTickets;

    public void setLockTickets(List<LockTicket> lockTickets) {
        this.lockTickets = lockTickets;
    }
}
