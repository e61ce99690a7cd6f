/*
 * Adapts the generic user and group sync requests to a Google Workspace directory handler. User
 * operations copy the request's customer id and user list into a GoogleAppsUsers payload and call
 * the matching directory handler method. For create and password sync they also turn the handler's
 * status into a StatusCode response. Group operations pass the request straight to the handler.
 * The handlers come only from setters, so they must be injected before any sync method runs.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsAuthStatus;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsUsers;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsUsersResponse;
import com.lanvirio.mobileauth.otp.googleapps.handler.GoogleAppsDirectoryHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * <b> Google Apps Class For users sync Model. </b>
 *
 */

public class GoogleApps implements ISyncUser2AppActions, ISyncGroup2AppActions {

	private static final Logger LOGGER = LogManager
			.getLogger(GoogleApps.class.getName());

	// Google Apps Handler
	private GoogleAppsDirectoryHandler googleAppsDirectoryHandler;

	// Google Apps Authorization Handler
	private AppAuthorizationHandler appAuthorizationHandler;

	/**
	 * Must be set before any user or group sync method is called, since all of them except
	 * isValidAdminCredential dereference this handler without a null check.
	 */
	public void setGoogleAppsDirectoryHandler(GoogleAppsDirectoryHandler googleAppsDirectoryHandler) {

		this.googleAppsDirectoryHandler = googleAppsDirectoryHandler;
	}

	public SyncUserToAppResponse createUsers(SyncUserToAppData request) throws BusinessException, SystemException {
		// GoogleApps related create user logic.
		GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
		googleAppsUsers.setCustomerId(request.getCustomerId());

		// Users are copied only when the list has entries; for an empty list the payload keeps
		// whatever users value a new GoogleAppsUsers starts with, and the handler still receives
		// the customer id.
		if (request.getUsersList().size() > 0) {
			googleAppsUsers.setUsers(request.getUsersList());

		}

		GoogleAppsUsersResponse response = googleAppsDirectoryHandler.createUsers(googleAppsUsers);

		SyncUserToAppResponse apiResponse = new SyncUserToAppResponse();
		// Only GoogleAppsAuthStatus.SUCCESS maps to StatusCode.SUCCESS; every other status becomes
		// StatusCode.ERROR, and the handler's message is not copied into the response.
		if (response.getStatus() == GoogleAppsAuthStatus.SUCCESS) {
			apiResponse.setStatus(StatusCode.SUCCESS);
		} else {
			apiResponse.setStatus(StatusCode.ERROR);
		}
		return apiResponse;
	}

	public void updateUsers(SyncUserToAppData request) {
		// GoogleApps related update user logic
		
		LOGGER.debug("google apps update user called");
		GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
		googleAppsUsers.setCustomerId(request.getCustomerId());
		// Same payload rule as createUsers; nothing is returned to the caller, so the outcome of
		// the handler call is not reported back.
		if(request.getUsersList().size()>0){
			googleAppsUsers.setUsers(request.getUsersList());
		}
		googleAppsDirectoryHandler.updateUsers(googleAppsUsers);

	}

	public void deprovisionUsers(SyncUserToAppData request) {
		
		LOGGER.debug("google apps deprovision user called");
		GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
		googleAppsUsers.setCustomerId(request.getCustomerId());
		if (request.getUsersList().size() > 0) {
			googleAppsUsers.setUsers(request.getUsersList());
		}
		// Deprovisioning is carried out by the handler's deleteUsers call on the same payload
		// shape used for create and update.
		googleAppsDirectoryHandler.deleteUsers(googleAppsUsers);

	}

	
	public SyncUserToAppResponse importUsers(SyncUserToAppData request) {
		// GoogleApps related import users logic.
		GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
		// Only the customer id is sent and the request's user list is not consulted; the handler's
		// response is returned as is.
		googleAppsUsers.setCustomerId(request.getCustomerId());
		SyncUserToAppResponse syncUserToAppResponse = googleAppsDirectoryHandler.getAllUsers(googleAppsUsers);
		return syncUserToAppResponse;
	}

