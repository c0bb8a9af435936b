package com.rentedex.cmp.authentication;

/**
 * Logout that delegates to the injected authentication. ssoAuthentication must be set before
 * logout is called, or a NullPointerException is thrown.
 */
public class CMPSSOLogout implements ICMPSSOLogout {
    private ICMPSSOAuthentication ssoAuthentication;        

    /** (non-Javadoc)
     * 
     * @param ticket
     * @see com.rentedex.cmp.authentication.ICMPSSOLogout#logout(java.lang.String)
     */
    public boolean logout(String ticket) {        
        return ssoAuthentication.logout(ticket);
    }

    /**
     * @return the ssoAuthentication
     */
    public ICMPSSOAuthentication getSsoAuthentication() {
        return ssoAuthentication;
    }

    /**
     * @param ssoAuthentication the ssoAuthentication to set
     */
    public void setSsoAuthentication(ICMPSSOAuthentication ssoAuthentication) {
        this.ssoAuthentication = ssoAuthentication;
    }
}
