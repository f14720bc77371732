/*
 * Filters clipboard items by casting each one and passing it to the receiver's one-time-code
 * check.
 */
package com.ellavio.mpos.fragments;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class OtpClipItemPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return Validate2FAFragment.OtpReceiver.isOtpClipItem((ClipData.Item) obj);
    }
}
