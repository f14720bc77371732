/*
 * Binds the QR scanning layout, whose single required child is a CameraX PreviewView under a
 * ConstraintLayout root. inflate creates the root and calls bind, or bind is called on an existing
 * root. viewFinder is the same preview object as previewView.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;

public final class QrScanNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView previewView;

  /**
   * Same object as previewView, so attaching a camera surface through either name drives one
   * preview.
   */
  @NonNull
  public final PreviewView viewFinder;

  private QrScanNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView previewView,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScanNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScanNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done afterwards by addView, which requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.qr_scan_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScanNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      PreviewView viewFinder = previewView;

      // Reached only when preview_view was found; the cast requires a ConstraintLayout root.
      return new QrScanNewBinding((ConstraintLayout) rootView, previewView, viewFinder);
    }
    // The only id that can be missing here is preview_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
