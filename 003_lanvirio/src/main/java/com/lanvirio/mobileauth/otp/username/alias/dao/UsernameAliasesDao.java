/*
 * Declares the persistence operations for username aliases: batch create and update for one end
 * user, a per-user alias map, a customer-wide existence check, and lookups from an alias to its
 * row or end user.
 */
package com.lanvirio.mobileauth.otp.username.alias.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UsernameAliases;

import java.util.List;
import java.util.Map;

public interface UsernameAliasesDao {
    /**
     * Persist Username Aliases into db
     */
    void createUsernameAliases(List<UsernameAliases> usernameAliases, Long customerId, Long endUserId);

    /**
     * @return Map<AliasConfigId, Alias>
     */
   Map<Long, String> getUsernameAliasesMapForEnduser(Long customerId, Long endUserId);

    /**
     * Update Username alias records for end user in db
     */
    void updateUsernameAliases(List<UsernameAliases> usernameAliasesList, Long customerId, Long endUserId);

    /**
     * Returns true when any of the given aliases is already stored for the customer.
     */
    boolean anyAliasExistsForCustomer(Long customerId, List<String> aliases);

    public UsernameAliases fetchPrimaryUserFromUsernameAlias(long customerId, String usernameAlias);

    public EndUser fetchEndUserWithEmailUsernamePhoneAsAliases(long customerId, String email, String username, String phoneNumber);
}
