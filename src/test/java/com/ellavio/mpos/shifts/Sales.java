/*
 * Writes sale records into the backend's shop state as a finished checkout would leave them, and
 * finds an employee's open shift. openShift scans the shifts list for the first entry of that
 * employee whose close timestamp is JSON null, and throws an AssertionError if there is none.
 * record calls openShift to copy the shift id and point of sale into a new sale. It turns the text
 * lines and payments into JSON arrays, appends the sale to the sales list, and returns that same
 * object, so tests can read later changes on it.
 */
package com.ellavio.mpos.shifts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.App;

/** Arranges the recorded sales of the stand-in as checkout leaves them ("sales" of the shop state). */
final class Sales {

    /**
     * Ids of the cash and card payment methods and of the employee used by the shift tests;
     * payments are passed as CASH + "=amount".
     */
    static final String CASH = "c1000000-0000-4000-8000-000000000001";
    static final String CARD = "c1000000-0000-4000-8000-000000000002";
    static final String ANNA = "e1a00000-0000-4000-8000-000000000001";

    private Sales() {
    }

    /** The open shift of an employee (login opens one). */
    static JsonObject openShift(App app, String employeeId) {
        // The list is looked up again on each pass, and the first match wins if an employee has
        // more than one open shift.
        for (int i = 0; i < app.backend.shop().list("shifts").size(); i++) {
            JsonObject shift = app.backend.shop().list("shifts").get(i).getAsJsonObject();
            // Gson's get returns null for a missing member, so every shift must carry employeeId
            // and shiftCloseTimestamp or this line throws.
            if (employeeId.equals(shift.get("employeeId").getAsString()) && shift.get("shiftCloseTimestamp").isJsonNull()) {
                return shift;
            }
        }
        throw new AssertionError("no open shift of " + employeeId);
    }

    /** Records a sale in the employee's open shift: lines "quantity x description = amount [@ visit]", payments "method=amount". */
    static JsonObject record(App app, String employeeId, String orderNumber, String[] lines, String... payments) {
        JsonObject shift = openShift(app, employeeId);
        JsonObject sale = new JsonObject();
        sale.addProperty("id", java.util.UUID.randomUUID().toString());
        sale.addProperty("orderNumber", orderNumber);
        // Local time truncated to whole seconds, written in ISO-8601 form by
        // LocalDateTime.toString.
        sale.addProperty("date", java.time.LocalDateTime.now().withNano(0).toString());
        sale.addProperty("employeeId", employeeId);
        sale.add("pointOfSaleId", shift.get("pointOfSaleId"));
        sale.add("salesShiftId", shift.get("id"));
        sale.addProperty("customerId", "c0ffee00-0000-4000-8000-000000000001");
        sale.addProperty("credited", false);
        JsonArray saleLines = new JsonArray();
        for (String line : lines) {
            // Splits on " x ", " = " or " @ " with their spaces, so "2 x Coffee = 5.60" gives
            // ["2", "Coffee", "5.60"] and a trailing " @ id" adds a fourth part. A description
            // containing one of these separators would shift the parts.
            String[] part = line.split(" x | = | @ ");
            JsonObject tableSale = JsonParser.parseString("{\"tableSaleType\":\"Item\"}").getAsJsonObject();
            tableSale.addProperty("id", java.util.UUID.randomUUID().toString());
            tableSale.addProperty("quantity", Integer.parseInt(part[0]));
            tableSale.addProperty("description", part[1]);
            tableSale.addProperty("amount", Double.parseDouble(part[2]));
            // The unit price is the amount divided by the quantity: 5.60 over 2 gives 2.8, and a
            // quantity of 0 would make it infinite.
            tableSale.addProperty("unitPrice", Double.parseDouble(part[2]) / Integer.parseInt(part[0]));
            if (part.length > 3) {
                tableSale.addProperty("organisedVisitId", part[3]);
            }
            saleLines.add(tableSale);
        }
        sale.add("lines", saleLines);
        JsonArray salePayments = new JsonArray();
        for (String payment : payments) {
            JsonObject basketPayment = new JsonObject();
            // Each payment is split on "=": the text before it is the method id and the text after
            // it is parsed as the amount, so "…=6.10" gives 6.1.
            basketPayment.addProperty("paymentMethodId", payment.split("=")[0]);
            basketPayment.addProperty("amount", Double.parseDouble(payment.split("=")[1]));
            salePayments.add(basketPayment);
        }
        sale.add("payments", salePayments);
        // Appending keeps the sales in recording order, so the first recorded sale is at index 0.
        app.backend.shop().list("sales").add(sale);
        return sale;
    }
}
