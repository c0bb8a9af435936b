/*
 * Stores and queries app records through the DBAgent helper. Deletion looks the record up first
 * and reports 1 or -1. Listing filters on status only, newest first, and the short-name check
 * turns a query result into 1 or 0.
 */
package com.rentedex.cmp.integration.dao.impl;

import com.rentedex.cmp.integration.dao.CMPAppInfoDAO;
import com.rentedex.cmp.integration.po.CMPAppInfo;
import com.rentedex.cmp.integration.vo.CMPAppEnum;
import com.rentedex.ctp.common.dao.BaseHibernateDao;
import com.rentedex.ctp.util.DBAgent;
import com.rentedex.ctp.util.FlipInfo;
import com.rentedex.ctp.util.ParamUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.util.Log;

/**
 * <p>
 * Description:(CMP)集成管理APP信息数据库操作实现类
 * </p>
 */
public class CMPAppInfoDAOImpl extends BaseHibernateDao<CMPAppInfo> implements CMPAppInfoDAO {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rentedex.cmp.integration.dao.CMPAppInfoDAO#getAppInfoByID(java.lang
	 * .Long)
	 */
	@Override
	public CMPAppInfo getAppInfoByID(Long appID) {
		return (CMPAppInfo) DBAgent.get(CMPAppInfo.class, appID);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rentedex.cmp.integration.dao.CMPAppInfoDAO#saveAppInfo(com.rentedex.
	 * cmp.integration.po.CMPAppInfo)
	 */
	@Override
	public Long saveAppInfo(CMPAppInfo appInfo) {
		// The returned id is whatever the entity carries after the call; the manager assigns it
		// before saving new apps.
		DBAgent.saveOrUpdate(appInfo);
		return appInfo.getId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rentedex.cmp.integration.dao.CMPAppInfoDAO#deleteAppInfo(java.lang
	 * .Long)
	 */
	@Override
	public int deleteAppInfo(Long appID) {
		CMPAppInfo entity = getAppInfoByID(appID);
		int i = 1;
		// A missing id does not raise an exception: it is logged and reported as -1, while a found
		// entity yields 1.
		if (entity != null) {
			DBAgent.delete(entity);
		} else {
			i = -1;
			Log.error("delete APP information fail, the data is not exist!");
		}
		return i;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rentedex.cmp.integration.dao.CMPAppInfoDAO#updateAppInfo(com.rentedex
	 * .cmp.integration.po.CMPAppInfo)
	 */
	@Override
	public void updateAppInfo(CMPAppInfo appInfo) {
		DBAgent.update(appInfo);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rentedex.cmp.integration.dao.CMPAppInfoDAO#getListAppInfo(java.util
	 * .Map, com.rentedex.ctp.util.FlipInfo)
	 */
	@Override
	public List<CMPAppInfo> getListAppInfo(Map<String, Object> conditions,
			FlipInfo fi) {
		String queryString = "from CMPAppInfo as app where app.status =:status order by app.createdate desc";
		Map<String, Object> params = new HashMap<String, Object>();
		// Only the status entry of conditions is read, and all other conditions are ignored. When
		// reading it throws NumberFormatException, the STOP state key is used instead.
		int status = CMPAppEnum.StateEnum.STOP.key();
		try {
			status = ParamUtil.getInt(conditions, "status");
		} catch (NumberFormatException e) {
			status = CMPAppEnum.StateEnum.STOP.key();
		}
		params.put("status", status);
		// Paging is delegated to the FlipInfo passed in.
		return DBAgent.find(queryString, params, fi);
	}

	/* (non-Javadoc)
	 * @see com.rentedex.cmp.integration.dao.CMPAppInfoDAO#getAppInfoByShortName(java.lang.String)
	 */
	@Override
	public int getAppInfoByShortName(String shortName) {
		String queryString = "from CMPAppInfo where shortname =:ShortName";
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("ShortName", shortName);
		
		List<CMPAppInfo> list = DBAgent.find(queryString, parameterMap);
		
		// Any match, including several rows with the same short name, gives 1; no match gives 0.
		if(!list.isEmpty()) {
			return 1;
		}
		return 0;
	}

}
