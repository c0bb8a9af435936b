/*
 * Contract for authenticating request data to a ticket string and for logging out a given ticket.
 */
package com.rentedex.cmp.authentication;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ICMPSSOAuthentication {
    public String authenticate(HttpServletRequest request, HttpServletResponse response);
    
    public boolean logout(String ticket);
}
