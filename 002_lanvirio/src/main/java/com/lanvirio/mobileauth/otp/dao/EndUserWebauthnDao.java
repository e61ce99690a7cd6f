/*
 * Declares storage for WebAuthn credentials belonging to a customer and user. Credentials are
 * saved from a Gson JsonElement, listed as id strings or as WebauthnDevices records, updated,
 * deleted, and checked for existence, and a user id can be resolved from an encoded credential
 * string.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.google.gson.JsonElement;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.WebauthnDevices;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import org.jooq.DSLContext;

public interface EndUserWebauthnDao {

	void setDslContext(DSLContext dslContextObject);

	WebauthnDevices saveWebauthnCredentials(JsonElement jsonElement, String deviceName, Long customerId, String credentialId,
			Long userId, String username, String userHandle) throws SystemException;

	List<String> getWebauthnCredentialIDList(Long customerId, String username) throws SystemException;

	List<WebauthnDevices> getWebauthnCredentialsList(Long customerId, Long userId) throws SystemException;

	WebauthnDevices updateWebauthnCredentials(Long customerId, WebauthnDevices userDevice) throws SystemException;

	/**
	 * Deletion and the UUID existence check identify a credential by java.util.UUID.
	 * getWebauthnCredentialIDList returns Strings and getUserIdByCredentialIdAndCustomerId takes
	 * an encoded String, so callers must convert between these forms.
	 */
	void deleteWebauthnCredentials(Long customerId, UUID credentialIdBytes) throws SystemException;

	Boolean isWebauthnCredentialsExist(Long customerId, UUID credentialId) throws SystemException;

	/**
	 * userId comes before customerId here, the reverse of neighbouring methods; both are Long, so
	 * swapped arguments compile. The result is a boxed Boolean.
	 */
	Boolean isWebAuthenticationDisableRequired(Long userId, Long customerId);

	/**
	 * The UUID overload returns a boxed Boolean and declares SystemException, while this userId
	 * overload returns a primitive boolean and declares none.
	 */
	boolean isWebauthnCredentialsExist(Long customerId, Long userId);

	WebauthnDevices getWebAuthnDevicesFromCustomerIdAndUserIdAndDeviceName(Long customerId, Long userId, String deviceName);

	Long getUserIdByCredentialIdAndCustomerId(Long customerId, String encodedData);

}
