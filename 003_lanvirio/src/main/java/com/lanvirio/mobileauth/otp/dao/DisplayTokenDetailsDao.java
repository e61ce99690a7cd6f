package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;

import java.util.List;
import java.util.Map;

/**
 * Persistence for display hardware tokens assigned to customers. No method declares a checked
 * exception, so implementations can report failures only as unchecked exceptions.
 * insertDisplayTokenDetails is overloaded. One form assigns a list of token ids, and the other
 * inserts one token with its secret key, counter, type and offset. Counter and offset are boxed
 * Integers, so the signature allows null for either.
 */
public interface DisplayTokenDetailsDao {

    /**
     * Insert Display Token details
     * <p>
     * Associates the given display token IDs to the customer.
     * </p>
     *
     * @param customerId The unique identifier of the customer.
     * @param displayTokenIdList The list of token IDs to be assigned.
     */
    void insertDisplayTokenDetails(Long customerId, List<String> displayTokenIdList);

    /**
     * Retrieves the list of token IDs that are not yet configured.
     *
     * @param customerId The ID of the customer making the request.
     * @return A list of unassigned token serial numbers available for configuration.
     */
    List<String> getTokensNotConfiguredList(Long customerId);


    /**
     * Removes an assigned display token.
     *
     * @param displayTokenDetails The {@code DisplayTokenDetails} entity containing the token's serial number to remove.
     * @return The number of rows affected.
     */
    int removeDisplayTokenId(DisplayTokenDetails displayTokenDetails);


    /**
     * Inserts a new display token details record.
     *
     * @param customerId the customer ID
     * @param serialNumber the serial number of the token
     * @param secretKey the secret key
     * @param counter the counter
     * @param tokenType the token type
     * @param offset the offset
     */
    void insertDisplayTokenDetails(Long customerId, String serialNumber, String secretKey, Integer counter,
            String tokenType, Integer offset);

    /**
     * Fetches the Seamoon token secret key for the given customer and token ID.
     *
     * @param customerId The customer ID.
     * @param tokenId The Seamoon token's unique serial number.
     * @return The secret key of the token, or {@code null} if no matching record is found.
     */
    String getSeamoonTokenSecretKey(Long customerId, String tokenId);


    /**
     * Update the Seamoon token secret key.
     *
     * @param customerId the customer ID
     * @param serialNumber the serial number of the token
     * @param secretKey the new secret key
     */
    void updateSeamoonTokenSecretKey(Long customerId, String serialNumber, String secretKey);

    /**
     * Fetch the Seamoon tokens associated with a given customer.
     *
     * @param customerId the customer ID
     * @return a map of Seamoon token serial numbers to their token details
     */
    Map<String, DisplayTokenDetails> getAllSeamoonTokenSerialNumbers(Long customerId);

    /**
     * Add the Seamoon tokens for a customer.
     *
     * @param customerId   The ID of the customer to whom hardware tokens are being assigned.
     * @param displayTokenDetails A list of tokens to be assigned to the customer.
     */
    void bulkAddSeamoonTokenForCustomer(Long customerId, List<? extends DisplayTokenDetails> displayTokenDetails);

    /**
     * Set the token counter.
     *
     * @param customerId the customer ID
     * @param serialNumber the serial number of the token
     * @param counter the token counter
     */
    void setTokenCounter(Long customerId, String serialNumber, Integer counter);

    /**
     * Get the token details.
     *
     * @param customerId the customer ID
     * @param tokenId the serial number of the token
     */
    DisplayTokenDetails getTokenDetails(Long customerId, String tokenId);

    /**
     * Set the token offset.
     *
     * @param customerId the customer ID
     * @param serialNumber the serial number of the token
     * @param offset the token offset
     */
    void setTokenOffset(Long customerId, String serialNumber, Integer offset);

    /**
     * Delete the token id from the database.
     *
     * @param customerId the customer ID
     * @param serialNumbers the token serial number
     */
    void deleteTokenID(Long customerId, List<String> serialNumbers);
    /**
     * Unlike the other lookups in this interface, this one is scoped by link id as well as
     * customer id.
     */
    List<DisplayTokenDetails> getAssignedDisplayTokenDetailsList(Long customerId, Long linkId);
    
}
