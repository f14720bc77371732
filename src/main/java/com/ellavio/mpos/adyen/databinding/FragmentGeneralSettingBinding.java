/*
 * Holds typed references to the views of layout R.layout.N0: a ScrollView root and 65 required
 * descendants, which are four RelativeLayouts, 39 CustomTextViews, 16 LinearLayouts, five
 * SwitchCompats and one plain View. Callers either pass a LayoutInflater to inflate, which builds
 * the layout and hands its root to bind, or call bind on a root they have already inflated. bind
 * looks up each descendant by id in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that names that id. Only when every lookup succeeds does it call
 * the private constructor, which stores each view in a final field. getRoot then returns the same
 * ScrollView that bind received.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Instances come only from bind, because the constructor is private; inflate also ends in bind.
 * Every field is final, so the view references set at construction stay fixed for the life of the
 * object.
 */
public final class FragmentGeneralSettingBinding implements ViewBinding {
    /**
     * Private and read only through getRoot. It refers to the same object as the public scrollView
     * field, because bind passes rootView cast to ScrollView for both constructor arguments.
     */
    @NonNull
    private final ScrollView rootScrollView;

    /**
     * Filled from R.id.k, the first id bind tries. If several required views are missing at once
     * and this is one of them, the exception always names this one.
     */
    @NonNull
    public final RelativeLayout relativeLayoutFirst;

    /**
     * Filled from R.id.m, second in bind's order. It is looked up only after relativeLayoutFirst
     * was found, so its absence is reported only when R.id.k is present.
     */
    @NonNull
    public final RelativeLayout relativeLayoutSecond;

    /**
     * Filled from R.id.j4, the third lookup and the first CustomTextView. If a view of another
     * class has this id, bind throws ClassCastException at the assignment rather than the
     * missing-view error.
     */
    @NonNull
    public final CustomTextView textView1;

    /**
     * Filled from R.id.q4, the fourth lookup. The field is public and final, so callers can use
     * the view directly but cannot make the field point to another view.
     */
    @NonNull
    public final CustomTextView textView2;

    @NonNull
    public final CustomTextView textView3;

    /**
     * Filled from R.id.f5, the sixth lookup. Worked case: if R.id.c5 and R.id.f5 are both missing,
     * bind stops at R.id.c5 and the message names that id, not this one.
     */
    @NonNull
    public final CustomTextView textView4;

    /**
     * Filled from R.id.h5, the seventh lookup. The number in the field name follows declaration
     * order among the text views, not any order of the resource ids.
     */
    @NonNull
    public final CustomTextView textView5;

    /**
     * Filled from R.id.i5, the eighth lookup. It is checked right after textView5 and before
     * textView7.
     */
    @NonNull
    public final CustomTextView textView6;

    /**
     * Filled from R.id.j5, the ninth lookup. If only this view is missing, the eight views already
     * found are dropped and bind returns no binding.
     */
    @NonNull
    public final CustomTextView textView7;

    /**
     * Filled from R.id.k5, the tenth lookup. Fifty-five lookups follow it, and all of them are
     * skipped if this one returns null.
     */
    @NonNull
    public final CustomTextView textView8;

    /**
     * Filled from R.id.l5, the eleventh lookup. It is checked between textView8 and textView10.
     */
    @NonNull
    public final CustomTextView textView9;

    /**
     * Filled from R.id.o5, the twelfth lookup. Any view under this id that is a CustomTextView or
     * a subclass of it is accepted.
     */
    @NonNull
    public final CustomTextView textView10;

    /**
     * Filled from R.id.p5, the thirteenth lookup.
     */
    @NonNull
    public final CustomTextView textView11;

    /**
     * Filled from R.id.q5, the fourteenth lookup. Like every field here, it is assigned exactly
     * once, in the constructor.
     */
    @NonNull
    public final CustomTextView textView12;

    /**
     * Filled from R.id.r5, the fifteenth lookup. It is checked after textView12 and before
     * textView14.
     */
    @NonNull
    public final CustomTextView textView13;

    /**
     * Filled from R.id.s5, the sixteenth lookup.
     */
    @NonNull
    public final CustomTextView textView14;

