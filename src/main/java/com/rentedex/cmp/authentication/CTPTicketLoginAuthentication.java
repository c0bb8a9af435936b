/*
 * Adapts ticket-based single sign-on to the AbstractLoginAuthentication contract. authenticate
 * passes the request to an ICMPSSOValidation fetched from AppContext and turns the user name it
 * returns into a credential array, or returns null when validation yields no name.
 */
package com.rentedex.cmp.authentication;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.login.AbstractLoginAuthentication;
import com.rentedex.ctp.login.LoginAuthenticationException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CTPTicketLoginAuthentication extends AbstractLoginAuthentication {
    private ICMPSSOValidation ssoValidation;
    
    public CTPTicketLoginAuthentication() {
        if(ssoValidation == null) {
            // Fetches the validator by bean name when each instance is constructed; the cast
            // throws ClassCastException if that bean is not an ICMPSSOValidation.
            ssoValidation = (ICMPSSOValidation)AppContext.getBean("cmpTicketValidation");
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
        String result = ssoValidation.validate(request, response);
        if(result == null) {
            return null;
        } else {
            return new String[]{result, ""};
        }
    }
}
