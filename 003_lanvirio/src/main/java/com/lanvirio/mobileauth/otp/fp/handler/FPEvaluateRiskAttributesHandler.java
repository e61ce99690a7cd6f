/*
 * Turns the risk attributes collected for a login session into four policy decisions (location,
 * time, IP and device) held in an FPAttributesDecisionResult. evaluateRiskAttributes copies the
 * flat name/value session attributes into an FPUserSessionAttributes. On the way it decrypts the
 * MAC address with a key built from the customer key and the transaction id, and writes the
 * plaintext back into the session context's attribute list. It then gets an IP decision and a
 * device decision from one of two device paths, and combines the two. A mobile request that is
 * already recognised is permitted outright; otherwise location and time are checked against
 * customer rules first and the user's registered profiles second. The collaborating handlers are
 * injected through setters and are dereferenced during evaluation, so all of them must be set
 * first.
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

	private LocationHandler locationHandler;
	private TimeOfAccessHandler timeOfAccessHandler;
	private IPHandler ipHandler;
	private FPDenyHandler fpDenyHandler;
	private RbaRegisteredUserProfileHandler fpRegisteredUserProfileHandler;
	@Getter @Setter private RbaConfigurationHandler rbaConfigurationHandler;
	@Getter @Setter
	private DeviceLoginOrchestrator deviceLoginOrchestrator;

	/**
	 * With an empty attribute list all four decisions come back INDETERMINATE; otherwise each
	 * decision comes from the helpers below. Attribute names outside the switch are ignored, and
	 * if a name repeats, the later value in list order overwrites the earlier one.
	 */
	public FPAttributesDecisionResult evaluateRiskAttributes(RbaSessionContext sessionContext) {

		List<RbaSessionAttributes> rbaSessionAttributes = sessionContext.getSessionAttrsList();
		LOGGER.debug("EvaluateRiskAttributes SessionAttributesSize : {}", rbaSessionAttributes.size());
		FPAttributesDecisionResult result = new FPAttributesDecisionResult();
		if (rbaSessionAttributes.size() == 0) {
			LOGGER.debug("\n\nSessionAttributes Size is ZERO\n\n");
			result.setLocationDecision(RbaPolicyDecision.DECISION_INDETERMINATE);
			result.setTimeDecision(RbaPolicyDecision.DECISION_INDETERMINATE);
			result.setDeviceDecision(RbaPolicyDecision.DECISION_INDETERMINATE);
			result.setIpDecision(RbaPolicyDecision.DECISION_INDETERMINATE);
			return result;
		}
		// Kept apart from userAttributes because only the orchestrator path, taken for
		// PRECONFIGURED or SELF registration, receives it.
		String encryptedDeviceFingerprint = null;
		FPUserSessionAttributes userAttributes = new FPUserSessionAttributes();
		userAttributes.setGroupId(sessionContext.getIdpPolicy().getGroupId());
		userAttributes.setRbaConfigurationId(sessionContext.getIdpPolicy().getCustomerRbaConfigurationId());
		userAttributes.setCustomerId(sessionContext.getCustomerId());
		userAttributes.setExternalEndUserId(sessionContext.getExternalEndUserId());

		for (RbaSessionAttributes r : rbaSessionAttributes) {
			switch (r.getAttrName()) {
			case "location.city": userAttributes.setCity(r.getAttrValue());
				break;
			case "location.countryName": userAttributes.setCountry(r.getAttrValue());
				break;
			case "location.region": userAttributes.setState(r.getAttrValue());
				break;
			case "location.latitude": userAttributes.setLatitude(r.getAttrValue());
				break;
			case "location.longitude": userAttributes.setLongitude(r.getAttrValue());
				break;
			case "location.ip": userAttributes.setIp(r.getAttrValue());
				break;
			case "device.local": userAttributes.setDevicelocal(r.getAttrValue());
				break;
			case "device.isMobileDevice": userAttributes.setIsMobileDevice(r.getAttrValue());
				break;
			case "device.macAddress": {
									String encryptedMAC = r.getAttrValue();
				// The incoming MAC value is ciphertext; getMACFromAttribute decrypts it with a
				// per-session key before it is stored.
				String macAddress = getMACFromAttribute(sessionContext, encryptedMAC);
				userAttributes.setMacAddress(macAddress);
			} break;
			case "device.fingerprint": userAttributes.setFingerprint(r.getAttrValue());
				break;
			case "device.encryptedFingerprint" : encryptedDeviceFingerprint = r.getAttrValue();
				break;
			case "device.fingerprintFromCustomAttributes" : userAttributes.setFingerprintFromCustomAttributes(r.getAttrValue());
				break;
			case "time.currentTime": userAttributes.setTimeWithTimezone(r.getAttrValue());
				break;
			default:
				break;
			}
		}

		//the mac value present on the context is encrypted, so it is replaced with the decrypted value.
		updateMacInContext(sessionContext, userAttributes);

		LOGGER.debug("RbaSessionAttributes: {}",rbaSessionAttributes);
		// The raw list is attached as well, so downstream handlers receive every attribute
		// alongside the mapped fields.
		userAttributes.setRbaSessionAttributes(rbaSessionAttributes);
		LOGGER.debug("FPUserAttributes: {}" , userAttributes);

		// IP is checked first because its result is folded into the combined device decision
		// below; in the non-shortcut branch it is evaluated a second time.
		RbaPolicyDecision ipDecision = evaluateIpAttibutes(userAttributes, sessionContext);
		LOGGER.debug("IP Decision: {}", ipDecision.getAction());

		RbaPolicyDecision deviceDecision = null;
		// The registration type read here selects which device check runs.
		CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getRbaConfiguration(sessionContext.getIdpPolicy().getCustomerRbaConfigurationId(), sessionContext.getCustomerId());
		String registrationType = customerRbaConfiguration.getRegistrationType();
		// An IdP-initiated request uses the local fingerprint check, and so does a
		// SELF-registration customer whose mobile request must match a device id. Other
		// PRECONFIGURED or SELF customers are delegated to the orchestrator with the encrypted
		// fingerprint. Any other or blank registration type falls back to the local check.
		if (BooleanUtils.isTrue(sessionContext.getIsIdpInitiatedRequest())) {
			deviceDecision = evaluateDeviceAttributes(userAttributes, sessionContext);
		} else if (StringUtils.isNotBlank(registrationType) && DeviceRegistrationType.SELF.name().equals(registrationType)
				&& BooleanUtils.isTrue(sessionContext.isRequestFromMobileDevice()) && BooleanUtils.isTrue(sessionContext.getIdpPolicy().getCheckDeviceId())) {
			deviceDecision = evaluateDeviceAttributes(userAttributes, sessionContext);
		} else if (StringUtils.isNotBlank(registrationType) && (DeviceRegistrationType.PRECONFIGURED.name().equals(registrationType) || DeviceRegistrationType.SELF.name().equals(registrationType))) {
			deviceDecision = deviceLoginOrchestrator.evaluateDeviceAttributes(sessionContext, encryptedDeviceFingerprint);
		}else {
			deviceDecision = evaluateDeviceAttributes(userAttributes, sessionContext);
		}
		LOGGER.debug("Device Decision: {}", deviceDecision.getAction());
		// Stored as the combined IP-and-device decision so the mobile shortcut can test it; for
		// example, IP PERMIT with device INDETERMINATE combines to INDETERMINATE, which does not
		// trigger the shortcut.
		result.setDeviceDecision(getIPDeviceDecision(ipDecision, deviceDecision));

		// A mobile request whose combined decision is PERMIT skips the location and time checks
		// entirely. Otherwise the device decision is reset to the uncombined value, and the other
		// three decisions are evaluated one by one.
		if(sessionContext.isRequestFromMobileDevice() && result.getDeviceDecision().equals(RbaPolicyDecision.DECISION_PERMIT)) {

			//skip challenge since request was originally from a mobile device already and device is already registered.
			LOGGER.debug("Request coming from mobile & device already registed. Skip Challenge.");
			result.setLocationDecision(RbaPolicyDecision.DECISION_PERMIT);
			result.setTimeDecision(RbaPolicyDecision.DECISION_PERMIT);
			result.setIpDecision(RbaPolicyDecision.DECISION_PERMIT);

		} else {
			result.setLocationDecision(evaluateLocationAttributes(userAttributes));
			result.setTimeDecision(evaluateTimeAttributes(userAttributes));
			result.setIpDecision(evaluateIpAttibutes(userAttributes, sessionContext));
			result.setDeviceDecision(deviceDecision);
		}

		// In the mobile shortcut branch the IP decision has just been set to PERMIT, so the
		// restriction mail goes out only from the full evaluation branch.
		if(result.getIpDecision().equals(RbaPolicyDecision.DECISION_DENY)){
			fpDenyHandler.sendIPRestrictionMail(userAttributes.getCustomerId(),sessionContext);
		}

		LOGGER.debug("EvaluateRiskAttributes Result : {}" , result);

		return result;
	}

	/**
	 * Precedence runs as follows: DENY from either side wins, then a device
	 * INDETERMINATE_WITH_CHALLENGE, then INDETERMINATE from either side, and otherwise PERMIT. For
	 * example, IP INDETERMINATE with device INDETERMINATE_WITH_CHALLENGE yields
	 * INDETERMINATE_WITH_CHALLENGE, because that check comes before the INDETERMINATE one.
	 */
	private RbaPolicyDecision getIPDeviceDecision(RbaPolicyDecision ipDecision, RbaPolicyDecision deviceDecision) {

		if (ipDecision.equals(RbaPolicyDecision.DECISION_DENY) || deviceDecision.equals(RbaPolicyDecision.DECISION_DENY)) {

			LOGGER.debug("IP and Device Decision Result Deny: "+RbaPolicyDecision.DECISION_DENY.getAction());
			return RbaPolicyDecision.DECISION_DENY;

		} else if (deviceDecision.equals(RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE)) {
			return RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE;
		} else if (ipDecision.equals(RbaPolicyDecision.DECISION_INDETERMINATE)
				|| deviceDecision.equals(RbaPolicyDecision.DECISION_INDETERMINATE)) {

			LOGGER.debug("IP and Device Decision Result Indeterminate: "+RbaPolicyDecision.DECISION_INDETERMINATE.getAction());
			return RbaPolicyDecision.DECISION_INDETERMINATE;
		} else {

			LOGGER.debug("IP and Device Decision Result permit: "+RbaPolicyDecision.DECISION_PERMIT.getAction());
			return RbaPolicyDecision.DECISION_PERMIT;
		}
	}

	/**
	 * A DENY from the mobile-device policy ends evaluation at once. A registered fingerprint match
	 * permits; without a match, the outcome depends on the customer's device-registration
	 * allowance.
	 */
	private RbaPolicyDecision evaluateDeviceAttributes(FPUserSessionAttributes userAttributes,RbaSessionContext sessionContext) {
		LOGGER.debug("evaluate Device Attributes in FPEvaluateRiskAttributesHandler");
		CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler
				.getRbaConfiguration(userAttributes.getRbaConfigurationId(), sessionContext.getCustomerId());
		RbaPolicyDecision isMobileRestricted = evaluateMobileDevice(customerRbaConfiguration,
				userAttributes.getIsMobileDevice());

		if (isMobileRestricted == RbaPolicyDecision.DECISION_DENY) {
			return isMobileRestricted;
		}
		boolean deviceResult = fpRegisteredUserProfileHandler.verifyUserDeviceFingerprint(userAttributes);
		LOGGER.debug("device Result: " + deviceResult);

		if (deviceResult) {
			return RbaPolicyDecision.DECISION_PERMIT;
		} else {			
			// An allowance of zero or less permits the unmatched device. With a positive
			// allowance, a DENY or either INDETERMINATE result from the max-devices check is
			// returned unchanged, and any other result becomes INDETERMINATE, so the device is
			// challenged rather than permitted.
			if (customerRbaConfiguration.getAllowedDeviceRegistrations() > 0) {
				RbaPolicyDecision maxAllowedDeviceRegistrationsResult = fpRegisteredUserProfileHandler
						.verifyMaxAllowedUserDevices(userAttributes);
				LOGGER.debug("evaluateDeviceAttributes maxAllowedDeviceRegistrationsResult : "
						+ maxAllowedDeviceRegistrationsResult);
				if (!(maxAllowedDeviceRegistrationsResult.equals(RbaPolicyDecision.DECISION_DENY)
						|| maxAllowedDeviceRegistrationsResult.equals(RbaPolicyDecision.DECISION_INDETERMINATE)
						|| maxAllowedDeviceRegistrationsResult.equals(RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE))) {
					LOGGER.debug("Permitting the device");

					// For a mobile request that must match a device id, an unmatched fingerprint
					// is denied when the user already has a registered MOBILE profile.
					if(sessionContext.isRequestFromMobileDevice() && sessionContext.getIdpPolicy().getCheckDeviceId()) {
						LOGGER.debug("Since request is coming from mobile device and device id has to be compared..checking if profile for mobile exists");
						if(fpRegisteredUserProfileHandler.hasDeviceTypeInRegisteredProfile("MOBILE", sessionContext)) {
							return RbaPolicyDecision.DECISION_DENY;
						}
						return RbaPolicyDecision.DECISION_INDETERMINATE;
					}
					
					return RbaPolicyDecision.DECISION_INDETERMINATE;	
					
				} else {
					return maxAllowedDeviceRegistrationsResult;
				}
			} else {
				return RbaPolicyDecision.DECISION_PERMIT;
			}
		}
	}
	

	/**
	 * A blank flag skips the mobile policy and permits. Any text other than "true" (case ignored)
	 * parses as false and is passed on as a non-mobile device.
	 */
	private RbaPolicyDecision evaluateMobileDevice(CustomerRbaConfiguration customerRbaConfiguration,
			String isMobileDevice) {
		if (StringUtils.isNotBlank(isMobileDevice)) {
			boolean isMobile = Boolean.parseBoolean(isMobileDevice);
			return fpRegisteredUserProfileHandler.verifyMobileDeviceDecision(isMobile, customerRbaConfiguration);
		}
		return RbaPolicyDecision.DECISION_PERMIT;
	}

	/**
	 * The decision rests only on the IP handler; unlike location and time, registered profiles are
	 * not consulted.
	 */
	private RbaPolicyDecision evaluateIpAttibutes(FPUserSessionAttributes userAttributes, RbaSessionContext sessionContext) {
		LOGGER.debug("evaluate IP attributes in FPEvaluateRiskAttributesHandler");
		LOGGER.debug("IP to check: " + userAttributes.getIp());
		RbaPolicyDecision ipResult = ipHandler.checkIPAllowedorDenied(userAttributes);
		LOGGER.debug("IP Result: " + ipResult.getAction());
		return ipResult;
	}

	/**
	 * Customer rules take precedence: an explicit PERMIT or DENY is returned as is. Only
	 * INDETERMINATE falls back to registered profiles, where a match upgrades to PERMIT and no
	 * match stays INDETERMINATE.
	 */
	private RbaPolicyDecision evaluateLocationAttributes(FPUserSessionAttributes userAttributes) {
		LOGGER.debug("evaluate Location Attributes in FPEvaluateRiskAttributesHandler");

		RbaPolicyDecision checkLocationByCustomer = locationHandler.checkLocationAllowedOrDenied(userAttributes);

		if (checkLocationByCustomer.equals(RbaPolicyDecision.DECISION_INDETERMINATE)) {
			LOGGER.debug("Location neither allowed or denied by Customer. Checking user registered profiles.");
			boolean checkLocationByRegisteredProfiles = fpRegisteredUserProfileHandler
					.verifyUserLocation(userAttributes);
			return (checkLocationByRegisteredProfiles) ? RbaPolicyDecision.DECISION_PERMIT : RbaPolicyDecision.DECISION_INDETERMINATE;
		}
		return checkLocationByCustomer;
	}

	/**
	 * Follows the same two-stage pattern as location, using the time-of-access rules and then the
	 * user's registered time slots.
	 */
	private RbaPolicyDecision evaluateTimeAttributes(FPUserSessionAttributes userAttributes) {
		LOGGER.debug("evaluate Time Attributes in FPCompareAttributesHandler");

		RbaPolicyDecision rbaTimeDecision = timeOfAccessHandler.checkTimeAllowedOrDenied(userAttributes);

		if (rbaTimeDecision.equals(RbaPolicyDecision.DECISION_INDETERMINATE)) {
			LOGGER.debug("Time neither allowed or denied by Customer. Checking user registered profiles.");
			boolean checkTimeSlotInRegisteredProfiles = fpRegisteredUserProfileHandler
					.verifyUserTimeSlot(userAttributes);
			return (checkTimeSlotInRegisteredProfiles) ? RbaPolicyDecision.DECISION_PERMIT :  RbaPolicyDecision.DECISION_INDETERMINATE;
		} 
		return rbaTimeDecision;
	}

	/**
	 * The key is the first 8 characters of the customer's TOKEN key followed by the first 8
	 * characters of the session's rbaTransactionId value, 16 characters in all. Both values need
	 * at least 8 characters for the substring calls to succeed.
	 */
	private String getMACFromAttribute(RbaSessionContext sessionContext,String encryptedValue) {

		RbaSessionAttributes transactionIdAttribute = sessionContext.getSessionAttrsList().stream()
				.filter(e -> StringUtils.equals(e.getAttrName(), "rbaTransactionId")).findFirst().orElse(new RbaSessionAttributes());

		String decryptionKey = CustomerKeysRegistry.getKey(sessionContext.getCustomerId(), "TOKEN").substring(0, 8)
				+ transactionIdAttribute.getAttrValue().substring(0, 8);

		return EncryptionUtils.decrypt2(encryptedValue, decryptionKey);
	}

	/**
	 * This runs only when a MAC was decrypted. The device.macAddress entry is removed and re-added
	 * with the plaintext value, so later readers of the context see the decrypted MAC rather than
	 * the ciphertext.
	 */
	private void updateMacInContext(RbaSessionContext sessionContext, FPUserSessionAttributes sessionAttributes) {
		if(StringUtils.isNotEmpty(sessionAttributes.getMacAddress())) {
			RbaSessionAttributes macAttribute = sessionContext.getSessionAttrsList().stream().filter(e -> StringUtils.equals(e.getAttrName(),"device.macAddress")).findFirst().orElse(new RbaSessionAttributes());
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

	public void setIpHandler(IPHandler ipHandler) {
		this.ipHandler = ipHandler;
	}

	public FPDenyHandler getFpDenyHandler() {
		return fpDenyHandler;
	}

	public void setFpDenyHandler(FPDenyHandler fpDenyHandler) {
		this.fpDenyHandler = fpDenyHandler;
	}


}
