/*
 * Sits between callers and CMPAppAuthenticationDao, translating an app's grants to and from two
 * parallel strings: ids with Member|, Account| or Department| prefixes joined by commas, and the
 * matching names joined by 、. managerAppAuthedUserList parses such strings into three lists for
 * the DAO's replace call, or deletes every grant of the app when nothing parses.
 * getAppAuthedScopeListParams reads the grants back and rebuilds the strings, checking each target
 * with OrgManager and deleting grants whose target is gone. Further methods count grants, check a
 * user's grant, rename a user, delete grants of several apps or list usable app ids.
 */
package com.rentedex.cmp.appAuthentication.manager.impl;

import com.rentedex.cmp.appAuthentication.dao.CMPAppAuthenticationDao;
import com.rentedex.cmp.appAuthentication.manager.CMPAppAuthenticationManager;
import com.rentedex.cmp.appAuthentication.po.CMPAppAuthentication;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.organization.bo.V3xOrgAccount;
import com.rentedex.ctp.organization.bo.V3xOrgDepartment;
import com.rentedex.ctp.organization.bo.V3xOrgMember;
import com.rentedex.ctp.organization.manager.OrgManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CMPAppAuthenticationManagerImpl implements CMPAppAuthenticationManager{
	private static final Log log = LogFactory.getLog(CMPAppAuthenticationManagerImpl.class);
	/**
	 * Both collaborators arrive through the setters below and must be set before a method that
	 * uses them runs; none of the methods checks them for null.
	 */
	private CMPAppAuthenticationDao cmpAppAuthenticationDAO;
	private OrgManager orgManager;
	/**
	 * Counts grants by kind from the DAO's scope maps. Anything without userId or accountId counts
	 * as a department, including the empty map the DAO gives for a row with no non-zero target:
	 * [{userId}, {accountId}, {}] gives userNumber 1, accountNumber 1, departmentNumber 1. With no
	 * grants all three counts are 0.
	 */
	@Override
	public Map<String, Object> countAppAuthedScopeInfo(long appId) {
		List<Map<String, Object>> authedScope=cmpAppAuthenticationDAO.queryAuthedScopeForApp(appId);
		Map<String, Object> result =new HashMap<String,Object>();
		int userCount = 0;
		int accountCount = 0;
		int departmentCount = 0;
		if(authedScope !=null && !authedScope.isEmpty()){
			for(int i=0;i<authedScope.size();i++){
				Map<String, Object> param = authedScope.get(i);
				int key=3;
				if(param.containsKey("userId")){
					key = 1;
				}else if(param.containsKey("accountId")){
					key = 2;
				}
				switch (key) {
				case 1:
					userCount++;
					break;
				case 2:
					accountCount++;
					break;
				case 3:
					departmentCount++;
					break;
				default:
					break;
				}
			}	
		}
		result.put("userNumber", userCount);
		result.put("accountNumber", accountCount);
		result.put("departmentNumber", departmentCount);
		return result;
	}
	/**
	 * Returns null when the app has no grants. Reading also deletes, across all apps, the grants
	 * of users, accounts and departments that OrgManager no longer returns.
	 */
	@Override
	public Map<String, Object> getAppAuthedScopeListParams(long appId) {
		List<Map<String, Object>> authedScope = cmpAppAuthenticationDAO.queryAuthedScopeForApp(appId);
		return convertAuthedScope2Map(authedScope);
	}
	@Override
	public void managerAppAuthedUserList(long appId, int appType,int appStatus,String authedIds,String authedNames) {
		//parse idsAuthedScope
		Map<String,Object> params=parseReceivedValue(authedIds, authedNames);
		// The cast unboxes the Boolean that parseReceivedValue always stores under isClientAuthed.
		boolean isClientAuthed =(boolean)params.get("isClientAuthed");
		// With at least one parsed entry the grant set is replaced and DAO failures propagate;
		// with none, every grant of the app is deleted and a failure there is only printed.
		if(isClientAuthed){
			//save
			cmpAppAuthenticationDAO.saveOrUpdateAppAuthentication(appId, appType,appStatus,params);
		}else{
			//delete
			try {
				cmpAppAuthenticationDAO.deleteAuthedApp(appId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public String appAuthedConurrentMembers(List<Long> concurrentMembers) throws BusinessException {
		return null;
	}
	@Override
	public boolean appAuthedUserFlag(long appId, long memberId) {
		return cmpAppAuthenticationDAO.checkUserAuthed(appId, memberId);
	}
	@Override
	public boolean updateUserById(long memberId, String name) {
		return cmpAppAuthenticationDAO.updateUserById(memberId, name);
	}
	/**
	 * Deletes grants app by app and stops at the first failure with false, after the apps before
	 * it were already handled. A null list or null element also ends in false, through the
	 * NullPointerException the loop raises inside the try.
	 */
	@Override
	public boolean deleteAuthedAppInfo(List<Long> appIds) {
		try{
			for(long appId:appIds){
				cmpAppAuthenticationDAO.deleteAuthedApp(appId);
			}
			return true;
		}catch(Exception e){
			log.debug(e.getMessage());
			return false;
		}
	}
	/**
	 * Splits the id and name strings into the userParams, accountParams and departmentParams lists
	 * the DAO expects, and sets isClientAuthed when any list is non-empty. Neither argument may be
	 * null; an empty one yields no entries. Example: ids "Member|12,Account|7" with names "A、B"
	 * gives userParams [{userId=12, userName=A}] and accountParams [{accountId=7}]; the name B is
	 * not kept.
	 */
	private Map<String,Object> parseReceivedValue(String authedIds,String authedNames){
		Map<String,Object> result = new HashMap<String,Object>();
		//userId =Member|;accountId=Account|;departmentId=Department|
		final String userIdPrefix = "Member|";
		final String accountIdPrefix = "Account|";
		final String departmentIdPrefix = "Department|";
		// 用来存放返回值
		List<Map<String,Object>> userList = new ArrayList<Map<String,Object>>();
		List<Map<String,Object>> accountList = new ArrayList<Map<String,Object>>();
		List<Map<String,Object>> departmentList = new ArrayList<Map<String,Object>>();
		
		if(authedIds.length()>0 && authedNames.length()>0){
			// Splitting happens only when the ids contain a comma and the names contain 、;
			// otherwise the whole ids string is one entry and the whole names string is its name.
			if(authedIds.indexOf(",")!=-1 && authedNames.indexOf("、")!=-1){
				//符合逗号分隔规则
				String[] idsStrArr = authedIds.split(",");
				String[] namesStrArr = authedNames.split("、");
				// A length mismatch is only printed; parsing goes on and pairs names with ids by
				// index.
				if(idsStrArr.length!=namesStrArr.length){
					try {
						throw new Exception("system have a error to make the idsLength not equal to the namesLenght");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				for(int i=0;i<idsStrArr.length;i++){
					String idStr = idsStrArr[i];
					int key=3;
					// The kind depends on where the prefix appears anywhere in the entry, Member|
					// checked before Account|; every other entry, prefixed or not, is taken as a
					// department.
					if(idStr.indexOf(userIdPrefix)!= -1){
						key =1;
					}else if(idStr.indexOf(accountIdPrefix)!=-1){
						key=2;
					}
					switch (key) {
					case 1:
						//case UserProduct 
						Map<String,Object> userParam = new HashMap<String,Object>();
						// replace removes every occurrence of the prefix and trim drops
						// surrounding spaces; the id stays a string until the DAO parses it.
						String userId = idStr.replace(userIdPrefix, "");
						userId=userId.trim();
						userParam.put("userId", userId);
						userParam.put("userName", namesStrArr[i]);
						userList.add(userParam);
						break;
					case 2:
						//case accountProduct
						Map<String,Object> accountParam = new HashMap<String,Object>();
						String accountId = idStr.replace(accountIdPrefix, "");
						accountId=accountId.trim();
						accountParam.put("accountId", accountId);
						//add
						accountList.add(accountParam);
						break;
					case 3:
						//case departmentProduct
						Map<String,Object> departmentParam = new HashMap<String,Object>();
						String departmentId = idStr.replace(departmentIdPrefix, "");
						departmentId=departmentId.trim();
						departmentParam.put("departmentId", departmentId);
						// add
						departmentList.add(departmentParam);
						break;
					default:
						break;
					}
				}
			}else {
				//适配单条数据不用分割直接保存
				int key =3;
				if(authedIds.indexOf(userIdPrefix)!=-1){
					key =1;
				}else if(authedIds.indexOf(accountIdPrefix)!=-1){
					key=2;
				}
				switch (key) {
				case 1:
					//case UserProduct 
					Map<String,Object> userParam = new HashMap<String,Object>();
					String userId = authedIds.replace(userIdPrefix, "");
					userId=userId.trim();
					userParam.put("userId", userId);
					userParam.put("userName", authedNames);
					userList.add(userParam);
					break;
				case 2:
					//case accountProduct
					Map<String,Object> accountParam = new HashMap<String,Object>();
					String accountId = authedIds.replace(accountIdPrefix, "");
					accountId=accountId.trim();
					accountParam.put("accountId", accountId);
					//add
					accountList.add(accountParam);
					break;
				case 3:
					//case departmentProduct
					Map<String,Object> departmentParam = new HashMap<String,Object>();
					String departmentId = authedIds.replace(departmentIdPrefix, "");
					departmentId=departmentId.trim();
					departmentParam.put("departmentId", departmentId);
					// add
					departmentList.add(departmentParam);
					break;
				default:
					break;
				}
			}
		}
		boolean isClientAuthed = false;
		if(!userList.isEmpty() || !accountList.isEmpty() || !departmentList.isEmpty()){
			isClientAuthed=true;
		}
		result.put("userParams", userList);
		result.put("accountParams", accountList);
		result.put("departmentParams", departmentList);
		result.put("isClientAuthed", isClientAuthed);
		return result;
	}
	//while query the app get the authed scope,need to convert the userId name accountId departmentId to name
	private Map<String,Object> convertAuthedScope2Map(List<Map<String,Object>> authedScope){
		//combine  userId(userId=Member|;accountId=Account|;departmentId=Department|) 
		Map<String,Object> result = null;
		// These prefixes and the , and 、 separators match parseReceivedValue, so the rebuilt
		// strings can be passed back into managerAppAuthedUserList.
		final String userIdPrefix = "Member|";
		final String accountIdPrefix ="Account|";
		final String departmentIdPrefix= "Department|";
		StringBuffer idsStrBuffer = new StringBuffer();
		StringBuffer namesStrBuffer=new StringBuffer();
		// A null or empty scope returns null rather than a map with empty strings.
		if(authedScope!=null&&!authedScope.isEmpty()){
			result = new HashMap<String,Object>();
			for(int i=0;i<authedScope.size();i++){
				Map<String, Object> params = authedScope.get(i);
				// key stays -1 for an empty scope map, which then appends nothing and has its
				// separator taken back below.
				int key=-1;
				if(params.containsKey("userId")){
					key =1;
				}else if(params.containsKey("accountId")){
					key=2;
				}else if(params.containsKey("departmentId")){
					key=3;
				}
				// Separators go before each kept entry after the first kept one, so ids and names
				// stay aligned by position. An entry that is not kept takes its separator back.
				int idsLength = idsStrBuffer.length();
				int namesLength = namesStrBuffer.length();
				if(idsLength>0){
					// 分割idsStr
					idsStrBuffer.append(",");
					//分割条属于名称,逗号更快捷,考虑名称中有逗号的用、分割
					namesStrBuffer.append("、");
				}
				try{
					switch (key) {
					case 1:
						String userId = params.get("userId").toString();
						String userName=params.get("userName").toString();
						// User names come from the stored grant row and OrgManager only confirms
						// the user exists, while account and department names are read from
						// OrgManager. A missing user triggers deleteUser, which removes that
						// user's grants for every app.
						V3xOrgMember user = orgManager.getMemberById(Long.parseLong(userId));
						//判断是否可以正常获取，不能时删掉
						if(user != null){
							idsStrBuffer.append(userIdPrefix).append(userId);
							namesStrBuffer.append(userName);
						}else{
							//user=null
							cmpAppAuthenticationDAO.deleteUser(Long.parseLong(userId));
						}
						break;
					case 2:
						String accountId = params.get("accountId").toString();
						V3xOrgAccount account = orgManager.getAccountById(Long.parseLong(accountId));
						if(account != null){
							String accountName = account.getName();
							idsStrBuffer.append(accountIdPrefix).append(accountId);
							namesStrBuffer.append(accountName);
						}else{
							//account=null, delete its authorization records
							cmpAppAuthenticationDAO.deleteAccount(Long.parseLong(accountId));
						}
						break;
					case 3:
						String departmentId = params.get("departmentId").toString();
						V3xOrgDepartment department =orgManager.getDepartmentById(Long.parseLong(departmentId));
						if(department != null){
							String departmentName = department.getName();
							idsStrBuffer.append(departmentIdPrefix).append(departmentId);
							namesStrBuffer.append(departmentName);
						}else{
							//department=null, delete its authorization records
							cmpAppAuthenticationDAO.deleteDepartment(Long.parseLong(departmentId));
						}
						break;
					default:
						break;
					}
				}catch(NumberFormatException ne){
					log.error(ne.getMessage());
				}catch(BusinessException be){
					log.error(be.getMessage());
				}catch (Exception e) {
					log.error("delete obj error"+e.getMessage());
				}
				// Nothing beyond the separator was appended, so both buffers are cut back.
				// Example: after "Member|12" (length 9) an account that is not found leaves only
				// ",", length 10 = 9 + 1, so both buffers return to their earlier length. Entries
				// whose lookup or delete threw are dropped the same way.
				if(idsStrBuffer.length()<=idsLength+1){
					idsStrBuffer.setLength(idsLength);
					namesStrBuffer.setLength(namesLength);
				}
			}
			result.put("ids", idsStrBuffer.toString());
			result.put("names", namesStrBuffer.toString());
			return result;
		}else {
			return result;
		}
	}
	/**
	 * Lists the app ids of started grants matching the user, their account or their department,
	 * one id per matching row, so an app granted both to the user and to their department appears
	 * twice. Returns null when nothing matches. The user's id, account id and department id must
	 * be non-null; they are passed as strings because the DAO parses each value from its toString.
	 */
	@Override
	public List<Long> getCanBeUsedAppIdsForUser(User currentUser) {
		List<Long> result = null;
		String userId = currentUser.getId().toString();
		String accountId = currentUser.getAccountId().toString();
		String departmentId = currentUser.getDepartmentId().toString();
		Map<String,Object> params =new HashMap<String,Object>();
		params.put("userId", userId);
		params.put("accountId", accountId);
		params.put("departmentId", departmentId);
		List<CMPAppAuthentication> appList=cmpAppAuthenticationDAO.queryCanBeUsedApps(params);
		if(appList==null || appList.isEmpty()){
			return result;
		}else{
			result = new ArrayList<Long>(appList.size());
			for(CMPAppAuthentication appAuthInfo:appList){
				result.add(appAuthInfo.getAppId());
			}
			return result;
		}
		
	}
	/*
	 * getter and setter
	 */
	public CMPAppAuthenticationDao getCmpAppAuthenticationDAO() {
		return cmpAppAuthenticationDAO;
	}
	public void setCmpAppAuthenticationDAO(
			CMPAppAuthenticationDao cmpAppAuthenticationDAO) {
		this.cmpAppAuthenticationDAO = cmpAppAuthenticationDAO;
	}
	public OrgManager getOrgManager() {
		return orgManager;
	}
	public void setOrgManager(OrgManager orgManager) {
		this.orgManager = orgManager;
	}
}
