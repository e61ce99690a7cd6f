/*
 * Looks up the end user named by a phone verification token and builds the list of recovery
 * options that user can choose. An EMAIL option is added when an alternate email is on file, then
 * a KBA option when security questions are configured. The customer id, end user and option list
 * are then stored in the context. It waits for the user's choice, and its authenticate method does
 * nothing.
 */
package com.lanvirio.mobileauth.otp.forgotphone.state;

import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneType;
import com.lanvirio.mobileauth.otp.forgotphone.data.VerifyPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EndUserOptionsTask extends ForgotPhoneStateTask {
	private static final Logger LOGGER = LogManager.getLogger(ForgotPhoneStateTask.class.getName());

	@Override
	public void initialize(ForgotPhoneContext forgotPhoneContext, ForgotPhoneToken forgotPhoneToken)
			throws SystemException, BusinessException {
		try {
			LOGGER.debug("Initializing EndUserOptionsTask");
			// Throws ClassCastException unless the token is a VerifyPhoneToken.
			VerifyPhoneToken phoneToken = ((VerifyPhoneToken) forgotPhoneToken);
			Long customerId = phoneToken.getCustomerId();

			
			// Finds the user by the token's subject inside the given customer; the user found here
			// is what AlternateEmailTask later reads from the context.
			EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(customerId,
					phoneToken.getSubject(), true);
			// The list may end up empty; the status is still SUCCESS, so callers must check the
			// list size themselves.
			List<ForgotphoneDetails> optionsList = new ArrayList<>();

			// EMAIL is checked first, so when both options apply it comes before KBA in the list.
			if (StringUtils.isNotBlank(endUser.getAlternateEmail())) {
				ForgotphoneDetails fpDetails = new ForgotphoneDetails();
				fpDetails.setForgotphoneType(ForgotPhoneType.EMAIL.getForgotPhoneType());
				fpDetails.setDescription(ForgotPhoneType.EMAIL.getDescription());
				optionsList.add(fpDetails);

			}
			if (getKbaHandler().hasConfiguredKba(phoneToken.getSubject(), phoneToken.getCustomerId())) {
				ForgotphoneDetails fpDetails = new ForgotphoneDetails();
				fpDetails.setForgotphoneType(ForgotPhoneType.KBA.getForgotPhoneType());
				fpDetails.setDescription(ForgotPhoneType.KBA.getDescription());
				optionsList.add(fpDetails);

			}
			forgotPhoneContext.setCustomerId(customerId);
			forgotPhoneContext.setEndUser(endUser);
			forgotPhoneContext.setEndUserOptionsList(optionsList);
			// Set only after all context fields are filled, so a thrown exception leaves the error
			// status below, never SUCCESS.
			forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);

		} catch (BusinessException | SystemException e) {
			// Records the error code in the context, then throws again.
			forgotPhoneContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, e.getErrorCode()));
			throw e;
		}

	}

	@Override
	public void waitForUserInput(ForgotPhoneContext forgotPhoneContext, ForgotPhoneToken forgotPhoneToken)
			throws SystemException, BusinessException {
		forgotPhoneContext.setWaitForUserInput(true);
	}

	@Override
	public void authenticate(ForgotPhoneContext forgotPhoneContext, ForgotPhoneToken forgotPhoneToken)
			throws SystemException, BusinessException {

	}

}
