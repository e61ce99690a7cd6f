/*
 * Declares create, update and lookup of fingerprint decision matrices scoped by customerId and
 * rbaPolicyId; create and update return a boolean.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerFingerprintDecisionMatrix;

import java.util.List;

/**
 * Operations of JdbcCustomerFingerprintDecisionMatrixDao, as its callers use them.
 */
public interface CustomerFingerprintDecisionMatrixDao {
    boolean updateDecisionMatrix(CustomerFingerprintDecisionMatrix decisionMatrix);
    boolean createDecisionMatrix(CustomerFingerprintDecisionMatrix decisionMatrix);
    List<CustomerFingerprintDecisionMatrix> getDecisionMatrixByCustomerIdAndPolicyId(Long customerId,Long rbaPolicyId);
    /**
     * Picks one matrix for a Double riskScore within that scope, where the list form returns many.
     */
    CustomerFingerprintDecisionMatrix getDecisionMatrixByPolicyIdAndScore( Long customerId, Long rbaPolicyId, Double riskScore);
}
