/*
 * Declares save, update, delete, fetch and an existence check for SCIM configurations, with most
 * calls keyed by customer id and a primitive long app id.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public interface ScimConfigurationDao {
    long saveScimConfiguration(ScimConfiguration scimConfiguration) throws SystemException;
    void updateScimConfiguration(ScimConfiguration scimConfiguration) throws SystemException;
    /**
     * appId is a primitive long, so passing a null Long here fails with a NullPointerException
     * during unboxing.
     */
    ScimConfiguration deleteScimConfiguration(Long customerId, long appId) throws SystemException;
    ScimConfiguration getScimConfiguration(Long customerId, long appId);
    boolean isScimConfigurationExitsForApp(ScimConfiguration scimConfiguration);
}
