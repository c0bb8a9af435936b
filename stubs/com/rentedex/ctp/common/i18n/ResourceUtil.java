// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.common.i18n;

import java.util.ResourceBundle;

/**
 * Stand-in for the host platform's ResourceUtil: reads the module's message bundle.
 */
public class ResourceUtil {
    private static final String BUNDLE = "com.rentedex.cmp.i18n.CMPResources";

    public static String getString(String key) {
        return ResourceBundle.getBundle(BUNDLE).getString(key);
    }
}
