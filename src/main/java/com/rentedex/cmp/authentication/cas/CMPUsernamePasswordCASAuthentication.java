/*
 * Authenticates a user against a CAS REST server. It reads login_username and login_password from
 * the request and posts them through the shared CMPForCASRESTfulServices singleton. The string
 * returned is the ticket-granting ticket, or null on failure. logout forwards a ticket to the same
 * server for deletion. Both operations use serverUrl, so the setter must be called first.
 */
package com.rentedex.cmp.authentication.cas;

import com.rentedex.cmp.authentication.ICMPSSOAuthentication;
import com.rentedex.cmp.authentication.cas.client.services.CMPForCASRESTfulServices;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class CMPUsernamePasswordCASAuthentication implements ICMPSSOAuthentication {
    private static final Logger log = Logger.getLogger(CMPUsernamePasswordCASAuthentication.class);
    private String serverUrl;
    private CMPForCASRESTfulServices services = CMPForCASRESTfulServices.getInstance();

    public CMPUsernamePasswordCASAuthentication() {
    }

    /** (non-Javadoc)
     * 
     * @param request
     * @param response
     * @return
     * @see com.rentedex.cmp.authentication.ICMPSSOAuthentication#authenticate(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public String authenticate(HttpServletRequest request, HttpServletResponse response) {
        String username = request.getParameter("login_username");
        String password = request.getParameter("login_password");
        String result = null;
        try {
            // Null comes back both when the server sends no Location header and when an
            // IOException occurs inside the services layer; any other exception is caught below.
            result = services.authentication(serverUrl, username, password);
        } catch (Exception e) {
            result = null;
            log.info("CAS authentication failed!", e);
        }
        return result;
    }
    

    /** (non-Javadoc)
     * 
     * @param ticket
     * @return
     * @see com.rentedex.cmp.authentication.ICMPSSOAuthentication#logout(java.lang.String)
     */
    public boolean logout(String ticket) {                
        return services.logout(serverUrl, ticket);
    }


    /**
     * @return the serverUrl
     */
    public String getServerUrl() {
        return serverUrl;
    }


    /**
     * @param serverUrl the serverUrl to set
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