    /**
     * Filled from R.id.u5, the seventeenth lookup. The search for it starts again from rootView,
     * not from where textView14 was found.
     */
    @NonNull
    public final CustomTextView textView15;

    /**
     * Filled from R.id.v5, the eighteenth lookup.
     */
    @NonNull
    public final CustomTextView textView16;

    /**
     * Filled from R.id.w5, the nineteenth lookup. If this one fails, the message names R.id.w5 and
     * textView18 under R.id.B5 is never searched for.
     */
    @NonNull
    public final CustomTextView textView17;

    /**
     * Filled from R.id.B5, the twentieth lookup and the last of the first run of text views. The
     * lookups that follow fill the sixteen LinearLayouts.
     */
    @NonNull
    public final CustomTextView textView18;

    /**
     * Filled from R.id.n6, the twenty-first lookup and the first LinearLayout field. The view
     * under this id must be a LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout linearLayout1;

    /**
     * Filled from R.id.q6, the twenty-second lookup.
     */
    @NonNull
    public final LinearLayout linearLayout2;

    /**
     * Filled from R.id.V6, the twenty-third lookup. It is checked after linearLayout2 and before
     * linearLayout4.
     */
    @NonNull
    public final LinearLayout linearLayout3;

    /**
     * Filled from R.id.X6, the twenty-fourth lookup.
     */
    @NonNull
    public final LinearLayout linearLayout4;

    /**
     * Filled from R.id.Y6, the twenty-fifth lookup. Forty lookups remain after it.
     */
    @NonNull
    public final LinearLayout linearLayout5;

    /**
     * Filled from R.id.a7, the twenty-sixth lookup.
     */
    @NonNull
    public final LinearLayout linearLayout6;

    /**
     * Filled from R.id.b7, the twenty-seventh lookup. Like the other LinearLayouts, it is exposed
     * as that concrete type, so LinearLayout methods need no cast.
     */
    @NonNull
    public final LinearLayout linearLayout7;

    /**
     * Filled from R.id.c7, the twenty-eighth lookup.
     */
    @NonNull
    public final LinearLayout linearLayout8;

    /**
     * Filled from R.id.d7, the twenty-ninth lookup.
     */
    @NonNull
    public final LinearLayout linearLayout9;

    /**
     * Filled from R.id.f7, the thirtieth lookup. If this view is missing, the message names
     * R.id.f7 even though 29 earlier views were found.
     */
    @NonNull
    public final LinearLayout linearLayout10;

    /**
     * Filled from R.id.g7, the thirty-first lookup.
     */
    @NonNull
    public final LinearLayout linearLayout11;

    /**
     * Filled from R.id.h7, the thirty-second lookup.
     */
    @NonNull
    public final LinearLayout linearLayout12;

    /**
     * Filled from R.id.i7, the thirty-third lookup.
     */
    @NonNull
    public final LinearLayout linearLayout13;

    /**
     * Filled from R.id.j7, the thirty-fourth lookup.
     */
    @NonNull
    public final LinearLayout linearLayout14;

    /**
     * Filled from R.id.k7, the thirty-fifth lookup.
     */
    @NonNull
    public final LinearLayout linearLayout15;

    /**
     * Filled from R.id.l7, the thirty-sixth lookup and the last LinearLayout. bind checks the two
     * remaining RelativeLayouts next.
     */
    @NonNull
    public final LinearLayout linearLayout16;

    /**
     * Filled from R.id.o7, the thirty-seventh lookup. It is declared and passed after all the
     * LinearLayouts, not beside the first two RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout relativeLayoutThird;

    /**
     * Filled from R.id.l9, the thirty-eighth lookup. Only after this lookup succeeds does bind
     * cast the root to ScrollView.
     */
    @NonNull
    public final RelativeLayout relativeLayoutFourth;

    /**
     * No id lookup fills this field. bind casts rootView itself, so this is the object getRoot
     * returns, not a scroll view nested inside the root.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Filled from R.id.Ea, the thirty-ninth lookup and the first of five SwitchCompat fields. If a
     * view of another class has this id, bind throws ClassCastException here, not the missing-view
     * error.
     */
    @NonNull
    public final SwitchCompat switch1;

    /**
     * Filled from R.id.Fa, the fortieth lookup.
     */
    @NonNull
    public final SwitchCompat switch2;

