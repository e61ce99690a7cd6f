/*
 * Declares per-customer storage of authenticator settings as string name/value pairs grouped by an
 * authenticator key. It offers single and batch save, update, lookup and delete.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthenticatorConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface AuthenticatorConfigDao {
    boolean isConfigExists(Long customerID, String authenticator, String configName);

    /**
     * This batch overload takes a list of names and returns a Map of String to Integer instead of
     * one boolean. Note its parameter order differs, with the names before authenticator.
     */
    Map<String, Integer> isConfigExists(Long customerId, List<String> configName, String authenticator);

    void saveAuthenticatorConfig(Long customerID, String authenticator, String configName, String configValue);

    void updateAuthenticatorConfig(Long customerID, String authenticator, String configName, String configValue);

    /**
     * Batch writes require a concrete HashMap of config name to value, so callers cannot pass
     * other Map types.
     */
    void updateAuthenticatorConfigs(Long customerId, HashMap<String, String> configs, String authenticator);

    void saveAuthenticatorConfigurations(Long customerId, HashMap<String, String> configs, String authenticator);

    AuthenticatorConfig getAuthenticatorConfig(Long customerId, String authenticator, String configType);

    void deleteAuthenticatorConfig(Long customerId) throws SystemException;

    void deleteAuthConfig(Long customerId, String authenticator);

    /**
     * This is the only method keyed by a list of EndUser objects instead of a customer id.
     */
    void deleteMultipleAuthConfig(List<EndUser> userList);

}
