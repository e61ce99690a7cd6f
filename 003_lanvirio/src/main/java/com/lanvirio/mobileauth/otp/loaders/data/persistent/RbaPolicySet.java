/*
 * Maps one row of public.rba_policy_set to a mutable JPA entity with its mapping on the getters,
 * so persistence works through the getter/setter pairs. The ten row values move to and from any
 * other IRbaPolicySet implementation through the copy constructor, from() and into(); into() calls
 * the target's from() with this object and returns the target. Deletion is represented by an
 * is_deleted flag and a deleted_dttm timestamp, and the shown code never sets either one from the
 * other. The database generates the key on insert.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaPolicySet;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "rba_policy_set", schema = "public", uniqueConstraints = {
    @UniqueConstraint(name = "rba_policy_sets_pkey", columnNames = {"policy_set_id"})
})
public class RbaPolicySet implements IRbaPolicySet {

    private static final long  serialVersionUID = 1L;

    private Long               policySetId;
    private Long               customerId;
    private Long               policyProfileId;
    private String             policySetName;
    // The three flags are wrapper Booleans and may be null; unboxing a null flag throws
    // NullPointerException.
    private Boolean              isDefault;
    private Boolean              isEnabled;
    private Boolean              isDeleted;
    private Timestamp          createdDttm;
    private Timestamp          lastUpdatedDttm;
    // Set only through its setter, the constructors or from(); nothing here keeps it in step with
    // isDeleted.
    private Timestamp          deletedDttm;

    public RbaPolicySet() {}

    // Copies the ten values straight into the fields without calling the setters; a null argument
    // fails on the first getter call.
    public RbaPolicySet(IRbaPolicySet value) {
        this.policySetId = value.getPolicySetId();
        this.customerId = value.getCustomerId();
        this.policyProfileId = value.getPolicyProfileId();
        this.policySetName = value.getPolicySetName();
        this.isDefault = value.getIsDefault();
        this.isEnabled = value.getIsEnabled();
        this.isDeleted = value.getIsDeleted();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.deletedDttm = value.getDeletedDttm();
    }

    // Positional constructor in column order: three Long parameters and then three Booleans in a
    // row, so swapped arguments of the same type compile and fill the wrong columns.
    public RbaPolicySet(
        Long policySetId,
        Long customerId,
        Long policyProfileId,
        String policySetName,
        Boolean isDefault,
        Boolean isEnabled,
        Boolean isDeleted,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm,
        Timestamp deletedDttm
    ) {
        this.policySetId = policySetId;
        this.customerId = customerId;
        this.policyProfileId = policyProfileId;
        this.policySetName = policySetName;
        this.isDefault = isDefault;
        this.isEnabled = isEnabled;
        this.isDeleted = isDeleted;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.deletedDttm = deletedDttm;
    }

    // With IDENTITY the database supplies the key during the insert, so this stays null on a new
    // instance until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "policy_set_id", nullable = false, precision = 64)
    public Long getPolicySetId() {
        return this.policySetId;
    }

    public void setPolicySetId(Long policySetId) {
        this.policySetId = policySetId;
    }

    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "policy_profile_id", precision = 64)
    public Long getPolicyProfileId() {
        return this.policyProfileId;
    }

    public void setPolicyProfileId(Long policyProfileId) {
        this.policyProfileId = policyProfileId;
    }

    @Column(name = "policy_set_name")
    public String getPolicySetName() {
        return this.policySetName;
    }

    public void setPolicySetName(String policySetName) {
        this.policySetName = policySetName;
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

    // Lists the ten values in declaration order inside "RbaPolicySet (...)"; nulls print as null,
    // so a set with id 7 and name s and nothing else set begins "RbaPolicySet (7, null, null, s,
    // null, ...".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RbaPolicySet (");

        sb.append(policySetId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(policyProfileId);
        sb.append(", ").append(policySetName);
        sb.append(", ").append(isDefault);
        sb.append(", ").append(isEnabled);
        sb.append(", ").append(isDeleted);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(deletedDttm);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites all ten values through the setters, key included; nulls in the source replace
    // current values.
    @Override
    public void from(IRbaPolicySet from) {
        setPolicySetId(from.getPolicySetId());
        setCustomerId(from.getCustomerId());
        setPolicyProfileId(from.getPolicyProfileId());
        setPolicySetName(from.getPolicySetName());
        setIsDefault(from.getIsDefault());
        setIsEnabled(from.getIsEnabled());
        setIsDeleted(from.getIsDeleted());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setDeletedDttm(from.getDeletedDttm());
    }

    // The target copies this object through its own from() and is returned, so p.into(new
    // RbaPolicySet()) yields a filled copy.
    @Override
    public <E extends IRbaPolicySet> E into(E into) {
        into.from(this);
        return into;
    }
}
