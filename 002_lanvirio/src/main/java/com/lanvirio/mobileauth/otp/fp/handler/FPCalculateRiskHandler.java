/*
 * Turns per-attribute risk decisions (device, location, time of access, IP) into one policy
 * decision for a login session, and records that outcome for auditing. Both public entry points
 * get the attribute decisions from FPEvaluateRiskAttributesHandler and then combine only the
 * attributes the IdpPolicy enables. calculateRisk can combine them in an OR mode or an AND mode.
 * calculateRiskForAPICalls always uses AND and can return early for a user's first device
 * registration. The session context is shared state throughout: it supplies the policy and request
 * flags, and the API path writes mismatch details, captured attribute values and a status code
 * back into its FP audit record, while calculateRisk fills the AuditManager store with a JSON
 * summary and a denial reason.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.data.enums.PolicyEnum;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecisions;
import com.lanvirio.mobileauth.otp.fp.session.FPAttributesDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Keeps no per-request state; every decision is computed from the RbaSessionContext passed in.
 * evaluateRiskAttributesHandler must be set before either calculate method runs, while
 * objectMapper may stay null, which only skips the JSON audit entry.
 */
@Slf4j
public class FPCalculateRiskHandler {

    /**
     * Produces the device, location, time and IP decisions that both calculate methods combine; it
     * is called once per calculation.
     */
    private FPEvaluateRiskAttributesHandler evaluateRiskAttributesHandler;
    /**
     * Consulted only by calculateRiskForAPICalls, to learn whether the end user already has stored
     * profile attributes.
     */
    private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
    /**
     * Serializes the per-attribute summary for the audit store; when null,
     * serializeAndAuditPolicyDecisions skips that entry and the rest of the audit still runs.
     */
    private ObjectMapper objectMapper;

    /**
     * Fills the audit store with customer, actor, target application and session first, and only
     * then evaluates the attributes. It chooses OR or AND combination from useOrCondition and
     * wraps the decision, the attribute results and the policy in a new RbaDecisionResult. It then
     * audits the per-attribute outcome. Unlike calculateRiskForAPICalls, it writes nothing to the
     * session's FP audit record and sets no status code.
     */
    @Auditing(event = "adaptive.device.login", auditType = AuditType.DEVICEFINGERPRINT)
    public RbaDecisionResult calculateRisk(RbaSessionContext sessionContext) {
        AuditManager.getStore().setCustomerId(sessionContext.getCustomerId());
        // The email is passed twice, and the display name is first name, a space, then last name;
        // a null name part appears as the text null through formatted.
        AuditManager.getStore().setActor(sessionContext.getEndUser().getPrimaryEmail(), sessionContext.getEndUser().getPrimaryEmail(),"%s %s".formatted(sessionContext.getEndUser().getFname(), sessionContext.getEndUser().getLname()));
        AuditManager.getStore().setTarget(sessionContext.getIdpPolicy().getApplicationName(), PolicyEnum.APPLICATION_POLICY.getPolicy(), "%s".formatted(sessionContext.getIdpPolicy().getApplicationName()));
        AuditManager.getStore().setSessionId(sessionContext.getSessionUuid());
        log.debug("Calculate Risk IdpPolicy: " + sessionContext.getIdpPolicy());
        IdpPolicy idpPolicy = sessionContext.getIdpPolicy();

        // Evaluate risk for each policy attribute
        FPAttributesDecisionResult decisionResult = evaluateRiskAttributesHandler.evaluateRiskAttributes(sessionContext);

        RbaPolicyDecision finalResult;

        // Check if OR condition is enabled for checking policy restrictions
        if (BooleanUtils.isTrue(idpPolicy.getUseOrCondition())) {
            log.debug("Evaluating restrictions in OR mode for customerId: {}, endUser: {}",
                    sessionContext.getCustomerId(), sessionContext.getEndUser().getPrimaryEmail());

            // OR MODE: If any enabled attribute permits, return PERMIT
            finalResult = calculateOrModeDecision(decisionResult, idpPolicy, sessionContext);

        } else {
            // AND MODE: all enabled policies must pass
            log.debug("Evaluating restrictions in AND mode");

            // These flags accumulate over the enabled attributes in a fixed order: device,
            // location, time, IP. Once denyExp is set, the remaining attributes are skipped. Once
            // inDeterminateExp is set, later attributes can only add a deny.
            boolean denyExp = false;
            boolean inDeterminateExp = false;
            boolean allowExp = false;
            // Set only by the device decision and not folded into inDeterminateExp here, so after
            // a challenge-with-register device result, later attributes are still read in full.
            boolean challenge_with_register = false;

            // Device counts when the policy enables device risk, or for mobile requests when the
            // policy asks for a device id check. equals is called on the device decision, so it
            // must be non-null whenever this block runs.
            if (idpPolicy.getEnableRbaDevice() || (sessionContext.isRequestFromMobileDevice() && idpPolicy.getCheckDeviceId())) {
                log.debug("IdpPolicy Device Enabled");
                denyExp = denyExp || (decisionResult.getDeviceDecision() == RbaPolicyDecision.DECISION_DENY);
                inDeterminateExp = inDeterminateExp || decisionResult.getDeviceDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE);
                challenge_with_register = challenge_with_register || decisionResult.getDeviceDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE);
                allowExp = allowExp || decisionResult.getDeviceDecision().equals(RbaPolicyDecision.DECISION_PERMIT);
            }

