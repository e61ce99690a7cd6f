/*
 * Runs as one step of a risk-based session flow. It moves the attributes collected for the current
 * session uuid into the user's registered profile, then deletes them. IDP-initiated requests under
 * a PRECONFIGURED or SELF configuration return at once. Otherwise registration runs only when the
 * configuration handler allows it and stored attributes exist. PRECONFIGURED and SELF types go
 * through the device registration orchestrator. Other types, and SELF from a mobile device with
 * device-id checking, take the regular profile path, which first enforces a device-count limit.
 * Audit flags are set on the context along the way, and each normal return sets the status to
 * SUCCESS.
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
 * The shared handlers and LOGGER come from RbaSessionStateTasks. All state lives in the
 * RbaSessionContext passed to perform.
 */
public class FPRegisterAttributesTask extends RbaSessionStateTasks {

    /**
     * Registers the collected session attributes to the user's profile.
     *
     * @param fpSessionContext
     * @throws SystemException
     * @throws BusinessException
     */
    @Override
    public void perform(RbaSessionContext fpSessionContext) throws SystemException, BusinessException {
        LOGGER.debug("FPRegisterAttributesTask");

        // BooleanUtils.isTrue treats a null flag as false, so a request of unknown origin is
        // handled as not IDP-initiated.
        if (BooleanUtils.isTrue(fpSessionContext.getIsIdpInitiatedRequest())) {
            // IDP-initiated requests carry no fingerprint data, so PRECONFIGURED and SELF
            // registrations are skipped here.
            CustomerRbaConfiguration idpRbaConfig = getConfigurationHandler().getRbaConfiguration(
                    fpSessionContext.getIdpPolicy().getCustomerRbaConfigurationId(), fpSessionContext.getCustomerId());
            // If no configuration is found, this early exit is skipped and the request continues
            // through the normal checks below.
            if (idpRbaConfig != null && (DeviceRegistrationType.PRECONFIGURED.name()
                    .equals(idpRbaConfig.getRegistrationType()) || DeviceRegistrationType.SELF.name()
                    .equals(idpRbaConfig.getRegistrationType()))) {
                LOGGER.debug(
                        "IDP-initiated PRECONFIGURED/SELF: skipping profile registration for {} — fingerprint data absent",
                        idpRbaConfig.getRegistrationType());
                fpSessionContext.setRbaStatusCode(RbaStatusCode.SUCCESS);
                return;
            }
        }

        // This decides whether any registration happens at all. When it is false, only the audit
        // flag and the final SUCCESS status below are applied.
        boolean isRegisterAttributes = getConfigurationHandler().checkRegisterSessionAttributes(fpSessionContext);
        LOGGER.debug("check Register Session Attributes: " + isRegisterAttributes);

        // The audit records that the user was asked to register whenever the policy enables device
        // RBA, whether or not anything is actually registered afterwards.
        if(fpSessionContext.getIdpPolicy().getEnableRbaDevice()){
            fpSessionContext.getFpAudit().setIsUserAskedToRegister(Boolean.TRUE);
        }

        if (isRegisterAttributes) {
            List<RbaSessionAttributes> rbaSessionAttribs = getRbaSessionAttributesHandler().getSessionAttributesForSessionUuid(fpSessionContext.getSessionUuid());
            // check for existing sessionAttributes
            if (rbaSessionAttribs != null && rbaSessionAttribs.size() > 0) {
                LOGGER.debug("FPRegisterAttributesTask - a user session profile exists - register and delete");
                /**
                 * This call is to register the RBA information collected from the client.
                 */
                CustomerRbaConfiguration customerRbaConfiguration = getConfigurationHandler()
                        .getRbaConfiguration(fpSessionContext.getIdpPolicy().getCustomerRbaConfigurationId(), fpSessionContext.getCustomerId());
                // A null or blank type skips the orchestrator and falls to the regular profile
                // path.
                String registrationType = customerRbaConfiguration.getRegistrationType();

                // For example, type "SELF" with a mobile request and checkDeviceId true sets
                // registrationType to null, so the else branch below registers the attributes as a
                // regular profile.
                if(StringUtils.isNotBlank(registrationType) && DeviceRegistrationType.SELF.name().equals(registrationType)
                    && BooleanUtils.isTrue(fpSessionContext.isRequestFromMobileDevice()) && BooleanUtils.isTrue(fpSessionContext.getIdpPolicy().getCheckDeviceId()))
                {
                    // SELF registration from a mobile device with device-id check uses the regular profile registration
                    registrationType = null;
                }
                // PRECONFIGURED and SELF registrations go through the device registration orchestrator
                if (registrationType != null && (registrationType.equals(DeviceRegistrationType.PRECONFIGURED.name()) || registrationType.equals(DeviceRegistrationType.SELF.name()))) {
                    // The result is only logged. A false result changes neither the audit flag,
                    // the attribute deletion nor the SUCCESS status that follows.
                    boolean isDeviceRegisteredSuccessfully = getDeviceRegistrationOrchestrator().registerDeviceAttributes(fpSessionContext);
                    if (isDeviceRegisteredSuccessfully) {
                        LOGGER.debug("Attributes registered successfully");
                    }
                } else {
                    // else create the normal process
                    EndUser endUser = getRbaRegisteredUserProfileHandler().getEndUserHandler().
                            getEndUserByUsernameOrEmailOrPhone(fpSessionContext.getCustomerId(), fpSessionContext.getExternalEndUserId(), true);

                    // When the user is over the device limit, a notification mail is sent and the
                    // session attributes are not saved to a profile.
                    if (getRbaRegisteredUserProfileHandler().isRegisteredDevicesCountExceedsLimit(rbaSessionAttribs, endUser, fpSessionContext.getIdpPolicy().getCustomerRbaConfigurationId())) {

                        LOGGER.debug("Registered Devices Count Exceeds Limit");
                        getRbaRegisteredUserProfileHandler().getSmtpHandler().sendRegisteredDeviceExceedsMail(fpSessionContext.getCustomerId(), endUser);

                    } else {
                        // The MAC address is reconciled before saving, because the save persists
                        // the very list this call mutates.
                        updateMacForRegistration(fpSessionContext,rbaSessionAttribs);
                        getRbaRegisteredUserProfileHandler().saveRbaSessionToRegisteredProfile(rbaSessionAttribs, fpSessionContext.getEndUserKey(), fpSessionContext.getFraudPreventionToken().getRegisteredProfileName());

                    }
                }

                // This is set on both the orchestrator path and the regular path, including the
                // over-limit case, and is followed by deletion of the session's stored attributes.
                fpSessionContext.getFpAudit().setIsProfileRegistered(Boolean.TRUE);
                getRbaSessionAttributesHandler().deleteEndUserAttributesForSessionUuid(fpSessionContext.getSessionUuid());
                LOGGER.debug("FPRegisterAttributesTask Completed RegisterUserAttributes");
            } else {
                LOGGER.debug("FPRegisterAttributesTask - No rbaSessionAttributes exists ");
            }
        }
        // The status is set once stored attributes have been handled, or when registration was not
        // required or no attributes were stored.
        fpSessionContext.setRbaStatusCode(RbaStatusCode.SUCCESS);

    }

