/*
 * Binds a toolbar layout whose root is a Toolbar, with two text views and a title container. bind
 * casts the root, then checks three ids in order and throws naming the first missing one. Many
 * fields are aliases: toolbar, actionToolbar and toolbarView are the root. titleText,
 * toolbarTitle, titleView, tvTitle and title are textView1. backButton, closeButton, cancelButton,
 * ivBack and backText are textView2.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

public final class ToolbarnewBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * The root itself, as are actionToolbar and toolbarView.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView textView1;

  @NonNull
  public final CustomTextView textView2;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Same object as textView1, as are toolbarTitle, titleView, tvTitle and title.
   */
  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final CustomTextView titleView;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView title;

  /**
   * Same object as textView2, as are closeButton, cancelButton, ivBack and backText; listeners set
   * through different names replace each other on that one view.
   */
  @NonNull
  public final CustomTextView backButton;

  @NonNull
  public final CustomTextView closeButton;

  @NonNull
  public final CustomTextView cancelButton;

  @NonNull
  public final CustomTextView ivBack;

  @NonNull
  public final CustomTextView backText;

  @NonNull
  public final Toolbar actionToolbar;

  @NonNull
  public final Toolbar toolbarView;

  private ToolbarnewBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull CustomTextView textView1, @NonNull CustomTextView textView2,
      @NonNull RelativeLayout titleLayout,
      @NonNull CustomTextView titleText,
      @NonNull CustomTextView toolbarTitle,
      @NonNull CustomTextView titleView,
      @NonNull CustomTextView tvTitle,
      @NonNull CustomTextView title,
      @NonNull CustomTextView backButton,
      @NonNull CustomTextView closeButton,
      @NonNull CustomTextView cancelButton,
      @NonNull CustomTextView ivBack,
      @NonNull CustomTextView backText,
      @NonNull Toolbar actionToolbar,
      @NonNull Toolbar toolbarView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.toolbarTitle = toolbarTitle;
    this.titleView = titleView;
    this.tvTitle = tvTitle;
    this.title = title;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.cancelButton = cancelButton;
    this.ivBack = ivBack;
    this.backText = backText;
    this.actionToolbar = actionToolbar;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarnewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a Toolbar throws a ClassCastException before
      // any id is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_text_1;
      CustomTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.toolbarnew_text_2;
      CustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The third and last required id; a missing title layout is reported only after both text
      // views were found.
      id = R.id.toolbar_title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      CustomTextView titleText = textView1;
      CustomTextView toolbarTitle = textView1;
      CustomTextView titleView = textView1;
      CustomTextView tvTitle = textView1;
      CustomTextView title = textView1;
      CustomTextView backButton = textView2;
      CustomTextView closeButton = textView2;
      CustomTextView cancelButton = textView2;
      CustomTextView ivBack = textView2;
      CustomTextView backText = textView2;

      Toolbar actionToolbar = (Toolbar) rootView;

      Toolbar toolbarView = (Toolbar) rootView;

      // Only textView1, textView2 and titleLayout were looked up; every other argument repeats one
      // of them or the root.
      return new ToolbarnewBinding((Toolbar) rootView, toolbar, textView1, textView2, titleLayout, titleText, toolbarTitle,
          titleView, tvTitle, title, backButton, closeButton, cancelButton, ivBack, backText,
          actionToolbar, toolbarView);
    }
    // id is one of toolbar_text_1, toolbarnew_text_2 or toolbar_title_layout, whichever lookup
    // broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
