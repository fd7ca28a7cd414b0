// Stand-in for the product's server, written from the app's client code: the JSON helpers, with
// Jackson doing the work.
package net.landevan.server;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class Json {
    static final ObjectMapper MAPPER = new ObjectMapper();

    private Json() {}

    static String write(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An ordered object from key, value pairs. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** The envelope every reply carries: {"code":..,"description":..} followed by pairs. */
    static Map<String, Object> reply(int code, String description, Object... pairs) {
        Map<String, Object> map = obj("code", code, "description", description);
        map.putAll(obj(pairs));
        return map;
    }
}
