/*
 * Declares the property contract for rows of public.fp_audit. Each row holds a username under a
 * required customer, policy, session and correlation identifiers, the mismatched risk attribute
 * and action, challenge type and outcome, registration flags, device details, location, access
 * time and IP address. The table is indexed on creation_dttm and username, both ascending, to
 * serve time-ordered and per-user lookups.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "fp_audit", schema = "public", uniqueConstraints = @UniqueConstraint(name = "fp_audit_pk", columnNames = "id"), indexes = { @Index(name = "i_creation_dttm", columnList = "creation_dttm ASC"), @Index(name = "i_username", columnList = "username ASC")})
public interface IFpAudit extends Serializable {

    void setId(Long value);
    
    // IDENTITY leaves the id null on a new audit object until the database assigns it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();
    
    void setCustomerId(Long value);
    
    // customer_id is the only property with @NotNull; every other property may be left null.
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();
    
    void setCompanyName(String value);
    
    @Column(name = "company_name")
    String getCompanyName();
    
    void setUsername(String value);
    
    @Column(name = "username")
    String getUsername();
    
    void setPolicyId(Long value);
    
    @Column(name = "policy_id", precision = 64)
    Long getPolicyId();
    
    void setCreationDttm(Timestamp value);
    
    @Column(name = "creation_dttm", precision = 6)
    Timestamp getCreationDttm();
    
    // session_uuid is a String while correlation_id is a UUID; neither is checked for format or
    // uniqueness by these mappings.
    void setSessionUuid(String value);
    
    @Column(name = "session_uuid")
    String getSessionUuid();
    
    void setMismatchedRiskAttribute(String value);
    
    @Column(name = "mismatched_risk_attribute")
    String getMismatchedRiskAttribute();
    
    void setMismatchedAction(String value);
    
    @Column(name = "mismatched_action")
    String getMismatchedAction();
    
    void setChallengeType(String value);
    
    @Column(name = "challenge_type")
    String getChallengeType();
    
    void setIsChallengePassed(Boolean value);
    
    // The Boolean flags can return null, which differs from false; unboxing a null result in a
    // condition throws NullPointerException.
    @Column(name = "is_challenge_passed")
    Boolean getIsChallengePassed();
    
    void setIsProfileRegistered(Boolean value);
    
    @Column(name = "is_profile_registered")
    Boolean getIsProfileRegistered();
    
    void setIsUserAskedToRegister(Boolean value);
    
    @Column(name = "is_user_asked_to_register")
    Boolean getIsUserAskedToRegister();
    
    void setDeviceFingerprint(String value);
    
    @Column(name = "device_fingerprint")
    String getDeviceFingerprint();
    
    void setDeviceBrowser(String value);
    
    @Column(name = "device_browser")
    String getDeviceBrowser();
    
    void setDeviceType(String value);
    
    @Column(name = "device_type")
    String getDeviceType();
    
    void setLocationCity(String value);
    
    @Column(name = "location_city")
    String getLocationCity();
    
    void setLocationState(String value);
    
    @Column(name = "location_state")
    String getLocationState();
    
    void setLocationCountry(String value);
    
    @Column(name = "location_country")
    String getLocationCountry();
    
    void setTimeOfAccess(String value);
    
    // time_of_access is a String kept beside the Timestamp creation_dttm; only creation_dttm is
    // indexed for range queries.
    @Column(name = "time_of_access")
    String getTimeOfAccess();
    
    void setIpAddress(String value);
    
    @Column(name = "ip_address")
    String getIpAddress();
    
    void setCorrelationId(UUID value);
    
    @Column(name = "correlation_id")
    UUID getCorrelationId();
    
    public void from(IFpAudit from);

    public <E extends IFpAudit> E into(E into);
}
