// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.organization.bo;

/**
 * Stand-in for the host platform's department of the organization.
 */
public class V3xOrgDepartment extends V3xOrgEntity {
}
