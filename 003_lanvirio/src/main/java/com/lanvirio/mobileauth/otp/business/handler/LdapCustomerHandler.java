/*
 * Changes passwords for customers whose users live in an LDAP directory, as the LDAP
 * implementation of CustomerHandlerFactory, using the customer's default directory configuration.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerLdapConfigurationDao;
import com.lanvirio.mobileauth.otp.ldap.LdapImpl;
import com.lanvirio.mobileauth.otp.ldap.LdapImplFactory;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LdapCustomerHandler implements CustomerHandlerFactory {
    private static final Logger LOGGER = LogManager.getLogger(LdapCustomerHandler.class.getName());
    private CustomerLdapConfigurationDao customerLdapConfigurationDao;
    private CustomerHandler customerHandler;

    @Override
    public boolean resetPassword(TransientUserLogin transientUser, String confirmPassword, PasswordPolicy passwordPolicy) throws BusinessException {
        LOGGER.debug("LdapCustomerHandler resetPassword");

        try {
            // The customer's default LDAP configuration chooses the implementation from the
            // factory and also supplies the connection settings passed to changePassword.
            CustomerLdapConfiguration ldapConfiguration = customerLdapConfigurationDao.getDefaultLdapConfiguration(transientUser.getCustomerId());
            LdapImpl ldapImplementation = LdapImplFactory.getLdapImpl(ldapConfiguration);
            // The new password is written directly; the current password is not checked on this
            // path.
            ldapImplementation.changePassword(transientUser.getUsername(), confirmPassword, ldapConfiguration);
        } catch (Exception e) {
            // Any exception from the lookup, the factory or the directory becomes a
            // BusinessException with LDAP_ERROR_PROCESSING_REQUEST; the caught exception is not
            // passed on.
            throw new BusinessException(BusinessErrorCode.LDAP_ERROR_PROCESSING_REQUEST);
        }
        // Returns false even after a successful change, so only an exception signals failure.
        return false;
    }

    @Override
    public boolean updatePassword(TransientUserLogin transientUser, PasswordPolicy passwordPolicy) {
        LOGGER.debug("LdapCustomerHandler updatePassword");

        // Does nothing beyond logging and always returns false, so no password is stored on this
        // path.
        return false;
    }


    public void setCustomerLdapConfigurationDao(CustomerLdapConfigurationDao customerLdapConfigurationDao) {
        this.customerLdapConfigurationDao = customerLdapConfigurationDao;
    }


    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }
}
