/*
 * Binds the views of the config layout to typed public fields, including a nested binding for the
 * toolbar. inflate creates the layout and hands its root to bind. bind resolves each id in order,
 * wraps the toolbar view in its own binding and passes everything to the private constructor. The
 * root is exposed twice, through getRoot and through the rootLayout field, and both refer to the
 * same LinearLayout.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton firstButton;

  @NonNull
  public final CustomButton secondButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomEditText firstEditText;

  @NonNull
  public final CustomEditText secondEditText;

  @NonNull
  public final CustomEditText thirdEditText;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Holds the binding that ToolbarBinding.bind built from the view with id toolbar, not that view
   * itself.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Receives rootLayout as both rootView and rootLayout, so those two parameters are the same
   * object.
   */
  private ActivityConfigBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton firstButton, @NonNull CustomButton secondButton,
      @NonNull CardView cardView, @NonNull CustomEditText firstEditText,
      @NonNull CustomEditText secondEditText, @NonNull CustomEditText thirdEditText,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayout rootLayout,
      @NonNull ToolbarBinding toolbarBinding, @NonNull CustomTextView titleText,
      @NonNull AppCompatTextView labelText,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.cardView = cardView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.toolbarBinding = toolbarBinding;
    this.titleText = titleText;
    this.labelText = labelText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false whatever attachToParent says, so the returned root is the
    // layout's own LinearLayout, with layout params built from parent. Attaching happens by hand
    // below, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // Any missing view breaks out of this labeled block to the exception after it. The constructor
    // call at the end of the block runs only when every lookup has succeeded.
    missingId: {
      id = R.id.connect_button;
      CustomButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      CustomButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The view with id scan_qr_button is stored as a CardView. If the layout element under this
      // id is another type, the assignment throws ClassCastException instead of returning null.
      id = R.id.scan_qr_button;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.password_field;
      CustomEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.shop_id_field;
      CustomEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.config_third_edit_text;
      CustomEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.config_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast runs before the toolbar lookup. A root that is not a LinearLayout therefore fails
      // here with ClassCastException, even when a later id is also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs only once the toolbar view has been found. The result of ToolbarBinding.bind is kept
      // instead of the raw view.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

      id = R.id.config_title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.config_label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ActivityConfigBinding(rootLayout, firstButton, secondButton, cardView,
          firstEditText, secondEditText, thirdEditText, imageView, rootLayout, toolbarBinding,
          titleText, labelText, contentLayout);
    }
    // id holds the id that failed. For example, if config_label_text is absent, the nine lookups
    // before it succeeded and the message names config_label_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
