/*
 * Carries out invitation settings and sending for a customer, using handlers injected through the
 * setters. The two settings live in different records: whether all users may invite is the invite
 * flag on the customer's default user group, while whether only invited users may log in is a flag
 * on the customer. sendInvite checks the licensed e-mail limit before mailing, and an end user may
 * invite when any of their groups has the invite flag. BusinessException and SystemException are
 * unchecked; the check and save methods log and rethrow them, while sendInvite replaces them with
 * INVITE_SEND_ERROR.
 */
package com.lanvirio.mobileauth.otp.broker.invitation;

import com.lanvirio.mobileauth.otp.api.handlers.NotificationAPIHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.InvitationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Email;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserInvitation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IInvitationConfigHandler;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InvitationConfigHandler implements IInvitationConfigHandler {

	private static final Logger LOGGER = LogManager.getLogger(InvitationConfigHandler.class);
	
	private CustomerHandler customerHandler;
	private EndUserHandler endUserHandler;
	private NotificationAPIHandler notificationAPIHandler;
	private UserGroupHandler userGroupHandler;
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
	private CustomerLicenseHandler customerLicenseHandler;
	
	/**
	 * The limit is checked against the size of the list, so three invitations ask whether three
	 * more e-mails fit. When they do not, nothing is sent and the method returns normally, so
	 * callers see no error.
	 */
	@Override
	public void sendInvite(Long customerId, Long endUserId, List<UserInvitation> userInvitationList) {
		LOGGER.debug("InvitationConfigHandler sendInvite");
		try {
			EndUser endUser = endUserHandler.getEndUserById(customerId, endUserId);
			if(customerLicenseHandler.checkForEmailSendingLimit(customerId, userInvitationList.size())) {
				InvitationHandlerProvider.sendInvitationMailWithLink(customerId, endUser, userInvitationList);
			}
		}catch(BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(),e);
			throw new BusinessException(BusinessErrorCode.INVITE_SEND_ERROR);
		}
		
	}

	@Override
	public void saveInvitationConfiguration(Long customerId, Boolean permitAllUsersToInvite,
			Boolean allowLoginIfInvited) {
		LOGGER.debug("InvitationConfigHandler saveInvitationConfiguration customerId: "+customerId+" permitAllUsersToInvite: "+permitAllUsersToInvite+" allowLoginIfInvited: "+allowLoginIfInvited);
		try {
			// This default-group flag is the value checkIfAllUsersCanInvite reads back, so saving
			// and checking stay paired through the same group.
			UserGroup defaultGroup = userGroupHandler.getDefaultGroup(customerId);
			defaultGroup.setIsUserInviteEnabled(permitAllUsersToInvite);
			userGroupHandler.updateGroup(defaultGroup, false);
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
			customer.setIsLoginOnlyInvitedUsers(allowLoginIfInvited);
			customerHandler.updateCustomer(customer);
		}catch(BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(),e);
			// Both exception types are unchecked, which lets this multi-catch rethrow without a
			// throws clause.
			throw e;
		}
		
	}

	@Override
	public Boolean checkIfEndUserCanInvite(EndUser endUser) {
		LOGGER.debug("InvitationConfigHandler checkIfEndUserCanInvite for endUser: "+endUser.getUsername());
		try {
			List<Long> groupIds = endUserGroupDetailsHandler.getGroupsForUser(endUser.getCustomerId(), endUser.getUsername(), false);
			// Returns true at the first group whose invite flag is set: for groups 3 and 7 with
			// only 7 enabled, the loop passes 3 and returns at 7. No groups, or none enabled,
			// gives false.
			for(Long groupId: groupIds) {
				UserGroup group = userGroupHandler.getGroupByGroupId(endUser.getCustomerId(), groupId);
				// BooleanUtils.toBoolean maps a null flag to false, so a group with no stored
				// value grants no invites.
				if(BooleanUtils.toBoolean(group.getIsUserInviteEnabled())) {
					return true;
				}
			}
			return false;
		}catch(BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(),e);
			throw e;
		}
		
	}

	@Override
	public Boolean checkIfAllUsersCanInvite(Long customerId) {
		LOGGER.debug("InvitationConfigHandler checkIfAllUsersCanInvite");
		try {
			UserGroup defaultGroup = userGroupHandler.getDefaultGroup(customerId);
			LOGGER.debug("getIsUserInviteEnabled: "+defaultGroup.getIsUserInviteEnabled());
			// Unlike checkIfEndUserCanInvite, the raw Boolean is returned, so a null flag reaches
			// the caller as null.
			return defaultGroup.getIsUserInviteEnabled();
		}catch(BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(),e);
			throw e;
		}
		
	}

	@Override
	public Boolean checkIfOnlyInvitedUsersCanLogin(Long customerId) {
		LOGGER.debug("InvitationConfigHandler checkIfOnlyInvitedUsersCanLogin");
		try {
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
			// The customer's flag is returned as stored, so it too may be null rather than false.
			return customer.getIsLoginOnlyInvitedUsers();
		}catch(BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(),e);
			throw e;
		}
		
	}
	
	private Email createNotificationRequest(UserInvitation details, Long customerId) {
		return new Email(customerId.toString(), details.getEmail(), details.getName());
	}

	public NotificationAPIHandler getNotificationAPIHandler() {
		return notificationAPIHandler;
	}

	public void setNotificationAPIHandler(NotificationAPIHandler notificationAPIHandler) {
		this.notificationAPIHandler = notificationAPIHandler;
	}

	public UserGroupHandler getUserGroupHandler() {
		return userGroupHandler;
	}

	public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
		this.userGroupHandler = userGroupHandler;
	}

	public EndUserGroupDetailsHandler getEndUserGroupDetailsHandler() {
		return endUserGroupDetailsHandler;
	}

	public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
		this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public EndUserHandler getEndUserHandler() {
		return endUserHandler;
	}

	public void setEndUserHandler(EndUserHandler endUserHandler) {
		this.endUserHandler = endUserHandler;
	}

	/**
	 * The license handler has only a setter; sendInvite uses it alone for the e-mail limit check.
	 */
	public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
		this.customerLicenseHandler = customerLicenseHandler;
	}

}
