/*
 * Plain holder for one grant row: which app is granted, with its type and status copied in, and to
 * which member, account or department, plus a member name carried alongside; it has getters and
 * setters and no logic.
 */
package com.rentedex.cmp.appAuthentication.po;

/**
 * <p>
 * Description:(CMP)APP授权记录：一行授权一个人员、单位或部门使用一个APP，未用的归属id为0
 * </p>
 */
public class CMPAppAuthentication {
	private long id;
	private long appId;
	private int appType;
	private int appStatus;
	/**
	 * A long field that is never set reads 0, which matches the class doc's rule for unused owner
	 * ids.
	 */
	private long userId;
	private String userName;
	/**
	 * Account and department ids follow the same zero-when-unused rule as userId, so a row
	 * normally fills only one of the three.
	 */
	private long accountId;
	private long departmentId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public int getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(long departmentId) {
		this.departmentId = departmentId;
	}
}
