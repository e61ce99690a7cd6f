/*
 * Declares data-access operations for HardwareTokenDetails in three groups: single-token calls
 * keyed by customer, user and HardwareTokenType, Seamoon calls keyed by a String user id or a
 * serial number, and customer-wide queries and deletes. It also declares Yubikey id calls keyed by
 * customer and username. None of these methods declares a checked exception.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;

import java.util.List;

public interface HardwareTokenDetailsDao {

    HardwareTokenDetails getHardwareTokenDetails(Long customerId, Long userId, HardwareTokenType hardwareTokenType);

    HardwareTokenDetails insertHardwareTokenDetails(HardwareTokenDetails hardwareTokenDetails);

    HardwareTokenDetails updateHardwareTokenDetails(HardwareTokenDetails hardwareTokenDetails);

    /**
     * Unlike getHardwareTokenDetails, this method takes the user id as a String rather than a
     * Long, and so does getAllDisplayTokensForUser.
     */
    HardwareTokenDetails getSeamoonTokenDetailsForUser(Long customerId, String userId, HardwareTokenType tokenType);

    List<HardwareTokenDetails> getAllDisplayTokensForUser(Long customerId, String userId, HardwareTokenType tokenType);

    void assignSeamoonTokenToUser(HardwareTokenDetails hardwareTokenDetails);

    Boolean checkIfSeamoonTokenIsAssigned(String serialNumber);

    int deleteSeamoonDisplayToken(Long customerId, List<String> userIds);

    void deleteSeamoonDisplayTokenForCustomer(Long customerId);

    /**
     * The wildcard element type lets callers pass a List of any HardwareTokenDetails subtype.
     */
    void bulkAssignSeamoonTokenToUsers(List<? extends HardwareTokenDetails> instances);

    // Generic hardware token operations
    boolean isRegisteredForHardwareToken(Long customerId, Long userId, HardwareTokenType hardwareTokenType);

    int deleteHardwareToken(Long customerId);

    void deleteEndUsersHardwareToken(Long customerId);

    List<HardwareTokenDetails> getDisplayTokenDetailsList(Long customerId);

    List<String> getUsersNotEnrolledForDisplayToken(Long customerId);

    void deleteUsersHardwareTokens(List<EndUser> endUsers);

    // Yubikey operations
    List<String> getYubikeyIds(Long customerId, String username);

    int deleteYubikeyId(Long customerId, String username, String yubikeyId);

    boolean isYubikeyIdExist(Long customerId, String username, String yubikeyId);
}
