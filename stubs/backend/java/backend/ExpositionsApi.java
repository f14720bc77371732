/*
 * Part of the backend stand-in (see BackendServer): articles found by their barcode (shop.json's
 * "articles"), exhibitions ("expositions") with their daily time slots, the periods made from those
 * slots ("expositionPeriods", each with its places) and the basket locks of exhibition tickets
 * ("basketLocks"). A lock holds the period's places and puts the booking on the table (or the
 * counter ticket) as one line; the lock lasts as long as that line does.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.UUID;

public class ExpositionsApi implements BackendServer.Api {

    private static final String LOCK_TICKET_TYPE = "ReCreateX.WebShop.WebServices.Contracts.LockTicket, ReCreateX.WebShop.WebServices.Contracts";
    private static final String RESERVATION_TYPE = "ReCreateX.WebShop.WebServices.Contracts.ExpositionPeriodReservation, ReCreateX.WebShop.WebServices.Contracts";

    private final Shop shop;

    ExpositionsApi(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void register(BackendServer server) {
        server.on("Articles/FindArticles", this::findArticles, "articles");
        server.on("Expositions/FindExpositions", this::findExpositions);
        server.on("Expositions/ListExpositionPeriods", this::listPeriods, "expositionPeriods");
        server.on("Expositions/FindExpositionPeriodDates", this::periodDates, "dates");
        server.on("General/LockPosBasketItems", this::lock);
        server.on("General/ListLockedBasketItems", this::listLocks);
        server.on("General/UnlockBasketItems", this::unlock);
    }

    private JsonElement findArticles(Req request) {
        String barcode = Req.string(request.object("searchCriteria"), "barcode");
        JsonArray found = new JsonArray();
        for (JsonElement element : shop.list("articles")) {
            if (barcode != null && barcode.trim().equals(Req.string(element.getAsJsonObject(), "barcode"))) {
                found.add(element);
            }
        }
        return SessionApi.with(SessionApi.reply(true), "articles", found);
    }

    /** The exhibition asked for (all of them without an id), in the reply shape of service versions from 8.4.2. */
    private JsonElement findExpositions(Req request) {
        String id = Req.string(request.object("searchCriteria"), "expositionId");
        JsonArray expositions = new JsonArray();
        for (JsonElement element : shop.list("expositions")) {
            if (id == null || id.equalsIgnoreCase(Req.string(element.getAsJsonObject(), "id"))) {
                JsonObject exposition = element.getAsJsonObject().deepCopy();
                exposition.remove("slots");
                expositions.add(exposition);
            }
        }
        JsonObject result = new JsonObject();
        result.add("expositions", expositions);
        JsonObject reply = SessionApi.reply(true);
        reply.add("result", result);
        return reply;
    }

    /** The periods overlapping from..until; without a window, the periods made so far. */
    private JsonElement listPeriods(Req request) {
        JsonObject criteria = request.object("searchCriteria");
        JsonObject exposition = shop.find("expositions", Req.string(criteria, "expositionId"));
        JsonArray periods = new JsonArray();
        if (exposition != null && Req.string(criteria, "from") != null) {
            LocalDateTime from = time(Req.string(criteria, "from"));
            LocalDateTime until = time(Req.string(criteria, "until"));
            for (LocalDate day = from.toLocalDate(); !day.isAfter(until.toLocalDate()); day = day.plusDays(1)) {
                for (JsonObject period : periodsOf(exposition, day)) {
                    if (time(period.get("until").getAsString()).isAfter(from) && time(period.get("from").getAsString()).isBefore(until)) {
                        periods.add(period);
                    }
                }
            }
        } else if (exposition != null) {
            for (JsonElement period : shop.list("expositionPeriods")) {
                if (exposition.get("id").getAsString().equals(Req.string(period.getAsJsonObject(), "expositionId"))) {
                    periods.add(period);
                }
            }
        }
        return SessionApi.with(SessionApi.reply(true), "expositionPeriods", periods);
    }

    /** The days from..until with a period that has places left and has not ended. */
    private JsonElement periodDates(Req request) {
        JsonObject criteria = request.object("searchCriteria");
        JsonObject exposition = shop.find("expositions", Req.string(criteria, "expositionId"));
        JsonArray dates = new JsonArray();
        if (exposition != null) {
            LocalDateTime from = time(Req.string(criteria, "from"));
            LocalDateTime until = time(Req.string(criteria, "until"));
            for (LocalDate day = from.toLocalDate(); !day.isAfter(until.toLocalDate()); day = day.plusDays(1)) {
                for (JsonObject period : periodsOf(exposition, day)) {
                    JsonObject occupancy = period.getAsJsonObject("occupancy");
                    if (time(period.get("until").getAsString()).isAfter(from)
                            && (occupancy.get("maximum").getAsInt() == 0 || occupancy.get("remaining").getAsInt() > 0)) {
                        JsonObject date = new JsonObject();
                        date.addProperty("date", day.atStartOfDay().toString() + ":00");
                        dates.add(date);
                        break;
                    }
                }
            }
        }
        return SessionApi.with(SessionApi.reply(true), "dates", dates);
    }

    /** The exhibition's periods on a day within its dates, one per daily slot, made when first asked for. */
    private java.util.List<JsonObject> periodsOf(JsonObject exposition, LocalDate day) {
        java.util.List<JsonObject> periods = new java.util.ArrayList<>();
        if (day.isBefore(time(exposition.get("startDate").getAsString()).toLocalDate())
                || day.isAfter(time(exposition.get("endDate").getAsString()).toLocalDate())) {
            return periods;
        }
        for (JsonElement element : exposition.getAsJsonArray("slots")) {
            String from = LocalDateTime.of(day, LocalTime.parse(Req.string(element.getAsJsonObject(), "from"))).toString();
            String until = LocalDateTime.of(day, LocalTime.parse(Req.string(element.getAsJsonObject(), "until"))).toString();
            JsonObject period = null;
            for (JsonElement made : shop.list("expositionPeriods")) {
                if (exposition.get("id").getAsString().equals(Req.string(made.getAsJsonObject(), "expositionId"))
                        && from.startsWith(Req.string(made.getAsJsonObject(), "from").substring(0, 16))) {
                    period = made.getAsJsonObject();
                }
            }
            if (period == null) {
                period = new JsonObject();
                period.addProperty("id", UUID.randomUUID().toString());
                period.add("expositionId", exposition.get("id"));
                period.addProperty("from", seconds(from));
                period.addProperty("until", seconds(until));
                JsonObject occupancy = new JsonObject();
                occupancy.add("maximum", exposition.get("maxVisitorsPerPeriod"));
                occupancy.add("remaining", exposition.get("maxVisitorsPerPeriod"));
                period.add("occupancy", occupancy);
                shop.list("expositionPeriods").add(period);
            }
            periods.add(period);
        }
        return periods;
    }

    private static String seconds(String isoTime) {
        return isoTime.length() == 16 ? isoTime + ":00" : isoTime;
    }

    private static LocalDateTime time(String text) {
        return LocalDateTime.parse(text.length() > 19 ? text.substring(0, 19) : text);
    }

    /**
     * Locks the tickets of each basket item in its period: refused when the period has fewer places
     * left than the item's visitors (unless the exhibition allows overbooking). A locked item is
     * priced and put on the table (or the counter ticket) as a line.
     */
    private JsonElement lock(Req request) {
        JsonObject context = request.object("waiterPadContext");
        JsonArray items = new JsonArray();
        for (JsonElement element : request.get("basketItems").getAsJsonArray()) {
            JsonObject asked = element.getAsJsonObject();
            JsonObject period = shop.find("expositionPeriods", Req.string(asked, "expositionPeriodId"));
            if (period == null) {
                return lockRefused("The exhibition period does not exist.");
            }
            JsonObject exposition = shop.find("expositions", period.get("expositionId").getAsString());
            int visitors = 0;
            for (JsonElement entry : asked.getAsJsonArray("entries")) {
                visitors += entry.getAsJsonObject().get("participantCount").getAsInt();
            }
            JsonObject occupancy = period.getAsJsonObject("occupancy");
            int remaining = occupancy.get("remaining").getAsInt();
            if (occupancy.get("maximum").getAsInt() > 0 && visitors > remaining && !exposition.get("allowOverbooking").getAsBoolean()) {
                return lockRefused("This period is fully booked: " + remaining + " places left.");
            }
            occupancy.addProperty("remaining", remaining - visitors);
            items.add(bookedItem(exposition, period, asked, request.string("customerId")));
        }
        for (JsonElement item : items) {
            JsonObject lock = new JsonObject();
            lock.add("id", item.getAsJsonObject().get("id"));
            lock.addProperty("sessionId", Req.string(request.context(), "sessionId"));
            lock.addProperty("tableId", Req.string(context, "salesZoneTableId"));
            lock.addProperty("pointOfSaleId", Req.string(context, "pointOfSaleId"));
            lock.addProperty("employeeId", Req.string(context, "employeeId"));
            lock.add("basketItem", item);
            shop.list("basketLocks").add(lock);
            JsonArray lines = lines(lock);
            lines.add(line(item.getAsJsonObject(), lock, lines.size() + 1));
            settle(lock);
        }
        JsonObject result = new JsonObject();
        result.addProperty("isLocked", true);
        result.add("basketItems", items);
        result.add("validationResult", validation(true, ""));
        return SessionApi.with(SessionApi.reply(true), "lockBasketResult", result);
    }

    private static JsonObject lockRefused(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("isLocked", false);
        result.add("basketItems", new JsonArray());
        result.add("validationResult", validation(false, message));
        JsonObject reply = SessionApi.reply(false);
        reply.add("errorCode", JsonNull.INSTANCE);
        reply.addProperty("message", message);
        reply.add("lockBasketResult", result);
        return reply;
    }

    private static JsonObject validation(boolean valid, String message) {
        JsonObject validation = new JsonObject();
        validation.addProperty("isValid", valid);
        validation.addProperty("message", message);
        return validation;
    }

    /**
     * The booking of a basket item: each entry at its price group's price (the tier its quantity
     * reaches; calculation type 1 prices the group as a whole), the exhibition's articles linked to
     * the group per visitor, the optional articles at their price, less the cashier's discount.
     */
    private JsonObject bookedItem(JsonObject exposition, JsonObject period, JsonObject asked, String customerId) {
        double amount = 0;
        JsonArray autoSales = new JsonArray();
        for (JsonElement entry : asked.getAsJsonArray("entries")) {
            String group = Req.string(entry.getAsJsonObject(), "priceGroupId");
            int count = entry.getAsJsonObject().get("participantCount").getAsInt();
            JsonObject price = null;
            for (JsonElement element : exposition.getAsJsonArray("prices")) {
                JsonObject tier = element.getAsJsonObject();
                if (group.equals(Req.string(tier, "group.id")) && count >= tier.get("minimumQuantity").getAsInt()
                        && (price == null || tier.get("minimumQuantity").getAsInt() > price.get("minimumQuantity").getAsInt())) {
                    price = tier;
                }
            }
            if (price != null) {
                double each = price.get("expositionAmount").getAsDouble();
                amount += price.get("calculationType").getAsInt() == 1 ? each : each * count;
            }
            for (JsonElement element : exposition.getAsJsonArray("articles")) {
                for (JsonElement linked : element.getAsJsonObject().getAsJsonArray("linkedPrices")) {
                    if (group.equals(Req.string(linked.getAsJsonObject(), "id"))) {
                        amount += linked.getAsJsonObject().get("amount").getAsDouble() * count;
                        JsonObject sale = new JsonObject();
                        sale.add("article", element);
                        sale.addProperty("quantity", count);
                        autoSales.add(sale);
                    }
                }
            }
        }
        JsonArray optionalSales = new JsonArray();
        if (asked.get("optionalArticleSales") != null && asked.get("optionalArticleSales").isJsonArray()) {
            for (JsonElement element : asked.getAsJsonArray("optionalArticleSales")) {
                String articleId = Req.string(element.getAsJsonObject(), "article.id");
                int quantity = element.getAsJsonObject().get("quantity").getAsInt();
                for (JsonElement offered : exposition.getAsJsonArray("optionalArticles")) {
                    if (articleId != null && articleId.equals(Req.string(offered.getAsJsonObject(), "articleId"))) {
                        amount += offered.getAsJsonObject().get("minPrice").getAsDouble() * quantity;
                        JsonObject article = new JsonObject();
                        article.addProperty("id", articleId);
                        article.add("name", offered.getAsJsonObject().get("description"));
                        article.add("description", offered.getAsJsonObject().get("description"));
                        JsonObject sale = new JsonObject();
                        sale.add("article", article);
                        sale.addProperty("quantity", quantity);
                        sale.addProperty("numberAddedWithApplyingPromoRules", 0);
                        optionalSales.add(sale);
                    }
                }
            }
        }
        double discount = asked.get("waiterPadDiscountPercentage") == null ? 0 : asked.get("waiterPadDiscountPercentage").getAsDouble();
        amount = Math.round(amount * (100 - discount)) / 100.0;
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", UUID.randomUUID().toString());
        ticket.addProperty("$type", LOCK_TICKET_TYPE);
        JsonObject item = new JsonObject();
        item.addProperty("$type", RESERVATION_TYPE);
        item.addProperty("id", UUID.randomUUID().toString());
        item.addProperty("amount", amount);
        item.addProperty("customerId", customerId);
        item.add("expositionId", exposition.get("id"));
        item.add("expositionPeriodId", period.get("id"));
        item.add("lockTicket", ticket);
        item.add("entries", asked.get("entries"));
        item.add("articleAutoSales", autoSales);
        item.add("articleOptionalSales", optionalSales);
        item.add("options", new JsonArray());
        item.addProperty("promotionRuleDiscountAmount", 0.0);
        item.addProperty("waiterPadDiscountPercentage", discount);
        return item;
    }

    /** The lines a lock's booking is on: its table's, or without a table the counter ticket's. */
    private JsonArray lines(JsonObject lock) {
        String tableId = Req.string(lock, "tableId");
        if (tableId != null) {
            JsonObject table = shop.find("tables", tableId);
            return table == null ? new JsonArray() : table.getAsJsonArray("tableSale");
        }
        return shop.counterTicket(Req.string(lock, "pointOfSaleId"), Req.string(lock, "employeeId")).getAsJsonArray("tableSales");
    }

    private void settle(JsonObject lock) {
        JsonObject table = shop.find("tables", Req.string(lock, "tableId"));
        if (table != null) {
            TablesApi.settle(table, Req.string(lock, "employeeId"));
        }
    }

    private JsonObject line(JsonObject item, JsonObject lock, int sequence) {
        JsonObject exposition = shop.find("expositions", item.get("expositionId").getAsString());
        JsonObject pointOfSale = shop.find("pointsOfSale", Req.string(lock, "pointOfSaleId"));
        JsonObject line = new JsonObject();
        line.addProperty("id", UUID.randomUUID().toString());
        line.add("divisionId", pointOfSale == null ? JsonNull.INSTANCE : pointOfSale.get("divisionId"));
        line.addProperty("quantity", 1);
        line.add("unitPrice", item.get("amount"));
        line.add("amount", item.get("amount"));
        line.addProperty("sequence", String.valueOf(sequence));
        line.addProperty("createTimestamp", ShiftsApi.now());
        line.addProperty("tableSaleType", "Item");
        line.add("description", exposition.get("name"));
        line.addProperty("extraDescription", "");
        line.addProperty("cancelled", false);
        line.add("TotalPrice", item.get("amount"));
        line.add("employeeId", lock.get("employeeId"));
        line.add("customerID", item.get("customerId"));
        line.add("waiterPadDiscountPercentage", item.get("waiterPadDiscountPercentage"));
        line.add("lockTicket", item.get("lockTicket"));
        line.add("organisedVisitId", item.get("id"));
        line.add("expositionPeriodId", item.get("expositionPeriodId"));
        return line;
    }

    /** The line of a lock, or null once the line is gone (checked out, moved off or cancelled). */
    private JsonObject lineOf(JsonObject lock) {
        for (JsonElement line : lines(lock)) {
            if (lock.get("id").getAsString().equals(Req.string(line.getAsJsonObject(), "organisedVisitId"))) {
                return line.getAsJsonObject();
            }
        }
        return null;
    }

    /** The live locks of a table (criteria tableId) or, without tables, of a point of sale (posId). */
    private JsonElement listLocks(Req request) {
        JsonObject criteria = request.object("criteria");
        String tableId = Req.string(criteria, "tableId");
        String posId = Req.string(criteria, "posId");
        JsonArray items = new JsonArray();
        String sessionId = Req.string(request.context(), "sessionId");
        for (JsonElement element : shop.list("basketLocks")) {
            JsonObject lock = element.getAsJsonObject();
            boolean ours = tableId != null ? tableId.equalsIgnoreCase(Req.string(lock, "tableId"))
                    : Req.string(lock, "tableId") == null && String.valueOf(posId).equalsIgnoreCase(Req.string(lock, "pointOfSaleId"));
            if (ours && lineOf(lock) != null) {
                items.add(lock.get("basketItem"));
                sessionId = Req.string(lock, "sessionId");
            }
        }
        JsonObject lockResult = new JsonObject();
        lockResult.addProperty("isLocked", items.size() > 0);
        lockResult.add("basketItems", items);
        lockResult.add("validationResult", validation(true, ""));
        JsonObject result = new JsonObject();
        result.addProperty("sessionId", sessionId);
        result.add("lockBasketResult", lockResult);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    /** Frees the places of the live locks with these tickets and takes their lines off. */
    private JsonElement unlock(Req request) {
        JsonArray results = new JsonArray();
        boolean valid = true;
        for (JsonElement ticket : request.get("lockTickets").getAsJsonArray()) {
            String ticketId = Req.string(ticket.getAsJsonObject(), "id");
            JsonObject found = null;
            for (JsonElement element : shop.list("basketLocks")) {
                if (String.valueOf(ticketId).equals(Req.string(element.getAsJsonObject(), "basketItem.lockTicket.id"))) {
                    found = element.getAsJsonObject();
                }
            }
            if (found != null && lineOf(found) == null) {
                found = null;
            }
            JsonObject result = new JsonObject();
            result.add("validationResult", validation(found != null, found != null ? "" : "The tickets are no longer locked."));
            results.add(result);
            if (found == null) {
                valid = false;
                continue;
            }
            JsonObject item = found.getAsJsonObject("basketItem");
            JsonObject period = shop.find("expositionPeriods", item.get("expositionPeriodId").getAsString());
            int visitors = 0;
            for (JsonElement entry : item.getAsJsonArray("entries")) {
                visitors += entry.getAsJsonObject().get("participantCount").getAsInt();
            }
            JsonObject occupancy = period.getAsJsonObject("occupancy");
            occupancy.addProperty("remaining", occupancy.get("remaining").getAsInt() + visitors);
            lines(found).remove(lineOf(found));
            settle(found);
            shop.list("basketLocks").remove(found);
        }
        JsonObject unlocked = new JsonObject();
        unlocked.addProperty("isValid", valid);
        unlocked.add("validationResult", results);
        JsonObject reply = SessionApi.reply(valid);
        reply.add("unlockBasketItemsResult", unlocked);
        return reply;
    }
}
