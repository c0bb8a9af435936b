/*
 * Holds the key name under which ticket values are stored.
 */
package com.rentedex.cmp.authentication;

public final class CMPAuthenticationContants {
    
    /**
     * 存储ticket信息的键值
     */
    public final static String TICKET = "ticket";    
    
}
