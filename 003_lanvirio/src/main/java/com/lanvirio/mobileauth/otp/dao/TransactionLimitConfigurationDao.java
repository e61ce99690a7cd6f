/*
 * Declares storage for per-customer transaction limit configurations. It adds a getter for a super
 * admin customer's configuration and a parameterless default, plus existence check, save, add,
 * reset and delete.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.TransactionLimitConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public interface TransactionLimitConfigurationDao {
    /**
     * Returns a boxed Boolean rather than a primitive, so unboxing a null result in a condition
     * would throw a NullPointerException.
     */
    Boolean checkIfConfigurationExistForCustomer(Long customerId);
    TransactionLimitConfiguration getTransactionLimitConfigurationForCustomer(Long customerId);
    /**
     * The explicit public modifier changes nothing, because interface methods are public either
     * way.
     */
    public TransactionLimitConfiguration getSuperAdminTransactionLimitConfig(Long superAdminCustomerId);
    public TransactionLimitConfiguration getDefaultTransactionLimitConfiguration();
    void saveTransactionLimitConfigurationForCustomer(TransactionLimitConfiguration transactionLimitConfiguration);
    void addTransactionLimitConfigurationForCustomer(TransactionLimitConfiguration transactionLimitConfiguration);
    void resetTransactionLimitToDefaultForCustomer(TransactionLimitConfiguration transactionLimitConfiguration);

    /**
     * Only the delete declares SystemException among these methods.
     */
    void deleteTransactionLimitConfiguration(Long id) throws SystemException;
}
