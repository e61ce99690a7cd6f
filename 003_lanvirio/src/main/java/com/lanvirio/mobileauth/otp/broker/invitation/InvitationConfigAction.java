/*
 * Backs the customer settings page for invitations. show reads two flags for the current customer
 * into fields the page binds to, and saveConfiguration writes those same fields back. sendInvite
 * forwards the single invitation bound from the form. All work is delegated to
 * InvitationConfigHandlerProvider, and send or save failures return the input result with an
 * action error.
 */
package com.lanvirio.mobileauth.otp.broker.invitation;

import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.InvitationConfigHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserInvitation;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InvitationConfigAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(InvitationConfigAction.class);
	private UserInvitation userInvitation;
	private Boolean permitAllUsersToInvite;
	private Boolean allowLoginIfInvited;
	
	public String show() {
		LOGGER.debug("InvitationConfigAction show");
		try {
			Long customerId = getCurrentCustomerId();
			permitAllUsersToInvite = InvitationConfigHandlerProvider.checkIfAllUsersCanInvite(customerId);
			allowLoginIfInvited = InvitationConfigHandlerProvider.checkIfOnlyInvitedUsersCanLogin(customerId);
			return "success";
		}catch(Exception e) {
			return "input";
		}
		
	}
	
	public String sendInvite() {
		LOGGER.debug("InvitationConfigAction sendInvite");
		try {
			// The form binds one invitation but the provider takes a list, so it is wrapped in a
			// one-element list; a missing invitation makes toString throw and ends in the generic
			// send error.
			List<UserInvitation> userInvitationList = new ArrayList<>();
			LOGGER.debug("userinvitationdetails: "+userInvitation.toString());
			userInvitationList.add(userInvitation);
			InvitationConfigHandlerProvider.sendInvite(getCurrentCustomerIdFromSession(), getCurrentEndUserIdFromSession(), userInvitationList);
			addActionMessage(Messages.getMessageFromKey("success.send.invite.user"));
			return "success";
		}catch(BusinessException e) {
			addActionError(e.getMessage());
		}catch(Throwable t) {
			setActionErrorMessage(t, "error.send.invite.user");
		}
		
		return "input";
	}
	
	public String saveConfiguration() {
		LOGGER.debug("InvitationConfigAction saveConfiguration");
		try {
			Long customerId = getCurrentCustomerId();
			InvitationConfigHandlerProvider.saveInvitationConfiguration(customerId, permitAllUsersToInvite, allowLoginIfInvited);
			addActionMessage("Invitation configuration was saved successfully");
			return "success";
		}catch(Exception e) {
			setActionErrorMessage(e, "error.send.invite.user");
		}
		return "input";
	}

	public UserInvitation getUserInvitation() {
		return userInvitation;
	}

	public void setUserInvitation(UserInvitation userInvitation) {
		this.userInvitation = userInvitation;
	}

	public Boolean getPermitAllUsersToInvite() {
		return permitAllUsersToInvite;
	}

	public void setPermitAllUsersToInvite(Boolean permitAllUsersToInvite) {
		this.permitAllUsersToInvite = permitAllUsersToInvite;
	}

	public Boolean getAllowLoginIfInvited() {
		return allowLoginIfInvited;
	}

	public void setAllowLoginIfInvited(Boolean allowLoginIfInvited) {
		this.allowLoginIfInvited = allowLoginIfInvited;
	}
	
	
	
	
}
