/*
 * Part of the backend stand-in (see BackendServer): the dispatcher printing agent that points of sale
 * name as printingAgentUri (<server>/agent). GetPrinterConfiguration lists shop.json's "printers"
 * {printerModel, printerType (0 kitchen, 1 bar, 2 counter, 3 document), printerNr}; PrintTickets takes
 * print data for those printers and keeps what each printer was sent under "printedTickets"
 * {printerType, printerNr, data, text (the data's printable text)}, for a look at what came out.
 * GetWaiterPrinters (a plain GET from the printing instance screen) answers with the same printers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class PrintAgentApi implements BackendServer.Api {

    private final Shop shop;

    PrintAgentApi(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void register(BackendServer server) {
        server.onOpen("agent/GetPrinterConfiguration", r -> {
            JsonObject reply = new JsonObject();
            reply.add("configurations", shop.list("printers"));
            return reply;
        });
        server.onOpen("agent/PrintTickets", this::print);
        server.onOpen("agent/GetWaiterPrinters", r -> shop.list("printers"));
    }

    private JsonObject printer(JsonObject datum) {
        for (JsonElement element : shop.list("printers")) {
            JsonObject printer = element.getAsJsonObject();
            if (printer.get("printerType").getAsInt() == datum.get("printerType").getAsInt()
                    && printer.get("printerNr").getAsLong() == datum.get("printerNr").getAsLong()) {
                return printer;
            }
        }
        return null;
    }

    /** Prints all tickets or, when one names a printer the agent doesn't have, none. */
    private JsonElement print(Req request) {
        JsonObject reply = new JsonObject();
        JsonElement data = request.get("printData");
        if (data == null || data.getAsJsonArray().size() == 0) {
            reply.addProperty("success", false);
            reply.addProperty("message", "Nothing to print.");
            return reply;
        }
        for (JsonElement element : data.getAsJsonArray()) {
            if (printer(element.getAsJsonObject()) == null) {
                reply.addProperty("success", false);
                reply.addProperty("message", "No printer " + Req.string(element.getAsJsonObject(), "printerNr") + " of that type.");
                return reply;
            }
        }
        for (JsonElement element : data.getAsJsonArray()) {
            JsonObject ticket = element.getAsJsonObject().deepCopy();
            ticket.addProperty("text", text(ticket.getAsJsonArray("data")));
            shop.list("printedTickets").add(ticket);
        }
        reply.addProperty("success", true);
        reply.addProperty("message", "");
        return reply;
    }

    /** The printable text of ESC/POS bytes: ESC and GS commands (with their arguments) left out. */
    static String text(JsonArray data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.size(); i++) {
            int b = data.get(i).getAsInt();
            if (b == 0x1B) {
                i += 1;
            } else if (b == 0x1D) {
                i += data.size() > i + 1 && data.get(i + 1).getAsInt() == 0x56 && data.size() > i + 2 && data.get(i + 2).getAsInt() >= 65 ? 3 : 2;
            } else {
                out.write(b);
            }
        }
        return out.toString(StandardCharsets.ISO_8859_1).trim();
    }
}
