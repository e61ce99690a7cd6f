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
 * This class is to define the policy profile that a policy set will refer to.
 * Policy profile is the place to define the policy combining algorithm.
 */
@Entity
@Table(
        name = "rba_policy_profile",
        schema = "public",
        uniqueConstraints = @UniqueConstraint(name = "rba_policy_profile_pkey", columnNames = {"policy_profile_id"})
)
public interface IRbaPolicyProfile extends Serializable {

    // The generated key is also the only column of rba_policy_profile_pkey.
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "policy_profile_id", unique = false, nullable = false, precision = 64)
    Long getPolicyProfileId();
    void setPolicyProfileId(Long value);


    @Column(name = "customer_id", unique = false, nullable = true, precision = 64)
    Long getCustomerId();
    void setCustomerId(Long value);


    @Column(name = "policy_profile_name", unique = false, nullable = true)
    String getPolicyProfileName();
    void setPolicyProfileName(String value);


    @Column(name = "policy_profile_description", unique = false, nullable = true)
    String getPolicyProfileDescription();
    void setPolicyProfileDescription(String value);


    /**
     * Policy combining algorithm specifies the order in which the policies in a Policy Set will be evaluated and
     * failure/success in evaluation in accordance to their enabled state and combining algorithm.
     */
    @Column(name = "policy_combining_algorithm", unique = false, nullable = true)
    String getPolicyCombiningAlgorithm();
    // The algorithm is a free String with no enum or check declared, so any name is stored exactly
    // as given.
    void setPolicyCombiningAlgorithm(String value);


    /**
     * This state marks if the profile is a default one.
     */
    @Column(name = "is_default", unique = false, nullable = true)
    Boolean getIsDefault();
    // is_default is nullable, and nothing declared here limits a customer to one default profile.
    void setIsDefault(Boolean value);


    @Column(name = "created_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getCreatedDttm();
    void setCreatedDttm(Timestamp value);


    @Column(name = "last_updated_dttm", unique = false, nullable = true, precision = 6)
    Timestamp getLastUpdatedDttm();
    void setLastUpdatedDttm(Timestamp value);


    // from accepts any implementation of this interface, and into returns the same concrete type
    // it is given.
    void from(IRbaPolicyProfile from);
    <E extends IRbaPolicyProfile> E into(E into);

}
