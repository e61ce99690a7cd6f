/*
 * Holds one row of the public.approval_setting table as a JPA entity, with each column mapped by
 * annotations on the getters. The persistence provider reads and writes the sixteen instance
 * fields through the getter/setter pairs. The two constructors and from() let callers build or
 * refill an instance from any IApprovalSetting implementation. into() copies in the other
 * direction by handing this object to the target's from(), so both directions run through one
 * field list. No setter validates anything; the @NotNull and column constraints apply only when
 * Bean Validation or the database checks them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IApprovalSetting;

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
public class ApprovalSetting implements IApprovalSetting {

    private static final long serialVersionUID = 1L;

    /**
     * Every field is a boxed type, so each one is null until set. An unsaved row can therefore
     * carry no id, and nullable columns such as updateDttm stay empty rather than zero.
     */
    private Long      id;
    private Long      customerId;
    private String    resourceUuid;
    private String    resourceType;
    private Integer   requestExpiryInHours;
    private String    evaluationCondition;
    private Integer   minimumNumberOfApprovals;
    private Integer   totalApprovers;
    private String    onApprovalNotify;
    private String    onDenyNotify;
    private String    onExpiredNotify;
    private String    onApprovalAssignGroup;
    private Timestamp createDttm;
    private Timestamp updateDttm;
    private Boolean   allowTimeBasedAccess;
    private Long      appAccessDiffHrs;

    /**
     * No-argument constructor for the persistence provider, which creates the instance and then
     * fills it through the setters; all fields start null.
     */
    public ApprovalSetting() {}

    /**
     * Assigns each field straight from the source's getters and does not go through this class's
     * setters. References are kept as returned, so a mutable Timestamp is shared with the source
     * rather than cloned. A null argument throws NullPointerException on the first getter call.
     */
    public ApprovalSetting(IApprovalSetting value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.resourceUuid = value.getResourceUuid();
        this.resourceType = value.getResourceType();
        this.requestExpiryInHours = value.getRequestExpiryInHours();
        this.evaluationCondition = value.getEvaluationCondition();
        this.minimumNumberOfApprovals = value.getMinimumNumberOfApprovals();
        this.totalApprovers = value.getTotalApprovers();
        this.onApprovalNotify = value.getOnApprovalNotify();
        this.onDenyNotify = value.getOnDenyNotify();
        this.onExpiredNotify = value.getOnExpiredNotify();
        this.onApprovalAssignGroup = value.getOnApprovalAssignGroup();
        this.createDttm = value.getCreateDttm();
        this.updateDttm = value.getUpdateDttm();
        this.allowTimeBasedAccess = value.getAllowTimeBasedAccess();
        this.appAccessDiffHrs = value.getAppAccessDiffHrs();
    }

    /**
     * Assigns all sixteen values in declaration order with no checks. Nulls for columns marked
     * nullable = false are accepted here and fail only at validation or insert time.
     */
    public ApprovalSetting(
        Long      id,
        Long      customerId,
        String    resourceUuid,
        String    resourceType,
        Integer   requestExpiryInHours,
        String    evaluationCondition,
        Integer   minimumNumberOfApprovals,
        Integer   totalApprovers,
        String    onApprovalNotify,
        String    onDenyNotify,
        String    onExpiredNotify,
        String    onApprovalAssignGroup,
        Timestamp createDttm,
        Timestamp updateDttm,
        Boolean   allowTimeBasedAccess,
        Long      appAccessDiffHrs
    ) {
        this.id = id;
        this.customerId = customerId;
        this.resourceUuid = resourceUuid;
        this.resourceType = resourceType;
        this.requestExpiryInHours = requestExpiryInHours;
        this.evaluationCondition = evaluationCondition;
        this.minimumNumberOfApprovals = minimumNumberOfApprovals;
        this.totalApprovers = totalApprovers;
        this.onApprovalNotify = onApprovalNotify;
        this.onDenyNotify = onDenyNotify;
        this.onExpiredNotify = onExpiredNotify;
        this.onApprovalAssignGroup = onApprovalAssignGroup;
        this.createDttm = createDttm;
        this.updateDttm = updateDttm;
        this.allowTimeBasedAccess = allowTimeBasedAccess;
        this.appAccessDiffHrs = appAccessDiffHrs;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @NotNull
    @Column(name = "resource_uuid", nullable = false)
    @Override
    public String getResourceUuid() {
        return this.resourceUuid;
    }

    @Override
    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    @NotNull
    @Column(name = "resource_type", nullable = false)
    @Override
    public String getResourceType() {
        return this.resourceType;
    }

    @Override
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @NotNull
    @Column(name = "request_expiry_in_hours", nullable = false, precision = 32)
    @Override
    public Integer getRequestExpiryInHours() {
        return this.requestExpiryInHours;
    }

    @Override
    public void setRequestExpiryInHours(Integer requestExpiryInHours) {
        this.requestExpiryInHours = requestExpiryInHours;
    }

    @NotNull
    @Column(name = "evaluation_condition", nullable = false)
    @Override
    public String getEvaluationCondition() {
        return this.evaluationCondition;
    }

    @Override
    public void setEvaluationCondition(String evaluationCondition) {
        this.evaluationCondition = evaluationCondition;
    }

    /**
     * No range or cross-field check is made here. Any Integer is stored as given, including zero,
     * a negative number, or one larger than totalApprovers.
     */
    @NotNull
    @Column(name = "minimum_number_of_approvals", nullable = false, precision = 32)
    @Override
    public Integer getMinimumNumberOfApprovals() {
        return this.minimumNumberOfApprovals;
    }

    @Override
    public void setMinimumNumberOfApprovals(Integer minimumNumberOfApprovals) {
        this.minimumNumberOfApprovals = minimumNumberOfApprovals;
    }

    @NotNull
    @Column(name = "total_approvers", nullable = false, precision = 32)
    @Override
    public Integer getTotalApprovers() {
        return this.totalApprovers;
    }

    @Override
    public void setTotalApprovers(Integer totalApprovers) {
        this.totalApprovers = totalApprovers;
    }

    @Column(name = "on_approval_notify")
    @Override
    public String getOnApprovalNotify() {
        return this.onApprovalNotify;
    }

    @Override
    public void setOnApprovalNotify(String onApprovalNotify) {
        this.onApprovalNotify = onApprovalNotify;
    }

    @Column(name = "on_deny_notify")
    @Override
    public String getOnDenyNotify() {
        return this.onDenyNotify;
    }

    @Override
    public void setOnDenyNotify(String onDenyNotify) {
        this.onDenyNotify = onDenyNotify;
    }

    @Column(name = "on_expired_notify")
    @Override
    public String getOnExpiredNotify() {
        return this.onExpiredNotify;
    }

    @Override
    public void setOnExpiredNotify(String onExpiredNotify) {
        this.onExpiredNotify = onExpiredNotify;
    }

    @NotNull
    @Column(name = "on_approval_assign_group", nullable = false)
    @Override
    public String getOnApprovalAssignGroup() {
        return this.onApprovalAssignGroup;
    }

    @Override
    public void setOnApprovalAssignGroup(String onApprovalAssignGroup) {
        this.onApprovalAssignGroup = onApprovalAssignGroup;
    }

    /**
     * This column is required, but this class fills in no default, so a caller must set it before
     * saving; updateDttm below may stay null.
     */
    @NotNull
    @Column(name = "create_dttm", nullable = false, precision = 6)
    @Override
    public Timestamp getCreateDttm() {
        return this.createDttm;
    }

    @Override
    public void setCreateDttm(Timestamp createDttm) {
        this.createDttm = createDttm;
    }

    @Column(name = "update_dttm", precision = 6)
    @Override
    public Timestamp getUpdateDttm() {
        return this.updateDttm;
    }

    @Override
    public void setUpdateDttm(Timestamp updateDttm) {
        this.updateDttm = updateDttm;
    }

    /**
     * Boxed and nullable, so a caller that unboxes the result into a boolean gets a
     * NullPointerException when the column is null.
     */
    @Column(name = "allow_time_based_access")
    @Override
    public Boolean getAllowTimeBasedAccess() {
        return this.allowTimeBasedAccess;
    }

    @Override
    public void setAllowTimeBasedAccess(Boolean allowTimeBasedAccess) {
        this.allowTimeBasedAccess = allowTimeBasedAccess;
    }

    @Column(name = "app_access_diff_hrs")
    @Override
    public Long getAppAccessDiffHrs() {
        return this.appAccessDiffHrs;
    }

    @Override
    public void setAppAccessDiffHrs(Long appAccessDiffHrs) {
        this.appAccessDiffHrs = appAccessDiffHrs;
    }

    /**
     * Lists every field in declaration order, separated by commas, with null fields printed as the
     * text null. For example, id 7 and customerId 3 start the string as "ApprovalSetting (7, 3, ".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ApprovalSetting (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(resourceUuid);
        sb.append(", ").append(resourceType);
        sb.append(", ").append(requestExpiryInHours);
        sb.append(", ").append(evaluationCondition);
        sb.append(", ").append(minimumNumberOfApprovals);
        sb.append(", ").append(totalApprovers);
        sb.append(", ").append(onApprovalNotify);
        sb.append(", ").append(onDenyNotify);
        sb.append(", ").append(onExpiredNotify);
        sb.append(", ").append(onApprovalAssignGroup);
        sb.append(", ").append(createDttm);
        sb.append(", ").append(updateDttm);
        sb.append(", ").append(allowTimeBasedAccess);
        sb.append(", ").append(appAccessDiffHrs);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites every field through the setters, the id included, so calling it on a managed
     * entity also changes its primary key to the source's id. Going through the setters rather
     * than assigning fields means an overriding setter in a subclass sees each value.
     */
    @Override
    public void from(IApprovalSetting from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setResourceUuid(from.getResourceUuid());
        setResourceType(from.getResourceType());
        setRequestExpiryInHours(from.getRequestExpiryInHours());
        setEvaluationCondition(from.getEvaluationCondition());
        setMinimumNumberOfApprovals(from.getMinimumNumberOfApprovals());
        setTotalApprovers(from.getTotalApprovers());
        setOnApprovalNotify(from.getOnApprovalNotify());
        setOnDenyNotify(from.getOnDenyNotify());
        setOnExpiredNotify(from.getOnExpiredNotify());
        setOnApprovalAssignGroup(from.getOnApprovalAssignGroup());
        setCreateDttm(from.getCreateDttm());
        setUpdateDttm(from.getUpdateDttm());
        setAllowTimeBasedAccess(from.getAllowTimeBasedAccess());
        setAppAccessDiffHrs(from.getAppAccessDiffHrs());
    }

    /**
     * Delegates to the target's from(), so the target decides how the fields are read. The same
     * object passed in is returned as E for chaining; for example, setting.into(new
     * ApprovalSetting()) yields a filled copy.
     */
    @Override
    public <E extends IApprovalSetting> E into(E into) {
        into.from(this);
        return into;
    }
}
