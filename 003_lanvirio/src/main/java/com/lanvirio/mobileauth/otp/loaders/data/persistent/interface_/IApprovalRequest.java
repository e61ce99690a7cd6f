/*
 * Maps one request in public.approval_request. Its key is request_guid, not the numeric id, and it
 * is indexed for lookup by requester and by resource. Each request belongs to a customer and may
 * point to an approval setting. It holds a required status string and opened, resolved and expiry
 * timestamps. It keeps two parallel sets of access-window columns, the plain access_* ones and
 * approved_* counterparts with matching types.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The second index puts resource_uuid before resource_type, so it serves filters on resource_uuid
 * alone or on both, but not on resource_type alone. uniqueConstraints is empty, so any number of
 * requests may share a requester or resource.
 */
@Entity
@Table(name = "approval_request", schema = "public", indexes = {
        @Index(name = "idx_approval_request_requester_uuid", columnList = "requester_uuid ASC"),
        @Index(name = "idx_approval_request_resource_uuid", columnList = "resource_uuid ASC, resource_type ASC") }, uniqueConstraints = {})

public interface IApprovalRequest extends Serializable {

    // id is a non-nullable column but is neither the key nor @NotNull, so a missing value passes
    // bean validation and is stopped only by the database.
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    public void setId(Long id);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    public void setCustomerId(Long customerId);

    @Column(name = "approval_setting_id", precision = 64)
    public Long getApprovalSettingId();

    public void setApprovalSettingId(Long approvalSettingId);

    // request_guid is the @Id, so lookups by primary key take this string, and it must be set
    // before the row is stored.
    @Id
    @Column(name = "request_guid", nullable = false)
    @NotNull
    public String getRequestGuid();

    public void setRequestGuid(String requestGuid);

    @Column(name = "requester_uuid", nullable = false)
    @NotNull
    public String getRequesterUuid();

    public void setRequesterUuid(String requesterUuid);

    @Column(name = "resource_uuid", nullable = false)
    @NotNull
    public String getResourceUuid();

    public void setResourceUuid(String resourceUuid);

    @Column(name = "resource_type", nullable = false)
    @NotNull
    public String getResourceType();

    public void setResourceType(String resourceType);

    @Column(name = "requester_message")
    public String getRequesterMessage();

    public void setRequesterMessage(String requesterMessage);

    @Column(name = "status", nullable = false)
    @NotNull
    public String getStatus();

    public void setStatus(String status);

    @Column(name = "opened_dttm", nullable = false, precision = 6)
    @NotNull
    public Timestamp getOpenedDttm();

    public void setOpenedDttm(Timestamp openedDttm);

    // resolved_dttm is the only lifecycle timestamp that may be null; opened_dttm and expiry_dttm
    // are required at both the column and the validation level.
    @Column(name = "resolved_dttm", precision = 6)
    public Timestamp getResolvedDttm();

    public void setResolvedDttm(Timestamp resolvedDttm);

    @Column(name = "expiry_dttm", nullable = false, precision = 6)
    @NotNull
    public Timestamp getExpiryDttm();

    public void setExpiryDttm(Timestamp expiryDttm);

    // number_of_approvals_done is a nullable Integer, so a count that was never set reads as null,
    // not 0.
    @Column(name = "number_of_approvals_done", precision = 32)
    public Integer getNumberOfApprovalsDone();

    public void setNumberOfApprovalsDone(Integer numberOfApprovalsDone);

    public void setAccessFromDttm(Timestamp accessFromDttm);

    @Column(name = "access_from_dttm", precision = 6)
    public Timestamp getAccessFromDttm();

    public void setAccessUntilDttm(Timestamp accessUntilDttm);

    @Column(name = "access_until_dttm", precision = 6)
    public Timestamp getAccessUntilDttm();

    public void setIsOneTimeAccess(Boolean isOneTimeAccess);

    @Column(name = "is_one_time_access")
    public Boolean getIsOneTimeAccess();

    // Each approved_* column repeats the type and precision of its access_* counterpart above, so
    // the two windows can be compared field by field.
    public void setApprovedAccessFromDttm(Timestamp approvedAccessFromDttm);

    @Column(name = "approved_access_from_dttm", precision = 6)
    public Timestamp getApprovedAccessFromDttm();

    public void setApprovedAccessUntilDttm(Timestamp approvedAccessUntilDttm);

    @Column(name = "approved_access_until_dttm", precision = 6)
    public Timestamp getApprovedAccessUntilDttm();

    public void setApprovedIsOneTimeAccess(Boolean approvedIsOneTimeAccess);

    @Column(name = "approved_is_one_time_access")
    public Boolean getApprovedIsOneTimeAccess();

    public void setAccessDays(Long accessDays);

    @Column(name = "access_days")
    public Long getAccessDays();

    public void setApprovedAccessDays(Long approvedAccessDays);

    @Column(name = "approved_access_days")
    public Long getApprovedAccessDays();

    // from and into follow the same pattern as on the other mapped types, bound here to
    // IApprovalRequest.
    void from(IApprovalRequest source);
    <E extends IApprovalRequest> E into(E into);
}
