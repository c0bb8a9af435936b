/*
 * Value object for the outcome of one ticket check; the SSO test expects its JSON to show success,
 * username and validFromDate as a bare number, and on failure success false with a description.
 */
package com.rentedex.cmp.authentication.cas.client.validation;

import java.util.Date;

/**
 * <p>
 * Description:CMP模块Ticket校验结果，以JSON写回调用方
 * </p>
 */
public class CMPReceivingTicketValidationResult {
	private boolean success;
	private String username;
	private String description;
	/**
	 * Both dates are held by reference, so a caller changing a Date it passed in or got back also
	 * changes this result.
	 */
	private Date validFromDate;
	private Date validUntilDate;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getValidFromDate() {
		return validFromDate;
	}

	public void setValidFromDate(Date validFromDate) {
		this.validFromDate = validFromDate;
	}

	public Date getValidUntilDate() {
		return validUntilDate;
	}

	public void setValidUntilDate(Date validUntilDate) {
		this.validUntilDate = validUntilDate;
	}
}
