/*
 * Part of the backend stand-in (see BackendServer): the table operations of a sales zone. A table of
 * shop.json's "tables" keeps its own lines under "tableSale" (TableSale objects); its state (tableStatus,
 * employeeId, amount) follows them, see settle. Virtual tables, split tables (sub-tables with a
 * mainTableId and splitCode) and grouped tables (whose members name them as mainTableId) are made and
 * removed here; lines move between tables with MoveTableSalesToTable.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TablesApi implements BackendServer.Api {

    private final Shop shop;

    TablesApi(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void register(BackendServer server) {
        server.on("Counter/GetSalesZoneStatus", this::status);
        server.on("Counter/CreateVirtualTable", this::createVirtual);
        server.on("Counter/DeleteTable", this::delete);
        server.on("Counter/SplitTable", this::split);
        server.on("Counter/GroupTables", this::group);
        server.on("Counter/UngroupTables", this::ungroup);
        server.on("Counter/MoveTableSalesToTable", this::move);
    }

    /** A table's state after its lines changed: occupied with their total while it has lines, else available and free. */
    public static void settle(JsonObject table, String employeeId) {
        double amount = 0;
        for (JsonElement line : table.getAsJsonArray("tableSale")) {
            amount += line.getAsJsonObject().get("amount").getAsDouble();
        }
        boolean occupied = table.getAsJsonArray("tableSale").size() > 0;
        table.addProperty("amount", Req.round(amount));
        table.addProperty("tableStatus", occupied ? 1 : 0);
        if (!occupied) {
            table.add("employeeId", JsonNull.INSTANCE);
            table.addProperty("ticketPrinted", false);
        } else if (Req.string(table, "employeeId") == null) {
            table.addProperty("employeeId", employeeId);
        }
    }

    private static JsonObject refusal(String errorCode, String message) {
        JsonObject reply = SessionApi.reply(false);
        reply.addProperty("errorCode", errorCode);
        reply.addProperty("message", message);
        return reply;
    }

    private List<JsonObject> zoneTables(String zoneId) {
        List<JsonObject> tables = new ArrayList<>();
        for (JsonElement element : shop.list("tables")) {
            if (String.valueOf(zoneId).equalsIgnoreCase(Req.string(element.getAsJsonObject(), "salesZoneId"))) {
                tables.add(element.getAsJsonObject());
            }
        }
        return tables;
    }

    /** The asked table and the tables joined under it, with their lines; without a table id, all of the zone's tables. */
    private JsonElement status(Req request) {
        String tableId = request.string("tableId");
        JsonArray tables = new JsonArray();
        for (JsonObject table : zoneTables(request.string("salesZoneId"))) {
            if (tableId == null || tableId.equalsIgnoreCase(Req.string(table, "id")) || tableId.equalsIgnoreCase(Req.string(table, "mainTableId"))) {
                tables.add(table);
            }
        }
        if (tableId != null && tables.size() == 0) {
            return refusal("INVALID_TABLE_ID", "The table does not exist.");
        }
        JsonObject data = new JsonObject();
        data.add("tables", tables);
        return SessionApi.with(SessionApi.reply(true), "data", data);
    }

    /** A new table of the employee, numbered after the zone's other virtual tables, described as the request asks. */
    private JsonElement createVirtual(Req request) {
        String zoneId = request.string("salesZoneId");
        int number = 0;
        for (JsonObject table : zoneTables(zoneId)) {
            if ("VIRTUAL".equals(Req.string(table, "tableType"))) {
                number = Math.max(number, Integer.parseInt(Req.string(table, "name")));
            }
        }
        String name = String.valueOf(number + 1);
        JsonObject table = newTable(zoneId, name, request.string("requestType") == null ? name : request.string("requestType"), "VIRTUAL");
        table.addProperty("employeeId", request.string("employeeId"));
        shop.list("tables").add(table);
        return SessionApi.with(SessionApi.reply(true), "table", table);
    }

    private JsonObject newTable(String zoneId, String name, String description, String type) {
        JsonObject table = new JsonObject();
        table.addProperty("id", UUID.randomUUID().toString());
        table.addProperty("name", name);
        table.addProperty("description", description);
        table.add("pageId", JsonNull.INSTANCE);
        table.add("pageName", JsonNull.INSTANCE);
        table.addProperty("salesZoneId", zoneId);
        table.addProperty("tableType", type);
        table.addProperty("tableStatus", 0);
        table.add("employeeId", JsonNull.INSTANCE);
        table.add("mainTableId", JsonNull.INSTANCE);
        table.add("splitCode", JsonNull.INSTANCE);
        table.addProperty("amount", 0);
        table.addProperty("ticketPrinted", false);
        table.add("tableSale", new JsonArray());
        return table;
    }

    /** Only an empty virtual or split table can go. */
    private JsonElement delete(Req request) {
        JsonObject table = shop.find("tables", Req.string(request.object("table"), "id"));
        if (table == null) {
            return refusal("INVALID_TABLE_ID", "The table does not exist.");
        }
        if (!"VIRTUAL".equals(Req.string(table, "tableType")) && !"SPLIT".equals(Req.string(table, "tableType"))) {
            return refusal("INVALID_TABLE_TYPE", "Only virtual and split tables can be deleted.");
        }
        if (table.getAsJsonArray("tableSale").size() > 0) {
            return refusal("TABLE_NOT_EMPTY", "The table still has an order.");
        }
        shop.list("tables").remove(table);
        return SessionApi.reply(true);
    }

    /** A sub-table of an ordinal table, coded with the next number under it and described as asked. */
    private JsonElement split(Req request) {
        JsonObject parent = shop.find("tables", Req.string(request.object("table"), "id"));
        if (parent == null || !"ORDINAL".equals(Req.string(parent, "tableType"))) {
            return refusal("INVALID_TABLE_ID", "Only an ordinal table can be split.");
        }
        int code = 0;
        for (JsonElement element : shop.list("tables")) {
            JsonObject table = element.getAsJsonObject();
            if ("SPLIT".equals(Req.string(table, "tableType")) && parent.get("id").getAsString().equals(Req.string(table, "mainTableId"))) {
                code = Math.max(code, Integer.parseInt(Req.string(table, "splitCode")));
            }
        }
        String splitCode = String.valueOf(code + 1);
        JsonObject table = newTable(Req.string(parent, "salesZoneId"), Req.string(parent, "name") + "/" + splitCode,
                request.string("numberOfBills"), "SPLIT");
        table.add("pageId", parent.get("pageId"));
        table.add("pageName", parent.get("pageName"));
        table.add("mainTableId", parent.get("id"));
        table.addProperty("splitCode", splitCode);
        shop.list("tables").add(table);
        return SessionApi.with(SessionApi.reply(true), "table", table);
    }

    /** A grouped table, numbered after the zone's other groups, that the given free-standing tables join. */
    private JsonElement group(Req request) {
        String zoneId = request.string("salesZoneId");
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement id : request.json().getAsJsonArray("tableIds")) {
            JsonObject member = shop.find("tables", id.getAsString());
            if (member == null || Req.string(member, "mainTableId") != null) {
                return refusal("INVALID_TABLE_ID", "A table does not exist or is already joined.");
            }
            members.add(member);
        }
        if (members.size() < 2) {
            return refusal("INVALID_TABLE_ID", "At least two tables are needed.");
        }
        int number = 0;
        for (JsonObject table : zoneTables(zoneId)) {
            if ("GROUPED".equals(Req.string(table, "tableType"))) {
                number = Math.max(number, Integer.parseInt(Req.string(table, "name")));
            }
        }
        JsonObject grouped = newTable(zoneId, String.valueOf(number + 1), null, "GROUPED");
        for (JsonObject member : members) {
            member.add("mainTableId", grouped.get("id"));
        }
        grouped.addProperty("description", describe(members));
        shop.list("tables").add(grouped);
        return SessionApi.with(SessionApi.reply(true), "table", grouped);
    }

    /** The given tables leave their group; a group left with fewer than two tables ends. */
    private JsonElement ungroup(Req request) {
        List<String> groups = new ArrayList<>();
        for (JsonElement id : request.json().getAsJsonArray("tableIds")) {
            JsonObject member = shop.find("tables", id.getAsString());
            if (member != null && Req.string(member, "mainTableId") != null && !"SPLIT".equals(Req.string(member, "tableType"))) {
                groups.add(Req.string(member, "mainTableId"));
                member.add("mainTableId", JsonNull.INSTANCE);
            }
        }
        for (String groupId : groups) {
            List<JsonObject> left = new ArrayList<>();
            for (JsonElement element : shop.list("tables")) {
                if (groupId.equals(Req.string(element.getAsJsonObject(), "mainTableId"))) {
                    left.add(element.getAsJsonObject());
                }
            }
            if (left.size() < 2) {
                for (JsonObject member : left) {
                    member.add("mainTableId", JsonNull.INSTANCE);
                }
                JsonObject grouped = shop.find("tables", groupId);
                if (grouped != null) {
                    shop.list("tables").remove(grouped);
                }
            } else {
                shop.find("tables", groupId).addProperty("description", describe(left));
            }
        }
        return SessionApi.reply(true);
    }

    /** A group's description: its tables' descriptions joined by " + ". */
    private static String describe(List<JsonObject> members) {
        StringBuilder description = new StringBuilder();
        for (JsonObject member : members) {
            description.append(description.length() == 0 ? "" : " + ").append(Req.string(member, "description"));
        }
        return description.toString();
    }

    /**
     * Moves each named line, or the given quantity of it, to the named table. The employee must be allowed
     * to change the target: it is free or theirs, or they may change others' tables. All or nothing.
     */
    private JsonElement move(Req request) {
        JsonObject employee = shop.find("employees", request.string("employeeId"));
        JsonArray actions = request.json().getAsJsonArray("moveToTableActions");
        for (JsonElement element : actions) {
            JsonObject action = element.getAsJsonObject();
            JsonObject target = shop.find("tables", Req.string(action, "tableId"));
            if (target == null || lineOwner(Req.string(action, "tableSaleId")) == null) {
                return refusal("INVALID_TABLE_ID", "The line or the table does not exist.");
            }
            String owner = Req.string(target, "employeeId");
            boolean mayChange = employee != null && employee.get("employeeAllowTableChanges").getAsBoolean()
                    && employee.get("parametersAllowTableChanges").getAsBoolean();
            if (target.getAsJsonArray("tableSale").size() > 0 && owner != null && !owner.equals(request.string("employeeId")) && !mayChange) {
                return refusal("EMPLOYEE_TABLE_CHANGE_NOT_ALLOWED", "The employee may not change this table.");
            }
        }
        for (JsonElement element : actions) {
            JsonObject action = element.getAsJsonObject();
            JsonObject target = shop.find("tables", Req.string(action, "tableId"));
            JsonObject source = lineOwner(Req.string(action, "tableSaleId"));
            JsonObject line = Shop.find(source.getAsJsonArray("tableSale"), Req.string(action, "tableSaleId"));
            int quantity = line.get("quantity").getAsInt();
            int moved = Req.string(action, "quantity") == null ? quantity : Math.min(quantity, Integer.parseInt(Req.string(action, "quantity")));
            if (moved == quantity) {
                source.getAsJsonArray("tableSale").remove(line);
                target.getAsJsonArray("tableSale").add(line);
            } else {
                JsonObject part = line.deepCopy();
                double amount = line.get("amount").getAsDouble();
                part.addProperty("id", UUID.randomUUID().toString());
                part.addProperty("quantity", moved);
                part.addProperty("amount", Req.round(amount * moved / quantity));
                line.addProperty("quantity", quantity - moved);
                line.addProperty("amount", Req.round(amount * (quantity - moved) / quantity));
                target.getAsJsonArray("tableSale").add(part);
            }
            settle(source, request.string("employeeId"));
            settle(target, request.string("employeeId"));
        }
        JsonObject reply = SessionApi.reply(true);
        reply.add("posFiscalRegistrationMessages", new JsonArray());
        return reply;
    }

    private JsonObject lineOwner(String lineId) {
        for (JsonElement element : shop.list("tables")) {
            JsonObject table = element.getAsJsonObject();
            if (Shop.find(table.getAsJsonArray("tableSale"), lineId) != null) {
                return table;
            }
        }
        return null;
    }
}
