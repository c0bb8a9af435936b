// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.login;

/**
 * Stand-in for the host platform's LoginAuthenticationException.
 */
public class LoginAuthenticationException extends Exception {
    private static final long serialVersionUID = 1L;
}
