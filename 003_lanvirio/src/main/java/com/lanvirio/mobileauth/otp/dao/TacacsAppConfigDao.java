/*
 * Declares the persistence contract for TACACS app configurations. Save returns a Long.
 * Configurations can be listed for all customers or one, or found by config name or by config and
 * customer ids. Delete, update and a vendor update after deletion complete it.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;

import java.util.List;

public interface TacacsAppConfigDao {
    Long saveTacacsAppConfig(TacacsAppsConfiguration tacacsAppsConfiguration);

    List<TacacsAppsConfiguration> getAllTacacsAppsConfiguration();

    List<TacacsAppsConfiguration> getTacacsAppsConfigurationOfCustomer(Long customerId);

    /**
     * Takes only a config name with no customer id, unlike the overload that takes both a config
     * id and a customer id.
     */
    TacacsAppsConfiguration getTacacsAppsConfiguration(String configName);

    TacacsAppsConfiguration getTacacsAppsConfiguration(Long configId, Long customerId);

    void deleteConfiguration(Long appId,Long customerId);

    void updateTacacsAppConfig(IdpCustomerApplications app, TacacsAppsConfiguration tacacsAppsConfiguration);

    void updateTacacsAppVendorAfterDeletion(TacacsAppsConfiguration tacacsAppsConfiguration, Vendor vendor);

    List<Long> getUniqueCustomerIDOfTacacsCustomers();
}
