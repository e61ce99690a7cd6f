/*
 * Declares storage for password policies: per-customer lookup, a list read, save, update and an
 * existence check, with setDslContext for the jOOQ context.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

public interface PasswordPolicyDao {

    void setDslContext(DSLContext dslContext);

    PasswordPolicy getPasswordPolicyforCustomer(Long customerId) throws SystemException;

    /**
     * Takes a customer id and a Long page-record value, and returns a list of policies.
     */
    List<PasswordPolicy> getPasswordPolicies(Long customer_id, Long pagerecords) throws SystemException;

    void savePasswordPolicy(PasswordPolicy passwordPolicy);

    void updatePasswordPolicy(PasswordPolicy passwordPolicy);

    Boolean checkIfPasswordPolicyExists(Long customerId);
}
