/*
 * Declares the persistence contract for identity-provider user credentials: single and bulk
 * creation, enabling, disabling and deletion, password and password-expiry changes, login
 * bookkeeping, and lookups by login, by customer and end-user ids or by end-user id alone. The
 * interface carries Spring's @Component annotation. setDslContext lets a caller hand over a jOOQ
 * DSLContext after construction.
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

import org.jooq.DSLContext;
import org.springframework.stereotype.Component;

@Component
public interface IdpUserCredentialsDao {
    /**
     * A setter rather than a constructor argument, so the jOOQ context can be replaced on an
     * existing instance.
     */
    public void setDslContext(DSLContext dslContext);

    /**
     * The single-entity form returns an IdpUserCredentials, while the list overload below returns
     * nothing.
     */
    public IdpUserCredentials createIdpUserCredentials(IdpUserCredentials credentials) throws SystemException;

    public void createIdpUserCredentials(List<IdpUserCredentials> credentialsList) throws SystemException;

    public int deleteIdpUser(IdpUserCredentials credentials) throws SystemException;

    public void enableIdpUser(IdpUserCredentials credentials) throws SystemException;

    public void disableIdpUser(IdpUserCredentials credentials) throws SystemException;

    public IdpUserCredentials updatePassword(IdpUserCredentials idpUserCredentials) throws SystemException;

    /**
     * Overloaded with the username and customer id form further down; both return a primitive
     * boolean.
     */
    public boolean isExistingIdpUser(IdpUserLogin idpUserLogin) throws SystemException;

    /**
     * Three lookups share this result type: by login DTO, by customer and end-user ids, or by
     * end-user id alone.
     */
    public IdpUserCredentials getUserCredentials(IdpUserLogin idpUserLogin) throws SystemException;

    public IdpUserCredentials getUserCredentials(Long customerId, Long endUserId) throws SystemException;

    public IdpUserCredentials getUserCredentialsUsingEndUserId(Long endUserId) throws SystemException;

    public List<IdpUserCredentials> getDisabledUsersList(Long customerIdFromToken) throws SystemException;

    public boolean isExistingIdpUser(String ususername, Long customerId) throws SystemException;

    public void updateLastSuccessfulLogin(IdpUserCredentials userCredentials) throws SystemException;

    /**
     * Declared without public, which in an interface is still public.
     */
    void deleteIdpUserByUsername(String username, Long customerId) throws SystemException;

    /**
     * Returns a primitive int and, unlike most methods here, declares no SystemException.
     */
    public int getNoOfUsersOnboarded(Long customerId);

    public void deleteIdpUsersByCustomerId(Long customerId);

    public List<UserLoginData> searchLoginDataForEndUserLoginReport(OtpReport otpReport, Long customerId);

    public void updateLastUnsuccessfulLogin(IdpUserCredentials userCredentials) throws SystemException;

    public boolean isUserFirstLoginAttempt(String username, Long customerId) throws SystemException;
	
	public void updateEndUserEmail(Long customerId, String userName, String email);

    public void updateEnduserIdsWhereNull(Long customerId);

    public void deleteMultipleIdpUsers(List<EndUser> endUsers) throws SystemException;

	public List<IdpUserCredentials> getDisabledUsersListForSuperAdmin(Long customerId);

    /**
     * Sets one user's expiry from an explicit Timestamp, whereas the next method works on every
     * user of a customer from a day count.
     */
    void updateEndUserPasswordExpiryDate(Long customerId, Long endUserId, Timestamp currentDateTime) throws SystemException;

	void setEndUsersPasswordExpiryDate(Long customerId, Integer passwordExpiryDays) throws SystemException;

	/**
	 * Clears the expiry for a whole customer rather than for one end user.
	 */
	void updateEndUsersPasswordExpiryDateToNull(Long customerId) throws SystemException;

	void addNtPasswordHash(Long CustomerId,Long EndUserId, String ntPasswordHash)throws SystemException;
}
