/*
 * Records active usage asynchronously: each call queues a task on the injected executor that calls
 * the DAO's insertActiveUser with a transaction type, removes the correlation id's entry from
 * ActiveUsageAuthTypeRegistry, and updates the end user's last successful login time when the user
 * is found. When the bean is destroyed, the executor is shut down and awaited.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.dao.ActiveUsageDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@Slf4j
public class ActiveUsageHandler implements DisposableBean {


    @Autowired
    ActiveUsageDao activeUsageDao;

    @Autowired
    @Qualifier("activeUsageExecutorService")
    ExecutorService activeUserExecutorService;

    @Inject
    EndUserHandler endUserHandler;


    public void addActiveUsage(Long customerId, Long endUserId, String emailId, UUID correlationRefId, String authType) {
        Runnable r = () -> {
            activeUsageDao.insertActiveUser(customerId, endUserId, emailId, correlationRefId,buildTransactionType(correlationRefId, authType));
            // Removal comes after buildTransactionType has read the registry entry; reversing the
            // order would lose the transaction type suffix.
            ActiveUsageAuthTypeRegistry.removeTransactionType(correlationRefId);
            if(customerId != null && endUserId != null) {
                EndUser endUser = endUserHandler.getEndUserById(customerId, endUserId);
                if(endUser != null) {
                    SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);
                }
            }
        };

        // The call returns before the task runs, so errors inside the task never reach the caller.
        activeUserExecutorService.execute(r);
    }

    @Override
    public void destroy() throws Exception {
        log.trace("destroy");
        log.info("Shutting down activeUserExecutorService");
        Utility.shutdownAndAwaitTermination(activeUserExecutorService);
    }

    private String buildTransactionType(UUID correlationRefId, String authType) {
        log.debug("Fetch transaction-type from registry");
        String txnType = ActiveUsageAuthTypeRegistry.getTransactionType(correlationRefId);

        // Auth type OTP with registry value LOGIN gives OTP_LOGIN; a blank or missing value leaves
        // just OTP.
        return StringUtils.isNotBlank(txnType) ? authType+"_"+txnType : authType;
    }
}
