/*
 * JSON helpers for the object-store callback reply that OSSUploadRunable reads.
 */
package changeorientation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

public class SdkUtils {
    public static final Gson GSON = new Gson();

    /**
     * Each named member of the JSON object as JSON text; an absent member maps to null.
     */
    public static HashMap<String, String> parseMap(String json, String[] keys) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        HashMap<String, String> map = new HashMap<>();
        for (String key : keys) {
            JsonElement element = object.get(key);
            map.put(key, element == null ? null : element.toString());
        }
        return map;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : GSON.fromJson(json, type);
    }
}
