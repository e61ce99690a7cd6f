/*
 * Declares the persistence operations for a customer's risk-based authentication configurations,
 * looked up by customer id or by policy (row) id; the jOOQ DSLContext is handed in through
 * setDslContext.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import org.jooq.DSLContext;

/**
 * Operations of JdbcCustomerRbaConfigurationDao, as its callers use them.
 */
public interface CustomerRbaConfigurationDao {
    void setDslContext(DSLContext dslContext);
    /**
     * Returns the id of the new row, which RbaConfigurationHandler.insertRbaConfiguration passes
     * back to its caller.
     */
    Long createRbaConfiguration(CustomerRbaConfiguration rbaConfiguration);
    CustomerRbaConfiguration updateRbaConfiguration(CustomerRbaConfiguration rbaConfiguration);
    CustomerRbaConfiguration getRbaConfiguration(Long policyId) throws SystemException;
    CustomerRbaConfiguration getDefaultRbaConfigurationForCustomer(Long customerId) throws SystemException;
    /**
     * RbaConfigurationHandler.insertRbaConfiguration skips creating a default whenever this
     * returns true.
     */
    boolean checkCustomerConfigurationExists(Long customerId) throws SystemException;
    boolean checkRBAConfigExistsForPolicyId(Long policyId) throws SystemException;
    void deleteRbaConfigurationByCustomer(Long customerId) throws SystemException;
    Long deleteRbaConfigWithPolicyId(Long policyId) throws SystemException;
    Long saveRbaPolicy(CustomerRbaConfiguration rbaConfiguration) throws SystemException;
    List<CustomerRbaConfiguration> getRbaPoliciesForCustomer(Long customerId) throws SystemException;
    boolean checkIfCustomerConfigurationIsConfigured(Long customerId) throws SystemException;
    /**
     * RbaConfigurationHandler treats a null result as no match and falls back to the customer's
     * default configuration.
     */
    CustomerRbaConfiguration getRbaConfigurationByCustomerIdAndPolicyId(Long customerId, Long policyId) throws SystemException;
}
