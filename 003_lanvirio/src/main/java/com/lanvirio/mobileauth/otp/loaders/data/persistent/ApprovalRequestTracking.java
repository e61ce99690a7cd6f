/*
 * Maps one row of the approval_request_tracking table: a generated id with an approver uuid,
 * message, status, resolution time and access terms, all recorded against an approval_request_uuid
 * value. That value is indexed, so queries filtering on it can use the index. As in the other
 * entities, the annotations are on the getters, so JPA uses property access. Values come in
 * through the constructors, setters or from() and go out through the getters or into(). Here
 * resolved_dttm is required, so a row can only be stored once it has a resolution time.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IApprovalRequestTracking;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The class holding records for the table
 * {@code approval_request_tracking}.
 */
@Entity
@Table(
	name = "approval_request_tracking",
	schema = "public",
	indexes = {
		  @  Index(name = "idx_approval_request_tracking_request_uuid", columnList = "approval_request_uuid ASC")
	}
)
public class ApprovalRequestTracking implements IApprovalRequestTracking {

    private static final long serialVersionUID = 1L;

    // Assigned by the database identity column, and null on a new object until its row is inserted
    // and flushed.
    private Long      id;
    // A required plain string with no relationship mapping here, so the link to a request exists
    // only by matching values.
    private String    approvalRequestUuid;
    private Long      customerId;
    private String    approverUuid;
    private String    approverMessage;
    private String    status;
    // Required in this table, unlike the optional resolved_dttm column on approval_request.
    private Timestamp resolvedDttm;
    // The access terms stored on this row. All four are nullable, so accessDays and
    // isOneTimeAccess need null checks before unboxing.
    private Timestamp accessFromDttm;
    private Timestamp accessUntilDttm;
    private Boolean   isOneTimeAccess;
    private Long accessDays;

	// Used by JPA to create instances before filling them through the setters. Every field starts
	// null.
	public ApprovalRequestTracking() {}

    // Copies all 11 properties, id included, and shares the Timestamp references with the source.
    // A null argument throws NullPointerException at the first getter.
    public ApprovalRequestTracking(IApprovalRequestTracking value) {
        this.id = value.getId();
        this.approvalRequestUuid = value.getApprovalRequestUuid();
        this.customerId = value.getCustomerId();
        this.approverUuid = value.getApproverUuid();
        this.approverMessage = value.getApproverMessage();
        this.status = value.getStatus();
        this.resolvedDttm = value.getResolvedDttm();
        this.accessFromDttm = value.getAccessFromDttm();
        this.accessUntilDttm = value.getAccessUntilDttm();
        this.isOneTimeAccess = value.getIsOneTimeAccess();
        this.accessDays = value.getAccessDays();
    }

    // Takes all 11 values in field declaration order without any checks. The three adjacent
    // Timestamp parameters make swapped arguments easy to miss.
    public ApprovalRequestTracking(
        Long      id,
        String    approvalRequestUuid,
        Long      customerId,
        String    approverUuid,
        String    approverMessage,
        String    status,
        Timestamp resolvedDttm,
        Timestamp accessFromDttm,
        Timestamp accessUntilDttm,
        Boolean   isOneTimeAccess,
        Long accessDays
    ) {
        this.id = id;
        this.approvalRequestUuid = approvalRequestUuid;
        this.customerId = customerId;
        this.approverUuid = approverUuid;
        this.approverMessage = approverMessage;
        this.status = status;
        this.resolvedDttm = resolvedDttm;
        this.accessFromDttm = accessFromDttm;
        this.accessUntilDttm = accessUntilDttm;
        this.isOneTimeAccess = isOneTimeAccess;
        this.accessDays = accessDays;
    }

