/*
 * Part of the backend stand-in (see BackendServer): a device's maintenance calls: the upload of a
 * day's log, filed under the log path the device names, and the app updates the shop offers for
 * download (a GET of Updates/<file>), each served as a package built from its entry in appUpdates.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MaintenanceApi implements BackendServer.Api {

    private final Shop shop;

    MaintenanceApi(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void register(BackendServer server) {
        server.on("General/Log", this::log);
        server.onFile("Updates", this::update);
    }

    /** Files the log text with its path and session; an empty log is refused. */
    private JsonElement log(Req request) {
        JsonObject criteria = request.object("criteria");
        String data = Req.string(criteria, "data");
        boolean valid = data != null && !data.trim().isEmpty();
        if (valid) {
            JsonObject log = new JsonObject();
            log.addProperty("application", Req.string(criteria, "application"));
            log.addProperty("serverPath", Req.string(criteria, "serverPath"));
            log.addProperty("sessionId", Req.string(request.context(), "sessionId"));
            log.addProperty("data", data);
            log.addProperty("receivedAt", Instant.now().toString());
            shop.list("logs").add(log);
        }
        JsonObject result = new JsonObject();
        result.addProperty("isValid", valid);
        result.addProperty("message", valid ? "" : "The log is empty.");
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    /** The package of the offered update with this file name: a zip holding its version. */
    private byte[] update(String file) throws IOException {
        for (JsonElement element : shop.list("appUpdates")) {
            JsonObject update = element.getAsJsonObject();
            if (file.equals(Req.string(update, "file"))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("version.properties"));
                    zip.write(("versionName=" + Req.string(update, "versionName") + "\nversionCode="
                            + Req.string(update, "versionCode") + "\n").getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                return bytes.toByteArray();
            }
        }
        return null;
    }
}
