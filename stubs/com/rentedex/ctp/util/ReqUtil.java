// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the host platform's ReqUtil.
 */
public class ReqUtil {
    public static String getString(HttpServletRequest request, String name) {
        return request.getParameter(name);
    }
}
