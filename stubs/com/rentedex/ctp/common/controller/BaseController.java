// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.common.controller;

import org.springframework.web.servlet.mvc.multiaction.MultiActionController;
import org.springframework.web.servlet.mvc.multiaction.ParameterMethodNameResolver;

/**
 * Stand-in for the host platform's BaseController: the request parameter "method" names the
 * handler method, "index" when it is missing.
 */
public class BaseController extends MultiActionController {
    public BaseController() {
        ParameterMethodNameResolver resolver = new ParameterMethodNameResolver();
        resolver.setParamName("method");
        resolver.setDefaultMethodName("index");
        setMethodNameResolver(resolver);
    }
}
