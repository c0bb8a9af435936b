/*
 * Tests the app and grant managers through their beans against a database that is emptied before
 * each test. The create() helper saves a view object with a short name, a status, type 1 and
 * parallel scope strings. counts() builds the expected per-kind grant counts, and scope() pairs
 * scope ids with names by position. The tests cover create, edit and open, pruning of grants for
 * org entries that no longer exist, paging, delete, short-name lookup, usable apps, renames and
 * malformed scope strings.
 */
package com.rentedex.cmp.integration.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rentedex.cmp.TestHost;
import com.rentedex.cmp.appAuthentication.manager.CMPAppAuthenticationManager;
import com.rentedex.cmp.integration.dao.CMPAppInfoDAO;
import com.rentedex.cmp.integration.po.CMPAppInfo;
import com.rentedex.cmp.integration.vo.CMPAppInfoVO;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.organization.manager.OrgManager;
import com.rentedex.ctp.util.DBAgent;
import com.rentedex.ctp.util.FlipInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The app and grant managers, through the beans as the host's and the module's bean files wire them. */
public class CMPAppManagerTest {
    /**
     * TestHost.bean starts the host on first use, so these field initialisers are enough to bring
     * it up for this class.
     */
    private final CMPAppManager apps = TestHost.bean("cmpAppManager");
    private final CMPAppAuthenticationManager grants = TestHost.bean("cmpAppAuthenticationManager");
    private final CMPAppInfoDAO records = TestHost.bean("cmpAppInfoDAO");

    @Before
    public void emptyDatabase() {
        // Both tables are cleared so that counts and listings see only the rows the current test
        // made.
        for (String entity : new String[] {"CMPAppInfo", "CMPAppAuthentication"}) {
            DBAgent.deleteAll(DBAgent.find("from " + entity, Collections.<String, Object>emptyMap()));
        }
    }

    private Long create(String shortname, int status, String ids, String names) throws InterruptedException {
        // Distinct creation times give the newest-first listing test a strict order.
        Thread.sleep(5); // apart in creation time
        CMPAppInfoVO vo = new CMPAppInfoVO();
        vo.setShortname(shortname);
        vo.setStatus(status);
        vo.setAppType(1);
        vo.setAuthedScopeIds(ids);
        vo.setAuthedScopeNames(names);
        return apps.saveAppInfo(vo);
    }

    /**
     * Values are boxed as Integer, so map equality holds only if the manager's counts are Integer
     * too, since a Long 1 is not equal to an Integer 1.
     */
    private static Map<String, Object> counts(int users, int accounts, int departments) {
        Map<String, Object> counts = new HashMap<String, Object>();
        counts.put("userNumber", users);
        counts.put("accountNumber", accounts);
        counts.put("departmentNumber", departments);
        return counts;
    }

    private static Map<String, String> scope(CMPAppInfoVO vo) {
        Map<String, String> scope = new HashMap<String, String>();
        // Pairs entries by position: "Member|12,Account|34" with "Ann、Acme" gives {Member|12=Ann,
        // Account|34=Acme}; with fewer names than ids this helper throws
        // ArrayIndexOutOfBoundsException.
        String[] ids = vo.getAuthedScopeIds().split(",");
        String[] names = vo.getAuthedScopeNames().split("、");
        for (int i = 0; i < ids.length; i++) {
            scope.put(ids[i], names[i]);
        }
        return scope;
    }

    @Test
    public void createStoresRecordAndGrants() throws Exception {
        // One entry of each kind gives one grant per kind, and saving fills the creation date.
        Long id = create("crm", 1, "Member|12,Account|34,Department|56", "Ann、Acme、Sales");
        assertNotNull(records.getAppInfoByID(id).getCreatedate());
        assertEquals(counts(1, 1, 1), grants.countAppAuthedScopeInfo(id));
        // Empty scope strings create no grants.
        assertEquals(counts(0, 0, 0), grants.countAppAuthedScopeInfo(create("bare", 1, "", "")));
    }

    @Test
    public void editKeepsCreationDateAndReplacesGrants() throws Exception {
        Long id = create("crm", 1, "Member|12,Account|34", "Ann、Acme");
        CMPAppInfoVO vo = apps.getAppInfoByID(id);
        // Replacing the scope with one department drops the earlier member and account grants,
        // leaving counts of 0, 0 and 1.
        vo.setAuthedScopeIds("Department|57");
        vo.setAuthedScopeNames("Support");
        apps.saveAppInfo(vo);
        CMPAppInfo stored = records.getAppInfoByID(id);
        assertEquals(vo.getCreatedate().getTime(), stored.getCreatedate().getTime());
        assertNotNull(stored.getLastModify());
        assertEquals(counts(0, 0, 1), grants.countAppAuthedScopeInfo(id));
    }

