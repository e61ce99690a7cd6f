package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.dao.CustomerRbaConfigurationDao;
import com.lanvirio.mobileauth.otp.fp.data.FPToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A customer's risk-based-authentication (fraud prevention) configurations: one default, made when
 * the customer is created, and any further policies an application's IdP policy may point at.
 */
public class RbaConfigurationHandler {

    private static final Logger LOGGER = LogManager.getLogger(RbaConfigurationHandler.class.getName());

    private CustomerRbaConfigurationDao customerRbaConfigurationDao = null;

    /**
     * Creates the customer's default configuration (the table's column defaults apply), unless the
     * customer has one already. Returns the id of the new row, or null when none was made.
     */
    public Long insertRbaConfiguration(Long customerId) throws SystemException {
        LOGGER.debug("insertRbaConfiguration for customer: {}", customerId);
        if (customerRbaConfigurationDao.checkCustomerConfigurationExists(customerId)) {
            return null;
        }
        CustomerRbaConfiguration configuration = new CustomerRbaConfiguration();
        configuration.setCustomerId(customerId);
        configuration.setPolicyName(Constants.RbaConstants.DEFAULT_RBA_POLICY_NAME);
        configuration.setIsDefault(Boolean.TRUE);
        return customerRbaConfigurationDao.createRbaConfiguration(configuration);
    }

    /**
     * The customer's configuration with the given id; with no id, or an id of another customer or
     * of no row, the customer's default (an empty configuration when there is none).
     */
    public CustomerRbaConfiguration getRbaConfiguration(Long rbaConfigurationId, Long customerId) throws SystemException {
        LOGGER.debug("getRbaConfiguration id: {}, customer: {}", rbaConfigurationId, customerId);
        CustomerRbaConfiguration configuration = rbaConfigurationId == null ? null
                : customerRbaConfigurationDao.getRbaConfigurationByCustomerIdAndPolicyId(customerId, rbaConfigurationId);
        return configuration != null ? configuration : getDefaultRbaPolicyForCustomer(customerId);
    }

    /**
     * The configuration with this id when it belongs to the customer, else null.
     */
    public CustomerRbaConfiguration getRbaConfigurationByCustomerIdAndPolicyId(Long customerId, Long rbaConfigurationId) throws SystemException {
        return customerRbaConfigurationDao.getRbaConfigurationByCustomerIdAndPolicyId(customerId, rbaConfigurationId);
    }

    /**
     * Whether the device of this session is to be registered as a profile of the user: the
     * application's policy checks devices and the user chose to register it when passing the
     * challenge.
     */
    public boolean checkRegisterSessionAttributes(RbaSessionContext sessionContext) {
        if (sessionContext.getIdpPolicy() == null || !Boolean.TRUE.equals(sessionContext.getIdpPolicy().getEnableRbaDevice())) {
            return false;
        }
        FPToken token = sessionContext.getFraudPreventionToken();
        return token != null && token.isRegisterProfile();
    }

    /**
     * True once the customer has set up a policy of its own besides the default one.
     */
    public boolean checkCustomerConfigurationCreated(Long customerId) throws SystemException {
        return customerRbaConfigurationDao.checkIfCustomerConfigurationIsConfigured(customerId);
    }

    public CustomerRbaConfiguration getDefaultRbaPolicyForCustomer(Long customerId) throws SystemException {
        return customerRbaConfigurationDao.getDefaultRbaConfigurationForCustomer(customerId);
    }

    public List<CustomerRbaConfiguration> getRbaPoliciesForCustomer(Long customerId) throws SystemException {
        return customerRbaConfigurationDao.getRbaPoliciesForCustomer(customerId);
    }

    public CustomerRbaConfiguration updateRbaPolicy(CustomerRbaConfiguration rbaConfiguration) throws SystemException {
        return customerRbaConfigurationDao.updateRbaConfiguration(rbaConfiguration);
    }

    public void deleteRbaConfiguration(Long customerId) throws SystemException {
        LOGGER.debug("deleteRbaConfiguration for customer: {}", customerId);
        customerRbaConfigurationDao.deleteRbaConfigurationByCustomer(customerId);
    }

    public CustomerRbaConfigurationDao getCustomerRbaConfigurationDao() {
        return customerRbaConfigurationDao;
    }

    public void setCustomerRbaConfigurationDao(CustomerRbaConfigurationDao customerRbaConfigurationDao) {
        this.customerRbaConfigurationDao = customerRbaConfigurationDao;
    }
}
