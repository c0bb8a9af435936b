// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.web;

import com.rentedex.cmp.authentication.CMPAuthenticationContants;
import com.rentedex.cmp.authentication.CTPTicketLoginAuthentication;
import com.rentedex.cmp.authentication.CTPUsernamePasswordLoginAuthentication;
import com.rentedex.cmp.authentication.ICMPSSOLogout;
import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.login.AbstractLoginAuthentication;
import com.rentedex.ctp.login.LoginAuthenticationException;
import com.rentedex.ctp.organization.bo.V3xOrgMember;
import com.rentedex.ctp.organization.manager.OrgManager;
import com.rentedex.ctp.util.json.JSONUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Stand-in for the host platform's login and logout. /login runs the module's ticket login when
 * the request has a ticket, else its username and password login; the user it names is kept in
 * the session. /logout hands the ticket (the request's, else the session's) to the module's
 * logout bean and ends the session.
 */
public class LoginServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    private static final String TICKET = CMPAuthenticationContants.TICKET;

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        if ("/logout".equals(request.getServletPath())) {
            logout(request, response);
        } else {
            login(request, response);
        }
    }

    private void login(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        AbstractLoginAuthentication authentication = request.getParameter(TICKET) != null
                ? new CTPTicketLoginAuthentication() : new CTPUsernamePasswordLoginAuthentication();
        String[] result;
        try {
            result = authentication.authenticate(request, response);
        } catch (LoginAuthenticationException e) {
            throw new ServletException(e);
        }
        OrgManager orgManager = (OrgManager) AppContext.getBean("orgManager");
        V3xOrgMember member = result == null ? null : orgManager.getMemberByLoginName(result[0]);
        if (member == null) {
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "login refused");
            return;
        }
        request.getSession().setAttribute(AppContext.SESSION_USER, new User(member));
        Map<String, Object> answer = new HashMap<String, Object>();
        answer.put("username", result[0]);
        answer.put(TICKET, request.getAttribute(TICKET));
        response.setContentType("application/json;charset=utf-8");
        response.getWriter().write(JSONUtil.toJSONString(answer));
    }

    private void logout(HttpServletRequest request, HttpServletResponse response) throws IOException {
        HttpSession session = request.getSession(false);
        String ticket = request.getParameter(TICKET);
        if (ticket == null && session != null) {
            ticket = (String) session.getAttribute(TICKET);
        }
        boolean loggedOut = ((ICMPSSOLogout) AppContext.getBean("cmpSSOLogout")).logout(ticket);
        if (session != null) {
            session.invalidate();
        }
        response.getWriter().write(String.valueOf(loggedOut));
    }
}
