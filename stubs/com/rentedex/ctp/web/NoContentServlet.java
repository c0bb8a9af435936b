// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.web;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the host platform's resource at the CAS service URL: it ends the filter chain and
 * adds nothing to what CMPReceivingTicketValidationFilter wrote.
 */
public class NoContentServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) {
    }
}
