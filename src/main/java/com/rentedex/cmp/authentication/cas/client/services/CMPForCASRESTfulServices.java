/*
 * Talks to a CAS REST endpoint over one HttpClient held by a lazily created singleton.
 * authentication posts credentials and reads the ticket-granting ticket from the Location header.
 * validateByTGT trades that ticket for a service ticket and then fetches the service URL with it,
 * returning the body. logout deletes the ticket-granting ticket. Each network method logs an
 * IOException, aborts the request, returns null or false, and closes any opened content stream in
 * finally.
 */
package com.rentedex.cmp.authentication.cas.client.services;

import com.rentedex.cmp.utils.httpclient.CMPHttpClientFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;

public class CMPForCASRESTfulServices {
    protected final Logger log = Logger.getLogger(CMPForCASRESTfulServices.class);
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls share
     * one instance and one HttpClient.
     */
    private static CMPForCASRESTfulServices services;
    private HttpClient client = CMPHttpClientFactory.getHttpClient();
    
    private CMPForCASRESTfulServices() {
    }
    
    public static synchronized CMPForCASRESTfulServices getInstance() {
        if(services == null) {
            services = new CMPForCASRESTfulServices();
        }
        
        return services;
    }
    
    /**
     * Posts username and password as a UTF-8 form. The HTTP status is not checked, so any reply
     * that carries a Location header yields a ticket.
     */
    public String authentication(String serverUrl, String username, String password) {
        String ticketGrantingTicket = null;
        addSlashToEnd(serverUrl);
        HttpPost post = new HttpPost(serverUrl);
        InputStream input = null;
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("username", username));
            nvps.add(new BasicNameValuePair("password", password));
            post.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
            HttpResponse response =  client.execute(post);
            // The body is never read; closing this stream in finally releases the connection back
            // to the client.
            input = response.getEntity().getContent();           
            Header[] headers = response.getHeaders("Location");
            if(headers != null && headers.length > 0) {
                // Only the first Location header is used; extractTicketGrantingTicket cuts the
                // ticket from its last path segment.
                ticketGrantingTicket = extractTicketGrantingTicket(headers[0].getValue());
            }                                    
        } catch (IOException e) {
            post.abort();
            log.error("trying to login occur IOException!", e);
        } finally{
            if(input != null){
                try {
                    input.close();
                } catch (Exception e) {
                    log.error("Close inputstream occur IOException", e);
                }
            }
        }
        return ticketGrantingTicket;
    }
    
    /**
     * Makes two calls in sequence: serverUrl issues a service ticket for serviceUrl, and
     * serviceUrl is then fetched with that ticket.
     */
    public String validateByTGT(String serverUrl, String ticketGrantingTicket, String serviceUrl) {
        return mergeGetSTAndServiceCall(serverUrl, ticketGrantingTicket, serviceUrl);
    }
    
    private String mergeGetSTAndServiceCall(String serverUrl, String ticketGrantingTicket, String serviceUrl) {
        String serviceTicket = getServiceTicket(serverUrl, ticketGrantingTicket, serviceUrl);
        return getServiceCall(serviceUrl, serviceTicket);
    }
    
    private String getServiceTicket(String serverUrl, String ticketGrantingTicket, String serviceUrl) {        
        // Null, empty, '.' and '..' are refused before any request is sent, so the ticket can
        // never become an empty or relative path segment.
        if(ticketGrantingTicket == null || !isPathSegment(ticketGrantingTicket)) {
            return null;
        }
        String serviceticket = null;
        serverUrl = addSlashToEnd(serverUrl);
        // Example: serverUrl 'x/tickets' and ticket 'a b' give 'x/tickets/a%20b'.
        HttpPost post = new HttpPost(serverUrl + encodePathSegment(ticketGrantingTicket));
        InputStream input = null;
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("service", serviceUrl));
            post.setEntity(new UrlEncodedFormEntity(nvps));
            HttpResponse response = client.execute(post);
            // Only a 200 reply is read; its whole body, decoded as UTF-8, is the service ticket.
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                input = response.getEntity().getContent();                
                serviceticket = IOUtils.toString(input, "utf-8");
            }else{
                post.abort();
            }
        } catch (IOException e) {
            post.abort();
            log.error("trying to get service ticket occur IOException!", e);
        } finally{
            if(input != null){
                try {
                    input.close();
                } catch (Exception e) {
                    log.error("Close inputstream occur IOException", e);
                }
            }
        }
        return serviceticket;
    }
    
    private String getServiceCall(String serviceUrl, String serviceTicket) {
        addSlashToEnd(serviceUrl);
        // The service ticket goes into the query string exactly as getServiceTicket returned it.
        String url = serviceUrl + "?ticket=" + serviceTicket;
        HttpGet get = new HttpGet(url);
        String result = null;
        InputStream input = null;
        try {
            HttpResponse response = client.execute(get);
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                input = response.getEntity().getContent();
                // Read as UTF-8, as the service ticket is.
                result = IOUtils.toString(input, "utf-8");
            }else{
                get.abort();
            }
        } catch (IOException e) {
            get.abort();
            log.error("Get service occur IOException", e);
        } finally{
            if(input != null){
                try {
                    input.close();
                } catch (IOException e) {
                    log.error("Close inputstream occur IOException", e);
                }
            }
        }
        return result;
    }    
    
    public boolean logout(String serverUrl, String ticketGrantingTicket) {
        if(ticketGrantingTicket == null || !isPathSegment(ticketGrantingTicket)) {
            return false;
        }
        serverUrl = addSlashToEnd(serverUrl);
        HttpDelete delete = new HttpDelete(serverUrl + encodePathSegment(ticketGrantingTicket));
        boolean result = false;
        HttpResponse response = null;
        InputStream input = null;
        try {
            response = client.execute(delete);
            // Success means a status of exactly 200; any other code, including other 2xx codes,
            // returns false.
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                input = response.getEntity().getContent();
                result = true;
            }else{
                delete.abort();
            }
        } catch (IOException e) {
            delete.abort();
            log.error("trying to Loginout occur IOException!", e);
        } finally{
            if(input != null){
                try {
                    input.close();
                } catch (IOException e) {
                    log.error("Close inputstream occur IOException", e);
                }
            }
        }
        return result;
    }
    
    /**
     * Example: 'x' becomes 'x/' and 'x/' stays unchanged. Strings are immutable, so only the
     * returned value carries the slash. An empty url throws StringIndexOutOfBoundsException from
     * charAt(-1).
     */
    private static String addSlashToEnd(String url) {
        String result = url;
        int len = url.length();
        char lastChar = url.charAt(len - 1);
        if(lastChar != '/') {
            result += "/";
        }
        return result;
    }
    
    private static boolean isPathSegment(String segment) {
        // Rejects segments that would be empty, or that would resolve to the current or parent
        // directory once appended to a URL path.
        return !segment.isEmpty() && !".".equals(segment) && !"..".equals(segment);
    }
    
    private static String encodePathSegment(String segment) {
        try {
            // URLEncoder writes a space as '+', as in a form. Swapping '+' for %20 suits a path,
            // and it cannot touch a literal '+', which is already %2B. Example: 'a b/c' becomes
            // 'a+b%2Fc', then 'a%20b%2Fc'.
            return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
    
    private String extractTicketGrantingTicket(String location) {
        // Example: '.../tickets/TGT-1' yields 'TGT-1'. With no slash, lastIndexOf gives -1 and the
        // whole string is returned.
        int index = location.lastIndexOf("/");
        return location.substring(index + 1);
    }
    
}
