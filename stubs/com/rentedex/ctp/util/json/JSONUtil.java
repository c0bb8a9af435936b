// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.util.json;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for the host platform's JSONUtil, on Jackson 1.
 */
public class JSONUtil {
    private static final ObjectMapper mapper = new ObjectMapper();

    /** Null for a null or empty string, or one that is not JSON of that type. */
    public static <T> T parseJSONString(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }

    public static String toJSONString(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