            // Location and time are never evaluated for mobile requests, and they are skipped once
            // an earlier attribute denied.
            if (idpPolicy.getEnableRbaLocation() && !denyExp && !sessionContext.isRequestFromMobileDevice()) {
                log.debug("IdpPolicy Location Enabled");
                if (inDeterminateExp) { // In case of indeterminate, only a deny is still checked
                    denyExp = denyExp || decisionResult.getLocationDecision().equals(RbaPolicyDecision.DECISION_DENY);
                } else { // In case of other condition, prioritize follows: deny, indeterminate and permit
                    denyExp = denyExp || decisionResult.getLocationDecision().equals(RbaPolicyDecision.DECISION_DENY);
                    inDeterminateExp = inDeterminateExp || decisionResult.getLocationDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE);
                    allowExp = allowExp || decisionResult.getLocationDecision().equals(RbaPolicyDecision.DECISION_PERMIT);
                }
            }

            if (idpPolicy.getEnableRbaTimeOfAccess() && !denyExp && !sessionContext.isRequestFromMobileDevice()) {
                log.debug("IdpPolicy Time Enabled");
                if (inDeterminateExp) { // In case of indeterminate, only a deny is still checked
                    denyExp = denyExp || decisionResult.getTimeDecision().equals(RbaPolicyDecision.DECISION_DENY);
                } else { // In case of other condition, prioritize follows: deny, indeterminate and permit
                    denyExp = denyExp || decisionResult.getTimeDecision().equals(RbaPolicyDecision.DECISION_DENY);
                    inDeterminateExp = inDeterminateExp || decisionResult.getTimeDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE);
                    allowExp = allowExp || decisionResult.getTimeDecision().equals(RbaPolicyDecision.DECISION_PERMIT);
                }
            }

            // IP is evaluated for mobile and non-mobile requests alike; only an earlier deny skips
            // it.
            if (idpPolicy.getEnableRbaIp() && !denyExp) {
                log.debug("IdpPolicy IP Enabled");
                if (inDeterminateExp) { // In case of indeterminate, only a deny is still checked
                    denyExp = denyExp || decisionResult.getIpDecision().equals(RbaPolicyDecision.DECISION_DENY);
                } else { // In case of other condition, prioritize follows: deny, indeterminate and permit
                    denyExp = denyExp || decisionResult.getIpDecision().equals(RbaPolicyDecision.DECISION_DENY);
                    inDeterminateExp = inDeterminateExp || decisionResult.getIpDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE);
                    allowExp = allowExp || decisionResult.getIpDecision().equals(RbaPolicyDecision.DECISION_PERMIT);
                }
            }


            // Precedence is deny, then challenge with register, then indeterminate, then forced
            // 2FA, then permit. Example on a desktop request with device PERMIT, location
            // INDETERMINATE and time DENY: location sets inDeterminateExp, time is then checked
            // only for deny and sets denyExp, IP is skipped, and the result is DENY. With device
            // INDETERMINATE_WITH_CHALLENGE and every other enabled attribute PERMIT, the result is
            // INDETERMINATE_WITH_CHALLENGE.
            finalResult = RbaPolicyDecision.DECISION_NOT_APPLICABLE;
            if (denyExp) {
                finalResult = RbaPolicyDecision.DECISION_DENY;
            } else if (challenge_with_register) {
                finalResult = RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE;
            } else if (inDeterminateExp) {
                finalResult = RbaPolicyDecision.DECISION_INDETERMINATE;
            } else if (idpPolicy.getForce_2faOnLogin()) {  // if force2FA is enabled, move to indeterminate
                finalResult = RbaPolicyDecision.DECISION_INDETERMINATE;
            } else {
                finalResult = RbaPolicyDecision.DECISION_PERMIT;
            }
        }

        log.debug("CalculateRisk FinalResult : {} ", finalResult);

        RbaDecisionResult rbaDecisionResult = new RbaDecisionResult();
        rbaDecisionResult.setPolicyDecision(finalResult);
        rbaDecisionResult.setFpAttrDecisionResult(decisionResult);
        rbaDecisionResult.setIdpPolicy(idpPolicy);

        // Audit policy-level decisions
        auditPolicyDecisions(decisionResult, finalResult, idpPolicy, sessionContext);

        return rbaDecisionResult;
    }

    /**
     * Combines the enabled attributes in AND fashion only, ignoring useOrCondition and
     * force_2faOnLogin. It then records mismatch details, captured attribute values and a status
     * code on the session context. isRegisterProfileReq enables the first-profile shortcut below;
     * when it is false, every call goes through full evaluation.
     */
    public RbaDecisionResult calculateRiskForAPICalls(RbaSessionContext sessionContext, boolean isRegisterProfileReq) {
        log.debug("Calculate Risk For API calls IdpPolicy: " + sessionContext.getIdpPolicy());
        IdpPolicy idpPolicy = sessionContext.getIdpPolicy();
        // If the current user has no stored profile attributes yet, return PERMIT_WITH_OBLIGATION
        if (idpPolicy.getPolicyId() != null && BooleanUtils.isTrue(idpPolicy.getEnableRbaDevice()) && isRegisterProfileReq) {
            boolean isAttributesExists =rbaRegisteredUserProfileHandler.checkAttributesExist(sessionContext.getEndUserKey());
            log.debug("Checked attributes exists for current user : " + isAttributesExists);
            // A user with no stored profile gets PERMIT_WITH_OBLIGATION without any attribute
            // evaluation. updateFpAudit then sets WAIT_FOR_INPUT on the session context, while the
            // returned result itself is not given a status code on this path.
            if (!isAttributesExists) {
                final var rbaDecisionResult = new RbaDecisionResult();
                rbaDecisionResult.setPolicyDecision(RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION);
                rbaDecisionResult.setIdpPolicy(idpPolicy);
                evaluateMismatchedAttributes(rbaDecisionResult, sessionContext);
                saveRiskAttributes(sessionContext);
                updateFpAudit(rbaDecisionResult,sessionContext);
                return rbaDecisionResult;
            }
        }
        // Reached for every call except the first-profile shortcut; all attributes are evaluated
        // once, and the blocks below decide which results count.
        FPAttributesDecisionResult decisionResult = evaluateRiskAttributesHandler.evaluateRiskAttributes(sessionContext);

        boolean denyExp = false;
        boolean inDeterminateExp = false;
        boolean allowExp = false;

        // Same device condition as calculateRisk, but here INDETERMINATE_WITH_CHALLENGE counts as
        // plain indeterminate, so after such a device result later attributes can only add a deny.
        if (idpPolicy.getEnableRbaDevice() || (sessionContext.isRequestFromMobileDevice() && idpPolicy.getCheckDeviceId())) {
            log.debug("IdpPolicy Device Enabled");
            denyExp = denyExp || (decisionResult.getDeviceDecision() == RbaPolicyDecision.DECISION_DENY);
            inDeterminateExp = inDeterminateExp || decisionResult.getDeviceDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE) || decisionResult.getDeviceDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE);
            allowExp = allowExp || decisionResult.getDeviceDecision().equals(RbaPolicyDecision.DECISION_PERMIT);
        }

        // Location and time are ignored for mobile requests and once a deny is known; IP below is
        // checked for every request type.
        if (idpPolicy.getEnableRbaLocation() && !denyExp && !sessionContext.isRequestFromMobileDevice()) {
            log.debug("IdpPolicy Location Enabled");
            if (inDeterminateExp) { // In case of indeterminate, only a deny is still checked
                denyExp = denyExp || decisionResult.getLocationDecision().equals(RbaPolicyDecision.DECISION_DENY);
            } else { // In case of other condition, prioritize follows: deny, indeterminate and permit
                denyExp = denyExp || decisionResult.getLocationDecision().equals(RbaPolicyDecision.DECISION_DENY);
                inDeterminateExp = inDeterminateExp || decisionResult.getLocationDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE);
                allowExp = allowExp || decisionResult.getLocationDecision().equals(RbaPolicyDecision.DECISION_PERMIT);
            }
        }

        if (idpPolicy.getEnableRbaTimeOfAccess() && !denyExp && !sessionContext.isRequestFromMobileDevice()) {
            log.debug("IdpPolicy Time Enabled");
            if (inDeterminateExp) { // In case of indeterminate, only a deny is still checked
                denyExp = denyExp || decisionResult.getTimeDecision().equals(RbaPolicyDecision.DECISION_DENY);
            } else { // In case of other condition, prioritize follows: deny, indeterminate and permit
                denyExp = denyExp || decisionResult.getTimeDecision().equals(RbaPolicyDecision.DECISION_DENY);
                inDeterminateExp = inDeterminateExp || decisionResult.getTimeDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE);
                allowExp = allowExp || decisionResult.getTimeDecision().equals(RbaPolicyDecision.DECISION_PERMIT);
            }
        }

        if (idpPolicy.getEnableRbaIp() && !denyExp) {
            log.debug("IdpPolicy IP Enabled");
            if (inDeterminateExp) { // In case of indeterminate, only a deny is still checked
                denyExp = denyExp || decisionResult.getIpDecision().equals(RbaPolicyDecision.DECISION_DENY);
            } else { // In case of other condition, prioritize follows: deny, indeterminate and permit
                denyExp = denyExp || decisionResult.getIpDecision().equals(RbaPolicyDecision.DECISION_DENY);
                inDeterminateExp = inDeterminateExp || decisionResult.getIpDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE);
                allowExp = allowExp || decisionResult.getIpDecision().equals(RbaPolicyDecision.DECISION_PERMIT);
            }
        }


        // Precedence is deny, then indeterminate, then permit; with no enabled attribute at all,
        // the result is PERMIT. Example on a mobile request with device PERMIT and IP
        // INDETERMINATE: location and time are not read, IP sets inDeterminateExp, and the result
        // is INDETERMINATE.
        RbaPolicyDecision finalResult = RbaPolicyDecision.DECISION_NOT_APPLICABLE;
        if (denyExp) {
            finalResult = RbaPolicyDecision.DECISION_DENY;
        } else if (inDeterminateExp) {
            finalResult = RbaPolicyDecision.DECISION_INDETERMINATE;
        } else {
            finalResult = RbaPolicyDecision.DECISION_PERMIT;
        }
        log.debug("CalculateRisk FinalResult : {}", finalResult);

        RbaDecisionResult rbaDecisionResult = new RbaDecisionResult();
        rbaDecisionResult.setPolicyDecision(finalResult);
        // The attribute results must be set before evaluateMismatchedAttributes, which reads all
        // four of them from this object.
        rbaDecisionResult.setFpAttrDecisionResult(decisionResult);
        rbaDecisionResult.setIdpPolicy(idpPolicy);
        evaluateMismatchedAttributes(rbaDecisionResult, sessionContext);
        saveRiskAttributes(sessionContext);
        // updateFpAudit must run before the next lines, because it sets the status code they read
        // back from the session context.
        updateFpAudit(rbaDecisionResult,sessionContext);
        log.debug("FPCalculateRiskHandler RbaStatusCode : " + sessionContext.getRbaStatusCode());
        rbaDecisionResult.setRbaStatusCode(sessionContext.getRbaStatusCode());
        // The result is stored on the session context as well as returned.
        sessionContext.setDecisionResult(rbaDecisionResult);
        return rbaDecisionResult;
    }

    /**
     * OR MODE: Evaluates risk decisions with OR logic - if any enabled attribute is PERMIT,
     * return PERMIT (or INDETERMINATE when 2FA is forced). Otherwise INDETERMINATE takes
     * precedence over DENY.
     * 
     * @param decisionResult The decision result containing all attribute decisions
     * @param idpPolicy The IDP policy configuration
     * @param sessionContext The session context with request information
     * @return RbaPolicyDecision Final decision based on OR logic
     */
    private RbaPolicyDecision calculateOrModeDecision(FPAttributesDecisionResult decisionResult,
                                                      IdpPolicy idpPolicy,
                                                      RbaSessionContext sessionContext) {
        // Same device condition as the AND paths: device risk enabled, or a mobile request under a
        // policy that checks device ids.
        boolean isDevicePolicyEnabled = idpPolicy.getEnableRbaDevice() ||
                                (sessionContext.isRequestFromMobileDevice() && idpPolicy.getCheckDeviceId());
        
        // A device result of INDETERMINATE_WITH_CHALLENGE wins outright, before any other
        // attribute is read, even if another attribute permits or denies.
        if(isDevicePolicyEnabled && RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE.equals(decisionResult.getDeviceDecision())) {
            log.debug("OR mode: Device requires registration with challenge");
            return RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE;
        }

        boolean anyPermit = false;
        boolean anyIndeterminate = false;
        boolean anyDeny = false;

        // Check device decision
        if (isDevicePolicyEnabled) {
            log.debug("OR mode: IdpPolicy Device Enabled, decision: {}", decisionResult.getDeviceDecision());
            // Each check calls equals on the constant, so a null attribute decision simply sets
            // none of the three flags.
            anyPermit = anyPermit || RbaPolicyDecision.DECISION_PERMIT.equals(decisionResult.getDeviceDecision());
            anyIndeterminate = anyIndeterminate || RbaPolicyDecision.DECISION_INDETERMINATE.equals(decisionResult.getDeviceDecision());
            anyDeny = anyDeny ||RbaPolicyDecision.DECISION_DENY.equals(decisionResult.getDeviceDecision());
        }

        // Check location decision
        if (idpPolicy.getEnableRbaLocation() && !sessionContext.isRequestFromMobileDevice()) {
            log.debug("OR mode: IdpPolicy Location Enabled, decision: {}", decisionResult.getLocationDecision());
            anyPermit = anyPermit || RbaPolicyDecision.DECISION_PERMIT.equals(decisionResult.getLocationDecision());
            anyIndeterminate = anyIndeterminate || RbaPolicyDecision.DECISION_INDETERMINATE.equals(decisionResult.getLocationDecision());
            anyDeny = anyDeny || RbaPolicyDecision.DECISION_DENY.equals(decisionResult.getLocationDecision());
        }

        // Check time decision
        if (idpPolicy.getEnableRbaTimeOfAccess() && !sessionContext.isRequestFromMobileDevice()) {
            log.debug("OR mode: IdpPolicy Time Enabled, decision: {}", decisionResult.getTimeDecision());
            anyPermit = anyPermit || RbaPolicyDecision.DECISION_PERMIT.equals(decisionResult.getTimeDecision());
            anyIndeterminate = anyIndeterminate || RbaPolicyDecision.DECISION_INDETERMINATE.equals(decisionResult.getTimeDecision());
            anyDeny = anyDeny ||RbaPolicyDecision.DECISION_DENY.equals(decisionResult.getTimeDecision());
        }

        // Check IP decision
        if (idpPolicy.getEnableRbaIp()) {
            log.debug("OR mode: IdpPolicy IP Enabled, decision: {}", decisionResult.getIpDecision());
            anyPermit = anyPermit || RbaPolicyDecision.DECISION_PERMIT.equals(decisionResult.getIpDecision());
            anyIndeterminate = anyIndeterminate || RbaPolicyDecision.DECISION_INDETERMINATE.equals(decisionResult.getIpDecision());
            anyDeny = anyDeny || RbaPolicyDecision.DECISION_DENY.equals(decisionResult.getIpDecision());
        }

        log.debug("OR mode results - anyPermit: {}, anyIndeterminate: {}, anyDeny: {}",
                anyPermit, anyIndeterminate, anyDeny);

        // OR LOGIC: If any is PERMIT, return PERMIT (if no force2FA)
        if (anyPermit) {
            if (BooleanUtils.isTrue(idpPolicy.getForce_2faOnLogin())) {
                return RbaPolicyDecision.DECISION_INDETERMINATE;
            }
            return RbaPolicyDecision.DECISION_PERMIT;
        }

        // If none are PERMIT but any is INDETERMINATE, return INDETERMINATE
        if (anyIndeterminate) {
            return RbaPolicyDecision.DECISION_INDETERMINATE;
        }

        // If none are PERMIT or INDETERMINATE but any is DENY, return DENY
        if (anyDeny) {
            return RbaPolicyDecision.DECISION_DENY;
        }

        // Default fallback if force2FA is enabled
        if (BooleanUtils.isTrue(idpPolicy.getForce_2faOnLogin())) {
            return RbaPolicyDecision.DECISION_INDETERMINATE;
        }

        return RbaPolicyDecision.DECISION_PERMIT;
    }

    /**
     * Records on the session's FP audit which enabled attributes produced the same action text as
     * the overall decision, joined with a bar. The overall decision is first turned into a label,
     * with both indeterminate forms becoming Indeterminate. Each attribute's getAction() result is
     * then compared to that label case-sensitively.
     */
    private void evaluateMismatchedAttributes(RbaDecisionResult decisionResult,RbaSessionContext sessionContext) {
        List<String> mismatch = new ArrayList<>();

        // In this class PERMIT_WITH_OBLIGATION is produced only by the first-profile shortcut,
        // whose result carries no attribute results, so it must not reach the getAction calls
        // below.
        if(decisionResult.getPolicyDecision()== RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION){
            sessionContext.getFpAudit().setMismatchedRiskAttribute("No previous profiles");
        }
        else{

            // All four attribute decisions must be non-null here, since getAction is called on
            // each one even when its attribute is disabled.
            String deviceDecision = decisionResult.getFpAttrDecisionResult().getDeviceDecision().getAction();
            String locationDecision = decisionResult.getFpAttrDecisionResult().getLocationDecision().getAction();
            String timeDecision=decisionResult.getFpAttrDecisionResult().getTimeDecision().getAction();
            String ipDecision=decisionResult.getFpAttrDecisionResult().getIpDecision().getAction();
            String decision="";
            switch (decisionResult.getPolicyDecision()){
                case DECISION_DENY: decision = "Deny";break;
                case DECISION_PERMIT: decision = "Permit";break;
                case DECISION_INDETERMINATE: decision= "Indeterminate";break;
                case DECISION_INDETERMINATE_WITH_CHALLENGE: decision="Indeterminate";break;
                // Any other overall decision keeps the initial label.
                default: break;
            }
            log.debug("decision result in evaluateMismatchedAttributes: {}", decision);
            // Only getEnableRbaDevice gates this entry; the mobile device-id condition used by the
            // decision logic is not consulted here.
            if(org.apache.commons.lang3.StringUtils.equals(deviceDecision,decision) && sessionContext.getIdpPolicy().getEnableRbaDevice()){
                mismatch.add("Device");
            }
            if(org.apache.commons.lang3.StringUtils.equals(locationDecision,decision) && sessionContext.getIdpPolicy().getEnableRbaLocation()){
                mismatch.add(" Location");
            }
            if(org.apache.commons.lang3.StringUtils.equals(timeDecision,decision) && sessionContext.getIdpPolicy().getEnableRbaTimeOfAccess()){
                mismatch.add(" Time");
            }
            if(org.apache.commons.lang3.StringUtils.equals(ipDecision,decision) && sessionContext.getIdpPolicy().getEnableRbaIp()){
                mismatch.add(" IP");
            }

            // Entries after the first begin with a space, so the text reads like Device, a bar and
            // two spaces, then Location. An empty list stores an empty string.
            String result = String.join(" | ", mismatch);
            sessionContext.getFpAudit().setMismatchedRiskAttribute(result);
        }

    }

    /**
     * Copies selected captured session attributes into the FP audit record by exact attribute
     * name. Names not listed are ignored, and a name that appears more than once keeps its last
     * value. The list and every attribute name must be non-null, since size() and equals are
     * called on them.
     */
    private void saveRiskAttributes(RbaSessionContext sessionContext)
    {
        List<RbaSessionAttributes> rbaSessionAttributes = sessionContext.getSessionAttrsList();
        log.debug("RBA Session Attribute size: " + rbaSessionAttributes.size());
        for (RbaSessionAttributes attributes : rbaSessionAttributes) {
            // continue after each match only skips the remaining name tests for that attribute.
            if(attributes.getAttrName().equals("device.fingerprintFromCustomAttributes")){
                sessionContext.getFpAudit().setDeviceFingerprint(attributes.getAttrValue());
                continue;
            }
            if(attributes.getAttrName().equals("browser.type")){
                sessionContext.getFpAudit().setDeviceBrowser(attributes.getAttrValue());
                continue;
            }
            if(attributes.getAttrName().equals("device.type")){
                sessionContext.getFpAudit().setDeviceType(attributes.getAttrValue());
                continue;
            }
            if(attributes.getAttrName().equals("location.city")){
                sessionContext.getFpAudit().setLocationCity(attributes.getAttrValue());
                continue;
            }
            if(attributes.getAttrName().equals("location.countryName")){
                sessionContext.getFpAudit().setLocationCountry(attributes.getAttrValue());
                continue;
            }
            if(attributes.getAttrName().equals("location.region")){
                sessionContext.getFpAudit().setLocationState(attributes.getAttrValue());
                continue;
            }
            if(attributes.getAttrName().equals("time.currentTime")){
                sessionContext.getFpAudit().setTimeOfAccess(attributes.getAttrValue());
                continue;
            }
            if(attributes.getAttrName().equals("location.ip")){
                sessionContext.getFpAudit().setIpAddress(attributes.getAttrValue());
            }
        }
    }

    /**
     * Maps the overall decision to a session status code and an audit action.
     * PERMIT_WITH_OBLIGATION and both indeterminate forms become WAIT_FOR_INPUT with CHALLENGE,
     * PERMIT becomes SUCCESS with ALLOW, and DENY becomes DENY with DENY. Any other decision, such
     * as NOT_APPLICABLE, gets ERROR and leaves the audit action unchanged.
     */
    private void updateFpAudit(RbaDecisionResult rbaDecisionResult,RbaSessionContext sessionContext){
        if(rbaDecisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION){
            sessionContext.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            sessionContext.getFpAudit().setMismatchedAction("CHALLENGE");
        }
        else if(rbaDecisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_PERMIT){
            sessionContext.setRbaStatusCode(RbaStatusCode.SUCCESS);
            sessionContext.getFpAudit().setMismatchedAction("ALLOW");
        }
        else if(rbaDecisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_DENY){
            sessionContext.setRbaStatusCode(RbaStatusCode.DENY);
            sessionContext.getFpAudit().setMismatchedAction("DENY");
        }
        else if(rbaDecisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_INDETERMINATE || rbaDecisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE){
            sessionContext.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            sessionContext.getFpAudit().setMismatchedAction("CHALLENGE");
        }
        else{
            sessionContext.setRbaStatusCode(RbaStatusCode.ERROR);
        }
    }

    /**
     * Required by both calculate methods.
     */
    public void setEvaluateRiskAttributesHandler(FPEvaluateRiskAttributesHandler evaluateRiskAttributesHandler) {
        this.evaluateRiskAttributesHandler = evaluateRiskAttributesHandler;
    }

    /**
     * Needed only when calculateRiskForAPICalls runs with a register request under a saved policy
     * with device risk enabled.
     */
    public void setRbaRegisteredUserProfileHandler(RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler) {
        this.rbaRegisteredUserProfileHandler = rbaRegisteredUserProfileHandler;
    }

    public void setObjectMapper(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Builds a per-attribute summary, writes it as JSON into the audit store, and marks the audit
     * failed with a reason when any enabled attribute denied. Null inputs end it without effect.
     * Every exception inside is logged and turned into a failed audit entry by handleAuditError
     * rather than thrown, so the caller never sees an audit error.
     */
    public void auditPolicyDecisions(FPAttributesDecisionResult decisionResult, RbaPolicyDecision finalResult,
                                    IdpPolicy idpPolicy, RbaSessionContext sessionContext) {
        try {
            if (decisionResult == null || finalResult == null) {
                return;
            }

            // Serialization and the reason step read the same summary; a serialization failure is
            // logged inside its own method and does not stop the reason step.
            RbaPolicyDecisions policyDecisions = buildPolicyDecisions(decisionResult, finalResult, idpPolicy, sessionContext);
            serializeAndAuditPolicyDecisions(policyDecisions);
            setDenialReasonAndStatus(policyDecisions, idpPolicy, sessionContext);

        } catch (Exception e) {
            log.error("Error auditing policy decisions: {}", e.getMessage(), e);
            handleAuditError(e);
        }
    }

    /**
     * Each attribute becomes Not Enabled when the policy turns it off, Not Applicable when its
     * decision is null, or otherwise the decision's action text; the overall entry is the final
     * decision's action.
     */
    private RbaPolicyDecisions buildPolicyDecisions(FPAttributesDecisionResult decisionResult,
                                                    RbaPolicyDecision finalResult,
                                                    IdpPolicy idpPolicy,
                                                    RbaSessionContext sessionContext) {
        String deviceDecision = extractDeviceDecision(decisionResult, idpPolicy, sessionContext);
        String locationDecision = extractLocationDecision(decisionResult, idpPolicy, sessionContext);
        String timeDecision = extractTimeDecision(decisionResult, idpPolicy, sessionContext);
        String ipDecision = extractIpDecision(decisionResult, idpPolicy);
        String overallDecision = finalResult.getAction();

        return new RbaPolicyDecisions(deviceDecision, locationDecision, timeDecision, ipDecision, overallDecision);
    }

    private String extractDeviceDecision(FPAttributesDecisionResult decisionResult, 
                                        IdpPolicy idpPolicy, 
                                        RbaSessionContext sessionContext) {
        // Same enabled condition as the decision logic, so the summary matches what actually
        // counted for the device.
        boolean isDevicePolicyEnabled = idpPolicy.getEnableRbaDevice() || 
                                       (sessionContext.isRequestFromMobileDevice() && idpPolicy.getCheckDeviceId());
        if (!isDevicePolicyEnabled) {
            return "Not Enabled";
        }
        return (decisionResult.getDeviceDecision() != null) ? 
                decisionResult.getDeviceDecision().getAction() : "Not Applicable";
    }

    private String extractLocationDecision(FPAttributesDecisionResult decisionResult,
                                           IdpPolicy idpPolicy,
                                           RbaSessionContext sessionContext) {
        // Only the policy flag is checked, not whether the request came from a mobile device, so
        // on a mobile request the summary can show a location action that the decision logic
        // skipped.
        boolean isLocationPolicyEnabled = idpPolicy.getEnableRbaLocation();
        if (!isLocationPolicyEnabled) {
            return "Not Enabled";
        }

        return (decisionResult.getLocationDecision() != null) ?
                decisionResult.getLocationDecision().getAction() : "Not Applicable";
    }

    private String extractTimeDecision(FPAttributesDecisionResult decisionResult,
                                       IdpPolicy idpPolicy,
                                       RbaSessionContext sessionContext) {
        // As with location, the mobile-request flag is not considered here.
        boolean isTimePolicyEnabled = idpPolicy.getEnableRbaTimeOfAccess();
        if (!isTimePolicyEnabled) {
            return "Not Enabled";
        }

        return (decisionResult.getTimeDecision() != null) ?
                decisionResult.getTimeDecision().getAction() : "Not Applicable";
    }

    private String extractIpDecision(FPAttributesDecisionResult decisionResult,
                                     IdpPolicy idpPolicy) {
        if (!idpPolicy.getEnableRbaIp()) {
            return "Not Enabled";
        }

        return (decisionResult.getIpDecision() != null) ?
                decisionResult.getIpDecision().getAction() : "Not Applicable";
    }

    /**
     * On a JSON error the policy-decision entry is not written and only the message is logged.
     */
    private void serializeAndAuditPolicyDecisions(RbaPolicyDecisions policyDecisions) {
        if (objectMapper == null) {
            return;
        }

        try {
            String policyDecisionsJson = objectMapper.writeValueAsString(policyDecisions);
            AuditManager.getStore().setPolicyDecision(policyDecisionsJson);
        } catch (JsonProcessingException e) {
            log.error("Failed to serialize policy decisions to JSON: {}", e.getMessage());
        }
    }

    /**
     * Only a non-empty reason changes the audit, by setting the reason and marking the status
     * FAILED; with no denials the status is left as it was.
     */
    private void setDenialReasonAndStatus(RbaPolicyDecisions policyDecisions,
                                         IdpPolicy idpPolicy,
                                         RbaSessionContext sessionContext) {
        if (AuditManager.getStore() == null) {
            return;
        }

        String reason = determineDenialReason(
                policyDecisions.getDevice(),
                policyDecisions.getLocation(),
                policyDecisions.getTime(),
                policyDecisions.getIp(),
                idpPolicy,
                sessionContext
        );

        if (reason != null && !reason.isEmpty()) {
            AuditManager.getStore().setReason(reason);
            AuditManager.getStore().setStatus(AuditStatus.FAILED);
        }
    }

    /**
     * Called from the catch block in auditPolicyDecisions. The chained setters record the
     * exception message as the reason, FAILED as the status, and the localized failure message as
     * the audit value.
     */
    private void handleAuditError(Exception e) {
        if (AuditManager.getStore() != null) {
            AuditManager.getStore()
                    .setReason(e.getMessage())
                    .setStatus(AuditStatus.FAILED)
                    .setAuditValue(Messages.getMessage("msg.adaptive.device.login.failure").formatted());
        }
    }

    /**
     * Helper method to determine the denial reason based on policy decisions.
     *
     * @param deviceDecision Device policy decision
     * @param locationDecision Location policy decision
     * @param timeDecision Time of access policy decision
     * @param ipDecision IP policy decision
     * @param idpPolicy The IDP policy configuration
     * @param sessionContext The session context
     * @return The denial reason, or null if not denied
     */
    private String determineDenialReason(String deviceDecision, String locationDecision, String timeDecision,
                                        String ipDecision, IdpPolicy idpPolicy, RbaSessionContext sessionContext) {
        // Reasons are collected in the fixed order IP, location, time, device. Each of the first
        // three uses its localized message and falls back to an English text when that message is
        // null or empty. Example: IP and time both deny in any letter case, giving the IP text, a
        // comma and space, then the time text. The Not Enabled and Not Applicable placeholders
        // never match DENY.
        List<String> denialReasons = new ArrayList<>();

        // Check IP policy denial (use localized messages)
        if (idpPolicy.getEnableRbaIp() && "DENY".equalsIgnoreCase(ipDecision)) {
            String reason = Messages.getMessage("msg.adaptive.ip.policy.failure");
            denialReasons.add(reason != null && !reason.isEmpty() ? reason : "IP policy denied");
        }
        // Check location policy denial
        if (idpPolicy.getEnableRbaLocation() && "DENY".equalsIgnoreCase(locationDecision)) {
            String reason = Messages.getMessage("msg.adaptive.location.policy.failure");
            denialReasons.add(reason != null && !reason.isEmpty() ? reason : "Location policy denied");
        }
        // Check time of access policy denial
        if (idpPolicy.getEnableRbaTimeOfAccess() && "DENY".equalsIgnoreCase(timeDecision)) {
            String reason = Messages.getMessage("msg.adaptive.time.policy.failure");
            denialReasons.add(reason != null && !reason.isEmpty() ? reason : "Time of access policy denied");
        }
        // Check device policy denial
        boolean isDevicePolicyEnabled = idpPolicy.getEnableRbaDevice() ||
                                       (sessionContext.isRequestFromMobileDevice() && idpPolicy.getCheckDeviceId());
        if (isDevicePolicyEnabled && "DENY".equalsIgnoreCase(deviceDecision)) {
            denialReasons.add("Device policy denied");
        }
        // Return combined reason or null if no denials
        if (denialReasons.isEmpty()) {
            return null;
        }

        if (denialReasons.size() == 1) {
            return denialReasons.get(0);
        }

        // Join multiple reasons with comma
        return String.join(", ", denialReasons);
    }

}
