/*
 * Stand-in for Adyen's cloud Terminal API and the payment terminals behind it (which can't be had
 * here): a plain HTTP server on 127.0.0.1 answering POST /sync and /async with the Terminal API's JSON
 * (a nexo SaleToPOIRequest in, a SaleToPOIResponse out, as the Adyen library writes and reads them).
 * A request whose x-api-key header isn't the configured key gets 401. Per terminal (POIID) it keeps:
 * idle or paying, the last payment's ServiceID and result, the documents printed. What lies on or in
 * front of the terminals comes from its data file (stubs/terminal/terminal.json), changed in place by
 * a test: the shopper's bank card, the barcode the scanner sees, the NFC card the reader reads
 * ("barcode" or "nfcCard" null: nothing there).
 *
 * Payment (sync): the terminal waits PRESENT_MS for the shopper's card; an Abort (async) for that
 * payment meanwhile ends it as cancelled. Otherwise the amount's cents decide, so a test can choose:
 *   .13        declined by the card's bank (Failure, Refusal)
 *   .99        the shopper cancels on the terminal (Failure, Cancel)
 *   any other  approved (Success) with a new pspReference
 * A payment sent to a terminal that is still paying is refused (Failure, Busy).
 * TransactionStatus (sync) repeats the last payment's result when it names that payment's ServiceID.
 * Print records the document; Admin ScanBarcode answers the barcode seen; CardAcquisition NFCRead
 * answers the card's uid and data; EnableService answers Success. Async acknowledges with "ok".
 *
 * Run alone: java terminal.TerminalServer [port] [data file] (port 8081)
 */
package terminal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

public class TerminalServer {

    /** How long a terminal waits for the shopper's card. */
    private static final long PRESENT_MS = 400;

    private static final Gson GSON = new Gson();

    /** One terminal's state. */
    private static final class Terminal {
        boolean paying;
        boolean aborted;
        String serviceId;
        JsonObject lastHeader;
        JsonObject lastResult;
        final List<String> printed = new ArrayList<>();
    }

    /** The data file's objects: apiKey, bankCard, barcode, nfcCard. */
    public final JsonObject data;
    private final Map<String, Terminal> terminals = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private int pspCounter;
    private HttpServer http;

    public TerminalServer(JsonObject data) {
        this.data = data;
    }

