/*
 * Maps public.approval_request_tracking. Each row pairs a required approver_uuid with the
 * approval_request_uuid it relates to, along with the customer, a required status and resolution
 * time, and an optional approver message. That request uuid is the only indexed column, so it is
 * the lookup path the mapping supports besides the id. Each row also carries its own nullable
 * access-window columns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "approval_request_tracking", schema = "public", indexes = {
        @Index(name = "idx_approval_request_tracking_request_uuid", columnList = "approval_request_uuid ASC") }, uniqueConstraints = {})

public interface IApprovalRequestTracking extends Serializable {

    // The id is an IDENTITY column, assigned by the database on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    public void setId(Long id);

    @Column(name = "approval_request_uuid", nullable = false)
    @NotNull
    public String getApprovalRequestUuid();

    public void setApprovalRequestUuid(String approvalRequestUuid);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    public void setCustomerId(Long customerId);

    @Column(name = "approver_uuid", nullable = false)
    @NotNull
    public String getApproverUuid();

    public void setApproverUuid(String approverUuid);

    @Column(name = "approver_message")
    public String getApproverMessage();

    public void setApproverMessage(String approverMessage);

    @Column(name = "status", nullable = false)
    @NotNull
    public String getStatus();

    public void setStatus(String status);

    // Unlike resolved_dttm on approval_request, this one is required in both the column and
    // validation, so a row cannot be stored without a resolution time.
    @Column(name = "resolved_dttm", nullable = false, precision = 6)
    @NotNull
    public Timestamp getResolvedDttm();

    public void setResolvedDttm(Timestamp resolvedDttm);

    // These access columns have the same names, types and precision as the requested ones on
    // approval_request, and every one of them is nullable here.
    public void setAccessFromDttm(Timestamp accessFromDttm);

    @Column(name = "access_from_dttm", precision = 6)
    public Timestamp getAccessFromDttm();

    public void setAccessUntilDttm(Timestamp accessUntilDttm);

    @Column(name = "access_until_dttm", precision = 6)
    public Timestamp getAccessUntilDttm();

    public void setIsOneTimeAccess(Boolean isOneTimeAccess);

    @Column(name = "is_one_time_access")
    public Boolean getIsOneTimeAccess();

    public void setAccessDays(Long accessDays);

    @Column(name = "access_days")
    public Long getAccessDays();

    void from(IApprovalRequestTracking source);
    <E extends IApprovalRequestTracking> E into(E into);
}
