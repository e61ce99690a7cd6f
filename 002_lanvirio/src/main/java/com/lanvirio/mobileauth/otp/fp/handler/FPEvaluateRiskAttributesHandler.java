/*
 * Turns a session's name/value risk attributes into per-dimension policy decisions for location,
 * time, device and IP. evaluateRiskAttributes copies the attributes into an
 * FPUserSessionAttributes object, decrypting the MAC address and writing the plaintext back into
 * the context's own attribute list. It then picks a device-evaluation path from the customer's
 * registration type and merges the IP and device results. A mobile request whose merged result is
 * PERMIT skips the location and time checks; any other request is checked on every dimension. All
 * collaborators arrive through setters, so each must be set before the first evaluation call.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.IPHandler;
import com.lanvirio.mobileauth.otp.business.LocationHandler;
import com.lanvirio.mobileauth.otp.business.TimeOfAccessHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.devicefingerprint.service.DeviceLoginOrchestrator;
import com.lanvirio.mobileauth.otp.fp.dto.FPUserSessionAttributes;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.session.FPAttributesDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FPEvaluateRiskAttributesHandler {
	private static final Logger LOGGER = LogManager.getLogger(FPEvaluateRiskAttributesHandler.class.getName());

	/**
	 * These handlers are not set by any constructor; evaluateRiskAttributes dereferences them
	 * without null checks, so an unset handler fails with a NullPointerException on first use.
	 */
	private LocationHandler locationHandler;
	private TimeOfAccessHandler timeOfAccessHandler;
	private IPHandler ipHandler;
	private FPDenyHandler fpDenyHandler;
	private RbaRegisteredUserProfileHandler fpRegisteredUserProfileHandler;
	
	@Getter @Setter
	private RbaConfigurationHandler rbaConfigurationHandler;
	/**
	 * Consulted only for PRECONFIGURED or SELF registration types that do not meet the local
	 * SELF-on-mobile condition.
	 */
	@Getter @Setter
	private DeviceLoginOrchestrator deviceLoginOrchestrator;

	public FPAttributesDecisionResult evaluateRiskAttributes(RbaSessionContext sessionContext) {
		
		// This is the context's live list: updateMacInContext later removes and re-adds an entry
		// in it, so it must be a mutable list.
		List<RbaSessionAttributes> rbaSessionAttributes = sessionContext.getSessionAttrsList();
		LOGGER.debug("EvaluateRiskAttributes SessionAttributesSize : {}",rbaSessionAttributes.size()); 
		FPAttributesDecisionResult result = new FPAttributesDecisionResult();
  
  		// With no attributes, nothing is looked up and no mail is sent; every dimension, device
  		// included, comes back INDETERMINATE.
  		if (rbaSessionAttributes.size() == 0) {
  			LOGGER.debug("\n\nSessionAttributes Size is ZERO\n\n");
  			result.setLocationDecision(RbaPolicyDecision.DECISION_INDETERMINATE);
  			result.setTimeDecision(RbaPolicyDecision.DECISION_INDETERMINATE);
			result.setDeviceDecision(RbaPolicyDecision.DECISION_INDETERMINATE);
  			result.setIpDecision(RbaPolicyDecision.DECISION_INDETERMINATE);
  			return result;
  		}

		FPUserSessionAttributes userAttributes = new FPUserSessionAttributes();

		// getIdpPolicy() must be non-null here and again in the device branch selection.
		userAttributes.setGroupId(sessionContext.getIdpPolicy().getGroupId());
		userAttributes.setRbaConfigurationId(sessionContext.getIdpPolicy().getCustomerRbaConfigurationId());
		userAttributes.setCustomerId(sessionContext.getCustomerId());
		userAttributes.setExternalEndUserId(sessionContext.getExternalEndUserId());

		// Kept local rather than stored on userAttributes: only the orchestrator path uses the
		// encrypted fingerprint, and it gets null when the attribute is absent.
		String encryptedDeviceFingerprint = null;
		// Unrecognised names are ignored, and a repeated name overwrites the earlier value, so the
		// last occurrence wins. A null attrName makes the String switch throw a
		// NullPointerException.
		for (RbaSessionAttributes attributes : rbaSessionAttributes) {

			switch (attributes.getAttrName()) {
			case "location.city":
				userAttributes.setCity(attributes.getAttrValue());
				break;
			case "location.countryName":
				userAttributes.setCountry(attributes.getAttrValue());
				break;
			case "location.region":
				userAttributes.setState(attributes.getAttrValue());
				break;
			case "time.currentTime":
				userAttributes.setTimeWithTimezone(attributes.getAttrValue());
				break;
			case "location.latitude":
				userAttributes.setLatitude(attributes.getAttrValue());
				break;
			case "location.longitude":
				userAttributes.setLongitude(attributes.getAttrValue());
				break;
			case "location.ip":
				userAttributes.setIp(attributes.getAttrValue());
				break;
			case "device.local":
				userAttributes.setDevicelocal(attributes.getAttrValue());
				break;
			case "device.isMobileDevice":
				userAttributes.setIsMobileDevice(attributes.getAttrValue());
				break;
			case "device.macAddress":
				String encryptedMAC = attributes.getAttrValue();
				// Decrypted at once, using the rbaTransactionId entry looked up from the whole
				// list, so that entry may appear before or after the MAC entry.
				userAttributes.setMacAddress(getMACFromAttribute(sessionContext, encryptedMAC));	
				break;
			case "device.fingerprint":
				userAttributes.setFingerprint(attributes.getAttrValue());
				break;
			case "device.encryptedFingerprint":
				encryptedDeviceFingerprint = attributes.getAttrValue();
				break;
			case "device.fingerprintFromCustomAttributes":
				userAttributes.setFingerprintFromCustomAttributes(attributes.getAttrValue());
				break;
			}
		}

		// Must run after the loop, because it reads the decrypted MAC that the loop stored on
		// userAttributes.
		updateMacInContext(sessionContext, userAttributes);
		LOGGER.debug("RbaSessionAttributes: {}" , rbaSessionAttributes);
		// userAttributes keeps a reference to the same list, which already holds the plaintext MAC
		// at this point.
		userAttributes.setRbaSessionAttributes(rbaSessionAttributes);
		LOGGER.debug("FPUserAttributes: {}" , userAttributes);

		// This first IP result feeds only the merged IP/device decision; the non-shortcut path
		// below calls the IP handler a second time.
		RbaPolicyDecision ipDecision = evaluateIpAttibutes(userAttributes, sessionContext);
		LOGGER.debug("IP Decision: {}" , ipDecision.getAction());

		RbaPolicyDecision deviceDecision = null;
		CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getRbaConfiguration(sessionContext.getIdpPolicy().getCustomerRbaConfigurationId(),sessionContext.getCustomerId());
		String registrationType = customerRbaConfiguration.getRegistrationType();
		// Branch choice by example: IDP-initiated with a blank type is evaluated locally; SELF on
		// a mobile request with checkDeviceId is evaluated locally; other PRECONFIGURED or SELF
		// cases go to the orchestrator; any other type, or a blank type on a non-IDP request,
		// falls to the final local evaluation.
		if(BooleanUtils.isTrue(sessionContext.getIsIdpInitiatedRequest()) && StringUtils.isBlank(registrationType)){
			deviceDecision = evaluateDeviceAttributes(userAttributes, sessionContext);
		}else if(StringUtils.isNotBlank(registrationType) && DeviceRegistrationType.SELF.name().equals(registrationType) && BooleanUtils.isTrue(sessionContext.isRequestFromMobileDevice()) && BooleanUtils.isTrue(sessionContext.getIdpPolicy().getCheckDeviceId())){
			deviceDecision = evaluateDeviceAttributes(userAttributes, sessionContext);
		}else if(StringUtils.isNotBlank(registrationType) && (DeviceRegistrationType.PRECONFIGURED.name().equals(registrationType) || DeviceRegistrationType.SELF.name().equals(registrationType))){
			deviceDecision = deviceLoginOrchestrator.evaluateDeviceAttributes(sessionContext, encryptedDeviceFingerprint);
			// IDP-initiated request for PRECONFIGURED / SELF device type:
			// when the client fingerprint is absent, a DENY from the orchestrator
			// is turned into INDETERMINATE_WITH_CHALLENGE so the user is
			// challenged instead of blocked.
			if(BooleanUtils.isTrue(sessionContext.getIsIdpInitiatedRequest())
					&& deviceDecision == RbaPolicyDecision.DECISION_DENY
					&& StringUtils.isBlank(encryptedDeviceFingerprint)){
				LOGGER.debug("IDP-initiated PRECONFIGURED/SELF: original decision was DENY, overriding DENY to CHALLENGE because fingerprint is missing");
				deviceDecision = RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE;
			}
		}else{
			deviceDecision = evaluateDeviceAttributes(userAttributes, sessionContext);
		}
		LOGGER.debug("Device Decision: {}" , deviceDecision.getAction());
		
		// The merged value is stored provisionally; it survives only if the mobile shortcut below
		// is taken.
		result.setDeviceDecision(getIPDeviceDecision(ipDecision, deviceDecision));
		// A PERMIT from getIPDeviceDecision means neither IP nor device was DENY, INDETERMINATE or
		// CHALLENGE, so a mobile request is permitted on all four dimensions without the location
		// or time handlers.
		if(sessionContext.isRequestFromMobileDevice() && result.getDeviceDecision().equals(RbaPolicyDecision.DECISION_PERMIT)){
			LOGGER.debug("Request coming from mobile & device already registed. Skip Challenge.");
			result.setLocationDecision( RbaPolicyDecision.DECISION_PERMIT);
  			result.setTimeDecision( RbaPolicyDecision.DECISION_PERMIT);
			result.setIpDecision(RbaPolicyDecision.DECISION_PERMIT);
		}else{
			// Otherwise each dimension is evaluated on its own, and the device slot is reset to
			// the raw device decision in place of the merged one.
			result.setLocationDecision(evaluateLocationAttributes(userAttributes));
  			result.setTimeDecision(evaluateTimeAttributes(userAttributes));
			result.setIpDecision(evaluateIpAttibutes(userAttributes, sessionContext));
			result.setDeviceDecision(deviceDecision);
		}

		// In the shortcut path the IP decision is forced to PERMIT, so the restriction mail is
		// sent only when the full evaluation yields an IP DENY.
		if (result.getIpDecision().equals(RbaPolicyDecision.DECISION_DENY)) {
			fpDenyHandler.sendIPRestrictionMail(userAttributes.getCustomerId(), sessionContext);
		}

		LOGGER.debug("EvaluateRiskAttributes Result : {}", result);
		return result;
	}
	
	/**
	 * In this method, IP and Device decisions are combined into one
	 * @param ipDecision - contains the decision for requester IP
	 * @param deviceDecision - contains the decision for requesting device
	 * @return whether decision should DENY, PERMIT, or CHALLENGE
	 */
	private RbaPolicyDecision getIPDeviceDecision(RbaPolicyDecision ipDecision, RbaPolicyDecision deviceDecision) {
		// The precedence is DENY from either side, then a device CHALLENGE, then INDETERMINATE
		// from either side, then PERMIT. For example, IP INDETERMINATE with device
		// INDETERMINATE_WITH_CHALLENGE gives INDETERMINATE_WITH_CHALLENGE.
		if (ipDecision.equals(RbaPolicyDecision.DECISION_DENY)
				|| deviceDecision.equals(RbaPolicyDecision.DECISION_DENY)) {
			LOGGER.debug("IP and Device Decision Result Deny: " + RbaPolicyDecision.DECISION_DENY.getAction());
			return RbaPolicyDecision.DECISION_DENY;
		} else {
			// Only the device side is checked for CHALLENGE here; an IP decision reaches the
			// result only through DENY or INDETERMINATE.
			if (deviceDecision.equals(RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE)) {
				return RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE;
			}
			if(ipDecision.equals(RbaPolicyDecision.DECISION_INDETERMINATE) 
				|| deviceDecision.equals(RbaPolicyDecision.DECISION_INDETERMINATE)){
				LOGGER.debug("IP and Device Decision Result Indeterminate: " + RbaPolicyDecision.DECISION_INDETERMINATE.getAction());
				return RbaPolicyDecision.DECISION_INDETERMINATE;
			}
			LOGGER.debug("IP and Device Decision Result permit: " + RbaPolicyDecision.DECISION_PERMIT.getAction());
			return RbaPolicyDecision.DECISION_PERMIT;
		}
	}
	
	/**
	 * In this method, DEVICE decision are made, i.e, PERMIT , DENY, CHALLENGE
	 * @param userAttributes - contains DEVICE id of requester device
	 * @param sessionContext - evaluate device attributes in db and compare
	 * @return whether decision should DENY, PERMIT, or CHALLENGE
	 */
	private RbaPolicyDecision evaluateDeviceAttributes(FPUserSessionAttributes userAttributes, RbaSessionContext sessionContext) {
		LOGGER.debug("evaluate Device Attributes in FPEvaluateRiskAttributesHandler");
		// The configuration id read from userAttributes was copied from the IdP policy, so this
		// fetches the same configuration as the caller.
		CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getRbaConfiguration(userAttributes.getRbaConfigurationId(),sessionContext.getCustomerId());
		// A mobile restriction is checked first, and only a DENY from it ends the evaluation
		// early.
		RbaPolicyDecision isMobileRestricted = evaluateMobileDevice(customerRbaConfiguration, userAttributes.getIsMobileDevice());
		if(isMobileRestricted == RbaPolicyDecision.DECISION_DENY){
			return isMobileRestricted;
		}
		boolean deviceResult = fpRegisteredUserProfileHandler
				.verifyUserDeviceFingerprint(userAttributes);
		LOGGER.debug("device Result: " +deviceResult);
		// A fingerprint that matches a registered profile is permitted without checking
		// registration limits.
		if (deviceResult) {
			return RbaPolicyDecision.DECISION_PERMIT;
		} else {
			// An allowed-registrations value of zero or less permits an unknown device outright,
			// with no limit check.
			if (customerRbaConfiguration.getAllowedDeviceRegistrations() > 0) {
				RbaPolicyDecision maxAllowedDeviceRegistrationsResult = fpRegisteredUserProfileHandler.verifyMaxAllowedUserDevices(userAttributes);
				LOGGER.debug("evaluateDeviceAttributes maxAllowedDeviceRegistrationsResult : " +maxAllowedDeviceRegistrationsResult);
				// Any DENY, INDETERMINATE or CHALLENGE result from the limit check is returned as
				// is; any other result means there is room for another device.
				if (maxAllowedDeviceRegistrationsResult.equals(RbaPolicyDecision.DECISION_DENY) 
					|| maxAllowedDeviceRegistrationsResult.equals(RbaPolicyDecision.DECISION_INDETERMINATE)
					|| maxAllowedDeviceRegistrationsResult.equals(RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE)) {
					return maxAllowedDeviceRegistrationsResult;
				}else{
					LOGGER.debug("Permitting the device");
					
					// When device ids are enforced on a mobile request, an unknown device is
					// denied if a MOBILE profile is already registered, and is INDETERMINATE if
					// none is.
					if(sessionContext.isRequestFromMobileDevice() && sessionContext.getIdpPolicy().getCheckDeviceId()){
						LOGGER.debug("Since request is coming from mobile device and device id has to be compared..checking if profile for mobile exists");
						if(fpRegisteredUserProfileHandler.hasDeviceTypeInRegisteredProfile("MOBILE", sessionContext)){
							return RbaPolicyDecision.DECISION_DENY;
						}else{
							return RbaPolicyDecision.DECISION_INDETERMINATE;
						}
					}else{
						return RbaPolicyDecision.DECISION_INDETERMINATE; 
					}
				}
			} else {
				return RbaPolicyDecision.DECISION_PERMIT;
			}

		}

	}
	
	/**
	 * Helper method to check if user is using a mobile device  
	 * @param customerRbaConfiguration - contains Customer configuration of application
	 * @param isMobileDevice - determines if user is using a mobile device
	 * @return whether decision should DENY, PERMIT
	 */
	private RbaPolicyDecision evaluateMobileDevice(CustomerRbaConfiguration customerRbaConfiguration, String isMobileDevice) {
		// A blank or null flag is treated as PERMIT. Boolean.parseBoolean returns true only for
		// "true" in any case, so a value such as "yes" is evaluated as a non-mobile device.
		if(StringUtils.isNotBlank(isMobileDevice)){
			boolean isMobile = Boolean.parseBoolean(isMobileDevice);
			return fpRegisteredUserProfileHandler.verifyMobileDeviceDecision(isMobile, customerRbaConfiguration);
		}
		
		return RbaPolicyDecision.DECISION_PERMIT;

	}
	
	/**
	 * In this method, IP decision are made, i.e, PERMIT , DENY, CHALLENGE
	 * @param userAttributes - contains IP of requester device
	 * @param sessionContext - evaluate IP of requester device in db and compare
	 * @return whether decision should DENY, PERMIT, or CHALLENGE
	 */
	private RbaPolicyDecision evaluateIpAttibutes(FPUserSessionAttributes userAttributes,
			RbaSessionContext sessionContext) {
		LOGGER.debug("evaluate IP attributes in FPEvaluateRiskAttributesHandler");
		LOGGER.debug("IP to check: " + userAttributes.getIp());

		// The IP handler's decision is returned unchanged; unlike location and time, there is no
		// fallback to registered profiles.
		RbaPolicyDecision ipResult = ipHandler.checkIPAllowedorDenied(userAttributes);

		LOGGER.debug("IP Result: " + ipResult.getAction());
		
		return ipResult;
	}
	
	/**
	 * In this method, LOCATION decision are made i.e PERMIT, DENY or INDETERMINATE
	 * @param userAttributes - contains LOCATION of requester device
	 * @return whether decision should DENY, PERMIT or INDETERMINATE
	 */
	private RbaPolicyDecision evaluateLocationAttributes(FPUserSessionAttributes userAttributes) {

		LOGGER.debug("evaluate Location Attributes in FPEvaluateRiskAttributesHandler");
		// The customer's allow or deny rules win; only an INDETERMINATE result falls through to
		// the user's registered profiles.
		RbaPolicyDecision checkLocationByCustomer = locationHandler.checkLocationAllowedOrDenied(userAttributes);

		if (checkLocationByCustomer.equals(RbaPolicyDecision.DECISION_INDETERMINATE)) {
			LOGGER.debug("Location neither allowed or denied by Customer. Checking user registered profiles.");

			boolean checkLocationByRegisteredProfiles = fpRegisteredUserProfileHandler.verifyUserLocation(userAttributes);
			// A profile match upgrades the result to PERMIT, and a miss stays INDETERMINATE, so
			// profiles never produce a DENY.
			if(checkLocationByRegisteredProfiles){
				return RbaPolicyDecision.DECISION_PERMIT;      
  			}
  			else{
				return RbaPolicyDecision.DECISION_INDETERMINATE;
  			}

		} else {
			return checkLocationByCustomer;
		}
	}
	
	/**
	 * In this method, ACCESS TIME decision are made i.e PERMIT, DENY or INDETERMINATE
	 * @param userAttributes - contains ACCESS TIME of requester device
	 * @return whether decision should DENY, PERMIT or INDETERMINATE
	 */
	private RbaPolicyDecision evaluateTimeAttributes(FPUserSessionAttributes userAttributes) {
		LOGGER.debug("evaluate Time Attributes in FPCompareAttributesHandler");
		// This follows the same pattern as location: customer rules first, then a registered time
		// slot can upgrade INDETERMINATE to PERMIT.
		RbaPolicyDecision rbaTimeDecision = timeOfAccessHandler.checkTimeAllowedOrDenied(userAttributes);

		if (rbaTimeDecision.equals(RbaPolicyDecision.DECISION_INDETERMINATE)) {
			LOGGER.debug("Time neither allowed or denied by Customer. Checking user registered profiles.");
			boolean checkTimeSlotInRegisteredProfiles = fpRegisteredUserProfileHandler.verifyUserTimeSlot(userAttributes);
			if (checkTimeSlotInRegisteredProfiles) {
				return RbaPolicyDecision.DECISION_PERMIT;
			} else {
				return RbaPolicyDecision.DECISION_INDETERMINATE;
			}
		} else {
			return rbaTimeDecision;
		}
	}
	/**
	 * This method is responsible for getting the MAC attribute. 
	 * The value of this attribute is encrypted so we have to do some preprocessing.
	 * @param sessionContext - This object contains the MAC.
	 * @param encryptedValue - This is the encrypted MAC
	 * @return Returns the decrypted MAC address
	 */
	
	private String getMACFromAttribute(RbaSessionContext sessionContext, String encryptedValue) {
		// Only the first rbaTransactionId entry is used; if none exists, a new empty
		// RbaSessionAttributes is used instead, and its value feeds the substring call below.
		RbaSessionAttributes encryptedMAC = sessionContext.getSessionAttrsList().stream().filter(e -> StringUtils.equals(e.getAttrName(), "rbaTransactionId")).findFirst().
															orElse(new RbaSessionAttributes()); //To get the RbatransactionID for creating decryption key.
		// The key joins the first 8 characters of the customer's TOKEN key with the first 8
		// characters of the transaction id, 16 characters in all. Either value shorter than 8
		// characters makes substring throw StringIndexOutOfBoundsException.
		String decryptionKey = CustomerKeysRegistry.getKey(sessionContext.getCustomerId(), "TOKEN").substring(0,8) //First 8 characters from the customer key.
								+ encryptedMAC.getAttrValue().substring(0,8); //First 8 characters from the transaction id.
		return EncryptionUtils.decrypt2(encryptedValue, decryptionKey);
	}
	
	/**
	 * In this method we first remove the existing encrypted MAC attribute value and replace that with the decrypted MAC.
	 */
	private void updateMacInContext(RbaSessionContext sessionContext, FPUserSessionAttributes sessionAttributes) {
		// This runs only when a non-empty MAC was decrypted, so requests without the MAC attribute
		// leave the list untouched.
		if(StringUtils.isNotEmpty(sessionAttributes.getMacAddress())) {
			// The first device.macAddress entry is taken from the list. Removing it and adding it
			// back moves it to the end of the list, now holding the plaintext value.
			RbaSessionAttributes macAttribute = sessionContext.getSessionAttrsList().stream().filter(e -> StringUtils.equals(e.getAttrName(), "device.macAddress")). 
					findFirst().orElse(new RbaSessionAttributes()); 
			sessionContext.getSessionAttrsList().remove(macAttribute);
			macAttribute.setAttrValue(sessionAttributes.getMacAddress());
			sessionContext.getSessionAttrsList().add(macAttribute);
		}
	}


	public TimeOfAccessHandler getTimeOfAccessHandler() {
		return timeOfAccessHandler;
	}

	public void setTimeOfAccessHandler(TimeOfAccessHandler timeOfAccessHandler) {
		this.timeOfAccessHandler = timeOfAccessHandler;
	}

	public LocationHandler getLocationHandler() {
		return locationHandler;
	}

	public void setLocationHandler(LocationHandler locationHandler) {
		this.locationHandler = locationHandler;
	}

	public RbaRegisteredUserProfileHandler getFpRegisteredUserProfileHandler() {		
		return fpRegisteredUserProfileHandler;
	}

	public void setFpRegisteredUserProfileHandler(RbaRegisteredUserProfileHandler fpRegisteredUserProfileHandler) {		
		this.fpRegisteredUserProfileHandler = fpRegisteredUserProfileHandler;
	}

	/**
	 * ipHandler has a setter but no getter; it must be set before evaluateRiskAttributes, which
	 * calls it for every non-empty session.
	 */
	public void setIpHandler(IPHandler ipHandler) {
		this.ipHandler = ipHandler;
	}

	public FPDenyHandler getFpDenyHandler() {
		return fpDenyHandler;
	}

	/**
	 * fpDenyHandler is used only to send the IP restriction mail after a final IP DENY.
	 */
	public void setFpDenyHandler(FPDenyHandler fpDenyHandler) {
		this.fpDenyHandler = fpDenyHandler;
	}
}
