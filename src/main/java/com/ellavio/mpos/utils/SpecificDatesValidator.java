/*
 * A date-picker validator that enables a day only if its millisecond value appears in the list
 * exactly. It writes the list to a Parcel and CREATOR rebuilds it, so the picker's constraints can
 * be saved and restored with the picker.
 */
package com.ellavio.mpos.utils;

import android.os.Parcel;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the date picker select only the given days (UTC midnight epoch milliseconds).
 */
public class SpecificDatesValidator implements CalendarConstraints.DateValidator {

    private final List<Long> allowedDates;

    public SpecificDatesValidator(List<Long> allowedDates) {
        this.allowedDates = allowedDates;
    }

    @Override
    public boolean isValid(long date) {
        // Exact match: a value even one millisecond away from the stored midnight is not enabled,
        // e.g. a local-midnight value against a UTC one.
        return allowedDates.contains(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written as a whole; createFromParcel reads it back in the same order.
        dest.writeList(allowedDates);
    }

    /**
     * Parcelable requires this CREATOR to rebuild the validator when the picker's state is
     * restored.
     */
    public static final Creator<SpecificDatesValidator> CREATOR = new Creator<SpecificDatesValidator>() {
        @Override
        public SpecificDatesValidator createFromParcel(Parcel source) {
            List<Long> dates = new ArrayList<>();
            // The class loader and class arguments let the entries be read back as Long.
            source.readList(dates, Long.class.getClassLoader(), Long.class);
            return new SpecificDatesValidator(dates);
        }

        @Override
        public SpecificDatesValidator[] newArray(int size) {
            return new SpecificDatesValidator[size];
        }
    };
}
