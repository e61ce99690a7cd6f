/*
 * Contract for creating, updating and querying end users' username aliases, each call scoped by
 * customer id.
 */
package com.lanvirio.mobileauth.otp.username.alias.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.UsernameAliasesResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UsernameAliases;

import java.util.List;
import java.util.Map;

public interface UsernameAliasesDao {

    void createUsernameAliases(List<UsernameAliases> usernameAliasesList, Long customerId,
                                                               Long endUserId);

    /**
     * The JDBC implementation keys the map by alias config id, with the alias text as the value.
     */
    Map<Long, String> getUsernameAliasesMapForEnduser(Long customerId, Long endUserId);

    void updateUsernameAliases(List<UsernameAliases> usernameAliasesList, Long customerId,
                                                               Long endUserId);

    /**
     * The JDBC implementation checks across all end users of the customer, not a single end user.
     */
    boolean anyAliasExistsForCustomer(Long customerId, List<String> aliases);

    UsernameAliases fetchPrimaryUserFromUsernameAlias(long customerId, String usernameAlias);

    EndUser fetchEndUserWithEmailUsernamePhoneAsAliases(long customerId, String email, String username, String phoneNumber);

    Map<Long, List<UsernameAliasesResponse>> fetchAliasesDataForEndUsers(long customerId, List<Long> endUserIds);
}
