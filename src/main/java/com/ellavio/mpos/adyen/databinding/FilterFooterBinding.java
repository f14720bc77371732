/*
 * Binds the filter footer layout's two buttons to typed fields: bind looks up each child by id and
 * wraps the root, and it fails at once when the layout lacks one of them.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;

/**
 * The cancel and apply buttons at the foot of the dashboard filter (R.layout.filter_footer).
 */
public final class FilterFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final CustomButton applyButton;

  private FilterFooterBinding(@NonNull LinearLayout rootView, @NonNull CustomButton cancelButton,
      @NonNull CustomButton applyButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before testing, so a break out of this block leaves id on the first view
    // that was not found, and only that name is reported.
    missingId: {
      id = R.id.button_cancel;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.button_apply;
      CustomButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other view type fails this cast.
      return new FilterFooterBinding((LinearLayout) rootView, cancelButton, applyButton);
    }
    // Reached only through a break, and the resource name of the missing id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
