package com.lanvirio.mobileauth.otp.atlassian.handler;

import com.lanvirio.mobileauth.otp.atlassian.dto.AtlassianCredentialRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AtlassianCredentialHandler {
    private static final Logger LOGGER = LogManager.getLogger(AtlassianCredentialHandler.class.getName());
    private AppAuthorizationHandler appAuthorizationHandler;

    /**
     * Verifies the admin credentials against the given domain URL and,
     * when they are valid, stores them as AppAdminCredentials
     * @param credRequest
     * @throws BusinessException
     * @throws SystemException
     */
    public void checkAndValidateAdminCredentials(AtlassianCredentialRequest credRequest) throws BusinessException, SystemException {
        LOGGER.debug("AtlassianCredentialHandler checkAndValidateAdminCredentials -" + credRequest.toString());
        AtlassianUtility utility = new AtlassianUtility(credRequest.getUsername(), credRequest.getPassword());
        String token = utility.verifyAdminCredentials( credRequest.getDomainUrl());
        if (StringUtils.isNotEmpty(token)) {
            AppAdminCredentials adminCredentials = new AppAdminCredentials(credRequest.getCustomerId(), "Jira", credRequest.getUsername(), token, "basic", credRequest.getDomainUrl());
            appAuthorizationHandler.createAppAdminCredentials(adminCredentials);
        }
    }

    /**
     * This method will fetch AppAdminCredentials for customer from datastore
     *
     * @param customerId id of the customer
     * @return AppAdminCredentials stored for the customer
     * @throws SystemException
     */
    public AppAdminCredentials getAtlassianAdminCredentialsForCustomer(Long customerId) throws SystemException {
        AppAdminCredentials appAdminCredentials = appAuthorizationHandler.getAuthorizedAdminCredentials(customerId, "Jira");
        return appAdminCredentials;
    }

    /**
     * sets app auth handler
     *
     * @param appAuthorizationHandler AppAuthorization Handler object
     */
    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }
}
