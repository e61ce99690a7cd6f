/*
 * Static facade over one cache-backed registry instance that keeps values per session or per key.
 * These include TACACS status and app configurations, transaction and correlation ids, user
 * capabilities, saved list-page column and search settings, audit data and pending user
 * registrations. Each setter puts an object under a caller-supplied key, and each getter reads it
 * back and casts it to the expected type, returning null when nothing is stored. All entries share
 * the inherited put/get/evict store, so keys for different kinds of value must not collide; only
 * the correlation id adds a suffix to its key. An instance must be constructed before any static
 * method runs.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.api.dto.AuditResponse;
import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AuditListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AuditListSearch;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GroupListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserSessionDataRegistry extends ApplicationRegistry implements Serializable {
    private static final Logger LOGGER = LogManager
            .getLogger(UserSessionDataRegistry.class.getName());

    private UserSessionDataRegistry instance;
    /**
     * Set by the constructor, so each new instance replaces the previous one. It stays null until
     * the first instance is built, and every static call throws NullPointerException before then.
     */
    private static UserSessionDataRegistry STATIC_INSTANCE;

    private UserSessionDataRegistry registerUsers;

    /**
     * The cache manager, cache name and default expiry are handed to ApplicationRegistry, which
     * owns the storage behind put, get and evict.
     */
    protected UserSessionDataRegistry(AppCacheManager cacheManager,
                                      String cacheName, int defaultExpiryInSeconds) {
        super(cacheManager, cacheName, defaultExpiryInSeconds);
        STATIC_INSTANCE = this;
    }

    /**
     * Returns the most recently constructed registry, or null if none has been built yet.
     */
    public static synchronized UserSessionDataRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * Stored under the bare session id, the same key that setTxId and setUserCapabilities use, so
     * these values replace one another when given the same id. Session ids are masked before
     * logging.
     */
    public static void setTacacsStatus(String sessionId, String status) {
        LOGGER.debug("setTacacsStatus - masked session token: {}",
                Util.maskSessionId(sessionId));
        getInstance().put(sessionId, status);
    }

    public static void setTacacsApp(String appID, TacacsAppsConfiguration tacacsAppsConfiguration) {
        LOGGER.debug("Saving tacacs App in registry with appID: {}", appID);
        getInstance().put(appID, tacacsAppsConfiguration);
    }

    public static void setUserCapabilities(String sessionId, HashMap<String, UserCapabilities> userCapabilities) {
        LOGGER.trace("setUserCapabilities - masked session token: {}",
                Util.maskSessionId(sessionId));
        getInstance().put(sessionId, userCapabilities);
    }

    public static HashMap<String, UserCapabilities> getUserCapabilities(String sessionId) {
        Object userCapabilities = getInstance().get(sessionId);
        // Whatever is stored under the key must be a HashMap, or ClassCastException is thrown
        // here. Key and value types are not checked until entries are read.
        return userCapabilities == null ? null : (HashMap<String, UserCapabilities>) userCapabilities;
    }

    public static void setUserListPageColumns(String key, UserListPageColumns userListPageColumns) {
        LOGGER.trace("setUserListPageColumns - masked key: {}", Util.maskSessionId(key));
        getInstance().put(key, userListPageColumns);
    }

    public static String getTacacsStatus(String sessionId) {
        LOGGER.debug("getTacacsStatus - masked session token: {}",
                Util.maskSessionId(sessionId));
        // toString accepts any stored type, so unlike the other getters this one never throws a
        // cast error; a non-String value comes back in its string form.
        return getInstance().get(sessionId) == null ? null : getInstance()
                .get(sessionId).toString();
    }

    public static TacacsAppsConfiguration getTacacsApp(String appID) {
        LOGGER.debug("gett - masked session token: {}",appID);
        return getInstance().get(appID) == null ? null : (TacacsAppsConfiguration) getInstance().get(appID);
    }

    public static void setTxId(String sessionId, String txId) {
        LOGGER.debug("set txId - masked session token: {}",
                Util.maskSessionId(sessionId));
        getInstance().put(sessionId, txId);
    }

    public static String getTxId(String sessionId) {
        LOGGER.debug("get txId - masked session token: {}",
                Util.maskSessionId(sessionId));
        // Throws ClassCastException if the entry under sessionId is not a String, for example when
        // capabilities were stored under the same id.
        return getInstance().get(sessionId) == null ? null : (String) getInstance().get(sessionId);
    }

    public static void setCorrelationId(String sessionId, UUID correlationId) {
        LOGGER.debug("set correlationId - masked session token: {}",
                Util.maskSessionId(sessionId));
        // The suffix keeps correlation ids apart from entries under the bare session id: session
        // "s1" is stored under "s1correlationId". getCorrelationId builds the key the same way,
        // and the two must stay in step.
        String key = sessionId + "correlationId";
        getInstance().put(key, correlationId);
    }

    public static UUID getCorrelationId(String sessionId) {
        LOGGER.debug("get correlationId - masked session token: {}",
                Util.maskSessionId(sessionId));
        String key = sessionId + "correlationId";
        return getInstance().get(key) == null ? null : (UUID) getInstance().get(key);
    }

    public static UserListPageColumns getUserListPageColumns(String key) {
        LOGGER.trace("getUserListPageColumns - masked key: {}", Util.maskSessionId(key));
        Object userListPageColumns = getInstance().get(key);
        return userListPageColumns == null ? null : (UserListPageColumns) userListPageColumns;
    }

    public static void setAuditListPageColumns(String key, AuditListPageColumns auditListPageColumns) {
        LOGGER.trace("setAuditListPageColumns - masked key: {}", Util.maskSessionId(key));
        getInstance().put(key, auditListPageColumns);
    }

    /**
     * Shares the key space with setAuditListPageColumns. Callers need distinct keys for the two,
     * since their getters cast to different types.
     */
    public static void setAuditListSearch(String key, AuditListSearch auditListSearch) {
        LOGGER.trace("setAuditListPageColumns - masked key: {}", Util.maskSessionId(key));
        getInstance().put(key, auditListSearch);
    }

    public static AuditListPageColumns getAuditListPageColumns(String key) {
        LOGGER.trace("getAuditListPageColumns - masked key: {}", Util.maskSessionId(key));
        Object auditListPageColumns = getInstance().get(key);
        return auditListPageColumns == null ? null : (AuditListPageColumns) auditListPageColumns;
    }

    public static AuditListSearch getAuditListSearch(String key) {
        LOGGER.trace("getAuditListSearch - masked key: {}", Util.maskSessionId(key));
        Object auditListSearch = getInstance().get(key);
        return auditListSearch == null ? null : (AuditListSearch) auditListSearch;
    }

    /**
     * The cast checks only the List type. A wrong element type shows up later, when an element is
     * read as AuditResponse.
     */
    public static List<AuditResponse> getAuditDataList(String key) {
        LOGGER.trace("getAuditDataList - masked key: {}", Util.maskSessionId(key));
        Object auditDataList = getInstance().get(key);
        return auditDataList == null ? null : (List<AuditResponse>) auditDataList;
    }

    public static void setGroupListPageColumns(String key, GroupListPageColumns groupListPageColumns) {
        LOGGER.trace("setGroupListPageColumns - masked key: {}", Util.maskSessionId(key));
        getInstance().put(key, groupListPageColumns);
    }

    public static GroupListPageColumns getGroupListPageColumns(String key) {
        LOGGER.trace("getGroupListPageColumns - masked key: {}", Util.maskSessionId(key));
        Object groupListPageColumns = getInstance().get(key);
        return groupListPageColumns == null ? null : (GroupListPageColumns) groupListPageColumns;
    }

    /**
     * Pending registrations are keyed by transaction id. addRegisterUser stores one, this method
     * reads it back, and removeRegisterUser evicts it.
     */
    public static UsersAPIRequest getRegisterUser(String txId) {
        Object registerUser = getInstance().get(txId);
        return registerUser == null ? null : (UsersAPIRequest) registerUser;
    }

    public static void addRegisterUser(String txId, UsersAPIRequest usersAPIRequest) {
        getInstance().put(txId, usersAPIRequest);
        LOGGER.trace("User added to REGISTRY");
    }

    public static void removeRegisterUser(String txId) {
        getInstance().evict(txId);
        LOGGER.trace("User REMOVED FROM REGISTRY");
    }


}
