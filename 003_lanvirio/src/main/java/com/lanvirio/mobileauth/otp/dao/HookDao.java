/*
 * Declares storage for Hook records scoped by customer id. It offers paged listing through offset
 * and rowCount, plus a count over the same customer and hook type.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Hook;

import java.util.List;
import java.util.UUID;

public interface HookDao {

    List<Hook> fetchHooks(Long customerId, String hookType, int offset, int rowCount);

    int countHooks(Long customerId, String hookType);

    /**
     * The three fetchHook overloads add filters in turn: name only, then hook type, then an
     * isActive flag. countHook takes the same arguments as the four-argument fetch.
     */
    Hook fetchHook(Long customerId, UUID hookId, String hookName);

    Hook fetchHook(Long customerId, UUID hookId, String hookName, String hookType);

    Hook fetchHook(Long customerId, UUID hookId, String hookName, String hookType, boolean isActive);

    int countHook(Long customerId, UUID hookId, String hookName, String hookType);

    Hook addHook(Hook hook);

    int updateHook(Hook hook, Long customerId, UUID hookId);

    int deleteHook(Long customerId, UUID hookId, String hookName);

    int activateHook(Long customerId, UUID hookId, String hookName);

    int deactivateHook(Long customerId, UUID hookId, String hookName);
}
