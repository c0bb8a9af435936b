/*
 * Declares the service that manages which users, accounts and departments an app is granted to,
 * converting between stored grants and the id and name strings callers use, and listing apps a
 * user may use.
 */
package com.rentedex.cmp.appAuthentication.manager;

import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.exceptions.BusinessException;

import java.util.List;
import java.util.Map;

public interface CMPAppAuthenticationManager {
	public Map<String,Object> countAppAuthedScopeInfo(long appId);
	public Map<String,Object> getAppAuthedScopeListParams(long appId);
	/**
	 * authedIds holds Member|, Account| or Department| prefixed ids joined by commas and
	 * authedNames the matching names joined by 、.
	 */
	public void managerAppAuthedUserList(long appId, int appType,int appStatus,String authedIds,String authedNames);
	public String appAuthedConurrentMembers(List<Long> concurrentMembers)throws BusinessException;
	/**
	 * 
	 * @param appId
	 * @param memberId
	 * @return true-已授权,false-没有授权
	 */
	public boolean appAuthedUserFlag(long appId,long memberId);
	public boolean updateUserById(long memberId,String name);
	public boolean deleteAuthedAppInfo(List<Long> appIds)throws Exception;

	List<Long> getCanBeUsedAppIdsForUser(User currentUser);
}
