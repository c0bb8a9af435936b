package com.rentedex.ctp.common;

import com.rentedex.ctp.common.authenticate.domain.User;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Stand-in for the host platform's AppContext: serves beans from the Spring context that declares
 * it, and the request and user that the host's filter binds to the current thread.
 */
public class AppContext implements ApplicationContextAware {
    public static final String SESSION_USER = "com.rentedex.ctp.currentUser";
    private static ApplicationContext context;
    private static final ThreadLocal<HttpServletRequest> request = new ThreadLocal<HttpServletRequest>();

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static Object getBean(String name) {
        return context.getBean(name);
    }

    public static void bindRequest(HttpServletRequest current) {
        if (current == null) {
            request.remove();
        } else {
            request.set(current);
        }
    }

    public static HttpServletRequest getRawRequest() {
        return request.get();
    }

    public static User getCurrentUser() {
        HttpServletRequest current = request.get();
        return current == null ? null : (User) current.getSession().getAttribute(SESSION_USER);
    }
}
