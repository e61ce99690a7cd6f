/*
 * Declares per-customer operations on a stored RsaConfiguration: read, add, update, delete and an
 * existence check, all keyed by customer id.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RsaConfiguration;

public interface RsaDao {
    RsaConfiguration getRsaConfigurations(Long customerId);
    void addRsaConfigurations(RsaConfiguration rsaConfiguration);
    void deleteCustomerConfigurations(Long customerId);

    void updateCustomerConfigurations(Long customerId, RsaConfiguration rsaConfiguration);

    Boolean checkIfCustomerConfigurationsExists(Long customerId);
}
