package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.Collection;
import java.util.List;

/**
 * Database operations for storing and fetching attribute mappings for Service Provider
 * to Identity Provider attribute mapping configuration.
 */
public interface IdpAttrMappingDao {

    /**
     * Retrieve the customer's attribute mappings.
     */
    List<IdpAttrMapping> getAttrMapping(Long customerId) throws SystemException;

    /**
     * The Short argument narrows the customer-wide lookup above.
     */
    List<IdpAttrMapping> getAttrMapping(Long customerId, Short oidc) throws SystemException;

    List<IdpAttrMapping> getAttrMappingForIdentifier(Long customerId, String appName, IdentityProviderType identityProviderType, Short appType) throws SystemException;

    /**
     * Store all the customer's attribute mappings.
     */
    void addAttrMapping(Collection<IdpAttrMapping> idpAttrMappings) throws SystemException;

    /**
     * Unlike addAttrMapping, this scopes the stored collection by customer, app name and provider
     * type.
     */
    void addAttrMappingUsingIdentifier(Long customerId, String appName, IdentityProviderType identityProviderType, Collection<IdpAttrMapping> idpAttrMappings) throws SystemException;

    void updateAttrMapping(Collection<IdpAttrMapping> updateIdpAttrMappings) throws SystemException;

    /**
     * Delete the attribute mapping with the supplied ids.
     */
    void deleteAttrMapping(Long customerId, Collection<Long> idpAttrMappingIds) throws SystemException;


    /**
     * The customer-wide delete returns an int, whereas the id-based overload above returns
     * nothing.
     */
    int deleteAttrMapping(Long customerId) throws SystemException;
}
