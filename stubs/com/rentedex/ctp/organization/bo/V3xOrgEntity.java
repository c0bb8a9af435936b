// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.organization.bo;

/**
 * Stand-in for the host platform's organization objects: an id and a name.
 */
public class V3xOrgEntity {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
