package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Interface for the public.customer_fingerprint_decision_matrix table
 */

@Entity
@Table(
        name = "customer_fingerprint_decision_matrix",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "customer_fingerprint_decision_matrix_uuid_key",
                        columnNames = {
                                "uuid"
                        }
                )
        }
)
public interface ICustomerFingerprintDecisionMatrix extends Serializable {

    /**
     * Setter for public.customer_fingerprint_decision_matrix.id.
     */
    void setId(Long value);

    /**
     * Getter for public.customer_fingerprint_decision_matrix.id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(
            name = "id",
            nullable = false,
            precision = 64
    )
    Long getId();

    /**
     * Setter for public.customer_fingerprint_decision_matrix.uuid.
     */
    void setUuid(UUID value);

    /**
     * Getter for public.customer_fingerprint_decision_matrix.uuid.
     */
    @Column(
            name = "uuid",
            nullable = false
    )
    @NotNull
    UUID getUuid();

    /**
     * Setter for public.customer_fingerprint_decision_matrix.customer_id.
     */
    void setCustomerId(Long value);

    /**
     * Getter for public.customer_fingerprint_decision_matrix.customer_id.
     */
    @Column(
            name = "customer_id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getCustomerId();

    /**
     * Setter for public.customer_fingerprint_decision_matrix.min_score.
     */
    void setMinScore(Integer value);

    /**
     * Getter for public.customer_fingerprint_decision_matrix.min_score.
     */
    @Column(
            name = "min_score",
            nullable = false,
            precision = 32
    )
    @NotNull
    Integer getMinScore();

    /**
     * Setter for public.customer_fingerprint_decision_matrix.max_score.
     */
    void setMaxScore(Integer value);

    /**
     * Getter for public.customer_fingerprint_decision_matrix.max_score.
     */
    @Column(
            name = "max_score",
            nullable = false,
            precision = 32
    )
    @NotNull
    Integer getMaxScore();

    /**
     * Setter for public.customer_fingerprint_decision_matrix.action.
     */
    void setAction(String value);

    /**
     * Getter for public.customer_fingerprint_decision_matrix.action.
     */
    @Column(
            name = "action",
            nullable = false,
            length = 20
    )
    @NotNull
    @Size(max = 20)
    String getAction();

    /**
     * Setter for public.customer_fingerprint_decision_matrix.created_at.
     */
    void setCreatedAt(Timestamp value);

    /**
     * Getter for public.customer_fingerprint_decision_matrix.created_at.
     */
    @Column(
            name = "created_at",
            precision = 6
    )
    Timestamp getCreatedAt();

    /**
     * Setter for public.customer_fingerprint_decision_matrix.updated_at.
     */
    void setUpdatedAt(Timestamp value);

    /**
     * Getter for public.customer_fingerprint_decision_matrix.updated_at.
     */
    @Column(
            name = "updated_at",
            precision = 6
    )
    Timestamp getUpdatedAt();

    /**
     * Setter for public.customer_fingerprint_decision_matrix.rba_policy_id.
     */
    void setRbaPolicyId(Long value);

    /**
     * Getter for public.customer_fingerprint_decision_matrix.rba_policy_id.
     */
    @Column(
            name = "rba_policy_id",
            precision = 64
    )
    Long getRbaPolicyId();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomerFingerprintDecisionMatrix
     */
    void from(ICustomerFingerprintDecisionMatrix from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomerFingerprintDecisionMatrix
     */
    <E extends ICustomerFingerprintDecisionMatrix> E into(E into);
}
