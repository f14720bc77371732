/*
 * Base activity that wraps the context with LocaleHelper, starts App Center crash reporting on
 * resume and adds a settings action to the toolbar. It also dims the screen after the configured
 * ScreenTimeOut: resetScreenTimeout reschedules brightnessResetTask on every resume and user
 * interaction. The task writes a near-zero brightness, and setScreenBrightness brings the saved
 * level back on the next reset or in onPause. The saved level is kept in the brightness field,
 * which onResume fills from the system setting before the first reset.
 */
package com.ellavio.mpos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.AbstractCrashesListener;
import com.microsoft.appcenter.crashes.Crashes;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.ConfirmThreeOptionsDialog;
import com.ellavio.mpos.entities.ScreenTimeOut;
import com.ellavio.mpos.interfaces.ConfirmThreeOptionsDialogListener;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.LocaleHelper;
import com.ellavio.mpos.utils.Prefs;

public class BaseActionbarActivity extends AppCompatActivity {

    private Handler handler2;
    private final int settingsMenuItemId = 1864597;
    /**
     * Last system brightness seen, on the 0 to 255 scale; it is what gets restored after dimming.
     */
    private float brightness;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new LocaleHelper(newBase).wrap(newBase));
    }

    public BaseActionbarActivity() {
    }

    private boolean canWriteSystemSettings() {
        return Settings.System.canWrite(getApplicationContext());
    }

    /**
     * Passing 0.5f is the dim signal, because setScreenBrightness keeps that value instead of
     * rereading the system level.
     */
    private final Runnable brightnessResetTask = new Runnable() {
        @Override
        public void run() {
            setScreenBrightness(0.5f);
            handler2.removeCallbacks(this);
        }
    };

    /**
     * Also creates the handler when it is missing, since the PersistableBundle overload of
     * onCreate that sets it isn't called for ordinary activities.
     */
    void resetScreenTimeout() {
        int default_timeout = Prefs.getInt("default_screen_timeout", ScreenTimeOut.NEVER.getId());
        ScreenTimeOut screenTimeOut = ScreenTimeOut.Companion.findById(default_timeout);
        // The ScreenTimeOut value times 1000 is used as the postDelayed delay in milliseconds.
        int secs = screenTimeOut.getValue() * 1000;

        if (handler2 == null) {
            handler2 = new Handler();
        }

        // Cancelling first keeps a single pending dim task, so each interaction restarts the
        // countdown instead of adding a second one.
        handler2.removeCallbacks(brightnessResetTask);
        if (default_timeout != ScreenTimeOut.NEVER.getId()) {
            // dim the screen once the configured timeout has passed
            handler2.postDelayed(brightnessResetTask, secs);
        }
        // If the screen was dimmed (system brightness 0), passing the saved level restores it;
        // otherwise the current level is reread and saved.
        setScreenBrightness(brightness);
    }

    /**
     * Picks the level to apply: -1 rereads and saves the system level, a system level of 0 brings
     * back the saved level, 0.5 is kept as is, and any other value is replaced by the current
     * system level. With 128 saved, the task sets the window to 0.5/255 and writes (int)0.5 = 0 to
     * the system setting; the next reset sees 0 and restores 128.
     */
    public void setScreenBrightness(float brightnessValue) {
        if (brightnessValue == -1f) {
            brightnessValue = getScreenBrightness();
            brightness = brightnessValue;
        } else if (getScreenBrightness() == 0) {
            brightnessValue = brightness;
        } else if (brightnessValue != 0.5f) {
            brightnessValue = getScreenBrightness();
            brightness = brightnessValue;
        }


        // Writes only when the app may change system settings; the window field takes a 0 to 1
        // fraction, hence the division by 255, while the system setting takes the raw integer.
        if (canWriteSystemSettings()) {
            WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
            layoutpars.screenBrightness = brightnessValue / (float) 255;
            getWindow().setAttributes(layoutpars);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) brightnessValue);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        handler2 = new Handler();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.add(0, settingsMenuItemId, 0, R.string.settings);
        menuItem.setIcon(R.drawable.ic_settings);
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The settings icon is visible only while the START_EVENT_TRACKING preference is true.
        menuItem.setVisible(Prefs.getBoolean("START_EVENT_TRACKING"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Skipped inside SettingsActivity, so the settings screen doesn't open itself again.
        if (item.getItemId() == settingsMenuItemId && !(this instanceof SettingsActivity)) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "");
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            Global.applyOpenTransition(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels pending dimming and reapplies the saved level, so the screen isn't left dimmed
        // when the activity leaves the foreground.
        restoreScreenBrightness();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, and the crash listener is installed again each time, so its
        // confirmation dialog is built on the activity that is currently resumed.
        AppCenter.start(getApplication(), getString(R.string.app_center_secret), Crashes.class);
        Crashes.setListener(createCrashesListener());
        // Saves the current system level before resetScreenTimeout applies it.
        brightness = getScreenBrightness();
        resetScreenTimeout();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        WaiterPadApplication.getInstance().registerUserActivity();
        resetScreenTimeout();
    }

    float getScreenBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting is treated as full brightness, 255 on the same scale that
            // setScreenBrightness divides by.
            return 255;
        }
        return systemBrightness;
    }

    public AbstractCrashesListener createCrashesListener(){
       return new AbstractCrashesListener(){
            @Override
            public boolean shouldAwaitUserConfirmation() {
                // Returning true makes App Center hold reports until one of the three dialog
                // choices calls notifyUserConfirmation.
                new ConfirmThreeOptionsDialog().build(BaseActionbarActivity.this, getString(R.string.crash_dialog_title),
                        getString(R.string.crash_dialog_message), getString(R.string.crash_option_always_send), getString(R.string.crash_option_dont_send), getString(R.string.crash_option_send),
                        new ConfirmThreeOptionsDialogListener() {
                    @Override
                    public void onFirstOption() {
                        Crashes.notifyUserConfirmation(Crashes.ALWAYS_SEND);
                    }

                    @Override
                    public void onSecondOption() {
                        Crashes.notifyUserConfirmation(Crashes.DONT_SEND);
                    }

                    @Override
                    public void onThirdOption() {
                        Crashes.notifyUserConfirmation(Crashes.SEND);
                    }
                }).show();
                return true;
            }
        };
    }

    void restoreScreenBrightness() {
        // handler2 is already set here because onResume calls resetScreenTimeout, which creates
        // it, before any onPause.
        handler2.removeCallbacks(brightnessResetTask);
        setScreenBrightness(brightness);
    }
}
