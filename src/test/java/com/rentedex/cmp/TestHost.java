package com.rentedex.cmp;

import com.rentedex.ctp.common.AppContext;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Loads, once for the whole suite, the host's and the module's beans as the start does.
 */
public final class TestHost {
    private static ClassPathXmlApplicationContext context;

    public static synchronized void start() {
        if (context == null) {
            context = new ClassPathXmlApplicationContext("host-beans.xml", "cmp-beans.xml");
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T bean(String name) {
        start();
        return (T) AppContext.getBean(name);
    }
}
