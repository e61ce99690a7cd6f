/*
 * Declares storage of named option values per customer, with defaults, existence checks, single
 * and bulk upserts, deletion and a registry refresh. Bulk reads come in two forms:
 * getAllCustomerOptions returns a HashMap and may throw BusinessException, while
 * lookupAllCustomerOptions returns a Map with no checked exception.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.config.properties.GeneralSettingsDTO;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public interface IOptionsHandler {
    String getCustomerOptionValue(Long customerId, String optionName) throws BusinessException;

    String getDefaultOptionValue(String optionName) throws BusinessException;

    void updateOnPremiseGeneralSettings(GeneralSettingsDTO settingsDTO) throws BusinessException;

    HashMap<String, String> getAllCustomerOptions(Long customerId) throws BusinessException;

    Map<String, String> lookupAllCustomerOptions(Long customerId);

    boolean isCustomerOptionExists(Long customerId, String optionName) throws BusinessException;

    void updateOrInsertCustomerOptionValue(Long customerId, String optionName, String value) throws BusinessException;

    void updateOrInsertCustomerOptionValue(Long customerId, HashMap<String, String> optionNameToValueMap) throws BusinessException;

    /**
     * Of the delete methods, only this one returns a count, and it throws SystemException rather
     * than BusinessException.
     */
    int deleteCustomerOptions(Long customerId, Set<String> customerOptionsToDelete) throws SystemException;

    void refreshCustomerOptionsRegistry(Long customerId);

    /**
     * For one option name, returns values keyed by customer id, the reverse of the per-customer
     * lookup.
     */
    Map<Long, String> getAllCustomerOptions(String optionName);

    void deleteCustomerOptionsForCustomer(Long customerId);
}
