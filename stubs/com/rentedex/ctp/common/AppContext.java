// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.common;

import com.rentedex.ctp.common.authenticate.domain.User;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the host platform's AppContext: serves beans from the Spring context that declares
 * it, and the request that Spring's RequestContextFilter binds to the current thread, with the
 * user that the host's login keeps in its session.
 */
public class AppContext implements ApplicationContextAware {
    public static final String SESSION_USER = "com.rentedex.ctp.currentUser";
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static Object getBean(String name) {
        return context.getBean(name);
    }

    public static HttpServletRequest getRawRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }

    public static User getCurrentUser() {
        return (User) getRawRequest().getSession().getAttribute(SESSION_USER);
    }
}
