// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Stand-in for the host platform's response handling at the CAS service URL: once a response has
 * been written and committed, a later sendError is dropped, so that what was written comes back
 * whole instead of the container aborting the connection.
 */
public class CommittedResponseFilter implements Filter {
    @Override
    public void init(FilterConfig config) {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        chain.doFilter(request, new HttpServletResponseWrapper((HttpServletResponse) response) {
            @Override
            public void sendError(int status, String message) throws IOException {
                if (!isCommitted()) {
                    super.sendError(status, message);
                }
            }
        });
    }

    @Override
    public void destroy() {
    }
}
