/*
 * Saves the session's stored attributes as a registered profile, using the name from the
 * register-profile request, and then deletes the session copies. registerProfile uses the
 * context's obligation state to decide whether to register: always for OTP and
 * OTP_THEN_REGISTER_DEVICE_SILENTLY, on user consent for OTP_THEN_REGISTER_DEVICE_WITH_CONSENT,
 * and not at all otherwise. Checked failures become RbaObligationException with
 * REGISTER_DEVICE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.dto.RbaObligationType;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.dto.RbaRegisterProfileRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;

import java.util.List;

/**
 * During the DeviceRegistration task - the User/EndUser should be provided the ability to register an EndUser profile after a successful
 * authentication to make this a trusted device/browser.
 */
public class RbaRegisterDeviceTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("RbaRegisterDeviceTask Enter");
            boolean isRegisterProfile = registerProfile(sessionContext);
            if (isRegisterProfile) {
                // For the OTP and silent obligations the register request is never checked, so it
                // must be present or this line throws NullPointerException.
                String profileName = sessionContext.getSessionRequestData().getRegisterProfileRequest().getProfileName();
                List<RbaSessionAttributes> rbaSessionAttribs =
                        getRbaSessionAttributesHandler()
                                .getSessionAttributesForSessionUuid(sessionContext.getSessionUuid());
                // A null or empty list only logs; nothing is saved or deleted and no exception is
                // raised.
                if (rbaSessionAttribs != null && rbaSessionAttribs.size() > 0) {
                    LOGGER.debug("RbaRegisterDeviceTask - a user session profile exists - register and delete");
                    // Here the attributes are saved as stored, with no device-count limit and no
                    // MAC swap.
                    getRbaRegisteredUserProfileHandler()
                            .saveRbaSessionToRegisteredProfile(rbaSessionAttribs,
                                    sessionContext.getEndUserKey(),
                                    profileName);

                    // The delete follows the save, so a failed save leaves the session rows in
                    // place.
                    getRbaSessionAttributesHandler()
                            .deleteEndUserAttributesForSessionUuid(sessionContext.getSessionUuid());
                    LOGGER.debug("RbaRegisterDeviceTask - a user session profile is now registered");
                } else {
                    LOGGER.debug("RbaRegisterDeviceTask - no current user session profile exists for end user ");
                }
            }
        } catch (SystemException | BusinessException e) {
            throw new RbaObligationException(e, RbaObligationErrorCode.REGISTER_DEVICE_ERROR);
        }
    }

    /**
     * Comparisons use ==, so a null obligation state returns false without throwing.
     */
    private boolean registerProfile(RbaSessionContext sessionContext) {
        RbaObligationType obligationType = sessionContext.getObligationState();

        if (obligationType == RbaObligationType.OTP_THEN_REGISTER_DEVICE_SILENTLY
                || obligationType == RbaObligationType.OTP) {
            return true;
        } else if (obligationType == RbaObligationType.OTP_THEN_REGISTER_DEVICE_WITH_CONSENT) {
            RbaRegisterProfileRequest registerRequest = sessionContext.getSessionRequestData().getRegisterProfileRequest();
            // Consent requires a request whose flag is true. Example: a null request, or
            // isRegisterProfile false, returns false and nothing is registered.
            return registerRequest != null && registerRequest.isRegisterProfile();
        }
        return false;
    }

}
