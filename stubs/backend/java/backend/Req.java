/*
 * Part of the backend stand-in (see BackendServer): a call's JSON body, read with case-insensitive
 * keys, as the real service does.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Req {

    public final String path;
    public final JsonElement body;

    public Req(String path, JsonElement body) {
        this.path = path;
        this.body = body;
    }

    public JsonObject json() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The shop context of the call ("context" or "Context"). */
    public JsonObject context() {
        return object(json(), "context");
    }

    /** The value under key in obj, any case; nested keys may be given as "a.b". */
    public static JsonElement get(JsonObject obj, String key) {
        JsonElement current = obj;
        for (String part : key.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            JsonElement found = null;
            for (Map.Entry<String, JsonElement> entry : current.getAsJsonObject().entrySet()) {
                if (entry.getKey().equalsIgnoreCase(part)) {
                    found = entry.getValue();
                    break;
                }
            }
            current = found;
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    public static String string(JsonObject obj, String key) {
        JsonElement value = get(obj, key);
        return value == null ? null : value.getAsString();
    }

    public static JsonObject object(JsonObject obj, String key) {
        JsonElement value = get(obj, key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    /** An amount rounded to cents. */
    public static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** The number under key in obj (any case), 0 when there is none. */
    public static double number(JsonObject obj, String key) {
        JsonElement value = get(obj, key);
        return value == null ? 0 : value.getAsDouble();
    }

    /** The objects of a JSON list; none when it is no list. */
    public static List<JsonObject> objects(JsonElement list) {
        List<JsonObject> objects = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement element : list.getAsJsonArray()) {
                objects.add(element.getAsJsonObject());
            }
        }
        return objects;
    }

    public String string(String key) {
        return string(json(), key);
    }

    public JsonObject object(String key) {
        return object(json(), key);
    }

    public JsonElement get(String key) {
        return get(json(), key);
    }

    public boolean bool(String key) {
        JsonElement value = get(key);
        return value != null && value.getAsBoolean();
    }
}
