/*
 * Binds a screen time-out list item with a radio button, a container and one text view under a
 * LinearLayout root. inflate builds the view and hands it to bind. bind checks the three ids in
 * order and either constructs the binding or throws naming the first id not found.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

public final class ItemScreenTimeOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomTextView textView;

  private ItemScreenTimeOutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButton, @NonNull RelativeLayout container,
      @NonNull CustomTextView textView) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.container = container;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenTimeOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is a separate addView step that needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_screen_time_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenTimeOutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Setting id before each search means a break leaves it pointing at the failed lookup; if the
    // radio button is missing, the message names screen_time_out_radio_button and neither later id
    // is checked.
    missingId: {
      id = R.id.screen_time_out_radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.screen_time_out_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.screen_time_out_text;
      CustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // All three views are known to be non-null here; the cast requires the root to be a
      // LinearLayout.
      return new ItemScreenTimeOutBinding((LinearLayout) rootView, radioButton, container,
          textView);
    }
    // Only reached by a break, so id is always one of the three ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
