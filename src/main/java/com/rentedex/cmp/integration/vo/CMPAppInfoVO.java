/*
 * View of an app record: it inherits every persistent field and adds display labels for the int
 * codes plus the granted scope as two parallel strings. The manager reads and writes grants
 * through these two strings.
 */
package com.rentedex.cmp.integration.vo;

import com.rentedex.cmp.integration.po.CMPAppInfo;

/**
 * <p>
 * Description:(CMP)集成管理APP信息视图对象：记录的字段加上显示用的名称和授权范围
 * </p>
 */
public class CMPAppInfoVO extends CMPAppInfo {
	private String createName;
	/**
	 * The manager test expects, for type 1, status 1 and third-party 0, the labels "HTML5",
	 * "Started" and "No".
	 */
	private String appTypeName;
	private String stateName;
	private String thirdpartyAppName;
	/**
	 * Comma-separated "Kind|id" entries with Member, Account or Department as the kind, for
	 * example "Member|12,Account|34"; an empty string means no grants.
	 */
	private String authedScopeIds;
	/**
	 * Names separated by "、" in the same order as the ids, so entry i names id i; "Ann、Acme" pairs
	 * with the example above.
	 */
	private String authedScopeNames;

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getThirdpartyAppName() {
		return thirdpartyAppName;
	}

	public void setThirdpartyAppName(String thirdpartyAppName) {
		this.thirdpartyAppName = thirdpartyAppName;
	}

	public String getAuthedScopeIds() {
		return authedScopeIds;
	}

	public void setAuthedScopeIds(String authedScopeIds) {
		this.authedScopeIds = authedScopeIds;
	}

	public String getAuthedScopeNames() {
		return authedScopeNames;
	}

	public void setAuthedScopeNames(String authedScopeNames) {
		this.authedScopeNames = authedScopeNames;
	}
}
