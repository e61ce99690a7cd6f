/*
 * Fulfils an OTP-generation obligation for a risk-based session. The request's session token is
 * resolved through RbaSessionContextRegistry, and that context supplies the customer id, external
 * end-user id and end user id for a GenerateOtpRequest.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.fp.session.dto.RbaObligationGenerateOtpRequest;
import com.lanvirio.mobileauth.otp.fp.session.dto.RbaObligationGenerateOtpResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;

/**
 * The Class RbaObligationsHandler. This is used to fulfill the obligations.
 */
public class RbaObligationsHandler {

	private OtpHandler otpHandler;

	public RbaObligationGenerateOtpResponse generateOtp(RbaObligationGenerateOtpRequest otpRequest) {
		RbaSessionToken sessionToken = otpRequest.getSessionToken();
		RbaSessionContext sessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);
		// The token must map to a registered context with a customer id and end user; otherwise
		// this line throws NullPointerException.
		GenerateOtpRequest genOtpReq = new GenerateOtpRequest(sessionContext.getCustomerId().toString(),
				new RequestUser(sessionContext.getExternalEndUserId(), null, null, sessionContext.getEndUser().getUserId()));
		return null;
	}

	public void setOtpHandler(OtpHandler otpHandler) {
		this.otpHandler = otpHandler;
	}
	
	

}
