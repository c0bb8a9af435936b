/*
 * Persistence operations for app records: fetch by id, save returning the id, delete returning a
 * status code, update, paged listing by conditions, and a short-name existence check returned as a
 * count.
 */
package com.rentedex.cmp.integration.dao;

import com.rentedex.cmp.integration.po.CMPAppInfo;
import com.rentedex.ctp.util.FlipInfo;

import java.util.List;
import java.util.Map;

public interface CMPAppInfoDAO {
	public CMPAppInfo getAppInfoByID(Long appID);
	public Long saveAppInfo(CMPAppInfo appInfo);
	public int deleteAppInfo(Long appID);
	public void updateAppInfo(CMPAppInfo appInfo);
	public List<CMPAppInfo> getListAppInfo(Map<String, Object> conditions, FlipInfo fi);
	public int getAppInfoByShortName(String shortName);
}
