/*
 * Serializable bean holding a customer's setup and license state. Lombok generates its getters,
 * setters, toString and no-argument constructor.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class InitializationDetails implements Serializable {
    private Boolean doesCustomerExists;
    private Boolean isDatabaseSetupDone;
    /**
     * The Redis and RabbitMQ flags start false under every constructor, because no constructor
     * assigns them; only the setters change them.
     */
    private Boolean isRedisSetupDone = false;
    private Boolean isRabbitMQSetupDone = false;
    private String upgradeFailureMessage;
    private Timestamp licenseExpiry;
    private Boolean isPremiumCustomer = false;
    private int userLicense;


    /**
     * This constructor can overwrite isPremiumCustomer with null, which replaces its false
     * default.
     */
    public InitializationDetails(Boolean doesCustomerExists, Boolean isDatabaseSetupDone, Timestamp licenseExpiry, Boolean isPremiumCustomer, int userLicense) {
        this.doesCustomerExists = doesCustomerExists;
        this.isDatabaseSetupDone = isDatabaseSetupDone;
        this.licenseExpiry = licenseExpiry;
        this.isPremiumCustomer = isPremiumCustomer;
        this.userLicense = userLicense;
    }

    /**
     * Leaves licenseExpiry and upgradeFailureMessage null, isPremiumCustomer false and userLicense
     * 0.
     */
    public InitializationDetails(Boolean doesCustomerExists, Boolean isDatabaseSetupDone) {
        this.doesCustomerExists = doesCustomerExists;
        this.isDatabaseSetupDone = isDatabaseSetupDone;
    }
}
