/*
 * Declares persistence operations for UserGridPatternConfiguration records, most of them addressed
 * by a customer id and user id pair of Longs. Separate add and update methods, along with an
 * existence check, let a caller pick which write to make. Deletes work per user, per List of
 * EndUser, or for a whole customer.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGridPatternConfiguration;

import java.util.List;

public interface GridPatternDao
{
    // Grid Pattern operations
    void updateUserGridPatternConfiguration(UserGridPatternConfiguration gridPatternConfiguration);

    void addUserGridPatternConfiguration(UserGridPatternConfiguration gridPatternConfiguration);

    boolean doesUserGridPatternConfigurationExist(Long customerId, Long userId);

    String getCorrectPatternCoordinatesForUser(Long customerId, Long userId);

    UserGridPatternConfiguration getUserGridPatternConfiguration(Long customerId, Long userId);

    void deleteMultipleGridPatterns(List<EndUser> endUserList);

    void deleteGridPatternConfigurations(Long customerId , Long userId);

    void deleteAllGridPatternConfigurationForCustomer(Long customerId);

    Integer getCurrentGridSizeForUser(Long customerId, Long userId);

}
