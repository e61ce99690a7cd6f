/*
 * Acts as the DEFAULT device-id generator. It takes the request's raw attribute map and the
 * customer's attribute configuration from CustomerAttributeConfigService, then hands both with the
 * session context to DeviceIdHashService. It returns that service's hash, or null when the service
 * finds nothing to hash.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeConfig;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceIdGeneratorType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceIdGenerator;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceAttributeParser;

import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class DeviceIdWithMandatoryAttributes implements DeviceIdGenerator {
	
	private final DeviceAttributeParser deviceAttributeParser;
	private final CustomerAttributeConfigService customerAttributeConfigService;
	private final DeviceIdHashService deviceIdHashService;
	
	/**
	 * Identifies this implementation as the DEFAULT DeviceIdGeneratorType.
	 */
	@Override
	public DeviceIdGeneratorType getType() {
		return DeviceIdGeneratorType.DEFAULT;
	}

	@Override
	public String generate(DeviceRegistrationRequest request) {
		Map<String, String> deviceAttributes = request.getDeviceAttributes();
		// The hash service filters this map again and keeps only entries flagged mandatory or
		// active for validation.
		Map<String, AttributeConfig> customerDeviceIdAttributes = customerAttributeConfigService.getMandatoryAttributesForCustomer(request);
		return deviceIdHashService.generateDeviceId(deviceAttributes, customerDeviceIdAttributes, request.getSessionContext());
	}

}
