/*
 * Routes provisioning audit work to two collaborators. Batch user-status logging and status
 * queries go to the DAO, and single transaction records go to the audit operations handler. Both
 * collaborators are set only through setters, so they must be wired before any method is called.
 */
package com.lanvirio.mobileauth.otp.provisioning.handler;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.dao.ProvisioningTransactionsAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public class ProvisioningTransactionsAuditHandler {
    private static final org.apache.logging.log4j.Logger LOGGER = org.apache.logging.log4j.LogManager.getLogger(ProvisioningTransactionsAuditHandler.class.getName());
    private ProvisioningTransactionsAuditDao ProvisioningTransactionsAuditDao;
    private AuditOperationsHandler auditOperationsHandler;

    public void logUsersStatus(List<EndUserProvisioningDetails> list,String action,String appName,String resourceType) throws BusinessException, SystemException {
        // List size and contents are logged before delegation, so a null list throws here before
        // anything is stored.
        LOGGER.debug("logUsersStatus size is - "+list.size()+ list);
        ProvisioningTransactionsAuditDao.logUsersStatus(list,action,appName,resourceType);
    }

    public List<ProvisioningTransactionsAudit> getUsersSyncStatus(Long customerId, String appName,String action) throws BusinessException, SystemException {
        LOGGER.debug("getUsersSyncStatus"+appName);
        return ProvisioningTransactionsAuditDao.getUsersStatusForAction(customerId, appName,action);
    }

    /**
     * BigCommerce group handling calls this once for each create, delete or per-user membership
     * outcome.
     */
    public void logTransactionStatus(ProvisioningTransactionsAudit provisioningTransactionsAudit) throws BusinessException, SystemException {
        LOGGER.debug("log user transaction status-"+provisioningTransactionsAudit.getActionType());
        auditOperationsHandler.addProvisioningTransactionsAudit(provisioningTransactionsAudit);
    }

    public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
        this.auditOperationsHandler= auditOperationsHandler;
    }

    public void setProvisioningTransactionsAuditDao(ProvisioningTransactionsAuditDao ProvisioningTransactionsAuditDao) {
        this.ProvisioningTransactionsAuditDao = ProvisioningTransactionsAuditDao;
    }
}