    @Test
    public void openGivesLabelsAndScopeWithOrgNames() throws Exception {
        CMPAppInfoVO vo = apps.getAppInfoByID(create("crm", 1, "Member|12,Account|34,Department|56", "Ann、Acme、Sales"));
        assertEquals(Arrays.asList("HTML5", "Started", "No"),
                Arrays.asList(vo.getAppTypeName(), vo.getStateName(), vo.getThirdpartyAppName()));
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("Member|12", "Ann");
        expected.put("Account|34", "Acme");
        expected.put("Department|56", "Sales");
        assertEquals(expected, scope(vo));
    }

    @Test
    public void openDeletesGrantsOfWhatTheOrgNoLongerHas() throws Exception {
        // Ids 99, 98 and 97 are absent from the org data. Opening the app removes their grants and
        // drops them from both strings.
        Long id = create("crm", 1, "Member|99,Member|12,Account|98,Department|56,Department|97", "Gone、Ann、Gone、Sales、Gone");
        Long other = create("erp", 1, "Member|99,Account|98", "Gone、Gone");
        CMPAppInfoVO vo = apps.getAppInfoByID(id);
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("Member|12", "Ann");
        expected.put("Department|56", "Sales");
        assertEquals(expected, scope(vo));
        // A limit of -1 keeps trailing empty strings, so a stray trailing separator would show up
        // as an extra entry.
        assertEquals(2, vo.getAuthedScopeIds().split(",", -1).length);
        assertEquals(2, vo.getAuthedScopeNames().split("、", -1).length);
        assertEquals(counts(1, 0, 1), grants.countAppAuthedScopeInfo(id));
        // The other app was never opened, yet its grants for the same missing ids are gone too, so
        // the pruning is not limited to the app being read.
        assertEquals(counts(0, 0, 0), grants.countAppAuthedScopeInfo(other));
        // Saving the pruned view back unchanged leaves the counts as they were.
        apps.saveAppInfo(vo); // saved back as read
        assertEquals(counts(1, 0, 1), grants.countAppAuthedScopeInfo(id));
    }

    @Test
    public void listsOneStatusAPageAtATimeNewestFirst() throws Exception {
        Long first = create("a", 2, "", "");
        create("b", 2, "", "");
        Long third = create("c", 2, "", "");
        create("d", 1, "", "");
        FlipInfo page = new FlipInfo();
        page.setSize(2);
        // There are three apps with status 2; "d" has status 1 and is left out. With a page size
        // of 2, the first entry is "c", the newest.
        page = apps.getPageAppInfo(page, Collections.<String, Object>singletonMap("status", "2"));
        assertEquals(3, page.getTotal());
        assertEquals(third, ((CMPAppInfoVO) page.getData().get(0)).getId());
        page.setPage(2);
        page = apps.getPageAppInfo(page, new HashMap<String, Object>()); // no status: 2
        assertEquals(3, page.getTotal());
        assertEquals(first, ((CMPAppInfoVO) page.getData().get(0)).getId());
        // Page 2 holds only the oldest app, "a", because three apps split into pages of 2 and 1.
        assertEquals(1, page.getData().size());
    }

    @Test
    public void deleteRemovesAppsAndGrantsSkippingNonNumericIds() throws Exception {
        Long id = create("crm", 1, "Member|12", "Ann");
        Long kept = create("erp", 1, "Member|12", "Ann");
        // "x1" is not numeric and is skipped, so only one app is deleted, and the grants of the
        // other app for the same member stay.
        assertEquals(1, apps.deleteAppInfo(Arrays.asList("x1", id.toString())));
        assertNull(records.getAppInfoByID(id));
        assertEquals(counts(0, 0, 0), grants.countAppAuthedScopeInfo(id));
        assertEquals(counts(1, 0, 0), grants.countAppAuthedScopeInfo(kept));
    }

    @Test
    public void shortNameTaken() throws Exception {
        create("crm", 1, "", "");
        // A true result means the short name is already used.
        assertTrue(apps.getAppInfoByShortName("crm"));
        assertFalse(apps.getAppInfoByShortName("erp"));
    }

