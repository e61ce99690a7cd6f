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
 * This class is to define the policy set that the apps will refer to for risk based access.
 * Policy set is a set of policies that have the same combining algorithm to make authentication decisions.
 * The priority order of policies can be changed by altering the policy order.
 */
@Entity
@Table(
        name = "rba_policy_set",
        schema = "public",
        uniqueConstraints = @UniqueConstraint(name = "rba_policy_sets_pkey", columnNames = {"policy_set_id"})
)
public interface IRbaPolicySet extends Serializable {

    // The constraint is named rba_policy_sets_pkey while the table is rba_policy_set. Schema
    // scripts must use this exact name.
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "policy_set_id", unique = false, nullable = false, precision = 64)
    Long getPolicySetId();
    void setPolicySetId(Long value);


    @Column(name = "customer_id", unique = false, nullable = true, precision = 64)
    Long getCustomerId();
    void setCustomerId(Long value);


    @Column(name = "policy_profile_id", unique = false, nullable = true, precision = 64)
    Long getPolicyProfileId();
    void setPolicyProfileId(Long value);


    @Column(name = "policy_set_name", unique = false, nullable = true)
    String getPolicySetName();
    void setPolicySetName(String value);


    @Column(name = "is_default", unique = false, nullable = true)
    Boolean getIsDefault();
    void setIsDefault(Boolean value);


    @Column(name = "is_enabled", unique = false, nullable = true)
    Boolean getIsEnabled();
    // IRbaPolicy defers enabling to this flag. It is a nullable Boolean like is_deleted, so null
    // needs an explicit reading before it decides anything.
    void setIsEnabled(Boolean value);


    @Column(name = "is_deleted", unique = false, nullable = true)
    Boolean getIsDeleted();
    void setIsDeleted(Boolean value);


    @Column(name = "created_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getCreatedDttm();
    void setCreatedDttm(Timestamp value);


    @Column(name = "last_updated_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getLastUpdatedDttm();
    void setLastUpdatedDttm(Timestamp value);


    @Column(name = "deleted_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getDeletedDttm();
    // deleted_dttm is set independently of is_deleted, so a deleted set may lack a time, or the
    // reverse.
    void setDeletedDttm(Timestamp value);


    void from(IRbaPolicySet from);
    <E extends IRbaPolicySet> E into(E into);
}
