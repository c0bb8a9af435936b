/*
 * Declares the storage operations on CMPAppAuthentication grant rows, which tie an app id to a
 * user, account or department: replacing an app's grants, reading them back, checking one user's
 * grant, renaming a user, and deleting rows by app, user, account or department.
 */
package com.rentedex.cmp.appAuthentication.dao;

import com.rentedex.cmp.appAuthentication.po.CMPAppAuthentication;

import java.util.List;
import java.util.Map;

public interface CMPAppAuthenticationDao {
	
	public void saveAppAuthenticationInfo(CMPAppAuthentication appAuthentication);

	/**
	 * authedParams must carry the userParams, accountParams and departmentParams lists; the app's
	 * existing grants are replaced, not merged.
	 */
	public void saveOrUpdateAppAuthentication(long appId, int appType,int appStatus,Map<String,Object>authedParams );
	
	public List<Map<String,Object>> queryAuthedScopeForApp(long appId);
	
	public boolean updateUserById(long memberId,String name);
	
	public boolean checkUserAuthed(long appId,long memberId);

	public void deleteAuthedApp(long appId)throws Exception;

	public List<CMPAppAuthentication> queryCanBeUsedApps(Map<String,Object> currentUserParams);

	public void deleteUser(long userId)throws Exception;

	public void deleteAccount(long accountId)throws Exception;

	public void deleteDepartment(long departmentId)throws Exception;
}