    /**
     * Filled from R.id.Ia, the forty-first lookup.
     */
    @NonNull
    public final SwitchCompat switch3;

    /**
     * Filled from R.id.Ja, the forty-second lookup.
     */
    @NonNull
    public final SwitchCompat switch4;

    /**
     * Filled from R.id.Ka, the forty-third lookup and the last switch. The text views after it
     * resume the numbering at textView19.
     */
    @NonNull
    public final SwitchCompat switch5;

    /**
     * Filled from R.id.nc, the forty-fourth lookup. It starts the second run of CustomTextView
     * fields, 21 in all, textView19 to textView39.
     */
    @NonNull
    public final CustomTextView textView19;

    /**
     * Filled from R.id.tc, the forty-fifth lookup.
     */
    @NonNull
    public final CustomTextView textView20;

    /**
     * Filled from R.id.uc, the forty-sixth lookup.
     */
    @NonNull
    public final CustomTextView textView21;

    /**
     * Filled from R.id.Nd, the forty-seventh lookup. It begins a stretch of ids that bind checks
     * one after another through R.id.Zd.
     */
    @NonNull
    public final CustomTextView textView22;

    /**
     * Filled from R.id.Pd, the forty-eighth lookup.
     */
    @NonNull
    public final CustomTextView textView23;

    /**
     * Filled from R.id.Qd, the forty-ninth lookup.
     */
    @NonNull
    public final CustomTextView textView24;

    /**
     * Filled from R.id.Rd, the fiftieth lookup. Fifteen lookups remain after it.
     */
    @NonNull
    public final CustomTextView textView25;

    /**
     * Filled from R.id.Sd, the fifty-first lookup.
     */
    @NonNull
    public final CustomTextView textView26;

    /**
     * Filled from R.id.Td, the fifty-second lookup.
     */
    @NonNull
    public final CustomTextView textView27;

    /**
     * Filled from R.id.Ud, the fifty-third lookup.
     */
    @NonNull
    public final CustomTextView textView28;

    /**
     * Filled from R.id.Vd, the fifty-fourth lookup.
     */
    @NonNull
    public final CustomTextView textView29;

    /**
     * Filled from R.id.Wd, the fifty-fifth lookup.
     */
    @NonNull
    public final CustomTextView textView30;

    /**
     * Filled from R.id.Xd, the fifty-sixth lookup.
     */
    @NonNull
    public final CustomTextView textView31;

    /**
     * Filled from R.id.Yd, the fifty-seventh lookup.
     */
    @NonNull
    public final CustomTextView textView32;

    /**
     * Filled from R.id.Zd, the fifty-eighth lookup.
     */
    @NonNull
    public final CustomTextView textView33;

    /**
     * Filled from R.id.ae, the fifty-ninth lookup.
     */
    @NonNull
    public final CustomTextView textView34;

    /**
     * Filled from R.id.be, the sixtieth lookup.
     */
    @NonNull
    public final CustomTextView textView35;

    /**
     * Filled from R.id.ce, the sixty-first lookup.
     */
    @NonNull
    public final CustomTextView textView36;

    /**
     * Filled from R.id.de, the sixty-second lookup.
     */
    @NonNull
    public final CustomTextView textView37;

    /**
     * Filled from R.id.ge, the sixty-third lookup.
     */
    @NonNull
    public final CustomTextView textView38;

    /**
     * Filled from R.id.le, the sixty-fourth lookup and the last CustomTextView. Only the plain
     * view under R.id.Re is checked after it.
     */
    @NonNull
    public final CustomTextView textView39;

    /**
     * Filled from R.id.Re, the sixty-fifth and final lookup. Because it is typed as plain View,
     * any view class under that id satisfies bind, so no class mismatch can fail here; only
     * absence can.
     */
    @NonNull
    public final View view1;

