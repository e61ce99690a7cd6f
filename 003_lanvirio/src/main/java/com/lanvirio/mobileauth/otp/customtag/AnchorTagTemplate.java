/*
 * Custom Struts anchor JSP tag that takes an extra access attribute and passes it into the
 * AnchorTemplate component that decides whether the link renders normally.
 */
package com.lanvirio.mobileauth.otp.customtag;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AnchorTag;

public class AnchorTagTemplate extends AnchorTag {

	private String access;

	@Override
	protected void populateParams() {
		super.populateParams();
	}

	/**
	 * Uses whatever value setAccess stored; if none was set, null is passed on.
	 */
	public Component getBean(ValueStack valueStack, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		return new AnchorTemplate(valueStack, httpServletRequest, httpServletResponse, access);
	}

	public void setAccess(String access) {
		this.access = access;
	}

}
