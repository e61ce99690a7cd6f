/*
 * Turns a device's attribute map into a single hashed device identifier, using a per-customer
 * configuration that decides which attributes count. generateDeviceId keeps configured entries
 * flagged mandatory or active for validation, looks up each one's value through
 * buildAttributeString, and joins the non-blank ones as "key:value" pieces separated by "|". The
 * joined string goes to the injected hash strategy. Null comes back when the device map is null or
 * empty, or when none of the selected attributes has a value.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeConfig;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceIdHashStrategy;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class DeviceIdHashService {
	
	/**
	 * The injected DeviceIdHashStrategy bean fixes the algorithm, and the debug log reports its
	 * class name.
	 */
	private final DeviceIdHashStrategy hashStrategy;
	
	public DeviceIdHashService(DeviceIdHashStrategy hashStrategy) {
		this.hashStrategy = hashStrategy;
	}
	
	public String generateDeviceId(Map<String, String> deviceAttributes, Map<String, AttributeConfig> customerDeviceIdAttributes, RbaSessionContext sessionContext) {
		
			if(deviceAttributes == null || deviceAttributes.isEmpty()) {
				log.warn("No device attributes found for fingerprint generation (customer: {})", sessionContext.getCustomerId());
				return null;
			}
			
			// Pieces appear in the iteration order of the customer config map, which shapes the
			// string that gets hashed. For example, config {os, model} with device {os=14,
			// model=X} gives "os:14|model:X", and a device missing model gives "os:14".
			String fingerprintInput = customerDeviceIdAttributes.entrySet().stream()
					.filter(entry -> entry.getValue().getMandatory() || entry.getValue().getActiveForValidation())
					.map(entry -> buildAttributeString(entry.getKey(), entry.getValue(), deviceAttributes))
					.flatMap(Optional::stream)
					.collect(Collectors.joining("|"));

			// Reached when no config entry passes the filter or every selected attribute is absent
			// or blank on the device.
			if(StringUtils.isBlank(fingerprintInput)) {
				log.warn("No mandatory attributes found for fingerprint generation (customer: {})", sessionContext.getCustomerId());
				return null;
			}
			
			String hash = hashStrategy.hash(fingerprintInput);
			
			log.debug("Generated fingerprint {} for customer {} using input [{}] and algo [{}]", hash, sessionContext.getCustomerId(), fingerprintInput, hashStrategy.getClass().getSimpleName());

			return hash;
	  }

	/**
	 * Risk weight and priority are only logged here and do not become part of the hashed string.
	 */
	private Optional<String> buildAttributeString(String key, AttributeConfig config,
			Map<String, String> attributes) {
        String value = attributes.get(key);

        if (StringUtils.isNotBlank(value)) {
            log.debug("Added attribute: {} = {} (weight={}, priority={})", 
                key, value, config.getRiskWeight(), config.getRiskPriority());
            return Optional.of(key + ":" + value);
        }
        
        return Optional.empty();
    }
}
