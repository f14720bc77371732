/*
 * Wraps an inflated layout whose root is a RelativeLayout and exposes its required child views as
 * final fields, so callers reach them without repeated id lookups. inflate builds the view tree
 * from R.layout.b and passes its root to bind. bind looks up eight children by id, throws a
 * NullPointerException naming the first id it cannot find, and otherwise calls the private
 * constructor. Seven of the fifteen public fields are second names for views that another field
 * already holds, so both names always refer to the same object.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.RippleImageView;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it from the view it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton firstImageButton;

  @NonNull
  public final ImageButton secondImageButton;

  @NonNull
  public final ImageButton thirdImageButton;

  @NonNull
  public final CustomTextView thirdTextView;

  @NonNull
  public final CustomTextView secondTextView;

  @NonNull
  public final RippleImageView rippleImageView;

  @NonNull
  public final CustomTextView fourthTextView;

  @NonNull
  public final CustomTextView firstTextView;

  /**
   * Same object as firstImageButton. bind passes one reference to both fields, as it does for each
   * of the seven fields from here through thirdText, so a change made through either name shows
   * through the other.
   */
  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final ImageButton thirdButton;

  @NonNull
  public final RippleImageView logoView;

  @NonNull
  public final CustomTextView firstText;

  @NonNull
  public final CustomTextView secondText;

  @NonNull
  public final CustomTextView thirdText;

  /**
   * Private, so instances come only from bind, which has checked every view for null before this
   * runs.
   */
  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton firstImageButton,
      @NonNull ImageButton secondImageButton, @NonNull ImageButton thirdImageButton,
      @NonNull RippleImageView rippleImageView, @NonNull CustomTextView firstTextView,
      @NonNull CustomTextView secondTextView, @NonNull CustomTextView thirdTextView,
      @NonNull CustomTextView fourthTextView,
      @NonNull ImageButton firstButton,
      @NonNull ImageButton secondButton,
      @NonNull ImageButton thirdButton,
      @NonNull RippleImageView logoView,
      @NonNull CustomTextView firstText,
      @NonNull CustomTextView secondText,
      @NonNull CustomTextView thirdText) {
    this.rootView = rootView;
    this.firstImageButton = firstImageButton;
    this.secondImageButton = secondImageButton;
    this.thirdImageButton = thirdImageButton;
    this.rippleImageView = rippleImageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.logoView = logoView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs, while the parent is still used to build the root's layout parameters. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that was not found.
    // For example, if A0 is found but B0 is not, id is R.id.B0 and the exception names that
    // resource.
    missingId: {
      id = R.id.A0;
      ImageButton firstImageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = R.id.B0;
      ImageButton secondImageButton = ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = R.id.C0;
      ImageButton thirdImageButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageButton == null) {
        break missingId;
      }

      id = R.id.I2;
      RippleImageView rippleImageView = ViewBindings.findChildViewById(rootView, id);
      if (rippleImageView == null) {
        break missingId;
      }

      id = R.id.Pb;
      CustomTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.Gd;
      CustomTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.De;
      CustomTextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.Le;
      CustomTextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      ImageButton firstButton = firstImageButton;
      ImageButton secondButton = secondImageButton;
      ImageButton thirdButton = thirdImageButton;
      RippleImageView logoView = rippleImageView;
      CustomTextView firstText = firstTextView;
      CustomTextView secondText = secondTextView;
      CustomTextView thirdText = thirdTextView;

      // The cast throws ClassCastException if the root is not a RelativeLayout; that can happen
      // only after all eight lookups have succeeded.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, firstImageButton, secondImageButton,
          thirdImageButton, rippleImageView, firstTextView, secondTextView, thirdTextView, fourthTextView,
          firstButton, secondButton, thirdButton, logoView, firstText, secondText, thirdText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