    @Test
    public void usableAppsAreStartedAndGrantedToUserAccountOrDepartment() throws Exception {
        // Member 13 may use "a" through account 34, "d" through a direct grant and "e" through
        // department 57. "b" is not usable through department 56, and "c" is left out because it
        // has status 2.
        Long byAccount = create("a", 1, "Account|34", "Acme");
        create("b", 1, "Department|56", "Sales");
        create("c", 2, "Member|13", "Bob");
        Long byMember = create("d", 1, "Member|13", "Bob");
        Long byDepartment = create("e", 1, "Department|57", "Support");
        User bob = new User(((OrgManager) TestHost.bean("orgManager")).getMemberById(13L));
        HashSet<Long> usable = new HashSet<Long>();
        for (CMPAppInfo app : apps.getCanBeUsedAppsForUser(bob)) {
            usable.add(app.getId());
        }
        assertEquals(new HashSet<Long>(Arrays.asList(byAccount, byMember, byDepartment)), usable);
    }

    @Test
    public void updateStoresTheRecord() throws Exception {
        CMPAppInfo app = records.getAppInfoByID(create("crm", 1, "", ""));
        app.setFullname("Customers");
        // updateAppInfo stores the changed record, and a fresh read shows the new full name.
        apps.updateAppInfo(app);
        assertEquals("Customers", records.getAppInfoByID(app.getId()).getFullname());
    }

    @Test
    public void countsGrantsByKind() throws Exception {
        Long id = create("crm", 1, "Member|12,Member|13,Account|34", "Ann、Bob、Acme");
        // Two members and one account give counts of 2, 1 and 0.
        assertEquals(counts(2, 1, 0), grants.countAppAuthedScopeInfo(id));
    }

    @Test
    public void memberGrantedFlag() throws Exception {
        Long id = create("crm", 1, "Member|12,Account|35", "Ann、Globex");
        // The flag is true for member 12, which has a direct grant, and false for member 14, which
        // has none.
        assertTrue(grants.appAuthedUserFlag(id, 12));
        assertFalse(grants.appAuthedUserFlag(id, 14));
    }

    @Test
    public void renamedMemberFollowsInAllGrants() throws Exception {
        Long id = create("crm", 1, "Member|12", "Ann");
        Long other = create("erp", 1, "Member|12,Account|34", "Ann、Acme");
        // Renaming member 12 updates its name in every app that grants it, whether it is the only
        // entry or one of several.
        assertTrue(grants.updateUserById(12, "Anna"));
        assertEquals("Anna", apps.getAppInfoByID(id).getAuthedScopeNames());
        assertEquals("Anna", scope(apps.getAppInfoByID(other)).get("Member|12"));
    }

    @Test
    public void dropsGrantsOfAppsKeepingRecords() throws Exception {
        Long id = create("crm", 1, "Member|12,Account|34", "Ann、Acme");
        // Dropping the grants leaves the app record in place.
        assertTrue(grants.deleteAuthedAppInfo(Arrays.asList(id)));
        assertEquals(counts(0, 0, 0), grants.countAppAuthedScopeInfo(id));
        assertNotNull(records.getAppInfoByID(id));
    }

    @Test
    public void scopeStringsOfOneEntryOrUnequalCounts() throws Exception {
        // A single entry without separators is still read as one grant.
        assertEquals(counts(0, 0, 1), grants.countAppAuthedScopeInfo(create("a", 1, "Department|56", "Sales")));
        // fewer names than ids: every id is still granted, names kept for members
        Long id = create("b", 1, "Member|12,Account|34,Department|56", "Ann、Acme");
        assertEquals(counts(1, 1, 1), grants.countAppAuthedScopeInfo(id));
        // several ids without several names: read as one entry, which is no valid id, so the save
        // fails and the grants stay
        CMPAppInfoVO vo = apps.getAppInfoByID(id);
        vo.setAuthedScopeIds("Member|12,Account|34");
        vo.setAuthedScopeNames("Ann");
        try {
            // fail() throws AssertionError, not NumberFormatException, so a save that wrongly
            // succeeds is not hidden by the catch.
            apps.saveAppInfo(vo);
            fail();
        } catch (NumberFormatException expected) {
        }
        assertEquals(counts(1, 1, 1), grants.countAppAuthedScopeInfo(id));
    }
}
