/*
 * Relays a JSON request to a remote REST service and returns the service's answer wrapped in a
 * status envelope. index decodes the param value twice, parses it to a map and posts it under the
 * operation name. It then writes success, errorMsg, result and an always-empty requestCacheId
 * back, URL-encoded twice to mirror the input.
 */
package com.rentedex.cmp.common.controller;

import com.rentedex.client.CTPRestClient;
import com.rentedex.client.CTPServiceClientManager;
import com.rentedex.ctp.common.controller.BaseController;
import com.rentedex.ctp.util.ReqUtil;
import com.rentedex.ctp.util.json.JSONUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class CMPController extends BaseController {
	
	private String ipAddress;
	
	/**
	 * This runs while ipAddress is still null, because field initializers execute in declaration
	 * order before any setter; setIpAddress replaces this manager.
	 */
	private CTPServiceClientManager clientManager = CTPServiceClientManager.getInstance(ipAddress);
	
	public ModelAndView index(HttpServletRequest request, HttpServletResponse response) {
		String doType = ReqUtil.getString(request, "doType");
		String paramJson = ReqUtil.getString(request, "param");
		if(paramJson != null && !"".equals(paramJson)){
			try {
				// Two passes undo doubly encoded input: for example %2520 becomes %20 after the
				// first pass and a space after the second.
				paramJson = URLDecoder.decode(URLDecoder.decode(paramJson, "utf-8"),"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		Map<String,Object> paramMap = JSONUtil.parseJSONString(paramJson,Map.class);
		Map<String,Object> resultMap = new HashMap<String,Object>();
		boolean success = true;
		String errorMsg = "";
		Map<String,Object> result = null;
		String requestCacheId = "";
		if(paramMap != null){
			CTPRestClient client = clientManager.getRestClient();
			// A doType request parameter wins over the one inside param; the map's value is used
			// only when the parameter is absent.
			if(doType == null){
				doType = (String)paramMap.get("doType");
			}
			
			try{
				result = client.post(doType, paramMap, Map.class);
			}catch(RuntimeException e){
				success = false;
				errorMsg = e.getMessage();
			}
		}else{
			success = false;
			errorMsg = "无返回结果！";
		}
		resultMap.put("success", success);
		resultMap.put("errorMsg", errorMsg);
		resultMap.put("result", result);
		resultMap.put("requestCacheId", requestCacheId);
		String resultJson = JSONUtil.toJSONString(resultMap);
		try {
			resultJson = URLEncoder.encode(URLEncoder.encode(resultJson, "utf-8"),"utf-8");
			response.getWriter().write(resultJson);
			response.getWriter().flush();
			response.getWriter().close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null tells Spring MVC that no view is rendered, since the body was already written.
		return null;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
		this.clientManager = CTPServiceClientManager.getInstance(ipAddress);
	}

}
