package com.ellavio.mpos.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.JoinTablesActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: tables 1 and 2 are joined into a group, and the join is undone. */
@RunWith(RobolectricTestRunner.class)
public class JoinTablesTest {

    @Test
    public void tablesAreJoinedAndDisjoined() throws Exception {
        try (App app = new App()) {
            Tables.plan(app);
            LanguageManager words = LanguageManager.getInstance();

            Tables.longPress(app, "1");
            app.click(words.getJoinTables());
            app.waitFor(JoinTablesActivity.class);
            app.click("2");
            app.click(R.id.rippleView);
            app.waitForDialog(words.getJoinTablesSuccessMessage());
            app.click(R.id.common_dialog_positive_button);
            app.waitFor(DashboardActivity.class);
            String group = app.backend.shop().find("tables", Tables.id("1")).get("mainTableId").getAsString();
            assertEquals(group, app.backend.shop().find("tables", Tables.id("2")).get("mainTableId").getAsString());
            Plan.page(app, words.getGroupedPageName());
            app.waitUntil("the joined tables on the plan", 10000, () -> Tables.tiles(app).containsAll(Arrays.asList("1_1", "1_2")));

            Tables.longPress(app, "1_1");
            app.click(words.getDisjoinTable());
            app.waitFor(JoinTablesActivity.class);
            app.click("1_2");
            app.click(R.id.rippleView);
            app.waitForDialog(words.getDisjoinTablesSuccessMessage());
            app.click(R.id.common_dialog_positive_button);
            app.waitFor(DashboardActivity.class);
            assertNull(app.backend.shop().find("tables", group));
            app.waitUntil("the tables apart again", 10000, () -> Tables.tiles(app).containsAll(Arrays.asList("1", "2")));
        }
    }
}
