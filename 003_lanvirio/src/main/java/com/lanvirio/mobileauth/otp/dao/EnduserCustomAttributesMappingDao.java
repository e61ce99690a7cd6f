package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

/**
 * Custom attribute mapping entries per customer, named CAM in the comments below. The write
 * methods take the list first and customerId second, the reverse of the read methods. Single and
 * batch forms exist for both insert and update.
 */
public interface EnduserCustomAttributesMappingDao {

	/**
	 * Instances receive their DSLContext through this setter rather than per call.
	 */
	void setDslContext(DSLContext dslContext);

	/**
	 * Method to check weather the Configuration for the given is complete or not
	 * 
	 * @param customerId
	 * @param userProfile
	 * @return True if User Profile is Configured
	 * @throws SystemException
	 */
	public Boolean isConfigurationExist(Long customerId, String userProfile) throws SystemException;

	/**
	 * Method to retrieve CAM Entries based on MappingType and SubMappingType
	 * 
	 * @param customerId
	 * @param mappingType
	 * @param subMappingType
	 * @return List of EnduserCustomAttributesMapping Entries
	 * @throws SystemException
	 */
	public List<EnduserCustomAttributesMapping> getCustomAttrMappingBySubMappingType(Long customerId, String mappingType,
			String subMappingType) throws SystemException;

	/**
	 * Method to update CAM Entries
	 * 
	 * @param customAttributesMappingList
	 * @param customerId
	 * @throws SystemException
	 */
	public void updateCustomAttributesMapping(List<EnduserCustomAttributesMapping> customAttributesMappingList,
			Long customerId) throws SystemException;

	/**
	 * Method to insert CAM Entries
	 * 
	 * @param customAttributesMappingList
	 * @param customerId
	 * @throws SystemException
	 */
	public void createCustomAttributesMapping(List<EnduserCustomAttributesMapping> customAttributesMappingList,
		Long customerId) throws SystemException;

	/**
	 * Method to retrieve CAM Mapping By Mapping Type and SubMappingtype for given Customer
	 * 
	 * @param customerId
	 * @param mappingType
	 * @param subMappingType
	 * @throws SystemException
	 */
	public List<EnduserCustomAttributesMapping> getCustomAttributesMappingListForCustomer(Long customerId, String mappingType, String subMappingType)
			throws SystemException;

	/**
	 * Method to delete CAM Entries
	 * 
	 * @param customerId
	 * @throws SystemException
	 */
	public void deleteCustomAttributesMappingListForCustomer(Long customerId) throws SystemException;

	/**
	 * Method to check weather the given configuration of particular language code is complete or not
	 * 
	 * @param customerId
	 * @param localeValue
	 * @return true if the Language Configuration already defined
	 * @throws SystemException
	 */
	public Boolean checkForlanguageConfiguration(Long customerId, String localeValue) throws SystemException;

	/**
	 * Method to retrieve CAM List for UserProfile
	 * 
	 * @param customerId
	 * @param userProfile
	 * @return List of EnduserCustomAttributesMapping Entries
	 * @throws SystemException
	 */
	public List<EnduserCustomAttributesMapping> getCustomAttributesMappingListForCustomerforUserProfile(Long customerId,
			String userProfile) throws SystemException;

	/**
	 * Method to update multiple CAM Entries in Batches
	 * 
	 * @param cams
	 * @param customerId
	 * @throws SystemException
	 */
	public void batchUpdateCustomAttributeMapping(List<EnduserCustomAttributesMapping> cams, Long customerId)
			throws SystemException;

	/**
	 * Method to insert multiple CAM Entries in Batches
	 * 
	 * @param cams
	 * @param customerId
	 * @throws SystemException
	 */
	public void batchInsertCustomAttributeMapping(List<EnduserCustomAttributesMapping> cams, Long customerId)
			throws SystemException;

	/**
	 * Method to retrieve CAM Entries based on LanguageCode
	 * 
	 * @param customerId
	 * @param languageCode
	 * @return List of EnduserCustomAttributesMapping for an Entry
	 * @throws SystemException
	 */
	public List<EnduserCustomAttributesMapping> getCustomAttributesMappingListForLanguageCode(Long customerId,
			String languageCode) throws SystemException;

}
