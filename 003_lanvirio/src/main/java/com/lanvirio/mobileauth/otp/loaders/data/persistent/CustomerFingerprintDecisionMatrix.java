/*
 * Represents one score band of a customer's fingerprint decision matrix: a range bounded by
 * minScore and maxScore, the action text attached to it, and an optional rba policy link, mapped
 * by JPA to public.customer_fingerprint_decision_matrix. Because @Id sits on a getter, JPA uses
 * property access, so the provider reads and writes state through the getter and setter pairs, and
 * renaming or removing one of them changes the mapping. The database generates the id, and the
 * uuid is declared unique. from() and into() copy all nine properties between any two
 * ICustomerFingerprintDecisionMatrix implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerFingerprintDecisionMatrix;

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

@Entity
@Table(name = "customer_fingerprint_decision_matrix", schema = "public", uniqueConstraints = {
    @UniqueConstraint(name = "customer_fingerprint_decision_matrix_uuid_key", columnNames = "uuid")
})
public class CustomerFingerprintDecisionMatrix implements ICustomerFingerprintDecisionMatrix {

    private static final long serialVersionUID = 1L;

    private Long      id;
    private UUID      uuid;
    private Long      customerId;
    private Integer   minScore;
    private Integer   maxScore;
    private String    action;
    private Timestamp createdAt;
    private Timestamp updatedAt;
    private Long      rbaPolicyId;

    public CustomerFingerprintDecisionMatrix() {}

    // Copies all nine properties through the source's getters, id and uuid included, so the new
    // object carries the source's identity. A null argument throws NullPointerException.
    public CustomerFingerprintDecisionMatrix(ICustomerFingerprintDecisionMatrix value) {
        this.id = value.getId();
        this.uuid = value.getUuid();
        this.customerId = value.getCustomerId();
        this.minScore = value.getMinScore();
        this.maxScore = value.getMaxScore();
        this.action = value.getAction();
        this.createdAt = value.getCreatedAt();
        this.updatedAt = value.getUpdatedAt();
        this.rbaPolicyId = value.getRbaPolicyId();
    }

    public CustomerFingerprintDecisionMatrix(
        Long      id,
        UUID      uuid,
        Long      customerId,
        Integer   minScore,
        Integer   maxScore,
        String    action,
        Timestamp createdAt,
        Timestamp updatedAt,
        Long      rbaPolicyId
    ) {
        this.id = id;
        this.uuid = uuid;
        this.customerId = customerId;
        this.minScore = minScore;
        this.maxScore = maxScore;
        this.action = action;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.rbaPolicyId = rbaPolicyId;
    }

    // With IDENTITY, the database assigns the id during insert. A new instance therefore keeps a
    // null id until it has been persisted and flushed, and code must not rely on getId() before
    // that point.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // The uuid column is non-null and is covered by the named unique constraint, so a second row
    // with the same UUID is rejected. Nothing in this class generates the value, so callers must
    // set it before saving.
    @Override
    @Column(name = "uuid", nullable = false)
    @NotNull
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // minScore and maxScore are stored exactly as given, for example 0 and 40 for one band. This
    // class never compares a score against them.
    @Override
    @Column(name = "min_score", nullable = false, precision = 32)
    @NotNull
    public Integer getMinScore() {
        return this.minScore;
    }

    @Override
    public void setMinScore(Integer minScore) {
        this.minScore = minScore;
    }

    @Override
    @Column(name = "max_score", nullable = false, precision = 32)
    @NotNull
    public Integer getMaxScore() {
        return this.maxScore;
    }

    @Override
    public void setMaxScore(Integer maxScore) {
        this.maxScore = maxScore;
    }

    // The column length of 20 and @Size(max = 20) agree, so a 21-character action fails Bean
    // Validation and would also not fit the column.
    @Override
    @Column(name = "action", nullable = false, length = 20)
    @NotNull
    @Size(max = 20)
    public String getAction() {
        return this.action;
    }

    @Override
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    @Column(name = "created_at", precision = 6)
    public Timestamp getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    @Column(name = "updated_at", precision = 6)
    public Timestamp getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }

    // rbaPolicyId is the only Long column here without nullable = false, so a row can exist
    // without a policy link.
    @Override
    @Column(name = "rba_policy_id", precision = 64)
    public Long getRbaPolicyId() {
        return this.rbaPolicyId;
    }

    @Override
    public void setRbaPolicyId(Long rbaPolicyId) {
        this.rbaPolicyId = rbaPolicyId;
    }

    // Appends all nine fields in declaration order, so a fresh instance with only minScore 0 and
    // maxScore 40 set prints as "CustomerFingerprintDecisionMatrix (null, null, null, 0, 40, null,
    // null, null, null)".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomerFingerprintDecisionMatrix (");

        sb.append(id);
        sb.append(", ").append(uuid);
        sb.append(", ").append(customerId);
        sb.append(", ").append(minScore);
        sb.append(", ").append(maxScore);
        sb.append(", ").append(action);
        sb.append(", ").append(createdAt);
        sb.append(", ").append(updatedAt);
        sb.append(", ").append(rbaPolicyId);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites every property, id and uuid included, so after the call the target takes on the
    // source's identity as well as its score band.
    @Override
    public void from(ICustomerFingerprintDecisionMatrix from) {
        setId(from.getId());
        setUuid(from.getUuid());
        setCustomerId(from.getCustomerId());
        setMinScore(from.getMinScore());
        setMaxScore(from.getMaxScore());
        setAction(from.getAction());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setRbaPolicyId(from.getRbaPolicyId());
    }

    // Delegates to the target's from() with this object as the source and returns the same target,
    // which allows chaining.
    @Override
    public <E extends ICustomerFingerprintDecisionMatrix> E into(E into) {
        into.from(this);
        return into;
    }
}
