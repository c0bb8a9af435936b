// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.organization.bo;

/**
 * Stand-in for the host platform's account of the organization.
 */
public class V3xOrgAccount extends V3xOrgEntity {
}
