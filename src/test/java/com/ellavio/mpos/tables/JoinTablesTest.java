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

/** Tables 1, 2 and 3 are joined into a group; table 3 leaves it, then the join is undone. */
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
            // The screen's button reads the same when it joins, ungroups or checks out.
            String confirm = app.application.getString(R.string.basket_confirm);
            app.click("2");
            app.click("3");
            app.click(confirm);
            app.waitForDialog(words.getJoinTablesSuccessMessage());
            app.click(R.id.common_dialog_positive_button);
            app.waitFor(DashboardActivity.class);
            String group = app.backend.shop().find("tables", Tables.id("1")).get("mainTableId").getAsString();
            assertEquals(group, app.backend.shop().find("tables", Tables.id("2")).get("mainTableId").getAsString());
            Plan.page(app, words.getGroupedPageName());
            app.waitUntil("the joined tables on the plan", 10000, () -> Tables.tiles(app).containsAll(Arrays.asList("1_1", "1_2", "1_3")));

            // One table leaves: the group goes on with the others, and its description names only them.
            ungroup(app, "1_3");
            assertEquals("Table 1 + Table 2", app.backend.shop().find("tables", group).get("description").getAsString());
            ungroup(app, "1_1", "1_2");
            assertNull(app.backend.shop().find("tables", group));
            app.waitUntil("the tables apart again", 10000, () -> Tables.tiles(app).containsAll(Arrays.asList("1", "2", "3")));
        }
    }

    /** Ungroups the long-pressed table (which the screen chooses first) and the others. */
    private static void ungroup(App app, String pressed, String... others) {
        LanguageManager words = LanguageManager.getInstance();
        Tables.longPress(app, pressed);
        app.click(words.getDisjoinTable());
        app.waitFor(JoinTablesActivity.class);
        for (String table : others) {
            app.click(table);
        }
        app.click(app.application.getString(R.string.basket_confirm));
        app.waitForDialog(words.getDisjoinTablesSuccessMessage());
        app.click(R.id.common_dialog_positive_button);
        app.waitFor(DashboardActivity.class);
    }
}
