/*
 * Part of the backend stand-in (see BackendServer): a basket's validation and checkout, and the
 * receipts and access tickets of the sales made. A basket's lines are open lines of the tables (their
 * "tableSale", see TablesApi) or of a counter ticket, named by id (a booking's line by its organised
 * visit), each for all or part of its quantity; its payments (and person card payments, the to-go
 * account) must add up to what those lines cost, less what its coupons and gift certificates take off
 * (see VouchersApi). A checkout records the sale under shop.json's "sales" (see ShiftsApi) as {id (the
 * sales series id), sessionId, orderNumber, date, employeeId, pointOfSaleId, salesZoneId,
 * salesShiftId, customerId, credited, lines [TableSale at the sold quantity], payments
 * [{paymentMethodId, amount, roundedAmount, personCardId, divisionCardId}], discount, couponCodes,
 * giftCertificates [{number, remainingAmount}]}, settles its codes, gift certificates and wallets (see
 * VouchersApi), takes the lines off their tables (an emptied table is free again), counts the sale
 * in the cashier's shift and, on a point of sale with a fiscal data module, registers it there as
 * OrdersApi does an order. The device asks for the print data under the checkout's session id, a
 * reprint under the sales series id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

public class CheckoutApi implements BackendServer.Api {

    private static final String[] TICKET_KEYS = {"organisedVisitId", "expositionPeriodId", "cultureEventReservationId"};

    private final Shop shop;

    CheckoutApi(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void register(BackendServer server) {
        server.on("General/ValidatePosBasket", this::validate);
        server.on("General/CheckoutPosBasket", this::checkout);
        server.on("General/GetSalesHeaderReceiptPrintData", r -> printData(r, false), "printData");
        server.on("General/GetSalesHeaderAccessTicketsPrintData", r -> printData(r, true), "printData");
        server.on("General/GetSalesHeaderReceiptPrintDataJson", r -> printJson(r, false), "printData");
        server.on("General/GetSalesHeaderAccessTicketsPrintDataJson", r -> printJson(r, true), "printData");
    }

    /** The open lines of a table or counter ticket. */
    private static JsonArray openLines(JsonObject holder) {
        return holder.has("tableSale") ? holder.getAsJsonArray("tableSale") : holder.getAsJsonArray("tableSales");
    }

    /** The open line of a table or counter ticket with this id; a booking's line also goes by its organised visit. */
    private static JsonObject openLine(JsonObject holder, String lineId) {
        for (JsonObject line : Req.objects(openLines(holder))) {
            if (lineId != null && (lineId.equalsIgnoreCase(Req.string(line, "id")) || lineId.equalsIgnoreCase(Req.string(line, "organisedVisitId")))) {
                return line;
            }
        }
        return null;
    }

    /** The table or counter ticket that holds the open line with this id, or null. */
    private JsonObject holder(String lineId) {
        List<JsonObject> holders = Req.objects(shop.list("tables"));
        holders.addAll(Req.objects(shop.list("counterSales")));
        for (JsonObject holder : holders) {
            if (openLine(holder, lineId) != null) {
                return holder;
            }
        }
        return null;
    }

    /** What a basket line costs: its open line's price for the quantity asked, or its own price when it isn't one. */
    private double price(JsonObject line) {
        double quantity = Req.number(line, "quantity");
        JsonObject holder = holder(Req.string(line, "id"));
        if (holder != null) {
            JsonObject open = openLine(holder, Req.string(line, "id"));
            return Req.number(open, "quantity") == 0 ? 0 : Req.round(Req.number(open, "amount") / Req.number(open, "quantity") * quantity);
        }
        double unit = Req.number(line, "customPrice") > 0 ? Req.number(line, "customPrice") : Req.number(line, "unitPrice");
        for (JsonObject modifier : Req.objects(Req.get(line, "modifiers"))) {
            unit += Req.number(modifier, "amount");
        }
        return Req.round(unit * quantity * (100 - Req.number(line, "waiterPadDiscountPercentage")) / 100);
    }

    /** The payments of the basket: its payment lines and its person card (to-go account) payments. */
    private static List<JsonObject> payments(JsonObject basket) {
        List<JsonObject> payments = Req.objects(Req.get(basket, "payments"));
        payments.addAll(Req.objects(Req.get(basket, "personCardPayments")));
        return payments;
    }

    /** Why the basket can't be checked out, or null. */
    private String problem(JsonObject basket, String sessionId) {
        double total = 0;
        for (JsonObject line : Req.objects(Req.get(basket, "tableSaleCollection"))) {
            String id = Req.string(line, "id");
            JsonObject holder = holder(id);
            if (id != null && (holder == null || Req.number(openLine(holder, id), "quantity") < Req.number(line, "quantity"))) {
                return "The line \"" + Req.string(line, "description") + "\" is no longer open.";
            }
            total += price(line);
        }
        total -= new VouchersApi(shop).discount(basket.deepCopy(), Req.round(total), sessionId);
        double paid = 0;
        for (JsonObject payment : payments(basket)) {
            String card = Req.string(payment, "personCardId");
            if (card != null && shop.find("personCards", card) == null) {
                return "The customer card is not valid.";
            }
            paid += Req.number(payment, "amount");
        }
        if (Req.round(paid) < Req.round(total)) {
            return String.format(java.util.Locale.US, "The payments (%.2f) do not cover the total of %.2f.", paid, total);
        }
        if (Req.round(paid) > Req.round(total)) {
            return String.format(java.util.Locale.US, "The payments (%.2f) exceed the total of %.2f.", paid, total);
        }
        return null;
    }

    private static JsonObject validation(String problem) {
        JsonObject result = new JsonObject();
        result.addProperty("isValid", problem == null);
        result.addProperty("message", problem == null ? "" : problem);
        return result;
    }

    private JsonElement validate(Req request) {
        return SessionApi.with(SessionApi.reply(true), "validateBasketResult", validation(problem(request.object("basket"), Req.string(request.context(), "sessionId"))));
    }

    private JsonObject openShift(String employeeId, String pointOfSaleId) {
        for (JsonObject shift : Req.objects(shop.list("shifts"))) {
            if (String.valueOf(employeeId).equalsIgnoreCase(Req.string(shift, "employeeId"))
                    && String.valueOf(pointOfSaleId).equalsIgnoreCase(Req.string(shift, "pointOfSaleId")) && Req.get(shift, "shiftCloseTimestamp") == null) {
                return shift;
            }
        }
        return null;
    }

    /** Records the sale, takes its lines off their tables and answers with its sales series id and items. */
    private JsonElement checkout(Req request) {
        JsonObject basket = request.object("basket");
        String problem = problem(basket, Req.string(request.context(), "sessionId"));
        JsonObject result = new JsonObject();
        result.add("posFiscalRegistrationMessages", new JsonArray());
        result.add("salesItems", new JsonArray());
        if (problem != null) {
            result.add("salesSeriesId", JsonNull.INSTANCE);
            result.addProperty("resultState", 0);
            result.add("basketValidationResult", validation(problem));
            JsonObject reply = SessionApi.with(new JsonObject(), "checkoutBasketResult", result);
            reply.addProperty("succes", true);
            reply.addProperty("message", problem);
            return reply;
        }
        String employeeId = request.string("employeeId");
        JsonObject shift = openShift(employeeId, request.string("pointOfSaleId"));
        int orders = 0;
        for (JsonObject past : Req.objects(shop.list("sales"))) {
            orders += Req.get(past, "creditOf") == null ? 1 : 0;
        }
        JsonObject sale = new JsonObject();
        sale.addProperty("id", UUID.randomUUID().toString());
        sale.addProperty("sessionId", Req.string(request.context(), "sessionId"));
        sale.addProperty("orderNumber", String.valueOf(orders + 1));
        sale.addProperty("date", ShiftsApi.now());
        sale.addProperty("employeeId", employeeId);
        sale.addProperty("pointOfSaleId", request.string("pointOfSaleId"));
        sale.addProperty("salesZoneId", request.string("salesZoneId"));
        sale.add("salesShiftId", shift == null ? JsonNull.INSTANCE : shift.get("id"));
        sale.addProperty("customerId", Req.string(basket, "customerId"));
        sale.addProperty("credited", false);
        JsonArray lines = new JsonArray();
        List<JsonObject> touched = new ArrayList<>();
        for (JsonObject line : Req.objects(Req.get(basket, "tableSaleCollection"))) {
            JsonObject sold = line.deepCopy();
            sold.addProperty("amount", price(line));
            lines.add(sold);
            JsonObject holder = holder(Req.string(line, "id"));
            if (holder != null) {
                JsonObject open = openLine(holder, Req.string(line, "id"));
                int left = (int) (Req.number(open, "quantity") - Req.number(line, "quantity"));
                if (left == 0) {
                    openLines(holder).remove(open);
                } else {
                    open.addProperty("amount", Req.round(Req.number(open, "amount") - price(line)));
                    open.addProperty("quantity", left);
                }
                if (!touched.contains(holder)) {
                    touched.add(holder);
                }
            }
        }
        for (JsonObject holder : touched) {
            if (holder.has("tableSale")) {
                TablesApi.settle(holder, employeeId);
            }
        }
        JsonArray payments = new JsonArray();
        for (JsonObject payment : payments(basket)) {
            JsonObject paid = new JsonObject();
            for (String key : new String[]{"paymentMethodId", "amount", "roundedAmount", "personCardId", "divisionCardId"}) {
                paid.add(key, Req.get(payment, key) == null ? JsonNull.INSTANCE : Req.get(payment, key));
            }
            payments.add(paid);
        }
        sale.add("lines", lines);
        sale.add("payments", payments);
        double linesTotal = 0;
        for (JsonObject sold : Req.objects(lines)) {
            linesTotal += Req.number(sold, "amount");
        }
        JsonObject discounted = basket.deepCopy();
        sale.addProperty("discount", new VouchersApi(shop).discount(discounted, Req.round(linesTotal), Req.string(request.context(), "sessionId")));
        sale.add("couponCodes", Req.get(basket, "couponCodes") == null ? new JsonArray() : Req.get(basket, "couponCodes"));
        sale.add("giftCertificates", discounted.get("additionalDiscounts"));
        new VouchersApi(shop).checkedOut(Req.string(request.context(), "sessionId"), basket, Req.round(linesTotal));
        shop.list("sales").add(sale);
        if (shift != null) {
            ShiftsApi.tally(shop, shift);
        }

        JsonArray items = new JsonArray();
        for (JsonObject line : Req.objects(lines)) {
            JsonObject item = new JsonObject();
            item.add("id", line.get("id"));
            item.add("name", line.get("description"));
            item.addProperty("type", Req.string(line, "expositionPeriodId") != null ? "EXHIBITION_TYPE" : "OTHER");
            item.add("date", sale.get("date"));
            item.add("salesHeaderID", sale.get("id"));
            item.add("organisedVisitId", Req.get(line, "organisedVisitId"));
            item.add("cultureEventReservetionId", Req.get(line, "cultureEventReservationId"));
            item.addProperty("isMembership", false);
            item.add("quantity", line.get("quantity"));
            item.addProperty("unitPrice", Req.number(line, "quantity") == 0 ? 0 : Req.round(Req.number(line, "amount") / Req.number(line, "quantity")));
            item.add("totalAmount", line.get("amount"));
            item.add("saleDetails", new JsonArray());
            items.add(item);
        }
        result.add("posFiscalRegistrationMessages", new OrdersApi(shop).fiscalMessages(request, touched.isEmpty() ? sale : touched.get(0)));
        result.add("salesSeriesId", sale.get("id"));
        result.addProperty("resultState", 1);
        result.add("basketValidationResult", validation(null));
        result.add("salesItems", items);
        JsonObject reply = SessionApi.with(new JsonObject(), "checkoutBasketResult", result);
        reply.addProperty("succes", true);
        reply.addProperty("message", "");
        return reply;
    }

    /* <-------------- Receipts and access tickets ---------------> */

    /** The sale the criteria name by its sales series id or by the session it was checked out in. */
    private JsonObject sale(Req request) {
        String id = Req.string(request.object("criteria"), "salesSeriesId");
        for (JsonObject sale : Req.objects(shop.list("sales"))) {
            if (id != null && (id.equalsIgnoreCase(Req.string(sale, "id")) || id.equalsIgnoreCase(Req.string(sale, "sessionId")))) {
                return sale;
            }
        }
        return null;
    }

    private static boolean hasTicket(JsonObject line) {
        for (String key : TICKET_KEYS) {
            if (Req.string(line, key) != null) {
                return true;
            }
        }
        return false;
    }

    private String methodName(String id) {
        JsonObject method = shop.find("paymentMethods", id);
        return method == null ? "Payment" : Req.string(method, "name");
    }

    /** What changed hands: a cash payment's rounded amount (the app sends 0 for none), else its amount. */
    static double handed(JsonObject payment) {
        double rounded = Req.number(payment, "roundedAmount");
        return rounded != 0 ? rounded : Req.number(payment, "amount");
    }

    private static String row(String left, String right, int width) {
        int space = Math.max(1, width - left.length() - right.length());
        return left + " ".repeat(space) + right;
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    /** The receipt's text lines: heading, sold lines, total, payments and change. */
    private List<String> receipt(JsonObject sale, int width) {
        List<String> text = new ArrayList<>();
        JsonObject pointOfSale = shop.find("pointsOfSale", Req.string(sale, "pointOfSaleId"));
        text.add(pointOfSale == null ? "" : Req.string(pointOfSale, "name"));
        text.add("Sales no: " + Req.string(sale, "orderNumber"));
        text.add(Req.string(sale, "date").replace('T', ' '));
        text.add("-".repeat(width));
        double total = 0;
        for (JsonObject line : Req.objects(sale.get("lines"))) {
            text.add(row((int) Req.number(line, "quantity") + " x " + Req.string(line, "description"), money(Req.number(line, "amount")), width));
            total += Req.number(line, "amount");
        }
        text.add("-".repeat(width));
        text.add(row("TOTAL", money(total), width));
        for (JsonObject payment : Req.objects(sale.get("payments"))) {
            double amount = handed(payment);
            text.add(row(amount < 0 ? "Change" : methodName(Req.string(payment, "paymentMethodId")), money(amount < 0 ? -amount : amount), width));
        }
        return text;
    }

    /** One access ticket per unit of each line that gives access. */
    private List<List<String>> tickets(JsonObject sale, int width) {
        List<List<String>> tickets = new ArrayList<>();
        for (JsonObject line : Req.objects(sale.get("lines"))) {
            int count = (int) Req.number(line, "quantity");
            for (int i = 1; hasTicket(line) && i <= count; i++) {
                List<String> text = new ArrayList<>();
                text.add("ACCESS TICKET");
                text.add(Req.string(line, "description"));
                text.add("Sales no: " + Req.string(sale, "orderNumber"));
                text.add(row(Req.string(sale, "date").replace('T', ' '), i + "/" + count, width));
                tickets.add(text);
            }
        }
        return tickets;
    }

    /**
     * The receipt (with the access tickets when the criteria ask for them) or only the access tickets,
     * for the shop's counter printer: 32 columns for a TM-P60 (printer type 0), else 48. Nothing to
     * print for an unknown sale or a sale without tickets.
     */
    private JsonElement printData(Req request, boolean ticketsOnly) {
        JsonObject sale = sale(request);
        JsonArray printData = new JsonArray();
        if (sale != null) {
            int width = Req.number(request.object("criteria"), "printerType") == 0 && Req.get(request.object("criteria"), "printerType") != null ? 32 : 48;
            JsonArray data = new JsonArray();
            if (!ticketsOnly) {
                data.addAll(OrdersApi.ticket(receipt(sale, width)));
            }
            if (ticketsOnly || request.bool("criteria.printAccessTickets")) {
                for (List<String> ticket : tickets(sale, width)) {
                    data.addAll(OrdersApi.ticket(ticket));
                }
            }
            if (data.size() > 0) {
                JsonObject datum = new JsonObject();
                datum.addProperty("printerType", 2);
                datum.addProperty("printerNr", 0);
                for (JsonElement printer : shop.list("printers")) {
                    if (printer.getAsJsonObject().get("printerType").getAsInt() == 2) {
                        datum.add("printerNr", printer.getAsJsonObject().get("printerNr"));
                        break;
                    }
                }
                datum.add("data", data);
                printData.add(datum);
            }
        }
        return SessionApi.with(SessionApi.reply(true), "printData", printData);
    }

    /**
     * The same tickets as terminal print commands, Base64 JSON {"commands": [{id, text, code}]}: 9 a
     * heading line, 10 and 11 the separators, 17 a text line.
     */
    private JsonElement printJson(Req request, boolean ticketsOnly) {
        JsonObject sale = sale(request);
        JsonObject reply = SessionApi.with(SessionApi.reply(sale != null), "printData", new JsonArray());
        if (sale == null) {
            reply.add("result", JsonNull.INSTANCE);
            return reply;
        }
        int width = (int) Math.max(Req.number(request.object("criteria"), "smallFontTextWidth"), 20);
        List<List<String>> documents = new ArrayList<>();
        if (!ticketsOnly) {
            documents.add(receipt(sale, width));
        }
        if (ticketsOnly || request.bool("criteria.printAccessTickets")) {
            documents.addAll(tickets(sale, width));
        }
        JsonArray commands = new JsonArray();
        for (List<String> document : documents) {
            for (int i = 0; i < document.size(); i++) {
                if (!document.get(i).startsWith("-")) {
                    commands.add(command(i < 3 ? 9 : 17, document.get(i)));
                } else {
                    commands.add(command(10, ""));
                }
            }
            commands.add(command(11, ""));
        }
        JsonObject json = new JsonObject();
        json.add("commands", commands);
        JsonObject result = new JsonObject();
        result.addProperty("jsonPrintData", Base64.getEncoder().encodeToString(BackendServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8)));
        reply.add("result", result);
        return reply;
    }

    private static JsonObject command(int id, String text) {
        JsonObject command = new JsonObject();
        command.addProperty("id", id);
        command.addProperty("text", text);
        command.addProperty("code", "");
        return command;
    }
}
