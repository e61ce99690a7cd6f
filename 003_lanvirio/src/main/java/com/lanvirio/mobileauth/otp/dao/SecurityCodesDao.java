/*
 * Declares storage for security codes keyed by customer id and username, with a setter for the
 * jOOQ DSLContext used for queries.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SecurityCodes;

import java.util.List;

import org.jooq.DSLContext;

public interface SecurityCodesDao {
    void setDslContext(DSLContext dslContext);

    void saveSecurityCodes(List<SecurityCodes> securityCodes);

    List<SecurityCodes> getSecurityCodes(Long customerId, String username);

    void deleteSecurityCode(Long customerId, String username, String code);

    void deleteSecurityCodes(Long customerId, String username);

    /**
     * Overloads the per-user delete with a batch form that takes a list of EndUser objects instead
     * of a customer id and username.
     */
    void deleteSecurityCodes(List<EndUser> expiredUsers);

    boolean isSecurityCodesGenerated(Long customerId, String username);
}
