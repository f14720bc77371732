/*
 * Binds the views of a second inflated layout, rooted at a LinearLayout, to typed final fields.
 * inflate builds R.layout.r and hands the new root to bind, which finds each required child by ID
 * and throws on the first one that is absent, naming it. Several public fields are second names
 * for the same views: toolbarLayout is header, the two containers are sectionLayout1 and
 * sectionLayout2, and the nine named text fields map in order onto infoText1 to infoText9.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityExhibitionViewBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a layout with another root type fails with a
   * ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sectionLayout1;

  @NonNull
  public final LinearLayout sectionLayout2;

  /**
   * Together with scrollView, one of the looked-up views that has no second name.
   */
  @NonNull
  public final LinearLayout sectionLayout3;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarnewBinding header;

  @NonNull
  public final CustomTextView infoText1;

  @NonNull
  public final CustomTextView infoText2;

  @NonNull
  public final CustomTextView infoText3;

  @NonNull
  public final CustomTextView infoText4;

  @NonNull
  public final CustomTextView infoText5;

  @NonNull
  public final CustomTextView infoText6;

  @NonNull
  public final CustomTextView infoText7;

  @NonNull
  public final CustomTextView infoText8;

  @NonNull
  public final CustomTextView infoText9;

  /**
   * Same object as header, so both names reach one set of toolbar views.
   */
  @NonNull
  public final ToolbarnewBinding toolbarLayout;

  /**
   * Same view as sectionLayout1, and articlesContainer is sectionLayout2; children added through
   * either name end up in the same layout.
   */
  @NonNull
  public final LinearLayout participantsContainer;

  @NonNull
  public final LinearLayout articlesContainer;

  /**
   * The nine text fields from here to amountText map in order onto infoText1 through infoText9;
   * for example timeText is infoText8.
   */
  @NonNull
  public final CustomTextView expositionNameText;

  @NonNull
  public final CustomTextView exhibitionLabel;

  @NonNull
  public final CustomTextView customerLabel;

  @NonNull
  public final CustomTextView customerNameText;

  @NonNull
  public final CustomTextView dateLabel;

  @NonNull
  public final CustomTextView dateText;

  @NonNull
  public final CustomTextView timeLabel;

  @NonNull
  public final CustomTextView timeText;

  @NonNull
  public final CustomTextView amountText;

  /**
   * Private, so instances come only from bind after every looked-up view has been checked for
   * null; the alias parameters are the same objects as their partners.
   */
  private ActivityExhibitionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sectionLayout1, @NonNull LinearLayout sectionLayout2,
      @NonNull LinearLayout sectionLayout3, @NonNull ScrollView scrollView,
      @NonNull ToolbarnewBinding header, @NonNull CustomTextView infoText1,
      @NonNull CustomTextView infoText2, @NonNull CustomTextView infoText3,
      @NonNull CustomTextView infoText4, @NonNull CustomTextView infoText5,
      @NonNull CustomTextView infoText6, @NonNull CustomTextView infoText7,
      @NonNull CustomTextView infoText8, @NonNull CustomTextView infoText9,
      @NonNull ToolbarnewBinding toolbarLayout,
      @NonNull LinearLayout participantsContainer,
      @NonNull LinearLayout articlesContainer,
      @NonNull CustomTextView expositionNameText,
      @NonNull CustomTextView exhibitionLabel,
      @NonNull CustomTextView customerLabel,
      @NonNull CustomTextView customerNameText,
      @NonNull CustomTextView dateLabel,
      @NonNull CustomTextView dateText,
      @NonNull CustomTextView timeLabel,
      @NonNull CustomTextView timeText,
      @NonNull CustomTextView amountText) {
    this.rootView = rootView;
    this.sectionLayout1 = sectionLayout1;
    this.sectionLayout2 = sectionLayout2;
    this.sectionLayout3 = sectionLayout3;
    this.scrollView = scrollView;
    this.header = header;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.infoText4 = infoText4;
    this.infoText5 = infoText5;
    this.infoText6 = infoText6;
    this.infoText7 = infoText7;
    this.infoText8 = infoText8;
    this.infoText9 = infoText9;
    this.toolbarLayout = toolbarLayout;
    this.participantsContainer = participantsContainer;
    this.articlesContainer = articlesContainer;
    this.expositionNameText = expositionNameText;
    this.exhibitionLabel = exhibitionLabel;
    this.customerLabel = customerLabel;
    this.customerNameText = customerNameText;
    this.dateLabel = dateLabel;
    this.dateText = dateText;
    this.timeLabel = timeLabel;
    this.timeText = timeText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, because attaching would make inflate return the parent and
    // bind would then receive the wrong root; parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExhibitionViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // break missingId skips the return and lands on the throw, with id still holding the ID that
    // failed. For example, if infoText4 is absent, id equals R.id.zb at the throw and the
    // remaining text views are never looked up.
    missingId: {
      id = R.id.I7;
      LinearLayout sectionLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout1 == null) {
        break missingId;
      }

      id = R.id.J7;
      LinearLayout sectionLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout2 == null) {
        break missingId;
      }

      id = R.id.K7;
      LinearLayout sectionLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout3 == null) {
        break missingId;
      }

      id = R.id.oa;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.Qa;
      // Fetched as a plain View and then wrapped by ToolbarnewBinding.bind, so only the presence
      // of this one ID is checked at this level.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built before the info texts are checked, so it exists even if a later lookup makes bind
      // throw.
      ToolbarnewBinding bindingheader = ToolbarnewBinding.bind(header);

      id = R.id.wb;
      CustomTextView infoText1 = ViewBindings.findChildViewById(rootView, id);
      if (infoText1 == null) {
        break missingId;
      }

      id = R.id.xb;
      CustomTextView infoText2 = ViewBindings.findChildViewById(rootView, id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.yb;
      CustomTextView infoText3 = ViewBindings.findChildViewById(rootView, id);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.zb;
      CustomTextView infoText4 = ViewBindings.findChildViewById(rootView, id);
      if (infoText4 == null) {
        break missingId;
      }

      id = R.id.Ab;
      CustomTextView infoText5 = ViewBindings.findChildViewById(rootView, id);
      if (infoText5 == null) {
        break missingId;
      }

      id = R.id.Bb;
      CustomTextView infoText6 = ViewBindings.findChildViewById(rootView, id);
      if (infoText6 == null) {
        break missingId;
      }

      id = R.id.Cb;
      CustomTextView infoText7 = ViewBindings.findChildViewById(rootView, id);
      if (infoText7 == null) {
        break missingId;
      }

      id = R.id.Db;
      CustomTextView infoText8 = ViewBindings.findChildViewById(rootView, id);
      if (infoText8 == null) {
        break missingId;
      }

      id = R.id.Eb;
      CustomTextView infoText9 = ViewBindings.findChildViewById(rootView, id);
      if (infoText9 == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      ToolbarnewBinding toolbarLayout = bindingheader;
      // No extra lookups: participantsContainer == sectionLayout1 and articlesContainer ==
      // sectionLayout2 on the finished binding.
      LinearLayout participantsContainer = sectionLayout1;
      LinearLayout articlesContainer = sectionLayout2;
      CustomTextView expositionNameText = infoText1;
      CustomTextView exhibitionLabel = infoText2;
      CustomTextView customerLabel = infoText3;
      CustomTextView customerNameText = infoText4;
      CustomTextView dateLabel = infoText5;
      CustomTextView dateText = infoText6;
      CustomTextView timeLabel = infoText7;
      CustomTextView timeText = infoText8;
      CustomTextView amountText = infoText9;

      // Arguments must follow the constructor's parameter order. Most of them share the
      // CustomTextView type, so a swap would compile and silently bind the wrong view.
      return new ActivityExhibitionViewBinding((LinearLayout) rootView, sectionLayout1,
          sectionLayout2, sectionLayout3, scrollView, bindingheader, infoText1, infoText2,
          infoText3, infoText4, infoText5, infoText6, infoText7, infoText8, infoText9,
          toolbarLayout, participantsContainer, articlesContainer, expositionNameText,
          exhibitionLabel, customerLabel, customerNameText, dateLabel, dateText, timeLabel,
          timeText, amountText);
    }
    // getResourceName turns the failing ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
