/*
 * Stores and looks up per-customer fingerprint decision-matrix rules, each mapping an inclusive
 * score range from min to max onto an action, optionally tied to an RBA policy. Writes go through
 * dslContext and reads through readDslContext, so both setters must be called before use. Create
 * and update check required fields and return false instead of throwing when one is missing. They
 * stamp UTC timestamps and report success by updated-row count or by a returned generated ID. The
 * score lookup resolves a risk score to the one rule whose range holds its truncated integer
 * value, which is how a score becomes an action.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerFingerprintDecisionMatrixDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerFingerprintDecisionMatrix;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerFingerprintDecisionMatrix;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerFingerprintDecisionMatrixRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.dao.DataAccessException;
import org.jooq.DSLContext;
import org.jooq.InsertSetMoreStep;
import org.jooq.UpdateSetMoreStep;
import org.springframework.beans.factory.annotation.Qualifier;

@Slf4j
public class JdbcCustomerFingerprintDecisionMatrixDao implements CustomerFingerprintDecisionMatrixDao {

    /**
     * Used for the insert and update statements; stays null until setDslContext runs.
     */
    @Qualifier("dsl")
    private DSLContext dslContext;

    /**
     * Used only by the two lookup methods, so reads can be sent to a different context from
     * writes.
     */
    @Qualifier("readDsl")
    private DSLContext readDslContext;

    public void setDslContext(@Qualifier("dsl") DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    public void setReadDslContext(@Qualifier("readDsl") DSLContext readDslContext) {
        this.readDslContext = readDslContext;
    }

    /**
     * Update an existing decision matrix configuration
     */
    @Override
    public boolean updateDecisionMatrix(CustomerFingerprintDecisionMatrix decisionMatrix) {
        try {
            // Validate required fields
            if (decisionMatrix == null || decisionMatrix.getId() == null) {
                log.warn("Cannot update null decision matrix or matrix without ID");
                return false;
            }

            // Both score bounds and a non-blank action are required because the statement below
            // always writes them; an action of only spaces fails the trim check and returns false
            // before any SQL runs.
            if (decisionMatrix.getMinScore() == null || decisionMatrix.getMaxScore() == null) {
                log.warn("Min score and max score are required for updating decision matrix ID: {}", decisionMatrix.getId());
                return false;
            }

            if (decisionMatrix.getAction() == null || decisionMatrix.getAction().trim().isEmpty()) {
                log.warn("Action is required for updating decision matrix ID: {}", decisionMatrix.getId());
                return false;
            }

            log.debug("Updating decision matrix with ID: {} for customer: {}",
                    decisionMatrix.getId(), decisionMatrix.getCustomerId());

            // Only min, max, action and updatedAt are always written; customerId and createdAt are
            // never set here, so an update cannot move a rule to another customer or change its
            // creation time.
            UpdateSetMoreStep<JooqCustomerFingerprintDecisionMatrixRecord> updateQuery =  dslContext.update(
                            JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX)
                    .set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.MIN_SCORE,
                            decisionMatrix.getMinScore())
                    .set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.MAX_SCORE,
                            decisionMatrix.getMaxScore())
                    .set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.ACTION,
                            decisionMatrix.getAction())
                    .set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.UPDATED_AT,
                            Utility.getCurrentTimestampInUTC());

            // jOOQ step objects are mutable, so this extra set joins the statement without
            // reassignment; a null policy ID leaves the stored one unchanged rather than clearing
            // it.
            if(decisionMatrix.getRbaPolicyId() != null) {
                updateQuery.set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.RBA_POLICY_ID,decisionMatrix.getRbaPolicyId());
            }
            int updatedRows = updateQuery.where(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.ID.eq(
                            decisionMatrix.getId()))
                    .execute();

            // Zero updated rows means no rule has that ID, which is reported as false rather than
            // as an error.
            if (updatedRows > 0) {
                log.info("Successfully updated decision matrix with ID: {}", decisionMatrix.getId());
                return true;
            } else {
                log.warn("No rows updated for decision matrix ID: {}", decisionMatrix.getId());
                return false;
            }

        } catch (DataAccessException e) {
            log.error("Database error during decision matrix update: {}", e.getMessage(), e);
            // The cause is not attached to this SystemException, so only the log line above keeps
            // the stack trace.
            throw new SystemException("Exception during updateDecisionMatrix for ID: "
                    + (decisionMatrix != null ? decisionMatrix.getId() : "null"),
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        } catch (Exception e) {
            log.error("Unexpected error during decision matrix update: {}", e.getMessage(), e);
            // Any other exception is logged and replaced by a BusinessException with
            // REQUEST_CANNOT_BE_PROCESSED; the original is not attached as its cause.
            throw new BusinessException("Failed to update decision matrix",
                    BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
        }
    }

    @Override
    public boolean createDecisionMatrix(CustomerFingerprintDecisionMatrix decisionMatrix) {
        try {

            // Validate required fields
            if (decisionMatrix.getCustomerId() == null) {
                log.warn("Customer ID is required for creating decision matrix");
                return false;
            }

            // Same field rules as the update plus a required customer ID; a missing one returns
            // false before any SQL runs.
            if (decisionMatrix.getMinScore() == null || decisionMatrix.getMaxScore() == null) {
                log.warn("Min score and max score are required for creating decision matrix");
                return false;
            }

            if (decisionMatrix.getAction() == null || decisionMatrix.getAction().trim().isEmpty()) {
                log.warn("Action is required for creating decision matrix");
                return false;
            }

            log.debug("Creating decision matrix for customer: {} with score range: {} - {}",
                    decisionMatrix.getCustomerId(), decisionMatrix.getMinScore(), decisionMatrix.getMaxScore());

            // Set creation and update timestamps if not already set
            if (decisionMatrix.getCreatedAt() == null) {
                // Timestamps are written onto the caller's object, so after the call it carries
                // the createdAt and updatedAt that were stored; values already set by the caller
                // are kept.
                decisionMatrix.setCreatedAt(Utility.getCurrentTimestampInUTC());
            }
            if (decisionMatrix.getUpdatedAt() == null) {
                decisionMatrix.setUpdatedAt(Utility.getCurrentTimestampInUTC());
            }

            // Insert the decision matrix
            InsertSetMoreStep<JooqCustomerFingerprintDecisionMatrixRecord> insertQuery = dslContext.insertInto(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX).set(
                            JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.UUID, UUID.randomUUID())
                    .set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.CUSTOMER_ID,
                            decisionMatrix.getCustomerId())
                    .set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.MIN_SCORE,
                            decisionMatrix.getMinScore())
                    .set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.MAX_SCORE,
                            decisionMatrix.getMaxScore())
                    .set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.ACTION,
                            decisionMatrix.getAction())
                    .set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.CREATED_AT,
                            decisionMatrix.getCreatedAt())
                    .set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.UPDATED_AT,
                            decisionMatrix.getUpdatedAt());
            // The policy column is set only when a policy ID is present; otherwise it is left out
            // of the insert.
            if(decisionMatrix.getRbaPolicyId() != null) {
                insertQuery.set(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.RBA_POLICY_ID,decisionMatrix.getRbaPolicyId());
            }
            // returningResult asks the database for the generated ID of the new row, so the insert
            // and the ID retrieval happen in one statement.
            org.jooq.Record insertedRecord = insertQuery.returningResult(
                            JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.ID)
                    .fetchOne();

            if (insertedRecord != null) {
                Long matrixId = insertedRecord.getValue(
                        JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.ID);
                // The generated key is copied back onto the passed object; for example, a new row
                // given ID 42 leaves decisionMatrix.getId() returning 42 for the caller.
                decisionMatrix.setId(matrixId);

                log.info("Successfully created decision matrix with ID: {} for customer: {}",
                        matrixId, decisionMatrix.getCustomerId());
                return true;
            }

            // Reached only when the insert returned no record, which is reported as false.
            log.error("Failed to create decision matrix - no ID returned");
            return false;

        } catch (DataAccessException e) {
            log.error("Database error during decision matrix creation: {}", e.getMessage(), e);
            // As in the update, this SystemException carries no cause.
            throw new SystemException("Exception during createDecisionMatrix for customer: "
                    + decisionMatrix.getCustomerId(), SystemErrorCode.SQL_EXCEPTION_ERROR);
        } catch (Exception e) {
            log.error("Unexpected error during decision matrix creation: {}", e.getMessage(), e);
            // Unlike the update path, the original message is appended to the BusinessException
            // text.
            throw new BusinessException("Unexpected error during decision matrix creation: " + e.getMessage(),
                    BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
        }

    }

    @Override
    public List<CustomerFingerprintDecisionMatrix> getDecisionMatrixByCustomerIdAndPolicyId(Long customerId,Long rbaPolicyId) {
        try {
            // Validate input
            if (customerId == null) {
                // A null customer yields an empty list, not null, so callers can iterate the
                // result without a check.
                log.warn("Cannot search for null customer ID");
                return new ArrayList<>();
            }

            log.debug("Finding decision matrix configurations for customer: {}", customerId);

            // Query for decision matrix configurations using jOOQ
            List<CustomerFingerprintDecisionMatrix> decisionMatrices = readDslContext.selectFrom(
                            JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX)
                    .where(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.CUSTOMER_ID.eq(
                            customerId))
                            .and(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.RBA_POLICY_ID.eq(rbaPolicyId))
                    .orderBy(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.MIN_SCORE.asc())
                    .fetchInto(CustomerFingerprintDecisionMatrix.class);

            // fetchInto returns an empty list when nothing matches, and rows come back sorted by
            // MIN_SCORE ascending, for example ranges 0-30, 31-70 and 71-100 in that order.
            if (!decisionMatrices.isEmpty()) {
                log.debug("Found {} decision matrix configurations for customer: {}",
                        decisionMatrices.size(), customerId);
            } else {
                log.debug("No decision matrix configurations found for customer: {}", customerId);
            }

            return decisionMatrices;

        } catch (DataAccessException e) {
            log.error("Database error during decision matrix lookup: {}", e.getMessage(), e);
            // Read failures are wrapped the same way as writes, without the cause.
            throw new SystemException("Exception during getDecisionMatrixByCustomerId for customer: "
                    + customerId, SystemErrorCode.SQL_EXCEPTION_ERROR);
        } catch (Exception e) {
            log.error("Unexpected error during decision matrix lookup: {}", e.getMessage(), e);
            throw new BusinessException("Unexpected error during decision matrix lookup: " + e.getMessage(),
                    BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
        }

    }

    @Override
    public CustomerFingerprintDecisionMatrix getDecisionMatrixByPolicyIdAndScore(
            Long customerId, Long rbaPolicyId, Double riskScore) {

        try {
            // Validate inputs
            if (customerId == null) {
                // Each of the three inputs is required; a missing one returns null, the same
                // result as a score that matches no rule.
                log.warn("Cannot search for null customer ID");
                return null;
            }

            if (rbaPolicyId == null) {
                log.warn("Cannot search for null RBA policy ID");
                return null;
            }

            if (riskScore == null) {
                log.warn("Cannot search for null risk score");
                return null;
            }

            // intValue below truncates toward zero, so a score of 70.9 is compared as 70 and falls
            // in a 0-70 rule, not in a 71-100 rule.
            log.debug("Fetching decision matrix for customer: {}, policy: {} and risk score: {}",
                    customerId, rbaPolicyId, riskScore);

            // Convert Double to Integer for database query (scores are stored as integers)
            Integer riskScoreInt = riskScore.intValue();

            // Fetch the rule of the customer and policy whose score range contains the risk score
            CustomerFingerprintDecisionMatrix decisionMatrix = readDslContext.selectFrom(
                            JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX)
                    .where(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.CUSTOMER_ID.eq(customerId))
                    .and(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.RBA_POLICY_ID.eq(rbaPolicyId))
                    .and(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.MIN_SCORE.le(riskScoreInt))
                    .and(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.MAX_SCORE.ge(riskScoreInt))
                    .fetchOneInto(CustomerFingerprintDecisionMatrix.class);

            // Both bounds are inclusive (MIN_SCORE <= score <= MAX_SCORE), and null means no range
            // holds the score. If two ranges of the same customer and policy overlap at that
            // score, fetchOneInto throws because more than one row matches.
            if (decisionMatrix != null) {
                log.debug("Found decision matrix - Min: {}, Max: {}, Action: {}",
                        decisionMatrix.getMinScore(), decisionMatrix.getMaxScore(), decisionMatrix.getAction());
            } else {
                log.debug("No decision matrix found for customer: {} and score: {}", customerId, riskScore);
            }

            return decisionMatrix;

        } catch (DataAccessException e) {
            log.error("Error fetching decision matrix for customer: {} and score: {}", customerId, riskScore, e);
            // This method keeps the cause and has no catch for other exceptions, so those reach
            // the caller unchanged.
            throw new SystemException("Exception during getDecisionMatrixByCustomerIdAndScore: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
