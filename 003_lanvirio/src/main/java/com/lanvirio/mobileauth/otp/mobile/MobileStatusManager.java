/*
 * Drives a remote unlock and reports the wipe and unlock flags for a user's registered mobile
 * device. sendUnlockPushToAndroid records an in-progress unlock entry in the shared
 * MobileAuthenticationRegistry, pushes an UNLOCK message and then polls that entry. The device's
 * reply arrives on a separate request through updateMobileUnlockStatus, which settles the entry to
 * SUCCESS or FAILED; updateMobileWipeStatus does the same for wipe entries. The two check methods
 * read the persisted action flags. Every public method uses userHandler, so the setters must be
 * called first.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.MobileAuthenticationDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.MobileAuthenticationStatus;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BasicRestServiceRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class MobileStatusManager {

	private static final Logger LOGGER = LogManager.getLogger(MobileStatusManager.class.getName());
	
	private EndUserHandler userHandler;
	private EndUserActionStatusDao endUserActionStatusDao;
	private MobileAuthenticationDao mobileAuthenticationDao;
	private MobileAuthenticationHandler mobileAuthenticationHandler;
	private List<MobileAuthentication> mobileAuthenticationList;
	private IdpUserLogin idpUserLogin;

	/*
	Send unlock push notification to the user's device and wait for the device to report back
	@params: customerId, userId
	@return: true if device was successfully unlocked and false if the device reported a failure
	* */
	public Boolean sendUnlockPushToAndroid(Long customerId, Long endUserId) {
		LOGGER.debug("MobileStatusManager sendUnlockPushToAndroid customer: {}, userID: {}", customerId, endUserId);
		
		try {

			// The registry key is built from the ids passed in, while updateMobileUnlockStatus
			// rebuilds it from the user it looks up. Both must resolve to the same customer and
			// user ids for the reply to reach this entry.
			EndUserKey endUserKey = new EndUserKey(customerId.longValue(), endUserId.longValue());
			EndUser endUser = this.userHandler.getEndUserDetailsByEndUserKey(endUserKey);
			// If persisting the unlock flag fails, the failure is only recorded as the audit
			// reason and the push is still sent.
			try {
				this.endUserActionStatusDao.setUnlockEnabledOnActionStatus(customerId, endUser.getPrimaryEmail(), Boolean.TRUE);
			} catch (SystemException s) {
				AuditManager.getStore().setReason(s.getMessageDetails());			
			}
			LOGGER.debug("Mobile unlock status updated to " + Boolean.TRUE);
			
			MobileAuthenticationStatus status = new MobileAuthenticationStatus();
			status.setCustomerId(customerId);
			status.setUserKey(endUser.getPrimaryEmail());
			status.setRequestType(RequestType.MOBILE_UNLOCK);
			status.setStatusCode(RegistrationStatus.UNLOCK_IN_PROGRESS);
			// This is registered before the push so that a fast device reply finds an
			// UNLOCK_IN_PROGRESS entry. updateMobileUnlockStatus ignores replies when there is no
			// entry or the entry is in another state, and the loop below would then time out.
			MobileAuthenticationRegistry.addRequest(endUserKey, status);		

			MobileAuthentication mobile = mobileAuthenticationDao.getMobileAuthentication(endUser.getCustomerId(),
					endUser.getUserId());

			// Filled with the customer id, a user holding only the primary email, and the UNLOCK
			// action. The other arguments are null or empty strings.
			MobilePushRequest request = new MobilePushRequest(endUser.getCustomerId().toString(),
					new RequestUser(endUser.getPrimaryEmail(), null, null), null, null, "UNLOCK", "", "", null, null);

			// The DISABLE_IP_HEADERS option is read as text and converted with Boolean.valueOf for
			// getIpAddress. A missing option gives null, which becomes false.
			HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
			String isIPHeaderOptionEnabled = customerOptions
					.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());

			this.mobileAuthenticationDao.usingNewIosMobileApp(mobile.getRegistrationId());
			PushNotificationUtil.sendPush(request, mobile.getDeviceType(),
					mobile.getRegistrationId(), Boolean.FALSE,
					Utility.getIpAddress(ServletActionContext.getRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));
			
			// Polls once a second while count runs from 60 down to 0, which means up to 61 reads
			// and about 61 seconds before the timeout path. Any status other than in-progress ends
			// the loop at once.
			int count = 60;
			while (count >= 0) {
				status = MobileAuthenticationRegistry.getRequestStatus(endUserKey);
				if (status.getStatusCode() == RegistrationStatus.UNLOCK_IN_PROGRESS) {
					Thread.sleep(1000L);
					count--;
				} else if (status.getStatusCode() == RegistrationStatus.SUCCESS) {
					LOGGER.debug("Mobile unlocked successfully for " + status.getUserKey());
					MobileAuthenticationRegistry.removeRequest(endUserKey);
					return Boolean.TRUE;
				} else {
					LOGGER.debug("Mobile unlock FAILED for " + status.getUserKey());
					MobileAuthenticationRegistry.removeRequest(endUserKey);
					AuditManager.getStore().setReason(Messages.getMessage("error.mobile.unlock.timed.out"));
					return Boolean.FALSE;					
				}
			}
			
			LOGGER.debug("Unlock request timed out for " + endUser.getPrimaryEmail());
			AuditManager.getStore().setReason(Messages.getMessage("error.mobile.unlock.timed.out"));
			MobileAuthenticationRegistry.removeRequest(endUserKey);
			// The catch below also catches this exception. A timeout therefore reaches the caller
			// as a SystemException with SEND_PUSH_ERROR, and the audit reason set just above is
			// replaced.
			throw new BusinessException(Messages.getMessage("error.mobile.unlock.timed.out"), BusinessErrorCode.REQUEST_TIMED_OUT);
		
		} catch (Throwable e) {
			// Any exception thrown in the block ends here and is rethrown as one SystemException,
			// including the timeout and an interrupted sleep.
			LOGGER.debug("Error while sending the push notification. ", e);
			AuditManager.getStore().setReason(Messages.getMessage("error.push.notification.send"));
			throw new SystemException(Messages.getMessage("error.push.notification.send"), SystemErrorCode.SEND_PUSH_ERROR);
		} 		
	}
	
	/*
	Check wipe action status for enduser
	@params: customerId (Long), userKey (emailId);
	* */
	public MobileRegistrationResponse checkWipeStatus(BasicRestServiceRequest request) {
		// Looks up the user by username, email or phone and reads the persisted wipe flag. It
		// returns that flag as the message text "true" or "false" with status SUCCESS, echoing the
		// request's customer key and user key.
		String message = "false";
		EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerKeyAsLong(), request.getUserKey(), true);
		
		Boolean res = this.endUserActionStatusDao.getWipeEnabledOnActionStatus(endUser.getCustomerId(), endUser.getPrimaryEmail());
		LOGGER.debug("Wipe enabled for user {}: {}", endUser.getPrimaryEmail(), res);
		
		// res is unboxed here, so the DAO must return a non-null Boolean.
		if (res)
			message = "true";
		else
			message = "false";
		MobileRegistrationResponse response =new MobileRegistrationResponse(request.getCustomerKey(), request.getUserKey(), null,
				message, null, RegistrationStatus.SUCCESS);
		return response;
	}
	
	/*
	Check unlock action status for enduser
	@params: userKey (emailId);
	* */
	public MobileRegistrationResponse checkUnlockStatus(BasicRestServiceRequest request) {
		String message = "false";
		EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerKeyAsLong(), request.getUserKey(), true);
		
		Boolean res = this.endUserActionStatusDao.getUnlockEnabledOnActionStatus(endUser.getCustomerId(), endUser.getPrimaryEmail());
		LOGGER.debug("Unlock enabled for user {}: {}", endUser.getPrimaryEmail(), res);
		
		if (res)
			message = "true";
		else
			message = "false";
		// Unlike checkWipeStatus, the response carries the literal "0" as customer key instead of
		// the request's key. The flag becomes the message text in the same way.
		MobileRegistrationResponse response =new MobileRegistrationResponse("0", request.getUserKey(), null,
				message, null, RegistrationStatus.SUCCESS);
		return response;
	}
	
	/*
	Receives mobile wipe status from device and updates the global registry
	@params: customerId, userKey, statusCode
	* */
	public void updateMobileWipeStatus(BasicRestServiceRequest request) {
		LOGGER.debug("MobileAuthenticationHandler updateMobileWipeStatus");
		EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerKeyAsLong(), request.getUserKey(), true);
		EndUserKey endUserKey = new EndUserKey(endUser.getCustomerId().longValue(), endUser.getUserId().longValue());
		// Only an entry still at WIPE_IN_PROGRESS changes, so a missing entry or one already
		// settled is left alone and a duplicate or late reply has no effect. A statusCode of
		// "success" in any letter case becomes SUCCESS, and anything else, for example "ERROR",
		// becomes FAILED.
		MobileAuthenticationStatus status = MobileAuthenticationRegistry.getRequestStatus(endUserKey);
		LOGGER.debug("WIPE Status from registry: " + status);
		if (!ObjectUtils.equals(status, null)) {
			if (status.getStatusCode() == RegistrationStatus.WIPE_IN_PROGRESS) {
				if (request.getStatusCode().equalsIgnoreCase(StatusCode.SUCCESS.toString())) {
					status.setStatusCode(RegistrationStatus.SUCCESS);
					LOGGER.debug("WIPE Status updated to SUCCESS in registry: " + status);
				} else {
					status.setStatusCode(RegistrationStatus.FAILED);
					LOGGER.debug("WIPE Status updated to FAILED in registry: " + status);
				}
			}
		}
	}
		
	/*
	Receives unlock status from device and updates the global registry
	@params: customerId, userKey, statusCode
	* */
	public void updateMobileUnlockStatus(BasicRestServiceRequest request) {
		LOGGER.debug("MobileAuthenticationHandler updateMobileUnlockStatus");
		EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerKeyAsLong(), request.getUserKey(), true);
		EndUserKey endUserKey = new EndUserKey(endUser.getCustomerId().longValue(), endUser.getUserId().longValue());
		// Follows the same rules as updateMobileWipeStatus, applied to UNLOCK_IN_PROGRESS entries.
		// The new code is set on the status object returned by the registry and is not stored
		// again. sendUnlockPushToAndroid's loop acts once it reads a settled code.
		MobileAuthenticationStatus status = MobileAuthenticationRegistry.getRequestStatus(endUserKey);
		LOGGER.debug("UNLOCK Status from registry: " + status);
		if (!ObjectUtils.equals(status, null)) {
			if (status.getStatusCode() == RegistrationStatus.UNLOCK_IN_PROGRESS) {
				if (request.getStatusCode().equalsIgnoreCase(StatusCode.SUCCESS.toString())) {
					status.setStatusCode(RegistrationStatus.SUCCESS);
					LOGGER.debug("UNLOCK Status updated to SUCCESS in registry: " + status);
				} else {
					status.setStatusCode(RegistrationStatus.FAILED);
					LOGGER.debug("UNLOCK Status updated to FAILED in registry: " + status);
				}
			}
		}
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setEndUserActionStatusDao(EndUserActionStatusDao endUserActionStatusDao) {
		this.endUserActionStatusDao = endUserActionStatusDao;
	}

	public void setMobileAuthenticationDao(MobileAuthenticationDao mobileAuthenticationDao) {
		this.mobileAuthenticationDao = mobileAuthenticationDao;
	}

	public void setMobileAuthenticationHandler(MobileAuthenticationHandler mobileAuthenticationHandler) {
		this.mobileAuthenticationHandler = mobileAuthenticationHandler;
	}

}
