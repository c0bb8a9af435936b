/*
 * Serves the app management pages and stores the attachments of one app record. index renders the
 * integration page with a flag telling whether the current user is a group administrator, and
 * toAppMgrFrame renders the frame page. saveAttachment replaces the attachments filed under an app
 * id. Both managers are injected through setters.
 */
package com.rentedex.cmp.integration.controller;

import com.rentedex.cmp.integration.manager.CMPAppManager;
import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.constants.ApplicationCategoryEnum;
import com.rentedex.ctp.common.controller.BaseController;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.common.filemanager.manager.AttachmentManager;
import com.rentedex.ctp.util.ParamUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * <p>
 * Description:CMP服务端：应用（APP）管理主控制器类
 * </p>
 */
public class CMPAppMgrController extends BaseController {
	
	private CMPAppManager cmpAppManager;
	private AttachmentManager attachmentManager;

	
	public CMPAppManager getCmpAppManager() {
		return cmpAppManager;
	}



	public void setCmpAppManager(CMPAppManager cmpAppManager) {
		this.cmpAppManager = cmpAppManager;
	}



	public ModelAndView index(HttpServletRequest request,
			HttpServletResponse response) {
		ModelAndView modelView = new ModelAndView(
				"apps/cmp/integration/index");
		boolean isGroupAdmin=AppContext.getCurrentUser().isGroupAdmin();
		modelView.addObject("isGroupAdmin",isGroupAdmin);
		return modelView;
	}
	
	public ModelAndView toAppMgrFrame(HttpServletRequest request,
			HttpServletResponse response) {
		return new ModelAndView(
				"apps/cmp/integration/appMgrFrame");
	}

	public ModelAndView saveAttachment(HttpServletRequest request,
			HttpServletResponse response) throws BusinessException{
		// The id comes from the form data submitted under magr_table and serves as both the
		// reference and the sub-reference of the attachments.
		Map params = ParamUtil.getJsonDomain("magr_table");
		Long id = ParamUtil.getLong(params, "id");
		
		try
		  {
		    // Old attachments are removed before new ones are created for the same id, so a save
		    // replaces rather than adds; a failure in either step is rethrown as a
		    // BusinessException.
		    this.attachmentManager.deleteByReference(id, id);
		    this.attachmentManager.create(ApplicationCategoryEnum.mobileAppMgrForHTML5, id, id);
		  }
		  catch (Exception e)
		  {
		    throw new BusinessException(e);
		  }
		return null;
	}



	public AttachmentManager getAttachmentManager() {
		return attachmentManager;
	}



	public void setAttachmentManager(AttachmentManager attachmentManager) {
		this.attachmentManager = attachmentManager;
	}
	
	
}
