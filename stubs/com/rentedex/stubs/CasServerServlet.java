// Stand-in for an outside server (stubs/, see README.md).
package com.rentedex.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the CAS sign-in server, under /cas: the REST tickets API (POST credentials to
 * /v1/tickets: 201 with the new ticket granting ticket's Location; POST a service to
 * /v1/tickets/{TGT}: 200 with a service ticket; DELETE /v1/tickets/{TGT}: 200) and
 * /serviceValidate in CAS 2.0 XML, each service ticket valid once for its service. Users and
 * passwords come from cas-users.properties (stubs/). Anything unknown is refused.
 */
public class CasServerServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    private static final String TICKETS = "/v1/tickets";
    private final Properties users = new Properties();
    /** ticket granting ticket to user */
    private final Map<String, String> grantingTickets = new ConcurrentHashMap<String, String>();
    /** service ticket to {user, service} */
    private final Map<String, String[]> serviceTickets = new ConcurrentHashMap<String, String[]>();

    @Override
    public void init() throws ServletException {
        try (InputStream in = CasServerServlet.class.getResourceAsStream("/cas-users.properties")) {
            users.load(in);
        } catch (IOException e) {
            throw new ServletException(e);
        }
    }

    private static String grantingTicket(HttpServletRequest request) {
        String path = request.getPathInfo();
        return path != null && path.startsWith(TICKETS + "/") ? path.substring(TICKETS.length() + 1) : "";
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (TICKETS.equals(request.getPathInfo())) {
            String username = request.getParameter("username");
            String password = request.getParameter("password");
            if (username == null || password == null || !password.equals(users.getProperty(username))) {
                response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
                return;
            }
            String ticket = "TGT-" + UUID.randomUUID();
            grantingTickets.put(ticket, username);
            response.setStatus(HttpServletResponse.SC_CREATED);
            response.setHeader("Location", request.getRequestURL() + "/" + ticket);
            return;
        }
        String username = grantingTickets.get(grantingTicket(request));
        String service = request.getParameter("service");
        if (username == null || service == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        String ticket = "ST-" + UUID.randomUUID();
        // A service ticket here lasts until it is validated; a CAS server also ends an unused
        // service ticket once its time to live runs out.
        serviceTickets.put(ticket, new String[] {username, service});
        response.setContentType("text/plain;charset=utf-8");
        response.getWriter().write(ticket);
    }

    @Override
    protected void doDelete(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (grantingTickets.remove(grantingTicket(request)) == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (!"/serviceValidate".equals(request.getPathInfo())) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        String ticket = request.getParameter("ticket");
        String[] granted = ticket == null ? null : serviceTickets.remove(ticket);
        // A missing ticket, a missing service, or a valid ticket for another service all give
        // INVALID_TICKET here, and the ticket is still used up; the CAS protocol answers
        // INVALID_REQUEST and INVALID_SERVICE for the last two.
        String result = granted != null && granted[1].equals(request.getParameter("service"))
                ? "<cas:authenticationSuccess><cas:user>" + granted[0] + "</cas:user></cas:authenticationSuccess>"
                : "<cas:authenticationFailure code=\"INVALID_TICKET\">ticket not recognized</cas:authenticationFailure>";
        response.setContentType("text/xml;charset=utf-8");
        response.getWriter().write("<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">" + result
                + "</cas:serviceResponse>");
    }
}
