/*
 * Caches RADIUS end-user data in the cache inherited from ApplicationRegistry: group memberships
 * preloaded for every RADIUS customer, and per-user, per-client-IP request counters used for rate
 * limiting. Every read and write goes through getInstance(), the most recently constructed
 * registry, so the two handlers must be set through the setters before the bulk load runs.
 * Membership and counter keys share the prefix built by getUsernameKey, and counter keys add the
 * client IP. The rate-limit flow creates a counter with addEndUserWithClientIPToRegistry, then
 * passes it to checkIfEndUserCrossedRateLimit on later requests, which raises the count, resets it
 * or blocks the request.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserGroupMembership;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RadiusRateLimit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EndUserGroupMembershipRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(EndUserGroupMembershipRegistry.class.getName());

    /**
     * Read once when the class loads, and every key built here starts with it, so entries written
     * under a different property value are not found.
     */
    private static final String VERSION_KEY = PropertiesRegistry.getProperty("radius.version.key");

    /**
     * With version key V this gives the prefix V_GROUP_DETAILS_, which membership and counter keys
     * share.
     */
    private static final String GROUP_DETAILS_KEY = VERSION_KEY + "_GROUP_DETAILS_";


    /**
     * Each constructor call overwrites this, so the last registry built is the one all instance
     * methods write to; it stays null until one is constructed.
     */
    private static EndUserGroupMembershipRegistry STATIC_INSTANCE;

    private RadiusAppsConfigurationHandler radiusAppsConfigurationHandler;
    private EndUserHandler userHandler;

    public EndUserGroupMembershipRegistry(AppCacheManager cacheManager, String name, int TTL) {
        super(cacheManager, name, TTL);
        STATIC_INSTANCE = this;
    }

    public static String getGroupDetailsKey() {
        return GROUP_DETAILS_KEY;
    }

    public static String getVersionKey() {
        return VERSION_KEY;
    }

    public static synchronized EndUserGroupMembershipRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * Builds V + customerId + ':' + username, e.g. V42:alice, with no _GROUP_DETAILS_ segment, so
     * these keys never match keys from getUsernameKey.
     */
    public String getUsernameCustomerIdKey(String username, Long customerId) {
        return VERSION_KEY + customerId + ":" + username;
    }

    public List<EndUserGroupDetails> getEndUserGroupDetailsFromRegistry(Long customerId, String username) {

        LOGGER.trace("getEndUserFromRegistry for {}", username);
        String key = getUsernameKey(username, customerId);
        return (List<EndUserGroupDetails>) getInstance().get(key);
    }

    /**
     * Add the end user's group membership to the registry
     */
    public void addEndUserGroupMembership(Long customerId, String userName, EndUserGroupMembership endUserGroupMembership) {
        // Uses the version-only key format, so lookups built with getUsernameKey do not see this
        // entry.
        String key = getUsernameCustomerIdKey(userName, customerId);
        getInstance().put(key, endUserGroupMembership);
    }

    public void addEndUserGroupDetailsToRegistry(Long customerId, String username, List<EndUserGroupDetails> endUserGroupDetails) {
        LOGGER.trace("addEndUserGroupDetailsToRegistry for user {}: {}", username, endUserGroupDetails);
        // The key is built inline in the same format as getUsernameKey; the two must change
        // together or reads miss these entries.
        String key = GROUP_DETAILS_KEY + customerId + ":" + username;
        getInstance().put(key, endUserGroupDetails);
    }

    public void deleteEndUserGroupDetailsFromRegistry(Long customerId, String username) {
        LOGGER.trace("deleteEndUserGroupDetailsFromRegistry {}", username);
        String key = GROUP_DETAILS_KEY + customerId + ":" + username;
        // Evicts only the key for this identifier; entries the bulk load stored under the user's
        // other identifiers stay in the cache.
        getInstance().evict(key);
    }

    /**
     * Stores the same membership object under up to three keys (username, primary email, primary
     * phone) so a lookup by any of them finds it. Both handlers must be set first. Empty fields
     * become null and are skipped, and a username made only of whitespace is also skipped, while
     * email and phone are checked only for null.
     */
    public void addEndUserGroupMembershipListForRadiusUsers() {

        List<Long> customerIds = radiusAppsConfigurationHandler.getCustomerIdsOfRadiusCustomers();
        Map<EndUser, List<EndUserGroupDetails>> endUserGroupMembershipList = userHandler.getEndUserGroupMembershipForAllCustomers(customerIds);
        endUserGroupMembershipList.entrySet().forEach(endUserGroupMembershipMapIterator -> {
            EndUser enduser = endUserGroupMembershipMapIterator.getKey();
            Long customerId = enduser.getCustomerId();
            List<EndUserGroupDetails> endUserGroupDetailsList = endUserGroupMembershipMapIterator.getValue();
            String keyUsername = StringUtils.isNotEmpty(enduser.getUsername()) ? enduser.getUsername() : null;
            String keyEmail = StringUtils.isNotEmpty(enduser.getPrimaryEmail()) ? enduser.getPrimaryEmail() : null;
            String keyPhone = StringUtils.isNotEmpty(enduser.getPrimaryPhone()) ? enduser.getPrimaryPhone() : null;

            EndUserGroupMembership endUserGroupMembership = new EndUserGroupMembership(enduser, endUserGroupDetailsList);
            EndUserGroupMembershipRegistry reg = EndUserGroupMembershipRegistry.getInstance();
            if (StringUtils.isNotBlank(keyUsername)) {
                keyUsername = getUsernameKey(keyUsername, customerId);
                reg.put(keyUsername, endUserGroupMembership);
            }
            if (keyEmail != null) {
                keyEmail = getUsernameKey(keyEmail, customerId);
                reg.put(keyEmail, endUserGroupMembership);
            }
            if (keyPhone != null) {
                keyPhone = getUsernameKey(keyPhone, customerId);
                reg.put(keyPhone, endUserGroupMembership);
            }
        });
    }

    public RadiusRateLimit getEndUserRateLimitDetailsFromRegistry(Long customerId, String username, String clientIp) {
        LOGGER.trace("getEndUserRateLimitDetailsFromRegistry {} and ip: {}", username, clientIp);
        // The counter key is the membership key plus ':' and the client IP, so each user and IP
        // pair is counted separately.
        String key = getUsernameKey(username, customerId) + ":" + clientIp;
        return (RadiusRateLimit) getInstance().get(key);
    }

    /**
     * Starts a new window with count 1, total 1 and the current time, and overwrites any counter
     * already stored for the same user and IP.
     */
    public RadiusRateLimit addEndUserWithClientIPToRegistry(Long customerId, String username, String clientIp) {
        String key = getUsernameKey(username, customerId) + ":" + clientIp;

        LOGGER.trace("addEndUserWithClientIPToRegistry: {}", key);
        RadiusRateLimit rateLimit = new RadiusRateLimit();

        Timestamp timeStamp = new Timestamp(System.currentTimeMillis());

        rateLimit.setUserEmail(username);
        rateLimit.setCustomerId(customerId);
        rateLimit.setCurrentRequestCount(1);
        rateLimit.setTotalCount(1L);
        rateLimit.setInitialRequestTime(timeStamp);

        getInstance().put(key, rateLimit);
        return rateLimit;
    }

    public void updateEndUserCountWithClientIPToRegistry(Long customerId, String username, String clientIp) {
        LOGGER.trace("updateEndUserCountWithClientIPToRegistry {} and ip: {}", username, clientIp);
        // Expects a counter created by addEndUserWithClientIPToRegistry. Without one, rateLimit is
        // null and the next line throws a NullPointerException.
        RadiusRateLimit rateLimit = getEndUserRateLimitDetailsFromRegistry(customerId, username, clientIp);

        Integer currentCount = rateLimit.getCurrentRequestCount() + 1;

        rateLimit.setCurrentRequestCount(currentCount);
        String key = getUsernameKey(username, customerId) + ":" + clientIp;
        // Writes the changed object back under the key used for the read.
        getInstance().put(key, rateLimit);

    }

    /**
     * Opens a fresh one-minute window by setting the count back to 1 and the start time to now.
     * The total count is kept.
     */
    public void updateEndUserTimestampAndResetCountWithClientIPToRegistry(Long customerId, String username, String clientIp) {

        LOGGER.trace("updateEndUserTimestampAndResetCountWithClientIPToRegistry {} and ip: {}", username, clientIp);
        RadiusRateLimit rateLimit = getEndUserRateLimitDetailsFromRegistry(customerId, username, clientIp);

        Timestamp timeStamp = new Timestamp(System.currentTimeMillis());
        rateLimit.setCurrentRequestCount(1);
        rateLimit.setInitialRequestTime(timeStamp);
        String key = getUsernameKey(username, customerId) + ":" + clientIp;

        getInstance().put(key, rateLimit);
    }

    public RadiusRateLimit updateEndUserTotalCountClientIPToRegistry(Long customerId, String username, String clientIp) {
        LOGGER.trace("updateEndUserTotalCountClientIPToRegistry {} and ip: {}", username, clientIp);
        RadiusRateLimit rateLimit = getEndUserRateLimitDetailsFromRegistry(customerId, username, clientIp);

        // The total starts at 1 when the counter is created, rises by one for each blocked
        // request, never resets, and is shown in the block message.
        rateLimit.setTotalCount(rateLimit.getTotalCount() + 1);
        String key = getUsernameKey(username, customerId) + ":" + clientIp;
        getInstance().put(key, rateLimit);
        return rateLimit;
    }

    /**
     * Uses a fixed one-minute window from the stored start time and tries the branches in order.
     * Example: limit 5, window start t=0. At count 5 and t=30s, the total is raised and a
     * BusinessException is thrown. At count 3 and t=30s, the count goes to 4. At count 5 and
     * t=70s, the window resets. At exactly t=60s with the count at the limit, no branch matches
     * and nothing changes.
     */
    public void checkIfEndUserCrossedRateLimit(Long customerId, String username, String clientIp, RadiusAppsConfiguration radiusAppsConfiguration, RadiusRateLimit rateLimit) {
        LOGGER.trace("checkIfEndUserCrossedRateLimit {} for ip: {}", username, clientIp);
        Timestamp currentTime = new Timestamp(System.currentTimeMillis());
        Timestamp requestInitialTimeStamp = rateLimit.getInitialRequestTime();
        Timestamp maxTimestamp = new Timestamp(requestInitialTimeStamp.getTime() + TimeUnit.MINUTES.toMillis(1));
        Boolean conditionMaxAttempts = rateLimit.getCurrentRequestCount() < radiusAppsConfiguration.getMaxRequestsAllowedCount();
        Integer conditionTimeExceeded = requestInitialTimeStamp.compareTo(maxTimestamp);
        Integer conditionResetTimeLimitReached = currentTime.compareTo(maxTimestamp);

        if (!conditionMaxAttempts && conditionResetTimeLimitReached < 0) {
            rateLimit = updateEndUserTotalCountClientIPToRegistry(customerId, username, clientIp);
            LOGGER.trace("Radius Rate Limit: Blocked End User Details: {}", rateLimit);
            // MessageFormat fills the message-bundle pattern with the total count as its first
            // argument.
            String replyMessage = MessageFormat.format(Messages.getMessage("radius.rate.limit.block.user"), rateLimit.getTotalCount().toString());
            throw new BusinessException(replyMessage, BusinessErrorCode.RADIUS_RATE_LIMIT_CROSSED);
        } else if (conditionMaxAttempts && conditionTimeExceeded < 0) {
            LOGGER.trace("Radius Rate Limit: End User Updating Count by 1, current EndUser Details: {}", rateLimit);
            updateEndUserCountWithClientIPToRegistry(customerId, username, clientIp);
        } else if (conditionResetTimeLimitReached > 0) {
            LOGGER.trace("Radius Rate Limit: End User ResetTimeStampAndCount, current EndUser Details: {}", rateLimit);
            updateEndUserTimestampAndResetCountWithClientIPToRegistry(customerId, username, clientIp);
        }
    }

    /**
     * The lookup key for memberships and counters is V_GROUP_DETAILS_ + customerId + ':' +
     * identifier, e.g. V_GROUP_DETAILS_42:alice.
     */
    private String getUsernameKey(String username, Long customerId) {
        return GROUP_DETAILS_KEY + customerId + ":" + username;
    }

    /**
     * Must be called before addEndUserGroupMembershipListForRadiusUsers, which reads this field,
     * as it does userHandler.
     */
    public void setRadiusAppsConfigurationHandler(RadiusAppsConfigurationHandler radiusAppsConfigurationHandler) {
        this.radiusAppsConfigurationHandler = radiusAppsConfigurationHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }
}
