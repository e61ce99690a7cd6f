/*
 * Declares storage for registered OpenID Connect clients: registration, existence checks, updates,
 * deletion, and lookups by client id, app name, app id, redirect URI or a list of customer ids,
 * plus scope listing.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;

public interface OidcClientDetailsDao {

    /**
     * Registration returns the stored OidcClientDetails and declares SystemException.
     */
    OidcClientDetails registerOidcClientD(OidcClientDetails oidcClient) throws SystemException;

    public Boolean isExistingOidcClient(Long customerId, String OidcClientId) ;

    OidcClientDetails updateOidcClient(OidcClientDetails oidcClientDetails);

    /**
     * Returns a primitive long, so there is no null result for an unknown client.
     */
    long getVarId(String clientId, Long customerId);

    void deleteOidcClient(String clientId, Long customerId);

    public OidcClientDetails getOidcClientDetails(String OidcClientId, Long customerId) throws SystemException;

    /**
     * Overload without a customer id; the other form also declares SystemException.
     */
    public OidcClientDetails getOidcClientDetails(String OidcClientId);
    List<OidcClientDetails> getOidcClientDetailsByAppName(String appName, Long customerId);

    List<OidcClientDetails> getOidcClientListByCustomerIds(List<Long> customerIds);
    OidcClientDetails getOidcClientDetailsByCustomerIds(List<Long> customerIds, String clientId);
    /**
     * Returns a String-to-String map for the given app names.
     */
    Map<String, String> getOidcDetailsByAppNameList(List<String> appNameList, Long customerId);

    public OidcClientDetails getOidcClientDetailsByAppId(Long appId, Long customerId);
    List<OidcClientDetails> getOidcClientDetailsByRedirectUri(String redirectUri);

    OidcClientDetails getOidcClientByClientIdForCustomer(Long customerId, String clientId);
    /**
     * Returns a list of Long ids from the customer-wide delete, while the single delete below
     * returns the client details.
     */
    List<Long> deleteAllOidcClientDetails(Long customerId) throws SystemException;
    public OidcClientDetails deleteOidcClientDetails(Long appId)throws SystemException;

    List<String> getAllAppScopes(Long customerId);


}
