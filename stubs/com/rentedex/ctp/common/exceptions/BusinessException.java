// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.common.exceptions;

/**
 * Stand-in for the host platform's BusinessException.
 */
public class BusinessException extends Exception {
    private static final long serialVersionUID = 1L;

    public BusinessException(Throwable cause) {
        super(cause);
    }
}
