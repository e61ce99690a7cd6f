/*
 * Shows and deletes the risk-based registered profiles of the logged-in end user. As a Preparable
 * action, prepare runs before show and deleteProfile. It reads the username from the Shiro
 * subject's principal and loads, for the session customer, a map from end users to their profile
 * lists. deleteProfile reads the profile id directly from the raw "id" request parameter.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class RBARegisteredProfileAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(RBARegisteredProfileAction.class.getName());

	@Setter
	private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
	
	@Getter
	@Setter
	private Map<EndUser, List<RbaRegisteredUserProfile>> endUserToRbaProfileMap = new HashMap<EndUser, List<RbaRegisteredUserProfile>>();

	public String show() {
		LOGGER.debug("View Registered Devices");
		return SUCCESS;
	}

	@HttpPost
	public String deleteProfile() {

		try {
			LOGGER.debug("Deleting Profile ");
			String idFromRequest = getHttpServletRequest().getParameter("id");
			// A missing or non-numeric id throws NumberFormatException, which the catch below does
			// not handle.
			Long profileId = Long.parseLong(idFromRequest);
			LOGGER.debug("Deleting Profile With Id: {}", profileId);
			this.rbaRegisteredUserProfileHandler.deleteRbaRegisteredProfile(profileId);
			addActionMessage(this.getText("msg.rba.profile.delete.success"));
			return SUCCESS;

		} catch (BusinessException | SystemException e) {

			LOGGER.error(new LogMessage("Exception occurred preparing to show the end user"), e);
			this.addActionError(this.getText(((IErrorCode) e).getErrorCode().getDescription()));
			return INPUT;

		}

	}

	public void prepare() throws Exception {
		try {
			LOGGER.debug("RBARegisteredProfileAction - prepare");

			// The principal is cast directly to String, so the principal must be a String
			// username.
			String username = (String) SecurityUtils.getSubject().getPrincipal();
			LOGGER.debug("End User Name is " + username);
			endUserToRbaProfileMap = rbaRegisteredUserProfileHandler.getRbaRegisteredProfilesForEndUserEmail(getCurrentCustomerIdFromSession(), username);
			LOGGER.debug("RBARegisteredProfileAction - registered map is: \n{}", endUserToRbaProfileMap);

		} catch (BusinessException | SystemException e) {

			LOGGER.error(new LogMessage("Exception occurred preparing to show the end user"), e);
			this.addActionError(this.getText(((IErrorCode) e).getErrorCode().getDescription()));
		}
	}

}
