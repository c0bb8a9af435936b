/*
 * Converts one app record between its stored form (CMPAppInfo) and its view form (CMPAppInfoVO),
 * in both directions. convertInfo copies the plain fields and adds localized labels for app type,
 * status and third-party flag, looked up through ResourceUtil by fixed keys. convertPo copies the
 * editable fields back and gives a missing id the value -1. The two methods share no state and can
 * be called in any order. A null argument to either method throws NullPointerException at its
 * first getter call.
 */
package com.rentedex.cmp.integration.utils;

import com.rentedex.cmp.integration.po.CMPAppInfo;
import com.rentedex.cmp.integration.vo.CMPAppEnum;
import com.rentedex.cmp.integration.vo.CMPAppInfoVO;
import com.rentedex.ctp.common.i18n.ResourceUtil;

public class CMPAppInfoUtils {
    
    /**
     * Builds a view object from a stored record. The three label fields it fills do not exist on
     * the stored record; they are derived from the int codes.
     */
    public static CMPAppInfoVO convertInfo(CMPAppInfo info){
        
        CMPAppInfoVO result = new CMPAppInfoVO();
        result.setDescription(info.getDescription());
        result.setCreatedate(info.getCreatedate());
        // The creator name is always set to an empty string rather than read from the record.
        result.setCreateName("");
        result.setFullname(info.getFullname());
        result.setShortname(info.getShortname());
        result.setIcon(info.getIcon());
        result.setId(info.getId());
        result.setInvokeAddrForWeb(info.getInvokeAddrForWeb());
        result.setInvokeAddrForAndroidPhone(info.getInvokeAddrForAndroidPhone());
        result.setInvokeAddrForIOSPhone(info.getInvokeAddrForIOSPhone());
        result.setInvokeAddrForWPPhone(info.getInvokeAddrForWPPhone());
        result.setInvokeAddrForAndroidPad(info.getInvokeAddrForAndroidPad());
        result.setInvokeAddrForIOSPad(info.getInvokeAddrForIOSPad());
        result.setInvokeAddrForWPPad(info.getInvokeAddrForWPPad());
        result.setDownloadAddrForAndroidPhone(info.getDownloadAddrForAndroidPhone());
        result.setDownloadAddrForAndroidPad(info.getDownloadAddrForAndroidPad());
        result.setDownloadAddrForIOSPhone(info.getDownloadAddrForIOSPhone());
        result.setDownloadAddrForIOSPad(info.getDownloadAddrForIOSPad());
        result.setDownloadAddrForWPPhone(info.getDownloadAddrForWPPhone());
        result.setDownloadAddrForWPPad(info.getDownloadAddrForWPPad());
        result.setLastModify(info.getLastModify());
        
        int appType = info.getAppType();
        result.setAppType(appType);
        // temp is reused for all three labels. The status and third-party sections reassign it in
        // both branches, but the app-type chain leaves it null when no key matches.
        String temp = null;
        // Codes map 1 to the web label, 2 to the native label and 3 to the URL label. Any other
        // value, for example 0, leaves appTypeName null. Unlike the other two labels, this one is
        // not passed through replaceHTMLSpace.
        if(appType == CMPAppEnum.IntegrateTypeEnum.HTML5.key()){
            temp = ResourceUtil.getString("cmp.appMgr.appType.WEB");
        }else if(appType == CMPAppEnum.IntegrateTypeEnum.NATIVE.key()){
            temp = ResourceUtil.getString("cmp.appMgr.appType.nativeApp");
        }else if(appType == CMPAppEnum.IntegrateTypeEnum.URL.key()){
            temp = ResourceUtil.getString("cmp.appMgr.appType.URL");
        }
        result.setAppTypeName(temp);
        
        int status = info.getStatus();
        result.setStatus(status);
        // Only key 1 (START) gives the start label. Both 2 and any unknown code, such as 0, get
        // the stop label.
        if(CMPAppEnum.StateEnum.START.key() == status){
            temp = ResourceUtil.getString("cmp.appMgr.state.start");
        }else{
            temp = ResourceUtil.getString("cmp.appMgr.state.stop");
        }
        // The state and third-party labels go through replaceHTMLSpace, so any "&nbsp;" in the
        // resource text is dropped before it is stored on the view object.
        result.setStateName(replaceHTMLSpace(temp));
        
        result.setExt4(info.getExt4());
        int thirdpartyApp = info.getThirdpartyApp();
        result.setThirdpartyApp(thirdpartyApp);
        
        // Only key 1 (YES) counts as third-party. Both 2 and any other value get the "No" label.
        if(CMPAppEnum.ThirdpartyAppEnum.YES.key() == thirdpartyApp){
            temp = ResourceUtil.getString("cmp.appMgr.thirdpartyApp.Yes");
        }else{
            temp = ResourceUtil.getString("cmp.appMgr.thirdpartyApp.No");
        }
        result.setThirdpartyAppName(replaceHTMLSpace(temp));
        
        result.setVersion(info.getVersion());
        return result;
    }
    
    /**
     * Builds a stored record from a view object. The creation date, last-modify time, creator name
     * and the three label fields are not set here, so the new record keeps whatever defaults
     * CMPAppInfo gives them.
     */
    public static CMPAppInfo convertPo(CMPAppInfoVO infoVo){
        
        CMPAppInfo result = new CMPAppInfo();
        result.setDescription(infoVo.getDescription());
        result.setFullname(infoVo.getFullname());
        result.setShortname(infoVo.getShortname());
        result.setIcon(infoVo.getIcon());
        
        Long id = infoVo.getId();
        // A null id becomes -1L, so this method never leaves the record's id null. Any non-null
        // id, including 0, is copied unchanged.
        if(id == null){
            result.setId(-1L);
        }else{
            result.setId(id);
        }
        
        result.setInvokeAddrForWeb(infoVo.getInvokeAddrForWeb());
        result.setInvokeAddrForAndroidPhone(infoVo.getInvokeAddrForAndroidPhone());
        result.setInvokeAddrForIOSPhone(infoVo.getInvokeAddrForIOSPhone());
        result.setInvokeAddrForWPPhone(infoVo.getInvokeAddrForWPPhone());
        result.setInvokeAddrForAndroidPad(infoVo.getInvokeAddrForAndroidPad());
        result.setInvokeAddrForIOSPad(infoVo.getInvokeAddrForIOSPad());
        result.setInvokeAddrForWPPad(infoVo.getInvokeAddrForWPPad());
        result.setDownloadAddrForAndroidPhone(infoVo.getDownloadAddrForAndroidPhone());
        result.setDownloadAddrForAndroidPad(infoVo.getDownloadAddrForAndroidPad());
        result.setDownloadAddrForIOSPhone(infoVo.getDownloadAddrForIOSPhone());
        result.setDownloadAddrForIOSPad(infoVo.getDownloadAddrForIOSPad());
        result.setDownloadAddrForWPPhone(infoVo.getDownloadAddrForWPPhone());
        result.setDownloadAddrForWPPad(infoVo.getDownloadAddrForWPPad());
        
        result.setAppType(infoVo.getAppType());
        
        result.setStatus(infoVo.getStatus());
        result.setExt4(infoVo.getExt4());
        result.setThirdpartyApp(infoVo.getThirdpartyApp());
        result.setVersion(infoVo.getVersion());
        return result;
    }
    
    /**
     * 将“&nbsp;”替换为“”
     */
    private static String replaceHTMLSpace(String source) {
        // source must not be null, or replace throws NullPointerException. Every occurrence is
        // removed, for example "Stop&nbsp;&nbsp;" becomes "Stop".
        return source.replace("&nbsp;", "");
    }
}
