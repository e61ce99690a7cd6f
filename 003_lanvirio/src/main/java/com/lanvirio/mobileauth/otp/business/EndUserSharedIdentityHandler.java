/*
 * Manages shared-identity and impersonation links between end users, mostly by delegating to
 * EndUserSharedIdentityDao and using EndUserHandler to resolve a username, email or phone to a
 * user. Saving a user's share list replaces that user's existing rows, then recomputes the user's
 * shared status flag and evicts the user's cached keys. Deleting a user's links first reads the
 * shared emails tied to them. After the delete, it clears the status flag of each of those shared
 * users left with no associations. Both collaborators are injected through setters and must be set
 * before any method is called.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.EndUserSharedIdentityDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserSharedIdentity;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * Lombok generates getters for the two instance fields only; the static logger gets none.
 */
@Getter
public class EndUserSharedIdentityHandler {

    private static final Logger LOGGER = LogManager.getLogger(EndUserSharedIdentityHandler.class.getName());

    private EndUserHandler userHandler;
    private EndUserSharedIdentityDao endUserSharedIdentityDao;

    public void saveEndUserSharedIdentityDetails(Long customerId, String username, Long userId, String[] endUsersShared) {

        // Only the first array element is read, as one comma-separated list, and entries are not
        // trimmed, so "a, b" looks up " b".
        String[] usersList = endUsersShared[0].split(",");

        // Existing rows for this user are removed first, so the new list fully replaces the
        // previous shares.
        deleteEndUserSharedIdentity(customerId, username, userId);
        // An empty string splits into one blank element, so an empty selection leaves the user
        // with no rows.
        if (usersList.length == 1 && StringUtils.isBlank(usersList[0])) {
            LOGGER.debug("No users left in group");
        } else {
            for (int i = 0; i < usersList.length; i++) {
                LOGGER.debug("User Selected for sharing in saveEndUserSharedIdentityDetails: " + usersList[i]);
                EndUser endUserAssociated = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, usersList[i], true);
                // The user passed in is checked as the shared side and each listed user as the
                // associated side. A pair that already has a row, such as a name listed twice, is
                // skipped.
                if (!checkSharedIdentityExists(customerId, username, endUserAssociated.getPrimaryEmail())) {
                    endUserSharedIdentityDao.saveEndUserSharedIdentityDetails(customerId, username, userId, endUserAssociated.getCustomerId(), endUserAssociated.getPrimaryEmail(), endUserAssociated.getUserId());
                }

            }
        }
        // Runs on both paths so the status flag and the cached keys match the new set of rows.
        updateEndUserSharedIdentityStatus(customerId, username);


    }

    public void saveEndUserImpersonationDetails(Long customerId, String associatedEmail, Long userId, String userEmail, Long associatedUserId) {
        endUserSharedIdentityDao.saveEndUserImpersonationDetails(customerId, associatedEmail, userId, userEmail, associatedUserId);
    }

    public void deleteEndUserSharedIdentityDetailsForCustomer(Long customerId) {
        endUserSharedIdentityDao.deleteEndUserSharedIdentityDetailsForCustomer(customerId);

    }

    /**
     * When called through Spring's transaction proxy, the read, delete and status update below
     * share one transaction, so a later failure rolls back the delete.
     */
    @Transactional
    public void deleteEndUserSharedIdentityDetails(Long customerId, String username) {
        // Returns early when the user is on neither side of any link in this customer.
        if (!checkSharedUserExists(customerId, username) && !checkAssociatedUserExists(customerId, username)) {
            return;
        }

        // Read before the delete, because the shared emails that need a re-check can only be found
        // from these rows.
        List<EndUserSharedIdentity> sharedIdentitiesForUser = endUserSharedIdentityDao.getSharedEndUsersForUsername(customerId, username);
        LOGGER.debug("Fetched {} shared identity records for user: {} in customerId: {}",
                sharedIdentitiesForUser.size(), username, customerId);

        endUserSharedIdentityDao.deleteEndUserSharedIdentityDetails(customerId, username);
        LOGGER.debug("Deleted shared identity details for user: {} in customerId: {}", username, customerId);

        // The user's own email is dropped, compared case-insensitively, because that user's rows
        // were just deleted.
        List<String> sharedUsersToValidate = sharedIdentitiesForUser.stream()
                .map(EndUserSharedIdentity::getSharedEmail)
                .filter(sharedEmail -> StringUtils.isNotBlank(sharedEmail) && !sharedEmail.equalsIgnoreCase(username))
                .collect(Collectors.toList());

        LOGGER.debug("Identified {} shared users to validate after deletion for user: {} in customerId: {}",
                sharedUsersToValidate.size(), username, customerId);

        updateStatusForUnassociatedSharedUsers(customerId, sharedUsersToValidate);
    }

    @Transactional
    public void deleteMultipleEndUserSharedIdentityDetails(List<EndUser> endUsers) {
        if (CollectionUtils.isEmpty(endUsers)) {
            return;
        }

        // The customer id comes from the first user and is used for every lookup and update, so
        // the list is expected to hold users of one customer.
        Long customerId = endUsers.get(0).getCustomerId();
        Set<String> emailsOfUsersToDelete = endUsers.stream()
                .map(EndUser::getPrimaryEmail)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());

        LOGGER.debug("Extracted {} user emails to delete for customerId: {}", emailsOfUsersToDelete.size(),
                customerId);

        // Looked up before the delete, for the same reason as in the single-user method.
        Set<String> sharedUsersToValidate = endUserSharedIdentityDao
                .getSharedEmailsForAssociatedUsers(customerId, emailsOfUsersToDelete);
        LOGGER.debug("Identified {} shared users to validate for {} users being deleted in customerId: {}",
                sharedUsersToValidate.size(), emailsOfUsersToDelete.size(), customerId);

        endUserSharedIdentityDao.deleteMultipleEndUserSharedIdentityDetails(endUsers);
        LOGGER.debug("Deleted shared identity details for {} users in customerId: {}", endUsers.size(),
                customerId);

        updateStatusForUnassociatedSharedUsers(customerId, sharedUsersToValidate);
    }

    /**
     * Deactivates each given shared email that the DAO no longer reports as having an association,
     * and does nothing on empty input. Example: for {a, b} with only a still linked, just b gets
     * its status set to false. The contains check is case-sensitive.
     */
    private void updateStatusForUnassociatedSharedUsers(Long customerId, Collection<String> sharedUsersToValidate) {
        if (CollectionUtils.isEmpty(sharedUsersToValidate)) {
            return;
        }

        Set<String> sharedEmailsWithActiveAssociations = endUserSharedIdentityDao
                .getExistingSharedUsers(customerId, sharedUsersToValidate);

        List<String> sharedEmailsToDeactivate = sharedUsersToValidate.stream()
                .filter(sharedEmail -> !sharedEmailsWithActiveAssociations.contains(sharedEmail))
                .collect(Collectors.toList());

        if (CollectionUtils.isEmpty(sharedEmailsToDeactivate)) {
            return;
        }

        LOGGER.debug("No associated users left for shared users: {}. Setting shared_identity_status to false",
                sharedEmailsToDeactivate);
        endUserSharedIdentityDao.updateEndUserSharedIdentityBatchStatus(customerId, sharedEmailsToDeactivate, Boolean.FALSE);
    }

    /**
     * Both users are resolved through EndUserHandler first, so a username, email or phone all
     * work. The DAO is then queried by each user's customer id and primary email.
     */
    public Boolean checkSharedIdentityExists(Long customerId, String sharedUsername, String associatedUsername) {

        EndUser endUserAssociated = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, associatedUsername, true);
        EndUser endUserShared = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, sharedUsername, true);
        Boolean isExisting = endUserSharedIdentityDao.checkSharedIdentityExists(endUserShared.getCustomerId(), endUserShared.getPrimaryEmail(), endUserAssociated.getCustomerId(), endUserAssociated.getPrimaryEmail());
        return isExisting;
    }

    public void deleteEndUserSharedIdentity(Long customerId, String username, Long userId) {
        endUserSharedIdentityDao.deleteEndUserSharedIdentity(customerId, username, userId);

    }

    /**
     * This overload has no customer scope; the two-argument form below limits the check to one
     * customer.
     */
    public boolean checkSharedUserExists(String username) {
        return endUserSharedIdentityDao.checkSharedUserExists(username);
    }

    public boolean checkSharedUserExists(Long customerId, String username) {
        return endUserSharedIdentityDao.checkSharedUserExists(customerId, username);
    }

    public Boolean checkAssociatedUserExists(String username) {

        Boolean ifExisting = endUserSharedIdentityDao.checkAssociatedUserExists(username);
        LOGGER.debug("checkAssociatedUserExists in EndUserSharedIdentityHandler is: " + ifExisting);
        return ifExisting;
    }

    public Boolean checkAssociatedUserExists(Long customerId, String username) {

        Boolean exists = endUserSharedIdentityDao.checkAssociatedUserExists(customerId, username);
        LOGGER.debug("checkAssociatedUserExists in EndUserSharedIdentityHandler for customerId: {} is: {}",
                customerId, exists);
        return exists;
    }

    public void updateEndUserSharedIdentityStatus(Long customerId, String username) {

        // The stored flag is whatever this check returns. The cached keys are evicted afterwards
        // so later reads load the new status.
        Boolean checkSharedUserExists = checkSharedUserExists(customerId, username);
        LOGGER.debug("updateEndUserSharedIdentityStatus in EndUserSharedIdentityHandler: {}", checkSharedUserExists);
        endUserSharedIdentityDao.updateEndUserSharedIdentityStatus(customerId, username, checkSharedUserExists);
        userHandler.evictAllEndUserKeys(customerId, username);
    }

    public List<EndUserSharedIdentity> getSharedUserListForCustomer(Long customerId) {
        LOGGER.debug("getSharedUserList in EndUserSharedIdentityHandler");
        List<EndUserSharedIdentity> sharedUserList = endUserSharedIdentityDao.getSharedUserListForCustomer(customerId);
        return sharedUserList;
    }

    public void saveSharedIdentityForExternalApp(Long customerId, String usernameInRequest, String loggedInUsername,
                                                 String appSecret) {

        // Links the requested username to the logged-in user within one customer, marks the link
        // as coming from an external app, and stores the app secret that
        // getSharedIdentityForExternalApp matches on.
        EndUserSharedIdentity sharedIdentity = new EndUserSharedIdentity();
        sharedIdentity.setAssociatedCustomerId(customerId);
        sharedIdentity.setSharedCustomerId(customerId);
        sharedIdentity.setSharedEmail(usernameInRequest);
        sharedIdentity.setAssociatedEmail(loggedInUsername);
        sharedIdentity.setIsExternalAppUser(Boolean.TRUE);
        sharedIdentity.setExternalAppSecret(appSecret);

        endUserSharedIdentityDao.saveSharedIdentityForExternalApp(sharedIdentity);
    }

    public EndUserSharedIdentity getSharedIdentityForExternalApp(Long customerId, String usernameInRequest, String appSecret) {
        return endUserSharedIdentityDao.getSharedIdentityForExternalApp(customerId, usernameInRequest, appSecret);
    }

    public List<EndUserSharedIdentity> getImpersonatedUsers(Long customerId) {
        return endUserSharedIdentityDao.getImpersonatedUsers(customerId);
    }

    /**
     * Removes the impersonation row for this user and associated pair, the row that
     * saveEndUserImpersonationDetails creates.
     */
    public void revokeImpersonationForUser(Long customerId, String userEmail, String associatedEmail) {
        endUserSharedIdentityDao.deleteImpersonationDetails(customerId, userEmail, associatedEmail);
    }

    public Boolean checkIfImpersonationIsAllowed(Long customerId, String userEmail, String associatedEmail) {
        return endUserSharedIdentityDao.checkIfImpersonationIsAllowed(customerId, userEmail, associatedEmail);
    }

    public Boolean checkImpersonatedUser(Long customerId, String userEmail) {
        return endUserSharedIdentityDao.checkImpersonatedUser(customerId, userEmail);
    }

    public List<EndUserSharedIdentity> getImpersonatedEndUsersForUser(Long customerid, String userEmail) {
        return endUserSharedIdentityDao.getImpersonatedEndUsersForUser(customerid, userEmail);
    }

    /**
     * The setters are the only way these fields get filled, and nothing checks them for null
     * before use.
     */
    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setEndUserSharedIdentityDao(EndUserSharedIdentityDao endUserSharedIdentityDao) {
        this.endUserSharedIdentityDao = endUserSharedIdentityDao;
    }

    public List<EndUserSharedIdentity> getAssociatedEndUsers(Long customerId, String username) {
        return endUserSharedIdentityDao.getAssociatedEndUsers(customerId, username);
    }

    public List<EndUserSharedIdentity> getSharedEndUsersForUsername(Long customerId, String username) {
        return endUserSharedIdentityDao.getSharedEndUsersForUsername(customerId, username);

    }

    /**
     * Delegates to the DAO's two-argument getImpersonatedUsers overload, which returns strings
     * rather than identity records.
     */
    public List<String> getImpersonatedEndUsersForEmail(Long customerId, String username) {
        return endUserSharedIdentityDao.getImpersonatedUsers(customerId, username);

    }

    public List<EndUser> getSharedEndUsers(Long customerId, String username) {
        return endUserSharedIdentityDao.getSharedEndUsers(customerId, username);

    }

    public List<EndUser> getEndUserList(Long customerId) {
        return endUserSharedIdentityDao.getEndUserList(customerId);
    }

}
