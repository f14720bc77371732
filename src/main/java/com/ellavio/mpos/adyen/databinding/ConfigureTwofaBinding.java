/*
 * Binds a ScrollView-rooted layout to typed fields: image views, a button, a frame around a square
 * image, a button row, three text views and an included toolbar. inflate creates the tree and
 * passes it to bind. bind finds ten IDs in a fixed order, throws naming the first missing one, and
 * otherwise constructs the binding. btnNext and btnCopyAuthCode are second names for actionButton
 * and iconView2, so each pair is one view.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.SquareHeightImageView;

/**
 * Every field is final and non-null once built, since only bind reaches the private constructor.
 */
public final class ConfigureTwofaBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatImageView iconView1;

    @NonNull
    public final CustomButton actionButton;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final SquareHeightImageView qrImage;

    @NonNull
    public final AppCompatImageView iconView2;

    @NonNull
    public final LinearLayoutCompat buttonLayout;

    /**
     * The nested binding for the included toolbar, found under R.id.z7 rather than the ID the
     * other toolbars here use.
     */
    @NonNull
    public final LayoutNewToolbarBinding toolbar;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomTextView subtitleText;

    @NonNull
    public final CustomTextView bodyText;

    /**
     * The same CustomButton object as actionButton.
     */
    @NonNull
    public final CustomButton btnNext;

    /**
     * The same AppCompatImageView object as iconView2.
     */
    @NonNull
    public final AppCompatImageView btnCopyAuthCode;

    /**
     * Stores the thirteen references as given; the two trailing ones repeat earlier arguments.
     */
    private ConfigureTwofaBinding(@NonNull ScrollView rootView,
            @NonNull AppCompatImageView iconView1,
            @NonNull CustomButton actionButton,
            @NonNull FrameLayout imageContainer,
            @NonNull SquareHeightImageView qrImage,
            @NonNull AppCompatImageView iconView2,
            @NonNull LinearLayoutCompat buttonLayout,
            @NonNull LayoutNewToolbarBinding toolbar,
            @NonNull CustomTextView titleText,
            @NonNull CustomTextView subtitleText,
            @NonNull CustomTextView bodyText,
            @NonNull CustomButton btnNext,
            @NonNull AppCompatImageView btnCopyAuthCode) {
        this.rootView = rootView;
        this.iconView1 = iconView1;
        this.actionButton = actionButton;
        this.imageContainer = imageContainer;
        this.qrImage = qrImage;
        this.iconView2 = iconView2;
        this.buttonLayout = buttonLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.btnNext = btnNext;
        this.btnCopyAuthCode = btnCopyAuthCode;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigureTwofaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigureTwofaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; when attachToParent is true, addView attaches
        // the root and needs parent to be non-null.
        View root = inflater.inflate(R.layout.M, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigureTwofaBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the throw can report which ID was missing.
        int id;
        // A full chain of successful lookups returns from within; the first null skips to the
        // break and then the throw.
        missingId: {
            id = R.id.c0;
            AppCompatImageView iconView1 = ViewBindings.findChildViewById(rootView, id);
            if (iconView1 != null) {
                id = R.id.l0;
                CustomButton actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = R.id.j2;
                    FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
                    if (imageContainer != null) {
                        id = R.id.B3;
                        SquareHeightImageView qrImage = ViewBindings.findChildViewById(rootView, id);
                        if (qrImage != null) {
                            id = R.id.D3;
                            AppCompatImageView iconView2 = ViewBindings.findChildViewById(rootView, id);
                            if (iconView2 != null) {
                                id = R.id.c6;
                                LinearLayoutCompat buttonLayout = ViewBindings.findChildViewById(rootView, id);
                                if (buttonLayout != null) {
                                    id = R.id.z7;
                                    View toolbarView = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbarView != null) {
                                        // The toolbar include is bound by its own class as soon as
                                        // it is found, before the three text views are looked up.
                                        LayoutNewToolbarBinding toolbar = LayoutNewToolbarBinding.bind(toolbarView);
                                        id = R.id.Sa;
                                        CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                        if (titleText != null) {
                                            id = R.id.Xa;
                                            CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                            if (subtitleText != null) {
                                                id = R.id.kb;
                                                CustomTextView bodyText = ViewBindings.findChildViewById(rootView, id);
                                                if (bodyText != null) {
                                                    // Other names the callers use for views already found above.
                                                    CustomButton btnNext = actionButton;
                                                    AppCompatImageView btnCopyAuthCode = iconView2;

                                                    // The root is cast to ScrollView only here, after
                                                    // all ten lookups, so a root of another type throws
                                                    // ClassCastException instead of the missing-view
                                                    // exception.
                                                    return new ConfigureTwofaBinding((ScrollView) rootView, iconView1, actionButton, imageContainer, qrImage, iconView2, buttonLayout, toolbar, titleText, subtitleText, bodyText,
                                                        btnNext, btnCopyAuthCode);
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
            // Only a failed lookup leads here.
            break missingId;
        }
        // For example, if R.id.c0 and l0 resolve but R.id.j2 does not, id is R.id.j2, and the
        // message gives its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
