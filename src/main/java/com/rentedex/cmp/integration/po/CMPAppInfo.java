/*
 * Persistent app record: names, description, icon and version, three int codes for type, status
 * and third-party flag, creation and modification times, and an invoke and a download address
 * string per platform. There are getters and setters and no logic. The manager test shows
 * saveAppInfo filling createdate on create, keeping it on edit and setting lastModify on edit; the
 * view subclass adds labels and grant scope on top of these fields.
 */
package com.rentedex.cmp.integration.po;

import java.util.Date;

/**
 * <p>
 * Description:(CMP)集成管理APP信息，持久化对象（映射见 CMPAppInfo.hbm.xml）
 * </p>
 */
public class CMPAppInfo {
	/**
	 * Boxed, so it is null until assigned, unlike the int codes below, which read 0 when unset;
	 * the manager test gets the id back from saveAppInfo.
	 */
	private Long id;
	private String fullname;
	/**
	 * The manager's getAppInfoByShortName answers whether a record already uses a given short
	 * name, so this value acts as a lookup key.
	 */
	private String shortname;
	private String description;
	private String icon;
	private String version;
	/**
	 * The manager test saves every app with type 1 and expects the label "HTML5" on the view
	 * object.
	 */
	private int appType;
	/**
	 * The manager test uses 1 and 2: 1 gives the label "Started", only status-1 apps are usable by
	 * a member, and the page listing filters by status, taking 2 when no status is given.
	 */
	private int status;
	/**
	 * Left unset in the manager test, so it stays 0, and the view object then carries the label
	 * "No".
	 */
	private int thirdpartyApp;
	private String ext4;
	/**
	 * The manager test reads this back after a create and expects it non-null; an edit must keep
	 * the same millisecond value.
	 */
	private Date createdate;
	/**
	 * The manager test expects this non-null after an edit.
	 */
	private Date lastModify;
	/**
	 * One invoke address per platform: web, then phone and pad for each of three mobile systems;
	 * each is an independent string that stays null unless set.
	 */
	private String invokeAddrForWeb;
	private String invokeAddrForAndroidPhone;
	private String invokeAddrForAndroidPad;
	private String invokeAddrForIOSPhone;
	private String invokeAddrForIOSPad;
	private String invokeAddrForWPPhone;
	private String invokeAddrForWPPad;
	/**
	 * Download addresses cover the same six phone and pad targets as the invoke addresses, but
	 * there is no web entry.
	 */
	private String downloadAddrForAndroidPhone;
	private String downloadAddrForAndroidPad;
	private String downloadAddrForIOSPhone;
	private String downloadAddrForIOSPad;
	private String downloadAddrForWPPhone;
	private String downloadAddrForWPPad;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getThirdpartyApp() {
		return thirdpartyApp;
	}

	public void setThirdpartyApp(int thirdpartyApp) {
		this.thirdpartyApp = thirdpartyApp;
	}

	public String getExt4() {
		return ext4;
	}

	public void setExt4(String ext4) {
		this.ext4 = ext4;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing it changes this record.
	 */
	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public Date getLastModify() {
		return lastModify;
	}

	public void setLastModify(Date lastModify) {
		this.lastModify = lastModify;
	}

	public String getInvokeAddrForWeb() {
		return invokeAddrForWeb;
	}

	public void setInvokeAddrForWeb(String invokeAddrForWeb) {
		this.invokeAddrForWeb = invokeAddrForWeb;
	}

	public String getInvokeAddrForAndroidPhone() {
		return invokeAddrForAndroidPhone;
	}

	public void setInvokeAddrForAndroidPhone(String invokeAddrForAndroidPhone) {
		this.invokeAddrForAndroidPhone = invokeAddrForAndroidPhone;
	}

	public String getInvokeAddrForAndroidPad() {
		return invokeAddrForAndroidPad;
	}

	public void setInvokeAddrForAndroidPad(String invokeAddrForAndroidPad) {
		this.invokeAddrForAndroidPad = invokeAddrForAndroidPad;
	}

	public String getInvokeAddrForIOSPhone() {
		return invokeAddrForIOSPhone;
	}

	public void setInvokeAddrForIOSPhone(String invokeAddrForIOSPhone) {
		this.invokeAddrForIOSPhone = invokeAddrForIOSPhone;
	}

	public String getInvokeAddrForIOSPad() {
		return invokeAddrForIOSPad;
	}

	public void setInvokeAddrForIOSPad(String invokeAddrForIOSPad) {
		this.invokeAddrForIOSPad = invokeAddrForIOSPad;
	}

	public String getInvokeAddrForWPPhone() {
		return invokeAddrForWPPhone;
	}

	public void setInvokeAddrForWPPhone(String invokeAddrForWPPhone) {
		this.invokeAddrForWPPhone = invokeAddrForWPPhone;
	}

	public String getInvokeAddrForWPPad() {
		return invokeAddrForWPPad;
	}

	public void setInvokeAddrForWPPad(String invokeAddrForWPPad) {
		this.invokeAddrForWPPad = invokeAddrForWPPad;
	}

	public String getDownloadAddrForAndroidPhone() {
		return downloadAddrForAndroidPhone;
	}

	public void setDownloadAddrForAndroidPhone(String downloadAddrForAndroidPhone) {
		this.downloadAddrForAndroidPhone = downloadAddrForAndroidPhone;
	}

	public String getDownloadAddrForAndroidPad() {
		return downloadAddrForAndroidPad;
	}

	public void setDownloadAddrForAndroidPad(String downloadAddrForAndroidPad) {
		this.downloadAddrForAndroidPad = downloadAddrForAndroidPad;
	}

	public String getDownloadAddrForIOSPhone() {
		return downloadAddrForIOSPhone;
	}

	public void setDownloadAddrForIOSPhone(String downloadAddrForIOSPhone) {
		this.downloadAddrForIOSPhone = downloadAddrForIOSPhone;
	}

	public String getDownloadAddrForIOSPad() {
		return downloadAddrForIOSPad;
	}

	public void setDownloadAddrForIOSPad(String downloadAddrForIOSPad) {
		this.downloadAddrForIOSPad = downloadAddrForIOSPad;
	}

	public String getDownloadAddrForWPPhone() {
		return downloadAddrForWPPhone;
	}

	public void setDownloadAddrForWPPhone(String downloadAddrForWPPhone) {
		this.downloadAddrForWPPhone = downloadAddrForWPPhone;
	}

	public String getDownloadAddrForWPPad() {
		return downloadAddrForWPPad;
	}

	public void setDownloadAddrForWPPad(String downloadAddrForWPPad) {
		this.downloadAddrForWPPad = downloadAddrForWPPad;
	}
}
