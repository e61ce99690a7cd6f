/*
 * Issues and checks one-time action tokens, stored as CustomerActionTypes through
 * CustomerActionTypesDao, and sends the browser to a configured page after a password or
 * host-check reset. Each token is a SHA-256 hash of customer id, timestamp, username and a random
 * UUID. It is stored with a creation time and an expiry computed from a number of hours. The
 * single-user path returns the hash, and the bulk path writes it into each BulkUploadEndUser. The
 * password-reset redirect picks a URL by status code and fills in the customer's rebranded base
 * URL.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerActionTypesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Hasher;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerActionTypesHandler {

    private static final Logger LOGGER= LogManager.getLogger(CustomerActionTypesHandler.class.getName());

    @Setter
    private CustomerActionTypesDao customerActionTypesDao;

    /**
     * Only redirectAfterResetPassword uses this handler, to look up the company name that selects
     * the rebranded base URL.
     */
    @Setter
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    public void insertToken(CustomerActionTypes customerActionTypes) throws BusinessException {
        customerActionTypesDao.insertToken(customerActionTypes);
    }

    public String insertToken(Long customerId, String Username, String actionType, int expiryDuration) throws BusinessException {

        LOGGER.debug("Insert Token for customerId: {}, username: {}, actionType: {}" ,
                customerId, Username, actionType);

        // random part keeps the token from being guessed from its inputs
        String tokenId = customerId + "|" + Utility.getCurrentTimestamp() + "|" + Username + "|" + UUID.randomUUID();
        // The unhashed string never leaves this method. The hash is both what is stored and what
        // is returned, so later lookups through getToken(String) or verifyToken must use this same
        // value.
        tokenId = Hasher.getHashString(tokenId,"SHA-256");

        CustomerActionTypes customerActionTypes = new CustomerActionTypes();
        customerActionTypes.setCustomerId(customerId);
        customerActionTypes.setUsername(Username);
        customerActionTypes.setActionType(actionType);
        customerActionTypes.setTokenId(tokenId);

        // This is a separate getCurrentTimestamp call from the one inside the hashed string.
        // creationDttm comes from it, and expiryDttm comes from it plus expiryDuration passed to
        // addHoursToTimestamp.
        java.sql.Timestamp timestamp = Utility.getCurrentTimestamp();
        java.sql.Timestamp expiryTimeStamp = Utility.addHoursToTimestamp(timestamp, expiryDuration);
        customerActionTypes.setCreationDttm(timestamp);
        customerActionTypes.setExpiryDttm(expiryTimeStamp);

        // Delegates to the single-object overload, so a BusinessException from the DAO propagates
        // and no token is returned.
        insertToken(customerActionTypes);

        return tokenId;

    }

    public List<BulkUploadEndUser> insertTokens(Long customerId, List<BulkUploadEndUser> endUserList, String actionType, int expiryDuration)
            throws BusinessException {

        LOGGER.debug("Insert Token for customerId: {}, username: {}, actionType: {}" ,
                customerId, endUserList, actionType);

        List<CustomerActionTypes> userTokensList = new ArrayList<>();

        // Each user gets its own UUID and timestamp, so two entries with the same username still
        // get different tokens. An empty list makes no tokens and passes an empty list to the DAO.
        for (int i = 0; i < endUserList.size(); i++) {
            String tokenId = customerId + "|" + Utility.getCurrentTimestamp() + "|" + endUserList.get(i).getUsername() + "|" + UUID.randomUUID();
             tokenId = Hasher.getHashString(tokenId,"SHA-256");

            CustomerActionTypes customerActionTypes = new CustomerActionTypes();
            customerActionTypes.setCustomerId(customerId);
            customerActionTypes.setUsername(endUserList.get(i).getUsername());
            customerActionTypes.setActionType(actionType);
            customerActionTypes.setTokenId(tokenId);

            java.sql.Timestamp timestamp = Utility.getCurrentTimestamp();
            java.sql.Timestamp expiryTimeStamp = Utility.addHoursToTimestamp(timestamp, expiryDuration);
            customerActionTypes.setCreationDttm(timestamp);
            customerActionTypes.setExpiryDttm(expiryTimeStamp);

            // The caller's BulkUploadEndUser objects are changed in place: each endUserPassword
            // becomes that user's token hash, and the same list is returned.
            endUserList.get(i).setEndUserPassword(tokenId);

            userTokensList.add(customerActionTypes);
        }

        // All tokens are persisted in one DAO call after the loop. If it throws, the users'
        // passwords have already been set to tokens that were not stored.
        customerActionTypesDao.insertTokens(userTokensList);

        return endUserList;
    }

    public Boolean verifyToken(String tokenId, String actionType) throws BusinessException {
        return customerActionTypesDao.verifyToken(tokenId, actionType);
    }

    public Boolean isValidToken(CustomerActionTypes customerActionTypes) throws BusinessException {
        return customerActionTypesDao.isValidToken(customerActionTypes);
    }

    public Boolean isExpiredToken(CustomerActionTypes customerActionTypes) throws BusinessException {
        return customerActionTypesDao.isExpiredToken(customerActionTypes);
    }

    public int updateTokenStatus(CustomerActionTypes customerActionTypes) throws BusinessException {
        return customerActionTypesDao.updateTokenStatus(customerActionTypes);
    }

    public Boolean checkIfTokenInUseForCustomer(CustomerActionTypes customerActionTypes) throws BusinessException {
        return customerActionTypesDao.checkIfTokenInUseForCustomer(customerActionTypes);
    }

    public CustomerActionTypes getToken(CustomerActionTypes customerActionTypes) throws BusinessException {
        return customerActionTypesDao.getToken(customerActionTypes);
    }

    public CustomerActionTypes getToken(String tokenId) throws BusinessException {
        return customerActionTypesDao.getToken(tokenId);
    }

    public boolean checkIfPendingImpersonationRequests(Long customerId, String userEmail) {
        return customerActionTypesDao.checkIfPendingImpersonationRequests(customerId, userEmail);
    }

    public CustomerActionTypes getUserPasswordDetails(String tokenId, String actionType) throws BusinessException {
        return customerActionTypesDao.getUserPasswordDetails(tokenId, actionType);
    }

    public void redirectAfterResetPassword(String customerKey, HttpServletResponse resp, StatusCode code) {
        LOGGER.debug("Redirect After Password Reset Code: " + code);

        try {
            LOGGER.debug("customerKey - " + customerKey);
            // Only a non-blank, all-digit key is parsed: "42" gives 42, while "-42", "4a" or a
            // blank key give null, which is passed on to the preferences lookup. A digit string
            // beyond the Long range makes Long.valueOf throw NumberFormatException, which the
            // IOException catch does not handle.
            Long cstId = (StringUtils.isNotBlank(customerKey) && NumberUtils.isDigits(customerKey)) ? Long.valueOf(customerKey) : null;
            CustomerPagesRebrandingPreferences customerPreferencesByCustomerId = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(cstId);
            String baseURl = RebrandingUtil.getRebrandedURL(customerPreferencesByCustomerId.getCompanyName());

            // SUCCESS, FAILED and CUSTOMER_NOT_FOUND each have their own property, and every other
            // code uses reset.password.error. In each case the "##baseurl##" placeholder in the
            // configured URL is replaced with the rebranded base URL.
            if (code.equals(StatusCode.SUCCESS)) {
                resp.sendRedirect(StringUtils.replace(PropertiesRegistry.getProperty("success.after.reset.password"),"##baseurl##",baseURl));
            } else if (code.equals(StatusCode.FAILED)) {
                resp.sendRedirect(StringUtils.replace(PropertiesRegistry.getProperty("failed.reset.password"),"##baseurl##",baseURl));
            } else if (code.equals(StatusCode.CUSTOMER_NOT_FOUND)) {
                resp.sendRedirect(StringUtils.replace(PropertiesRegistry.getProperty("customer.not.found.reset.password"),"##baseurl##",baseURl));
            } else {
                resp.sendRedirect(StringUtils.replace(PropertiesRegistry.getProperty("reset.password.error"),"##baseurl##",baseURl));
            }
        } catch (IOException e) {
            // An IOException from sendRedirect is only logged, so the caller gets no signal that
            // the redirect failed.
            LOGGER.error(new LogMessage("Exception occurred while reseting password", e));
        }
    }

    public void redirectAfterResetHostCheck(HttpServletResponse resp, StatusCode code) {
        LOGGER.debug("Redirect After Host Check Reset Code:" + code);

        try {

            // The configured URLs are sent as they are, with no customer lookup or placeholder
            // replacement. Codes other than SUCCESS and FAILED fall back to the
            // reset.password.error property.
            if (code.equals(StatusCode.SUCCESS)) {
                LOGGER.debug("Redirect: " + PropertiesRegistry.getProperty("success.after.reset.host.check"));
                resp.sendRedirect(PropertiesRegistry.getProperty("success.after.reset.host.check"));
            } else if (code.equals(StatusCode.FAILED)) {
                LOGGER.debug("Redirect: " + PropertiesRegistry.getProperty("failed.reset.host.check"));
                resp.sendRedirect(PropertiesRegistry.getProperty("failed.reset.host.check"));
            } else {
                LOGGER.debug("Redirect: " + PropertiesRegistry.getProperty("reset.password.error"));
                resp.sendRedirect(PropertiesRegistry.getProperty("reset.password.error"));
            }
        } catch (IOException e) {
            LOGGER.error(new LogMessage("Exception occurred while reseting host check", e));
        }
    }

    public void deleteToken(Long customerId){
        // Tokens are deleted by customer id alone; no action type or username is passed to the
        // DAO.
        customerActionTypesDao.deleteToken(customerId);
    }

    public List<String> getPendingImpersonationRequests(Long customerId){
        return customerActionTypesDao.getPendingImpersonationRequests(customerId);
    }
}
