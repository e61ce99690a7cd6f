/*
 * Maps public.approval_setting, a per-customer rule for one resource identified by resource_uuid
 * and resource_type. It stores how long a request stays open in hours and an evaluation_condition
 * string. It also stores how many approvals are needed out of total_approvers, optional notify
 * values for approval, denial and expiry, and a required group to assign on approval. Optional
 * time-based-access settings complete the row.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "approval_setting", schema = "public")

public interface IApprovalSetting extends Serializable {

    /**
     * The id is an IDENTITY column, so it is unset until insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    public void setId(Long id);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    public void setCustomerId(Long customerId);

    @Column(name = "resource_uuid", nullable = false)
    @NotNull
    public String getResourceUuid();

    public void setResourceUuid(String resourceUuid);

    @Column(name = "resource_type", nullable = false)
    @NotNull
    public String getResourceType();

    public void setResourceType(String resourceType);

    @Column(name = "request_expiry_in_hours", nullable = false, precision = 32)
    @NotNull
    public Integer getRequestExpiryInHours();

    public void setRequestExpiryInHours(Integer requestExpiryInHours);

    @Column(name = "evaluation_condition", nullable = false)
    @NotNull
    public String getEvaluationCondition();

    public void setEvaluationCondition(String evaluationCondition);

    /**
     * Nothing in the mapping ties minimum_number_of_approvals to total_approvers, so any check
     * that the minimum does not exceed the total, as in 2 of 3, must happen where the values are
     * set.
     */
    @Column(name = "minimum_number_of_approvals", nullable = false, precision = 32)
    @NotNull
    public Integer getMinimumNumberOfApprovals();

    public void setMinimumNumberOfApprovals(Integer minimumNumberOfApprovals);

    @Column(name = "total_approvers", nullable = false, precision = 32)
    @NotNull
    public Integer getTotalApprovers();

    public void setTotalApprovers(Integer totalApprovers);

    @Column(name = "on_approval_notify")
    public String getOnApprovalNotify();

    public void setOnApprovalNotify(String onApprovalNotify);

    @Column(name = "on_deny_notify")
    public String getOnDenyNotify();

    public void setOnDenyNotify(String onDenyNotify);

    @Column(name = "on_expired_notify")
    public String getOnExpiredNotify();

    public void setOnExpiredNotify(String onExpiredNotify);

    /**
     * on_approval_assign_group is required, while the three notify columns above may be null.
     */
    @Column(name = "on_approval_assign_group", nullable = false)
    @NotNull
    public String getOnApprovalAssignGroup();

    public void setOnApprovalAssignGroup(String onApprovalAssignGroup);

    /**
     * create_dttm is required but update_dttm is nullable, so a row that was never updated can
     * carry null there.
     */
    @Column(name = "create_dttm", nullable = false, precision = 6)
    @NotNull
    public Timestamp getCreateDttm();

    public void setCreateDttm(Timestamp createDttm);

    @Column(name = "update_dttm", precision = 6)
    public Timestamp getUpdateDttm();

    public void setUpdateDttm(Timestamp updateDttm);

    @Column(name = "allow_time_based_access")
    public Boolean getAllowTimeBasedAccess();

    public void setAllowTimeBasedAccess(Boolean allowTimeBasedAccess);

    /**
     * app_access_diff_hrs is a nullable Long with precision 18, wider than the Integer hour count
     * used for request expiry.
     */
    @Column(name = "app_access_diff_hrs", precision = 18)
    public Long getAppAccessDiffHrs();

    public void setAppAccessDiffHrs(Long appAccessDiffHrs);
    void from(IApprovalSetting source);
    <E extends IApprovalSetting> E into(E into);
}
