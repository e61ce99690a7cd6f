/*
 * Moves the attributes stored for the current session into a registered device profile for the end
 * user, then deletes those stored session rows. perform asks the configuration handler whether
 * registration applies, marks the audit record, and then picks a path from the customer's
 * registration type. PRECONFIGURED or SELF go through the device registration orchestrator. Any
 * other value goes through the registered-profile handler, which applies a device-count limit;
 * before that save, updateMacForRegistration swaps in the session's current MAC address attribute.
 * Every path that returns normally sets the status code to SUCCESS.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * When a policy is applied and a challenge is performed - the responsibility of the Register Attributes State Task is
 * to register the session attributes of the device as a registered profile of the user
 */
public class FPRegisterAttributesTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        LOGGER.debug("FPRegisterAttributesTask");

        // This result only gates the registration block below; the audit flag and the final
        // SUCCESS status do not depend on it.
        boolean isRegisterAttributes = getConfigurationHandler().checkRegisterSessionAttributes(sessionContext);

        LOGGER.debug("check Register Session Attributes: " + isRegisterAttributes);

        // The audit records that the user was asked to register whenever the policy enables RBA
        // devices, even if no registration follows.
        if (sessionContext.getIdpPolicy().getEnableRbaDevice()) {
            sessionContext.getFpAudit().setIsUserAskedToRegister(Boolean.TRUE);
        }

        if(isRegisterAttributes){
            // The attributes are re-read from storage by session UUID, so the persisted rows are
            // what gets saved and later deleted.
            List<RbaSessionAttributes> rbaSessionAttribs =
                    getRbaSessionAttributesHandler()
                            .getSessionAttributesForSessionUuid(sessionContext.getSessionUuid());
            // With a null or empty list nothing is registered and the profile-registered audit
            // flag stays unset, yet the status still ends as SUCCESS.
            if (rbaSessionAttribs != null && rbaSessionAttribs.size() > 0) {
                LOGGER.debug("FPRegisterAttributesTask - a user session profile exists - register and delete");

                CustomerRbaConfiguration customerRbaConfiguration = getConfigurationHandler().getRbaConfiguration(sessionContext.getIdpPolicy().getCustomerRbaConfigurationId(), sessionContext.getCustomerId());

                String registrationType = customerRbaConfiguration.getRegistrationType();

                // SELF is cleared when the request comes from a mobile device and the policy
                // checks the device ID; BooleanUtils.isTrue treats null as false. Example: "SELF",
                // mobile true, checkDeviceId true gives null, so the flow takes the
                // profile-handler branch.
                if(StringUtils.isNotBlank(registrationType) && DeviceRegistrationType.SELF.name().equals(registrationType) &&
                        BooleanUtils.isTrue(sessionContext.isRequestFromMobileDevice()) && BooleanUtils.isTrue(sessionContext.getIdpPolicy().getCheckDeviceId())) {
                    registrationType = null;
                }

                // Only the exact names PRECONFIGURED or SELF reach the orchestrator. A false
                // return from the orchestrator only skips the log line; the audit flag and the
                // delete still follow.
                if ((registrationType != null) && (registrationType.equals(DeviceRegistrationType.PRECONFIGURED.name()) || registrationType.equals(DeviceRegistrationType.SELF.name()))){

                    if(getDeviceRegistrationOrchestrator().registerDeviceAttributes(sessionContext)){
                        LOGGER.debug("Attributes registered successfully");
                    }
                }else {
                    EndUser endUser = getRbaRegisteredUserProfileHandler().getEndUserHandler()
                            .getEndUserByUsernameOrEmailOrPhone(sessionContext.getCustomerId(),
                                    sessionContext.getExternalEndUserId(), true);

                    // When the limit is exceeded a mail is sent and nothing is saved, but the
                    // steps after this if/else still run.
                    if (getRbaRegisteredUserProfileHandler().isRegisteredDevicesCountExceedsLimit(rbaSessionAttribs,endUser,sessionContext.getIdpPolicy().getCustomerRbaConfigurationId())){
                        LOGGER.debug("Registered Devices Count Exceeds Limit");
                        getRbaRegisteredUserProfileHandler().getSmtpHandler().sendRegisteredDeviceExceedsMail(sessionContext.getCustomerId(), endUser);
                    }else {
                        // The swap must happen before saving, so that the saved list carries the
                        // MAC value from the current request.
                        updateMacForRegistration(sessionContext, rbaSessionAttribs);
                        getRbaRegisteredUserProfileHandler()
                                .saveRbaSessionToRegisteredProfile(rbaSessionAttribs,
                                        sessionContext.getEndUserKey(),
                                        sessionContext.getFraudPreventionToken().getRegisteredProfileName());
                    }
                }
                // This flag is set on every branch of the registration-type choice, whatever the
                // orchestrator or the limit check returned.
                sessionContext.getFpAudit().setIsProfileRegistered(Boolean.TRUE);

                // The delete runs after the save, so the rows are read and persisted before they
                // are removed.
                getRbaSessionAttributesHandler()
                        .deleteEndUserAttributesForSessionUuid(sessionContext.getSessionUuid());


                LOGGER.debug("FPRegisterAttributesTask Completed RegisterUserAttributes");
            } else {
                LOGGER.debug("FPRegisterAttributesTask - No rbaSessionAttributes exists ");
            }
        }
        sessionContext.setRbaStatusCode(RbaStatusCode.SUCCESS);
    }

    /**
     * Takes the first "device.macAddress" entry from the context list and from the stored list; a
     * missing one becomes an empty RbaSessionAttributes with a blank value. The list is changed in
     * place only when both values are non-blank, so it must be mutable. Example: stored "A" and
     * session "B" give a list without the "A" entry and with the "B" entry appended.
     */
    private void updateMacForRegistration(RbaSessionContext sessionContext, List<RbaSessionAttributes> rbaSessionAttribs) {
        RbaSessionAttributes newMacAttribute = sessionContext.getSessionAttrsList().stream().filter(e -> StringUtils.equals(e.getAttrName(), "device.macAddress")).findFirst().orElse(new RbaSessionAttributes());
        RbaSessionAttributes oldMacAttribute = rbaSessionAttribs.stream().filter(e -> StringUtils.equals(e.getAttrName(), "device.macAddress")).findFirst().orElse(new RbaSessionAttributes());

        if (StringUtils.isNotBlank(newMacAttribute.getAttrValue()) && StringUtils.isNotBlank(oldMacAttribute.getAttrValue())){
            rbaSessionAttribs.remove(oldMacAttribute);
            rbaSessionAttribs.add(newMacAttribute);
        }
    }

}
