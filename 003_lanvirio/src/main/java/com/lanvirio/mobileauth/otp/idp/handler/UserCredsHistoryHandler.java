/*
 * Keeps a bounded history of each end user's hashed passwords and checks whether a new password
 * repeats one of them. The check reads up to N stored entries. When none exist yet, it seeds the
 * history with the user's current credentials and compares against those instead. Adding an entry
 * deletes one old entry first when the stored count has reached N+1.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.UserCredsHistoryDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCredsHistory;
import com.lanvirio.mobileauth.otp.loaders.utils.PasswordHasher;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class UserCredsHistoryHandler {

    private static final Logger LOGGER = LogManager.getLogger(UserCredsHistoryHandler.class.getName());

    @Autowired
    UserCredsHistoryDao userCredsHistoryDao;

    @Autowired
    IdpUserCredentialsDao idpUserCredentialsDao;

    /**
     * An N of zero or less disables the check. The password counts as reused if any returned entry
     * matches, each compared with its own salt and iteration count; for N=3 only the three entries
     * the DAO returns are tested.
     */
    public boolean isPreviousPassword(Long endUserId, String newPassword, Integer trackLastNPasswords) {
        LOGGER.debug("isPreviousPassword for endUserId: {} and trackLastNPasswords: {}", endUserId, trackLastNPasswords);

        if (trackLastNPasswords <= 0) {
            return false;
        }

        List<UserCredsHistory> userCredsHistories = userCredsHistoryDao.fetchUserCredsHistory(endUserId, trackLastNPasswords);
        if (userCredsHistories.isEmpty()) {
            return syncAndCheckCurrentPassword(endUserId, newPassword, trackLastNPasswords);
        }

        return userCredsHistories.parallelStream().anyMatch(
                userCredsHistory -> PasswordHasher.passwordsMatchUsingSalt(userCredsHistory.getPassword(), newPassword,
                        userCredsHistory.getSalt(), userCredsHistory.getPasswordHashIterations()));
    }

    public void deleteOldCredsHistory(Long customerId, Long endUserId, int deleteEntriesCount) {
        LOGGER.debug("deleteOldCredsHistory for customerId: {} and endUserId: {}", customerId, endUserId);
        userCredsHistoryDao.deleteUserCredsHistory(customerId, endUserId, deleteEntriesCount);
    }

    public void deleteOldCredsHistoryByCustomerId(Long customerId, Integer trackLastNPasswords) {
        LOGGER.debug("deleteOldCredsHistoryByCustomerId for customerId: {}", customerId);
        userCredsHistoryDao.deleteUserCredsHistoryForCustomerId(customerId, trackLastNPasswords);
    }

    /**
     * Returns false when the user has no stored credentials. Otherwise the current credentials are
     * copied into history before the comparison, so the next call finds a non-empty history.
     */
    public boolean syncAndCheckCurrentPassword(Long endUserId, String newPassword, Integer trackLastNPasswords) {
        IdpUserCredentials idpUserCredentials = idpUserCredentialsDao.getUserCredentialsUsingEndUserId(endUserId);

        if (idpUserCredentials != null) {
            addNewCredHistory(idpUserCredentials, trackLastNPasswords);
            return PasswordHasher.passwordsMatchUsingSalt(idpUserCredentials.getPassword(), newPassword,
                    idpUserCredentials.getHashedSalt(), idpUserCredentials.getPasswordHashIterations());
        }

        return false;
    }

    public void addNewCredHistory(IdpUserCredentials idpUserCredentials, Integer trackLastNPasswords) {
        LOGGER.debug("addNewCredHistory for endUserId: {}", idpUserCredentials.getEndUserId());

        int currentUserCredsCount = checkUserCredHistoryCount(idpUserCredentials.getCustomerId(),
                idpUserCredentials.getEndUserId());

        // Only an exact count of N+1 triggers trimming: with N=3 and four stored entries, one is
        // deleted and the new one added, keeping four.
        if (currentUserCredsCount == trackLastNPasswords + 1) {
            deleteOldCredsHistory(idpUserCredentials.getCustomerId(), idpUserCredentials.getEndUserId(), 1);
        }

        userCredsHistoryDao.addUserCredsHistory(idpUserCredentials);
    }

    public int checkUserCredHistoryCount(Long customerId, Long userId) {
        return userCredsHistoryDao.checkUserCredHistoryCount(customerId, userId);
    }
}
