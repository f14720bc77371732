/*
 * Request block of inclusion flags, used by FindReasonsCriteria and GetCardCriteria, which callers
 * switch on through setters before Gson serializes it. It mixes three kinds of field: a boxed
 * Boolean personDetails, two String fields about person details and a run of primitive booleans
 * for reservation and cost data. The difference matters on the wire. With Gson's default settings,
 * unset object fields are left out of the JSON, while every primitive flag is always written, as
 * false when never set.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Includes implements Serializable {

    /**
     * Boxed, so there are three states: null with the key omitted, true and false.
     */
    @SerializedName("personDetails")
    @Expose
    private Boolean personDetails;
    /**
     * A String, not a boolean: whatever text the caller sets is sent verbatim, and null leaves the
     * key out.
     */
    @SerializedName("includePersonDetails")
    @Expose
    private String includePersonDetails;
    /**
     * Also a String. The class neither checks it nor links it to includePersonDetails, so any
     * agreement between the two rests with the caller.
     */
    @SerializedName("includePersonDetailsSpecified")
    @Expose
    private String includePersonDetailsSpecified;
    /**
     * From here on every flag is a primitive boolean, so each of these keys is present in every
     * serialized request.
     */
    @SerializedName("cancelCostSensitive")
    @Expose
    private boolean cancelCostSensitive;
    @SerializedName("cancelCostPercentagePeriods")
    @Expose
    private boolean cancelCostPercentagePeriods;
    @SerializedName("activityReservations")
    @Expose
    private boolean activityReservations;
    @SerializedName("expositionPeriodReservations")
    @Expose
    private boolean expositionPeriodReservations;
    @SerializedName("cultureEventReservations")
    @Expose
    private boolean cultureEventReservations;
    @SerializedName("cultureSubscriptionEntries")
    @Expose
    private boolean cultureSubscriptionEntries;
    @SerializedName("waitingListSales")
    @Expose
    private boolean waitingListSales;
    @SerializedName("fitnessActivityDayReservations")
    @Expose
    private boolean fitnessActivityDayReservations;
    /**
     * Recurring and one-off place reservations, and their optional variants, are four independent
     * flags; setting one turns on none of the others.
     */
    @SerializedName("recurringPlaceReservations")
    @Expose
    private boolean recurringPlaceReservations;
    @SerializedName("optionalRecurringPlaceReservations")
    @Expose
    private boolean optionalRecurringPlaceReservations;
    @SerializedName("placeReservations")
    @Expose
    private boolean placeReservations;
    @SerializedName("optionalPlaceReservations")
    @Expose
    private boolean optionalPlaceReservations;
    @SerializedName("rentalReservations")
    @Expose
    private boolean rentalReservations;
    /**
     * Last flag in the block. Like the rest it has a setter but no getter, so the built object
     * cannot be read back through this class.
     */
    @SerializedName("childCareCentreEntryReservations")
    @Expose
    private boolean childCareCentreEntryReservations;

    /**
     * Accepts null, which puts the field back in the omitted state.
     */
    public void setPersonDetails(Boolean personDetails) {
        this.personDetails = personDetails;
    }

    public void setIncludePersonDetails(String includePersonDetails) {
        this.includePersonDetails = includePersonDetails;
    }

    public void setIncludePersonDetailsSpecified(String includePersonDetailsSpecified) {
        this.includePersonDetailsSpecified = includePersonDetailsSpecified;
    }

    public void setCancelCostSensitive(boolean cancelCostSensitive) {
        this.cancelCostSensitive = cancelCostSensitive;
    }

    public void setCancelCostPercentagePeriods(boolean cancelCostPercentagePeriods) {
        this.cancelCostPercentagePeriods = cancelCostPercentagePeriods;
    }

    public void setActivityReservations(boolean activityReservations) {
        this.activityReservations = activityReservations;
    }

    public void setExpositionPeriodReservations(boolean expositionPeriodReservations) {
        this.expositionPeriodReservations = expositionPeriodReservations;
    }

    public void setCultureEventReservations(boolean cultureEventReservations) {
        this.cultureEventReservations = cultureEventReservations;
    }

    public void setCultureSubscriptionEntries(boolean cultureSubscriptionEntries) {
        this.cultureSubscriptionEntries = cultureSubscriptionEntries;
    }

    public void setWaitingListSales(boolean waitingListSales) {
        this.waitingListSales = waitingListSales;
    }

    public void setFitnessActivityDayReservations(boolean fitnessActivityDayReservations) {
        this.fitnessActivityDayReservations = fitnessActivityDayReservations;
    }

    public void setRecurringPlaceReservations(boolean recurringPlaceReservations) {
        this.recurringPlaceReservations = recurringPlaceReservations;
    }

    public void setOptionalRecurringPlaceReservations(boolean optionalRecurringPlaceReservations) {
        this.optionalRecurringPlaceReservations = optionalRecurringPlaceReservations;
    }

    public void setPlaceReservations(boolean placeReservations) {
        this.placeReservations = placeReservations;
    }

    public void setOptionalPlaceReservations(boolean optionalPlaceReservations) {
        this.optionalPlaceReservations = optionalPlaceReservations;
    }

    public void setRentalReservations(boolean rentalReservations) {
        this.rentalReservations = rentalReservations;
    }

    public void setChildCareCentreEntryReservations(boolean childCareCentreEntryReservations) {
        this.childCareCentreEntryReservations = childCareCentreEntryReservations;
    }
}
