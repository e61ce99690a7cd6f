/*
 * Maps one row of public.rba_policy to a mutable JPA entity whose mapping annotations sit on the
 * getters, so the provider reads and writes state through the getter/setter pairs. Values move
 * between this class and any other IRbaPolicy implementation in three ways: the copy constructor,
 * from(), which overwrites this object from a source, and into(), which hands this object to a
 * target's from() and returns the target. The key is produced by the database on insert. Two extra
 * name fields sit beside the row values but take no part in copying or toString.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaPolicy;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "rba_policy", schema = "public", uniqueConstraints = {
    @UniqueConstraint(name = "rba_policy_pkey", columnNames = {"policy_id"})
})
public class RbaPolicy implements IRbaPolicy {

    // Fixed stream version for Java serialization, so compatible field changes do not by
    // themselves make older serialized copies unreadable.
    private static final long  serialVersionUID = 1L;

    // Key of the row; null on a new instance until the database assigns it on insert.
    private Long               policyId;
    private Long               policySetId;
    private Long               policyProfileId;
    private Long               customerId;
    private Long               overriddenPolicyId;
    private String             policyName;
    private String             policyFileLocation;
    private Long               policyOrder;
    // Wrapper Booleans, so each flag can be null as well as true or false; unboxing a null flag,
    // as in if (getIsEnabled()), throws NullPointerException.
    private Boolean              isDefault;
    private Boolean              isEnabled;
    private Boolean              isDeleted;
    private Boolean              isOverridden;
    private Timestamp          createdDttm;
    private Timestamp          lastUpdatedDttm;
    private Timestamp          deletedDttm;
    // Neither the copy constructor, from() nor toString touches this field or policyProfileName,
    // so new RbaPolicy(other) starts with both null and from() leaves the target's values
    // unchanged.
    private String policySetName;
    private String policyProfileName;

    // JPA needs this no-argument constructor to create instances when loading rows; every field
    // starts null.
    public RbaPolicy() {}

    // Reads the fifteen row values straight into the fields, bypassing the setters; a null
    // argument fails with NullPointerException on the first getter call.
    public RbaPolicy(IRbaPolicy value) {
        this.policyId = value.getPolicyId();
        this.policySetId = value.getPolicySetId();
        this.policyProfileId = value.getPolicyProfileId();
        this.customerId = value.getCustomerId();
        this.overriddenPolicyId = value.getOverriddenPolicyId();
        this.policyName = value.getPolicyName();
        this.policyFileLocation = value.getPolicyFileLocation();
        this.policyOrder = value.getPolicyOrder();
        this.isDefault = value.getIsDefault();
        this.isEnabled = value.getIsEnabled();
        this.isDeleted = value.getIsDeleted();
        this.isOverridden = value.getIsOverridden();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.deletedDttm = value.getDeletedDttm();
    }

    // Positional constructor in column order: five Long parameters come first and four Booleans
    // follow later, so swapped arguments of the same type still compile and land in the wrong
    // column.
    public RbaPolicy(
        Long policyId,
        Long policySetId,
        Long policyProfileId,
        Long customerId,
        Long overriddenPolicyId,
        String policyName,
        String policyFileLocation,
        Long policyOrder,
        Boolean isDefault,
        Boolean isEnabled,
        Boolean isDeleted,
        Boolean isOverridden,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm,
        Timestamp deletedDttm
    ) {
        this.policyId = policyId;
        this.policySetId = policySetId;
        this.policyProfileId = policyProfileId;
        this.customerId = customerId;
        this.overriddenPolicyId = overriddenPolicyId;
        this.policyName = policyName;
        this.policyFileLocation = policyFileLocation;
        this.policyOrder = policyOrder;
        this.isDefault = isDefault;
        this.isEnabled = isEnabled;
        this.isDeleted = isDeleted;
        this.isOverridden = isOverridden;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.deletedDttm = deletedDttm;
    }

    // With IDENTITY the column itself produces the key during the insert, so the provider has to
    // run the insert to learn the value; nullable = false describes the column, not this field
    // before saving.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "policy_id", nullable = false, precision = 64)
    public Long getPolicyId() {
        return this.policyId;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }

    @Column(name = "policy_set_id", precision = 64)
    public Long getPolicySetId() {
        return this.policySetId;
    }

    public void setPolicySetId(Long policySetId) {
        this.policySetId = policySetId;
    }

    @Column(name = "policy_profile_id", precision = 64)
    public Long getPolicyProfileId() {
        return this.policyProfileId;
    }

    public void setPolicyProfileId(Long policyProfileId) {
        this.policyProfileId = policyProfileId;
    }

    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "overridden_policy_id", precision = 64)
    public Long getOverriddenPolicyId() {
        return this.overriddenPolicyId;
    }

    public void setOverriddenPolicyId(Long overriddenPolicyId) {
        this.overriddenPolicyId = overriddenPolicyId;
    }

    @Column(name = "policy_name")
    public String getPolicyName() {
        return this.policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    @Column(name = "policy_file_location")
    public String getPolicyFileLocation() {
        return this.policyFileLocation;
    }

    public void setPolicyFileLocation(String policyFileLocation) {
        this.policyFileLocation = policyFileLocation;
    }

    @Column(name = "policy_order", precision = 64)
    public Long getPolicyOrder() {
        return this.policyOrder;
    }

    public void setPolicyOrder(Long policyOrder) {
        this.policyOrder = policyOrder;
    }

    @Column(name = "is_default")
    public Boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Column(name = "is_enabled")
    public Boolean getIsEnabled() {
        return this.isEnabled;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Column(name = "is_deleted")
    public Boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Column(name = "is_overridden")
    public Boolean getIsOverridden() {
        return this.isOverridden;
    }

    public void setIsOverridden(Boolean isOverridden) {
        this.isOverridden = isOverridden;
    }

    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Column(name = "deleted_dttm", precision = 6)
    public Timestamp getDeletedDttm() {
        return this.deletedDttm;
    }

    public void setDeletedDttm(Timestamp deletedDttm) {
        this.deletedDttm = deletedDttm;
    }

    // Unlike the getters above, this one has no @Column; under property access JPA maps an
    // unannotated getter/setter pair by its property name unless it is marked @Transient.
    public String getPolicySetName() {
        return policySetName;
    }

    public void setPolicySetName(String policySetName) {
        this.policySetName = policySetName;
    }

    public String getPolicyProfileName() {
        return policyProfileName;
    }

    public void setPolicyProfileName(String policyProfileName) {
        this.policyProfileName = policyProfileName;
    }

    // Prints the fifteen row values in declaration order, comma separated, inside "RbaPolicy
    // (...)"; a null prints as null, so an unsaved policy named p1 begins "RbaPolicy (null, null,
    // null, null, null, p1, ...".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RbaPolicy (");

        sb.append(policyId);
        sb.append(", ").append(policySetId);
        sb.append(", ").append(policyProfileId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(overriddenPolicyId);
        sb.append(", ").append(policyName);
        sb.append(", ").append(policyFileLocation);
        sb.append(", ").append(policyOrder);
        sb.append(", ").append(isDefault);
        sb.append(", ").append(isEnabled);
        sb.append(", ").append(isDeleted);
        sb.append(", ").append(isOverridden);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(deletedDttm);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites every row value through the setters, key included, so the target takes on the
    // source's identity, and nulls in the source replace existing values.
    @Override
    public void from(IRbaPolicy from) {
        setPolicyId(from.getPolicyId());
        setPolicySetId(from.getPolicySetId());
        setPolicyProfileId(from.getPolicyProfileId());
        setCustomerId(from.getCustomerId());
        setOverriddenPolicyId(from.getOverriddenPolicyId());
        setPolicyName(from.getPolicyName());
        setPolicyFileLocation(from.getPolicyFileLocation());
        setPolicyOrder(from.getPolicyOrder());
        setIsDefault(from.getIsDefault());
        setIsEnabled(from.getIsEnabled());
        setIsDeleted(from.getIsDeleted());
        setIsOverridden(from.getIsOverridden());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setDeletedDttm(from.getDeletedDttm());
    }

    // Works like from() in the other direction: the target copies this object and is returned, as
    // in RbaPolicy copy = p.into(new RbaPolicy()).
    @Override
    public <E extends IRbaPolicy> E into(E into) {
        into.from(this);
        return into;
    }
}
