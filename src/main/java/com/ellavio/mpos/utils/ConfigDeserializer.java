package com.ellavio.mpos.utils;

import com.ellavio.mpos.entities.AppConfig;
import com.ellavio.mpos.entities.Config;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Reads the application configuration after org.json.XML has turned its XML into JSON:
 * {@code <Config><Currency>EUR</Currency>...<CommonSetting>...<AdyenData>...</AdyenData></CommonSetting></Config>}.
 * Element names are the SerializedName keys of Config and its children. The XML conversion leaves three shapes
 * that plain Gson cannot read, so they are evened out here: a list with a single child element arrives as an
 * object, and an empty element arrives as "" (read as null for anything but text). Numbers and booleans arrive
 * as JSON numbers and booleans; text fields take them as their string form.
 */
public class ConfigDeserializer implements JsonDeserializer<AppConfig> {

    private static final TypeAdapterFactory XML_SHAPES = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == String.class || type.getRawType() == JsonElement.class) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            final boolean isList = Collection.class.isAssignableFrom(type.getRawType());
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                            && element.getAsString().isEmpty()) {
                        return null;
                    }
                    if (isList && !element.isJsonArray() && !element.isJsonNull()) {
                        JsonArray single = new JsonArray();
                        single.add(element);
                        element = single;
                    }
                    return delegate.fromJsonTree(element);
                }
            };
        }
    };

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(XML_SHAPES).create();

    @Override
    public AppConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject root = json.getAsJsonObject();
        JsonElement config = root.has("Config") ? root.get("Config") : root;
        AppConfig appConfig = new AppConfig();
        appConfig.setConfig(gson.fromJson(config, Config.class));
        return appConfig;
    }
}
