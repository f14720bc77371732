/*
 * Lets the user pick between the display-all and display-selected radios, between sorting by room
 * or status, and which page sections are checked, and saves those choices to Prefs only when Apply
 * is pressed. onCreate reads the "from" extra, builds the toolbar, restores the radios from Prefs,
 * then inflates one checkbox row per page entry. Each row's state is tracked in checkedStates by
 * list position, matching the order of pageEntries. Apply, Cancel and the toolbar back controls
 * all end in onBackPressed, which reopens the dashboard or order screen with the same extras.
 * onResume centers the toolbar title once layout has run.
 */
package com.ellavio.mpos.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityDashboardFilterBinding;
import com.ellavio.mpos.entities.PageDropDownEntity;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;

public class FilterActivity extends BaseNfcActionbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Loaded by populateSections; Apply reads it by the same indexes as checkedStates, so the two
     * lists must stay in step.
     */
    private ArrayList<PageDropDownEntity> pageEntries = null;
    private ActivityDashboardFilterBinding binding;
    /**
     * Raw list of Boolean, one entry per section row in display order; Apply casts each entry back
     * to Boolean.
     */
    private LinkedList checkedStates;
    /**
     * Taken from the "from" extra; only "dashboard" and "order" lead anywhere in onBackPressed.
     */
    private String fromScreen;

    /**
     * Both the custom back button and the navigation icon call onBackPressed, so the destination
     * choice lives in one place.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        binding.toolbarLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterActivity.this.onBackPressed();
            }
        });
        binding.toolbarLayout.toolbarTitle.setText(LanguageManager.getInstance().getFilterTitle());
        // Measures the title with unspecified size so centerToolbarTitle can read a measured width
        // before normal layout.
        binding.toolbarLayout.toolbarTitle.measure(0, 0);
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterActivity.this.onBackPressed();
            }
        });
    }

    private void setupFilters() {
        if (Prefs.contains("display_all")) {
            if (Prefs.getBoolean("display_all")) {
                binding.radioDisplayAll.setChecked(true);
            } else {
                binding.radioDisplaySelected.setChecked(true);
            }
        } else {
            // When the key is absent it is stored as false, matching the radio checked on the next
            // line.
            Prefs.putBoolean("display_all", false);
            binding.radioDisplaySelected.setChecked(true);
        }

        // Any stored value other than "room" selects the status radio.
        if (Prefs.getString("room_or_status").equals("room")) {
            binding.radioRoom.setChecked(true);
        } else {
            binding.radioStatus.setChecked(true);
        }

        // Created here, before populateSections fills it, so onCreate must call setupFilters
        // first.
        checkedStates = new LinkedList();
        binding.rowDisplaySelected.setOnClickListener(this);
        binding.rowDisplayAll.setOnClickListener(this);
        binding.rowRoom.setOnClickListener(this);
        binding.rowStatus.setOnClickListener(this);
        binding.footer.cancelButton.setOnClickListener(this);
        binding.footer.applyButton.setOnClickListener(this);

        // Listeners are attached after the initial setChecked calls, so restoring the saved state
        // does not run the sync methods.
        binding.radioDisplaySelected.setOnCheckedChangeListener(this);
        binding.radioDisplayAll.setOnCheckedChangeListener(this);
        binding.radioRoom.setOnCheckedChangeListener(this);
        binding.radioStatus.setOnCheckedChangeListener(this);
        setLabelTexts();
    }

    /**
     * Turns system bar insets into top and bottom margins on the root, which must therefore have
     * MarginLayoutParams. Returning CONSUMED stops the insets reaching child views.
     */
    private static WindowInsetsCompat applySystemBarInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.topMargin = systemBars.top;
        mlp.bottomMargin = systemBars.bottom;
        v.setLayoutParams(mlp);
        return WindowInsetsCompat.CONSUMED;
    }

    private void setLabelTexts() {
        binding.displayAllLabel.setText(LanguageManager.getInstance().getDisplayAll());
        binding.sortHeader.setText(LanguageManager.getInstance().getSortBy());
        binding.displayHeader.setText(LanguageManager.getInstance().getDisplay());
        binding.displaySelectedLabel.setText(LanguageManager.getInstance().getDisplaySelected());
        binding.roomLabel.setText(LanguageManager.getInstance().getRoom());
        binding.sectionsHeader.setText(getString(R.string.sections_title));
        binding.statusLabel.setText(LanguageManager.getInstance().getStatus());
        binding.footer.cancelButton.setText(LanguageManager.getInstance().getCancel());

        binding.footer.applyButton.setText(LanguageManager.getInstance().getApply());
    }

    /**
     * Keeps the room and status radios opposite each other. Each setChecked here can re-enter
     * onCheckedChanged, but CompoundButton only notifies when the state actually changes. Example:
     * room turns on, so status is set false and its listener calls this again with false. That
     * sets status false and room true, both unchanged, so the calls stop.
     */
    private void syncRoomStatusRadio(RadioButton radioButton, boolean isChecked) {
        if (radioButton == binding.radioRoom && isChecked == true) {
            binding.radioRoom.setChecked(true);
            binding.radioStatus.setChecked(false);
        } else if (radioButton == binding.radioRoom && isChecked == false) {
            binding.radioRoom.setChecked(false);
            binding.radioStatus.setChecked(true);
        } else if (radioButton == binding.radioStatus && isChecked == true) {
            binding.radioStatus.setChecked(true);
            binding.radioRoom.setChecked(false);
        } else if (radioButton == binding.radioStatus && isChecked == false) {
            binding.radioStatus.setChecked(false);
            binding.radioRoom.setChecked(true);
        }
    }

    /**
     * Does the same pairing for the display-all and display-selected radios.
     */
    private void syncDisplayAllRadio(RadioButton radioButton, boolean isChecked) {
        if (radioButton == binding.radioDisplayAll && isChecked == true) {
            binding.radioDisplayAll.setChecked(true);
            binding.radioDisplaySelected.setChecked(false);
        } else if (radioButton == binding.radioDisplayAll && isChecked == false) {
            binding.radioDisplayAll.setChecked(false);
            binding.radioDisplaySelected.setChecked(true);
        } else if (radioButton == binding.radioDisplaySelected && isChecked == true) {
            binding.radioDisplaySelected.setChecked(true);
            binding.radioDisplayAll.setChecked(false);
        } else if (radioButton == binding.radioDisplaySelected && isChecked == false) {
            binding.radioDisplaySelected.setChecked(false);
            binding.radioDisplayAll.setChecked(true);
        }
    }

    private void populateSections() {
        pageEntries = SectionManager.getInstance().loadPageDropDowns();

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The whole sections block is hidden when there are no page entries.
        if (pageEntries.size() > 0) {
            findViewById(R.id.sections_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sections_layout).setVisibility(View.GONE);
        }

        // Each row's views take the list index as id, so the checkbox listener can address checkedStates
        for (int i = 0; i < pageEntries.size(); i++) {
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlLayoutParams.setMargins((int) getResources().getDimension(R.dimen.section_item_margin), (int) getResources().getDimension(R.dimen.section_item_margin), (int) getResources().getDimension(R.dimen.section_item_margin), (int) getResources().getDimension(R.dimen.section_item_margin));
            final CheckBox checkBox;
            final RelativeLayout relativeLayout = (RelativeLayout) inflator.inflate(R.layout.item_section_filter, null);
            relativeLayout.setLayoutParams(rlLayoutParams);
            TextView tv = (TextView) relativeLayout.findViewById(R.id.section_name);
            tv.setText(pageEntries.get(i).getPageName());
            // The label shares index i as id, but its click is forwarded to the checkbox, so only
            // the checkbox id is read.
            tv.setId(i);
            checkBox = (CheckBox) relativeLayout.findViewById(R.id.section_checkbox);
            checkBox.setId(i);
            if (pageEntries.get(i).isChecked()) {
                checkBox.setChecked(true);
                // add(i, …) appends here because the list starts empty and i equals its size on
                // each pass.
                checkedStates.add(i, true);
            } else {
                checkBox.setChecked(false);
                checkedStates.add(i, false);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // performClick toggles the checkbox and fires its change listener, so tapping
                    // the name updates checkedStates too.
                    checkBox.performClick();
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // getId returns the index set above, so the matching entry is overwritten.
                    checkedStates.set(checkBox.getId(), b);
                }
            });
            relativeLayout.setId(i);
            binding.sectionsList.addView(relativeLayout);
        }
    }

    /**
     * Copies the current extras, including "from", onto the new intent. finish removes this screen
     * before the transition animation runs.
     */
    private void navigateTo(Class activityClass) {
        Intent intent;
        intent = new Intent(this, activityClass);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
        Global.animateTransition(this);
    }

    /**
     * Sets a left margin so the title sits centered on the screen, not in the space after the back
     * button. Example: screen width 1080 and title width 300 give margin 540 − 150 = 390. With the
     * back button at window x 40, leftMargin becomes 350.
     */
    private void centerToolbarTitle() {
        int titleWidth = binding.toolbarLayout.toolbarTitle.getMeasuredWidth();
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        int margin = (screenWidth / 2) - (titleWidth / 2);
        int[] pos = new int[2];
        binding.toolbarLayout.backButton.getLocationInWindow(pos);
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) binding.toolbarLayout.toolbarTitle.getLayoutParams();
        titleLayoutParams.leftMargin = margin - pos[0];
        binding.toolbarLayout.toolbarTitle.setLayoutParams(titleLayoutParams);
    }

    @Override
    public void onBackPressed() {
        // Any other "from" value leaves the activity open, since neither branch runs.
        if (fromScreen.equals("dashboard")) {
            navigateTo(DashboardActivity.class);
        } else if (fromScreen.equals("order")) {
            navigateTo(OrderActivity.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The four radios share this listener, so the view id picks the pair to sync.
        if (compoundButton.getId() == R.id.radio_display_selected) {
            syncDisplayAllRadio(binding.radioDisplaySelected, isChecked);
        } else if (compoundButton.getId() == R.id.radio_display_all) {
            syncDisplayAllRadio(binding.radioDisplayAll, isChecked);
        } else if (compoundButton.getId() == R.id.radio_room) {
            syncRoomStatusRadio(binding.radioRoom, isChecked);
        } else if (compoundButton.getId() == R.id.radio_status) {
            syncRoomStatusRadio(binding.radioStatus, isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_cancel) {
            onBackPressed();
        } else if (view.getId() == R.id.button_apply) {
            // Nothing is written to Prefs until this branch runs; Cancel and back leave saved
            // values unchanged.
            if (binding.radioDisplayAll.isChecked()) {
                Prefs.putBoolean("display_all", true);
            } else {
                Prefs.putBoolean("display_all", false);
            }
            if (binding.radioRoom.isChecked()) {
                Prefs.putString("room_or_status", "room");
            } else {
                Prefs.putString("room_or_status", "status");
            }

            for (int i = 0; i < checkedStates.size(); i++) {
                // Each section is saved under its page id, using the state at the same list
                // position.
                Prefs.putBoolean(pageEntries.get(i).getPageId(), (Boolean) checkedStates.get(i));
            }
            pageEntries = SectionManager.getInstance().loadPageDropDowns();
            // Leaves only after every preference has been written.
            onBackPressed();
        } else if (view.getId() == R.id.row_display_selected) {
            // Taps anywhere on a row are forwarded to its radio, which then fires
            // onCheckedChanged.
            binding.radioDisplaySelected.performClick();
        } else if (view.getId() == R.id.row_display_all) {
            binding.radioDisplayAll.performClick();
        } else if (view.getId() == R.id.row_room) {
            binding.radioRoom.performClick();
        } else if (view.getId() == R.id.row_status) {
            binding.radioStatus.performClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the superclass has taken the new configuration.
        Utils.refreshConfiguration();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so its setup applies before the base activity initializes.
        Utils.prepareActivity(this, true);
        super.onCreate(savedInstanceState);
        binding = ActivityDashboardFilterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The decor fits system windows, and applySystemBarInsets adds margins for the bars on top
        // of that.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            controller.setAppearanceLightStatusBars(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> applySystemBarInsets(v, insets));
        EventLogManager.getInstance(this).logEvent(4, FilterActivity.class.getSimpleName());
        // The intent must carry extras with "from", or this line and onBackPressed cannot work.
        fromScreen = getIntent().getExtras().getString("from");
        // Order matters: setupFilters creates checkedStates, which populateSections then fills.
        setupToolbar();
        setupFilters();
        populateSections();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs a code distinct from the one used in onCreate, so the pair of events marks when the
        // activity starts and ends.
        EventLogManager.getInstance(this).logEvent(5, FilterActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Centering is posted instead of run directly, so the back button has a window position to
        // measure.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                centerToolbarTitle();
            }
        };

        // The handler uses the main thread's looper, so the 10 ms delayed run touches views safely
        // on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(run, 10);
    }
}
