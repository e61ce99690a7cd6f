package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.RiskParameterConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerDeviceFingerprintConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DeviceFingerprintAttributesMaster;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;

/**
 * DAO for fingerprint attribute configuration (master + customer overrides).
 */
public interface DeviceFingerprintConfigDao {
    /**
     * Returns all master device fingerprint attributes.
     */
    List<DeviceFingerprintAttributesMaster> getAllMasterAttributes();

    /**
     * Returns customer-specific overrides for device fingerprint attributes.
     */
    List<CustomerDeviceFingerprintConfig> getCustomerConfigs(Long customerId, Long linkId);

    /**
     * Returns attributes marked mandatory for the customer.
     */
    List<DeviceFingerprintAttributesMaster> getMandatoryAttributesForCustomer(Long customerId);

    /**
     * Returns attributes active for validation for the customer.
     */
    List<DeviceFingerprintAttributesMaster> getActiveForValidationAttributes(Long customerId, Long linkId);

    /**
     * Returns risk weights for the provided attributes.
     */
    Map<String, Integer> getRiskWeightsForAttributes(Long customerId, Long linkId, List<String> attributeNames);

    /**
     * Saves or updates risk parameter configurations for device fingerprint attributes.
     *
     * @param customerId customer identifier
     * @param linkId link identifier
     * @param configs map of attribute keys and their corresponding {@link RiskParameterConfig}
     * @return {@code true} if the operation is successful
     * @throws SystemException if any database operation fails
     */
    boolean saveOrUpdateRiskParameterConfigs(Long customerId, Long linkId, Map<String,RiskParameterConfig> configs) throws SystemException;

}
