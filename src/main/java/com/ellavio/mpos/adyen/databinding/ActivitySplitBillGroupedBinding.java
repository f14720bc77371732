/*
 * Holds typed references to the views of one inflated layout, so an activity can reach them
 * without doing its own lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each required child by ID in a fixed order, stops at the first one that is
 * absent, and otherwise builds the instance through the private constructor. Several public fields
 * are second names for views already bound: tabs and pager repeat the two pagers, the caption,
 * amount and proceed fields repeat the text and pay views, and groupLayout is the root itself.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.RippleView;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Fields are final and set once, so an instance reflects only the tree it was bound from;
 * rebinding means calling bind or inflate again.
 */
public final class ActivitySplitBillGroupedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView amountText;

    @NonNull
    public final CustomTextView balanceText;

    @NonNull
    public final CustomTextView subtitleText;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomTextView totalText;

    @NonNull
    public final View divider;

    /**
     * The same ViewPager object as the pager field, so changes through either name affect one
     * view.
     */
    @NonNull
    public final ViewPager groupPager;

    /**
     * Not looked up by ID: bind fills it with the root LinearLayout, the same object getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout groupLayout;

    @NonNull
    public final ViewPager itemPager;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RippleView payButton;

    @NonNull
    public final ToolbarProfileBinding toolbar;

    /**
     * The same ViewPager object as itemPager; bind assigns it from that lookup rather than finding
     * a separate view.
     */
    @NonNull
    public final ViewPager tabs;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final CustomTextView selectedCaption;

    @NonNull
    public final CustomTextView totalCaption;

    @NonNull
    public final CustomTextView selectedAmountText;

    @NonNull
    public final CustomTextView totalAmountText;

    @NonNull
    public final CustomTextView proceedButtonText;

    @NonNull
    public final RippleView proceedButton;

    /**
     * Private, and in this class only bind calls it, so every instance has had all its required
     * views found non-null; the arguments are stored without further checks.
     */
    private ActivitySplitBillGroupedBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView amountText,
            @NonNull CustomTextView balanceText,
            @NonNull CustomTextView subtitleText,
            @NonNull CustomTextView titleText,
            @NonNull CustomTextView totalText,
            @NonNull View divider,
            @NonNull ViewPager groupPager,
            @NonNull LinearLayout groupLayout,
            @NonNull ViewPager itemPager,
            @NonNull LinearLayout contentLayout,
            @NonNull RippleView payButton,
            @NonNull ToolbarProfileBinding toolbar,
            @NonNull ViewPager tabs,
            @NonNull ViewPager pager,
            @NonNull CustomTextView selectedCaption,
            @NonNull CustomTextView totalCaption,
            @NonNull CustomTextView selectedAmountText,
            @NonNull CustomTextView totalAmountText,
            @NonNull CustomTextView proceedButtonText,
            @NonNull RippleView proceedButton) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.totalText = totalText;
        this.divider = divider;
        this.groupPager = groupPager;
        this.groupLayout = groupLayout;
        this.itemPager = itemPager;
        this.contentLayout = contentLayout;
        this.payButton = payButton;
        this.toolbar = toolbar;
        this.tabs = tabs;
        this.pager = pager;
        this.selectedCaption = selectedCaption;
        this.totalCaption = totalCaption;
        this.selectedAmountText = selectedAmountText;
        this.totalAmountText = totalAmountText;
        this.proceedButtonText = proceedButtonText;
        this.proceedButton = proceedButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The outermost view of the layout, which a caller attaches or sets as content; the child
        // fields all live beneath it.
        return rootView;
    }

    @NonNull
    public static ActivitySplitBillGroupedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached; the
        // caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplitBillGroupedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, while
        // attaching is left to the explicit addView below. When attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.I, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding right after inflation means a layout lacking a required ID fails here, before
        // any caller touches a field.
        return bind(root);
    }

    @NonNull
    public static ActivitySplitBillGroupedBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a failed lookup it still holds the ID
        // that was not found, for the message thrown at the end.
        int id;
        // Success returns from inside the deepest check; any null lookup leaves the nesting,
        // reaches the break, and falls through to the throw.
        missingId: {
            id = R.id.z5;
            CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.N5;
                CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = R.id.j6;
                    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                    // This is rootView cast once more; it becomes groupLayout. A root that is not
                    // a LinearLayout throws ClassCastException here, but only after the first
                    // three lookups have passed.
                    LinearLayout root = (LinearLayout) rootView;
                    id = R.id.Q9;
                    RippleView payButton = ViewBindings.findChildViewById(rootView, id);
                    if (payButton != null) {
                        id = R.id.Qa;
                        View toolbarView = ViewBindings.findChildViewById(rootView, id);
                        if (toolbarView != null) {
                            // The included view is handed to its own binding class before the
                            // remaining lookups run.
                            ToolbarProfileBinding toolbar = ToolbarProfileBinding.bind(toolbarView);
                            id = R.id.ie;
                            CustomTextView amountText = ViewBindings.findChildViewById(rootView, id);
                            if (amountText != null) {
                                id = R.id.je;
                                CustomTextView totalText = ViewBindings.findChildViewById(rootView, id);
                                if (totalText != null) {
                                    id = R.id.ke;
                                    CustomTextView balanceText = ViewBindings.findChildViewById(rootView, id);
                                    if (balanceText != null) {
                                        id = R.id.Se;
                                        View divider = ViewBindings.findChildViewById(rootView, id);
                                        if (divider != null) {
                                            id = R.id.af;
                                            ViewPager groupPager = ViewBindings.findChildViewById(rootView, id);
                                            if (groupPager != null) {
                                                id = R.id.bf;
                                                ViewPager itemPager = ViewBindings.findChildViewById(rootView, id);
                                                if (itemPager != null) {
                                                    // Other names the callers use for views already found above.
                                                    ViewPager tabs = itemPager;
                                                    ViewPager pager = groupPager;
                                                    CustomTextView selectedCaption = titleText;
                                                    CustomTextView totalCaption = subtitleText;
                                                    CustomTextView selectedAmountText = amountText;
                                                    CustomTextView totalAmountText = totalText;
                                                    CustomTextView proceedButtonText = balanceText;
                                                    RippleView proceedButton = payButton;

                                                    // Arguments must follow the constructor's parameter
                                                    // order exactly; many share a type, so a swap would
                                                    // compile and quietly bind the wrong view.
                                                    return new ActivitySplitBillGroupedBinding((LinearLayout) rootView, amountText, balanceText, subtitleText, titleText, totalText, divider, groupPager, root, itemPager, contentLayout, payButton, toolbar,
                                                        tabs, pager, selectedCaption,
                                                        totalCaption, selectedAmountText,
                                                        totalAmountText, proceedButtonText,
                                                        proceedButton);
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
            }
            // Reached only when one of the lookups above returned null.
            break missingId;
        }
        // For example, if the title is found but the subtitle lookup returns null, id is still
        // R.id.N5, and the message carries that resource's full name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
