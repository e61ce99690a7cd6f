/*
 * Declares the storage contract for external IDP configuration records, most of them scoped by a
 * customer id. It covers listing, lookup by numeric id, string identifier, issuer, type or UUID,
 * and insertion, update and deletion. It also covers choosing and reading a customer's default.
 * The jOOQ context is passed in through setDslContext rather than a constructor. Nearly every
 * operation returns ExternalIdpConfiguration values and declares SystemException as its checked
 * failure.
 */
package com.lanvirio.mobileauth.otp.broker.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import org.jooq.DSLContext;

public interface ExternalIdpConfigurationDao {

	/**
	 * Unlike most methods here, this declares no checked exception.
	 */
	void setDslContext(final DSLContext dslContext);

	List<ExternalIdpConfiguration> getAllExternalIdpConfigurations(final Long customerId) throws SystemException;
	
	List<ExternalIdpConfiguration> getAllUserEnabledExternalIdpConfigurations(final Long customerId) throws SystemException;

	List<ExternalIdpConfiguration> getAllUserEnabledSocialConnections(Long customerId) throws SystemException;

	/**
	 * Overloaded on the key type: this one takes a numeric configuration id and the next takes a
	 * string identifier. Neither takes a customer id, unlike getExternalIdpConfig and
	 * getIdpConfigurationByIdentifier.
	 */
	ExternalIdpConfiguration getExternalIdpConfiguration(final Long externalIdpConfigurationId) throws SystemException;
	
	ExternalIdpConfiguration getExternalIdpConfiguration(final String idpIdentifier) throws SystemException;

	ExternalIdpConfiguration getExternalIdpConfig(final Long customerId, final Long externalIdpConfigurationId) throws SystemException;

	ExternalIdpConfiguration addExternalIdpConfiguration(final ExternalIdpConfiguration externalIdpConfiguration) throws SystemException;

	ExternalIdpConfiguration updateExternalIdpConfiguration(final ExternalIdpConfiguration externalIdpConfiguration) throws SystemException;

	void deleteExternalIdpConfiguration(final Long customerId, final Long externalIdpConfigurationId) throws SystemException;

	void deleteAllExternalIdpConfiguration(final Long customerId) throws SystemException;
	
	ExternalIdpConfiguration getDefaultExternalIdpConfiguration(final Long customerId) throws SystemException;
	
	ExternalIdpConfiguration makeIDPDefault(final Long customerId,final Long externalIdpConfigurationId) throws SystemException;
	
	ExternalIdpConfiguration updateExternalIdpConfigurationWithCustomerId(final Long customerId,final ExternalIdpConfiguration externalIdpConfiguration) throws SystemException;

	ExternalIdpConfiguration getIdpConfigurationByIdentifier(final Long customerId, final String externalIdpConfigurationIdentifier) throws SystemException;

	/**
	 * Returns a boxed Boolean, while checkIfExternalIdpConfigurationIsConfigured returns a
	 * primitive boolean.
	 */
	Boolean isIdpTypeExistsForCustomer(Long customerId, String externalIdpType) throws SystemException;

	List<ExternalIdpConfiguration> getAllExternalIdpConfigurationsByIdpTypes(final Long customerId, final List<String> idpTypeList) throws SystemException;

	ExternalIdpConfiguration getExternalIdpConfigurationsByIdpTypeAndHeaderAppUuid(final Long customerId, final String idpType, final String appUuid) throws SystemException;
	
	/**
	 * This listing is the only one with no customer parameter. The customer-scoped listing is the
	 * overload that takes a customerId.
	 */
	List<ExternalIdpConfiguration> getAllExternalIdpConfigurations() throws SystemException;
	
	ExternalIdpConfiguration getIdpConfigurationByIssuer(final String issuerUrl) throws SystemException;

    ExternalIdpConfiguration getIdpConfigurationByIssuerAndCustomerId(final Long customerId,final String issuerUrl) throws SystemException;

	void addLanvirioAsDefaultUserStore(Long customerId) throws SystemException;

    /**
     * Batch form: takes several customer ids in one call and returns a single list.
     */
    List<ExternalIdpConfiguration> getIdpsForCustomers(List<Long> customerIdList) throws SystemException;

	boolean checkIfExternalIdpConfigurationIsConfigured(Long customerId) throws SystemException;

	List<ExternalIdpConfiguration> getAllIdpConfigurationsById(List<Long> discoveryMappingIdpIdList) throws SystemException;

	/**
	 * Takes a Long and a UUID and, unlike its neighbours, declares no SystemException.
	 */
	ExternalIdpConfiguration getIdpConfigurationByUUID(Long uuid, UUID idpUuid);
}
