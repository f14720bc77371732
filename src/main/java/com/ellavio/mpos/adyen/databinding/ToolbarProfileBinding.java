/*
 * Binds a profile toolbar whose root is a Toolbar with an avatar image, two text views, a back
 * text view and a menu image. bind checks five ids in a fixed order, throwing on the first one
 * missing. Between checks it fills alias fields: toolbar, toolbarLayout and toolbarView are the
 * root; toolbarTitle, titleView and titleText are textView1; backLabel is backButton; logoView and
 * homeIcon are the avatar; optionalView is textView2.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.CircularImageView;
import com.ellavio.mpos.utils.CustomTextView;

public final class ToolbarProfileBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final CircularImageView avatarImage;

  /**
   * The root itself, as are toolbarLayout and toolbarView.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView textView1;

  @NonNull
  public final CustomTextView textView2;

  @NonNull
  public final Toolbar toolbarLayout;

  @NonNull
  public final Toolbar toolbarView;

  /**
   * Same object as textView1, as are titleView and titleText, so setting a title through any of
   * them changes one text view.
   */
  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final CustomTextView titleView;

  @NonNull
  public final CustomTextView titleText;

  /**
   * A CustomTextView found at toolbar_back, not an image; backLabel is the same object.
   */
  @NonNull
  public final CustomTextView backButton;

  @NonNull
  public final CustomTextView backLabel;

  /**
   * The only ImageView field, found at toolbar_menu.
   */
  @NonNull
  public final ImageView actionButton;

  /**
   * Same object as avatarImage, as is homeIcon.
   */
  @NonNull
  public final CircularImageView logoView;

  @NonNull
  public final CircularImageView homeIcon;

  /**
   * Same object as textView2.
   */
  @NonNull
  public final CustomTextView optionalView;

  private ToolbarProfileBinding(@NonNull Toolbar rootView, @NonNull CircularImageView avatarImage,
      @NonNull Toolbar toolbar, @NonNull CustomTextView textView1,
      @NonNull CustomTextView textView2,
      @NonNull Toolbar toolbarLayout,
      @NonNull Toolbar toolbarView,
      @NonNull CustomTextView toolbarTitle,
      @NonNull CustomTextView titleView,
      @NonNull CustomTextView titleText,
      @NonNull CustomTextView backButton,
      @NonNull CustomTextView backLabel,
      @NonNull ImageView actionButton,
      @NonNull CircularImageView logoView,
      @NonNull CircularImageView homeIcon,
      @NonNull CustomTextView optionalView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.toolbar = toolbar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.toolbarLayout = toolbarLayout;
    this.toolbarView = toolbarView;
    this.toolbarTitle = toolbarTitle;
    this.titleView = titleView;
    this.titleText = titleText;
    this.backButton = backButton;
    this.backLabel = backLabel;
    this.actionButton = actionButton;
    this.logoView = logoView;
    this.homeIcon = homeIcon;
    this.optionalView = optionalView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.profile_avatar_image;
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The root is cast right after the avatar check, so a root that is not a Toolbar throws a
      // ClassCastException before any text view is looked up.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_text_1;
      CustomTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The check order is profile_avatar_image, toolbar_text_1, profile_toolbar_text_2,
      // toolbar_back, toolbar_menu; for example, with the back view missing, the message names
      // toolbar_back and toolbar_menu is not checked.
      id = R.id.profile_toolbar_text_2;
      CustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      Toolbar toolbarLayout = (Toolbar) rootView;

      Toolbar toolbarView = (Toolbar) rootView;
      CustomTextView toolbarTitle = textView1;
      CustomTextView titleView = textView1;
      CustomTextView titleText = textView1;

      // Aliases created above are just locals; if this lookup fails they are discarded with
      // everything else.
      id = R.id.toolbar_back;
      CustomTextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      CustomTextView backLabel = backButton;

      id = R.id.toolbar_menu;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      CircularImageView logoView = avatarImage;
      CircularImageView homeIcon = avatarImage;
      CustomTextView optionalView = textView2;

      // All five looked-up views are non-null here; the remaining arguments repeat the root or
      // those views.
      return new ToolbarProfileBinding((Toolbar) rootView, avatarImage, toolbar, textView1,
          textView2, toolbarLayout, toolbarView, toolbarTitle, titleView, titleText, backButton,
          backLabel, actionButton, logoView, homeIcon, optionalView);
    }
    // id holds whichever of the five lookups failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
