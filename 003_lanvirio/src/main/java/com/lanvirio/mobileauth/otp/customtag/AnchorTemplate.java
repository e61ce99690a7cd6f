/*
 * Struts anchor component that checks the access capability once, in the constructor, against the
 * value stack. When the check fails, it renders through the "empty" template instead of the
 * default anchor template.
 */
package com.lanvirio.mobileauth.otp.customtag;

import com.lanvirio.mobileauth.otp.customtag.common.CapabilityChecker;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Anchor;

public class AnchorTemplate extends Anchor implements CapabilityChecker {

	private final boolean isAllowed;

	public AnchorTemplate(ValueStack stack, HttpServletRequest request, HttpServletResponse response, String access) {
		super(stack, request, response);
		isAllowed = isCapabilityAllowed(stack, access);
	}

	@Override
	protected String getDefaultTemplate() {
		return isAllowed ? super.getDefaultTemplate() : "empty";
	}
}
