/*
 * Binds one list-item layout with four icons, a nested RecyclerView, a relative item layout and
 * four text views to typed fields. inflate builds the tree under a given parent and passes it to
 * bind. bind looks up ten IDs in a fixed order and either constructs the binding or throws naming
 * the first ID not found. No field repeats another view, unlike the screen bindings beside it.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Instances are built only through bind, so each field refers to a view that was found.
 */
public final class DashboardRoomsChildItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView countText;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    /**
     * A RecyclerView inside the item; the binding only holds it, and any adapter is set by the
     * caller.
     */
    @NonNull
    public final RecyclerView childList;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final CustomTextView nameText;

    @NonNull
    public final CustomTextView statusText;

    @NonNull
    public final CustomTextView timeText;

    /**
     * Stores the ten child references and the root without checks; bind has already verified each
     * one.
     */
    private DashboardRoomsChildItemBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView countText,
            @NonNull ImageView icon1,
            @NonNull ImageView icon2,
            @NonNull ImageView icon3,
            @NonNull ImageView icon4,
            @NonNull RecyclerView childList,
            @NonNull RelativeLayout itemLayout,
            @NonNull CustomTextView nameText,
            @NonNull CustomTextView statusText,
            @NonNull CustomTextView timeText) {
        this.rootView = rootView;
        this.countText = countText;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.childList = childList;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate here takes a parent, so callers always choose a parent and whether to
     * attach. Passing attach as false to the inflater and using addView below gives the root
     * parent layout params without attaching it twice; a null parent with attachToParent true
     * throws at addView.
     */
    @NonNull
    public static DashboardRoomsChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.V, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardRoomsChildItemBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so a failed lookup leaves the missing ID in
        // place for the message.
        int id;
        // When every lookup succeeds, the method returns from the innermost block; otherwise it
        // falls through to the break and the throw.
        missingId: {
            id = R.id.B2;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 != null) {
                id = R.id.C2;
                ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                if (icon2 != null) {
                    id = R.id.e3;
                    ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
                    if (icon3 != null) {
                        id = R.id.f3;
                        ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
                        if (icon4 != null) {
                            id = R.id.y7;
                            RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
                            if (itemLayout != null) {
                                id = R.id.la;
                                RecyclerView childList = ViewBindings.findChildViewById(rootView, id);
                                if (childList != null) {
                                    id = R.id.Sb;
                                    CustomTextView nameText = ViewBindings.findChildViewById(rootView, id);
                                    if (nameText != null) {
                                        id = R.id.Wb;
                                        CustomTextView statusText = ViewBindings.findChildViewById(rootView, id);
                                        if (statusText != null) {
                                            id = R.id.jd;
                                            CustomTextView countText = ViewBindings.findChildViewById(rootView, id);
                                            if (countText != null) {
                                                id = R.id.kd;
                                                CustomTextView timeText = ViewBindings.findChildViewById(rootView, id);
                                                if (timeText != null) {
                                                    // The root is cast to LinearLayout only here, after
                                                    // all lookups, so a different root type gives
                                                    // ClassCastException rather than the missing-view
                                                    // exception.
                                                    return new DashboardRoomsChildItemBinding((LinearLayout) rootView, countText, icon1, icon2, icon3, icon4, childList, itemLayout, nameText, statusText, timeText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after some lookup returned null.
            break missingId;
        }
        // For example, if the four icons and R.id.y7 are found but R.id.la is missing, id is
        // R.id.la, and its full resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
