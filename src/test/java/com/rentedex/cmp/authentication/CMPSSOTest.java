package com.rentedex.cmp.authentication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentedex.cmp.TestHost;
import com.rentedex.cmp.authentication.cas.client.services.CMPForCASRESTfulServices;
import com.rentedex.cmp.utils.httpclient.CMPHttpClientFactory;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Login, ticket login, service ticket validation and logout through the login classes, the
 * module's beans, the real filter and the CAS stand-in.
 */
public class CMPSSOTest {
    /**
     * The singleton is used directly only by the last test, which passes its own base URL rather
     * than the configured one.
     */
    private final CMPForCASRESTfulServices services = CMPForCASRESTfulServices.getInstance();

    @BeforeClass
    public static void startHost() {
        // TestHost.start sets the CAS and REST URLs as system properties and loads both bean
        // files; it returns at once if already started, so other test classes in the same JVM
        // reuse the same server.
        TestHost.start();
    }

    /**
     * Builds a POST with the two form fields the password login reads; the session is created
     * lazily by the mock on first access.
     */
    private static MockHttpServletRequest login(String username, String password) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/login");
        request.setParameter("login_username", username);
        request.setParameter("login_password", password);
        return request;
    }

    /**
     * Runs a real password login and returns the ticket the authenticator left as a request
     * attribute, so each test that calls it gets a fresh ticket.
     */
    private static String ticketGrantingTicket(String username, String password) throws Exception {
        MockHttpServletRequest request = login(username, password);
        new CTPUsernamePasswordLoginAuthentication().authenticate(request, new MockHttpServletResponse());
        return (String) request.getAttribute(CMPAuthenticationContants.TICKET);
    }

    /**
     * Sends the form as an url-encoded body and returns the body as UTF-8 text without checking
     * the status, so an error page would come back as a string.
     */
    private static String post(String url, String form) throws Exception {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(form, ContentType.APPLICATION_FORM_URLENCODED));
        return EntityUtils.toString(CMPHttpClientFactory.getHttpClient().execute(post).getEntity(), "utf-8");
    }

    private static String get(String url) throws Exception {
        return EntityUtils.toString(CMPHttpClientFactory.getHttpClient().execute(new HttpGet(url)).getEntity(), "utf-8");
    }

    @Test
    public void loginKeepsTheTicketAndReturnsTheCredentials() throws Exception {
        // With the right pair, the result is the username and password as given, and the same
        // "TGT-" ticket appears in both the session and the request.
        MockHttpServletRequest request = login("ann", "ann123");
        String[] result = new CTPUsernamePasswordLoginAuthentication().authenticate(request, new MockHttpServletResponse());
        assertArrayEquals(new String[] {"ann", "ann123"}, result);
        String ticket = (String) request.getSession().getAttribute(CMPAuthenticationContants.TICKET);
        assertTrue(ticket.startsWith("TGT-"));
        assertEquals(ticket, request.getAttribute(CMPAuthenticationContants.TICKET));
    }

    @Test
    public void wrongPasswordGivesNullAndClearsTheSessionTicket() throws Exception {
        MockHttpServletRequest request = login("ann", "wrong");
        // An older ticket is seeded in the session so the test can show that a failed login
        // removes it rather than leaving it in place.
        request.getSession().setAttribute(CMPAuthenticationContants.TICKET, "TGT-earlier");
        assertNull(new CTPUsernamePasswordLoginAuthentication().authenticate(request, new MockHttpServletResponse()));
        assertNull(request.getSession().getAttribute(CMPAuthenticationContants.TICKET));
    }

    @Test
    public void ticketLoginValidatesThroughTheServiceUrl() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/login");
        // A ticket login receives the granting ticket as a parameter and answers with the username
        // and an empty password; the response is passed as null.
        request.setParameter(CMPAuthenticationContants.TICKET, ticketGrantingTicket("ann", "ann123"));
        assertArrayEquals(new String[] {"ann", ""}, new CTPTicketLoginAuthentication().authenticate(request, null));
        // a name beyond ASCII, on a platform charset other than UTF-8 (pom.xml)
        request.setParameter(CMPAuthenticationContants.TICKET, ticketGrantingTicket("\u5f20\u4e09", "zhang123"));
        assertArrayEquals(new String[] {"\u5f20\u4e09", ""}, new CTPTicketLoginAuthentication().authenticate(request, null));
        request.setParameter(CMPAuthenticationContants.TICKET, "TGT-unknown");
        assertNull(new CTPTicketLoginAuthentication().authenticate(request, null));
    }

    @Test
    public void serviceUrlWritesTheValidationResultOnce() throws Exception {
        String serviceUrl = TestHost.url + "/cmp/ticketValidation";
        // The service ticket is requested by posting service=URL to the granting ticket's
        // resource; the service named here is the same URL TestHost gives the filter.
        String serviceTicket = post(TestHost.url + "/cas/v1/tickets/" + ticketGrantingTicket("ann", "ann123"), "service=" + serviceUrl);
        String first = get(serviceUrl + "?ticket=" + serviceTicket);
        // The first check passes: the JSON starts with success true and the username, and
        // validFromDate is a bare number.
        assertTrue(first, first.matches("\\{\"success\":true,\"username\":\"ann\",.*\"validFromDate\":\\d+,.*"));
        // Reusing the same service ticket fails just like an unknown one, each with status 403 and
        // a JSON body with success false, so a service ticket is good for one check only.
        for (String ticket : new String[] {serviceTicket, "ST-unknown"}) {
            HttpResponse failed = CMPHttpClientFactory.getHttpClient().execute(new HttpGet(serviceUrl + "?ticket=" + ticket));
            assertEquals(403, failed.getStatusLine().getStatusCode());
            String body = EntityUtils.toString(failed.getEntity(), "utf-8");
            assertTrue(body, body.matches("\\{\"success\":false,.*\"description\":\"authentication failed!\".*\\}"));
        }
    }

    @Test
    public void logoutEndsTheTicketOnce() throws Exception {
        ICMPSSOLogout logout = TestHost.bean("cmpSSOLogout");
        String ticket = ticketGrantingTicket("ann", "ann123");
        // Logout answers true for a live ticket, false once it is gone, and false for null.
        assertTrue(logout.logout(ticket));
        assertFalse(logout.logout(ticket));
        assertFalse(logout.logout(null));
    }

    @Test
    public void ticketTravelsAsOnePathSegmentAndOddTicketsSendNothing() throws Exception {
        // Collects the request paths the echo server receives; it is read only after every logout
        // call has returned.
        final List<String> paths = new ArrayList<String>();
        // Port 0 lets Jetty pick a free port, and getURI reports the one it chose.
        Server echo = new Server(0);
        ServletContextHandler handler = new ServletContextHandler();
        handler.addServlet(new ServletHolder(new javax.servlet.http.HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) {
                // The servlet writes nothing, so each request gets an empty response with the
                // default status.
                paths.add(request.getRequestURI());
            }
        }), "/*");
        echo.setHandler(handler);
        echo.start();
        try {
            String base = echo.getURI().toString() + "tickets";
            // An empty string, "." and ".." return false, and the single path recorded below shows
            // that none of them reached the server.
            for (String odd : new String[] {"", ".", ".."}) {
                assertFalse(services.logout(base, odd));
            }
            assertTrue(services.logout(base, "a b/c"));
            // The ticket is percent-encoded as one path segment: the space becomes %20 and the
            // slash %2F, so "a b/c" cannot add a level to the path.
            assertEquals("[/tickets/a%20b%2Fc]", paths.toString());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            echo.stop();
        }
    }
}
