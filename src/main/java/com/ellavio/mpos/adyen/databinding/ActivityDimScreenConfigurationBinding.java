/*
 * Binds the activity_dim_screen_configuration layout, rooted in a ConstraintLayout, to typed
 * fields. inflate builds the tree and bind looks up the recyclerview child and the toolbar child,
 * failing with a NullPointerException that names the first missing id. The recyclerView field is
 * the same object as recyclerview under a second name.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;

public final class ActivityDimScreenConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityDimScreenConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull ToolbarnewBinding toolbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDimScreenConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDimScreenConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent, which bind needs; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dim_screen_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDimScreenConfigurationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Looked up by id recyclerview; the later recyclerView is this same object, not a second
      // lookup.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar child itself is found here; the views inside it are left to
      // ToolbarnewBinding.bind.
      ToolbarnewBinding toolbarBinding = ToolbarnewBinding.bind(toolbar);

      // Other names the callers use for views already found above.
      RecyclerView recyclerView = recyclerview;

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ActivityDimScreenConfigurationBinding((ConstraintLayout) rootView, recyclerview,
          toolbarBinding, recyclerView);
    }
    // Reached only by a break, with id still naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
