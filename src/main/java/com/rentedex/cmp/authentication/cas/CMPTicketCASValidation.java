/*
 * Validates the ticket-granting ticket taken from the request's ticket parameter. The shared
 * CMPForCASRESTfulServices exchanges it for a service ticket and calls serviceUrl with that
 * ticket. The JSON reply is mapped to CMPReceivingTicketValidationResult, and its user name is
 * returned only when the reply reports success. serverUrl and serviceUrl come from the setters and
 * must be set before validate is called.
 */
package com.rentedex.cmp.authentication.cas;

import com.rentedex.cmp.authentication.CMPAuthenticationContants;
import com.rentedex.cmp.authentication.ICMPSSOValidation;
import com.rentedex.cmp.authentication.cas.client.services.CMPForCASRESTfulServices;
import com.rentedex.cmp.authentication.cas.client.validation.CMPReceivingTicketValidationResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class CMPTicketCASValidation implements ICMPSSOValidation {
    private static final Logger log = Logger.getLogger(CMPTicketCASValidation.class);
    private static final ObjectMapper mapper = new ObjectMapper();
    private String serverUrl;
    private String serviceUrl;
    private CMPForCASRESTfulServices services = CMPForCASRESTfulServices.getInstance();
    
    /** (non-Javadoc)
     * 
     * @param request
     * @param response
     * @return
     * @see com.rentedex.cmp.authentication.ICMPSSOValidation#validate(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public String validate(HttpServletRequest request, HttpServletResponse response) {        
        String ticket = request.getParameter(CMPAuthenticationContants.TICKET);                
        String result = null;
        try {
            // An IOException or a non-200 reply in either HTTP step comes back from the services
            // layer as a null body rather than as an exception.
            String json = services.validateByTGT(serverUrl, ticket, serviceUrl);
            CMPReceivingTicketValidationResult validationResult = mapper.readValue(json, CMPReceivingTicketValidationResult.class);
            if(validationResult.isSuccess()) {
                result = validationResult.getUsername();
            }
        } catch (Exception e) {
            // Any exception from the call or from the JSON mapping, such as a malformed body, is
            // logged at info level together with the ticket, and result stays null.
            log.info("Invalid ticket,authentication failed!ticket=" + ticket, e);
        }
        return result;
    }

    /**
     * @return the serverUrl
     */
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * @param serverUrl the serverUrl to set
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * @return the serviceUrl
     */
    public String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * @param serviceUrl the serviceUrl to set
     */
    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
