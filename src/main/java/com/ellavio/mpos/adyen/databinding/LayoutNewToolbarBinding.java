/*
 * Binds a toolbar layout with one image view and one title text view under a LinearLayoutCompat
 * root. It has only bind, so it works on a view that already exists; FragmentValidateTwofaBinding
 * uses it this way on its twofa_toolbar child. The extra fields titleView, titleText and
 * btnNavBack are the same objects as textView and imageView.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

public final class LayoutNewToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final CustomTextView textView;

  /**
   * Same object as textView, as is titleText.
   */
  @NonNull
  public final CustomTextView titleView;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Same object as imageView, so a click listener set through either name lands on the same image.
   */
  @NonNull
  public final AppCompatImageView btnNavBack;

  private LayoutNewToolbarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageView, @NonNull CustomTextView textView,
      @NonNull CustomTextView titleView,
      @NonNull CustomTextView titleText,
      @NonNull AppCompatImageView btnNavBack) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.titleView = titleView;
    this.titleText = titleText;
    this.btnNavBack = btnNavBack;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Throws when new_toolbar_image or new_toolbar_title is missing, checked in that order; callers
   * binding it as a nested part see that exception directly.
   */
  @NonNull
  public static LayoutNewToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.new_toolbar_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.new_toolbar_title;
      CustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      CustomTextView titleView = textView;
      CustomTextView titleText = textView;
      AppCompatImageView btnNavBack = imageView;

      // The root must be a LinearLayoutCompat, otherwise the cast throws after both lookups pass.
      return new LayoutNewToolbarBinding((LinearLayoutCompat) rootView, imageView, textView, titleView, titleText, btnNavBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
