package com.lanvirio.mobileauth.otp.magiclink.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMagicLink;

import java.util.List;
import java.util.Optional;

/**
 * Data Access Object for MagicLink operations.
 * <p>
 * Provides CRUD operations for magic link tokens.
 */
public interface MagicLinkDao {

    /**
     * Save a new magic link token to the database.
     *
     * @param token The magic link token to save
     * @return The saved token
     */
    IMagicLink save(IMagicLink token);

    /**
     * Find a magic link token by unique magic ID.
     *
     * @param uniqueMagicId The unique magic ID
     * @return Optional containing the token if found
     */
    Optional<IMagicLink> findByUniqueMagicId(String uniqueMagicId);

    /**
     * Find a magic link token by database ID.
     *
     * @param id The database ID
     * @return Optional containing the token if found
     */
    Optional<IMagicLink> findMagicLinkById(Long id);

    /**
     * Mark a magic link token as used (one-time use).
     *
     * @param uniqueMagicId The unique magic ID to mark as used
     * @return Optional containing the updated token, empty if nothing was marked
     */
    Optional<IMagicLink> markAsUsed(String uniqueMagicId);

    /**
     * Revoke all active magic links for a specific user.
     *
     * @param customerId The customer ID
     * @param userId     The user ID
     * @return Number of tokens revoked
     */
    int revokeActiveTokensForUser(Long customerId, Long userId);

    /**
     * Find all magic link tokens for a customer.
     *
     * @param customerId The customer ID
     * @return List of magic link tokens
     */
    List<IMagicLink> findByCustomerId(Long customerId);

    /**
     * Delete expired magic link tokens.
     *
     * @return Number of expired tokens deleted
     */
    int deleteExpiredTokens();

    /**
     * Update a magic link token.
     *
     * @param token The token to update
     * @return Updated token
     */
    IMagicLink update(IMagicLink token);

    /**
     * Delete a magic link token by unique magic ID.
     *
     * @param uniqueMagicId The unique magic ID
     * @return Number of tokens deleted
     */
    int deleteByUniqueMagicId(String uniqueMagicId);
}
