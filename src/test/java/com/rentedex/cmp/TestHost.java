package com.rentedex.cmp;

import com.rentedex.cmp.authentication.cas.client.validation.CMPReceivingTicketValidationFilter;
import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.web.NoContentServlet;
import com.rentedex.stubs.CasServerServlet;
import com.rentedex.stubs.RestServiceServlet;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Once for the whole suite: an embedded Jetty on a free port with the CAS server and REST service
 * stand-ins and the module's ticket validation filter at the service URL, as the host's web.xml
 * has them; then the host's and the module's beans, their URLs pointed at that server.
 */
public final class TestHost {
    public static String url;
    private static ClassPathXmlApplicationContext context;

    public static synchronized void start() {
        if (context != null) {
            return;
        }
        try {
            int port = freePort();
            url = "http://localhost:" + port;
            ServletContextHandler handler = new ServletContextHandler();
            handler.addServlet(CasServerServlet.class, "/cas/*");
            handler.addServlet(RestServiceServlet.class, "/rest/*");
            handler.addServlet(NoContentServlet.class, "/cmp/ticketValidation");
            FilterHolder filter = handler.addFilter(CMPReceivingTicketValidationFilter.class,
                    "/cmp/ticketValidation", EnumSet.of(DispatcherType.REQUEST));
            filter.setInitParameter("casServerUrlPrefix", url + "/cas");
            filter.setInitParameter("service", url + "/cmp/ticketValidation");
            filter.setInitParameter("redirectAfterValidation", "false");
            filter.setInitParameter("exceptionOnValidationFailure", "false");
            filter.setInitParameter("useSession", "false");
            filter.setInitParameter("encoding", "UTF-8");
            Server server = new Server(port);
            server.setHandler(handler);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("cmp.cas.ticketsUrl", url + "/cas/v1/tickets");
        System.setProperty("cmp.cas.serviceUrl", url + "/cmp/ticketValidation");
        System.setProperty("cmp.rest.address", url + "/rest");
        context = new ClassPathXmlApplicationContext("host-beans.xml", "cmp-beans.xml");
    }

    /** A port that no server listens on now. */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T bean(String name) {
        start();
        return (T) AppContext.getBean(name);
    }
}
