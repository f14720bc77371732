/*
 * Part of the backend stand-in (see BackendServer): the codes of shop.json's "coupons" (vouchers,
 * which hand out articles, and coupons, which take an amount or a percentage off a basket), their
 * reservations by checkout session ("couponReservations"), the "giftCertificates" with their
 * balances, the "digitalWallets" (stored-value cards, found by any of their linked cards) and the
 * customers' "ePurses". A checkout that completes settles them (see checkedOut): the codes its
 * session reserved are used, and the gift certificates and wallets it paid with lose that amount.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;

public class VouchersApi implements BackendServer.Api {

    /** CouponStatus numbers (see WIRE.md). */
    private static final int SUCCESS = 0;
    private static final int NOT_FOUND = 1;
    private static final int NOT_VALID_YET = 4;
    private static final int EXPIRED = 5;
    private static final int MAXIMUM_USES_REACHED = 9;
    private static final int NOT_APPLICABLE = 10;
    private static final int NO_VOUCHER = 14;

    private final Shop shop;

    VouchersApi(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void register(BackendServer server) {
        server.on("General/VoucherValidate", this::voucherValidate);
        server.on("General/CouponCalculate", r -> couponReply("couponCalculateResult", calculate(r.object("criteria.basket"), linesTotal(r.object("criteria.basket")), sessionOf(r))));
        server.on("General/CouponReserve", this::couponReserve);
        server.on("General/CouponRelease", this::couponRelease);
        server.on("General/GiftCertificateCalculate", this::giftCertificate);
        server.on("General/GetDigitalWallet", this::digitalWallet);
        server.on("General/GetAvailableWalletBalance", this::walletBalance);
    }

    private static String sessionOf(Req request) {
        return Req.string(request.context(), "sessionId");
    }

    /** The state of each code, and what the first of them hands out when it is a voucher that can be used. */
    private JsonElement voucherValidate(Req request) {
        JsonArray states = new JsonArray();
        JsonArray details = new JsonArray();
        for (JsonElement element : request.object("criteria").getAsJsonArray("voucherCodes")) {
            JsonObject coupon = Shop.find(shop.list("coupons"), element.getAsString().trim());
            int status = status(coupon, sessionOf(request));
            if (status == SUCCESS && !"voucher".equals(Req.string(coupon, "kind"))) {
                status = NO_VOUCHER;
            }
            JsonObject state = new JsonObject();
            state.addProperty("status", status);
            states.add(state);
            if (status == SUCCESS && details.size() == 0) {
                details.addAll(coupon.getAsJsonArray("couponDetails").deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("voucherStates", states);
        result.add("couponDetails", details);
        return SessionApi.with(SessionApi.reply(true), "voucherValidateResult", result);
    }

    /** Whether a code can be used today by this session: it exists, is within its dates and has uses left. */
    private int status(JsonObject coupon, String sessionId) {
        if (coupon == null) {
            return NOT_FOUND;
        }
        LocalDate today = LocalDate.now();
        if (today.isBefore(LocalDate.parse(coupon.get("validFrom").getAsString()))) {
            return NOT_VALID_YET;
        }
        if (today.isAfter(LocalDate.parse(coupon.get("validUntil").getAsString()))) {
            return EXPIRED;
        }
        int taken = 0;
        for (JsonElement element : shop.list("couponReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (coupon.get("id").getAsString().equals(Req.string(reservation, "code"))
                    && (reservation.get("used").getAsBoolean() || !String.valueOf(sessionId).equals(Req.string(reservation, "sessionId")))) {
                taken++;
            }
        }
        return taken >= coupon.get("maxUses").getAsInt() ? MAXIMUM_USES_REACHED : SUCCESS;
    }

    /**
     * The discount of each of the basket's codes, in order: a voucher takes off the price of the
     * articles it hands out (as far as the basket holds them), a coupon its amount or percentage of
     * what is left. The first code that can't be used gives its status and no discounts.
     */
    private JsonObject calculate(JsonObject basket, double total, String sessionId) {
        JsonArray discounts = new JsonArray();
        double left = total;
        JsonArray codes = basket.get("couponCodes") != null && basket.get("couponCodes").isJsonArray() ? basket.getAsJsonArray("couponCodes") : new JsonArray();
        for (JsonElement code : codes) {
            JsonObject coupon = Shop.find(shop.list("coupons"), code.getAsString());
            int status = status(coupon, sessionId);
            double discount = status == SUCCESS ? Math.min(left, discountOf(coupon, basket, left)) : 0;
            if (status == SUCCESS && discount <= 0) {
                status = NOT_APPLICABLE;
            }
            if (status != SUCCESS) {
                JsonObject result = new JsonObject();
                result.addProperty("status", status);
                result.add("discounts", new JsonArray());
                return result;
            }
            left -= discount;
            JsonObject entry = new JsonObject();
            entry.addProperty("couponCode", coupon.get("id").getAsString());
            entry.addProperty("discountAmount", Req.round(discount));
            discounts.add(entry);
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", SUCCESS);
        result.add("discounts", discounts);
        return result;
    }

    private static double discountOf(JsonObject coupon, JsonObject basket, double left) {
        if ("voucher".equals(Req.string(coupon, "kind"))) {
            double discount = 0;
            for (JsonElement detail : coupon.getAsJsonArray("couponDetails")) {
                String articleId = Req.string(detail.getAsJsonObject(), "article.id");
                int free = detail.getAsJsonObject().get("quantity").getAsInt();
                for (JsonElement line : lines(basket)) {
                    JsonObject sale = line.getAsJsonObject();
                    if (free > 0 && articleId.equalsIgnoreCase(String.valueOf(Req.string(sale, "articleId")))) {
                        int taken = Math.min(free, sale.get("quantity").getAsInt());
                        discount += taken * unitPrice(sale);
                        free -= taken;
                    }
                }
            }
            return discount;
        }
        return coupon.has("percentage") ? left * coupon.get("percentage").getAsDouble() / 100 : coupon.get("amount").getAsDouble();
    }

    private static JsonArray lines(JsonObject basket) {
        JsonElement lines = basket.get("tableSaleCollection");
        return lines != null && lines.isJsonArray() ? lines.getAsJsonArray() : new JsonArray();
    }

    private static double unitPrice(JsonObject sale) {
        JsonElement price = Req.get(sale, "unitPrice");
        return price != null ? price.getAsDouble() : sale.get("amount").getAsDouble() / sale.get("quantity").getAsInt();
    }

    private static double linesTotal(JsonObject basket) {
        double total = 0;
        for (JsonElement line : lines(basket)) {
            JsonObject sale = line.getAsJsonObject();
            total += Req.get(sale, "amount") != null ? sale.get("amount").getAsDouble() : sale.get("quantity").getAsInt() * unitPrice(sale);
        }
        return total;
    }

    private static JsonObject couponReply(String key, JsonObject result) {
        return SessionApi.with(SessionApi.reply(true), key, result);
    }

    /** Reserves the basket's codes for the checkout session, in place of what it reserved before. */
    private JsonElement couponReserve(Req request) {
        String sessionId = sessionOf(request);
        JsonObject result = calculate(request.object("criteria.basket"), linesTotal(request.object("criteria.basket")), sessionId);
        if (result.get("status").getAsInt() == SUCCESS) {
            release(sessionId);
            for (JsonElement discount : result.getAsJsonArray("discounts")) {
                JsonObject reservation = new JsonObject();
                reservation.add("code", discount.getAsJsonObject().get("couponCode"));
                reservation.addProperty("sessionId", sessionId);
                reservation.addProperty("used", false);
                shop.list("couponReservations").add(reservation);
            }
        }
        return couponReply("couponReserveResult", result);
    }

    private JsonElement couponRelease(Req request) {
        release(sessionOf(request));
        return SessionApi.reply(true);
    }

    private void release(String sessionId) {
        JsonArray reservations = shop.list("couponReservations");
        for (int i = reservations.size() - 1; i >= 0; i--) {
            JsonObject reservation = reservations.get(i).getAsJsonObject();
            if (!reservation.get("used").getAsBoolean() && String.valueOf(sessionId).equals(Req.string(reservation, "sessionId"))) {
                reservations.remove(i);
            }
        }
    }

    /**
     * What the basket's coupons and then its gift certificates take off a total of its lines, as a
     * recalculation or a checkout prices the basket: each gift certificate its balance, up to what is
     * left to pay. The gift certificates are written to the basket as its additional discounts
     * (number and the balance left on the certificate).
     */
    double discount(JsonObject basket, double total, String sessionId) {
        double price = total;
        for (JsonElement discount : calculate(basket, total, sessionId).getAsJsonArray("discounts")) {
            price -= discount.getAsJsonObject().get("discountAmount").getAsDouble();
        }
        JsonArray additional = new JsonArray();
        JsonElement numbers = basket.get("giftCertificates");
        for (JsonElement number : numbers != null && numbers.isJsonArray() ? numbers.getAsJsonArray() : new JsonArray()) {
            JsonObject certificate = certificate(number.getAsString());
            if (certificate != null && certificate.get("balance").getAsDouble() > 0) {
                double discount = Req.round(Math.min(certificate.get("balance").getAsDouble(), price));
                price -= discount;
                JsonObject entry = new JsonObject();
                entry.add("number", certificate.get("number"));
                entry.addProperty("remainingAmount", Req.round(certificate.get("balance").getAsDouble() - discount));
                additional.add(entry);
            }
        }
        basket.add("additionalDiscounts", additional);
        return Req.round(total - price);
    }

    private JsonObject certificate(String number) {
        for (JsonElement element : shop.list("giftCertificates")) {
            if (element.getAsJsonObject().get("number").getAsString().equals(number.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement giftCertificate(Req request) {
        JsonObject basket = request.object("criteria.basket").deepCopy();
        JsonElement numbers = basket.get("giftCertificates");
        String number = numbers != null && numbers.isJsonArray() && numbers.getAsJsonArray().size() > 0 ? numbers.getAsJsonArray().get(0).getAsString() : "";
        JsonObject certificate = certificate(number);
        JsonObject result = new JsonObject();
        JsonArray discounts = new JsonArray();
        if (certificate == null) {
            result.addProperty("status", "GIFT_CERTIFICATE_NOT_FOUND");
        } else if (certificate.get("balance").getAsDouble() <= 0) {
            result.addProperty("status", "GIFT_CERTIFICATE_HAS_NO_BALANCE");
        } else {
            result.addProperty("status", "SUCCESS");
            basket.remove("giftCertificates");
            double total = linesTotal(basket);
            double discount = Req.round(Math.min(certificate.get("balance").getAsDouble(), total - discount(basket, total, sessionOf(request))));
            JsonObject gift = new JsonObject();
            gift.add("number", certificate.get("number"));
            gift.addProperty("discountAmount", discount);
            discounts.add(gift);
        }
        result.add("giftDiscounts", discounts);
        return SessionApi.with(SessionApi.reply(true), "giftCertificateCalculateResult", result);
    }

    /** The wallet one of whose linked cards has this number (null when there is none). */
    private JsonElement digitalWallet(Req request) {
        String number = Req.string(request.object("criteria"), "cardNumber");
        JsonObject found = null;
        for (JsonElement element : shop.list("digitalWallets")) {
            for (JsonElement card : element.getAsJsonObject().getAsJsonArray("linkedCards")) {
                if (number != null && number.trim().equals(Req.string(card.getAsJsonObject(), "cardNumber"))) {
                    found = element.getAsJsonObject().deepCopy();
                    found.addProperty("cardNumber", number.trim());
                }
            }
        }
        if (found != null && !request.bool("criteria.include.linkedCards")) {
            found.add("linkedCards", new JsonArray());
        }
        return SessionApi.with(SessionApi.reply(true), "digitalWallet", found == null ? JsonNull.INSTANCE : found);
    }

    private JsonElement walletBalance(Req request) {
        JsonObject purse = purse(request.string("customerId"));
        JsonObject reply = SessionApi.reply(purse != null);
        reply.addProperty("balance", purse == null ? 0 : purse.get("balance").getAsDouble());
        if (purse == null) {
            reply.addProperty("message", "The customer has no e-purse.");
        }
        return reply;
    }

    private JsonObject purse(String personId) {
        for (JsonElement element : shop.list("ePurses")) {
            if (element.getAsJsonObject().get("personId").getAsString().equalsIgnoreCase(String.valueOf(personId))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A checkout of this session completed with this basket, whose lines came to this total: the
     * codes the session reserved are used, its gift certificates keep what they had left, and the
     * wallets (by the linked card paid with) and the customer's e-purse lose what was paid from them.
     */
    void checkedOut(String sessionId, JsonObject basket, double total) {
        JsonObject priced = basket.deepCopy();
        discount(priced, total, sessionId);
        for (JsonElement element : priced.getAsJsonArray("additionalDiscounts")) {
            JsonObject certificate = certificate(element.getAsJsonObject().get("number").getAsString());
            certificate.addProperty("balance", element.getAsJsonObject().get("remainingAmount").getAsDouble());
        }
        for (JsonElement element : shop.list("couponReservations")) {
            if (String.valueOf(sessionId).equals(Req.string(element.getAsJsonObject(), "sessionId"))) {
                element.getAsJsonObject().addProperty("used", true);
            }
        }
        JsonElement payments = basket.get("payments");
        for (JsonElement element : payments != null && payments.isJsonArray() ? payments.getAsJsonArray() : new JsonArray()) {
            JsonObject payment = element.getAsJsonObject();
            JsonObject method = shop.find("paymentMethods", Req.string(payment, "paymentMethodId"));
            double amount = payment.get("amount").getAsDouble();
            if (method != null && method.get("digitalWalletPaymentMethod").getAsBoolean()) {
                for (JsonElement wallet : shop.list("digitalWallets")) {
                    if (Shop.find(wallet.getAsJsonObject().getAsJsonArray("linkedCards"), Req.string(payment, "divisionCardId")) != null) {
                        wallet.getAsJsonObject().addProperty("balance", Req.round(wallet.getAsJsonObject().get("balance").getAsDouble() - amount));
                    }
                }
            } else if (method != null && method.get("walletPaymentMethod").getAsBoolean()) {
                JsonObject purse = purse(Req.string(basket, "customerId"));
                if (purse != null) {
                    purse.addProperty("balance", Req.round(purse.get("balance").getAsDouble() - amount));
                }
            }
        }
    }
}
