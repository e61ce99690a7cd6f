/*
 * Maps one row of the public.rules table to a mutable JPA entity. The mapping annotations sit on
 * the getters, so the persistence provider reads and writes state through each getter and setter
 * pair. Instances are built empty, from nine values, or copied from any IRules, and from and into
 * move all nine values between IRules implementations. The uuid column has a named unique
 * constraint, and the database assigns the id on insert.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRules;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

/**
 * POJO implementation of the <code>IRules</code> interface.
 */
@Entity
@Table(name = "rules", schema = "public", uniqueConstraints = {
    @UniqueConstraint(name = "rules_uuid_key", columnNames = { "uuid" })
})
public class Rules implements IRules {

    private static final long  serialVersionUID = 1L;
    private Long               id;
    private UUID               uuid;
    private Long               customerId;
    private String             ruleName;
    // These flags are boxed, so they can be null, and unboxing getIsActivated() or getIsCustom()
    // into a boolean throws NullPointerException when the column held null.
    private Boolean            isActivated;
    private Timestamp          createdAt;
    private Timestamp          updatedAt;
    private Boolean            isCustom;
    private Long               priority;

    public Rules() {}

    // Copies all nine values by assignment, so the mutable Timestamp objects are shared with the
    // source rather than cloned; a null argument throws NullPointerException.
    public Rules(IRules value) {
        this.id = value.getId();
        this.uuid = value.getUuid();
        this.customerId = value.getCustomerId();
        this.ruleName = value.getRuleName();
        this.isActivated = value.getIsActivated();
        this.createdAt = value.getCreatedAt();
        this.updatedAt = value.getUpdatedAt();
        this.isCustom = value.getIsCustom();
        this.priority = value.getPriority();
    }

    // Stores the arguments as given without checks; a new row is normally built with a null id,
    // since IDENTITY generation has the database supply it.
    public Rules(
        Long               id,
        UUID               uuid,
        Long               customerId,
        String             ruleName,
        Boolean            isActivated,
        Timestamp          createdAt,
        Timestamp          updatedAt,
        Boolean            isCustom,
        Long               priority
    ) {
        this.id = id;
        this.uuid = uuid;
        this.customerId = customerId;
        this.ruleName = ruleName;
        this.isActivated = isActivated;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.isCustom = isCustom;
        this.priority = priority;
    }

    // With IDENTITY generation the value stays null until the insert runs and the database returns
    // the generated key.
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

    // The table constraint rules_uuid_key makes this column unique, so saving a second row with an
    // existing non-null uuid fails in the database.
    @Override
    @Column(name = "uuid")
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // The @Size bound repeats the 255-character column length, so Bean Validation can reject an
    // over-long name before the database sees it; a null name passes both.
    @Override
    @Column(name = "rule_name", length = 255)
    @Size(max = 255)
    public String getRuleName() {
        return this.ruleName;
    }

    @Override
    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    @Override
    @Column(name = "is_activated")
    public Boolean getIsActivated() {
        return this.isActivated;
    }

    @Override
    public void setIsActivated(Boolean isActivated) {
        this.isActivated = isActivated;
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

    @Override
    @Column(name = "is_custom")
    public Boolean getIsCustom() {
        return this.isCustom;
    }

    @Override
    public void setIsCustom(Boolean isCustom) {
        this.isCustom = isCustom;
    }

    @Override
    @Column(name = "priority", precision = 64)
    public Long getPriority() {
        return this.priority;
    }

    @Override
    public void setPriority(Long priority) {
        this.priority = priority;
    }

    // Appends the fields in declaration order, separated by commas, and prints nulls as "null"; an
    // instance with only id 5 set gives "Rules (5, null, null, null, null, null, null, null,
    // null)".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Rules (");

        sb.append(id);
        sb.append(", ").append(uuid);
        sb.append(", ").append(customerId);
        sb.append(", ").append(ruleName);
        sb.append(", ").append(isActivated);
        sb.append(", ").append(createdAt);
        sb.append(", ").append(updatedAt);
        sb.append(", ").append(isCustom);
        sb.append(", ").append(priority);

        sb.append(")");
        return sb.toString();
    }

    // Copies through this object's setters, id included, so every value here is overwritten by the
    // source's, nulls too.
    @Override
    public void from(IRules from) {
        setId(from.getId());
        setUuid(from.getUuid());
        setCustomerId(from.getCustomerId());
        setRuleName(from.getRuleName());
        setIsActivated(from.getIsActivated());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setIsCustom(from.getIsCustom());
        setPriority(from.getPriority());
    }

    // Lets the target's own from do the copying, then returns that same target for chaining; a
    // null target throws NullPointerException.
    @Override
    public <E extends IRules> E into(E into) {
        into.from(this);
        return into;
    }
}
