/*
 * Declares lookup by customer ID, insertion and update of DuoIntegrationDetails records, each of
 * which may throw SystemException, alongside the setter through which implementations receive
 * their jOOQ DSLContext.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.DuoIntegrationDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

public interface DuoIntegrationDao {
    DuoIntegrationDetails getDuoIntegrationDetailsByCustomerID(Long customerId) throws SystemException;

    /**
     * Set the DSLContext for database operations.
     *
     * @param dslContext The DSLContext instance
     */
    void setDslContext(DSLContext dslContext);
    
    /**
     * Returns nothing, so a caller that needs the stored record afterwards must read it back
     * through the customer-ID lookup.
     */
    void setDuoIntegrationDetails(DuoIntegrationDetails duoIntegrationDetails) throws SystemException;


    void updateDuoIntegrationDetails(DuoIntegrationDetails duoIntegrationDetails) throws SystemException;
}
