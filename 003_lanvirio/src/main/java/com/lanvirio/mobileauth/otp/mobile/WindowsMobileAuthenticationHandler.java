/*
 * Polls the mobile validation state through MobileAuthenticationHandler and, when asked, attaches
 * the user's passwordless key to a successful result. Any exception, from the poll or from the key
 * lookup, is logged and turned into an ERROR response rather than thrown. Both handlers are set
 * through setters and must be in place before polling.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.enduserkey.EndUserKeyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BasicRestServiceRequest;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WindowsMobileAuthenticationHandler {
	
	private static final Logger LOGGER = LogManager.getLogger(WindowsMobileAuthenticationHandler.class.getName());
	
	private MobileAuthenticationHandler mobileAuthenticationHandler;
	
	private EndUserKeyHandler endUserKeyHandler;
	
	public MobileRegistrationResponse pollMobileValidation(BasicRestServiceRequest request, String email) {

		try {

			MobileRegistrationResponse response = mobileAuthenticationHandler.pollMobileValidation(request, email);
			// The key is fetched only when the caller asked for it, a response exists and its
			// status is SUCCESS.
			if (request.getIncludePasswordlessKey() && response != null
					&& response.getStatusCode() == RegistrationStatus.SUCCESS) {

				// The customer key must parse as a long; if it does not, the exception lands in
				// the catch below and an ERROR response is returned.
				String passwordlessKey = endUserKeyHandler
						.getPasswordlessSecretKeyByUsername(Long.parseLong(request.getCustomerKey()),
								request.getUserKey());
				response.setPasswordlessKey(passwordlessKey);

			}
			return response;

		} catch (Exception e) {

			LOGGER.error(new LogMessage("Exception occurred while mobile authentication registration: "), e);

			// The error response keeps the customer key, user key and exception message; the other
			// fields stay null.
			MobileRegistrationResponse response = new 
					MobileRegistrationResponse(request.getCustomerKey(), request.getUserKey(), null, e.getMessage(), null,
							RegistrationStatus.ERROR);

			return response;
		}

	}
	
	public void setEndUserKeyHandler(EndUserKeyHandler endUserKeyHandler) {
		this.endUserKeyHandler = endUserKeyHandler;
	}
	
	public void setMobileAuthenticationHandler(MobileAuthenticationHandler mobileAuthenticationHandler) {
		this.mobileAuthenticationHandler = mobileAuthenticationHandler;
	}

}
