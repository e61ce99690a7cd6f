package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserSessionData;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.io.Serializable;

import javax.servlet.http.HttpSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Http session registry that stores user session data
 * keyed by sessionId(Http session Id)
 */
public class HttpSessionTokenRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(HttpSessionTokenRegistry.class.getName());
    private HttpSessionTokenRegistry instance = null;
    private static HttpSessionTokenRegistry STATIC_INSTANCE;
    private final SessionCacheManager sessionCacheManager;

    /**
     * Each construction replaces STATIC_INSTANCE, so the last registry built is the one every
     * static method uses. The cache manager must be a SessionCacheManager, or the cast below
     * throws ClassCastException.
     */
    public HttpSessionTokenRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        HttpSessionTokenRegistry.STATIC_INSTANCE = this;
        sessionCacheManager = (SessionCacheManager) cacheManager;
    }


    /**
     * single instance of the class,
     *
     * @return HttpSessionTokenRegistry
     */
    public static synchronized HttpSessionTokenRegistry getInstance() {
        // Returns null until a registry has been constructed, and every static helper below would
        // then throw NullPointerException.
        return STATIC_INSTANCE;
    }

    /**
     * Fetch the user session from cache
     *
     * @param sessionId
     * @return UserSessionData
     */
    public static UserSessionData getUserSessionData(String sessionId) {
        final Object httpSessionObj = getInstance().get(sessionId);
        //for debugging

        LOGGER.debug(new LogMessage("getUserSessionData Fetch http token context for masked sessionId {} returned token context {}", Util.maskSessionId(sessionId), httpSessionObj));
        // Null when nothing is cached for the id. Any other cached value must be a
        // UserSessionData, or the cast throws.
        return httpSessionObj == null ? null : (UserSessionData) httpSessionObj;
    }

    /**
     * Fetch the valid http session from tokenRegsitry
     *
     * @param sessionId
     * @return UserSessionData
     */
    public static UserSessionData getValidUserSessionData(final String sessionId) {
        final UserSessionData httpSession = getUserSessionData(sessionId);
        //for debugging

        LOGGER.debug(new LogMessage("getValidUserSessionData Fetch http session for masked id: {} returned {}", Util.maskSessionId(sessionId), httpSession));
        // Validity is asked of the session cache separately, so cached data is still returned as
        // null when the cache reports the session invalid.
        if (isHttpSessionValid(sessionId)) {
            return httpSession;
        }
        return null;
    }

    /**
     * Checks if HttpSession is valid
     *
     * @param httpSessionId
     * @return <code>true</code> if http session is valid
     */
    public static boolean isHttpSessionValid(final String httpSessionId) {
        final boolean isSessionValid = getInstance().sessionCacheManager.isSessionValid(getInstance().getCacheName(), httpSessionId);
        //For debugging
        LOGGER.debug(new LogMessage("isHttpSessionValid Fetch http session for masked id: {} returned {}", Util.maskSessionId(httpSessionId), isSessionValid));

        return isSessionValid;
    }

    /**
     * Adds session to cache
     *
     * @param httpSession
     */

    public static void addHttpSession(final HttpSession httpSession) {
        //For debugging
        LOGGER.debug(new LogMessage("Add http session context for masked id {} session {}", Util.maskSessionId(httpSession.getId()), httpSession));
        // The entry's value is whatever the session holds under "SESSION_USER_DATA", keyed by the
        // container session id.
        getInstance().put(httpSession.getId(), httpSession.getAttribute("SESSION_USER_DATA"));
    }

    /**
     * Removes session from cache
     *
     * @param httpSession
     */
    public static void removeHttpSession(final HttpSession httpSession) {
        //For debugging
        LOGGER.debug(new LogMessage("Remove http session context for masked id {} session {}", Util.maskSessionId(httpSession.getId()), httpSession));
        getInstance().evict(httpSession.getId());
    }

    /**
     * Removes the session from cache
     *
     * @param httpSessionId
     */
    public static void removeHttpSession(final String httpSessionId) {

        //For debugging
        LOGGER.debug(new LogMessage("Remove http session context for masked id {} ", Util.maskSessionId(httpSessionId)));
        // Same eviction as the HttpSession overload, for callers that hold only the id.
        getInstance().evict(httpSessionId);
    }

}
