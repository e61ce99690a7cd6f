/*
 * Returns a user's passwordless secret key: it looks the user up by customer and login identifier,
 * reads the stored key, and creates and saves a new key when none is stored. Spring caches the
 * results. Both setters must run before the first call, because the two collaborators start out
 * null.
 */
package com.lanvirio.mobileauth.otp.enduserkey;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserKeyDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;

public class EndUserKeyHandler {

    private static final Logger LOGGER = LogManager.getLogger(EndUserKeyHandler.class);

    private EndUserKeyDao endUserKeyDao;
    private EndUserHandler userHandler;

    /**
     * The cache key joins the two arguments with a dash, so 42 and alice give 42-alice. A user
     * reached once by email and once by phone therefore gets two separate cache entries.
     */
    @Caching(cacheable = {
            @Cacheable(value = "getPasswordlessSecretKey", unless = "{#customerId==null}||{#username==null}", key = "#customerId.toString() + '-' + #username.toString()")
    })
    public String getPasswordlessSecretKeyByUsername(Long customerId, String username) {
        LOGGER.debug("Fetching passwordless secret key for customer ID:{} end-user id:{}", customerId, username);
        EndUser user = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
        Long userId = user.getUserId();
        EndUserKey key = endUserKeyDao.getEndUserKeys(customerId, userId);
        // Null, empty and whitespace-only keys all count as missing, so each of them leads to a
        // new key being generated and stored.
        if (key == null || StringUtils.isBlank(key.getPasswordlessKey())) {
            LOGGER.debug("No key found for customer ID:{} end-user id:{}, generating new key.", customerId, userId);
            String secretKey = EncryptionUtils.generateKey();
            // The key is saved before it is returned, so a later uncached call reads this same key
            // instead of generating a different one.
            endUserKeyDao.saveEndUserKey(customerId, userId, secretKey);
            return secretKey;
        }
        return key.getPasswordlessKey();
    }

    public void setEndUserKeyDao(EndUserKeyDao endUserKeyDao) {
        this.endUserKeyDao = endUserKeyDao;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }
}
