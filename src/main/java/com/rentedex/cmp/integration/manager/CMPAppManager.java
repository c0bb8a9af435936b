/*
 * Contract for app management: reading one app with its authorized scope, saving from a view
 * object, deleting by string ids, updating, paging, checking whether a short name is taken, and
 * listing the apps a user may use.
 */
package com.rentedex.cmp.integration.manager;

import com.rentedex.cmp.integration.po.CMPAppInfo;
import com.rentedex.cmp.integration.vo.CMPAppInfoVO;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.util.FlipInfo;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description:CMP服务端：应用（APP）管理接口类
 * </p>
 */
public interface CMPAppManager {

	public CMPAppInfoVO getAppInfoByID(Long appID);
	public Long saveAppInfo(CMPAppInfoVO infoVo);
	public int deleteAppInfo(List<String> appIDs);
	public void updateAppInfo(CMPAppInfo appInfo);
	public FlipInfo getPageAppInfo(FlipInfo info, Map<String, Object> params);
	public boolean getAppInfoByShortName(String shortName);
	//获取用户可以使用的APP信息
	public List<CMPAppInfo> getCanBeUsedAppsForUser(User user);
}
