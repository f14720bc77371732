/*
 * Part of the backend stand-in (see BackendServer): a cashier's shifts and sales history. The shifts
 * are SessionApi's "shifts" (opened at login); their totals (cash on hand, card, invoice and to-go
 * account balances, total payments) are counted from the recorded sales of shop.json's "sales", each
 * {id, orderNumber, date, employeeId, pointOfSaleId, salesShiftId, customerId, credited, lines
 * [TableSale], payments [{paymentMethodId, amount, orderId}]}. Here a past sale is listed, credited
 * (a negative sale in the refunding cashier's shift) or has its organised visits cancelled for a
 * reason; a shift is started with an opening balance, handed over, closed with counted balances
 * (refused while the cashier's tables are open); and the cash and point-of-sale reports are rendered
 * as ESC/POS tickets.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShiftsApi implements BackendServer.Api {

    private static final String NO_VISIT = "00000000-0000-0000-0000-000000000000";

    private final Shop shop;

    ShiftsApi(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void register(BackendServer server) {
        server.on("General/FindSales", this::findSales, "sales");
        server.on("General/CreditSale", this::creditSale);
        server.on("Expositions/CancelOrganisedVisit", this::cancelVisit);
        server.on("General/FindReasons", this::findReasons, "resultList");
        server.on("Counter/StartNewShift", this::startShift);
        server.on("Counter/SwitchShiftEmployee", this::switchShift);
        server.on("Counter/LogoutCashier", this::logout, "openTables");
        server.on("Counter/GetCashReport", this::cashReport, "printData");
        server.on("Counter/GetCashReportJson", this::cashReportJson);
        server.on("General/GetPosReport", this::posReport, "printData");
    }

    /** The stand-in's one time format: local time, seconds always written. */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    private static boolean same(String a, JsonObject object, String key) {
        return a != null && a.equalsIgnoreCase(Req.string(object, key));
    }

    private static List<JsonObject> salesOfShift(Shop shop, String shiftId) {
        List<JsonObject> sales = new ArrayList<>();
        for (JsonObject sale : Req.objects(shop.list("sales"))) {
            if (same(shiftId, sale, "salesShiftId")) {
                sales.add(sale);
            }
        }
        return sales;
    }

    /** The shift's totals from its sales' payments: cash (on top of the opening balance), card, invoice, to-go account. */
    static void tally(Shop shop, JsonObject shift) {
        JsonArray mobile = shop.list("mobilePaymentMethods");
        double[] perMethod = new double[4];
        double total = 0;
        for (JsonObject sale : salesOfShift(shop, Req.string(shift, "id"))) {
            for (JsonObject payment : Req.objects(sale.get("payments"))) {
                double amount = CheckoutApi.handed(payment);
                total += amount;
                for (int i = 0; i < 4 && i < mobile.size(); i++) {
                    if (same(mobile.get(i).getAsString(), payment, "paymentMethodId")) {
                        perMethod[i] += amount;
                    }
                }
            }
        }
        shift.addProperty("cashOnHand", Req.round(Req.number(shift, "openingBalance") + perMethod[0]));
        shift.addProperty("endBalanceCard", Req.round(perMethod[1]));
        shift.addProperty("endBalanceCredit", Req.round(perMethod[2]));
        shift.addProperty("endBalanceInvoice", Req.round(perMethod[3]));
        shift.addProperty("totalPaymentAmount", Req.round(total));
    }

    /* <-------------- Sales history ---------------> */

    /** The employee's sales, of one shift when the criteria name it. */
    private JsonElement findSales(Req request) {
        JsonObject criteria = request.object("employeeOrderCriteria");
        String shiftId = Req.string(criteria, "employeeShiftId");
        JsonArray sales = new JsonArray();
        for (JsonObject sale : Req.objects(shop.list("sales"))) {
            if (same(Req.string(criteria, "employeeId"), sale, "employeeId") && (shiftId == null || same(shiftId, sale, "salesShiftId"))) {
                sales.add(item(sale));
            }
        }
        return SessionApi.with(SessionApi.reply(true), "sales", sales);
    }

    private static JsonObject item(JsonObject sale) {
        JsonObject item = new JsonObject();
        item.add("salesSeriesId", sale.get("id"));
        item.add("orderNumber", sale.get("orderNumber"));
        item.add("date", sale.get("date"));
        item.add("customerId", sale.get("customerId"));
        item.addProperty("credited", Req.get(sale, "credited") != null && sale.get("credited").getAsBoolean());
        item.add("orderNumberList", new JsonArray());
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonObject line : Req.objects(sale.get("lines"))) {
            JsonObject salesLine = new JsonObject();
            salesLine.add("articleId", line.get("articleId"));
            salesLine.add("description", line.get("description"));
            salesLine.addProperty("quantity", (int) Req.number(line, "quantity"));
            salesLine.addProperty("totalPrice", Req.number(line, "amount"));
            salesLine.addProperty("mainOrganisedVisitId", visit(line));
            lines.add(salesLine);
        }
        JsonArray payments = new JsonArray();
        for (JsonObject payment : Req.objects(sale.get("payments"))) {
            JsonObject paymentLine = new JsonObject();
            paymentLine.add("paymentMethodId", payment.get("paymentMethodId"));
            paymentLine.add("orderId", Req.get(payment, "orderId") == null ? JsonNull.INSTANCE : payment.get("orderId"));
            paymentLine.addProperty("amount", Req.number(payment, "amount"));
            paymentLine.addProperty("totalPrice", Req.number(payment, "amount"));
            paymentLine.addProperty("mainOrganisedVisitId", NO_VISIT);
            paymentLine.addProperty("digitalWalletPayment", false);
            paymentLine.addProperty("giftCertificatePayment", false);
            payments.add(paymentLine);
            total += Req.number(payment, "amount");
        }
        item.addProperty("totalAmount", Req.round(total));
        item.add("paymentLines", payments);
        item.add("salesItems", lines);
        return item;
    }

    private static String visit(JsonObject line) {
        String visit = Req.string(line, "organisedVisitId");
        return visit == null ? NO_VISIT : visit;
    }

    /** The open shift of the cashier whose login used the call's session, or null. */
    private JsonObject sessionShift(Req request) {
        JsonObject session = Shop.find(shop.list("sessions"), Req.string(request.context(), "sessionId"));
        return session == null ? null : openShift(Req.string(session, "employeeId"), Req.string(session, "pointOfSaleId"));
    }

    private JsonObject openShift(String employeeId, String pointOfSaleId) {
        for (JsonObject shift : Req.objects(shop.list("shifts"))) {
            if (same(employeeId, shift, "employeeId") && same(pointOfSaleId, shift, "pointOfSaleId") && Req.get(shift, "shiftCloseTimestamp") == null) {
                return shift;
            }
        }
        return null;
    }

    /** Books the given lines of a sale back as a negative sale, paid back on one method, in the refunding cashier's shift. */
    private void credit(Req request, JsonObject sale, List<JsonObject> lines, String paymentMethodId) {
        JsonObject shift = sessionShift(request);
        JsonObject credit = new JsonObject();
        credit.addProperty("id", UUID.randomUUID().toString());
        credit.addProperty("orderNumber", "C" + Req.string(sale, "orderNumber"));
        credit.addProperty("date", now());
        credit.addProperty("employeeId", shift == null ? Req.string(sale, "employeeId") : Req.string(shift, "employeeId"));
        credit.add("pointOfSaleId", shift == null ? sale.get("pointOfSaleId") : shift.get("pointOfSaleId"));
        credit.add("salesShiftId", shift == null ? sale.get("salesShiftId") : shift.get("id"));
        credit.add("customerId", sale.get("customerId"));
        credit.addProperty("credited", true);
        credit.add("creditOf", sale.get("id"));
        JsonArray negative = new JsonArray();
        double total = 0;
        for (JsonObject line : lines) {
            JsonObject copy = line.deepCopy();
            copy.addProperty("quantity", -Req.number(line, "quantity"));
            copy.addProperty("amount", -Req.number(line, "amount"));
            negative.add(copy);
            total += Req.number(line, "amount");
        }
        credit.add("lines", negative);
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentMethodId", paymentMethodId);
        payment.addProperty("amount", -Req.round(total));
        JsonArray payments = new JsonArray();
        payments.add(payment);
        credit.add("payments", payments);
        shop.list("sales").add(credit);
    }

    /** Credits a whole sale once, paying it back on the given method. */
    private JsonElement creditSale(Req request) {
        JsonObject criteria = request.object("getCardCriteria");
        JsonObject sale = shop.find("sales", Req.string(criteria, "salesSeriesId"));
        if (sale == null || Req.get(sale, "credited") != null && sale.get("credited").getAsBoolean()) {
            JsonObject reply = SessionApi.reply(false);
            reply.addProperty("message", sale == null ? "The sale is not found." : "The sale is already credited.");
            return reply;
        }
        credit(request, sale, Req.objects(sale.get("lines")), Req.string(criteria, "returnPaymentMethodId"));
        sale.addProperty("credited", true);
        return SessionApi.reply(true);
    }

    /** Cancels the lines of an organised visit for a cancel reason, paying them back; a sale left without lines is credited. */
    private JsonElement cancelVisit(Req request) {
        JsonObject criteria = request.object("criteria");
        String visitId = Req.string(criteria, "organisedVisitId");
        JsonObject reason = shop.find("reasons", Req.string(criteria, "reasonId"));
        JsonObject result = new JsonObject();
        result.addProperty("isValid", false);
        result.addProperty("message", reason == null ? "The cancel reason is not found." : "The visit is not found or already cancelled.");
        for (JsonObject sale : Req.objects(shop.list("sales"))) {
            List<JsonObject> lines = new ArrayList<>();
            boolean allCancelled = true;
            for (JsonObject line : Req.objects(sale.get("lines"))) {
                if (reason != null && visitId != null && visitId.equalsIgnoreCase(visit(line)) && Req.get(line, "cancelReasonId") == null) {
                    line.add("cancelReasonId", reason.get("id"));
                    lines.add(line);
                }
                allCancelled &= Req.get(line, "cancelReasonId") != null;
            }
            if (!lines.isEmpty()) {
                credit(request, sale, lines, Req.string(criteria, "paymentMethodId"));
                sale.addProperty("credited", allCancelled);
                result.addProperty("isValid", true);
                result.addProperty("message", "");
            }
        }
        return SessionApi.with(SessionApi.reply(result.get("isValid").getAsBoolean()), "cancelOrganisedVisitValidationResult", result);
    }

    private JsonElement findReasons(Req request) {
        JsonObject criteria = request.object("criteria");
        JsonArray reasons = new JsonArray();
        for (JsonObject reason : Req.objects(shop.list("reasons"))) {
            if ((Req.string(criteria, "id") == null || same(Req.string(criteria, "id"), reason, "id"))
                    && Req.number(reason, "reasonType") == Req.number(criteria, "reasonType")) {
                reasons.add(reason);
            }
        }
        return SessionApi.with(SessionApi.reply(true), "resultList", reasons);
    }

    /* <-------------- Shifts ---------------> */

    /** Closes the cashier's open shift at the point of sale and opens the next one with the counted opening balance. */
    private JsonElement startShift(Req request) {
        String employeeId = request.string("employeeId");
        String pointOfSaleId = request.string("pointOfSaleId");
        JsonObject current = openShift(employeeId, pointOfSaleId);
        if (current != null) {
            tally(shop, current);
            current.addProperty("shiftCloseTimestamp", now());
        }
        JsonObject shift = new SessionApi(shop).openShift(employeeId, pointOfSaleId);
        String type = request.string("shiftType");
        shift.addProperty("shiftType", "POINT_OF_SALE".equals(type) || "0".equals(type) ? 0 : 1);
        shift.addProperty("openingBalance", Req.number(request.json(), "openingBalance"));
        tally(shop, shift);
        return SessionApi.reply(true);
    }

    /**
     * Hands an open shift to another cashier allowed at its point of sale. A shift of theirs open
     * there without sales (as checking their PIN opens one) gives way; one with sales refuses.
     */
    private JsonElement switchShift(Req request) {
        JsonObject shift = shop.find("shifts", request.string("employeeShiftId"));
        JsonObject employee = shop.find("employees", request.string("employeeId"));
        JsonObject own = employee == null || shift == null ? null : openShift(Req.string(employee, "id"), Req.string(shift, "pointOfSaleId"));
        String message = "";
        if (shift == null || Req.get(shift, "shiftCloseTimestamp") != null) {
            message = "The shift is not open.";
        } else if (employee == null || !shop.find("pointsOfSale", Req.string(shift, "pointOfSaleId")).getAsJsonArray("allowedCashiers").contains(employee.get("id"))) {
            message = "The employee may not use this point of sale.";
        } else if (own != null && own != shift && !salesOfShift(shop, Req.string(own, "id")).isEmpty()) {
            message = Req.string(employee, "name") + " already has an open shift with sales at this point of sale.";
        }
        JsonObject result = new JsonObject();
        result.addProperty("isValid", message.isEmpty());
        result.addProperty("message", message);
        if (message.isEmpty()) {
            shop.list("shifts").remove(own == shift ? null : own);
            shift.add("employeeId", employee.get("id"));
        }
        return SessionApi.with(SessionApi.reply(true), "validationResult", result);
    }

    /**
     * Logs the cashier out; with isLogout the shift is closed with the counted balances, which is
     * refused while tables the cashier serves are still open.
     */
    private JsonElement logout(Req request) {
        String employeeId = request.string("employeeId");
        JsonObject shift = openShift(employeeId, request.string("pointOfSaleId"));
        if (request.bool("isLogout")) {
            JsonArray open = new JsonArray();
            for (JsonObject table : Req.objects(shop.list("tables"))) {
                if (same(employeeId, table, "employeeId") && Req.number(table, "tableStatus") != 0) {
                    JsonObject openTable = new JsonObject();
                    for (String key : new String[]{"name", "pageName", "salesZoneId"}) {
                        openTable.add(key, table.get(key));
                    }
                    open.add(openTable);
                }
            }
            if (open.size() > 0) {
                JsonObject reply = SessionApi.reply(false);
                reply.addProperty("errorCode", "BLOCKED_OPEN_TABLES");
                reply.addProperty("message", "Settle the open tables before closing the shift.");
                return SessionApi.with(reply, "openTables", open);
            }
            if (shift != null) {
                tally(shop, shift);
                shift.add("countedBalances", request.get("shiftReceipts") == null ? new JsonArray() : request.get("shiftReceipts"));
                shift.addProperty("shiftCloseTimestamp", now());
            }
        }
        shop.list("sessions").remove(Shop.find(shop.list("sessions"), Req.string(request.context(), "sessionId")));
        return SessionApi.with(SessionApi.reply(true), "openTables", new JsonArray());
    }

    /* <-------------- Reports ---------------> */

    private String methodName(String id) {
        JsonObject method = shop.find("paymentMethods", id);
        return method == null ? String.valueOf(id) : Req.string(method, "name");
    }

    /** The cash report's lines: the shift's opening balance, payments per method, cash on hand and, once closed, the counted balances. */
    private List<String[]> cashReportLines(JsonObject shift) {
        tally(shop, shift);
        List<String[]> lines = new ArrayList<>();
        JsonObject employee = shop.find("employees", Req.string(shift, "employeeId"));
        lines.add(new String[]{"Shift " + Req.string(shift, "shiftNumber"), employee == null ? "" : Req.string(employee, "name")});
        lines.add(new String[]{"Opened", Req.string(shift, "shiftStartTimestamp").replace('T', ' ')});
        if (Req.get(shift, "shiftCloseTimestamp") != null) {
            lines.add(new String[]{"Closed", Req.string(shift, "shiftCloseTimestamp").replace('T', ' ')});
        }
        lines.add(null);
        lines.add(new String[]{"Opening balance", money(Req.number(shift, "openingBalance"))});
        Map<String, Double> perMethod = new LinkedHashMap<>();
        for (JsonObject sale : salesOfShift(shop, Req.string(shift, "id"))) {
            for (JsonObject payment : Req.objects(sale.get("payments"))) {
                perMethod.merge(methodName(Req.string(payment, "paymentMethodId")), CheckoutApi.handed(payment), Double::sum);
            }
        }
        for (Map.Entry<String, Double> entry : perMethod.entrySet()) {
            lines.add(new String[]{entry.getKey(), money(entry.getValue())});
        }
        lines.add(new String[]{"Total payments", money(Req.number(shift, "totalPaymentAmount"))});
        lines.add(new String[]{"Cash on hand", money(Req.number(shift, "cashOnHand"))});
        for (JsonObject counted : Req.objects(Req.get(shift, "countedBalances"))) {
            lines.add(new String[]{"Counted " + methodName(Req.string(counted, "paymentMethodId")), money(Req.number(counted, "amount"))});
        }
        return lines;
    }

    private JsonElement cashReport(Req request) {
        JsonObject criteria = request.object("criteria");
        JsonObject shift = shop.find("shifts", Req.string(criteria, "salesShiftId"));
        JsonArray printData = new JsonArray();
        if (shift != null) {
            printData.add(ticket("CASH REPORT", cashReportLines(shift), (int) Req.number(criteria, "printerType")));
        }
        return SessionApi.with(SessionApi.reply(true), "printData", printData);
    }

    /** The cash report as the terminal's print commands: 9 heading, 10 and 11 rules, 17 text line; Base64 of the UTF-8 JSON. */
    private JsonElement cashReportJson(Req request) {
        JsonObject shift = shop.find("shifts", Req.string(request.object("criteria"), "salesShiftId"));
        JsonArray commands = new JsonArray();
        if (shift != null) {
            commands.add(command(9, "CASH REPORT"));
            commands.add(command(10, ""));
            for (String[] line : cashReportLines(shift)) {
                commands.add(line == null ? command(10, "") : command(17, columns(line, 28)));
            }
            commands.add(command(11, ""));
        }
        JsonObject json = new JsonObject();
        json.add("commands", commands);
        JsonObject result = new JsonObject();
        result.addProperty("jsonPrintData", Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8)));
        return SessionApi.with(SessionApi.reply(shift != null), "result", result);
    }

    private static JsonObject command(int id, String text) {
        JsonObject command = new JsonObject();
        command.addProperty("id", id);
        command.addProperty("text", text);
        command.addProperty("code", "");
        return command;
    }

    /**
     * The point of sale's report over its sales since the last final report: payments per method
     * (financial) or articles sold. A final report needs the other cashiers' shifts there closed and
     * starts the next period; only employees allowed to see shift information may print one.
     */
    private JsonElement posReport(Req request) {
        JsonObject criteria = request.object("criteria");
        JsonObject pointOfSale = shop.find("pointsOfSale", Req.string(criteria, "pointOfSaleId"));
        JsonObject employee = shop.find("employees", request.string("employeeId"));
        boolean isFinal = Req.get(criteria, "isFinalReport") != null && criteria.get("isFinalReport").getAsBoolean();
        boolean financial = Req.get(criteria, "isFinancialReport") != null && criteria.get("isFinancialReport").getAsBoolean();
        String refusal = null;
        if (employee == null || pointOfSale == null || !employee.get("employeeAllowViewShiftInfo").getAsBoolean()) {
            refusal = "EMPLOYEE_NOT_AUTHORIZED_TO_PRINT_DAY_REPORT";
        } else if (isFinal) {
            for (JsonObject shift : Req.objects(shop.list("shifts"))) {
                if (same(Req.string(pointOfSale, "id"), shift, "pointOfSaleId") && Req.get(shift, "shiftCloseTimestamp") == null
                        && !same(Req.string(employee, "id"), shift, "employeeId")) {
                    refusal = "OPEN_SHIFTS";
                }
            }
        }
        if (refusal != null) {
            JsonObject reply = SessionApi.reply(false);
            reply.addProperty("errorCode", refusal);
            return SessionApi.with(reply, "printData", new JsonArray());
        }
        String since = Req.string(pointOfSale, "lastFinalReport");
        Map<String, double[]> totals = new LinkedHashMap<>();
        double total = 0;
        for (JsonObject sale : Req.objects(shop.list("sales"))) {
            if (!same(Req.string(pointOfSale, "id"), sale, "pointOfSaleId") || since != null && Req.string(sale, "date").compareTo(since) <= 0) {
                continue;
            }
            for (JsonObject entry : Req.objects(sale.get(financial ? "payments" : "lines"))) {
                String name = financial ? methodName(Req.string(entry, "paymentMethodId")) : Req.string(entry, "description");
                double[] sum = totals.computeIfAbsent(name, k -> new double[2]);
                sum[0] += financial ? 1 : Req.number(entry, "quantity");
                double amount = financial ? CheckoutApi.handed(entry) : Req.number(entry, "amount");
                sum[1] += amount;
                total += amount;
            }
        }
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{Req.string(pointOfSale, "name"), now().replace('T', ' ')});
        lines.add(new String[]{"Printed by", Req.string(employee, "name")});
        lines.add(null);
        for (Map.Entry<String, double[]> entry : totals.entrySet()) {
            lines.add(new String[]{(financial ? "" : (int) entry.getValue()[0] + " x ") + entry.getKey(), money(entry.getValue()[1])});
        }
        lines.add(null);
        lines.add(new String[]{"Total", money(total)});
        if (isFinal) {
            pointOfSale.addProperty("lastFinalReport", now());
        }
        String title = (isFinal ? "FINAL " : "INTERIM ") + (financial ? "FINANCIAL " : "") + "REPORT";
        JsonArray printData = new JsonArray();
        printData.add(ticket(title, lines, (int) Req.number(criteria, "printerType")));
        return SessionApi.with(SessionApi.reply(true), "printData", printData);
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", Req.round(amount));
    }

    private static String columns(String[] line, int width) {
        int gap = Math.max(1, width - line[0].length() - line[1].length());
        return line[0] + " ".repeat(gap) + line[1];
    }

    /**
     * A receipt printer ticket (PrintDatum of the shop's counter printer): ESC @, the centred title,
     * the lines with their value right-aligned (null = a rule), feed and cut. A TM-P60 (printerType
     * 0) prints 32 columns, other printers 48.
     */
    private JsonObject ticket(String title, List<String[]> lines, int printerType) {
        int width = printerType == 0 ? 32 : 48;
        StringBuilder text = new StringBuilder();
        text.append(" ".repeat(Math.max(0, (width - title.length()) / 2))).append(title).append('\n');
        for (String[] line : lines) {
            text.append(line == null ? "-".repeat(width) : columns(line, width)).append('\n');
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0x1B);
        bytes.write('@');
        bytes.writeBytes(text.toString().getBytes(StandardCharsets.ISO_8859_1));
        bytes.writeBytes(new byte[]{'\n', '\n', '\n', 0x1D, 'V', 1});
        JsonArray data = new JsonArray();
        for (byte b : bytes.toByteArray()) {
            data.add(b & 0xff);
        }
        JsonObject datum = new JsonObject();
        datum.addProperty("printerType", 2);
        datum.addProperty("printerNr", 1);
        for (JsonObject printer : Req.objects(shop.list("printers"))) {
            if (Req.number(printer, "printerType") == 2) {
                datum.add("printerNr", printer.get("printerNr"));
            }
        }
        datum.add("data", data);
        return datum;
    }
}
