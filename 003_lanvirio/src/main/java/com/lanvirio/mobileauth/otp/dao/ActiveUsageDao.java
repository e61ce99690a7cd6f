/*
 * Declares storing active-use records and counting active users over a given number of days.
 */
package com.lanvirio.mobileauth.otp.dao;

import java.util.UUID;

public interface ActiveUsageDao {

    void insertActiveUser(Long customerId, Long endUserId, String appID, UUID ssoId, String location);

    int getActiveUserCount(Long days);
}
