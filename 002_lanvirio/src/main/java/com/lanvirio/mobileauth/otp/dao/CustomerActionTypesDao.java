/*
 * Declares token operations on CustomerActionTypes records: single and batch insert, checks for
 * validity, expiry and verification, status updates, password-detail and token lookups, deletion
 * by customer, and queries over pending impersonation requests.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

/**
 * Operations of JdbcCustomerActionTypesDao, as its callers use them.
 */
public interface CustomerActionTypesDao {
    void insertToken(CustomerActionTypes customerActionTypes);
    Boolean isValidToken(CustomerActionTypes customerActionTypes);
    Boolean isExpiredToken(CustomerActionTypes customerActionTypes);
    Boolean verifyToken(String tokenId, String actionType);
    CustomerActionTypes getUserPasswordDetails(String tokenId, String actionType);
    int updateTokenStatus(CustomerActionTypes customerActionTypes);
    Boolean checkIfTokenInUseForCustomer(CustomerActionTypes customerActionTypes) throws SystemException;
    CustomerActionTypes getToken(CustomerActionTypes customerActionTypes) throws SystemException;
    /**
     * Overload of getToken that looks up by the token id alone instead of by a CustomerActionTypes
     * record.
     */
    CustomerActionTypes getToken(String tokenId) throws SystemException;
    void deleteToken(Long customerId) throws SystemException;
    /**
     * Batch form of insertToken; unlike the single form, it returns a list of records and declares
     * SystemException.
     */
    List<CustomerActionTypes> insertTokens(List<CustomerActionTypes> userTokensList) throws SystemException;
    List<String> getPendingImpersonationRequests(Long customerId) throws SystemException;
    boolean checkIfPendingImpersonationRequests(Long customerId, String userEmail);
}
