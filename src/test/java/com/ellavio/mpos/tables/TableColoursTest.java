/*
 * Changes table settings through the Settings screen, then restarts the app and checks the plan
 * kept them. Anna's order on table 3 is put on the server first, and the settings are opened with
 * PIN 1234. Rows one and five are switched, jump-to-table is chosen, toggle four is flipped and
 * two status colours are picked. Backing out lands on the dashboard with the table number entry
 * dialog. A fresh launch and login must then show table 3's tile under its longer label and in the
 * picked colour.
 */
package com.ellavio.mpos.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.activities.SettingsActivity;
import com.ellavio.mpos.activities.TableStatusColorActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityTableStatusColorBinding;
import com.ellavio.mpos.adyen.databinding.FragmentTableSettingsBinding;
import com.ellavio.mpos.controls.TableNumberEntryDialog;
import com.ellavio.mpos.fragments.TableSettingsFragment;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.settings.SettingsTest;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The table settings show descriptions, jump to a table and the chosen status colours; after a restart the plan still does. */
@RunWith(RobolectricTestRunner.class)
public class TableColoursTest {

    /** In the colour picker open on the screen, taps the colour at this place and OK. */
    static void pick(App app, int position) {
        RecyclerView colours = app.view(R.id.rv_table_status_colors);
        // The holder at this position must already be laid out; otherwise
        // findViewHolderForAdapterPosition returns null and the click fails.
        app.click(colours.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.J2));
        app.click(R.id.btn_positive);
    }

    @Test
    public void displayAndColoursAreKeptAcrossARestart() throws Exception {
        try (App app = new App()) {
            SettingsTest.leaveSettingsToTheDevice(app);
            Tables.occupy(app, "3", Tables.ANNA, "Coffee", 1, 2.8);
            Tables.plan(app);
            app.menu(LanguageManager.getInstance().getSettings());
            app.type(R.id.input_dialog_edit_text, "1234");
            app.click(R.id.input_dialog_ok_button);
            app.waitFor(SettingsActivity.class);
            app.click(LanguageManager.getInstance().getTableTabTitle());
            Fragment page = null;
            // Keeps the last attached TableSettingsFragment that has a view; if none matches, page
            // stays null and the bind below fails.
            for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
                page = fragment instanceof TableSettingsFragment && fragment.getView() != null ? fragment : page;
            }
            FragmentTableSettingsBinding settings = FragmentTableSettingsBinding.bind(page.getView());
            app.click(settings.rowOne);
            app.click(settings.rowFive);
            // Choosing the jump-to-table option and confirming it should make row five's label
            // read that same option.
            app.click(LanguageManager.getInstance().getJumpToTable());
            app.click(R.id.btn_positive);
            assertEquals(LanguageManager.getInstance().getJumpToTable(), settings.labelFive.getText().toString());
            app.click(settings.toggleFour);
            app.click(settings.rowSix);
            // The binding is built on the first child of the activity's content view, the root its
            // layout inflated.
            ActivityTableStatusColorBinding colours = ActivityTableStatusColorBinding.bind(
                    ((android.view.ViewGroup) app.waitFor(TableStatusColorActivity.class).findViewById(android.R.id.content)).getChildAt(0));
            // Status layout two gets the first colour in the picker and layout one the second.
            app.click(colours.statusLayout2);
            pick(app, 0);
            app.click(colours.statusLayout1);
            pick(app, 1);
            app.back();
            app.back();
            app.waitFor(DashboardActivity.class);
            // The two backs leave the settings for the dashboard, which now opens with the table
            // number entry dialog.
            assertTrue(app.dialog() instanceof TableNumberEntryDialog);

            Intent restart = app.application.getPackageManager().getLaunchIntentForPackage(app.application.getPackageName());
            // Clearing the task relaunches into the login screen as a restart would, so what
            // follows is read back from kept settings.
            restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.launch(restart);
            app.waitFor(LoginActivity.class);
            app.login("Restaurant", "Restaurant POS", "Anna Peeters", "1111");
            app.waitFor(DashboardActivity.class);
            // The tile now reads "Table 3" rather than the bare name and carries the colour of
            // Anna's occupied table; the wait covers the poll that fills the plan.
            app.waitUntil("table 3 in Anna's colour", 10000, () -> Tables.tiles(app).contains("Table 3")
                    && Plan.colour(app, "Table 3") == Color.parseColor("#FF795548"));
            // Table 1 has no order, so its tile is checked against the free-table colour.
            assertEquals(Color.parseColor("#FF9E9E9E"), Plan.colour(app, "Table 1"));
        }
    }
}
