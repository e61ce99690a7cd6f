/*
 * Maps one row of public.rba_policy_profile to a mutable JPA entity whose annotations sit on the
 * getters, so the provider works through the getter/setter pairs. The copy constructor, from() and
 * into() move the eight row values between this class and any other IRbaPolicyProfile
 * implementation, and into() works by calling the target's from() with this object. The key is
 * generated by the database when the row is inserted.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaPolicyProfile;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "rba_policy_profile", schema = "public", uniqueConstraints = {
    @UniqueConstraint(name = "rba_policy_profile_pkey", columnNames = {"policy_profile_id"})
})
public class RbaPolicyProfile implements IRbaPolicyProfile {

    private static final long  serialVersionUID = 1L;

    private Long               policyProfileId;
    private Long               customerId;
    private String             policyProfileName;
    private String             policyProfileDescription;
    private String             policyCombiningAlgorithm;
    // A wrapper Boolean, so the flag may be null; unboxing a null value throws
    // NullPointerException.
    private Boolean              isDefault;
    private Timestamp          createdDttm;
    private Timestamp          lastUpdatedDttm;

    public RbaPolicyProfile() {}

    // Reads all eight values into the fields directly, bypassing the setters; a null argument
    // fails on the first getter call.
    public RbaPolicyProfile(IRbaPolicyProfile value) {
        this.policyProfileId = value.getPolicyProfileId();
        this.customerId = value.getCustomerId();
        this.policyProfileName = value.getPolicyProfileName();
        this.policyProfileDescription = value.getPolicyProfileDescription();
        this.policyCombiningAlgorithm = value.getPolicyCombiningAlgorithm();
        this.isDefault = value.getIsDefault();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    // Positional constructor in column order; the three String parameters in a row compile just as
    // well if two are swapped, so check the order when calling it.
    public RbaPolicyProfile(
        Long policyProfileId,
        Long customerId,
        String policyProfileName,
        String policyProfileDescription,
        String policyCombiningAlgorithm,
        Boolean isDefault,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm
    ) {
        this.policyProfileId = policyProfileId;
        this.customerId = customerId;
        this.policyProfileName = policyProfileName;
        this.policyProfileDescription = policyProfileDescription;
        this.policyCombiningAlgorithm = policyCombiningAlgorithm;
        this.isDefault = isDefault;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // The IDENTITY key is filled in by the database on insert, so a new instance holds null here
    // until the row has been inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "policy_profile_id", nullable = false, precision = 64)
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

    @Column(name = "policy_profile_name")
    public String getPolicyProfileName() {
        return this.policyProfileName;
    }

    public void setPolicyProfileName(String policyProfileName) {
        this.policyProfileName = policyProfileName;
    }

    @Column(name = "policy_profile_description")
    public String getPolicyProfileDescription() {
        return this.policyProfileDescription;
    }

    public void setPolicyProfileDescription(String policyProfileDescription) {
        this.policyProfileDescription = policyProfileDescription;
    }

    @Column(name = "policy_combining_algorithm")
    public String getPolicyCombiningAlgorithm() {
        return this.policyCombiningAlgorithm;
    }

    public void setPolicyCombiningAlgorithm(String policyCombiningAlgorithm) {
        this.policyCombiningAlgorithm = policyCombiningAlgorithm;
    }

    @Column(name = "is_default")
    public Boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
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

    // Lists the eight values in declaration order inside "RbaPolicyProfile (...)"; nulls print as
    // null, so a new profile named p with nothing else set prints "RbaPolicyProfile (null, null,
    // p, null, null, null, null, null)".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RbaPolicyProfile (");

        sb.append(policyProfileId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(policyProfileName);
        sb.append(", ").append(policyProfileDescription);
        sb.append(", ").append(policyCombiningAlgorithm);
        sb.append(", ").append(isDefault);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    // Replaces every value through the setters, key included, so nulls in the source overwrite
    // this object's data and it takes the source's identity.
    @Override
    public void from(IRbaPolicyProfile from) {
        setPolicyProfileId(from.getPolicyProfileId());
        setCustomerId(from.getCustomerId());
        setPolicyProfileName(from.getPolicyProfileName());
        setPolicyProfileDescription(from.getPolicyProfileDescription());
        setPolicyCombiningAlgorithm(from.getPolicyCombiningAlgorithm());
        setIsDefault(from.getIsDefault());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    // The target copies this object through its own from() and is returned, which lets a copy be
    // made inline, as in p.into(new RbaPolicyProfile()).
    @Override
    public <E extends IRbaPolicyProfile> E into(E into) {
        into.from(this);
        return into;
    }
}
