/*
 * Drives the controllers, looked up from the context by their URL bean names, with mock requests
 * from member 12. The tests check view names, attachment saving and the proxy's answer. request()
 * puts the user in the session and binds the request to the thread, and the @After method unbinds
 * it so no later test sees a stale request.
 */
package com.rentedex.cmp.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentedex.cmp.TestHost;
import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.constants.ApplicationCategoryEnum;
import com.rentedex.ctp.common.filemanager.manager.AttachmentManager;
import com.rentedex.ctp.organization.manager.OrgManager;
import com.rentedex.ctp.util.json.JSONUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

/**
 * The app-management pages, the attachment save and the mobile proxy through the controllers as
 * the module's bean file names them by URL.
 */
public class CMPControllersTest {
    /**
     * JUnit makes a fresh instance per test, so each test starts with an empty response; proxy()
     * reads the body from this field.
     */
    private MockHttpServletResponse response = new MockHttpServletResponse();

    /** A request of the logged-in Ann, bound as the host binds it. */
    private MockHttpServletRequest request(String... parameters) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/cmp");
        // Arguments come in name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at parameters[i + 1].
        for (int i = 0; i < parameters.length; i += 2) {
            request.setParameter(parameters[i], parameters[i + 1]);
        }
        OrgManager org = TestHost.bean("orgManager");
        // The org manager's member 12 becomes the session user under the key the host uses.
        request.getSession().setAttribute(AppContext.SESSION_USER, new User(org.getMemberById(12L)));
        // Binding to the thread lets code that reaches the request through RequestContextHolder
        // rather than a parameter see this request.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        return request;
    }

    @After
    public void unbind() {
        RequestContextHolder.resetRequestAttributes();
    }

    private ModelAndView handle(String url, Controller controller, MockHttpServletRequest request) throws Exception {
        // A null controller means look up the bean named by the URL; a test can pass its own
        // instance to use a different address.
        return (controller != null ? controller : TestHost.<Controller>bean(url)).handleRequest(request, response);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> proxy(Controller controller, String... parameters) throws Exception {
        handle("/cmp/cmp.do", controller, request(parameters));
        // The answer is URL-encoded twice, so it is decoded twice before parsing; for example "{"
        // becomes "%7B" and then "%257B".
        String answer = URLDecoder.decode(URLDecoder.decode(response.getContentAsString(), "utf-8"), "utf-8");
        return JSONUtil.parseJSONString(answer, Map.class);
    }

    @Test
    public void homeShowsWhetherTheUserIsGroupAdmin() throws Exception {
        // Member 12 is expected to be a group admin, which the index model reports as a Boolean.
        ModelAndView view = handle("/cmp/appMgr.do", null, request("method", "index"));
        assertEquals("apps/cmp/integration/index", view.getViewName());
        assertEquals(true, view.getModel().get("isGroupAdmin"));
    }

    @Test
    public void frameView() throws Exception {
        assertEquals("apps/cmp/integration/appMgrFrame",
                handle("/cmp/appMgr.do", null, request("method", "toAppMgrFrame")).getViewName());
    }

    @Test
    public void saveAttachmentReplacesTheAppsAttachments() throws Exception {
        // Saving twice for app 4711 and then finding one record shows that the second save
        // replaced the first rather than adding to it.
        for (int i = 0; i < 2; i++) {
            assertNull(handle("/cmp/appMgr.do", null, request("method", "saveAttachment", "magr_table", "{\"id\":\"4711\"}")));
        }
        List<Object[]> records = TestHost.<AttachmentManager>bean("attachmentManager").getByReference(4711L);
        assertEquals(1, records.size());
        // The first column of the record is the application category.
        assertEquals(ApplicationCategoryEnum.mobileAppMgrForHTML5, records.get(0)[0]);
    }

    @Test
    public void proxyPostsToTheRestServiceAndAnswersEncodedTwice() throws Exception {
        // The param is also sent encoded twice, matching the form the controller expects.
        String param = URLEncoder.encode(URLEncoder.encode("{\"page\":1,\"name\":\"crm\"}", "utf-8"), "utf-8");
        Map<String, Object> answer = proxy(null, "doType", "apps/list", "param", param);
        assertEquals(true, answer.get("success"));
        assertEquals("", answer.get("errorMsg"));
        assertEquals("", answer.get("requestCacheId"));
        Map<?, ?> result = (Map<?, ?>) answer.get("result");
        assertEquals("/apps/list", result.get("path"));
        assertEquals(JSONUtil.parseJSONString("{\"page\":1,\"name\":\"crm\"}", Map.class), result.get("body"));
    }

    @Test
    public void proxyWithoutParamOrServiceSaysSo() throws Exception {
        // Without a param, the answer carries the fixed no-result message and no result.
        Map<String, Object> answer = proxy(null, "doType", "apps/list");
        assertEquals("无返回结果！", answer.get("errorMsg"));
        assertNull(answer.get("result"));
        // A new controller points at a free port where nothing listens, so the post is refused and
        // the error text says so.
        CMPController closed = new CMPController();
        closed.setIpAddress("http://localhost:" + TestHost.freePort() + "/rest");
        // Replaced so the second answer is not appended to the first in the same mock response.
        response = new MockHttpServletResponse();
        answer = proxy(closed, "doType", "apps/list", "param", "{}");
        assertFalse((Boolean) answer.get("success"));
        assertTrue(answer.get("errorMsg").toString().contains("refused"));
    }
}
