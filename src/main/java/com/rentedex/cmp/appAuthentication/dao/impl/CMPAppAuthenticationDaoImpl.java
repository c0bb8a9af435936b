/*
 * Stores and reads app authorization grants through DBAgent; each row built here links one app id
 * to a user, an account or a department, together with the app's type and status. Writes replace
 * an app's whole grant set in one call, reads turn rows back into small maps keyed by target kind,
 * and the delete methods remove rows by app, user, account or department. Every query is HQL with
 * named parameters run by DBAgent.find, and every removal passes the loaded rows to
 * DBAgent.deleteAll.
 */
package com.rentedex.cmp.appAuthentication.dao.impl;

import com.rentedex.cmp.appAuthentication.dao.CMPAppAuthenticationDao;
import com.rentedex.cmp.appAuthentication.po.CMPAppAuthentication;
import com.rentedex.cmp.integration.vo.CMPAppEnum;
import com.rentedex.ctp.common.dao.BaseHibernateDao;
import com.rentedex.ctp.util.DBAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CMPAppAuthenticationDaoImpl extends BaseHibernateDao<CMPAppAuthentication> implements CMPAppAuthenticationDao{
	private static final Log log = LogFactory.getLog(CMPAppAuthentication.class);
	@Override
	public void saveAppAuthenticationInfo(CMPAppAuthentication appAuthentication) {
		DBAgent.save(appAuthentication);
	}
	/**
	 * Replaces an app's grants: loads its current rows, builds one new row per entry of the three
	 * lists with the given type and status, then deletes the old rows and saves the new ones. An
	 * absent or empty list adds nothing of that kind, so with all three empty the old rows are
	 * deleted and none are saved.
	 */
	@Override
	public void saveOrUpdateAppAuthentication(long appId, int appType,int appStatus,Map<String,Object>authedScope) {
		try {
			String hql ="from CMPAppAuthentication as c where c.appId=:appId";
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("appId", appId);
			List<CMPAppAuthentication> appAuthInfoList = DBAgent.find(hql, params);
			// The new rows are all made before the old ones are deleted.
			List<CMPAppAuthentication> newAppAuthInfoList = new ArrayList<CMPAppAuthentication>();
			//更新数据库
			List<Map<String,Object>> userParamsList=(List<Map<String,Object>>)authedScope.get("userParams");
			List<Map<String,Object>> accountParamsList=(List<Map<String,Object>>)authedScope.get("accountParams");
			List<Map<String,Object>> departmentParamsList=(List<Map<String,Object>>)authedScope.get("departmentParams");
			if(userParamsList!=null&&!userParamsList.isEmpty()){
				//userId 不为空
				for(Map<String,Object> userParamsMap:userParamsList){
					CMPAppAuthentication appAuthInfo = new CMPAppAuthentication();
					// Each user entry must hold non-null userId and userName, and userId must
					// parse as a long. Otherwise the loop aborts into the catch below, which throws
					// it on before any grant is deleted.
					String userIdStr = userParamsMap.get("userId").toString();
					String userName = userParamsMap.get("userName").toString();
					long userId = Long.parseLong(userIdStr);
					// The row id is the low 64 bits of a random UUID rather than a sequence value,
					// so it can be negative.
					long id = UUID.randomUUID().getLeastSignificantBits();
					appAuthInfo.setUserId(userId);
					appAuthInfo.setUserName(userName);
					appAuthInfo.setAppId(appId);
					appAuthInfo.setAppType(appType);
					appAuthInfo.setAppStatus(appStatus);
					appAuthInfo.setId(id);
					newAppAuthInfoList.add(appAuthInfo);
				}
			}
			if(accountParamsList!=null&&!accountParamsList.isEmpty()){
				//accountId 不为空
				for(Map<String,Object> accountParamsMap:accountParamsList){
					CMPAppAuthentication appAuthInfo = new CMPAppAuthentication();
					// Account and department entries need only their id key, non-null and parsable
					// as a long; no name is stored for them.
					String accountIdStr = accountParamsMap.get("accountId").toString();
					long accountId = Long.parseLong(accountIdStr);
					long id = UUID.randomUUID().getLeastSignificantBits();
					appAuthInfo.setAccountId(accountId);
					appAuthInfo.setAppId(appId);
					appAuthInfo.setAppType(appType);
					appAuthInfo.setAppStatus(appStatus);
					appAuthInfo.setId(id);
					newAppAuthInfoList.add(appAuthInfo);
				}
			}
			if(departmentParamsList!=null&&!departmentParamsList.isEmpty()){
				//departmentId 不为空
				for(Map<String,Object> departmentParamsMap:departmentParamsList){
					CMPAppAuthentication appAuthInfo = new CMPAppAuthentication();
					String departmentIdStr = departmentParamsMap.get("departmentId").toString();
					long departmentId = Long.parseLong(departmentIdStr);
					long id = UUID.randomUUID().getLeastSignificantBits();
					appAuthInfo.setDepartmentId(departmentId);
					appAuthInfo.setAppId(appId);
					appAuthInfo.setAppType(appType);
					appAuthInfo.setAppStatus(appStatus);
					appAuthInfo.setId(id);
					newAppAuthInfoList.add(appAuthInfo);
				}
			}
			if(appAuthInfoList !=null || !appAuthInfoList.isEmpty()){
				DBAgent.deleteAll(appAuthInfoList);
			}
			for(CMPAppAuthentication appAuthInfo : newAppAuthInfoList){
				saveAppAuthenticationInfo(appAuthInfo);
			}
		}catch(Exception e) {
			// The failure is logged at debug level with its message only and rethrown unchanged to
			// the caller.
			log.debug(e.getMessage());
			throw e;
		}
	}
	/**
	 * Turns each grant row of the app into a map of string values with a single target kind:
	 * userId and userName when the user id is non-zero and a user name is set, else accountId when
	 * non-zero, else departmentId when non-zero. A row with none of these still adds an empty map,
	 * so the list length equals the row count. Example: a row with userId 0 and accountId 7 gives
	 * {accountId="7"}.
	 */
	@Override
	public List<Map<String, Object>> queryAuthedScopeForApp(long appId) {
		String hql ="from CMPAppAuthentication as c where c.appId=:appId";
		List<Map<String, Object>> authedScope= new ArrayList<Map<String,Object>>();
		Map<String,Object> params =new HashMap<String,Object>();
		params.put("appId", appId);
		List<CMPAppAuthentication> appAuthInfoList = DBAgent.find(hql, params);
		log.debug("query by appId and orgId count = "+appAuthInfoList.size());
		// No rows gives an empty list, never null.
		if(appAuthInfoList==null || appAuthInfoList.isEmpty()){
			return authedScope;
		}else{
			for (CMPAppAuthentication appAuthInfo : appAuthInfoList) {
				Map<String,Object> resultParams =new HashMap<String,Object>();
				String userId = String.valueOf(appAuthInfo.getUserId());
				String userName = appAuthInfo.getUserName();
				String accountId = String.valueOf(appAuthInfo.getAccountId());
				String departmentId = String.valueOf(appAuthInfo.getDepartmentId());
				if(null==userId || "0".equals(userId) || null==userName||userName==""){
					if(null == accountId || "0".equals(accountId)){
						if(null!=departmentId && !"0".equals(departmentId)){
							resultParams.put("departmentId", departmentId);
						}
					}else{
						resultParams.put("accountId", accountId);
					}
				}else  {
					resultParams.put("userId", userId);
					resultParams.put("userName", userName);
				}
				authedScope.add(resultParams);
			}
			return authedScope;
		}
	}
	/**
	 * Writes the new name into every grant row of the user across all apps. Returns true also when
	 * the user has no rows, and false only when setting or updating a row throws, after earlier
	 * rows have already been passed to DBAgent.update. The lookup runs outside the try, so its
	 * failures propagate.
	 */
	@Override
	public boolean updateUserById(long memberId, String name) {
		String hql ="from CMPAppAuthentication as c where c.userId=:userId";
		Map<String,Object> params =new HashMap<String,Object>();
		params.put("userId", memberId);
		List<CMPAppAuthentication> appAuthedUserList =DBAgent.find(hql, params);
		try{
			if(null == appAuthedUserList  || appAuthedUserList.isEmpty()){
				//if null do nothing
			}else{
				for (CMPAppAuthentication appAuthedUser : appAuthedUserList) {
					appAuthedUser.setUserName(name);
					DBAgent.update(appAuthedUser);
				}
			}
			return true;
		}catch(Exception e){
			log.debug("update userName fail "+e.getMessage());
			return false;
		}
	}
	/**
	 * Only direct user grants count: a user granted through their account or department gets
	 * false.
	 */
	@Override
	public boolean checkUserAuthed(long appId, long memberId) {
		String hql ="from CMPAppAuthentication as c where c.appId=:appId and c.userId=:userId";
		Map<String,Object> params =new HashMap<String,Object>();
		params.put("appId", appId);
		params.put("userId", memberId);
		List<CMPAppAuthentication> appAuthedInfo =DBAgent.find(hql, params);
		if(null==appAuthedInfo || appAuthedInfo.isEmpty()){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Removes all grant rows of the app; an app without rows is left untouched.
	 */
	@Override
	public void deleteAuthedApp(long appId) throws Exception {
		String hql ="from CMPAppAuthentication as c where c.appId=:appId";
		Map<String,Object> params =new HashMap<String,Object>();
		params.put("appId", appId);
		List<CMPAppAuthentication> appAuthInfoList = DBAgent.find(hql, params);
		if(null==appAuthInfoList || appAuthInfoList.isEmpty()){
			//nothing to delete
		}else{
			DBAgent.deleteAll(appAuthInfoList);
		}
	}
	/**
	 * Finds grants that match the current user directly, through their account or through their
	 * department. userId, accountId and departmentId must all be present with string forms that
	 * parse as longs. Returns null, not an empty list, when nothing matches; otherwise a copy of
	 * the matched rows, which can hold several rows for one app.
	 */
	@Override
	public List<CMPAppAuthentication> queryCanBeUsedApps(Map<String, Object> currentUserParams) {
		String hql = "from CMPAppAuthentication as c where (c.userId=:userId and c.appStatus=:appStatus)or (c.accountId=:accountId and c.appStatus=:appStatus) or (c.departmentId=:departmentId and c.appStatus=:appStatus)";
		List<CMPAppAuthentication> appList = null;
		Map<String,Object> params = new HashMap<String,Object>();
		long userId = Long.parseLong(currentUserParams.get("userId").toString());
		long accountId =  Long.parseLong(currentUserParams.get("accountId").toString());
		long departmentId = Long.parseLong(currentUserParams.get("departmentId").toString());
		params.put("userId", userId);
		params.put("accountId", accountId);
		params.put("departmentId",departmentId);
		// Only rows whose appStatus equals the START key of CMPAppEnum.StateEnum are matched; rows
		// with any other status are left out.
		params.put("appStatus",CMPAppEnum.StateEnum.START.key());
		List<CMPAppAuthentication> appAuthInfoList =	DBAgent.find(hql, params);
		if(appAuthInfoList==null || appAuthInfoList.isEmpty()){
			//no app available, return null
		}else{
			appList = new ArrayList<CMPAppAuthentication>(appAuthInfoList.size());
			for (CMPAppAuthentication appAuthInfo : appAuthInfoList) {
				appList.add(appAuthInfo);
			}
		}
		return appList;
	}
	/**
	 * Removes the user's grants for every app, not just one; the manager calls it when OrgManager
	 * no longer returns the user.
	 */
	@Override
	public void deleteUser(long userId) throws Exception {
		String hql = "from CMPAppAuthentication as c where c.userId=:userId";
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("userId", userId);
		List<CMPAppAuthentication> appAuthInfoList = DBAgent.find(hql, param);
		if(appAuthInfoList == null || appAuthInfoList.isEmpty()){
			//nothing to delete
		}else{
			DBAgent.deleteAll(appAuthInfoList);
		}
	}
	/**
	 * Like deleteUser, this spans all apps and removes every row granted to the account.
	 */
	@Override
	public void deleteAccount(long accountId) throws Exception {
		String hql = "from CMPAppAuthentication as c where c.accountId=:accountId";
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("accountId", accountId);
		List<CMPAppAuthentication> appAuthInfoList =DBAgent.find(hql, param);
		if(appAuthInfoList == null || appAuthInfoList.isEmpty()){
			//nothing to delete
		}else{
			DBAgent.deleteAll(appAuthInfoList);
		}
	}
	@Override
	public void deleteDepartment(long departmentId) throws Exception{
		String hql = "from CMPAppAuthentication as c where c.departmentId=:departmentId";
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("departmentId", departmentId);
		List<CMPAppAuthentication> appAuthInfoList = DBAgent.find(hql, param);
		if(appAuthInfoList==null || appAuthInfoList.isEmpty()){
			//nothing to delete
		}else{
			DBAgent.deleteAll(appAuthInfoList);
		}
	}
}
