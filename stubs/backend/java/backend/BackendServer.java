/*
 * Stand-in for the shop's backend (the vendor's web service, which can't be had here): a plain HTTP
 * server on 127.0.0.1 that answers the app's JSON calls from the state it keeps in memory, seeded from
 * stubs/backend/shop.json. All calls are POST with a JSON body and get 200 with a JSON reply; business
 * errors travel inside the reply (see Shop and the Api classes). Calls are matched on the last two
 * path segments ("Counter/LoginCashier"), whatever the base URL's prefix, with or without a trailing
 * slash. The print agent that points of sale name as printingAgentUri is served under /agent.
 *
 * Run alone: java backend.BackendServer [port] [data file] (port 8080 or the system property backend.port)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One call's handler: the parsed request in, the reply out. */
    public interface Handler {
        JsonElement handle(Req request) throws Exception;
    }

    /** A file a folder serves on GET (an app update): its bytes, or null when there is none. */
    public interface FileHandler {
        byte[] handle(String name) throws Exception;
    }

    /** A group of calls; each registers its paths on the server. */
    public interface Api {
        void register(BackendServer server);
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Shop shop;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, String[]> listKeys = new LinkedHashMap<>();
    private final Map<String, FileHandler> folders = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private HttpServer http;

    public BackendServer(Shop shop) {
        this.shop = shop;
        for (Api api : Apis.all(shop)) {
            api.register(this);
        }
    }

    public static BackendServer start(int port, File data) throws IOException {
        BackendServer server = new BackendServer(Shop.load(data));
        server.listen(port);
        return server;
    }

    public Shop shop() {
        return shop;
    }

    /**
     * Registers a backend call. A call whose context doesn't name this shop with its password is
     * refused before the handler runs; its reply then holds the given list keys as empty lists.
     */
    public void on(String path, Handler handler, String... emptyLists) {
        routes.put(path.toLowerCase(), handler);
        listKeys.put(path.toLowerCase(), emptyLists);
    }

    /** Registers a call that takes no shop context (the print agent's). */
    public void onOpen(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** Registers a folder of files fetched with a plain GET of <folder>/<name>, open to anyone. */
    public void onFile(String folder, FileHandler handler) {
        folders.put(folder.toLowerCase(), handler);
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        shop.fillBaseUrl("http://127.0.0.1:" + port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL a device is configured with. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/WebShopService.svc/json";
    }

    public void stop() {
        http.stop(0);
    }

    /** The paths called so far, oldest first ("Counter/LoginCashier"). */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String[] segments = exchange.getRequestURI().getPath().replaceAll("/+$", "").split("/");
        String path = segments.length >= 2 ? segments[segments.length - 2] + "/" + segments[segments.length - 1] : "";
        if (segments.length >= 2 && folders.containsKey(segments[segments.length - 2].toLowerCase())) {
            serveFile(exchange, segments[segments.length - 2], segments[segments.length - 1]);
            return;
        }
        Handler handler = routes.get(path.toLowerCase());
        byte[] body = readAll(exchange.getRequestBody());
        JsonElement reply;
        int status = 200;
        if (handler == null) {
            status = 404;
            reply = new JsonObject();
            reply.getAsJsonObject().addProperty("message", "no such call: " + path);
        } else {
            synchronized (this) {
                calls.add(path);
            }
            Req request = new Req(path, body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
            try {
                synchronized (shop) {
                    String[] lists = listKeys.get(path.toLowerCase());
                    reply = lists != null && !shop.accepts(request.context()) ? refused(lists) : handler.handle(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
                JsonObject error = new JsonObject();
                error.addProperty("result", false);
                error.addProperty("success", false);
                error.addProperty("errorCode", "CSP_SERVICE_INTERNAL_SYSTEM_ERROR");
                error.addProperty("message", String.valueOf(e.getMessage()));
                reply = error;
            }
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private void serveFile(HttpExchange exchange, String folder, String name) throws IOException {
        byte[] file;
        try {
            synchronized (shop) {
                file = folders.get(folder.toLowerCase()).handle(name);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        synchronized (this) {
            calls.add(folder + "/" + name);
        }
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            if (file != null) {
                stream.write(file);
            }
        }
    }

    private static JsonObject refused(String[] lists) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", false);
        reply.addProperty("success", false);
        reply.addProperty("errorCode", "CSP_SERVICE_CONNECTION_ERROR");
        reply.addProperty("message", "The shop id or password is not valid.");
        for (String key : lists) {
            reply.add(key, new com.google.gson.JsonArray());
        }
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/shop.json");
        BackendServer server = start(port, data);
        System.out.println("Backend stand-in at " + server.baseUrl());
    }
}
