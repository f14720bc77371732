/*
 * Binds a button row with an OK and a Cancel button under a LinearLayout root. bind looks up the
 * two buttons in order and throws naming the first missing id. Every other field is an alias:
 * layout and actionsLayout are the root itself, sendButton and btnPrimary are the OK button, and
 * btnSecondary is the Cancel button.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;

public final class OkCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton okButton;

  /**
   * The root view itself, not a child looked up by id; actionsLayout refers to it too.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * Same object as okButton, as is btnPrimary; a listener set through any of the three names
   * replaces one set through another.
   */
  @NonNull
  public final CustomButton sendButton;

  @NonNull
  public final CustomButton btnPrimary;

  /**
   * Same object as cancelButton.
   */
  @NonNull
  public final CustomButton btnSecondary;

  private OkCancelBinding(@NonNull LinearLayout rootView, @NonNull CustomButton okButton,
      @NonNull LinearLayout layout, @NonNull CustomButton cancelButton,
      @NonNull LinearLayout actionsLayout,
      @NonNull CustomButton sendButton,
      @NonNull CustomButton btnPrimary,
      @NonNull CustomButton btnSecondary) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.layout = layout;
    this.cancelButton = cancelButton;
    this.actionsLayout = actionsLayout;
    this.sendButton = sendButton;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OkCancelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ok_button;
      CustomButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a LinearLayout throws a ClassCastException
      // after the OK button is found but before the Cancel button is checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      LinearLayout actionsLayout = (LinearLayout) rootView;
      CustomButton sendButton = okButton;
      CustomButton btnPrimary = okButton;
      CustomButton btnSecondary = cancelButton;

      // Only the two buttons were looked up; every other argument is the root or one of those
      // buttons.
      return new OkCancelBinding((LinearLayout) rootView, okButton, layout, cancelButton, actionsLayout, sendButton, btnPrimary,
          btnSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
