package com.ellavio.mpos.session;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In counter mode a point of sale without tables logs the cashier straight into the order screen. */
@RunWith(RobolectricTestRunner.class)
public class CounterLoginTest {

    @Test
    public void counterLoginOpensTheOrderScreen() throws Exception {
        try (App app = new App()) {
            app.configureDevice();
            app.login(LanguageManager.getInstance().getOtherSalesZoneName(), "Counter POS", "Chris Maes", "3333");
            app.waitFor(OrderActivity.class);
            assertTrue(app.backend.calls().contains("Counter/GetTableSalesWithoutTable"));
        }
    }
}
