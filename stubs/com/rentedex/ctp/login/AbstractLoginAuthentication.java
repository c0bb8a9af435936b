// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.login;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the host platform's login authentication: returns {username, password} of the
 * user to log in, or null to refuse the login.
 */
public abstract class AbstractLoginAuthentication {
    public abstract String[] authenticate(HttpServletRequest request, HttpServletResponse response)
            throws LoginAuthenticationException;
}
