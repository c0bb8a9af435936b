// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.organization.manager;

import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.organization.bo.V3xOrgAccount;
import com.rentedex.ctp.organization.bo.V3xOrgDepartment;
import com.rentedex.ctp.organization.bo.V3xOrgEntity;
import com.rentedex.ctp.organization.bo.V3xOrgMember;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for the host platform's OrgManager: the organization is read from the data file org.json
 * (stubs/); an id that it does not hold gives null.
 */
public class OrgManager {
    public static class Org {
        public List<V3xOrgMember> members;
        public List<V3xOrgAccount> accounts;
        public List<V3xOrgDepartment> departments;
    }

    private final Org org;

    public OrgManager() throws IOException {
        InputStream in = OrgManager.class.getResourceAsStream("/org.json");
        try {
            org = new ObjectMapper().configure(JsonParser.Feature.ALLOW_COMMENTS, true).readValue(in, Org.class);
        } finally {
            in.close();
        }
    }

    public V3xOrgMember getMemberById(Long id) throws BusinessException {
        return byId(org.members, id);
    }

    public V3xOrgAccount getAccountById(Long id) throws BusinessException {
        return byId(org.accounts, id);
    }

    public V3xOrgDepartment getDepartmentById(Long id) throws BusinessException {
        return byId(org.departments, id);
    }

    public V3xOrgMember getMemberByLoginName(String loginName) {
        for (V3xOrgMember member : org.members) {
            if (member.getLoginName().equals(loginName)) {
                return member;
            }
        }
        return null;
    }

    private static <E extends V3xOrgEntity> E byId(List<E> entities, Long id) {
        for (E entity : entities) {
            if (entity.getId().equals(id)) {
                return entity;
            }
        }
        return null;
    }
}
