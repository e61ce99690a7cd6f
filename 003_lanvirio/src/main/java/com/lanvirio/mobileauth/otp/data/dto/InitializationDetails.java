/*
 * Reports a customer's setup state: existence and database flags, Redis and RabbitMQ readiness,
 * license expiry, premium status and user license count. Three flags start as false, so
 * constructors that skip them leave false rather than null.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class InitializationDetails implements Serializable{
    /**
     * These two flags have no default, so the no-argument constructor leaves them null.
     */
    private Boolean doesCustomerExists;
    private Boolean isDatabaseSetupDone;
    private Boolean isRedisSetupDone = false;
    private Boolean isRabbitMQSetupDone = false;
    private Timestamp licenseExpiry;
    private Boolean isPremiumCustomer = false;
    private int userLicense;

    /**
     * Redis and RabbitMQ flags keep their false defaults, but a null isPremiumCustomer argument
     * replaces its false default with null.
     */
    public InitializationDetails(Boolean doesCustomerExists, Boolean isDatabaseSetupDone, Timestamp licenseExpiry,
			Boolean isPremiumCustomer, int userLicense) {
		super();
		this.doesCustomerExists = doesCustomerExists;
		this.isDatabaseSetupDone = isDatabaseSetupDone;
		this.licenseExpiry = licenseExpiry;
		this.isPremiumCustomer = isPremiumCustomer;
		this.userLicense = userLicense;
	}

	/**
	 * licenseExpiry stays null, userLicense 0, and the other three flags false.
	 */
	public InitializationDetails(Boolean doesCustomerExists, Boolean isDatabaseSetupDone)
	{
		super();
		this.doesCustomerExists = doesCustomerExists;
		this.isDatabaseSetupDone = isDatabaseSetupDone;
	}
	
}
