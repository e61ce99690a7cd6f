/*
 * Declares data access for shared identities, which tie an end user to a shared customer and
 * email, and for impersonation records, which tie an end user to an admin email. Most methods are
 * scoped by customer id. The exceptions are the one-argument existence checks and the list-based
 * delete, which take identifiers alone.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserSharedIdentity;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface EndUserSharedIdentityDao {

	List<EndUser> getEndUserList(Long customerId);

	List<EndUserSharedIdentity> getAssociatedEndUsers(Long customerId, String endUserId);

	List<EndUser> getSharedEndUsers(Long customerId, String username);

	void saveEndUserSharedIdentityDetails(Long customerId, String endUserId, Long sharedCustomerId,
			Long sharedEndUserId, String sharedEmail, Long appId);

	/**
	 * Returns a boxed Boolean rather than the primitive used by checkSharedUserExists, so a caller
	 * that unboxes it must allow for null.
	 */
	Boolean checkSharedIdentityExists(Long customerId, String endUserId, Long sharedCustomerId, String sharedEmail);

	void deleteEndUserSharedIdentity(Long customerId, String endUserId, Long appId);

	void deleteEndUserSharedIdentityDetails(Long customerId, String sharedEmail);

	void deleteEndUserSharedIdentityDetailsForCustomer(Long customerId);

	/**
	 * The one-argument overload below checks by email with no customer scope, while the
	 * two-argument overload narrows the check to one customer.
	 */
	boolean checkSharedUserExists(String sharedEmail);

	boolean checkSharedUserExists(Long customerId, String sharedEmail);

	/**
	 * The result is a Set, so duplicate emails in the input collection appear at most once in the
	 * result.
	 */
	Set<String> getExistingSharedUsers(Long customerId, Collection<String> emails);

	Boolean checkAssociatedUserExists(String associatedUserId);

	Boolean checkAssociatedUserExists(Long customerId, String associatedEmail);

	void updateEndUserSharedIdentityStatus(Long customerId, String sharedEmail, Boolean isCustomerActive);

	/**
	 * This is the list form of updateEndUserSharedIdentityStatus, applying one active flag to
	 * every given email.
	 */
	void updateEndUserSharedIdentityBatchStatus(Long customerId, List<String> email, Boolean isCustomerActive);

	List<EndUserSharedIdentity> getSharedUserListForCustomer(Long customerId);

	List<EndUserSharedIdentity> getSharedEndUsersForUsername(Long customerId, String associatedUserEmail);

	Set<String> getSharedEmailsForAssociatedUsers(Long customerId, Collection<String> sharedUserEmailSet);

	void saveSharedIdentityForExternalApp(EndUserSharedIdentity endUserSharedIdentity);

	EndUserSharedIdentity getSharedIdentityForExternalApp(Long customerId, String endUserSharedEmail, String appName);

	/**
	 * Takes EndUser objects rather than a customer id, so the scope comes from the users
	 * themselves.
	 */
	void deleteMultipleEndUserSharedIdentityDetails(List<EndUser> endUsers);

	List<EndUserSharedIdentity> getImpersonatedUsers(Long customerId);

	/**
	 * Unlike the overload above, which returns full records for a customer, this one returns plain
	 * strings for a single end user.
	 */
	List<String> getImpersonatedUsers(Long customerId, String endUserId);

	void saveEndUserImpersonationDetails(Long customerId, String endUserId, Long adminId, String email, Long appId);

	void deleteImpersonationDetails(Long customerId, String endUserId, String adminEmail);

	Boolean checkIfImpersonationIsAllowed(Long customerId, String adminEmail, String endUserEmail);

	Boolean checkImpersonatedUser(Long customerId, String email);

	List<EndUserSharedIdentity> getImpersonatedEndUsersForUser(Long customerId, String adminEmail);

}
