/*
 * Coordinates app records with their authorization scope. The DAO holds the app rows, while the
 * authentication manager holds which departments, groups or people may use each app. Reads merge
 * the scope's ids and names strings into view objects. Saves push the scope to the authentication
 * manager before writing the row, and deletes remove the rows first and their authorizations
 * afterwards. Both collaborators are injected through setters and must be set before any call.
 */
package com.rentedex.cmp.integration.manager.impl;

import com.rentedex.cmp.appAuthentication.manager.CMPAppAuthenticationManager;
import com.rentedex.cmp.integration.dao.CMPAppInfoDAO;
import com.rentedex.cmp.integration.manager.CMPAppManager;
import com.rentedex.cmp.integration.po.CMPAppInfo;
import com.rentedex.cmp.integration.utils.CMPAppInfoUtils;
import com.rentedex.cmp.integration.vo.CMPAppInfoVO;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.util.FlipInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Description:CMP服务端：应用（APP）管理实现类
 * </p>
 */
public class CMPAppManagerImpl implements CMPAppManager {

    private static final Log log = LogFactory.getLog(CMPAppManagerImpl.class);
	
	
	private CMPAppInfoDAO cmpAppInfoDAO;
	private CMPAppAuthenticationManager cmpAppAuthenticationManager;
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rentedex.cmp.integration.manager.CMPAppManager#getAppInfoByID(java
	 * .lang.Long)
	 */
	@Override
	public CMPAppInfoVO getAppInfoByID(Long appID) {
		CMPAppInfoVO appInfoVo = CMPAppInfoUtils.convertInfo(cmpAppInfoDAO
				.getAppInfoByID(appID));
		// When scope parameters exist, their ids and names entries are both read and turned into
		// strings, so each entry must be present.
		Map<String,Object> appAuthedScopeParams = cmpAppAuthenticationManager.getAppAuthedScopeListParams(appID);
		if(appAuthedScopeParams != null){
			String idsStr = appAuthedScopeParams.get("ids").toString();
			String namesStr = appAuthedScopeParams.get("names").toString();
			appInfoVo.setAuthedScopeIds(idsStr);
			appInfoVo.setAuthedScopeNames(namesStr);
		}
		return appInfoVo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rentedex.cmp.integration.manager.CMPAppManager#saveAppInfo(com.rentedex
	 * .cmp.integration.vo.CMPAppInfoVO)
	 */
	@Override
	public Long saveAppInfo(CMPAppInfoVO infoVo) {
		Long appID = infoVo.getId();
		int appType = infoVo.getAppType();
		int appStatus = infoVo.getStatus();
		String authedScopeIds = infoVo.getAuthedScopeIds();
		String authedScopeNames = infoVo.getAuthedScopeNames();
		CMPAppInfo appInfo = CMPAppInfoUtils.convertPo(infoVo);
		
		// A null id marks a new app. The id comes from the low 64 bits of a random UUID, which for
		// the IETF variant always has its top bit set, so generated ids are negative.
		if (appID == null) {
			appID = UUID.randomUUID().getLeastSignificantBits();
			appInfo.setId(appID);
			appInfo.setCreatedate(new Date());
			cmpAppAuthenticationManager.managerAppAuthedUserList(appID,appType,appStatus,authedScopeIds,authedScopeNames);
		} else {
			// Updates keep the stored creation date, so the record must already exist, and they
			// stamp a new modification date.
			CMPAppInfo oldAppInfo = cmpAppInfoDAO.getAppInfoByID(appID);
			appInfo.setCreatedate(oldAppInfo.getCreatedate());
			appInfo.setLastModify(new Date());
			cmpAppAuthenticationManager.managerAppAuthedUserList(appID,appType,appStatus,authedScopeIds,authedScopeNames);
		}
		// In both branches the scope is handed over before the row is written; the id returned is
		// the one the DAO reports.
		return cmpAppInfoDAO.saveAppInfo(appInfo);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rentedex.cmp.integration.manager.CMPAppManager#deleteAppInfo(java
	 * .util.List)
	 */
	@Override
	public int deleteAppInfo(List<String> appIDs) {
		// The flag is 1 on every path, including null or empty input.
		int flag = 1;
		List<Long> appIdLong = new ArrayList<Long>();
		if (appIDs == null || appIDs.isEmpty()) {
			flag = 1;
		} else {
			for(String idStr : appIDs){
				try{
					// An id that is not a number is skipped. A numeric id whose row does not exist
					// still joins the list passed on for authorization cleanup: for example, "7"
					// with no row gives -1 from the DAO, yet 7 is added.
					cmpAppInfoDAO.deleteAppInfo(Long.parseLong(idStr));
					appIdLong.add(Long.parseLong(idStr));
				}catch(NumberFormatException e){
					continue;
				}
			}
			// Authorization cleanup runs once, after all rows are handled; if it fails, the error
			// is printed and the rows stay deleted.
			try{
				cmpAppAuthenticationManager.deleteAuthedAppInfo(appIdLong);
			}catch(Exception e){
				e.printStackTrace();
			}
		
		}
		
		return flag;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rentedex.cmp.integration.manager.CMPAppManager#updateAppInfo(com.
	 * rentedex.cmp.integration.po.CMPAppInfo)
	 */
	@Override
	public void updateAppInfo(CMPAppInfo appInfo) {
		cmpAppInfoDAO.updateAppInfo(appInfo);
	}

	/* 
	 *获取该页的APP列表信息
	 * (non-Javadoc)
	 * @see com.rentedex.cmp.integration.manager.CMPAppManager#getPageAppInfo(com.rentedex.ctp.util.FlipInfo, java.util.Map)
	 */
	@Override
	public FlipInfo getPageAppInfo(FlipInfo info, Map<String, Object> params) {
		List<CMPAppInfo> dataList = cmpAppInfoDAO.getListAppInfo(params, info);
		info.setData(convertInfoList(dataList));
		return info;
	}

	/**
	 * 将APP配置的授权范围（部门、分组或人员）转换成字符串数据
	 * 
	 * @param dataList
	 * @return
	 */
	private List<CMPAppInfoVO> convertInfoList(List<CMPAppInfo> dataList) {
		// Converts each row and attaches its scope strings; a null or empty list gives an empty
		// result.
		List<CMPAppInfoVO> result = null;
		CMPAppInfoVO temp = null;
		if (dataList == null || dataList.isEmpty()) {
			result = new ArrayList<CMPAppInfoVO>(0);
		} else {
			result = new ArrayList<CMPAppInfoVO>(dataList.size());
			for (CMPAppInfo info : dataList) {
				temp = CMPAppInfoUtils.convertInfo(info);
				// Unboxing the converted id means each view object must carry a non-null id.
				long appId = temp.getId();
				Map<String,Object> authedScopeListParams = cmpAppAuthenticationManager.getAppAuthedScopeListParams(appId);
				if(authedScopeListParams != null && !authedScopeListParams.isEmpty()){
					String authedIds = authedScopeListParams.get("ids").toString();
					String authedNames = authedScopeListParams.get("names").toString();
					if(authedIds != null){
						temp.setAuthedScopeIds(authedIds);
					}
					if(authedNames != null){
						temp.setAuthedScopeNames(authedNames);
					}
				}
				if(temp != null){
					result.add(temp);
				}
			}
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.rentedex.cmp.integration.manager.CMPAppManager#getAppInfoByShortName(java.lang.String)
	 */
	@Override
	public boolean getAppInfoByShortName(String shortName) {
		// Only a DAO answer of exactly 1 counts as taken.
		int hasApp = cmpAppInfoDAO.getAppInfoByShortName(shortName);
		if(hasApp == 1){
			return true;
		} else {
			return false;
		}
	}

	public CMPAppInfoDAO getCmpAppInfoDAO() {
		return cmpAppInfoDAO;
	}

	public void setCmpAppInfoDAO(CMPAppInfoDAO cmpAppInfoDAO) {
		this.cmpAppInfoDAO = cmpAppInfoDAO;
	}

	public CMPAppAuthenticationManager getCmpAppAuthenticationManager() {
		return cmpAppAuthenticationManager;
	}

	public void setCmpAppAuthenticationManager(
			CMPAppAuthenticationManager cmpAppAuthenticationManager) {
		this.cmpAppAuthenticationManager = cmpAppAuthenticationManager;
	}
	@Override
	public List<CMPAppInfo> getCanBeUsedAppsForUser(User currentUser) {
		// Any exception while collecting is logged at debug level, and the apps gathered so far
		// are returned. A null user or no ids gives an empty list, and ids without a stored row
		// are skipped.
		List<CMPAppInfo> appInfoList = new ArrayList<CMPAppInfo>();
		try {
			if (currentUser != null) {
				List<Long> appIds = cmpAppAuthenticationManager
						.getCanBeUsedAppIdsForUser(currentUser);
				if (appIds != null && !appIds.isEmpty()) {
					appInfoList = new ArrayList<CMPAppInfo>(appIds.size());
					for (Long appId : appIds) {
						CMPAppInfo appInfo = cmpAppInfoDAO.getAppInfoByID(appId);
						if (appInfo != null) {
							appInfoList.add(appInfo);
						}
					}

				}
			}
		} catch (Exception e) {
			log.debug(e.getMessage());
		}
		return appInfoList;
	}

}
