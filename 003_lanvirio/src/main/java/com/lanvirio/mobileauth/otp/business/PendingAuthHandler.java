/*
 * Finds which users of one mobile device have a pending push-notification login. Each user name is
 * paired by position with a customer id and, optionally, a GUID, and the end user is resolved
 * through EndUserHandler. getPendingAuthResponse then checks that the user's registered mobile
 * carries the request's registration id and looks up the OTP context in OtpTokenRegistry. Users
 * whose context prefers push delivery are collected into one PendingRequest. Dependencies are set
 * through Lombok-generated setters.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PendingAuthRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PendingAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PendingRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;

import java.util.Iterator;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Setter
public class PendingAuthHandler {
	private static final Logger LOGGER = LogManager.getLogger(PendingAuthHandler.class);
	
	
	private MobileAuthenticationHandler mobileAuthenticationHandler;
	@Getter
	private CustomerOptionsHandler customerOptionsHandler;
	private EndUserHandler userHandler;


	public PendingAuthResponse getPendingAuthResponse(PendingAuthRequest pendingAuthRequest) {

		LOGGER.debug("PendingAuthHandler: getPendingAuthResponse");

		List<String> userName = pendingAuthRequest.getUserName();
		LOGGER.debug("userName: " + userName);

		String mobileAuthRegistrationId = pendingAuthRequest.getMobileAuthenticationRegistrationId();
		LOGGER.debug("mobileAuthRegistrationId: " + mobileAuthRegistrationId);

		List<Long> customerIds = pendingAuthRequest.getCustomerIds();
		List<String> guids = pendingAuthRequest.getGuidList();
		LOGGER.debug("guids: {}" , guids);

		// Raw iterators walk the three lists in step. customerIds needs at least as many entries
		// as userName, or next() throws NoSuchElementException. A missing or shorter GUID list
		// only means the remaining users are looked up by name.
		Iterator iterator = userName.iterator();
		Iterator itr = customerIds.iterator();
		Iterator guidItr = guids != null ? guids.iterator() : null;

		PendingRequest pendingRequest = new PendingRequest();
		PendingAuthResponse response=new PendingAuthResponse();
		while (iterator.hasNext()) {
			String user = (String) iterator.next();
			Long customerId = (Long) itr.next();
			String guid = guidItr!=null && guidItr.hasNext() ? (String) guidItr.next() : null;
			EndUser endUser = null;
			// When a GUID is present it takes priority over lookup by user name, email or phone.
			if (guid != null) {
				endUser=userHandler.getEndUserByGuid(customerId,guid);
			} else {
				endUser=	userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, user, true);
			}
			MobileAuthentication mobileAuthentication = mobileAuthenticationHandler.getRegisteredMobile(customerId,endUser.getUserId());


			// Only users whose registered mobile matches the requesting registration id are considered
			if(mobileAuthentication != null) {
				if(mobileAuthentication.getRegistrationId().equals(mobileAuthRegistrationId)) {
					LOGGER.debug("EndUser: " + endUser.toString());
					// The key is built from customer id, primary email, primary phone and primary
					// email again. It has to equal the key under which the OTP context was
					// registered, otherwise the lookup returns null and the user is skipped.
					EndUserKey endUserKey = new EndUserKey(endUser.getCustomerId().longValue(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), endUser.getPrimaryEmail());
					LOGGER.debug("EndUserKey: " + endUserKey);

					GenerateOtpContext generateOtpContext = OtpTokenRegistry.getOtpTokenContext(endUserKey);
					if(generateOtpContext != null) {
						// Only contexts whose preferred delivery is push notifications count as
						// pending; every other delivery type is ignored.
						if (generateOtpContext.getPreferredDeliveryType() == AuthenticationType.PUSH_NOTIFICATIONS) {
							LOGGER.debug("Pending request found for user: " + user);
							pendingRequest.addCustomerId(endUser.getCustomerId());
							pendingRequest.addEndUserEmail(user);
							// Boolean.valueOf gives true only for the text "true" in any case, so
							// a missing option reads as false.
							pendingRequest.addIsBiometric(Boolean.valueOf(customerOptionsHandler.getCustomerOptionValue(endUser.getCustomerId(), "BIOMETRIC_ENABLED")));
							// The number-matching list grows only when shuffled numbers exist, so
							// it can hold fewer entries than the other parallel lists in the
							// request.
							if(generateOtpContext.getNumberMatchingToken() != null && generateOtpContext.getNumberMatchingToken().getShuffledNumbers()!= null) {
								pendingRequest.addNumberMatchingToken(generateOtpContext.getNumberMatchingToken().getShuffledNumbers());
							}
							LOGGER.debug("Pending Request: " + pendingRequest);
						}
					}

				}
			}

		}
		// Returns SUCCESS with the filled request when at least one user matched; otherwise
		// returns FAILED with a null pending request.
		if (pendingRequest.getCustomerId().size() != 0) {
			response.setStatusCode(StatusCode.SUCCESS);
			response.setPendingRequest(pendingRequest);
		} else {
			response.setStatusCode(StatusCode.FAILED);
			response.setPendingRequest(null);
		}
		return response;
	}

}
