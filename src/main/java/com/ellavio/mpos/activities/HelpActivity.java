/*
 * Shows a swipeable set of help images picked by the saved language, then returns the user to the
 * screen that opened it. onCreate fills the static pageImages list with drawable IDs before
 * attaching HelpPagerAdapter, whose page count is read from that list. Each page is a HelpFragment
 * that receives only its position. onBackPressed uses the "from" extra and the extras kept in
 * onCreate to pick and launch the previous screen.
 */
package com.ellavio.mpos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.fragments.HelpFragment;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

public class HelpActivity extends BaseNfcActionbarActivity {

    /**
     * Static and so shared by every instance: it holds drawable resource IDs for the current
     * language and is cleared and refilled on each onCreate. An unrecognised language leaves it
     * empty, which gives the pager zero pages.
     */
    public static ArrayList pageImages = new ArrayList();
    private ViewPager viewPager;
    private String fromScreen;
    private Bundle intentExtras;
    private HelpPagerAdapter pagerAdapter;

    /**
     * Turns the system-bar insets into top and bottom margins on the root view, so content sits
     * between the bars while the window draws edge to edge. Returning CONSUMED stops child views
     * from applying the same insets again. The view's layout params must be MarginLayoutParams or
     * the cast throws.
     */
    private static WindowInsetsCompat applySystemBarMargins(View v, WindowInsetsCompat insets) {
        Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.topMargin = statusBars.top;
        mlp.bottomMargin = statusBars.bottom;
        v.setLayoutParams(mlp);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Passes every extra this activity received, including "from", on to the target, so
     * intentExtras must already be set by onCreate.
     */
    private void launchActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        intent.putExtras(intentExtras);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is recorded as user activity with the application before normal dispatch.
        WaiterPadApplication.getInstance().registerUserActivity();
        return super.dispatchTouchEvent( ev );
    }

    @Override
    public void onBackPressed() {
        Prefs.putBoolean("first_time_launch", false);
        // For "split_bill" or any unmatched value no activity is started, and the screen only
        // finishes.
        if (fromScreen.equals("dashboard")) {
            launchActivity(DashboardActivity.class);
        } else if (fromScreen.equals("checkout")){
            launchActivity(CheckoutActivity.class);
        } else if (fromScreen.equals("order")){
            launchActivity(OrderActivity.class);
        } else if (fromScreen.equals("split_bill")){

        }
        // Finishing after the launch keeps this help screen off the back stack.
        finish();
        Global.applyExitTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.prepareActivity(this, true);
        super.onCreate(savedInstanceState);
        setLayoutAndLanguage(R.layout.activity_help);

        // Drawing behind the system bars is what makes the inset listener below necessary.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            // Make status bar icons dark for light background
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.help_root), (v, insets) -> {
            return applySystemBarMargins(v, insets);
        });
        // Paired with the logEvent call in onDestroy, which uses code 5.
        EventLogManager.getInstance(this).logEvent(4, HelpActivity.class.getSimpleName());

        viewPager = (ViewPager) findViewById(R.id.help_view_pager);

        // The launching intent must carry extras with a "from" string.
        fromScreen = getIntent().getExtras().getString("from");
        intentExtras = getIntent().getExtras();

        pageImages.clear();

        // An empty value or "EN" selects English; "NL", "FR" and "DE" each add six pages, compared
        // case-insensitively.
        String language = Prefs.getString("selected_language");
        if (language.equalsIgnoreCase("") || language.equalsIgnoreCase("EN")){
            pageImages.add(R.drawable.help_en_1);
            pageImages.add(R.drawable.help_en_2);
            pageImages.add(R.drawable.help_en_3);
            pageImages.add(R.drawable.help_en_4);
            pageImages.add(R.drawable.help_en_5);
            pageImages.add(R.drawable.help_en_6);
        } else if (language.equalsIgnoreCase("NL")){
            pageImages.add(R.drawable.help_nl_1);
            pageImages.add(R.drawable.help_nl_2);
            pageImages.add(R.drawable.help_nl_3);
            pageImages.add(R.drawable.help_nl_4);
            pageImages.add(R.drawable.help_nl_5);
            pageImages.add(R.drawable.help_nl_6);
        } else if (language.equalsIgnoreCase("FR")){
            pageImages.add(R.drawable.help_fr_1);
            pageImages.add(R.drawable.help_fr_2);
            pageImages.add(R.drawable.help_fr_3);
            pageImages.add(R.drawable.help_fr_4);
            pageImages.add(R.drawable.help_fr_5);
            pageImages.add(R.drawable.help_fr_6);
        } else if (language.equalsIgnoreCase("DE")){
            pageImages.add(R.drawable.help_de_1);
            pageImages.add(R.drawable.help_de_2);
            pageImages.add(R.drawable.help_de_3);
            pageImages.add(R.drawable.help_de_4);
            pageImages.add(R.drawable.help_de_5);
            pageImages.add(R.drawable.help_de_6);
        }


        // The adapter is created only after the list is filled, because getCount reads its size.
        pagerAdapter = new HelpPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).logEvent(5, HelpActivity.class.getSimpleName());
    }

    public class HelpPagerAdapter extends FragmentStatePagerAdapter {

        public HelpPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return pageImages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each requested position, and its only argument is that
            // index, for example 0 to 5 for six pages.
            Fragment fragment = new HelpFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
