/*
 * Adapts username and password login to AbstractLoginAuthentication by delegating to an
 * ICMPSSOAuthentication fetched from AppContext, which returns a ticket on success. The ticket is
 * stored on both the request and the session under CMPAuthenticationContants.TICKET. The submitted
 * username and password are then handed back as the credential array.
 */
package com.rentedex.cmp.authentication;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.login.AbstractLoginAuthentication;
import com.rentedex.ctp.login.LoginAuthenticationException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CTPUsernamePasswordLoginAuthentication extends AbstractLoginAuthentication {    
    private ICMPSSOAuthentication ssoAuthentication;
    
    public CTPUsernamePasswordLoginAuthentication() {
        if(ssoAuthentication == null) {
            ssoAuthentication = (ICMPSSOAuthentication)AppContext.getBean("cmpUsernamePasswordAuthentication");
        }
    }

    /** (non-Javadoc)
     * 
     * @param request
     * @param response
     * @return
     * @throws LoginAuthenticationException
     * @see com.rentedex.ctp.login.AbstractLoginAuthentication#authenticate(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public String[] authenticate(HttpServletRequest request, HttpServletResponse response) throws LoginAuthenticationException {
        String username = request.getParameter("login_username");
        String password = request.getParameter("login_password");
        String result = ssoAuthentication.authenticate(request, response);
        // Stored before the null check, so a failed login also writes null, which under the
        // Servlet API removes any ticket left on the request or session by an earlier login.
        request.setAttribute(CMPAuthenticationContants.TICKET, result);
        request.getSession().setAttribute(CMPAuthenticationContants.TICKET, result);
        if(result == null) {
            return null;
        } else {
            return new String[]{username, password};
        }
    }

}
