/*
 * Evaluates the risk of an RBA session and records the outcome. perform first saves an FP audit
 * record into the context and asks the calculate-risk handler for a decision. It then fills the
 * audit with the enabled attributes whose action matched that decision and with raw session
 * attribute values. The decision is mapped to an RBA status code and an audit action, an enriched
 * device profile is stored when the registration type and decision allow it, and the final
 * decision result is placed in the context. Checked failures become an RbaObligationException.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.FpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FPCalculateRiskTask extends RbaSessionStateTasks {

    @SuppressWarnings("null")
	@Override
    public void perform(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("FPCalculateRiskTask");
            // The audit must be saved and put in the context first, because the mismatch,
            // attribute and action steps below all write into sessionContext.getFpAudit().
            FpAudit fpAudit = getFpAuditHandler().saveFpAudit(sessionContext);
            sessionContext.setFpAudit(fpAudit);
            RbaDecisionResult decisionResult = this.getCalculateRiskHandler().calculateRisk(sessionContext);
            // Empty for PERMIT_WITH_OBLIGATION, otherwise a " | "-joined list of the enabled
            // attributes whose action equals the overall decision.
            String mismatch = evaluateMismatchedAttributes(decisionResult, sessionContext);
            sessionContext.getFpAudit().setMismatchedRiskAttribute(mismatch);
            saveRiskAttributes(sessionContext);
            // One policy decision supplies both the status code for the context and the
            // mismatched-action label for the audit.
            RbaPolicyDecisionResult rbaPolicyDecisionResult = RbaPolicyDecisionResult
                    .getrbaPolicyDecisionResult(decisionResult.getPolicyDecision());
            sessionContext.setRbaStatusCode(rbaPolicyDecisionResult.getRbaStatusCode());
            sessionContext.getFpAudit().setMismatchedAction(rbaPolicyDecisionResult.getMismatchedAction());

            // Storing also needs a registration on the context and a non-blank current profile
            // JSON; if either is missing the step is skipped without error.
            if (shouldStoreEnrichedProfile(decisionResult.getPolicyDecision(), sessionContext)) {
                UserDeviceRegistration userDeviceRegistration = sessionContext.getUserDeviceRegistration();
                String currentDeviceProfileJson = sessionContext.getCurrentDeviceProfileJson();
                if (userDeviceRegistration != null && StringUtils.isNotBlank(currentDeviceProfileJson)) {
                    this.getUserDeviceRegistrationService().storeEnrichedDeviceProfile(userDeviceRegistration, currentDeviceProfileJson, sessionContext);
                }
            }
            LOGGER.debug("FPCalculateRiskTask RbaStatusCode : " + sessionContext.getRbaStatusCode());
            // Copied after the enriched-profile step so the returned result carries the context's
            // status code as it stands at the end of the task.
            decisionResult.setRbaStatusCode(sessionContext.getRbaStatusCode());
            sessionContext.setDecisionResult(decisionResult);
        } catch (SystemException | BusinessException e) {
            // Both checked exception types are wrapped with EVALUATE_RISK_DECISION_ERROR, so
            // callers see a single obligation exception for any handler failure.
            throw new RbaObligationException(e, RbaObligationErrorCode.EVALUATE_RISK_DECISION_ERROR);
        }

    }

    /**
     * Returns the names of attributes whose own action string equals the overall decision label,
     * filtered by the policy flags that enable each attribute.
     */
    private String evaluateMismatchedAttributes(RbaDecisionResult decisionResult, RbaSessionContext sessionContext) {
        List<String> mismatch = new ArrayList<String>();
        // An obligation decision records no mismatch, so the per-attribute results are not read in
        // that case.
        if (decisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION) {
            return "";
        } else {
            // For every other decision the attribute decision result and all four per-attribute
            // decisions must be non-null, since each action is read unconditionally.
            String deviceDecision = decisionResult.getFpAttrDecisionResult().getDeviceDecision().getAction();
            String locationDecision = decisionResult.getFpAttrDecisionResult().getLocationDecision().getAction();
            String timeDecision = decisionResult.getFpAttrDecisionResult().getTimeDecision().getAction();
            String ipDecision = decisionResult.getFpAttrDecisionResult().getIpDecision().getAction();
            
            String decision = "";
            switch (decisionResult.getPolicyDecision()) {
                case DECISION_DENY:
                    decision = "Deny";
                    break;
                case DECISION_PERMIT:
                    decision = "Permit"; 
                    break;
                case DECISION_INDETERMINATE:
                    decision = "Indeterminate";
                    break;
                // Both indeterminate variants map to the same label, so an attribute action of
                // "Indeterminate" matches either one; any other decision leaves the label empty.
                case DECISION_INDETERMINATE_WITH_CHALLENGE: 
                    decision = "Indeterminate";
                    break;
                default:
                    break;
            }
            LOGGER.debug("decision result in evaluateMismatchedAttributes: " + decision+ "\n\n\n");
            // An attribute counts only when its action equals the label exactly, case-sensitively,
            // and its RBA check is enabled in the IdP policy.
            if (StringUtils.equals(deviceDecision, decision) && sessionContext.getIdpPolicy().getEnableRbaDevice()) {
                 mismatch.add("Device ");
            }
            if (StringUtils.equals(locationDecision, decision) && sessionContext.getIdpPolicy().getEnableRbaLocation()) {
                mismatch.add(" Location");
            }
            if (StringUtils.equals(timeDecision, decision) && sessionContext.getIdpPolicy().getEnableRbaTimeOfAccess() ){
                mismatch.add(" Time");
            }
            if (StringUtils.equals(ipDecision, decision) && sessionContext.getIdpPolicy().getEnableRbaIp()) {
                mismatch.add(" IP");
            }
            // Example: decision DENY with device and IP actions "Deny" and both enabled gives
            // "Device " and " IP", joined as "Device  |  IP"; no matches gives an empty string.
            String result = String.join(" | ", mismatch);
            return result;
        }
    }

    /**
     * Populates risk attribute values (browser, location, IP, etc.) from the
     * session attributes into the FP audit record fields.
     *
     * @param sessionContext the active session context
     */
    private void saveRiskAttributes(RbaSessionContext sessionContext) {
        // Each attribute name must be non-null since equals is called on it; names outside the
        // eight listed are ignored, and a repeated name overwrites the earlier value because later
        // entries win.
        List<RbaSessionAttributes> rbaSessionAttributes = sessionContext.getSessionAttrsList();
        for (RbaSessionAttributes attributes : rbaSessionAttributes) {
            if (attributes.getAttrName().equals("device.fingerprintFromCustomAttributes")) {
                sessionContext.getFpAudit().setDeviceFingerprint(attributes.getAttrValue());
            } else if (attributes.getAttrName().equals("browser.type")) {
                sessionContext.getFpAudit().setDeviceBrowser(attributes.getAttrValue());
            } else if (attributes.getAttrName().equals("device.type")) {
                sessionContext.getFpAudit().setDeviceType(attributes.getAttrValue());
            } else if (attributes.getAttrName().equals("location.city")) {
                sessionContext.getFpAudit().setLocationCity(attributes.getAttrValue());
            } else if (attributes.getAttrName().equals("location.countryName")) {
                sessionContext.getFpAudit().setLocationCountry(attributes.getAttrValue());
            } else if (attributes.getAttrName().equals("location.region")) {
                sessionContext.getFpAudit().setLocationState(attributes.getAttrValue());
            } else if (attributes.getAttrName().equals("time.currentTime")) {
                sessionContext.getFpAudit().setTimeOfAccess(attributes.getAttrValue());
            } else if (attributes.getAttrName().equals("location.ip")) {
                sessionContext.getFpAudit().setIpAddress(attributes.getAttrValue());
            }
        }
    }

    /**
     * Determines whether the current request's enriched device profile should be
     * persisted. Storing is applied only when the device registration type is
     * PRECONFIGURED or SELF and the policy decision is PERMIT.
     *
     * @param decision       the policy decision result
     * @param sessionContext the active session context
     * @return true if the enriched profile should be stored
     */
    private boolean shouldStoreEnrichedProfile(RbaPolicyDecision decision, RbaSessionContext sessionContext) {
    	
    	// The customer RBA configuration is looked up on every call, using the policy's
    	// configuration id and the session's customer id.
    	CustomerRbaConfiguration customerRbaConfiguration = 
        		this.getConfigurationHandler().getRbaConfiguration(sessionContext.getIdpPolicy().getCustomerRbaConfigurationId(),sessionContext.getCustomerId());
        String registrationType = customerRbaConfiguration.getRegistrationType();
        
        // Example: registration type "SELF" with DECISION_PERMIT gives true; the same type with
        // DECISION_DENY, or a null type, gives false.
        return registrationType != null && 
        		(registrationType.equals(DeviceRegistrationType.PRECONFIGURED.name()) || registrationType.equals(DeviceRegistrationType.SELF.name())) && decision == RbaPolicyDecision.DECISION_PERMIT;
    }
}
