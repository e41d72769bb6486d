// Replacement for the maker's com.fineboost.utils.JsonUtils (library not served by any registry):
// turns plain data objects (public fields) into JSON text and back.
package com.fineboost.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class JsonUtils {

    /** JSON text of the object: its public non-static fields (null ones left out), lists and maps walked. */
    public static String toJSON(Object object) {
        return String.valueOf(wrap(object));
    }

    /**
     * An instance of the class filled from a JSON object's entries of the same names: text, numbers,
     * booleans and nested data objects (lists stay unset).
     */
    public static <T> T fromJSON(JSONObject json, Class<T> clazz) throws ReflectiveOperationException {
        T object = clazz.getDeclaredConstructor().newInstance();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Field field;
            try {
                field = clazz.getField(key);
            } catch (NoSuchFieldException e) {
                continue;
            }
            Class<?> type = field.getType();
            Object value = json.opt(key);
            if (Modifier.isStatic(field.getModifiers()) || value == null || value == JSONObject.NULL) continue;
            if (type == String.class) field.set(object, String.valueOf(value));
            else if (type == int.class || type == Integer.class) field.set(object, json.optInt(key));
            else if (type == long.class || type == Long.class) field.set(object, json.optLong(key));
            else if (type == double.class || type == Double.class) field.set(object, json.optDouble(key));
            else if (type == float.class || type == Float.class) field.set(object, (float) json.optDouble(key));
            else if (type == boolean.class || type == Boolean.class) field.set(object, json.optBoolean(key));
            else if (value instanceof JSONObject && !type.isInterface()) field.set(object, fromJSON((JSONObject) value, type));
        }
        return object;
    }

    private static Object wrap(Object o) {
        if (o == null) return JSONObject.NULL;
        if (o instanceof JSONObject || o instanceof JSONArray || o instanceof String || o instanceof Number
                || o instanceof Boolean) return o;
        if (o instanceof Character || o instanceof Enum) return o.toString();
        if (o instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) o) array.put(wrap(item));
            return array;
        }
        if (o.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(o); i++) array.put(wrap(Array.get(o, i)));
            return array;
        }
        JSONObject json = new JSONObject();
        try {
            if (o instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    json.put(String.valueOf(e.getKey()), wrap(e.getValue()));
                }
                return json;
            }
            for (Field field : o.getClass().getFields()) {
                Object value = field.get(o);
                if (!Modifier.isStatic(field.getModifiers()) && value != null) json.put(field.getName(), wrap(value));
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
