/*
 * Binds a layout whose root is a LinearLayout to typed fields for its required children, including
 * two included sub-layouts wrapped in their own binding classes. inflate builds the tree from
 * R.layout.c and passes its root to bind. bind looks up eleven children by id in a fixed order,
 * throws a NullPointerException naming the first id it cannot find, and otherwise constructs the
 * binding. The views found under e6 and Qa are handed to OkCancelBinding.bind and
 * ToolbarnewBinding.bind right after their own lookup, before later ids are searched. Nine more
 * public fields are second names for objects that another field already holds.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityArticleBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton customButton;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  /**
   * Binding built by OkCancelBinding.bind from the view under id e6; orderActions holds the same
   * object.
   */
  @NonNull
  public final OkCancelBinding okCancel;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding built by ToolbarnewBinding.bind from the view under id Qa; toolbarLayout holds the
   * same object.
   */
  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final CustomTextView textView;

  /**
   * From here on each field aliases one declared above: barcodeInput is editText, the scan button
   * field is customButton, searchButton is firstImageView, clearButton is secondImageView,
   * articlesRecyclerView is recyclerView, emptyView is textView and manualInputLayout is
   * firstLayout. previewView and secondLayout have no second name.
   */
  @NonNull
  public final CustomEditText barcodeInput;

  @NonNull
  public final CustomButton adyenScanButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final RecyclerView articlesRecyclerView;

  @NonNull
  public final CustomTextView emptyView;

  @NonNull
  public final LinearLayout manualInputLayout;

  @NonNull
  public final ToolbarnewBinding toolbarLayout;

  @NonNull
  public final OkCancelBinding orderActions;

  /**
   * Takes each view once under each of its names, twenty parameters plus the root. bind passes the
   * same reference for every alias pair.
   */
  private ActivityArticleBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton customButton, @NonNull CustomEditText editText,
      @NonNull PreviewView previewView, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull OkCancelBinding okCancel,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarnewBinding toolbar,
      @NonNull CustomTextView textView,
      @NonNull CustomEditText barcodeInput,
      @NonNull CustomButton adyenScanButton,
      @NonNull ImageView searchButton,
      @NonNull ImageView clearButton,
      @NonNull RecyclerView articlesRecyclerView,
      @NonNull CustomTextView emptyView,
      @NonNull LinearLayout manualInputLayout,
      @NonNull ToolbarnewBinding toolbarLayout,
      @NonNull OkCancelBinding orderActions) {
    this.rootView = rootView;
    this.customButton = customButton;
    this.editText = editText;
    this.previewView = previewView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.okCancel = okCancel;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.textView = textView;
    this.barcodeInput = barcodeInput;
    this.adyenScanButton = adyenScanButton;
    this.searchButton = searchButton;
    this.clearButton = clearButton;
    this.articlesRecyclerView = articlesRecyclerView;
    this.emptyView = emptyView;
    this.manualInputLayout = manualInputLayout;
    this.toolbarLayout = toolbarLayout;
    this.orderActions = orderActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root itself, which bind expects. The addView call
    // then attaches it only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleBarcodeBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported by name.
    int id;
    // A null result at any step breaks to the throw below with id still naming that step's id. If
    // W, w1 and k2 are found but H2 is not, the message names R.id.H2 and no later id is searched.
    missingId: {
      id = R.id.W;
      CustomButton customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.w1;
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.k2;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.H2;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.S2;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.e6;
      View okCancel = ViewBindings.findChildViewById(rootView, id);
      if (okCancel == null) {
        break missingId;
      }
      // Any exception thrown by OkCancelBinding.bind propagates before i6 and the remaining ids
      // are checked.
      OkCancelBinding okCancelBinding = OkCancelBinding.bind(okCancel);

      id = R.id.i6;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.l6;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.R9;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.Qa;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as for e6: the plain View found under Qa is wrapped by ToolbarnewBinding.bind
      // before ad is searched.
      ToolbarnewBinding toolbarBinding = ToolbarnewBinding.bind(toolbar);

      id = R.id.ad;
      CustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      CustomEditText barcodeInput = editText;
      CustomButton adyenScanButton = customButton;
      ImageView searchButton = firstImageView;
      ImageView clearButton = secondImageView;
      RecyclerView articlesRecyclerView = recyclerView;
      CustomTextView emptyView = textView;
      LinearLayout manualInputLayout = firstLayout;
      ToolbarnewBinding toolbarLayout = toolbarBinding;
      OkCancelBinding orderActions = okCancelBinding;

      // Casting the root throws ClassCastException if it is not a LinearLayout; that can happen
      // only after every child lookup has passed.
      return new ActivityArticleBarcodeBinding((LinearLayout) rootView, customButton, editText,
          previewView, firstImageView, secondImageView, okCancelBinding, firstLayout, secondLayout,
          recyclerView, toolbarBinding, textView, barcodeInput, adyenScanButton, searchButton,
          clearButton, articlesRecyclerView, emptyView, manualInputLayout, toolbarLayout,
          orderActions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
