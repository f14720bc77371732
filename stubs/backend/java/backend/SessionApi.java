/*
 * Part of the backend stand-in (see BackendServer): the calls of a device's start and a cashier's
 * session: service version, application configuration, device configuration, points of sale,
 * payment methods, cashier login (with the menu), the sales zone's tables and their overview, the
 * counter's open sales, two-factor setup and validation (RFC 6238 TOTP), and the texts of the
 * languages the shop offers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class SessionApi implements BackendServer.Api {

    /** The fields of an employee that stay on the server. */
    private static final String[] SECRET = {"pin", "cardNo", "rfid", "twoFASecret", "twoFAUniqueKey", "showCalculatedShiftAmount"};
    private static final String BAD_GUID = "An error occured before invokation of the method. Your request may be malformed,"
            + " or the method may not exist. Inner exception: Could not cast or convert from System.String to System.Guid.";

    private final Shop shop;

    SessionApi(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void register(BackendServer server) {
        server.onOpen("General/GetCurrentWsdlVersion", this::version);
        server.on("General/LoadApplicationConfigurations", this::configurations, "applicationConfigurations");
        server.on("Counter/ConfigureDevice", this::configureDevice);
        server.on("General/GetPointOfSales", r -> with(reply(true), "pointOfSaleCollection", shop.list("pointsOfSale")), "pointOfSaleCollection");
        server.on("General/ListPaymentMethods", r -> with(reply(true), "paymentMethods", shop.list("paymentMethods")), "paymentMethods");
        server.on("Counter/LoginCashier", this::login);
        server.on("Counter/GetSalesZoneTables", this::tables, "tables");
        server.on("Counter/GetSalesZoneOverview", this::overview, "tables");
        server.on("Counter/GetTableSalesWithoutTable", this::counterSales, "tableSales");
        server.on("General/GenerateTwoFASetupCode", this::twoFASetup);
        server.on("General/ValidateTwoFA", this::twoFAValidate);
        server.on("General/GetTranslations", this::translations);
    }

    static JsonObject reply(boolean result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("success", result);
        reply.addProperty("errorCode", "");
        reply.addProperty("message", "");
        return reply;
    }

    static JsonObject with(JsonObject object, String key, JsonElement value) {
        object.add(key, value);
        return object;
    }

    /** The texts of a language the shop offers (its "translations", by ISO code); another language is refused. */
    private JsonElement translations(Req request) {
        String code = Req.string(request.object("getTranslationsCriteria"), "language");
        for (JsonObject language : Req.objects(shop.list("translations"))) {
            if (String.valueOf(code).equalsIgnoreCase(Req.string(language, "isoCode"))) {
                return with(reply(true), "language", language);
            }
        }
        JsonObject reply = reply(false);
        reply.addProperty("message", "The shop offers no texts in the language " + code + ".");
        return reply;
    }

    /** The service version; the context's shop id must read as a GUID, as the real service's contract types it. */
    private JsonElement version(Req request) {
        JsonObject reply = new JsonObject();
        try {
            UUID.fromString(String.valueOf(Req.string(request.context(), "shopId")));
        } catch (IllegalArgumentException e) {
            reply.addProperty("success", false);
            reply.addProperty("message", BAD_GUID);
            return reply;
        }
        JsonObject result = new JsonObject();
        result.addProperty("serviceVersion", shop.shop().get("serviceVersion").getAsString());
        reply.addProperty("success", true);
        reply.add("result", result);
        reply.addProperty("message", "");
        return reply;
    }

    private JsonElement configurations(Req request) {
        JsonObject configuration = new JsonObject();
        configuration.addProperty("configuration", shop.configuration);
        JsonArray list = new JsonArray();
        list.add(configuration);
        return with(reply(true), "applicationConfigurations", list);
    }

    /** Remembers the device and answers with the shop's cashiers, points of sale, zones and payment methods. */
    private JsonElement configureDevice(Req request) {
        String macId = String.valueOf(request.string("macId"));
        JsonObject device = Shop.find(shop.list("devices"), macId);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("id", macId);
            shop.list("devices").add(device);
        }
        device.addProperty("configuredAt", Instant.now().toString());

        JsonObject data = new JsonObject();
        JsonArray cashiers = new JsonArray();
        for (JsonElement element : shop.list("employees")) {
            JsonObject employee = element.getAsJsonObject();
            JsonObject cashier = new JsonObject();
            cashier.add("id", employee.get("id"));
            cashier.add("name", employee.get("name"));
            cashier.add("showCalculatedShiftAmount", employee.get("showCalculatedShiftAmount"));
            cashiers.add(cashier);
        }
        data.add("cashierCollection", cashiers);
        data.add("pointOfSaleCollection", shop.list("pointsOfSale"));
        data.add("salesZoneCollection", shop.list("salesZones"));
        data.add("defaultCustomerId", shop.shop().get("defaultCustomerId"));
        JsonArray mobile = new JsonArray();
        for (JsonElement id : shop.list("mobilePaymentMethods")) {
            JsonObject method = new JsonObject();
            method.add("id", id);
            mobile.add(method);
        }
        data.add("mobilePaymentMethods", mobile);
        data.add("paymentMethods", shop.list("paymentMethods"));
        data.add("printPOSEntryTicketApart", shop.shop().get("printPOSEntryTicketApart"));
        data.add("tippingArticleID", shop.shop().get("tippingArticleID"));
        return with(reply(true), "data", data);
    }

    /**
     * A cashier logs in with the PIN of the chosen employee, or with a card number or RFID that
     * names the employee; the employee must be allowed at the point of sale. The session id of the
     * context is tied to the employee, and the employee's open shift at that point of sale is
     * continued or a new one opened.
     */
    private JsonElement login(Req request) {
        JsonObject employee = null;
        String value = request.string("authenticateValue");
        if (request.string("cardNo") != null) {
            employee = findBy("cardNo", request.string("cardNo"));
        } else if (request.string("RFID") != null) {
            employee = findBy("rfid", request.string("RFID"));
        } else {
            JsonObject chosen = shop.find("employees", request.string("employeeId"));
            String pin = request.string("employeePin") != null ? request.string("employeePin") : value;
            if (chosen != null && pin != null && pin.equals(Req.string(chosen, "pin"))) {
                employee = chosen;
            }
        }
        JsonObject pointOfSale = shop.find("pointsOfSale", request.string("pointOfSaleId"));
        if (employee == null || pointOfSale == null || !pointOfSale.getAsJsonArray("allowedCashiers").contains(employee.get("id"))) {
            JsonObject reply = reply(false);
            reply.addProperty("errorCode", "INVALID_EMPLOYEE_CREDENTIALS");
            reply.addProperty("message", employee == null ? "The PIN or card is not valid." : "The employee may not use this point of sale.");
            reply.add("data", JsonNull.INSTANCE);
            return reply;
        }
        String employeeId = employee.get("id").getAsString();
        JsonObject shift = openShift(employeeId, pointOfSale.get("id").getAsString());
        ShiftsApi.tally(shop, shift);

        JsonObject session = Shop.find(shop.list("sessions"), Req.string(request.context(), "sessionId"));
        if (session == null && Req.string(request.context(), "sessionId") != null) {
            session = new JsonObject();
            session.addProperty("id", Req.string(request.context(), "sessionId"));
            shop.list("sessions").add(session);
        }
        if (session != null) {
            session.addProperty("employeeId", employeeId);
            session.add("pointOfSaleId", pointOfSale.get("id"));
            session.addProperty("salesZoneId", request.string("salesZoneId"));
            session.addProperty("macId", request.string("macId"));
        }

        JsonObject configuration = employee.deepCopy();
        for (String key : SECRET) {
            configuration.remove(key);
        }
        JsonObject current = new JsonObject();
        current.add("shiftType", shift.get("shiftType"));
        current.add("shiftNumber", shift.get("shiftNumber"));
        current.add("cashOnHand", shift.get("cashOnHand"));
        current.add("openingBalance", shift.get("openingBalance"));
        for (String key : new String[]{"endBalanceCard", "endBalanceCredit", "endBalanceInvoice"}) {
            current.add(key, shift.get(key));
        }
        JsonArray history = new JsonArray();
        for (JsonElement element : shop.list("shifts")) {
            JsonObject past = element.getAsJsonObject();
            if (employeeId.equals(Req.string(past, "employeeId"))) {
                ShiftsApi.tally(shop, past);
                JsonObject line = new JsonObject();
                line.add("id", past.get("id"));
                line.add("shiftNumber", past.get("shiftNumber"));
                line.add("shiftStartTimestamp", past.get("shiftStartTimestamp"));
                line.add("shiftCloseTimestamp", past.get("shiftCloseTimestamp"));
                line.add("totalPaymentAmount", past.get("totalPaymentAmount"));
                history.add(line);
            }
        }
        current.add("employeeShiftCollection", history);
        configuration.add("currentEmployeeShiftConfiguration", current);

        JsonObject data = new JsonObject();
        data.add("employeeConfiguration", configuration);
        data.add("salesShiftId", shift.get("id"));
        data.add("menuConfiguration", request.bool("includeConfiguration") ? shop.data.get("menu") : JsonNull.INSTANCE);
        data.add("employeeInformation", JsonNull.INSTANCE);
        return with(reply(true), "data", data);
    }

    private JsonObject findBy(String key, String value) {
        for (JsonElement element : shop.list("employees")) {
            if (value.equalsIgnoreCase(String.valueOf(Req.string(element.getAsJsonObject(), key)))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The employee's shift at the point of sale that has no close time, opened when there is none. */
    JsonObject openShift(String employeeId, String pointOfSaleId) {
        int number = 0;
        for (JsonElement element : shop.list("shifts")) {
            JsonObject shift = element.getAsJsonObject();
            number = Math.max(number, shift.get("shiftNumber").getAsInt());
            if (employeeId.equals(Req.string(shift, "employeeId")) && pointOfSaleId.equals(Req.string(shift, "pointOfSaleId"))
                    && Req.get(shift, "shiftCloseTimestamp") == null) {
                return shift;
            }
        }
        JsonObject shift = new JsonObject();
        shift.addProperty("id", UUID.randomUUID().toString());
        shift.addProperty("employeeId", employeeId);
        shift.addProperty("pointOfSaleId", pointOfSaleId);
        shift.addProperty("shiftType", 1);
        shift.addProperty("shiftNumber", number + 1);
        shift.addProperty("shiftStartTimestamp", ShiftsApi.now());
        shift.add("shiftCloseTimestamp", JsonNull.INSTANCE);
        shift.addProperty("cashOnHand", 0.0);
        shift.addProperty("openingBalance", 0.0);
        shift.addProperty("totalPaymentAmount", 0.0);
        shop.list("shifts").add(shift);
        return shift;
    }

    /** The layout of the zone's tables (a table's state comes with the overview). */
    private JsonElement tables(Req request) {
        JsonArray tables = new JsonArray();
        for (JsonObject table : zoneTables(request.string("salesZoneId"))) {
            JsonObject layout = new JsonObject();
            for (String key : new String[]{"id", "name", "description", "pageId", "pageName", "salesZoneId", "tableType", "mainTableId", "splitCode"}) {
                layout.add(key, table.get(key));
            }
            tables.add(layout);
        }
        return with(reply(true), "tables", tables);
    }

    /** The state of each of the zone's tables, without their lines. */
    private JsonElement overview(Req request) {
        JsonArray tables = new JsonArray();
        for (JsonObject table : zoneTables(request.string("salesZoneId"))) {
            JsonObject state = table.deepCopy();
            state.remove("tableSale");
            tables.add(state);
        }
        return with(reply(true), "tables", tables);
    }

    private java.util.List<JsonObject> zoneTables(String zoneId) {
        java.util.List<JsonObject> tables = new java.util.ArrayList<>();
        for (JsonElement element : shop.list("tables")) {
            if (String.valueOf(zoneId).equalsIgnoreCase(Req.string(element.getAsJsonObject(), "salesZoneId"))) {
                tables.add(element.getAsJsonObject());
            }
        }
        return tables;
    }

    /** The open lines of the counter ticket of a point of sale and employee. */
    private JsonElement counterSales(Req request) {
        JsonObject ticket = shop.counterTicket(request.string("pointOfSaleId"), request.string("employeeId"));
        return with(reply(true), "tableSales", ticket.getAsJsonArray("tableSales"));
    }

    /** The employee of the session: the one that last logged in with this session id, else the one named. */
    private JsonObject sessionEmployee(Req request, String displayName) {
        JsonObject session = Shop.find(shop.list("sessions"), Req.string(request.context(), "sessionId"));
        if (session != null) {
            return shop.find("employees", Req.string(session, "employeeId"));
        }
        return displayName == null ? null : findBy("name", displayName);
    }

    /** Hands out the employee's TOTP secret (made on first use) with a key that ties the validation to this setup. */
    private JsonElement twoFASetup(Req request) throws Exception {
        JsonObject criteria = request.object("getCardCriteria");
        JsonObject employee = sessionEmployee(request, Req.string(criteria, "displayName"));
        JsonObject reply = new JsonObject();
        if (employee == null || !employee.get("activate2FA").getAsBoolean()) {
            reply.addProperty("success", false);
            reply.addProperty("message", "Two-factor authentication is not active for this employee.");
            return reply;
        }
        if (Req.string(employee, "twoFASecret") == null) {
            byte[] secret = new byte[20];
            new SecureRandom().nextBytes(secret);
            employee.addProperty("twoFASecret", base32(secret));
        }
        String secret = employee.get("twoFASecret").getAsString();
        employee.addProperty("twoFAUniqueKey", UUID.randomUUID().toString());
        String issuer = Req.string(criteria, "issuer") == null ? "mPOS" : Req.string(criteria, "issuer");
        String uri = "otpauth://totp/" + URLEncoder.encode(issuer + ":" + employee.get("name").getAsString(), StandardCharsets.UTF_8).replace("+", "%20")
                + "?secret=" + secret + "&issuer=" + URLEncoder.encode(issuer, StandardCharsets.UTF_8);
        JsonObject code = new JsonObject();
        code.add("uniqueKey", employee.get("twoFAUniqueKey"));
        code.addProperty("manualEntryKey", secret);
        code.addProperty("qrCodeSetupImageUrl", qrDataUrl(uri));
        JsonObject result = new JsonObject();
        result.add("twoFASetupCode", code);
        reply.addProperty("success", true);
        reply.add("configure2FAResult", result);
        return reply;
    }

    /** Checks the code against the employee's secret (one 30 s step of clock skew allowed either way). */
    private JsonElement twoFAValidate(Req request) throws Exception {
        JsonObject criteria = request.object("getCardCriteria");
        JsonObject employee = shop.find("employees", Req.string(criteria, "employeeID"));
        String key = Req.string(criteria, "uniqueKey");
        boolean valid = false;
        if (employee != null && Req.string(employee, "twoFASecret") != null && key != null
                && key.equals(Req.string(employee, "twoFAUniqueKey"))) {
            long step = Instant.now().getEpochSecond() / 30;
            for (long s = step - 1; s <= step + 1; s++) {
                valid |= totp(employee.get("twoFASecret").getAsString(), s).equals(Req.string(criteria, "verificationCode"));
            }
        }
        if (valid) {
            employee.addProperty("is2FAConfigured", true);
        }
        JsonObject result = new JsonObject();
        result.addProperty("isValidated", valid);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("result", result);
        reply.addProperty("message", valid ? "" : "The code is not valid.");
        return reply;
    }

    /** The 6-digit RFC 6238 code (HMAC-SHA1) of a Base32 secret for a 30-second time step. */
    static String totp(String base32Secret, long step) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(unbase32(base32Secret), "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16) | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        return String.format("%06d", binary % 1_000_000);
    }

    /** The current code of a Base32 secret, as an authenticator app shows it. */
    public static String totpNow(String base32Secret) throws Exception {
        return totp(base32Secret, Instant.now().getEpochSecond() / 30);
    }

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    static String base32(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                out.append(ALPHABET.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            out.append(ALPHABET.charAt((buffer << (5 - bits)) & 31));
        }
        return out.toString();
    }

    static byte[] unbase32(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : text.replace("=", "").replace(" ", "").toUpperCase().toCharArray()) {
            buffer = (buffer << 5) | ALPHABET.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    /** A PNG of the otpauth URI's QR code, as a data URL an image loader shows without a further call. */
    private static String qrDataUrl(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
