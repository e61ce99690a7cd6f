/*
 * A smaller bundle than CustomerDetails with only the customer, its option map and its branding,
 * each set once in the constructor and read through Lombok getters; final fixes the references,
 * not the map contents.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;

import java.util.HashMap;

import lombok.Getter;

@Getter
public class CustomerDetailsForRules {
	private final Customer customer;
	private final HashMap<String, String> customerOptions;
	private final CustomerPagesRebrandingPreferences branding;
	
	public CustomerDetailsForRules(Customer customer, HashMap<String, String> customerOptions, CustomerPagesRebrandingPreferences branding) {
		this.customer = customer;
		this.customerOptions = customerOptions;
		this.branding = branding;
	}
}
