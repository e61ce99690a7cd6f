package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

/**
 * Provisioning rows per end user and app. Most methods take or return a whole
 * EndUserProvisioningDetails. The id-based lookups and deletes take only the record's Long id with
 * no customer id. getProvisioningDetailsForApp takes both an appId and an appName. Single and
 * batch forms exist for both insert and update, and all methods declare SystemException.
 */
public interface EndUserProvisioningDetailsDao {
	
	/**
	 * Method to store end-user's provisioning details in provisioning details table
	 * @param endUserProvisioningDetails
	 * @throws SystemException 
	 */
	public void storeEndUserCredentials(EndUserProvisioningDetails endUserProvisioningDetails) throws SystemException;
	
	/**
	 * Method to check if end-user exist in the given app or not
	 * @param endUserProvisioningDetails
	 * @return
	 * @throws SystemException 
	 */
	public EndUserProvisioningDetails getEndUserCredentialsForApp(EndUserProvisioningDetails endUserProvisioningDetails) throws SystemException;
	
	/**
	 * Method to delete the credentials from provisioning details table
	 * @param endUserProvisioningDetails
	 * @throws SystemException 
	 */
	public void deleteEndUserCredentials(EndUserProvisioningDetails endUserProvisioningDetails) throws SystemException;
	
	/**
	 * Method which will check if the given user exist in App or not
	 * @param endUserProvisioningDetails
	 * @return
	 * @throws SystemException 
	 */
	public Boolean checkIfUserExistsInApp(EndUserProvisioningDetails endUserProvisioningDetails) throws SystemException;
	
	/**
	 * Method which will give end-user provisioning details for given uuid i.e. id
	 * @param id
	 * @return
	 * @throws SystemException 
	 */
	public EndUserProvisioningDetails getEndUserDetailsById(Long id) throws SystemException;
	
	/**
	 * Method will insert multiple end-users together with help of batch insert feature.
	 * @param endUserProvisioningDetailsList
	 * @throws SystemException 
	 */
	public void insertMultipleUsers(List<EndUserProvisioningDetails> endUserProvisioningDetailsList) throws SystemException;
	
	/**
	 * Method will give the users list for provisioned app.
	 * @param endUserProvisioningDetails
	 * @return List<EndUserProvisioningDetails>
	 * @throws SystemException 
	 */
	public List<EndUserProvisioningDetails> getEndUsersListForApp(EndUserProvisioningDetails endUserProvisioningDetails) throws SystemException;
	
	/**
	 * Method will update the multiple users together.
	 * @param endUserProvisioningDetailsList
	 * @throws SystemException 
	 */
	public void updateMultipleUsers(List<EndUserProvisioningDetails> endUserProvisioningDetailsList) throws SystemException;
	
	/**
	 * Method will give provisioning details for the given appId or appName
	 * @param appId
	 * @param appName
	 * @return
	 * @throws SystemException 
	 */
	public List<EndUserProvisioningDetails> getProvisioningDetailsForApp(Long appId, String appName) throws SystemException;
	
	/**
	 * Method will give list of end-user's provisioning details for the given uuid i.e. id
	 * @param primaryKeyValueList
	 * @return
	 * @throws SystemException 
	 */
	public List<EndUserProvisioningDetails> getEndUsersListByIds(List<Long> primaryKeyValueList) throws SystemException;
	
	/**
	 * Method to delete end-user's provisioning details from table based on end-user's uuid i.e. id
	 * @param id
	 * @throws SystemException 
	 */
	public void deleteEndUserProvisioningDetails(Long id) throws SystemException;
}
