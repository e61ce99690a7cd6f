/*
 * Sits between the action and the DAOs. It reads and writes a customer's account-linking
 * preferences, checks whether linking is enabled, and fetches the customer's default external IdP
 * configuration from IdpConfigurationHandlerProvider. The DAOs are injected through setters and
 * must be set before any call that uses them.
 */
package com.lanvirio.mobileauth.otp.linking;

import com.lanvirio.mobileauth.otp.dao.AccountLinkingDao;
import com.lanvirio.mobileauth.otp.dao.UserAccountLinkingStatusDao;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserAccountLinkingPreferences;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AccountLinkingHandler {
    private static final Logger LOGGER = LogManager.getLogger(AccountLinkingHandler.class.getName());
    private AccountLinkingDao accountLinkingDao;
    private UserAccountLinkingStatusDao userAccountLinkingStatusDao;

    /**
     * Chooses update or insert by first reading the stored preferences for the same customer id,
     * so customerId must already be set on the argument. With a null argument the log line throws
     * before anything is saved.
     */
    public void saveAccountLinkingPreferences(UserAccountLinkingPreferences userAccountLinkingPreferences){
        LOGGER.debug("saveAccountLinkingPreferences"+userAccountLinkingPreferences.getAccountLinkingType());
        if(showAccountLinkingPreferences(userAccountLinkingPreferences.getCustomerId())!=null)
            accountLinkingDao.updateConfiguration(userAccountLinkingPreferences);
        else
            accountLinkingDao.saveConfiguration(userAccountLinkingPreferences);
    }

    public UserAccountLinkingPreferences showAccountLinkingPreferences(Long customerId){
        LOGGER.debug("showAccountLinkingPreferences"+customerId);
        return accountLinkingDao.getAccountLinkingPreferences(customerId);
    }

    /**
     * Passes the DAO's Boolean straight through.
     */
    public Boolean checkIfAccountLinkingEnabled(Long customerId){
        LOGGER.debug("chekcIfAccountLinkingEnabled customerId:{}", customerId);
        return accountLinkingDao.checkIfAccountLinkingEnabled(customerId);
    }

    /**
     * A static lookup that touches neither DAO.
     */
    public ExternalIdpConfiguration getDefaultIdpConfigurationForCustomer(Long customerId) {
        return IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
    }

    public void setAccountLinkingDao(AccountLinkingDao accountLinkingDao) {
        this.accountLinkingDao = accountLinkingDao;
    }

    public void setUserAccountLinkingStatusDao(UserAccountLinkingStatusDao userAccountLinkingStatusDao) {
        this.userAccountLinkingStatusDao = userAccountLinkingStatusDao;
    }
}
