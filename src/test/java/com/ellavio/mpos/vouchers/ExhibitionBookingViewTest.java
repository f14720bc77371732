/*
 * Checks the view of an exhibition booking already on table 1. book writes the booking straight
 * into the backend under the shop's lock: a period today from 10:00 to 13:00, a basket lock
 * holding the reservation, and a sent table line pointing to both. It then settles the table for
 * Anna. The test opens the table, goes to the basket's sent tab and taps the booking line's
 * status. It then checks that the exhibition screen shows the time range, the date range, the
 * price groups with their counts and the articles. book is public so other tests can seed the same
 * booking.
 */
package com.ellavio.mpos.vouchers;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.ExhibitionViewActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Shop;
import backend.TablesApi;
import host.App;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the sent lines of a table, the cashier opens the exhibition booking on it and sees its slot, visitors and articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.PHONE)
public class ExhibitionBookingViewTest {

    /**
     * Employee who owns the lock and the table line; the same id as Steps.ANNA.
     */
    private static final String ANNA = "e1a00000-0000-4000-8000-000000000001";

    @Test
    public void aBookingLineShowsItsSlotVisitorsAndArticles() throws Exception {
        try (App app = new App()) {
            book(app);
            Steps.openTable(app, "1");
            // The basket's menu label carries its count, 0 since nothing new is in the basket.
            app.menu(LanguageManager.getInstance().getBasket() + " (0)");
            app.click(LanguageManager.getInstance().getSentTabTitle());
            app.waitUntil("the booking line", 10000, () -> app.texts().contains("Old Masters"));
            // The status view in the booking's row opens the booking.
            Steps.tapInRow(app, R.id.sent_items_list, "Old Masters", R.id.sent_item_status);
            app.waitFor(ExhibitionViewActivity.class);
            // Turns ISO yyyy-MM-dd into dd-MM-yyyy: substring(8) is the day, substring(5, 7) the
            // month, then the year.
            String day = LocalDate.now().toString().substring(8) + "-" + LocalDate.now().toString().substring(5, 7) + "-" + LocalDate.now().getYear();
            app.waitUntil("the booking", 10000, () -> app.texts().contains("10:00 To 13:00"));
            // "2" is the adult count; the child's count of 1 is not among the texts checked.
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("Old Masters", day + " To " + day,
                    "Adult", "2", "Child", "Audio guide", "Exhibition catalogue")));
        }
    }

    /** Today's 10:00 slot with two adults (and their audio guides), a child and a catalogue, locked on table 1 by Anna. */
    public static void book(App app) {
        // ISO date used to build the period's from and until timestamps.
        String day = LocalDate.now().toString();
        // One lock ticket, shared by the reservation and the table line, so both refer to the same
        // lock.
        String ticket = "{\"id\": \"7c1e0000-0000-4000-8000-000000000001\", \"$type\": \"ReCreateX.WebShop.WebServices.Contracts.LockTicket, ReCreateX.WebShop.WebServices.Contracts\"}";
        // Reservation of 49.0: two adults and one child in two price groups, two audio guides sold
        // with them automatically, and one catalogue chosen.
        JsonObject item = JsonParser.parseString("{\"$type\": \"ReCreateX.WebShop.WebServices.Contracts.ExpositionPeriodReservation, ReCreateX.WebShop.WebServices.Contracts\","
                + " \"id\": \"0a000000-0000-4000-8000-000000000001\", \"amount\": 49.0, \"customerId\": \"c0ffee00-0000-4000-8000-000000000001\","
                + " \"expositionId\": \"e8000000-0000-4000-8000-000000000001\", \"expositionPeriodId\": \"0b000000-0000-4000-8000-000000000001\", \"lockTicket\": " + ticket + ","
                + " \"entries\": [{\"participantCount\": 2, \"participants\": [{\"name\": \"Adult\"}], \"priceGroupId\": \"f9000000-0000-4000-8000-000000000001\"},"
                + " {\"participantCount\": 1, \"participants\": [{\"name\": \"Child\"}], \"priceGroupId\": \"f9000000-0000-4000-8000-000000000002\"}],"
                + " \"articleAutoSales\": [{\"article\": {\"id\": \"a7000000-0000-4000-8000-000000000202\", \"name\": \"Audio guide\"}, \"quantity\": 2}],"
                + " \"articleOptionalSales\": [{\"article\": {\"id\": \"a7000000-0000-4000-8000-000000000201\", \"name\": \"Exhibition catalogue\"}, \"quantity\": 1}],"
                + " \"options\": [], \"promotionRuleDiscountAmount\": 0, \"waiterPadDiscountPercentage\": 0}").getAsJsonObject();
        Shop shop = app.backend.shop();
        // Every write happens under the shop's monitor, the one other shop accesses in these tests
        // also take, so the period, lock and line appear together.
        synchronized (shop) {
            shop.list("expositionPeriods").add(JsonParser.parseString("{\"id\": \"0b000000-0000-4000-8000-000000000001\", \"expositionId\": \"e8000000-0000-4000-8000-000000000001\","
                    + " \"from\": \"" + day + "T10:00:00\", \"until\": \"" + day + "T13:00:00\", \"occupancy\": {\"maximum\": 10, \"remaining\": 7}}"));
            // The lock reuses the reservation's id and ties it to a session, table 1, a point of
            // sale and Anna.
            JsonObject lock = new JsonObject();
            lock.add("id", item.get("id"));
            lock.addProperty("sessionId", "5e550000-0000-4000-8000-000000000001");
            lock.addProperty("tableId", Steps.TABLE_1);
            lock.addProperty("pointOfSaleId", "b3000000-0000-4000-8000-000000000001");
            lock.addProperty("employeeId", ANNA);
            lock.add("basketItem", item);
            shop.list("basketLocks").add(lock);
            JsonObject table = shop.find("tables", Steps.TABLE_1);
            // The line's organisedVisitId is the reservation's id and its expositionPeriodId the
            // period's id; these link the sent line to the booking.
            table.getAsJsonArray("tableSale").add(JsonParser.parseString("{\"id\": \"0c000000-0000-4000-8000-000000000001\", \"quantity\": 1, \"unitPrice\": 49.0, \"amount\": 49.0,"
                    + " \"sequence\": \"1\", \"tableSaleType\": \"Item\", \"description\": \"Old Masters\", \"extraDescription\": \"\", \"employeeId\": \"" + ANNA + "\","
                    + " \"organisedVisitId\": \"0a000000-0000-4000-8000-000000000001\", \"expositionPeriodId\": \"0b000000-0000-4000-8000-000000000001\", \"lockTicket\": " + ticket + "}"));
            // Settles the table for Anna after the change, as Steps.occupy does.
            TablesApi.settle(table, ANNA);
        }
    }
}
