/*
 * Binds a layout to typed fields: four status rows that are looked up, three labels, five color
 * dots, a title and an included toolbar. inflate creates the tree and passes it to bind. bind
 * finds each child by ID in a fixed order, throws with the resource name of the first one missing,
 * and otherwise calls the private constructor. statusLayout5 is not found by ID at all; it is the
 * root LinearLayout itself.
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

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * All fields are final and assigned once by the private constructor, so an instance never changes
 * which views it points to.
 */
public final class ActivityTableStatusColorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout statusLayout1;

    @NonNull
    public final LinearLayout statusLayout2;

    @NonNull
    public final LinearLayout statusLayout3;

    @NonNull
    public final LinearLayout statusLayout4;

    /**
     * The root LinearLayout itself, the same object getRoot returns, not a child found by ID.
     */
    @NonNull
    public final LinearLayout statusLayout5;

    @NonNull
    public final CustomTextView labelText1;

    @NonNull
    public final CustomTextView labelText2;

    @NonNull
    public final CustomTextView labelText3;

    @NonNull
    public final View colorDot1;

    @NonNull
    public final View colorDot2;

    @NonNull
    public final View colorDot3;

    @NonNull
    public final View colorDot4;

    @NonNull
    public final View colorDot5;

    /**
     * The included toolbar's own binding, built from the view found under R.id.Qa.
     */
    @NonNull
    public final ToolbarnewBinding toolbar;

    @NonNull
    public final CustomTextView titleText;

    /**
     * Only bind calls this, so each stored reference has already passed its null check.
     */
    private ActivityTableStatusColorBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout statusLayout1,
            @NonNull LinearLayout statusLayout2,
            @NonNull LinearLayout statusLayout3,
            @NonNull LinearLayout statusLayout4,
            @NonNull LinearLayout statusLayout5,
            @NonNull CustomTextView labelText1,
            @NonNull CustomTextView labelText2,
            @NonNull CustomTextView labelText3,
            @NonNull View colorDot1,
            @NonNull View colorDot2,
            @NonNull View colorDot3,
            @NonNull View colorDot4,
            @NonNull View colorDot5,
            @NonNull ToolbarnewBinding toolbar,
            @NonNull CustomTextView titleText) {
        this.rootView = rootView;
        this.statusLayout1 = statusLayout1;
        this.statusLayout2 = statusLayout2;
        this.statusLayout3 = statusLayout3;
        this.statusLayout4 = statusLayout4;
        this.statusLayout5 = statusLayout5;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.labelText3 = labelText3;
        this.colorDot1 = colorDot1;
        this.colorDot2 = colorDot2;
        this.colorDot3 = colorDot3;
        this.colorDot4 = colorDot4;
        this.colorDot5 = colorDot5;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTableStatusColorBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached with no parent layout params; the caller decides where it
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTableStatusColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater size the root from the
        // parent's params without adding it. The attach, if requested, happens through addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.J, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the fresh root at once surfaces a missing required view at inflation time.
        return bind(root);
    }

    @NonNull
    public static ActivityTableStatusColorBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so when a lookup fails the throw below can name the
        // missing view.
        int id;
        // A null at any step skips the return and exits through the break to the throw.
        missingId: {
            id = R.id.p7;
            LinearLayout statusLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout1 != null) {
                id = R.id.q7;
                LinearLayout statusLayout2 = ViewBindings.findChildViewById(rootView, id);
                if (statusLayout2 != null) {
                    id = R.id.r7;
                    LinearLayout statusLayout3 = ViewBindings.findChildViewById(rootView, id);
                    if (statusLayout3 != null) {
                        id = R.id.t7;
                        LinearLayout statusLayout4 = ViewBindings.findChildViewById(rootView, id);
                        if (statusLayout4 != null) {
                            // A second name for the cast root rather than a looked-up row. A
                            // non-LinearLayout root throws ClassCastException here, after the four
                            // row lookups have succeeded.
                            LinearLayout statusLayout5 = (LinearLayout) rootView;

                            id = R.id.Qa;
                            View toolbarView = ViewBindings.findChildViewById(rootView, id);
                            if (toolbarView != null) {
                                // The toolbar's nested binding is built as soon as its include is
                                // found, before the later labels and dots are looked up.
                                ToolbarnewBinding toolbar = ToolbarnewBinding.bind(toolbarView);
                                id = R.id.Xb;
                                CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.me;
                                    CustomTextView labelText1 = ViewBindings.findChildViewById(rootView, id);
                                    if (labelText1 != null) {
                                        id = R.id.ne;
                                        CustomTextView labelText2 = ViewBindings.findChildViewById(rootView, id);
                                        if (labelText2 != null) {
                                            id = R.id.pe;
                                            CustomTextView labelText3 = ViewBindings.findChildViewById(rootView, id);
                                            if (labelText3 != null) {
                                                id = R.id.Qe;
                                                View colorDot1 = ViewBindings.findChildViewById(rootView, id);
                                                if (colorDot1 != null) {
                                                    id = R.id.cf;
                                                    View colorDot2 = ViewBindings.findChildViewById(rootView, id);
                                                    if (colorDot2 != null) {
                                                        id = R.id.df;
                                                        View colorDot3 = ViewBindings.findChildViewById(rootView, id);
                                                        if (colorDot3 != null) {
                                                            id = R.id.ef;
                                                            View colorDot4 = ViewBindings.findChildViewById(rootView, id);
                                                            if (colorDot4 != null) {
                                                                id = R.id.jf;
                                                                View colorDot5 = ViewBindings.findChildViewById(rootView, id);
                                                                if (colorDot5 != null) {
                                                                    // rootView is cast again here, so the root field and
                                                                    // statusLayout5 end up as the same object.
                                                                    return new ActivityTableStatusColorBinding((LinearLayout) rootView, statusLayout1, statusLayout2, statusLayout3, statusLayout4, statusLayout5, labelText1, labelText2, labelText3, colorDot1, colorDot2, colorDot3, colorDot4, colorDot5, toolbar, titleText);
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
                    }
                }
            }
            // Only a failed lookup gets here; a complete layout returns from inside the nesting.
            break missingId;
        }
        // For example, if R.id.p7, q7 and r7 are found but R.id.t7 is not, id still equals
        // R.id.t7, and the exception names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
