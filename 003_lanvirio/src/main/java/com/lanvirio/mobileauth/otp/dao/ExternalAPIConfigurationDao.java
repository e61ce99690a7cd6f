package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

/**
 * Declares create, read, update and delete of a customer's external API configuration. Reads look
 * a record up by identifier or by type, and each method may throw SystemException.
 */
public interface ExternalAPIConfigurationDao {

	public Long createExternalAPIConfiguration(ExternalApiConfiguration externalApiConfiguration) throws SystemException;

	public ExternalApiConfiguration getExternalApiByIdentifier(Long customerPrimaryKey, String externalApiIdentifier) throws SystemException;

	public ExternalApiConfiguration getExternalApiByType(Long customerPrimaryKey, String externalApiType) throws SystemException;

	/**
	 * The identifier is passed separately from the configuration object, and it selects which
	 * record is changed.
	 */
	public ExternalApiConfiguration updateExternalApiConfiguration(ExternalApiConfiguration externalApiConfiguration, String externalApiIdentifier) throws SystemException;

	public void deleteExternalApiConfigurationByIdentifier(Long customerId, String apiIdentifier) throws SystemException;

}
