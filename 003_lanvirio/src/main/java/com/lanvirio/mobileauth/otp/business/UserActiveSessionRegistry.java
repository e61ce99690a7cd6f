/*
 * Keeps a per-user list of session ids in the ApplicationRegistry cache, reached through static
 * methods on the last constructed instance. Updates read the list, change it, and put it back as
 * separate steps. getInstance returns null until a constructor has run.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.idp.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserActiveSessionRegistry extends ApplicationRegistry {

    private static final Logger LOGGER = LogManager.getLogger(UserActiveSessionRegistry.class.getName());


    /**
     * Replaced by every constructor call, so the static methods always use the newest registry.
     */
    private static UserActiveSessionRegistry STATIC_INSTANCE;

    public synchronized static UserActiveSessionRegistry getInstance() {

        return STATIC_INSTANCE;
    }

    protected UserActiveSessionRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    /**
     * Duplicates are not filtered, so the same session id can be stored twice.
     */
    public static void setSessionIdsforUserId(String userId, String sessionId) {

        List<String> SessionIds = getSessionIdsforUserId(userId);
        SessionIds.add(sessionId);
        getInstance().put(userId, SessionIds);
    }

    /**
     * A missing entry gives a fresh empty list that is not stored until someone puts it.
     */
    public static List<String> getSessionIdsforUserId(String userId) {

        Object sessionIds = getInstance().get(userId);
        LOGGER.debug("Masked SessionIds " + Util.maskSessionIds(sessionIds));
        return sessionIds == null ? new ArrayList<>() : (List<String>) sessionIds;
    }

    public static void removeSessionIdsforUserId(String userId) {
        getInstance().evict(userId);
    }

    /**
     * Writes back only when the id was present. Removing the last id leaves an empty list cached
     * rather than evicting the key.
     */
    public static void removeSessionIdforUserId(String userId, String sessionId) {

        List<String> sessionIds = getSessionIdsforUserId(userId);
        LOGGER.debug("Masked SessionIds " + Util.maskSessionIds(sessionIds));
        boolean isremoved = sessionIds.remove(sessionId);
        if (isremoved) {
            getInstance().put(userId, sessionIds);
        }
    }
}
