// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.common.authenticate.domain;

import com.rentedex.ctp.organization.bo.V3xOrgMember;

/**
 * Stand-in for the host platform's logged-in user, made from the member of the organization.
 */
public class User {
    private final V3xOrgMember member;

    public User(V3xOrgMember member) {
        this.member = member;
    }

    public Long getId() {
        return member.getId();
    }

    public Long getAccountId() {
        return member.getOrgAccountId();
    }

    public Long getDepartmentId() {
        return member.getOrgDepartmentId();
    }

    public boolean isGroupAdmin() {
        return member.isGroupAdmin();
    }
}
