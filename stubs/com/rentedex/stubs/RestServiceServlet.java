// Stand-in for an outside server (stubs/, see README.md).
package com.rentedex.stubs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for the host platform's REST service, under /rest: answers a POST of a JSON body with
 * the JSON map {path, body} made from the path below /rest and that body.
 */
public class RestServiceServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    private static final ObjectMapper mapper = new ObjectMapper();

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        Map<String, Object> answer = new HashMap<String, Object>();
        answer.put("path", request.getPathInfo());
        answer.put("body", mapper.readValue(request.getInputStream(), Object.class));
        response.setContentType("application/json;charset=utf-8");
        mapper.writeValue(response.getOutputStream(), answer);
    }
}