    /**
     * Private, so the only caller is bind, which passes views only after checking each for null.
     * The 67 parameters are positional and many share a type. Swapping two CustomTextView or
     * LinearLayout arguments in bind's call would still compile but would put views in the wrong
     * fields, so bind's argument order must match this list exactly.
     */
    private FragmentGeneralSettingBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout relativeLayoutFirst,
                                          @NonNull RelativeLayout relativeLayoutSecond, @NonNull CustomTextView textView1,
                                          @NonNull CustomTextView textView2, @NonNull CustomTextView textView3,
                                          @NonNull CustomTextView textView4, @NonNull CustomTextView textView5,
                                          @NonNull CustomTextView textView6, @NonNull CustomTextView textView7,
                                          @NonNull CustomTextView textView8, @NonNull CustomTextView textView9,
                                          @NonNull CustomTextView textView10, @NonNull CustomTextView textView11,
                                          @NonNull CustomTextView textView12, @NonNull CustomTextView textView13,
                                          @NonNull CustomTextView textView14, @NonNull CustomTextView textView15,
                                          @NonNull CustomTextView textView16, @NonNull CustomTextView textView17,
                                          @NonNull CustomTextView textView18, @NonNull LinearLayout linearLayout1,
                                          @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
                                          @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
                                          @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
                                          @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout9,
                                          @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout11,
                                          @NonNull LinearLayout linearLayout12, @NonNull LinearLayout linearLayout13,
                                          @NonNull LinearLayout linearLayout14, @NonNull LinearLayout linearLayout15,
                                          @NonNull LinearLayout linearLayout16, @NonNull RelativeLayout relativeLayoutThird,
                                          @NonNull RelativeLayout relativeLayoutFourth, @NonNull ScrollView scrollView,
                                          @NonNull SwitchCompat switch1, @NonNull SwitchCompat switch2,
                                          @NonNull SwitchCompat switch3, @NonNull SwitchCompat switch4,
                                          @NonNull SwitchCompat switch5, @NonNull CustomTextView textView19,
                                          @NonNull CustomTextView textView20, @NonNull CustomTextView textView21,
                                          @NonNull CustomTextView textView22, @NonNull CustomTextView textView23,
                                          @NonNull CustomTextView textView24, @NonNull CustomTextView textView25,
                                          @NonNull CustomTextView textView26, @NonNull CustomTextView textView27,
                                          @NonNull CustomTextView textView28, @NonNull CustomTextView textView29,
                                          @NonNull CustomTextView textView30, @NonNull CustomTextView textView31,
                                          @NonNull CustomTextView textView32, @NonNull CustomTextView textView33,
                                          @NonNull CustomTextView textView34, @NonNull CustomTextView textView35,
                                          @NonNull CustomTextView textView36, @NonNull CustomTextView textView37,
                                          @NonNull CustomTextView textView38, @NonNull CustomTextView textView39,
                                          @NonNull View view1) {
        // The root goes to the private field that getRoot reads. The scrollView assignment further
        // down stores the same reference again under a public name.
        this.rootScrollView = rootView;
        this.relativeLayoutFirst = relativeLayoutFirst;
        this.relativeLayoutSecond = relativeLayoutSecond;
        // Fields are assigned in the same order the parameters are declared. Nothing is checked
        // here, because bind has already rejected every null before calling.
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        // The sixteen LinearLayout assignments run in parameter order, so linearLayout1 receives
        // the view bind found under R.id.n6 and linearLayout16 the one under R.id.l7.
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.linearLayout9 = linearLayout9;
        this.linearLayout10 = linearLayout10;
        this.linearLayout11 = linearLayout11;
        this.linearLayout12 = linearLayout12;
        this.linearLayout13 = linearLayout13;
        this.linearLayout14 = linearLayout14;
        this.linearLayout15 = linearLayout15;
        this.linearLayout16 = linearLayout16;
        // The third and fourth RelativeLayouts are assigned after the LinearLayouts, matching
        // their position in both the parameter list and bind's lookup order.
        this.relativeLayoutThird = relativeLayoutThird;
        this.relativeLayoutFourth = relativeLayoutFourth;
        // Receives the same reference as rootScrollView, because bind passes the cast rootView in
        // both positions.
        this.scrollView = scrollView;
        // The five switches are stored in lookup order, so switch1 corresponds to R.id.Ea and
        // switch5 to R.id.Ka.
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.switch4 = switch4;
        this.switch5 = switch5;
        // From textView19 onward the text views come after the switches, so the numbered text
        // views form two runs, 1 to 18 and 19 to 39, in both the parameter list and the field
        // list.
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView32 = textView32;
        this.textView33 = textView33;
        this.textView34 = textView34;
        this.textView35 = textView35;
        this.textView36 = textView36;
        this.textView37 = textView37;
        this.textView38 = textView38;
        this.textView39 = textView39;
        // This is the last assignment. After it every field holds a non-null view, and because all
        // fields are final, none can be reassigned.
        this.view1 = view1;
    }

    /**
     * Meets the ViewBinding contract with ScrollView as the return type, which is narrower than
     * View, so callers get ScrollView methods without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the exact object bind received, so it is the same object as the scrollView
        // field.
        return rootScrollView;
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and a null
     * parent, the addView call throws a NullPointerException after the layout has already been
     * inflated.
     */
    @NonNull
    public static FragmentGeneralSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating with attachToRoot false lets the inflater use parent, when given, to build
        // layout params for the root without adding the root to it. Attaching, if asked for,
        // happens in the next step.
        View root = inflater.inflate(R.layout.N0, parent, false);
        if (attachToParent) {
            // The root is added by hand so that bind always receives the inflated ScrollView. An
            // attaching inflate call would have returned the parent instead, and bind would then
            // search and cast the wrong view.
            parent.addView(root);
        }
        // If the layout lacks any required id, bind throws. When attachToParent was true, the root
        // has by then already been added to parent and stays there.
        return bind(root);
    }

    /**
     * Expects the ScrollView root of R.layout.N0, although any View is accepted. The cast to
     * ScrollView comes only after the first 38 lookups succeed, so a wrong root surfaces either as
     * the missing-view exception or as a ClassCastException partway through.
     */
    @NonNull
    public static FragmentGeneralSettingBinding bind(@NonNull View rootView) {
        // id always holds the most recently tried resource id. The throw at the end reads it to
        // name whichever lookup returned null, so each lookup must assign id before searching.
        int id;
        id = R.id.k;
        // findChildViewById searches the descendants of rootView, not rootView itself, and returns
        // null when none has the id. The result type is taken from the variable, so a view of
        // another class under this id causes a ClassCastException on the assignment instead of a
        // null result.
        RelativeLayout relativeLayoutFirst = ViewBindings.findChildViewById(rootView, id);
        // Worked case: if R.id.k is absent, this test fails, none of the 64 later lookups run, and
        // control falls to the end with id equal to R.id.k, so the exception names that resource.
        if (relativeLayoutFirst != null) {
            id = R.id.m;
            RelativeLayout relativeLayoutSecond = ViewBindings.findChildViewById(rootView, id);
            // A null here skips straight to the throw with id equal to R.id.m. relativeLayoutFirst
            // has already been found but is discarded, because no binding is built from a partial
            // set of views.
            if (relativeLayoutSecond != null) {
                id = R.id.j4;
                // The first CustomTextView lookup. From here to R.id.B5, bind checks eighteen text
                // views back to back.
                CustomTextView textView1 = ViewBindings.findChildViewById(rootView, id);
                // Each later nested test follows the same pattern as this one: a null result
                // leaves id at the value just assigned and runs out through every closing brace to
                // the single throw.
                if (textView1 != null) {
                    id = R.id.q4;
                    CustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
                    if (textView2 != null) {
                        id = R.id.c5;
                        CustomTextView textView3 = ViewBindings.findChildViewById(rootView, id);
                        if (textView3 != null) {
                            id = R.id.f5;
                            CustomTextView textView4 = ViewBindings.findChildViewById(rootView, id);
                            if (textView4 != null) {
                                id = R.id.h5;
                                CustomTextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                if (textView5 != null) {
                                    id = R.id.i5;
                                    CustomTextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView6 != null) {
                                        id = R.id.j5;
                                        CustomTextView textView7 = ViewBindings.findChildViewById(rootView, id);
                                        if (textView7 != null) {
                                            id = R.id.k5;
                                            CustomTextView textView8 = ViewBindings.findChildViewById(rootView, id);
                                            if (textView8 != null) {
                                                id = R.id.l5;
                                                CustomTextView textView9 = ViewBindings.findChildViewById(rootView, id);
                                                if (textView9 != null) {
                                                    // Worked case: if every view through R.id.l5 exists
                                                    // but R.id.o5 does not, eleven views have been
                                                    // found, this lookup returns null, and the message
                                                    // names R.id.o5.
                                                    id = R.id.o5;
                                                    CustomTextView textView10 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textView10 != null) {
                                                        id = R.id.p5;
                                                        CustomTextView textView11 = ViewBindings.findChildViewById(rootView, id);
                                                        if (textView11 != null) {
                                                            id = R.id.q5;
                                                            CustomTextView textView12 = ViewBindings.findChildViewById(rootView, id);
                                                            if (textView12 != null) {
                                                                id = R.id.r5;
                                                                CustomTextView textView13 = ViewBindings.findChildViewById(rootView, id);
                                                                if (textView13 != null) {
                                                                    id = R.id.s5;
                                                                    CustomTextView textView14 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView14 != null) {
                                                                        id = R.id.u5;
                                                                        CustomTextView textView15 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView15 != null) {
                                                                            id = R.id.v5;
                                                                            CustomTextView textView16 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (textView16 != null) {
                                                                                id = R.id.w5;
                                                                                CustomTextView textView17 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (textView17 != null) {
                                                                                    id = R.id.B5;
                                                                                    CustomTextView textView18 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textView18 != null) {
                                                                                        // The LinearLayout lookups start here and run
                                                                                        // through R.id.l7. They use the same rootView
                                                                                        // search, so their order relative to the text views
                                                                                        // only decides which missing id is reported first.
                                                                                        id = R.id.n6;
                                                                                        LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (linearLayout1 != null) {
                                                                                            id = R.id.q6;
                                                                                            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (linearLayout2 != null) {
                                                                                                id = R.id.V6;
                                                                                                LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                // This null test is split across two lines but works
                                                                                                // exactly like the single-line tests above.
                                                                                                if (linearLayout3 !=
                                                                                                    null) {
                                                                                                    id = R.id.X6;
                                                                                                    LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (linearLayout4 !=
                                                                                                        null) {
                                                                                                        id = R.id.Y6;
                                                                                                        LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (linearLayout5 !=
                                                                                                            null) {
                                                                                                            id = R.id.a7;
                                                                                                            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (linearLayout6 !=
                                                                                                                null) {
                                                                                                                id = R.id.b7;
                                                                                                                LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (linearLayout7 !=
                                                                                                                    null) {
                                                                                                                    id = R.id.c7;
                                                                                                                    LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (linearLayout8 !=
                                                                                                                        null) {
                                                                                                                        id = R.id.d7;
                                                                                                                        LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (linearLayout9 !=
                                                                                                                            null) {
                                                                                                                            id = R.id.f7;
                                                                                                                            LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (linearLayout10 !=
                                                                                                                                null) {
                                                                                                                                id = R.id.g7;
                                                                                                                                LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (linearLayout11 !=
                                                                                                                                    null) {
                                                                                                                                    id = R.id.h7;
                                                                                                                                    LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (linearLayout12 !=
                                                                                                                                        null) {
                                                                                                                                        id = R.id.i7;
                                                                                                                                        LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (linearLayout13 !=
                                                                                                                                            null) {
                                                                                                                                            id = R.id.j7;
                                                                                                                                            LinearLayout linearLayout14 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (linearLayout14 !=
                                                                                                                                                null) {
                                                                                                                                                id = R.id.k7;
                                                                                                                                                LinearLayout linearLayout15 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (linearLayout15 !=
                                                                                                                                                    null) {
                                                                                                                                                    id = R.id.l7;
                                                                                                                                                    LinearLayout linearLayout16 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (linearLayout16 !=
                                                                                                                                                        null) {
                                                                                                                                                        // After the sixteen LinearLayouts, bind finds the
                                                                                                                                                        // third RelativeLayout. The gap between this id and
                                                                                                                                                        // the fourth one, R.id.l9, has no effect on the
                                                                                                                                                        // order, which follows only the nesting.
                                                                                                                                                        id = R.id.o7;
                                                                                                                                                        RelativeLayout relativeLayoutThird = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (relativeLayoutThird !=
                                                                                                                                                            null) {
                                                                                                                                                            id = R.id.l9;
                                                                                                                                                            RelativeLayout relativeLayoutFourth = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            // Only when this thirty-eighth check passes does
                                                                                                                                                            // control reach the root cast and the switch
                                                                                                                                                            // lookups.
                                                                                                                                                            if (relativeLayoutFourth !=
                                                                                                                                                                null) {
                                                                                                                                                                // The root is cast, not looked up. Because the cast
                                                                                                                                                                // sits between the relativeLayoutFourth check and
                                                                                                                                                                // the switch1 lookup, a root that is not a
                                                                                                                                                                // ScrollView but holds the first 38 views fails here
                                                                                                                                                                // with ClassCastException, and id still names
                                                                                                                                                                // R.id.l9 even though that view was found.
                                                                                                                                                                ScrollView scrollView = (ScrollView) rootView;
                                                                                                                                                                id = R.id.Ea;
                                                                                                                                                                // The first of five SwitchCompat lookups, R.id.Ea
                                                                                                                                                                // through R.id.Ka. A view of a different class under
                                                                                                                                                                // one of these ids fails on its assignment with
                                                                                                                                                                // ClassCastException, not with the missing-view
                                                                                                                                                                // exception.
                                                                                                                                                                SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (switch1 !=
                                                                                                                                                                    null) {
                                                                                                                                                                    id = R.id.Fa;
                                                                                                                                                                    SwitchCompat switch2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (switch2 !=
                                                                                                                                                                        null) {
                                                                                                                                                                        id = R.id.Ia;
                                                                                                                                                                        SwitchCompat switch3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (switch3 !=
                                                                                                                                                                            null) {
                                                                                                                                                                            id = R.id.Ja;
                                                                                                                                                                            SwitchCompat switch4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (switch4 !=
                                                                                                                                                                                null) {
                                                                                                                                                                                id = R.id.Ka;
                                                                                                                                                                                SwitchCompat switch5 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (switch5 !=
                                                                                                                                                                                    null) {
                                                                                                                                                                                    // The second run of CustomTextView lookups starts
                                                                                                                                                                                    // here and covers 21 ids, ending at R.id.le.
                                                                                                                                                                                    id = R.id.nc;
                                                                                                                                                                                    CustomTextView textView19 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (textView19 !=
                                                                                                                                                                                        null) {
                                                                                                                                                                                        id = R.id.tc;
                                                                                                                                                                                        CustomTextView textView20 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (textView20 !=
                                                                                                                                                                                            null) {
                                                                                                                                                                                            id = R.id.uc;
                                                                                                                                                                                            CustomTextView textView21 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (textView21 !=
                                                                                                                                                                                                null) {
                                                                                                                                                                                                // From R.id.Nd to R.id.Zd the ids are checked one
                                                                                                                                                                                                // after another. A missing one in the middle, say
                                                                                                                                                                                                // R.id.Sd, is reported by name, and R.id.Td onward
                                                                                                                                                                                                // are never searched.
                                                                                                                                                                                                id = R.id.Nd;
                                                                                                                                                                                                CustomTextView textView22 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (textView22 !=
                                                                                                                                                                                                    null) {
                                                                                                                                                                                                    id = R.id.Pd;
                                                                                                                                                                                                    CustomTextView textView23 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (textView23 !=
                                                                                                                                                                                                        null) {
                                                                                                                                                                                                        id = R.id.Qd;
                                                                                                                                                                                                        CustomTextView textView24 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (textView24 !=
                                                                                                                                                                                                            null) {
                                                                                                                                                                                                            id = R.id.Rd;
                                                                                                                                                                                                            CustomTextView textView25 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (textView25 !=
                                                                                                                                                                                                                null) {
                                                                                                                                                                                                                id = R.id.Sd;
                                                                                                                                                                                                                CustomTextView textView26 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (textView26 !=
                                                                                                                                                                                                                    null) {
                                                                                                                                                                                                                    id = R.id.Td;
                                                                                                                                                                                                                    CustomTextView textView27 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (textView27 !=
                                                                                                                                                                                                                        null) {
                                                                                                                                                                                                                        id = R.id.Ud;
                                                                                                                                                                                                                        CustomTextView textView28 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (textView28 !=
                                                                                                                                                                                                                            null) {
                                                                                                                                                                                                                            id = R.id.Vd;
                                                                                                                                                                                                                            CustomTextView textView29 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (textView29 !=
                                                                                                                                                                                                                                null) {
                                                                                                                                                                                                                                id = R.id.Wd;
                                                                                                                                                                                                                                CustomTextView textView30 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (textView30 !=
                                                                                                                                                                                                                                    null) {
                                                                                                                                                                                                                                    id = R.id.Xd;
                                                                                                                                                                                                                                    CustomTextView textView31 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (textView31 !=
                                                                                                                                                                                                                                        null) {
                                                                                                                                                                                                                                        id = R.id.Yd;
                                                                                                                                                                                                                                        CustomTextView textView32 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (textView32 !=
                                                                                                                                                                                                                                            null) {
                                                                                                                                                                                                                                            id = R.id.Zd;
                                                                                                                                                                                                                                            CustomTextView textView33 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if (textView33 !=
                                                                                                                                                                                                                                                null) {
                                                                                                                                                                                                                                                // Worked case: if R.id.ae is missing, 58 views have
                                                                                                                                                                                                                                                // already been found, the message names R.id.ae, and
                                                                                                                                                                                                                                                // the seven remaining lookups are skipped.
                                                                                                                                                                                                                                                id = R.id.ae;
                                                                                                                                                                                                                                                CustomTextView textView34 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if (textView34 !=
                                                                                                                                                                                                                                                    null) {
                                                                                                                                                                                                                                                    id = R.id.be;
                                                                                                                                                                                                                                                    CustomTextView textView35 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                    if (textView35 !=
                                                                                                                                                                                                                                                        null) {
                                                                                                                                                                                                                                                        id = R.id.ce;
                                                                                                                                                                                                                                                        CustomTextView textView36 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                        if (textView36 !=
                                                                                                                                                                                                                                                            null) {
                                                                                                                                                                                                                                                            id = R.id.de;
                                                                                                                                                                                                                                                            CustomTextView textView37 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                            if (textView37 !=
                                                                                                                                                                                                                                                                null) {
                                                                                                                                                                                                                                                                id = R.id.ge;
                                                                                                                                                                                                                                                                CustomTextView textView38 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                if (textView38 !=
                                                                                                                                                                                                                                                                    null) {
                                                                                                                                                                                                                                                                    id = R.id.le;
                                                                                                                                                                                                                                                                    CustomTextView textView39 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                    if (textView39 !=
                                                                                                                                                                                                                                                                        null) {
                                                                                                                                                                                                                                                                        id = R.id.Re;
                                                                                                                                                                                                                                                                        // The last lookup takes any View under R.id.Re, so
                                                                                                                                                                                                                                                                        // only a missing view, not a class mismatch, can
                                                                                                                                                                                                                                                                        // stop bind at this point.
                                                                                                                                                                                                                                                                        View view1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                        if (view1 !=
                                                                                                                                                                                                                                                                            null) {
                                                                                                                                                                                                                                                                            // Reached only when all 65 lookups returned
                                                                                                                                                                                                                                                                            // non-null. rootView is cast again for the first
                                                                                                                                                                                                                                                                            // argument and passed as scrollView, so both root
                                                                                                                                                                                                                                                                            // fields get the same object. The arguments must
                                                                                                                                                                                                                                                                            // match the constructor's parameter order exactly.
                                                                                                                                                                                                                                                                            return new FragmentGeneralSettingBinding((ScrollView) rootView, relativeLayoutFirst, relativeLayoutSecond, textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9, linearLayout10, linearLayout11, linearLayout12, linearLayout13, linearLayout14, linearLayout15, linearLayout16, relativeLayoutThird, relativeLayoutFourth, scrollView, switch1, switch2, switch3, switch4, switch5, textView19, textView20, textView21, textView22, textView23, textView24, textView25, textView26, textView27, textView28, textView29, textView30, textView31, textView32, textView33, textView34, textView35, textView36, textView37, textView38, textView39, view1);
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. id still holds that lookup's id, because a
        // failed test never reassigns it. getResourceName turns the integer into its full package,
        // type and entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A failed lookup is reported by throwing rather than returning null, which keeps the
        // @NonNull return promise. A caller that wants to tolerate a missing view must catch this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
