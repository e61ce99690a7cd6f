package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This class is to store the Risk based access policies in the database.
 */
@Entity
@Table(
        name = "rba_policy",
        schema = "public",
        uniqueConstraints = @UniqueConstraint(name = "rba_policy_pkey", columnNames = {"policy_id"})
)
public interface IRbaPolicy extends Serializable {

    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "policy_id", unique = false, nullable = false, precision = 64)
    Long getPolicyId();
    void setPolicyId(Long value);


    /**
     * This attribute points to the set of policies to which the policy belongs.
     * Enabling and disabling of entire set will be managed using is_enabled field in {@link IRbaPolicySet}
     */
    @Column(name = "policy_set_id", unique = false, nullable = true, precision = 64)
    Long getPolicySetId();
    // policy_set_id and policy_profile_id are both nullable, so a policy may point to neither.
    void setPolicySetId(Long value);


    @Column(name = "policy_profile_id", unique = false, nullable = true, precision = 64)
    Long getPolicyProfileId();
    void setPolicyProfileId(Long value);


    @Column(name = "customer_id", unique = false, nullable = true, precision = 64)
    Long getCustomerId();
    void setCustomerId(Long value);


    @Column(name = "overridden_policy_id", unique = false, nullable = true, precision = 64)
    Long getOverriddenPolicyId();
    // overridden_policy_id is a plain Long column with no mapped relation, so the referenced
    // policy has to be loaded separately by that id.
    void setOverriddenPolicyId(Long value);


    @Column(name = "policy_name", unique = false, nullable = true)
    String getPolicyName();
    void setPolicyName(String value);


    /**
     * Policy file location is the location of the policy file
     */
    @Column(name = "policy_file_location", unique = false, nullable = true)
    String getPolicyFileLocation();
    void setPolicyFileLocation(String value);


    @Column(name = "policy_order", unique = false, nullable = true, precision = 64)
    Long getPolicyOrder();
    // policy_order is nullable. Sorting by it needs an explicit rule for nulls, since databases
    // differ on where nulls sort.
    void setPolicyOrder(Long value);


    /**
     * This state is to mark if the policy is default
     */
    @Column(name = "is_default", unique = false, nullable = true)
    Boolean getIsDefault();
    void setIsDefault(Boolean value);


    /**
     * This state is to mark if policy is enabled
     */
    @Column(name = "is_enabled", unique = false, nullable = true)
    Boolean getIsEnabled();
    void setIsEnabled(Boolean value);


    /**
     * This state is to mark if policy has been deleted
     */
    @Column(name = "is_deleted", unique = false, nullable = true)
    Boolean getIsDeleted();
    // is_deleted and deleted_dttm are both nullable and nothing here ties them together, so the
    // flag and the time can disagree.
    void setIsDeleted(Boolean value);


    @Column(name = "is_overridden", unique = false, nullable = true)
    Boolean getIsOverridden();
    void setIsOverridden(Boolean value);


    @Column(name = "created_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getCreatedDttm();
    // All three timestamps use precision 6, which keeps fractional seconds to the microsecond.
    void setCreatedDttm(Timestamp value);


    @Column(name = "last_updated_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getLastUpdatedDttm();
    void setLastUpdatedDttm(Timestamp value);


    @Column(name = "deleted_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getDeletedDttm();
    void setDeletedDttm(Timestamp value);


    void from(IRbaPolicy from);
    <E extends IRbaPolicy> E into(E into);
}
