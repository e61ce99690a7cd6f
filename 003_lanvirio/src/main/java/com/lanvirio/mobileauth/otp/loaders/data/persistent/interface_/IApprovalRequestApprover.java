/*
 * Maps public.approval_request_approver, where each row pairs a required approver_type and
 * approver_uuid with an optional approval_setting_id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "approval_request_approver", schema = "public")

public interface IApprovalRequestApprover extends Serializable {

    /**
     * GenerationType.IDENTITY leaves the id to the database identity column, so it normally stays
     * unset on a new instance until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    public void setId(Long id);

    @Column(name = "approval_setting_id", precision = 64)
    public Long getApprovalSettingId();

    public void setApprovalSettingId(Long approvalSettingId);

    @Column(name = "approver_type", nullable = false)
    @NotNull
    public String getApproverType();

    public void setApproverType(String approverType);

    @Column(name = "approver_uuid", nullable = false)
    @NotNull
    public String getApproverUuid();

    public void setApproverUuid(String approverUuid);
    void from(IApprovalRequestApprover source);
    <E extends IApprovalRequestApprover> E into(E into);

}
