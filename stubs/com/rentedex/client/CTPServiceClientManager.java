// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.client;

/**
 * Stand-in for the host platform's client of its REST service at one address.
 */
public class CTPServiceClientManager {
    private final String address;

    private CTPServiceClientManager(String address) {
        this.address = address;
    }

    public static CTPServiceClientManager getInstance(String address) {
        return new CTPServiceClientManager(address);
    }

    public CTPRestClient getRestClient() {
        return new CTPRestClient(address);
    }
}
