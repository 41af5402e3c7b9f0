package cn.dorvilio.skEnglish.common.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers: one JSON object to a bean, or one JSON array to a list of beans.
 */
public class GsonTool {

    private static final Gson gson = new Gson();

    /**
     * Maps a JSON object string to an instance of clazz (null for a null or empty string).
     */
    public static <T> T gson2Object(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Maps a JSON array string to a new, mutable ArrayList whose elements are instances of clazz.
     * A null or empty string gives an empty list.
     */
    public static <T> List<T> gson2List(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
