/*
 * Part of the backend stand-in (see BackendServer): the shop's state, kept in memory. It starts as the
 * JSON of the data file (stubs/backend/shop.json) and the application configuration XML beside it;
 * the Api classes read it and change it as the calls come in.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Shop {

    /** The whole state: the data file's objects, changed in place. */
    public final JsonObject data;
    /** The application configuration document (LoadApplicationConfigurations). */
    public String configuration;

    public Shop(JsonObject data, String configuration) {
        this.data = data;
        this.configuration = configuration;
    }

    public static Shop load(File file) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        String configFile = Req.string(data, "shop.configurationFile");
        String configuration = configFile == null ? ""
                : Files.readString(new File(file.getParentFile(), configFile).toPath(), StandardCharsets.UTF_8);
        return new Shop(data, configuration);
    }

    public JsonObject shop() {
        return data.getAsJsonObject("shop");
    }

    /** Puts the server's root URL, known once it listens, where the data says ${backend} (the points of sale's printingAgentUri). */
    public void fillBaseUrl(String url) {
        for (JsonElement element : list("pointsOfSale")) {
            JsonObject pointOfSale = element.getAsJsonObject();
            String uri = Req.string(pointOfSale, "printingAgentUri");
            if (uri != null) {
                pointOfSale.addProperty("printingAgentUri", uri.replace("${backend}", url));
            }
        }
    }

    /** True when the call's context names this shop with its password. */
    public boolean accepts(JsonObject context) {
        return shop().get("id").getAsString().equalsIgnoreCase(String.valueOf(Req.string(context, "shopId")))
                && shop().get("password").getAsString().equals(Req.string(context, "password"));
    }

    /** The list under name, created empty when missing. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The element of list name whose "id" is id (any case), or null. */
    public JsonObject find(String name, String id) {
        return find(list(name), id);
    }

    /** The counter ticket (sales without a table) of a point of sale and employee, created empty. */
    public JsonObject counterTicket(String pointOfSaleId, String employeeId) {
        for (JsonElement element : list("counterSales")) {
            JsonObject ticket = element.getAsJsonObject();
            if (String.valueOf(pointOfSaleId).equalsIgnoreCase(Req.string(ticket, "pointOfSaleId"))
                    && String.valueOf(employeeId).equalsIgnoreCase(Req.string(ticket, "employeeId"))) {
                return ticket;
            }
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("pointOfSaleId", pointOfSaleId);
        ticket.addProperty("employeeId", employeeId);
        ticket.add("tableSales", new JsonArray());
        list("counterSales").add(ticket);
        return ticket;
    }

    public static JsonObject find(JsonArray list, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement element : list) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("id") && id.equalsIgnoreCase(object.get("id").getAsString())) {
                return object;
            }
        }
        return null;
    }
}
