package com.ellavio.mpos.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeSettingsDialogTest {

    @Test
    public void refusesAWrongPinAndOpensOnTheRightOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Prefs.getPreferences(activity);
        // As ChangePinDialog stores a new settings PIN.
        Prefs.putString2("setting_auth_key", "2468");

        int[] confirmed = {0};
        ChangeSettingsDialog dialog = new ChangeSettingsDialog(activity, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
            @Override
            public void onConfirm() {
                confirmed[0]++;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        EditText pin = dialog.findViewById(R.id.input_dialog_edit_text);
        TextView ok = dialog.findViewById(R.id.input_dialog_ok_button);

        pin.setText("1234");
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, confirmed[0]);
        assertTrue(dialog.isShowing());
        assertEquals("", pin.getText().toString());
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.Pa);
        assertEquals(LanguageManager.getInstance().getWrongPin(), message.getText().toString());

        pin.setText("2468");
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
