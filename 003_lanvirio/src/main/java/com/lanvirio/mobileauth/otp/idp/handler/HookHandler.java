package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.HookDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Hook;

import java.util.List;
import java.util.UUID;

import lombok.Setter;
import lombok.extern.log4j.Log4j2;

/**
 * @descrition Service class for all operations related to hooks.
 */

@Log4j2
public class HookHandler {

    /**
     * Set through the Lombok setter rather than autowired. Every method delegates to it, so it
     * must be set before any call.
     */
    @Setter
    HookDao hookDao;

    /**
     * @description fetch hooks
     * @param customerId
     * @param hookType
     * @param offset
     * @param limit
     * @return List of hooks of a particular customer
     */
    public List<Hook> fetchHooks(Long customerId, String hookType, int offset, int limit) {
        // offset and limit go to the DAO unchanged for paging. countOfAllHooks takes the same
        // customerId and hookType filter, so it can supply the total for such a page.
        log.debug("fetching hooks for customerId:{} hookType:{} offset:{} limit:{}", customerId, hookType, offset, limit);
        return hookDao.fetchHooks(customerId, hookType, offset, limit);
    }

    /**
     * @description count of hooks
     * @param customerId
     * @param hookType
     * @return count of hooks for a particular customer
     */
    public int countOfAllHooks(Long customerId, String hookType) {
        log.debug("countOfAllHooks customerId:{} hookType:{}", customerId, hookType);
        return hookDao.countHooks(customerId, hookType);
    }

    /**
     * @description fetch hook
     * @param customerId
     * @param uuid
     * @param hookType
     * @return
     */
    public Hook fetchHook(Long customerId, UUID uuid, String hookType) {
        log.debug("fetchHook customerId:{} hookType:{} uuid:{}", customerId, hookType, uuid);
        return hookDao.fetchHook(customerId, uuid, hookType);
    }

    /**
     * @description count of hook
     * @param customerId
     * @param appUuid
     * @param hookType
     * @param eventName
     * @return
     */
    public int countHook(Long customerId, UUID appUuid, String hookType, String eventName) {
        // Filters on the application UUID and the event name, unlike fetchHook above, which takes
        // the hook's own UUID.
        log.debug("fetchHook customerId:{} hookType:{} uuid:{} eventName:{}", customerId, hookType, appUuid, eventName);
        return hookDao.countHook(customerId, appUuid, hookType, eventName);
    }

    /**
     * @description add a single hook
     * @param hook
     * @return hook
     */
    public Hook addHook(Hook hook) {
        log.debug("addHook hook:{}", hook);
        return hookDao.addHook(hook);
    }

    /**
     * @description delete hook
     * @param customerId
     * @param uuid
     * @param hookType
     * @return
     */
    public int deleteHook(Long customerId, UUID uuid, String hookType) {
        log.debug("deleteHook customerId:{} uuid:{} hookType:{}", customerId, uuid, hookType);
        return hookDao.deleteHook(customerId, uuid, hookType);
    }

    /**
     * @description update hook
     * @param hook
     * @param customerId
     * @param uuid
     * @return
     */
    public int updateHook(Hook hook, Long customerId, UUID uuid) {
        // The target is passed as customerId and uuid separately from the hook object. The int
        // result is the DAO's, returned unchanged.
        log.debug("updateHook customerId:{} uuid:{} hook:{}", customerId, uuid, hook);
        return hookDao.updateHook(hook, customerId, uuid);
    }

    /**
     * Looks up by application UUID and event name. Unlike the methods above, it writes no debug
     * log.
     */
    public Hook fetchHook(Long customerId, UUID appUUID, String hookType, String hookEventName) {
        return hookDao.fetchHook(customerId, appUUID, hookType, hookEventName);
    }

    /**
     * Same lookup as the overload above, with the isActive flag also passed to the DAO.
     */
    public Hook fetchHook(Long customerId, UUID appUUID, String hookType, String hookEventName, boolean isActive) {
        return hookDao.fetchHook(customerId, appUUID, hookType, hookEventName, isActive);
    }

    /**
     * @description set hook status to active
     * @param customerId
     * @param uuid
     * @param hookType
     * @return
     */
    public int activateHook(Long customerId, UUID uuid, String hookType) {
        // Activation and deactivation both pass customerId, uuid and hookType through to the DAO
        // and return its int result unchanged.
        log.debug("activateHook customerId:{} uuid:{} hookType:{}", customerId, uuid, hookType);
        return hookDao.activateHook(customerId, uuid, hookType);
    }

    /**
     * @description set hook status to inactive
     * @param customerId
     * @param uuid
     * @param hookType
     * @return
     */
    public int deactivateHook(Long customerId, UUID uuid, String hookType) {
        log.debug("deactivateHook customerId:{} uuid:{} hookType:{}", customerId, uuid, hookType);
        return hookDao.deactivateHook(customerId, uuid, hookType);
    }
}
