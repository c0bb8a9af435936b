// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.organization.bo;

/**
 * Stand-in for the host platform's member of the organization.
 */
public class V3xOrgMember extends V3xOrgEntity {
    private String loginName;
    private Long orgAccountId;
    private Long orgDepartmentId;
    private boolean groupAdmin;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public Long getOrgAccountId() {
        return orgAccountId;
    }

    public void setOrgAccountId(Long orgAccountId) {
        this.orgAccountId = orgAccountId;
    }

    public Long getOrgDepartmentId() {
        return orgDepartmentId;
    }

    public void setOrgDepartmentId(Long orgDepartmentId) {
        this.orgDepartmentId = orgDepartmentId;
    }

    public boolean isGroupAdmin() {
        return groupAdmin;
    }

    public void setGroupAdmin(boolean groupAdmin) {
        this.groupAdmin = groupAdmin;
    }
}