    /**
     * Updates the stored list in place. If both the current session and the stored attributes
     * carry a non-blank "device.macAddress", the stored entry is swapped for the current one. Only
     * the first matching entry on each side is considered.
     */
    private void updateMacForRegistration(RbaSessionContext fpSessionContext, List<RbaSessionAttributes> rbaSessionAttribs) {


        // A missing attribute falls back to a new RbaSessionAttributes instead of null, so
        // getAttrValue can be called below without a null check.
        RbaSessionAttributes newMacAttribute = fpSessionContext.getSessionAttrsList().stream().filter(e -> StringUtils.equals(e.getAttrName(), "device.macAddress")).findFirst().orElse(new RbaSessionAttributes());

        RbaSessionAttributes oldMacAttribute = rbaSessionAttribs.stream().filter(e -> StringUtils.equals(e.getAttrName(), "device.macAddress")).findFirst().orElse(new RbaSessionAttributes());

        // For example, a current MAC and a stored MAC that are both present cause a swap. A blank
        // value on either side leaves the list unchanged.
        if (StringUtils.isNotBlank(newMacAttribute.getAttrValue()) && StringUtils.isNotBlank(oldMacAttribute.getAttrValue())) {

            // The entry removed is the one found in this same list above, and the current one is
            // appended at the end, so the list still holds a single MAC entry.
            rbaSessionAttribs.remove(oldMacAttribute);
            rbaSessionAttribs.add(newMacAttribute);
        }

    }

}