    public static TerminalServer start(int port, File data) throws IOException {
        TerminalServer server = new TerminalServer(JsonParser.parseString(Files.readString(data.toPath(), StandardCharsets.UTF_8)).getAsJsonObject());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    /** The base URL the app's Terminal API setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The requests received so far, oldest first, as "MessageCategory POIID". */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** The documents the terminal printed, oldest first. */
    public List<String> printed(String poiid) {
        Terminal terminal = terminal(poiid);
        synchronized (terminal) {
            return new ArrayList<>(terminal.printed);
        }
    }

    private synchronized Terminal terminal(String poiid) {
        return terminals.computeIfAbsent(String.valueOf(poiid), id -> new Terminal());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String reply = "";
        if (!"POST".equals(exchange.getRequestMethod()) || !endpoint.equals("sync") && !endpoint.equals("async")) {
            status = 404;
        } else if (!data.get("apiKey").getAsString().equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
            status = 401;
        } else {
            JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("SaleToPOIRequest");
            JsonObject header = request.getAsJsonObject("MessageHeader");
            synchronized (this) {
                calls.add(string(header, "MessageCategory") + " " + string(header, "POIID"));
            }
            try {
                reply = endpoint.equals("async") ? async(request) : GSON.toJson(sync(request));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                status = 500;
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", endpoint.equals("async") ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JsonObject sync(JsonObject request) throws InterruptedException {
        String category = string(request, "MessageHeader.MessageCategory");
        switch (String.valueOf(category)) {
            case "Payment":
                return payment(request);
            case "TransactionStatus":
                return status(request);
            case "Print":
                return print(request);
            case "Admin":
                return scan(request);
            case "CardAcquisition":
                return acquire(request);
            case "EnableService":
                return respond(request, "EnableServiceResponse", body(response(true, null, null)));
            default:
                return respond(request, category + "Response", body(response(false, "NotAllowed", null)));
        }
    }

    /** Only an Abort acts: it ends the payment it names, if the terminal is still waiting for its card. */
    private String async(JsonObject request) {
        if ("Abort".equals(string(request, "MessageHeader.MessageCategory"))) {
            Terminal terminal = terminal(string(request, "MessageHeader.POIID"));
            synchronized (terminal) {
                if (terminal.paying && Objects.equals(terminal.serviceId, string(request, "AbortRequest.MessageReference.ServiceID"))) {
                    terminal.aborted = true;
                    terminal.notifyAll();
                }
            }
        }
        return "ok";
    }

    private JsonObject payment(JsonObject request) throws InterruptedException {
        JsonObject header = request.getAsJsonObject("MessageHeader");
        JsonObject payment = request.getAsJsonObject("PaymentRequest");
        Terminal terminal = terminal(string(header, "POIID"));
        synchronized (terminal) {
            if (terminal.paying) {
                return respond(request, "PaymentResponse", paymentResult(payment, response(false, "Busy", "message=Terminal busy"), null, false));
            }
            terminal.paying = true;
            terminal.aborted = false;
            terminal.serviceId = string(header, "ServiceID");
            long end = System.currentTimeMillis() + PRESENT_MS;
            while (!terminal.aborted && System.currentTimeMillis() < end) {
                terminal.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            BigDecimal amount = element(payment, "PaymentTransaction.AmountsReq.RequestedAmount").getAsBigDecimal();
            int cents = amount.movePointRight(2).remainder(BigDecimal.valueOf(100)).intValue();
            String psp = newPspReference();
            JsonObject response;
            if (terminal.aborted) {
                response = response(false, "Cancel", "message=Transaction cancelled&pspReference=" + psp + "&refusalReason=Cancelled");
            } else if (cents == 13) {
                response = response(false, "Refusal", "message=Refused&pspReference=" + psp + "&refusalReason=Refused");
            } else if (cents == 99) {
                response = response(false, "Cancel", "message=Shopper cancelled tx&pspReference=" + psp + "&refusalReason=Shopper Cancelled");
            } else {
                response = response(true, null, "tid=" + string(header, "POIID") + "&pspReference=" + psp + "&transactionType="
                        + ("Refund".equals(string(payment, "PaymentData.PaymentType")) ? "REFUND" : "GOODS_SERVICES")
                        + "&paymentMethod=" + string(data, "bankCard.PaymentBrand") + "&posAmountCashbackValue=0"
                        + "&posAuthAmountCurrency=" + string(payment, "PaymentTransaction.AmountsReq.Currency")
                        + "&posAuthAmountValue=" + amount.movePointRight(2).intValue());
            }
            JsonObject result = paymentResult(payment, response, psp, "Success".equals(string(response, "Result")));
            JsonObject reply = respond(request, "PaymentResponse", result);
            terminal.lastHeader = reply.getAsJsonObject("SaleToPOIResponse").getAsJsonObject("MessageHeader");
            terminal.lastResult = result;
            terminal.paying = false;
            return reply;
        }
    }

    private JsonObject paymentResult(JsonObject payment, JsonObject response, String psp, boolean authorized) {
        JsonObject result = body(response);
        JsonObject saleData = new JsonObject();
        saleData.add("SaleTransactionID", element(payment, "SaleData.SaleTransactionID"));
        result.add("SaleData", saleData);
        JsonObject poiData = new JsonObject();
        JsonObject poiTransaction = new JsonObject();
        poiTransaction.addProperty("TransactionID", psp);
        poiTransaction.addProperty("TimeStamp", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString());
        poiData.add("POITransactionID", poiTransaction);
        result.add("POIData", poiData);
        JsonObject amounts = new JsonObject();
        amounts.add("Currency", element(payment, "PaymentTransaction.AmountsReq.Currency"));
        amounts.addProperty("AuthorizedAmount", authorized ? element(payment, "PaymentTransaction.AmountsReq.RequestedAmount").getAsBigDecimal() : BigDecimal.ZERO);
        JsonObject instrument = new JsonObject();
        instrument.addProperty("PaymentInstrumentType", "Card");
        instrument.add("CardData", data.get("bankCard"));
        JsonObject paymentResult = new JsonObject();
        paymentResult.addProperty("PaymentType", string(payment, "PaymentData.PaymentType") == null ? "Normal" : string(payment, "PaymentData.PaymentType"));
        paymentResult.add("AmountsResp", amounts);
        paymentResult.add("PaymentInstrumentData", instrument);
        result.add("PaymentResult", paymentResult);
        return result;
    }

    private synchronized String newPspReference() {
        return String.format("881%013d", ++pspCounter);
    }

    private JsonObject status(JsonObject request) {
        Terminal terminal = terminal(string(request, "MessageHeader.POIID"));
        JsonObject reference = request.getAsJsonObject("TransactionStatusRequest").getAsJsonObject("MessageReference");
        synchronized (terminal) {
            boolean named = terminal.lastResult != null && Objects.equals(terminal.serviceId, string(reference, "ServiceID"));
            JsonObject result = body(terminal.paying ? response(false, "InProgress", null)
                    : named ? response(true, null, null) : response(false, "NotFound", null));
            result.add("MessageReference", reference);
            if (named && !terminal.paying) {
                JsonObject repeated = new JsonObject();
                repeated.add("MessageHeader", terminal.lastHeader);
                JsonObject repeatedBody = new JsonObject();
                repeatedBody.add("PaymentResponse", terminal.lastResult);
                repeated.add("RepeatedResponseMessageBody", repeatedBody);
                result.add("RepeatedMessageResponse", repeated);
            }
            return respond(request, "TransactionStatusResponse", result);
        }
    }

    /** Prints the document's text lines (and a barcode as "[type value]") on the terminal. */
    private JsonObject print(JsonObject request) {
        JsonObject output = request.getAsJsonObject("PrintRequest").getAsJsonObject("PrintOutput");
        JsonObject content = output.getAsJsonObject("OutputContent");
        StringBuilder text = new StringBuilder();
        if (content.has("OutputText")) {
            for (JsonElement line : content.getAsJsonArray("OutputText")) {
                text.append(string(line.getAsJsonObject(), "Text"));
                if (line.getAsJsonObject().has("EndOfLineFlag") && line.getAsJsonObject().get("EndOfLineFlag").getAsBoolean()) {
                    text.append('\n');
                }
            }
        }
        if (content.has("OutputBarcode")) {
            text.append('[').append(string(content, "OutputBarcode.BarcodeType")).append(' ')
                    .append(string(content, "OutputBarcode.BarcodeValue")).append("]\n");
        }
        Terminal terminal = terminal(string(request, "MessageHeader.POIID"));
        synchronized (terminal) {
            terminal.printed.add(text.toString());
        }
        JsonObject result = body(response(true, null, null));
        result.add("DocumentQualifier", output.get("DocumentQualifier"));
        return respond(request, "PrintResponse", result);
    }

    /** An Admin request whose ServiceIdentification (Base64 JSON) asks for a ScanBarcode operation. */
    private JsonObject scan(JsonObject request) {
        JsonObject service = decoded(string(request, "AdminRequest.ServiceIdentification"));
        JsonElement barcode = data.get("barcode");
        JsonObject response;
        if (!"ScanBarcode".equals(operationType(service)) || barcode == null || barcode.isJsonNull()) {
            response = response(false, "Cancel", null);
        } else {
            JsonObject scanned = new JsonObject();
            scanned.add("Barcode", barcode);
            response = response(true, null, "additionalData=" + URLEncoder.encode(GSON.toJson(scanned), StandardCharsets.UTF_8));
        }
        return respond(request, "AdminResponse", body(response));
    }

    /** A CardAcquisition whose SaleToPOIData (Base64 JSON) asks for an NFCRead: the card's uid and data. */
    private JsonObject acquire(JsonObject request) {
        JsonObject saleData = request.getAsJsonObject("CardAcquisitionRequest").getAsJsonObject("SaleData");
        JsonObject operations = decoded(string(saleData, "SaleToPOIData"));
        JsonElement card = data.get("nfcCard");
        JsonObject response;
        if (!"NFCRead".equals(operationType(operations)) || card == null || card.isJsonNull()) {
            response = response(false, "Cancel", null);
        } else {
            response = response(true, null, "NFC.uid=" + string(card.getAsJsonObject(), "uid") + "&NFC.variant="
                    + string(operations.getAsJsonArray("Operation").get(0).getAsJsonObject(), "Variant") + "&data=" + string(card.getAsJsonObject(), "data"));
        }
        JsonObject result = body(response);
        JsonObject echoed = new JsonObject();
        echoed.add("SaleTransactionID", saleData.get("SaleTransactionID"));
        result.add("SaleData", echoed);
        return respond(request, "CardAcquisitionResponse", result);
    }

    private static String operationType(JsonObject operations) {
        JsonElement list = operations == null ? null : operations.get("Operation");
        return list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty() ? null
                : string(list.getAsJsonArray().get(0).getAsJsonObject(), "Type");
    }

    private static JsonObject decoded(String base64) {
        try {
            return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(String.valueOf(base64)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The reply: the request's header as a Response, and the body under its name. */
    private static JsonObject respond(JsonObject request, String name, JsonObject body) {
        JsonObject header = request.getAsJsonObject("MessageHeader").deepCopy();
        header.addProperty("MessageType", "Response");
        JsonObject response = new JsonObject();
        response.add("MessageHeader", header);
        response.add(name, body);
        JsonObject reply = new JsonObject();
        reply.add("SaleToPOIResponse", response);
        return reply;
    }

    private static JsonObject body(JsonObject response) {
        JsonObject body = new JsonObject();
        body.add("Response", response);
        return body;
    }

    private static JsonObject response(boolean success, String errorCondition, String additional) {
        JsonObject response = new JsonObject();
        response.addProperty("Result", success ? "Success" : "Failure");
        if (errorCondition != null) {
            response.addProperty("ErrorCondition", errorCondition);
        }
        if (additional != null) {
            response.addProperty("AdditionalResponse", additional);
        }
        return response;
    }

    /** The value at a dotted path ("A.B.C"), or null. */
    private static JsonElement element(JsonObject object, String path) {
        JsonElement current = object;
        for (String key : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(key);
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    private static String string(JsonObject object, String path) {
        JsonElement value = element(object, path);
        return value == null ? null : value.getAsString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        TerminalServer server = start(port, new File(args.length > 1 ? args[1] : "stubs/terminal/terminal.json"));
        System.out.println("Terminal API stand-in at " + server.baseUrl());
    }
}
