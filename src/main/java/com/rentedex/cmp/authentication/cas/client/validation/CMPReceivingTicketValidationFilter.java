/*
 * Reports the outcome of a CAS 2.0 ticket validation to the caller as a UTF-8 JSON body. The
 * inherited filter drives the validation and calls one of the two overridden hooks. Each hook
 * fills a result object, serializes it with the shared mapper and writes the bytes straight to the
 * response output stream. Serialization or write errors are only logged, and the method then
 * returns normally.
 */
package com.rentedex.cmp.authentication.cas.client.validation;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.validation.Assertion;
import org.jasig.cas.client.validation.Cas20ProxyReceivingTicketValidationFilter;

/**
 * <p>
 * Description:自定义CAS校验CMP模块的Ticket过滤器
 * </p>
 */
public class CMPReceivingTicketValidationFilter extends
		Cas20ProxyReceivingTicketValidationFilter {

	private static final Logger log = Logger.getLogger(CMPReceivingTicketValidationFilter.class);
	/**
	 * One mapper is shared by every request; a Jackson ObjectMapper can be reused across threads
	 * once configured, and none is configured here.
	 */
	private static final ObjectMapper mapper = new ObjectMapper();

	/**
	 * The success reply carries the principal name and the assertion's validity window, with an
	 * empty description.
	 */
	@Override
	protected void onSuccessfulValidation(final HttpServletRequest request,
			final HttpServletResponse response, final Assertion assertion) {
		Date validFromDate = assertion.getValidFromDate();
		Date validUntilDate = assertion.getValidUntilDate();
		AttributePrincipal principal = assertion.getPrincipal();
		String username = principal.getName();
		CMPReceivingTicketValidationResult result = new CMPReceivingTicketValidationResult();
		result.setDescription("");
		result.setSuccess(true);
		result.setUsername(username);
		result.setValidFromDate(validFromDate);
		result.setValidUntilDate(validUntilDate);
		// Both Jackson exceptions are IOException subclasses, so they must stay ahead of the
		// IOException clause to be logged with their own messages.
		try {
			String resultStr = mapper.writeValueAsString(result);
			OutputStream out = response.getOutputStream();
			byte[] b = resultStr.getBytes("utf-8");
			out.write(b);
			out.flush();
		} catch (JsonMappingException e) {
			log.error("write json string occur mapping exception.", e);
		} catch (JsonGenerationException e) {
			log.error("write json string occur Generation exception", e);
		} catch (IOException e) {
			log.error("valid tickets occur error",e);
		}
	}

	@Override
	protected void onFailedValidation(HttpServletRequest request,
			HttpServletResponse response) {
		// The failure reply sets only success false and a fixed description; username and both
		// dates stay unset.
		CMPReceivingTicketValidationResult result = new CMPReceivingTicketValidationResult();
		result.setSuccess(false);
		result.setDescription("authentication failed!");
		try {
			String resultStr = mapper.writeValueAsString(result);
			OutputStream out = response.getOutputStream();
			byte[] b = resultStr.getBytes("utf-8");
			out.write(b);
			out.flush();
		} catch (JsonMappingException e) {
			log.error("write json string occur mapping exception.", e);
		} catch (JsonGenerationException e) {
			log.error("write json string occur Generation exception", e);
		} catch (IOException e) {
			log.error("valid tickets occur error",e);
		}
	}

}
