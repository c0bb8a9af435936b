/*
 * Contract for logging out a ticket, reporting the outcome as a boolean.
 */
package com.rentedex.cmp.authentication;

public interface ICMPSSOLogout {
    public boolean logout(String ticket);
}
