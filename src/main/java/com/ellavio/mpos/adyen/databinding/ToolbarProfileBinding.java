package com.ellavio.mpos.adyen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.CircularImageView;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * The root is the Toolbar itself, so toolbar and getRoot() return the same object. Only bind is
 * offered.
 */
public final class ToolbarProfileBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView textView1;

  @NonNull
  public final CustomTextView textView2;

  private ToolbarProfileBinding(@NonNull Toolbar rootView, @NonNull CircularImageView avatarImage,
      @NonNull Toolbar toolbar, @NonNull CustomTextView textView1,
      @NonNull CustomTextView textView2) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.toolbar = toolbar;
    this.textView1 = textView1;
    this.textView2 = textView2;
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

      // The cast comes after the avatar check, so a missing avatar is reported by id before a
      // wrong root type can throw ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      // toolbar_text_1 is the same id ToolbarnewBinding uses for its first text view.
      id = R.id.toolbar_text_1;
      CustomTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.profile_toolbar_text_2;
      CustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ToolbarProfileBinding((Toolbar) rootView, avatarImage, toolbar, textView1,
          textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
