/*
 * Part of the backend stand-in (see BackendServer): the shop's customers. shop.json's "persons" are
 * Person objects {id, name {first, last}, email, language, address {street, zipCode}}; its
 * "personCards" are their cards {id, cardNumber, personId, peripheralString {code}}. Here a person is
 * found by id, a card by its number (with its person), cards by a code they contain, and a new person
 * saved. A division card's credit sales are the recorded sales (CheckoutApi) put on that card's to-go
 * account.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.UUID;

public class PersonsApi implements BackendServer.Api {

    private final Shop shop;

    PersonsApi(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void register(BackendServer server) {
        server.on("General/FindPersonBase", this::findPerson, "personList");
        server.on("General/SavePerson", this::savePerson);
        server.on("General/GetCard", this::getCard);
        server.on("General/FindPersonCards", this::findCards, "fullCard");
        server.on("Counter/GetCreditSalesByDivisionCard", this::creditSales, "salesItems");
    }

    private JsonElement findPerson(Req request) {
        JsonArray persons = new JsonArray();
        JsonObject person = shop.find("persons", Req.string(request.object("criteria"), "id"));
        if (person != null) {
            persons.add(person);
        }
        return SessionApi.with(SessionApi.reply(true), "personList", persons);
    }

    /** A new person needs a first and a last name, and unless credentials are ignored a user name of its own. */
    private JsonElement savePerson(Req request) {
        JsonObject person = request.object("person");
        JsonArray problems = new JsonArray();
        if (blank(Req.string(person, "name.first")) || blank(Req.string(person, "name.last"))) {
            problems.add(problem("A first and a last name are required."));
        }
        String username = Req.string(person, "credential.username");
        JsonElement ignoreCredentials = Req.get(person, "options.ignoreCredentials");
        if (ignoreCredentials == null || !ignoreCredentials.getAsBoolean()) {
            for (JsonElement element : shop.list("persons")) {
                if (username != null && username.equalsIgnoreCase(Req.string(element.getAsJsonObject(), "credential.username"))) {
                    problems.add(problem("The user name is taken."));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("validationResults", problems);
        if (problems.size() == 0) {
            JsonObject saved = new JsonObject();
            saved.addProperty("id", UUID.randomUUID().toString());
            saved.add("name", Req.object(person, "name"));
            saved.add("email", Req.get(person, "email") == null ? JsonNull.INSTANCE : Req.get(person, "email"));
            saved.add("language", Req.get(person, "language"));
            JsonObject credential = new JsonObject();
            credential.addProperty("username", username);
            saved.add("credential", credential);
            shop.list("persons").add(saved);
            result.add("id", saved.get("id"));
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static JsonObject problem(String message) {
        JsonObject problem = new JsonObject();
        problem.addProperty("isValid", false);
        problem.addProperty("message", message);
        return problem;
    }

    /** A card of the shop as the device reads it: the card and its holder. */
    private JsonObject personCard(JsonObject card) {
        JsonObject cardPart = new JsonObject();
        for (String key : new String[]{"id", "cardNumber", "peripheralString"}) {
            cardPart.add(key, card.get(key));
        }
        JsonObject personCard = new JsonObject();
        personCard.add("personId", card.get("personId"));
        personCard.add("person", shop.find("persons", Req.string(card, "personId")));
        personCard.add("card", cardPart);
        return personCard;
    }

    /** The card with this number (or card string), or card null when there is none. */
    private JsonElement getCard(Req request) {
        JsonObject criteria = request.object("getCardCriteria");
        String number = Req.string(criteria, "number") != null ? Req.string(criteria, "number") : Req.string(criteria, "cardString");
        for (JsonElement element : shop.list("personCards")) {
            JsonObject card = element.getAsJsonObject();
            if (number != null && number.equalsIgnoreCase(Req.string(card, "cardNumber"))) {
                JsonArray holders = new JsonArray();
                holders.add(personCard(card));
                JsonObject found = new JsonObject();
                found.add("id", card.get("id"));
                found.add("personCards", holders);
                return SessionApi.with(SessionApi.reply(true), "card", found);
            }
        }
        return SessionApi.with(SessionApi.reply(true), "card", JsonNull.INSTANCE);
    }

    /** The cards whose number holds the code. */
    private JsonElement findCards(Req request) {
        String code = String.valueOf(Req.string(request.object("getCardCriteria"), "cardString")).toLowerCase();
        JsonArray cards = new JsonArray();
        for (JsonElement element : shop.list("personCards")) {
            if (!code.isEmpty() && String.valueOf(Req.string(element.getAsJsonObject(), "cardNumber")).toLowerCase().contains(code)) {
                cards.add(personCard(element.getAsJsonObject()));
            }
        }
        return SessionApi.with(SessionApi.reply(true), "fullCard", cards);
    }

    /**
     * The lines of the sales put on the to-go account of the card named as the table id, and what was
     * paid on those sales in other ways.
     */
    private JsonElement creditSales(Req request) {
        // the id is a division card's, or a table's: then the cards of the customers on its lines
        java.util.Set<String> cards = new java.util.HashSet<>();
        String cardId = request.string("tableId");
        if (cardId != null) {
            cards.add(cardId.toLowerCase());
            JsonObject table = shop.find("tables", cardId);
            for (JsonElement line : table == null || !table.has("tableSale") ? new JsonArray() : table.getAsJsonArray("tableSale")) {
                String customer = Req.string(line.getAsJsonObject(), "customerID");
                for (JsonElement card : shop.list("personCards")) {
                    if (customer != null && customer.equalsIgnoreCase(Req.string(card.getAsJsonObject(), "personId"))) {
                        cards.add(card.getAsJsonObject().get("id").getAsString().toLowerCase());
                    }
                }
            }
        }
        JsonArray items = new JsonArray();
        double paid = 0;
        for (JsonElement element : shop.list("sales")) {
            JsonObject sale = element.getAsJsonObject();
            boolean onCard = false;
            double other = 0;
            for (JsonElement payment : sale.getAsJsonArray("payments")) {
                String paidWith = Req.string(payment.getAsJsonObject(), "personCardId");
                if (paidWith != null && cards.contains(paidWith.toLowerCase())) {
                    onCard = true;
                } else {
                    other += payment.getAsJsonObject().get("amount").getAsDouble();
                }
            }
            if (!onCard) {
                continue;
            }
            paid += other;
            for (JsonElement element2 : sale.getAsJsonArray("lines")) {
                JsonObject line = element2.getAsJsonObject();
                double quantity = line.get("quantity").getAsDouble();
                JsonObject item = new JsonObject();
                item.add("id", line.get("id"));
                item.add("name", line.get("description"));
                item.addProperty("type", "OTHER");
                item.add("date", sale.get("date"));
                item.add("salesHeaderID", sale.get("orderNumber"));
                item.addProperty("isMembership", false);
                item.addProperty("quantity", quantity);
                item.addProperty("unitPrice", quantity == 0 ? 0 : line.get("amount").getAsDouble() / quantity);
                item.add("totalAmount", line.get("amount"));
                item.add("saleDetails", new JsonArray());
                items.add(item);
            }
        }
        JsonObject reply = SessionApi.with(SessionApi.reply(true), "salesItems", items);
        reply.addProperty("paidAmount", Req.round(paid));
        return reply;
    }
}
