/*
 * Contract for validating a request, returning a string result such as a user name.
 */
package com.rentedex.cmp.authentication;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ICMPSSOValidation {
    public String validate(HttpServletRequest request, HttpServletResponse response);
}
