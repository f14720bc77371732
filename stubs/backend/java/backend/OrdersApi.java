/*
 * Part of the backend stand-in (see BackendServer): the order lines of a table (its "tableSale", see
 * TablesApi) or of a counter ticket (shop.json's "counterSales", see Shop.counterTicket). SendPOSOrder
 * adds lines (the server gives them their ids), sets a line named by id to the quantity sent (at 0 the
 * line leaves the open lines for the table's "zeroLines", kept until a ResetZeroLines call) or cancels
 * a negative quantity of the open lines of the same article and modifiers. Prices come from the menu
 * (or shop.json's "articles"): unit price = (the custom price, where the article allows one, else the
 * article's price) less the line discount; amount = quantity x (unit price + the modifiers' prices).
 * Every change of a line's quantity is queued on its table (or ticket) under "kitchenQueue" for the
 * kitchen/bar ticket, which goes to the printer of the article's menu ("ticketPrinterType": 0 kitchen,
 * 1 bar). Tickets are plain text lines in bytes, with a cut (see ticket).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class OrdersApi implements BackendServer.Api {

    private static final String[] PRINTER_NAMES = {"KITCHEN", "BAR"};

    private final Shop shop;

    OrdersApi(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void register(BackendServer server) {
        server.on("Counter/SendPOSOrder", this::send, "tableSaleCollection", "posFiscalRegistrationMessages", "errorCollection");
        server.on("General/ReCalculatePosBasket", this::recalculate);
        server.on("Counter/GetTicketMessages", r -> SessionApi.with(SessionApi.reply(true), "ticketMessages", shop.list("ticketMessages")), "ticketMessages");
        server.on("General/SalesZoneTableResetZeroLines", r -> resetZeroLines(shop.find("tables", r.string("salesZoneTableId"))));
        server.on("General/PointOfSaleResetZeroLines", this::resetCounterZeroLines);
        server.on("General/GetKitchenBarTicketPrintData", this::kitchenBarTicket, "printData");
        server.on("General/GetIntermediateSalesTicketPrintData", this::intermediateTicket, "printData");
        server.on("General/GetKitchenMessageTicketPrintData", this::kitchenMessage, "printData");
    }

    /* <-------------- Lines ---------------> */

    /** The table named, or else the counter ticket of the point of sale and employee. */
    private JsonObject holder(String tableId, String pointOfSaleId, String employeeId) {
        JsonObject table = shop.find("tables", tableId);
        return table != null ? table : shop.counterTicket(pointOfSaleId, employeeId);
    }

    private static JsonArray lines(JsonObject holder) {
        return holder.has("tableSale") ? holder.getAsJsonArray("tableSale") : holder.getAsJsonArray("tableSales");
    }

    /** The menu button of an article, with the ticket printer of the menu it is in (-1: none), or null. */
    private JsonObject button(String articleId) {
        return button(shop.data.getAsJsonObject("menu").getAsJsonArray("posMenuCollection"), articleId, -1);
    }

    private static JsonObject button(JsonArray menus, String articleId, int printerType) {
        for (JsonElement element : menus) {
            JsonObject menu = element.getAsJsonObject();
            int type = menu.has("ticketPrinterType") ? menu.get("ticketPrinterType").getAsInt() : printerType;
            for (JsonElement item : menu.getAsJsonArray("menuButtons")) {
                if (articleId != null && articleId.equals(Req.string(item.getAsJsonObject(), "articleId"))) {
                    JsonObject found = item.getAsJsonObject().deepCopy();
                    found.addProperty("ticketPrinterType", type);
                    return found;
                }
            }
            JsonObject found = menu.has("subMenus") ? button(menu.getAsJsonArray("subMenus"), articleId, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The article's price: its menu button's, else its entry in "articles", else null. */
    private Double articlePrice(String articleId) {
        JsonObject button = button(articleId);
        if (button != null) {
            return Req.number(button, "unitPrice");
        }
        JsonObject article = shop.find("articles", articleId);
        return article == null ? null : Req.number(article, "amount");
    }

    /** The price of a modifier value (an article of the button's modifier groups), else what the line says. */
    private static double modifierPrice(JsonObject button, JsonObject modifier) {
        if (button != null) {
            for (JsonElement group : button.getAsJsonArray("articleModifierCollection")) {
                for (JsonElement value : group.getAsJsonObject().getAsJsonArray("articleModifierValueCollection")) {
                    if (String.valueOf(Req.string(modifier, "articleId")).equals(Req.string(value.getAsJsonObject(), "articleId"))) {
                        return Req.number(value.getAsJsonObject(), "unitPrice");
                    }
                }
            }
        }
        return Req.number(modifier, "amount");
    }

    /** Prices a line from the articles' prices (an unknown article keeps the unit price it has). */
    void price(JsonObject line) {
        JsonObject button = button(Req.string(line, "articleId"));
        Double price = articlePrice(Req.string(line, "articleId"));
        double base = price != null ? price : Req.number(line, "unitPrice");
        if (Req.get(line, "customPrice") != null && button != null && Req.get(button, "allowCustomPrice") != null && button.get("allowCustomPrice").getAsBoolean()) {
            base = Req.number(line, "customPrice");
        }
        double unit = Req.round(base * (100 - Req.number(line, "waiterPadDiscountPercentage")) / 100);
        double modifiers = 0;
        if (Req.get(line, "modifiers") != null) {
            for (JsonElement element : line.getAsJsonArray("modifiers")) {
                double amount = modifierPrice(button, element.getAsJsonObject());
                element.getAsJsonObject().addProperty("amount", amount);
                modifiers += amount;
            }
        }
        double amount = Req.round(line.get("quantity").getAsInt() * (unit + modifiers));
        line.addProperty("unitPrice", unit);
        line.addProperty("amount", amount);
        line.addProperty("TotalPrice", amount);
        // No promotion rules here: the device reads the discount of every priced line.
        line.addProperty("promotionRuleDiscountAmount", 0.0);
    }

    private static String modifierKey(JsonObject line) {
        StringBuilder key = new StringBuilder(String.valueOf(Req.string(line, "articleId")));
        if (Req.get(line, "modifiers") != null) {
            for (JsonElement modifier : line.getAsJsonArray("modifiers")) {
                key.append('|').append(Req.string(modifier.getAsJsonObject(), "articleId"));
            }
        }
        return key.toString();
    }

    /** Records a change of quantity for the next kitchen/bar ticket. */
    private void queue(JsonObject holder, JsonObject line, int quantity) {
        JsonObject button = button(Req.string(line, "articleId"));
        if (quantity == 0 || button == null || button.get("ticketPrinterType").getAsInt() < 0) {
            return;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("printerType", button.get("ticketPrinterType").getAsInt());
        entry.addProperty("quantity", quantity);
        entry.add("description", line.get("description"));
        JsonArray modifiers = new JsonArray();
        if (Req.get(line, "modifiers") != null) {
            for (JsonElement modifier : line.getAsJsonArray("modifiers")) {
                modifiers.add(String.valueOf(Req.string(modifier.getAsJsonObject(), "articleModifierValueDescription")));
            }
        }
        entry.add("modifiers", modifiers);
        entry.addProperty("note", Req.string(line, "extraDescription"));
        if (!holder.has("kitchenQueue")) {
            holder.add("kitchenQueue", new JsonArray());
        }
        holder.getAsJsonArray("kitchenQueue").add(entry);
    }

    /**
     * Applies the sent lines to the table (or counter ticket) all at once, or refuses them all: a
     * negative quantity may not exceed what is open of the same article and modifiers, nor set a line
     * below zero.
     */
    private JsonElement send(Req request) {
        String employeeId = request.string("employeeId");
        JsonObject holder = holder(request.string("tableId"), request.string("pointOfSaleId"), employeeId);
        JsonArray lines = lines(holder).deepCopy();
        JsonObject work = new JsonObject();
        work.add("kitchenQueue", holder.has("kitchenQueue") ? holder.getAsJsonArray("kitchenQueue").deepCopy() : new JsonArray());
        JsonElement sent = request.get("tableSales");
        for (JsonElement element : sent == null ? new JsonArray() : sent.getAsJsonArray()) {
            JsonObject sale = element.getAsJsonObject();
            int quantity = sale.get("quantity").getAsInt();
            JsonObject line = Shop.find(lines, Req.string(sale, "id"));
            if (line != null) {
                if (quantity < 0) {
                    return negative(sale);
                }
                int before = line.get("quantity").getAsInt();
                for (String key : new String[]{"customPrice", "waiterPadDiscountPercentage", "extraDescription", "modifiers", "customerID"}) {
                    if (Req.get(sale, key) != null) {
                        line.add(key, sale.get(key));
                    }
                }
                line.addProperty("quantity", quantity);
                price(line);
                queue(work, line, quantity - before);
            } else if (quantity < 0) {
                int left = -quantity;
                for (int i = lines.size() - 1; i >= 0 && left > 0; i--) {
                    JsonObject open = lines.get(i).getAsJsonObject();
                    int openQuantity = open.get("quantity").getAsInt();
                    if (openQuantity > 0 && modifierKey(open).equals(modifierKey(sale))) {
                        int cancelled = Math.min(left, openQuantity);
                        open.addProperty("quantity", openQuantity - cancelled);
                        price(open);
                        queue(work, open, -cancelled);
                        left -= cancelled;
                    }
                }
                if (left > 0) {
                    return negative(sale);
                }
            } else if (quantity > 0) {
                JsonObject line2 = sale.deepCopy();
                line2.addProperty("id", UUID.randomUUID().toString());
                int sequence = 0;
                for (JsonElement other : lines) {
                    sequence = Math.max(sequence, Req.get(other.getAsJsonObject(), "sequence") == null ? 0 : Integer.parseInt(Req.string(other.getAsJsonObject(), "sequence")));
                }
                line2.addProperty("sequence", String.valueOf(sequence + 1));
                line2.addProperty("createTimestamp", ShiftsApi.now());
                line2.addProperty("employeeId", employeeId);
                if (Req.string(line2, "tableSaleType") == null) {
                    line2.addProperty("tableSaleType", "Item");
                }
                if (Req.string(line2, "extraDescription") == null) {
                    line2.addProperty("extraDescription", "");
                }
                price(line2);
                lines.add(line2);
                queue(work, line2, quantity);
            }
        }
        JsonArray kept = lines(holder);
        while (kept.size() > 0) {
            kept.remove(0);
        }
        if (!holder.has("zeroLines")) {
            holder.add("zeroLines", new JsonArray());
        }
        for (JsonElement line : lines) {
            (line.getAsJsonObject().get("quantity").getAsInt() == 0 ? holder.getAsJsonArray("zeroLines") : kept).add(line);
        }
        holder.add("kitchenQueue", work.get("kitchenQueue"));
        if (holder.has("tableSale")) {
            TablesApi.settle(holder, employeeId);
        }
        JsonObject reply = SessionApi.reply(true);
        reply.addProperty("tableId", request.string("tableId"));
        reply.add("tableSaleCollection", kept);
        reply.add("posFiscalRegistrationMessages", fiscalMessages(request, holder));
        reply.add("errorCollection", new JsonArray());
        return reply;
    }

    /** A point of sale with a fiscal data module registers each order and checkout of a holder; its messages go back to the device. */
    JsonArray fiscalMessages(Req request, JsonObject holder) {
        JsonArray messages = new JsonArray();
        JsonObject pointOfSale = shop.find("pointsOfSale", request.string("pointOfSaleId"));
        if (pointOfSale != null && pointOfSale.get("fdmActive").getAsBoolean()) {
            int number = holder.has("fiscalNumber") ? holder.get("fiscalNumber").getAsInt() + 1 : 1;
            holder.addProperty("fiscalNumber", number);
            messages.add("Order registered by the fiscal data module (" + Req.string(pointOfSale, "name") + " NS " + number + ")");
        }
        return messages;
    }

    private static JsonObject negative(JsonObject sale) {
        JsonObject reply = SessionApi.reply(false);
        reply.addProperty("errorCode", "NEGATIVE_SALES_NOT_ALLOWED");
        reply.addProperty("message", "More of \"" + Req.string(sale, "description") + "\" would be cancelled than is on the order.");
        reply.add("tableSaleCollection", new JsonArray());
        reply.add("posFiscalRegistrationMessages", new JsonArray());
        JsonObject error = new JsonObject();
        error.add("tableSale", sale);
        JsonArray errors = new JsonArray();
        errors.add(error);
        reply.add("errorCollection", errors);
        return reply;
    }

    private static JsonElement resetZeroLines(JsonObject holder) {
        if (holder != null) {
            holder.add("zeroLines", new JsonArray());
            JsonArray lines = lines(holder);
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (lines.get(i).getAsJsonObject().get("quantity").getAsInt() == 0) {
                    lines.remove(i);
                }
            }
        }
        return SessionApi.reply(true);
    }

    private JsonElement resetCounterZeroLines(Req request) {
        for (JsonElement ticket : shop.list("counterSales")) {
            if (String.valueOf(request.string("pointOfSaleId")).equalsIgnoreCase(Req.string(ticket.getAsJsonObject(), "pointOfSaleId"))) {
                resetZeroLines(ticket.getAsJsonObject());
            }
        }
        return SessionApi.reply(true);
    }

    /** Prices the basket's lines and totals them, less what its coupons and gift certificates take off (see VouchersApi). */
    private JsonElement recalculate(Req request) {
        JsonObject basket = request.object("basket").deepCopy();
        double total = 0;
        JsonElement lines = Req.get(basket, "tableSaleCollection");
        for (JsonElement element : lines == null ? new JsonArray() : lines.getAsJsonArray()) {
            price(element.getAsJsonObject());
            total += element.getAsJsonObject().get("amount").getAsDouble();
        }
        if (Req.get(basket, "couponCodes") == null) {
            basket.add("couponCodes", new JsonArray());
        }
        double price = Req.round(total - new VouchersApi(shop).discount(basket, Req.round(total), Req.string(request.context(), "sessionId")));
        basket.addProperty("price", price);
        JsonObject reply = SessionApi.with(SessionApi.reply(true), "basket", basket);
        reply.addProperty("price", price);
        return reply;
    }

    /* <-------------- Tickets ---------------> */

    /** ESC/POS-like bytes: initialise, the lines, feed and cut. */
    static JsonArray ticket(List<String> text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0x1B, 0x40});
        for (String line : text) {
            out.writeBytes((line + "\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        out.writeBytes(new byte[]{0x0A, 0x0A, 0x1D, 0x56, 0x42, 0x00});
        JsonArray data = new JsonArray();
        for (byte b : out.toByteArray()) {
            data.add(b & 0xFF);
        }
        return data;
    }

    /** The printers the device names for a role, else the shop's first printer of that role. */
    private List<JsonObject> printers(JsonObject criteria, String key, int printerType) {
        List<JsonObject> printers = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        JsonElement named = Req.get(criteria, key);
        for (JsonElement element : named == null ? new JsonArray() : named.getAsJsonArray()) {
            JsonObject printer = element.getAsJsonObject();
            if (!seen.contains(Req.string(printer, "printerNr"))) {
                seen.add(Req.string(printer, "printerNr"));
                printers.add(printer);
            }
        }
        if (printers.isEmpty()) {
            for (JsonElement element : shop.list("printers")) {
                if (element.getAsJsonObject().get("printerType").getAsInt() == printerType) {
                    printers.add(element.getAsJsonObject());
                    break;
                }
            }
        }
        return printers;
    }

    private static JsonObject datum(int printerType, JsonElement printerNr, List<String> text) {
        JsonObject datum = new JsonObject();
        datum.addProperty("printerType", printerType);
        datum.add("printerNr", printerNr);
        datum.add("data", ticket(text));
        return datum;
    }

    private String holderName(JsonObject holder) {
        return holder.has("tableSale") ? "Table " + Req.string(holder, "name") : "Counter";
    }

    private List<String> header(String title, JsonObject holder, String employeeId) {
        List<String> text = new ArrayList<>();
        text.add(title);
        text.add(holderName(holder));
        JsonObject employee = shop.find("employees", employeeId);
        text.add((employee == null ? "" : Req.string(employee, "name") + "  ") + LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        text.add("--------------------------------");
        return text;
    }

    private static JsonObject printData(JsonArray printData) {
        JsonObject reply = SessionApi.reply(true);
        reply.add("printData", printData);
        return reply;
    }

    /** The changes queued since the last kitchen/bar ticket, one ticket per role, to its printers; the queue is then empty. */
    private JsonElement kitchenBarTicket(Req request) {
        JsonObject criteria = request.object("criteria");
        JsonObject holder = holder(Req.string(criteria, "salesZoneTableId"), Req.string(criteria, "pointOfSaleId"), Req.string(criteria, "employeeId"));
        JsonArray queue = holder.has("kitchenQueue") ? holder.getAsJsonArray("kitchenQueue") : new JsonArray();
        JsonArray printData = new JsonArray();
        for (int type = 0; type < PRINTER_NAMES.length; type++) {
            List<String> text = header(PRINTER_NAMES[type], holder, Req.string(criteria, "employeeId"));
            int size = text.size();
            for (JsonElement element : queue) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.get("printerType").getAsInt() == type) {
                    int quantity = entry.get("quantity").getAsInt();
                    text.add(quantity + " x " + Req.string(entry, "description") + (quantity < 0 ? "  CANCELLED" : ""));
                    for (JsonElement modifier : entry.getAsJsonArray("modifiers")) {
                        text.add("    " + modifier.getAsString());
                    }
                    if (Req.string(entry, "note") != null && !Req.string(entry, "note").isEmpty()) {
                        text.add("    ! " + Req.string(entry, "note"));
                    }
                }
            }
            if (text.size() > size) {
                for (JsonObject printer : printers(criteria, type == 0 ? "kitchenTicketPrinters" : "barTicketPrinters", type)) {
                    printData.add(datum(type, printer.get("printerNr"), text));
                }
            }
        }
        holder.add("kitchenQueue", new JsonArray());
        return printData(printData);
    }

    /** The bill so far (the open lines and their total) for the printer type asked; the table then shows it was printed. */
    private JsonElement intermediateTicket(Req request) {
        JsonObject criteria = request.object("criteria");
        JsonObject holder = holder(Req.string(criteria, "salesZoneTableId"), Req.string(criteria, "pointOfSaleId"), Req.string(criteria, "employeeId"));
        List<String> text = header("INTERMEDIATE TICKET", holder, Req.string(criteria, "employeeId"));
        double total = 0;
        for (JsonElement element : lines(holder)) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("quantity").getAsInt() != 0) {
                text.add(String.format(Locale.US, "%d x %-20s %8.2f", line.get("quantity").getAsInt(), Req.string(line, "description"), Req.number(line, "amount")));
                total += Req.number(line, "amount");
            }
        }
        JsonArray printData = new JsonArray();
        if (text.size() > 4) {
            text.add("--------------------------------");
            text.add(String.format(Locale.US, "TOTAL EUR %22.2f", Req.round(total)));
            text.add("This is not a receipt");
            int printerType = Req.get(criteria, "printerType") == null ? 2 : Req.get(criteria, "printerType").getAsInt();
            List<JsonObject> printers = printers(new JsonObject(), "", printerType);
            printData.add(datum(printerType, printers.isEmpty() ? new JsonPrimitive(0) : printers.get(0).get("printerNr"), text));
            if (holder.has("tableSale")) {
                holder.addProperty("ticketPrinted", true);
            }
        }
        return printData(printData);
    }

    /** A message for the table's kitchen: the text sent, or the ticket message it names. */
    private JsonElement kitchenMessage(Req request) {
        JsonObject criteria = request.object("criteria");
        String tableId = Req.string(criteria, "salesZoneTableId") != null ? Req.string(criteria, "salesZoneTableId") : Req.string(criteria, "salesSeriesId");
        String employeeId = Req.string(criteria, "cashierDeviceId");
        JsonObject holder = holder(tableId, Req.string(criteria, "pointOfSaleId"), employeeId);
        String message = Req.string(criteria, "message");
        JsonObject known = shop.find("ticketMessages", Req.string(criteria, "tableSalesId"));
        if ((message == null || message.isEmpty()) && known != null) {
            message = Req.string(known, "message");
        }
        JsonArray printData = new JsonArray();
        if (message != null && !message.isEmpty()) {
            List<String> text = header("KITCHEN MESSAGE", holder, employeeId);
            text.add(message);
            for (JsonObject printer : printers(criteria, "kitchenTicketPrinters", 0)) {
                printData.add(datum(0, printer.get("printerNr"), text));
            }
        }
        return printData(printData);
    }
}
