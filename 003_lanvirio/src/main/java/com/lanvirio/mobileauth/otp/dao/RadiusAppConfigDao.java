/*
 * Declares storage for RADIUS app configurations: a save that returns a Long, lookups by app name
 * or by customer and resolver ids, a full listing, deletion by app id, an update paired with an
 * IdP customer application, and unique customer ids.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;

import java.util.List;

public interface RadiusAppConfigDao {

    public Long saveRadiusAppConfig(RadiusAppsConfiguration radiusAppsConfiguration);

    public List<RadiusAppsConfiguration> getAllRadiusAppsConfiguration();

    public RadiusAppsConfiguration getRadiusAppsConfiguration(String appName);

    /**
     * This overload is chosen by passing two Long ids instead of the single String app name.
     */
    public RadiusAppsConfiguration getRadiusAppsConfiguration(Long customerId, Long resolverId);

    public void deleteConfiguration(Long appId);

    void updateRadiusAppConfig(IdpCustomerApplications app, RadiusAppsConfiguration radiusAppConfig);

    List<Long> getUniqueCustomerIDOfRadiusCustomers();
}
