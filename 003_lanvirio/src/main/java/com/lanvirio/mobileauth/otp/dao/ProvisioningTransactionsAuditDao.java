package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

/**
 * Interface for accessing provisioning transactions audit history from the database.
 *
 */

public interface ProvisioningTransactionsAuditDao {

    /**
     * Fetches the users status from the database based on the customerId,status and action.
     *
     * @param customerId The ID of the customer for whom the users status is retrieved.
     * @param action     The action of the provisioning transaction to be retrieved.
     * @param status     The status of the provisioning transaction to be retrieved.
     * @return The users status.
     */
    List<ProvisioningTransactionsAudit> getUsersStatusForAction(Long customerId, String status, String action);

    /**
     * Saves the status of a provisioning transaction to the database.
     *
     * @param usersList The list of users status to be saved.
     * @param status
     * @param message
     */
    void logUsersStatus(List<EndUserProvisioningDetails> usersList, String status, String message, String action) throws SystemException;


    /**
     * Saves the status of a provisioning transaction to the database.
     *
     * @param auditEntry The provisioning transaction audit entry to be saved.
     */
    void logTransactionStatus(ProvisioningTransactionsAudit auditEntry) throws SystemException;
}
