// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for the host platform's REST client: posts a body as JSON to address/path and reads the
 * JSON answer. A failed call throws RuntimeException.
 */
public class CTPRestClient {
    private static final ObjectMapper mapper = new ObjectMapper();
    private final String address;

    CTPRestClient(String address) {
        this.address = address;
    }

    public <T> T post(String path, Object body, Class<T> type) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address + "/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            mapper.writeValue(out, body);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("REST service answered " + connection.getResponseCode() + " for " + path);
            }
            InputStream in = connection.getInputStream();
            try {
                return mapper.readValue(in, type);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
