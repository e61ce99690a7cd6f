/*
 * Declares access to end-user onboarding records: paged listings of users by activation-mail
 * status with their counts, single and bulk insert or update of IdpUserOnboarding rows,
 * registration-status changes, deletions, and a branding-preferences lookup. setDslContext lets a
 * caller supply the jOOQ context.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserOnboarding;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

public interface IdpUserOnboardingDao {

	/**
	 *
	 * @param customerId Id of Customer
	 * @return List of all end users whose activation mail is not sent
	 */
    List<EndUser> getEndUsersActivationMailNotSent(Long customerId,String searchKeyword,Boolean searchValue,int pageNo, int pageSize,String sortOption) throws SystemException;
    
    /**
     * Unlike the not-sent listing, this takes only paging values, with no search keyword, search
     * value or sort option.
     */
    List<EndUser> getEndUsersActivationMailSent(Long customerId, int pageNo, int pageSize) throws SystemException;
	
	public boolean isExistingOnboardedUser(long customerId, String username) throws SystemException ;
	
	/**
	 * Insert and update both take whole lists, so a batch of onboarding rows is passed in one
	 * call.
	 */
	public void insertMultipleUserOnboardingDetails(List<IdpUserOnboarding> onboardingUserList) throws SystemException;

	void updateMultipleUserOnboardingDetails(List<IdpUserOnboarding> onboardingUserList) throws SystemException;
	
	void setDslContext(DSLContext dsl);
	IdpUserOnboarding getIdpUserOnboarding(Long customerId,String username);
	void updateUserRegistrationStatus(Long customerId,String username,Boolean isRegistered);
	void deleteOnboardedUser(Long customerId,String username);
	void deleteOnboardedUsersByCustomerId(Long customerId);
	/**
	 * Returns a CustomerPagesRebrandingPreferences entity, not a boolean, despite the is-prefix.
	 */
	public CustomerPagesRebrandingPreferences isCustomerExistsInBranding(long customerId) throws SystemException;

	void deleteMultipleOnboardedUsers(List<EndUser> endUsers);

    /**
     * Takes only the customer id, without the search keyword or value that the matching listing
     * accepts.
     */
    int getUsersActivationMailNotSentCount(Long customerId) throws SystemException;

    int getUsersActivationMailSentCount(Long customerId) throws SystemException;
}
