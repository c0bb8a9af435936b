// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.common.constants;

/**
 * Stand-in for the host platform's ApplicationCategoryEnum: the category the module files its
 * attachments under.
 */
public enum ApplicationCategoryEnum {
    mobileAppMgrForHTML5
}
