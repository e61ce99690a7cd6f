/*
 * Checks a login's device against a stored UserDeviceRegistration and records the outcome in the
 * static audit store. verifyDeviceLogin first fills the audit customer, the actor (primary email
 * twice, plus first and last name) and the target (the IdP policy's application name), then
 * delegates the comparison to DeviceLoginVerificationHandler. When the fingerprint did not match,
 * it puts the registration and the current device profile JSON on the session context.
 * auditVerificationResult then writes an entry for the decision, and the handler's decision is
 * returned. Match percentages go into the audit as Jackson JSON, with a formatted string as
 * fallback.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.data.enums.PolicyEnum;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeMatchPercentage;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceVerificationResult;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.FingerprintAttribute;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.AuditDecision;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceAttributes;
import com.lanvirio.mobileauth.otp.devicefingerprint.handler.DeviceLoginVerificationHandler;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
@Slf4j
public class DeviceLoginVerificationService {
	
	private static final String MSG_ADAPTIVE_DEVICE_LOGIN_SUCCESS = "msg.adaptive.device.login.success";
	private static final String MSG_ADAPTIVE_DEVICE_LOGIN_FAILURE = "msg.adaptive.device.login.failure";
	/**
	 * Key under which the handler's registered-attribute map holds the MAC address. It is resolved
	 * once from the enum when the class loads.
	 */
	private static final String DEVICE_MAC_ADDRESS_KEY = DeviceAttributes.MAC_ADDRESS.getAttributeName();
	
	private final ObjectMapper objectMapper;
    private final DeviceLoginVerificationHandler deviceLoginVerificationHandler;

    public RbaPolicyDecision verifyDeviceLogin(DeviceRegistrationRequest request, UserDeviceRegistration userDeviceRegistration) {
        
    	// These audit writes sit outside the try block, so anything they throw reaches the caller
    	// instead of becoming DECISION_DENY.
    	AuditManager.getStore().setCustomerId(request.getSessionContext().getCustomerId());
    	AuditManager.getStore().setActor(
    			request.getSessionContext().getEndUser().getPrimaryEmail(), 
    			request.getSessionContext().getEndUser().getPrimaryEmail(), 
    			"%s %s".formatted(request.getSessionContext().getEndUser().getFname(), request.getSessionContext().getEndUser().getLname()));
    	AuditManager.getStore().setTarget(request.getSessionContext().getIdpPolicy().getApplicationName(), PolicyEnum.APPLICATION_POLICY.getPolicy(), 
				"%s".formatted(request.getSessionContext().getIdpPolicy().getApplicationName()));
    	
    	try {
            // Delegate to handler for device verification
            DeviceVerificationResult result = deviceLoginVerificationHandler.verifyDevice(request, userDeviceRegistration);
            
            // Store device data in session context if device is different from registered device
            if (!result.isFingerprintMatched()) {
                // A matched device leaves the session context untouched. Only a differing device
                // has its registration and current profile stored on it.
                storeDeviceDataInSessionContext(request.getSessionContext(), userDeviceRegistration, result.getCurrentDeviceProfileJson());
            }
            
            // Auditing runs inside the try, so an exception while building the entry makes the
            // method return DECISION_DENY even when the handler permitted the login.
            auditVerificationResult(result, request);
            
            return result.getDecision();
            
        } catch (Exception e) {
            // An exception from the handler or from auditing records its message as the reason,
            // plus FAILED status and the failure message, before denying.
            AuditManager.getStore()
            	.setReason(e.getMessage())
            	.setStatus(AuditStatus.FAILED)
            	.setAuditValue(Messages.getMessage(MSG_ADAPTIVE_DEVICE_LOGIN_FAILURE).formatted());
            return RbaPolicyDecision.DECISION_DENY;
        }
    }
    
	/**
	 * The branch is chosen by the match flag first and by the handler's decision second. Every
	 * branch records the registered MAC, location, session UUID, match count and match percentage,
	 * and only the unmatched branches add the mismatched-attributes JSON.
	 */
	private void auditVerificationResult(DeviceVerificationResult result, DeviceRegistrationRequest request) {
		RbaPolicyDecision decision = result.getDecision();
		Map<String, FingerprintAttribute> registeredAttributes = result.getRegisteredAttributes();
		
		// Audit based on device verification result
		if(result.isFingerprintMatched()) {
			// A matched fingerprint is audited as ALLOW with SUCCESS whatever decision the handler
			// returned.
			AuditManager.getStore()
				.setDecision(AuditDecision.ALLOW.getValue())
				.setMacAddress(registeredAttributes.get(DEVICE_MAC_ADDRESS_KEY).getValue())
				.setLocation(result.getLocation())
				.setSessionId(request.getSessionContext().getSessionUuid())
				.setStatus(AuditStatus.SUCCESS)
				.setAuditValue(Messages.getMessage(MSG_ADAPTIVE_DEVICE_LOGIN_SUCCESS).formatted())
				.setAttributesMatchCount(result.getAttributesMatchCount());
			
			addMatchPercentageToAudit(result.getMatchPercentage());
			
	    } else if(decision.equals(RbaPolicyDecision.DECISION_PERMIT)) {
	    	// The fingerprint differed but the handler still permitted the login, so ALLOW is
	    	// audited together with the attributes that did not match.
	    	AuditManager.getStore()
				.setDecision(AuditDecision.ALLOW.getValue())
				.setMacAddress(registeredAttributes.get(DEVICE_MAC_ADDRESS_KEY).getValue())
				.setLocation(result.getLocation())
				.setMismatchedAttributes(result.getMismatchedAttributesJson())
				.setSessionId(request.getSessionContext().getSessionUuid())
				.setStatus(AuditStatus.SUCCESS)
				.setAuditValue(Messages.getMessage(MSG_ADAPTIVE_DEVICE_LOGIN_SUCCESS).formatted())
				.setAttributesMatchCount(result.getAttributesMatchCount());
			
	    	addMatchPercentageToAudit(result.getMatchPercentage());
	    	
	    } else if(decision.equals(RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE)) {
			// A challenge is audited with CHALLENGE as the decision but with SUCCESS status and
			// the success message.
			AuditManager.getStore()
				.setDecision(AuditDecision.CHALLENGE.getValue())
				.setMacAddress(registeredAttributes.get(DEVICE_MAC_ADDRESS_KEY).getValue())
				.setLocation(result.getLocation())
				.setMismatchedAttributes(result.getMismatchedAttributesJson())
				.setSessionId(request.getSessionContext().getSessionUuid())
				.setStatus(AuditStatus.SUCCESS)
				.setAuditValue(Messages.getMessage(MSG_ADAPTIVE_DEVICE_LOGIN_SUCCESS).formatted())
				.setAttributesMatchCount(result.getAttributesMatchCount());
			
			addMatchPercentageToAudit(result.getMatchPercentage());
			
		} else {
			// Covers DENY and any other decision value, audited as DENY with FAILED status and the
			// failure message.
			AuditManager.getStore()
				.setDecision(AuditDecision.DENY.getValue())
				.setMacAddress(registeredAttributes.get(DEVICE_MAC_ADDRESS_KEY).getValue())
				.setLocation(result.getLocation())
				.setMismatchedAttributes(result.getMismatchedAttributesJson())
				.setSessionId(request.getSessionContext().getSessionUuid())
				.setStatus(AuditStatus.FAILED)
				.setAuditValue(Messages.getMessage(MSG_ADAPTIVE_DEVICE_LOGIN_FAILURE).formatted())
				.setAttributesMatchCount(result.getAttributesMatchCount());
			
			addMatchPercentageToAudit(result.getMatchPercentage());
		}
	}
	
	/**
	 * Store device data in session context for later use
	 */
	private void storeDeviceDataInSessionContext(RbaSessionContext sessionContext, UserDeviceRegistration userDeviceRegistration, String currentDeviceProfileJson) {
		// Errors are logged and swallowed, so failing to store session data does not change the
		// verification outcome or the audit.
		try {
			sessionContext.setUserDeviceRegistration(userDeviceRegistration);
			sessionContext.setCurrentDeviceProfileJson(currentDeviceProfileJson);
			
			log.debug("Stored device data in session context for device ID: {}", userDeviceRegistration.getDeviceId());
		} catch (Exception e) {
			log.error("Error storing device data in session context: {}", e.getMessage(), e);
		}
	}
	
	/**
     * Helper method to add match percentage to audit using JSON format
     */
    private void addMatchPercentageToAudit(AttributeMatchPercentage matchPercentage) {
		try {
			// If Jackson cannot serialize the percentages, toFormattedString fills the
			// profile-match field instead, so the audit entry still gets a value.
			String matchPercentageJson = objectMapper.writeValueAsString(matchPercentage);
			AuditManager.getStore().setProfileMatch(matchPercentageJson);
		} catch (JsonProcessingException e) {
			log.warn("Failed to serialize match percentage to JSON, using formatted string instead: {}", e.getMessage());
			AuditManager.getStore().setProfileMatch(matchPercentage.toFormattedString());
		}
	}
        
}
