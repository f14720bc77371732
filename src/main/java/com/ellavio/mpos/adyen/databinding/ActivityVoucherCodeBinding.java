/*
 * Binds a layout that combines a CameraX PreviewView, a code entry field, a RecyclerView, a radio
 * group, panels and sections, and two included layouts (OK/cancel buttons and a toolbar) into
 * typed fields. inflate builds the tree and hands it to bind. bind looks up seventeen IDs in a
 * fixed order and either constructs the binding or throws naming the first ID it could not find.
 * The last six fields are second names for views bound earlier, so each pair refers to one view
 * object.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Instances come only from bind, so every field is non-null and fixed for the life of the binding.
 */
public final class ActivityVoucherCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The binding only holds this view; nothing here starts a camera or attaches a preview.
     */
    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final RelativeLayout panel1;

    @NonNull
    public final RelativeLayout panel2;

    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final CustomEditText codeInput;

    @NonNull
    public final RecyclerView voucherList;

    /**
     * The nested binding for the included button layout, built from the view under R.id.h0.
     */
    @NonNull
    public final OkCancelBinding okCancelButtons;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final LinearLayout section1;

    @NonNull
    public final LinearLayout section2;

    @NonNull
    public final LinearLayout section3;

    @NonNull
    public final ToolbarnewBinding toolbar;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomTextView hintText;

    /**
     * The same ImageView object as icon1; bind assigns it from that lookup.
     */
    @NonNull
    public final ImageView validateIcon;

    /**
     * The same ImageView object as icon2.
     */
    @NonNull
    public final ImageView clearIcon;

    /**
     * The same RelativeLayout object as panel1.
     */
    @NonNull
    public final RelativeLayout scanPanel;

    /**
     * The same RelativeLayout object as panel2.
     */
    @NonNull
    public final RelativeLayout codeEntryPanel;

    /**
     * The same LinearLayout object as section1; section3 has no second name.
     */
    @NonNull
    public final LinearLayout cameraSection;

    /**
     * The same LinearLayout object as section2.
     */
    @NonNull
    public final LinearLayout codeEntrySection;

    /**
     * Takes twenty-four views, six of which are repeats of earlier arguments; it stores them
     * without checks because bind has already verified each lookup.
     */
    private ActivityVoucherCodeBinding(@NonNull LinearLayout rootView,
            @NonNull PreviewView cameraPreview,
            @NonNull ImageView icon1,
            @NonNull ImageView icon2,
            @NonNull RelativeLayout panel1,
            @NonNull RelativeLayout panel2,
            @NonNull RadioGroup optionGroup,
            @NonNull CustomEditText codeInput,
            @NonNull RecyclerView voucherList,
            @NonNull OkCancelBinding okCancelButtons,
            @NonNull View divider1,
            @NonNull View divider2,
            @NonNull LinearLayout section1,
            @NonNull LinearLayout section2,
            @NonNull LinearLayout section3,
            @NonNull ToolbarnewBinding toolbar,
            @NonNull CustomTextView titleText,
            @NonNull CustomTextView hintText,
            @NonNull ImageView validateIcon,
            @NonNull ImageView clearIcon,
            @NonNull RelativeLayout scanPanel,
            @NonNull RelativeLayout codeEntryPanel,
            @NonNull LinearLayout cameraSection,
            @NonNull LinearLayout codeEntrySection) {
        this.rootView = rootView;
        this.cameraPreview = cameraPreview;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.optionGroup = optionGroup;
        this.codeInput = codeInput;
        this.voucherList = voucherList;
        this.okCancelButtons = okCancelButtons;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.hintText = hintText;
        this.validateIcon = validateIcon;
        this.clearIcon = clearIcon;
        this.scanPanel = scanPanel;
        this.codeEntryPanel = codeEntryPanel;
        this.cameraSection = cameraSection;
        this.codeEntrySection = codeEntrySection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVoucherCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVoucherCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is only used for layout params; attaching is left to the explicit addView
        // below, which throws NullPointerException when parent is null and attachToParent is true.
        View root = inflater.inflate(R.layout.K, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout missing any required ID fails here, right after inflation.
        return bind(root);
    }

    @NonNull
    public static ActivityVoucherCodeBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a null result it names the view that was missing.
        int id;
        // A full chain of successful lookups returns from inside; any null drops out to the break
        // and then the throw.
        missingId: {
            id = R.id.h0;
            View buttonView = ViewBindings.findChildViewById(rootView, id);
            if (buttonView != null) {
                // The button include is the first thing checked, so a layout without it fails
                // before any other view is looked up; its own binding is built immediately.
                OkCancelBinding okCancelButtons = OkCancelBinding.bind(buttonView);

                id = R.id.y1;
                CustomEditText codeInput = ViewBindings.findChildViewById(rootView, id);
                if (codeInput != null) {
                    id = R.id.k2;
                    // Like every lookup here, this searches below rootView by ID; the generic call
                    // infers the target type from the assignment, so a view of another type throws
                    // ClassCastException rather than returning null.
                    PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
                    if (cameraPreview != null) {
                        id = R.id.H2;
                        ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
                        if (icon1 != null) {
                            id = R.id.S2;
                            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                            if (icon2 != null) {
                                id = R.id.i6;
                                LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
                                if (section1 != null) {
                                    id = R.id.l6;
                                    LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);
                                    if (section2 != null) {
                                        id = R.id.m6;
                                        LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
                                        if (section3 != null) {
                                            id = R.id.T8;
                                            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
                                            if (optionGroup != null) {
                                                id = R.id.d9;
                                                RelativeLayout panel1 = ViewBindings.findChildViewById(rootView, id);
                                                if (panel1 != null) {
                                                    id = R.id.t9;
                                                    RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
                                                    if (panel2 != null) {
                                                        id = R.id.na;
                                                        RecyclerView voucherList = ViewBindings.findChildViewById(rootView, id);
                                                        if (voucherList != null) {
                                                            id = R.id.Qa;
                                                            View toolbarView = ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbarView != null) {
                                                                // The toolbar's nested binding is created as soon as
                                                                // its include is found, before the text and divider
                                                                // lookups.
                                                                ToolbarnewBinding toolbar = ToolbarnewBinding.bind(toolbarView);

                                                                id = R.id.Ta;
                                                                CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                if (titleText != null) {
                                                                    id = R.id.bb;
                                                                    CustomTextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (hintText != null) {
                                                                        id = R.id.Te;
                                                                        View divider1 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (divider1 != null) {
                                                                            id = R.id.Ve;
                                                                            View divider2 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (divider2 != null) {
                                                                                // Other names the callers use for views already found above.
                                                                                ImageView validateIcon = icon1;
                                                                                ImageView clearIcon = icon2;
                                                                                RelativeLayout scanPanel = panel1;
                                                                                RelativeLayout codeEntryPanel = panel2;
                                                                                LinearLayout cameraSection = section1;
                                                                                LinearLayout codeEntrySection = section2;

                                                                                // The argument order must match the constructor
                                                                                // exactly; several arguments share a type, so a swap
                                                                                // would still compile but bind the wrong view. The
                                                                                // root cast throws ClassCastException if the root is
                                                                                // not a LinearLayout, and only after all seventeen
                                                                                // lookups have passed.
                                                                                return new ActivityVoucherCodeBinding((LinearLayout) rootView, cameraPreview, icon1, icon2, panel1, panel2, optionGroup, codeInput, voucherList, okCancelButtons, divider1, divider2, section1, section2, section3, toolbar, titleText, hintText,
                                                                                    validateIcon,
                                                                                    clearIcon,
                                                                                    scanPanel,
                                                                                    codeEntryPanel,
                                                                                    cameraSection,
                                                                                    codeEntrySection);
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
                    }
                }
            }
            // Reached only when some lookup returned null.
            break missingId;
        }
        // For example, if the lookups succeed up to R.id.Te but R.id.Ve returns null, id is
        // R.id.Ve, and the message shows its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
