/*
 * Stores audit records sent by the RADIUS proxy through the JDBC audit DAO, and checks that a
 * proxy request names the same customer as its authorization key before passing that customer to
 * the customer handler for verification.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.RadiusAuditRequestDto;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcRadiusAuditDao;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RadiusProxyAuditHandler {

    private static final Logger LOGGER = LogManager.getLogger(RadiusProxyAuditHandler.class.getName());

    @Autowired
    private CustomerHandler customerHandler;

    @Autowired
    private JdbcRadiusAuditDao radiusAuditDao;

    /**
     * Any exception from the DAO is logged and dropped, so callers get no signal that the insert
     * failed.
     */
    public void addRadiusAudit(RadiusAuditRequestDto audit) {
        try {
            radiusAuditDao.addAuditFromProxy(audit);
        } catch(Exception e) {
            LOGGER.error("Error when adding audit from proxy : {}", e.getMessage(), e);
        }
    }

    public boolean checkCustomerAuthorization(RadiusAuditRequestDto request) {
        Long customerId = request.getCustomerKeyAsLong();
        //Verify if customer key from request is the same as authorization customer key
        if(request.getRequestCustomerId().longValue() != customerId.longValue()) {
            LOGGER.error("The customer key in the request is different from the authorization key - ABORT");
            return false;
        }

        // No result of this call is read, so true follows whenever it returns without throwing.
        customerHandler.verifyCustomerById(customerId);
        return true;
    }
}
