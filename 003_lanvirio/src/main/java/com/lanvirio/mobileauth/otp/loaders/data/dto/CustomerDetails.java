/*
 * Groups everything loaded for one customer: the customer, its keys, its option map, provisioned
 * apps, password policy, branding, the current user id and per-key user capabilities. All values
 * are set once in the constructor and read through Lombok getters, and no setters exist. The
 * fields are final, but the maps and objects are kept by reference, so changes made to them
 * elsewhere show through the getters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class CustomerDetails {
	/**
	 * Stores each argument as passed with no null checks, so any of these values may be null.
	 */
	public CustomerDetails(Customer customer, Map<String, CustomerKeys> customerKeys,
			HashMap<String, String> customerOptions, AppProvisioningDetailsLists provisionApps,
			PasswordPolicy passwordPolicy, CustomerPagesRebrandingPreferences branding, Long currentUserId,
			HashMap<String, UserCapabilities> userCapabilities) {
		this.customer = customer;
		this.customerKeys = customerKeys;
		this.customerOptions = customerOptions;
		this.provisionApps = provisionApps;
		this.passwordPolicy = passwordPolicy;
		this.branding = branding;
		this.currentUserId = currentUserId;
		this.userCapabilities = userCapabilities;

	}

	private final Customer customer;
	private final Map<String, CustomerKeys> customerKeys;
	/**
	 * Declared as HashMap rather than Map, unlike customerKeys, so callers must supply a HashMap
	 * instance here and for userCapabilities.
	 */
	private final HashMap<String, String> customerOptions;
	private final AppProvisioningDetailsLists provisionApps;
	private final PasswordPolicy passwordPolicy;
	private final CustomerPagesRebrandingPreferences branding;
	private final Long currentUserId;
	private final HashMap<String, UserCapabilities> userCapabilities;

}