	// Placing @Id on the getter sets property access for the whole entity, and @GeneratedValue
	// with IDENTITY defers the value to the database.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
        return this.id;
    }

	@Override
	public void setId(Long id) {
        this.id = id;
    }

	@Override
	@Column(name = "approval_request_uuid", nullable = false)
	@NotNull
	public String getApprovalRequestUuid() {
        return this.approvalRequestUuid;
    }

	@Override
	public void setApprovalRequestUuid(String approvalRequestUuid) {
        this.approvalRequestUuid = approvalRequestUuid;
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
	@Column(name = "approver_uuid", nullable = false)
	@NotNull
	public String getApproverUuid() {
        return this.approverUuid;
    }

	@Override
	public void setApproverUuid(String approverUuid) {
        this.approverUuid = approverUuid;
    }

	@Override
	@Column(name = "approver_message")
	public String getApproverMessage() {
        return this.approverMessage;
    }

	@Override
	public void setApproverMessage(String approverMessage) {
        this.approverMessage = approverMessage;
    }

	@Override
	@Column(name = "status", nullable = false)
	@NotNull
	public String getStatus() {
        return this.status;
    }

	@Override
	public void setStatus(String status) {
        this.status = status;
    }

	// A null resolution time fails the @NotNull check or the non-null column constraint when the
	// row is written.
	@Override
	@Column(name = "resolved_dttm", nullable = false, precision = 6)
	@NotNull
	public Timestamp getResolvedDttm() {
        return this.resolvedDttm;
    }

	@Override
	public void setResolvedDttm(Timestamp resolvedDttm) {
        this.resolvedDttm = resolvedDttm;
    }

	@Override
	@Column(name = "access_from_dttm", precision = 6)
	public Timestamp getAccessFromDttm() {
        return this.accessFromDttm;
    }

	@Override
	public void setAccessFromDttm(Timestamp accessFromDttm) {
        this.accessFromDttm = accessFromDttm;
    }

	@Override
	@Column(name = "access_until_dttm", precision = 6)
	public Timestamp getAccessUntilDttm() {
        return this.accessUntilDttm;
    }

	@Override
	public void setAccessUntilDttm(Timestamp accessUntilDttm) {
        this.accessUntilDttm = accessUntilDttm;
    }

	@Override
	@Column(name = "is_one_time_access")
	public Boolean getIsOneTimeAccess() {
        return this.isOneTimeAccess;
    }

	@Override
	public void setIsOneTimeAccess(Boolean isOneTimeAccess) {
        this.isOneTimeAccess = isOneTimeAccess;
    }

	@Override
	@Column(name = "access_days")
	public Long getAccessDays() {
        return this.accessDays;
    }

	@Override
	public void setAccessDays(Long accessDays) {
        this.accessDays = accessDays;
    }
    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IApprovalRequestTracking from) {
        // Replaces all 11 properties, id included, with the source's values through the setters.
        // Source nulls overwrite, so nothing from this object survives.
        setId(from.getId());
        setApprovalRequestUuid(from.getApprovalRequestUuid());
        setCustomerId(from.getCustomerId());
        setApproverUuid(from.getApproverUuid());
        setApproverMessage(from.getApproverMessage());
        setStatus(from.getStatus());
        setResolvedDttm(from.getResolvedDttm());
        setAccessFromDttm(from.getAccessFromDttm());
        setAccessUntilDttm(from.getAccessUntilDttm());
        setIsOneTimeAccess(from.getIsOneTimeAccess());
        setAccessDays(from.getAccessDays());
    }

    @Override
    public <E extends IApprovalRequestTracking> E into(E into) {
        // Hands this object to the target's from() and returns the same target, e.g. a.into(b)
        // leaves b equal field by field to a and returns b.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // toString
    // -------------------------------------------------------------------------

    @Override
    public String toString() {
        // Prints all 11 fields in declaration order with nulls as "null", e.g.
        // "ApprovalRequestTracking (7, r1, 42, u1, null, ...)". The approver message appears
        // verbatim.
        StringBuilder sb = new StringBuilder("ApprovalRequestTracking (");

        sb.append(id);
        sb.append(", ").append(approvalRequestUuid);
        sb.append(", ").append(customerId);
        sb.append(", ").append(approverUuid);
        sb.append(", ").append(approverMessage);
        sb.append(", ").append(status);
        sb.append(", ").append(resolvedDttm);
        sb.append(", ").append(accessFromDttm);
        sb.append(", ").append(accessUntilDttm);
        sb.append(", ").append(isOneTimeAccess);
        sb.append(", ").append(accessDays);

        sb.append(")");
        return sb.toString();
    }
}
