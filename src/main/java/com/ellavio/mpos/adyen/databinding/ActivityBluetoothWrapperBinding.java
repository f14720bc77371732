/*
 * Binds a LinearLayout-rooted layout, inflated from R.layout.d, to a RecyclerView child and an
 * included toolbar wrapped by ToolbarProfileBinding. bind checks Q, then Qa, and throws a
 * NullPointerException naming the first missing id. Some fields share objects: rootLayout is the
 * root itself, and deviceList is the same RecyclerView as recyclerView.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;

public final class ActivityBluetoothWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ToolbarProfileBinding toolbar;

  @NonNull
  public final RecyclerView deviceList;

  private ActivityBluetoothWrapperBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rootLayout, @NonNull ToolbarProfileBinding toolbar,
      @NonNull RecyclerView deviceList) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.deviceList = deviceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than the parent. addView then attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothWrapperBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.Q;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast here, between the two lookups. A root that is not a LinearLayout
      // therefore throws ClassCastException even when Qa is missing, though a missing Q is still
      // reported first.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.Qa;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarProfileBinding toolbarBinding = ToolbarProfileBinding.bind(toolbar);

      // Other names the callers use for views already found above.
      RecyclerView deviceList = recyclerView;

      // rootLayout is passed twice: once as the private root returned by getRoot and once as the
      // public rootLayout field.
      return new ActivityBluetoothWrapperBinding(rootLayout, recyclerView, rootLayout, toolbarBinding, deviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
