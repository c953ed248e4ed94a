/*
 * Static helpers that map a JSON string to an instance of the given class, and any object back to
 * JSON text, both through fastjson's JSON class.
 */
package lib.core.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON to and from beans, on fastjson.
 */
public class JsonParser {

    private static final JsonParser INSTANCE = new JsonParser();

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    private JsonParser() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