	public SyncUserToAppResponse syncUserPassword(SyncUserToAppData request) {
		
		LOGGER.debug("google apps sync user password called");
		GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
		List<EndUser> endUserList = new ArrayList<>();
		// Each provisioning detail becomes a minimal EndUser whose username is also set to the
		// primary email; no other attributes are carried over.
		for (EndUserProvisioningDetails userDetails : request.getUsersList()) {
			googleAppsUsers.setCleartextPassword(userDetails.getTransientUserPassword());
			EndUser endUser = new EndUser();
			endUser.setPrimaryEmail(userDetails.getEnduserPrimaryEmail());
			endUser.setUserId(userDetails.getUserId());
			endUser.setUsername(userDetails.getEnduserPrimaryEmail());
			endUserList.add(endUser);
		}
		googleAppsUsers.setEndUsers(endUserList);
		googleAppsUsers.setCustomerId(request.getCustomerId());
		
		LOGGER.debug("google apps users - "+googleAppsUsers);

		GoogleAppsUsersResponse userResponse = googleAppsDirectoryHandler.resetGoogleAppsPassword(googleAppsUsers);

		SyncUserToAppResponse response = new SyncUserToAppResponse();
		response.setMessage(userResponse.getMessage());
		// The status is converted by enum name, so StatusCode needs a constant with the same name
		// as each status the handler returns; for example SUCCESS becomes StatusCode.SUCCESS,
		// while a name with no match makes valueOf throw IllegalArgumentException.
		response.setStatus(StatusCode.valueOf(userResponse.getStatus().toString()));
		return response;
	}

	public Boolean isValidAdminCredential(AppAdminCredentials appAdminCredentials) {

		LOGGER.info("Initiating process to check appAdminCredentials for authorize access to google APIs.");

		// Only the customer id and app name are used to look for a stored credential; the
		// credential's other fields are not compared here, and the Boolean comes straight from the
		// handler.
		Boolean status = appAuthorizationHandler.isAdminCredentialExistForCustomer(appAdminCredentials.getCustomerId(),
				appAdminCredentials.getAppName());

		return status;
	}

	/**
	 * Read only by isValidAdminCredential, so it must be injected before that method is called.
	 */
	public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
		this.appAuthorizationHandler = appAuthorizationHandler;
	}

	public void syncAccountEnableAndDisableStatus(SyncUserToAppData request){
		// Reuses the update path, so the same payload rules and the same directory update call
		// apply as in updateUsers.
		updateUsers(request);
	}

	@Override
	public SyncGroupToAppResponse importGroup(SyncGroupToAppData request) {

		LOGGER.debug("Google Apps: Import Google Workspaces Groups");
		// Import needs only the customer id; the rest of the request is not passed on.
		return googleAppsDirectoryHandler.importGoogleGroups(request.getCustomerId());

	}

	@Override
	public SyncGroupToAppResponse createGroup(SyncGroupToAppData request) {
		LOGGER.debug("Google Apps: Create Google Workspaces Group");
		// The whole request goes to the handler, and the handler's response is returned unchanged.
		return googleAppsDirectoryHandler.createGoogleGroups(request);
	}

	@Override
	public SyncGroupToAppResponse deleteGroup(SyncGroupToAppData request) {
		LOGGER.debug("Google Apps: Delete Google Workspaces Group");
		return googleAppsDirectoryHandler.deleteGoogleGroup(request);
	}

	@Override
	public SyncGroupToAppResponse updateGroupMembers(SyncGroupToAppData request) {
		LOGGER.debug("Google Apps: Delete Google Workspaces Group");
		// Membership changes are forwarded as the full request; the response is the handler's own.
		return googleAppsDirectoryHandler.updateGoogleGroupMembers(request);
	}

	/**
	 * Held for injection and retrieval through the paired accessors below.
	 */
	private UserGroupHandler userGroupHandler;

	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	private UserGroupProvisioningHandler userGroupProvisioningHandler;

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

	public UserGroupProvisioningHandler getUserGroupProvisioningHandler() {
		return userGroupProvisioningHandler;
	}

	public void setUserGroupProvisioningHandler(UserGroupProvisioningHandler userGroupProvisioningHandler) {
		this.userGroupProvisioningHandler = userGroupProvisioningHandler;
	}

}
