/*
 * Base class that holds customer context for trigger operations. Subclasses supply initialize, and
 * the getters read the customer and its options from the CustomerDetailsForRules given at
 * construction.
 */
package com.lanvirio.mobileauth.otp.rules.trigger;

import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerDetailsForRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;

import java.util.Map;

import lombok.Getter;

public abstract class TriggerOperationPreferences<T> {
    @Getter
    private final CustomerDetailsForRules customerDetailsForRules;
    private final Long customerId;

    protected TriggerOperationPreferences(CustomerDetailsForRules customerDetails, Long customerId) {
        this.customerDetailsForRules = customerDetails;
        this.customerId = customerId;
    }

    public abstract void initialize();

    public Customer getCustomer() {
        return customerDetailsForRules.getCustomer();
    }

    /**
     * Returns the id of the customer held in the details, so a null customer there throws
     * NullPointerException.
     */
    public Long getCustomerId() {
        return customerDetailsForRules.getCustomer().getId();
    }

    public Map<String, String> getCustomerOptions() {
        return customerDetailsForRules.getCustomerOptions();
    }
}
