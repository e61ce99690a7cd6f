/*
 * Holds one end-user provisioning record as a persistence entity mapped to the table
 * end_user_provisioning_details, and moves its values to and from other objects that implement
 * IEndUserProvisioningDetails. Eleven fields travel through every copy path: the copy constructor,
 * from(), into() and toString(). Two more fields, statusDescription and TransientUserPassword, sit
 * outside that path. They have no column mapping, no interface override, and no copy step. They
 * are only read or written through their own accessors, so they stay on the instance that received
 * them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUserProvisioningDetails;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The column mapping is declared on the getters, not on the fields, so each persisted column is
 * reached through its getter and setter pair.
 */
@Entity
@Table(name = "end_user_provisioning_details", schema = "public")
public class EndUserProvisioningDetails implements IEndUserProvisioningDetails {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until the full constructor, the copy constructor, from() or setId() assigns it.
     * None of the shorter constructors set it.
     */
    private Long id;
    private Long customerId;
    private Long userId;
    private String enduserPrimaryEmail;
    private String appName;
    /**
     * Typed as Object, so any value can be stored. The mapping and the copy paths pass the
     * reference along unchanged, and toString() prints it with the value's own toString().
     */
    private Object userDetailsMap;
    private String userStatus;
    private Long userImportId;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;
    private String userUniqueIdentifier;
    /**
     * Left out of the copy constructor, from() and toString(). A copy of this object therefore
     * starts with a null description.
     */
    private String statusDescription;

    /**
     * Has no column mapping and is not copied by any constructor or by from(). toString() also
     * leaves it out, so the value exists only on the object where setTransientUserPassword() put
     * it.
     */
    @JsonIgnore
    private String TransientUserPassword;

    /**
     * No-argument constructor for the persistence provider, which creates the object first and
     * fills each property through its setter.
     */
    public EndUserProvisioningDetails() {
    }

    public EndUserProvisioningDetails(
            Long customerId,
            String appName
            ) {
        this.customerId = customerId;
        this.appName = appName;
    }

    /**
     * Like the two-argument form, but also records the primary email. The remaining fields stay
     * null.
     */
    public EndUserProvisioningDetails(
            Long customerId,
            String enduserPrimaryEmail,
            String appName
    ) {
        this.customerId = customerId;
        this.enduserPrimaryEmail = enduserPrimaryEmail;
        this.appName = appName;
    }

    /**
     * Leaves id, status, import id, unique identifier and both timestamps null. userDetailsMap is
     * stored as given.
     */
    public EndUserProvisioningDetails(
            Long customerId,
            Long userId,
            String enduserPrimaryEmail,
            String appName,
            Object userDetailsMap
    ) {
        this.customerId = customerId;
        this.userId = userId;
        this.enduserPrimaryEmail = enduserPrimaryEmail;
        this.appName = appName;
        this.userDetailsMap = userDetailsMap;
    }

    /**
     * Copies the eleven interface fields from value. statusDescription and TransientUserPassword
     * are not part of IEndUserProvisioningDetails, so they start null. A null value throws
     * NullPointerException on the first getter call.
     */
    public EndUserProvisioningDetails(IEndUserProvisioningDetails value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.userId = value.getUserId();
        this.enduserPrimaryEmail = value.getEnduserPrimaryEmail();
        this.appName = value.getAppName();
        this.userDetailsMap = value.getUserDetailsMap();
        this.userStatus = value.getUserStatus();
        this.userImportId = value.getUserImportId();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.userUniqueIdentifier = value.getUserUniqueIdentifier();
    }

    /**
     * Parameter order matches the field order used by toString(). Because of that, a positional
     * mix-up of the Long arguments (id, customerId, userId, userImportId) compiles without
     * complaint.
     */
    public EndUserProvisioningDetails(
            Long id,
            Long customerId,
            Long userId,
            String enduserPrimaryEmail,
            String appName,
            Object userDetailsMap,
            String userStatus,
            Long userImportId,
            Timestamp createdDttm,
            Timestamp lastUpdatedDttm,
            String userUniqueIdentifier
    ) {
        this.id = id;
        this.customerId = customerId;
        this.userId = userId;
        this.enduserPrimaryEmail = enduserPrimaryEmail;
        this.appName = appName;
        this.userDetailsMap = userDetailsMap;
        this.userStatus = userStatus;
        this.userImportId = userImportId;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.userUniqueIdentifier = userUniqueIdentifier;
    }

    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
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

    @Override
    @Column(name = "user_id", precision = 64)
    public Long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    @Column(name = "enduser_primary_email")
    public String getEnduserPrimaryEmail() {
        return this.enduserPrimaryEmail;
    }

    @Override
    public void setEnduserPrimaryEmail(String enduserPrimaryEmail) {
        this.enduserPrimaryEmail = enduserPrimaryEmail;
    }

    @Override
    @Column(name = "app_name")
    public String getAppName() {
        return this.appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    @Deprecated
    @Column(name = "user_details_map")
    public Object getUserDetailsMap() {
        return this.userDetailsMap;
    }

    @Override
    @Deprecated
    public void setUserDetailsMap(Object userDetailsMap) {
        this.userDetailsMap = userDetailsMap;
    }

    @Override
    @Column(name = "user_status")
    public String getUserStatus() {
        return this.userStatus;
    }

    @Override
    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    @Column(name = "user_import_id", precision = 64)
    public Long getUserImportId() {
        return this.userImportId;
    }

    @Override
    public void setUserImportId(Long userImportId) {
        this.userImportId = userImportId;
    }

    @Override
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
    @Column(name = "user_unique_identifier")
    public String getUserUniqueIdentifier() {
        return this.userUniqueIdentifier;
    }

    @Override
    public void setUserUniqueIdentifier(String userUniqueIdentifier) {
        this.userUniqueIdentifier = userUniqueIdentifier;
    }

    /**
     * Not an interface override and not mapped to a column, so it is invisible to code that
     * handles this object only as IEndUserProvisioningDetails.
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getTransientUserPassword() {
        return TransientUserPassword;
    }

    public void setTransientUserPassword(String transientUserPassword) {
        TransientUserPassword = transientUserPassword;
    }

    @Override
    public String toString() {
        // Prints the eleven fields in declaration order, with nulls as "null". For example, id 5
        // and customerId 12 with nothing else set gives "EndUserProvisioningDetails (5, 12, null,
        // null, null, null, null, null, null, null, null)".
        StringBuilder sb = new StringBuilder("EndUserProvisioningDetails (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(userId);
        sb.append(", ").append(enduserPrimaryEmail);
        sb.append(", ").append(appName);
        sb.append(", ").append(userDetailsMap);
        sb.append(", ").append(userStatus);
        sb.append(", ").append(userImportId);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(userUniqueIdentifier);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IEndUserProvisioningDetails from) {
        // Each setter receives the source's value as is, so a null in the source overwrites a
        // value already held here. The two unmapped fields keep whatever they had.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setEnduserPrimaryEmail(from.getEnduserPrimaryEmail());
        setAppName(from.getAppName());
        setUserDetailsMap(from.getUserDetailsMap());
        setUserStatus(from.getUserStatus());
        setUserImportId(from.getUserImportId());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setUserUniqueIdentifier(from.getUserUniqueIdentifier());
    }

    @Override
    public <E extends IEndUserProvisioningDetails> E into(E into) {
        // Copies this object into the given target through the target's from() and returns that
        // same target, which lets a call such as details.into(new EndUserProvisioningDetails())
        // yield a filled copy in one expression.
        into.from(this);
        return into;
    }
}
