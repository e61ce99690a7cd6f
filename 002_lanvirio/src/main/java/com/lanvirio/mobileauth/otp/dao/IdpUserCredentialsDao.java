/*
 * Declares the persistence operations for IdpUserCredentials records: creating them singly or in
 * bulk, enabling, disabling and deleting them, and updating passwords, login times, emails,
 * password expiry dates and NT password hashes. Lookups go by IdpUserLogin, by username and
 * customer id, by customer and end-user ids, or by end-user id alone. A caller supplies the jOOQ
 * DSLContext through setDslContext. Apart from the setter, six methods, among them
 * getNoOfUsersOnboarded and searchLoginDataForEndUserLoginReport, declare no checked exception;
 * every other method declares SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.UserLoginData;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.jooq.DSLContext;
import org.springframework.stereotype.Component;

@Component
public interface IdpUserCredentialsDao {

	void setDslContext(DSLContext dslContext);

	/**
	 * The single-record overload returns an IdpUserCredentials, while the list overload below it
	 * returns nothing.
	 */
	IdpUserCredentials createIdpUserCredentials(IdpUserCredentials idpUser) throws SystemException;
	
	void createIdpUserCredentials(List<IdpUserCredentials> idpUserCredentiasl) throws SystemException;
	
	int deleteIdpUser(IdpUserCredentials idpUser) throws SystemException;
	
	void enableIdpUser(IdpUserCredentials idpUserCredentials) throws SystemException;
	
	void disableIdpUser(IdpUserCredentials idpUserCredentials) throws SystemException;
	
	IdpUserCredentials updatePassword(IdpUserCredentials idpUser) throws SystemException;

	/**
	 * Existence can be checked either from an IdpUserLogin or, further down, from a username
	 * paired with a customer id.
	 */
	boolean isExistingIdpUser(IdpUserLogin idpUser) throws SystemException;

	IdpUserCredentials getUserCredentials(IdpUserLogin idpUser) throws SystemException;
	
	IdpUserCredentials getUserCredentials(Long customerId, Long endUserId)throws SystemException;

	/**
	 * Takes a map from Long keys to lists of Long ids and returns a single flat list of
	 * credentials rather than a map.
	 */
	List<IdpUserCredentials> getAllEndUsersCredentials(Map<Long, List<Long>> customerEndUserIdMap)throws SystemException;
	
	IdpUserCredentials getUserCredentialsUsingEndUserId(Long endUserIdL) throws SystemException;

	List<IdpUserCredentials> getDisabledUsersList(Long customerId) throws SystemException;

	boolean isExistingIdpUser(String username, Long customerId) throws SystemException;

	void updateLastSuccessfulLogin(IdpUserCredentials idpUserCredentials) throws SystemException;

	void deleteIdpUserByUsername(String username, Long customerId) throws SystemException;

	int getNoOfUsersOnboarded(Long customerId);

	void deleteIdpUsersByCustomerId(Long customerId);

	List<UserLoginData> searchLoginDataForEndUserLoginReport(OtpReport otpReport, Long endUserId);

	void updateLastUnsuccessfulLogin(IdpUserCredentials idpUserCredentials) throws SystemException;

	boolean isUserFirstLoginAttempt(String username, Long customerId) throws SystemException;
	void updateEndUserEmail(Long customerId, String oldEmail, String newEmail);
	void updateEnduserIdsWhereNull(Long customerId);

    void deleteMultipleIdpUsers(List<EndUser> endUserList) throws SystemException;

	List<IdpUserCredentials> getDisabledUsersListForSuperAdmin(Long customerId);
	
	/**
	 * Password expiry is set per end user from a Timestamp here, for a whole customer from a
	 * number of days in the next method, and cleared for a whole customer in the one after.
	 */
	void updateEndUserPasswordExpiryDate(Long customerId, Long endUserId, Timestamp passwordExpiryDate) throws SystemException;

	void setEndUsersPasswordExpiryDate(Long customerId, Integer passwordExpiryDays) throws SystemException;

	void updateEndUsersPasswordExpiryDateToNull(Long customerId) throws SystemException;

	void addNtPasswordHash(Long customerId, Long endUserId, String ntPasswordHash)throws SystemException;
	
}
