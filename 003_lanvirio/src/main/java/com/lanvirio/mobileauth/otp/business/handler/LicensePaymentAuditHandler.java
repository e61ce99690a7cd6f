/*
 * Reads a customer's license payment audit records through LicensePaymentAuditDao and mostly
 * passes the results straight through. getCustomerPlanName builds on getCustomerPaymentPlans and
 * picks the first record returned. The DAO must be set through its setter before any method is
 * called.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.dao.LicensePaymentAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler class for License Payment Audit.
 */
public class LicensePaymentAuditHandler {
	private static final Logger LOGGER = LogManager.getLogger( LicensePaymentAuditHandler.class.getName() );
    private LicensePaymentAuditDao licensePaymentAuditDao;

  
    public List<LicensePaymentAudit> getCustomerPaymentPlans(Long customerId, String pluginType) throws SystemException, BusinessException {

    	// Filtering by customer and plugin type, and the order of the returned list, are decided
    	// by the DAO.
    	List<LicensePaymentAudit> licensePaymentAudit = licensePaymentAuditDao.getCustomerPaymentHistoryByPluginType(customerId, pluginType);
        
    	return licensePaymentAudit;
        		
    }


    /**
     * Returns the first record for the customer and plugin type; when there are none it returns a
     * new, empty LicensePaymentAudit instead of null, so callers must check its fields rather than
     * test for null.
     */
    public LicensePaymentAudit getCustomerPlanName(Long customerId, String pluginType) throws SystemException, BusinessException {
        List<LicensePaymentAudit> licensePaymentAuditList = getCustomerPaymentPlans(customerId, pluginType);
        LicensePaymentAudit licensePaymentAudit= new LicensePaymentAudit();

        // Only index 0 is taken, so which record counts as the plan depends on the order the DAO
        // returns.
        if (licensePaymentAuditList.size() > 0) {
            licensePaymentAudit = licensePaymentAuditList.get(0);
        }

        return licensePaymentAudit;
    }

    
    public Timestamp getLastPaymentTime(Long customerId) throws SystemException, BusinessException {

        // The timestamp is logged and returned exactly as the DAO gives it, with no check.
        Timestamp pluginPurchaseTime = licensePaymentAuditDao.getLastPaymentTime( customerId );
        LOGGER.debug( "Last Plugin Purchase Timestamp: {}", pluginPurchaseTime );
        return pluginPurchaseTime;
    }

    
    public List<String> getPaymentPlanDescription(Long customerId) throws SystemException, BusinessException {

        // Passes the DAO's description list through unchanged; an empty result is not treated
        // specially.
        List<String>paymentPlanDescList = licensePaymentAuditDao.getPaymentPlanDescList( customerId );
        
        return paymentPlanDescList;
    }

	public LicensePaymentAuditDao getLicensePaymentAuditDao() {
		return licensePaymentAuditDao;
	}

	public void setLicensePaymentAuditDao(LicensePaymentAuditDao licensePaymentAuditDao) {
		this.licensePaymentAuditDao = licensePaymentAuditDao;
	}

   
  
}
