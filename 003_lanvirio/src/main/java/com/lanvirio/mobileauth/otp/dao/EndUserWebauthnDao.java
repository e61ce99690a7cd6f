package com.lanvirio.mobileauth.otp.dao;

import com.google.gson.JsonElement;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.WebauthnDevices;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import org.jooq.DSLContext;

/**
 * WebAuthn device records per end user. Ids vary in type: the user is a String on save but a Long
 * on reads. Credential and device ids are UUID for delete and the Boolean existence check, but
 * String in getWebauthnCredentialIDList. The two isWebauthnCredentialsExist overloads differ in
 * key type, in Boolean versus boolean, and in whether SystemException is declared.
 */
public interface EndUserWebauthnDao {
	
	/**
	 * Instances receive their DSLContext through this setter rather than per call.
	 */
	public void setDslContext(DSLContext dslContext);

	/**
	 * Save User Credentials at the time of registration
	 * 
	 * @param credential
	 * @param endUserPrimaryKeyId
	 * @param customerId
	 * @param browerName
	 * @param appType
	 * @param appName
	 * @param isPublicKeyCredential
	 * @throws SystemException
	 */
	public WebauthnDevices saveWebauthnCredentials(JsonElement credential, String endUserPrimaryKeyId, Long customerId, String browerName,
			Long appType, String appName, String isPublicKeyCredential) throws SystemException;

	/**
	 * 
	 * @param customerId
	 * @param credentialID
	 * @return
	 * @throws SystemException
	 */
	public List<String> getWebauthnCredentialIDList(Long customerId, String credentialID) throws SystemException;

	/**
	 * Get the list of Webauthnn Device tagged with a user
	 * 
	 * @param customerId
	 * @param userId
	 * @return List
	 * @throws SystemException
	 */
	public List<WebauthnDevices> getWebauthnCredentialsList(Long customerId, Long userId) throws SystemException;

	/**
	 * To update the Webauthn Credentails
	 * 
	 * @param customerId
	 * @param webauthnDevice
	 * @return WebauthnDevices
	 * @throws SystemException
	 */
	public WebauthnDevices updateWebauthnCredentials(Long customerId, WebauthnDevices webauthnDevice) throws SystemException;

	/**
	 * To delete the Webauthn Credentail from database
	 * 
	 * @param customerId
	 * @param devicePrimaryKeyId
	 * @throws SystemException
	 */
	public void deleteWebauthnCredentials(Long customerId, UUID devicePrimaryKeyId) throws SystemException;

	/**
	 * To check is CredentialId exist in database or not
	 * 
	 * @param customerId
	 * @param credentialId
	 * @return true if exist else false
	 * @throws SystemException
	 */
	public Boolean isWebauthnCredentialsExist(Long customerId, UUID credentialId) throws SystemException;

	/**
	 * 
	 * @param customerId
	 * @param endUserUuid
	 * @return
	 */
	public Boolean isWebAuthenticationDisableRequired(Long customerId, Long endUserUuid);

	/**
	 * To check whether a user has webauthn credentials
	 * 
	 * @param customerId
	 * @param userId
	 * @return
	 */
	public boolean isWebauthnCredentialsExist(Long customerId, Long userId);

	/**
	 * Looks up one device by customer, Long user id and device name. It declares no checked
	 * exception.
	 */
	public WebauthnDevices getWebAuthnDevicesFromCustomerIdAndUserIdAndDeviceName(Long customerId, Long userId,
			String deviceName);
}
