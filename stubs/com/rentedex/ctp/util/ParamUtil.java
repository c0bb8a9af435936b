// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.util;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.util.json.JSONUtil;

import java.util.Map;

/**
 * Stand-in for the host platform's ParamUtil: reads values of a map, and a form domain sent as JSON
 * in the current request's parameter of that name.
 */
public class ParamUtil {
    public static Map getJsonDomain(String name) {
        return JSONUtil.parseJSONString(AppContext.getRawRequest().getParameter(name), Map.class);
    }

    /** A missing or non-numeric value throws NumberFormatException. */
    public static int getInt(Map<String, Object> params, String key) {
        return Integer.parseInt(String.valueOf(params.get(key)));
    }

    public static Long getLong(Map params, String key) {
        return Long.valueOf(String.valueOf(params.get(key)));
    }
}
