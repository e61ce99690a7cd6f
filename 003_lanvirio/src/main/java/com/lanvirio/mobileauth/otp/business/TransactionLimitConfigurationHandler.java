/*
 * Thin service layer over the transaction-limit DAO: each public method forwards its argument
 * unchanged and returns the DAO's result where there is one, and all but the delete method log at
 * debug level first. The DAO must be injected through its setter before any other method runs.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.TransactionLimitConfigurationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TransactionLimitConfiguration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransactionLimitConfigurationHandler {
    /**
     * The only collaborator, left null until setTransactionLimitConfigurationDao is called.
     */
    private TransactionLimitConfigurationDao transactionLimitConfigurationDao;
    private static final Logger LOGGER= LogManager.getLogger(TransactionLimitConfigurationHandler.class);

    /**
     * Returns the DAO's boxed Boolean as is.
     */
    public Boolean checkIfConfigurationExistForCustomer(Long customerId){
        LOGGER.debug("TransactionLimitConfigurationHandler checkIfConfigurationExistForCustomer");
        return transactionLimitConfigurationDao.checkIfConfigurationExistForCustomer(customerId);
    }
    /**
     * With a customer id this fetches that customer's configuration, while the no-argument
     * overload below fetches the global default.
     */
    public TransactionLimitConfiguration getDefaultTransactionLimitConfiguration(Long customerId){
        LOGGER.debug("getDefaultTransactionLimitConfiguration Customer {}",customerId);
        return transactionLimitConfigurationDao.getTransactionLimitConfigurationForCustomer(customerId);
    }
    public TransactionLimitConfiguration getDefaultTransactionLimitConfiguration(){
        LOGGER.debug("TransactionLimitConfigurationHandler getDefaultTransactionLimitConfiguration");
        return transactionLimitConfigurationDao.getDefaultTransactionLimitConfiguration();
    }

    public void saveTransactionLimitConfigurationForCustomer(TransactionLimitConfiguration transactionLimitConfiguration){
        // The argument is dereferenced for the log message, so a null configuration fails here
        // before reaching the DAO.
        LOGGER.debug("TransactionLimitConfigurationHandler saveTransactionLimitConfigurationForCustomer "+transactionLimitConfiguration.getCustomerId());
        transactionLimitConfigurationDao.saveTransactionLimitConfigurationForCustomer(transactionLimitConfiguration);
    }
    public void addTransactionLimitConfigurationForCustomer(TransactionLimitConfiguration transactionLimitConfiguration){
        LOGGER.debug("TransactionLimitConfigurationHandler addTransactionLimitConfigurationForCustomer "+transactionLimitConfiguration.getCustomerId());
        transactionLimitConfigurationDao.addTransactionLimitConfigurationForCustomer(transactionLimitConfiguration);
    }
    /**
     * The default values are not chosen here; the full configuration object is passed through to
     * the DAO.
     */
    public void resetTransactionLimitToDefaultForCustomer(TransactionLimitConfiguration transactionLimitConfiguration){
        LOGGER.debug("TransactionLimitConfigurationHandler resetTransactionLimitToDefaultForCustomer "+transactionLimitConfiguration.getCustomerId());
        transactionLimitConfigurationDao.resetTransactionLimitToDefaultForCustomer(transactionLimitConfiguration);
    }
    /**
     * Resetting and deleting both call deleteTransactionLimitConfiguration with the customer id,
     * so their effect is the same, and only this one logs.
     */
    public void resetTransactionLimitForCustomer(Long customerId){
        LOGGER.debug("TransactionLimitConfigurationHandler resetTransactionLimitForCustomer "+customerId);
        transactionLimitConfigurationDao.deleteTransactionLimitConfiguration(customerId);
    }
    public void deleteTransactionLimitForCustomer(Long customerId){
        transactionLimitConfigurationDao.deleteTransactionLimitConfiguration(customerId);
    }
    public void setTransactionLimitConfigurationDao(TransactionLimitConfigurationDao transactionLimitConfigurationDao) {
        this.transactionLimitConfigurationDao = transactionLimitConfigurationDao;
    }
}
