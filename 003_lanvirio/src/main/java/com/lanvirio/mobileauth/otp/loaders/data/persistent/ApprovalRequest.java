/*
 * Maps one row of the approval_request table to a mutable JPA entity whose mapping annotations sit
 * on the getters, so the persistence provider reads and writes its state through the getter and
 * setter pairs. Values come in through the no-arg constructor plus setters, the positional
 * constructor, the copy constructor or from(); into() pushes this object's values into another
 * IApprovalRequest. The entity is keyed by request_guid, not by id. The requested access terms
 * (from, until, one-time flag, days) sit beside an approved set of the same shape, and all eight
 * of those columns are nullable.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IApprovalRequest;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The class holding records for the table {@code approval_request}.
 */
@Entity
@Table(
	name = "approval_request",
	schema = "public",
	indexes = {
		@  Index(name = "idx_approval_request_requester_uuid", columnList = "requester_uuid ASC"),
		@  Index(name = "idx_approval_request_resource_uuid", columnList = "resource_uuid ASC, resource_type ASC")
	}
)
public class ApprovalRequest implements IApprovalRequest {

    private static final long serialVersionUID = 1L;

    // Mapped to column id and declared non-null, but it carries neither @Id nor a generator, so
    // JPA will not fill it in. It must be set by the caller before the row is inserted.
    private Long      id;
    private Long      customerId;
    private Long      approvalSettingId;
    // The entity identity, because the @Id annotation sits on its getter. No generator is
    // declared, so it must be assigned before persisting.
    private String    requestGuid;
    private String    requesterUuid;
    private String    resourceUuid;
    private String    resourceType;
    private String    requesterMessage;
    private String    status;
    // opened_dttm and expiry_dttm are required columns, while resolved_dttm may stay null.
    private Timestamp openedDttm;
    private Timestamp resolvedDttm;
    private Timestamp expiryDttm;
    // A nullable Integer that nothing in this class increments. It changes only through its
    // setter, a constructor or from().
    private Integer   numberOfApprovalsDone;
    // Requested access terms: accessFromDttm, accessUntilDttm, isOneTimeAccess and accessDays.
    // Each has an approved counterpart below, so the requested and the granted values can differ
    // on the same row.
    private Timestamp accessFromDttm;
    private Timestamp accessUntilDttm;
    private Boolean   isOneTimeAccess;
    // Approved counterparts of the requested access terms above. They are independent fields, and
    // nothing here copies or checks one set against the other.
    private Timestamp approvedAccessFromDttm;
    private Timestamp approvedAccessUntilDttm;
    private Boolean   approvedIsOneTimeAccess;
    private Long accessDays;
    private Long approvedAccessDays;
	// Needed by JPA to create instances when loading rows. It leaves every field null, including
	// the required columns, so those must be set before a flush succeeds.
	public ApprovalRequest() {}

    // Copies all 21 properties from another IApprovalRequest. Timestamp references are shared, not
    // cloned, so a setTime on one object shows in both. A null argument throws
    // NullPointerException at the first getter.
    public ApprovalRequest(IApprovalRequest value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.approvalSettingId = value.getApprovalSettingId();
        this.requestGuid = value.getRequestGuid();
        this.requesterUuid = value.getRequesterUuid();
        this.resourceUuid = value.getResourceUuid();
        this.resourceType = value.getResourceType();
        this.requesterMessage = value.getRequesterMessage();
        this.status = value.getStatus();
        this.openedDttm = value.getOpenedDttm();
        this.resolvedDttm = value.getResolvedDttm();
        this.expiryDttm = value.getExpiryDttm();
        this.numberOfApprovalsDone = value.getNumberOfApprovalsDone();
        this.accessFromDttm = value.getAccessFromDttm();
        this.accessUntilDttm = value.getAccessUntilDttm();
        this.isOneTimeAccess = value.getIsOneTimeAccess();
        this.approvedAccessFromDttm = value.getApprovedAccessFromDttm();
        this.approvedAccessUntilDttm = value.getApprovedAccessUntilDttm();
        this.approvedIsOneTimeAccess = value.getApprovedIsOneTimeAccess();
		this.accessDays = value.getAccessDays();
		this.approvedAccessDays = value.getApprovedAccessDays();
    }

    // Takes all 21 values in field declaration order and runs no validation. Several neighbouring
    // parameters share a type, for example three Timestamps in a row, so swapped arguments compile
    // without complaint.
    public ApprovalRequest(
        Long      id,
        Long      customerId,
        Long      approvalSettingId,
        String    requestGuid,
        String    requesterUuid,
        String    resourceUuid,
        String    resourceType,
        String    requesterMessage,
        String    status,
        Timestamp openedDttm,
        Timestamp resolvedDttm,
        Timestamp expiryDttm,
        Integer   numberOfApprovalsDone,
        Timestamp accessFromDttm,
        Timestamp accessUntilDttm,
        Boolean   isOneTimeAccess,
        Timestamp approvedAccessFromDttm,
        Timestamp approvedAccessUntilDttm,
        Boolean   approvedIsOneTimeAccess,
        Long accessDays,
        Long approvedAccessDays
    ) {
        this.id = id;
        this.customerId = customerId;
        this.approvalSettingId = approvalSettingId;
        this.requestGuid = requestGuid;
        this.requesterUuid = requesterUuid;
        this.resourceUuid = resourceUuid;
        this.resourceType = resourceType;
        this.requesterMessage = requesterMessage;
        this.status = status;
        this.openedDttm = openedDttm;
        this.resolvedDttm = resolvedDttm;
        this.expiryDttm = expiryDttm;
        this.numberOfApprovalsDone = numberOfApprovalsDone;
        this.accessFromDttm = accessFromDttm;
        this.accessUntilDttm = accessUntilDttm;
        this.isOneTimeAccess = isOneTimeAccess;
        this.approvedAccessFromDttm = approvedAccessFromDttm;
        this.approvedAccessUntilDttm = approvedAccessUntilDttm;
        this.approvedIsOneTimeAccess = approvedIsOneTimeAccess;
		this.accessDays = accessDays;
		this.approvedAccessDays = approvedAccessDays;
    }

	// From here on every mapping annotation is on a getter, including the @Id further down, which
	// makes JPA use property access. The provider therefore calls these setters when it hydrates a
	// row.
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
	@Column(name = "approval_setting_id", precision = 64)
	public Long getApprovalSettingId() {
        return this.approvalSettingId;
    }

	@Override
	public void setApprovalSettingId(Long approvalSettingId) {
        this.approvalSettingId = approvalSettingId;
    }

	// Because @Id is here, find and merge look rows up by this guid, and within one persistence
	// context a given guid maps to one instance.
	@Override
	@Id
	@Column(name = "request_guid", nullable = false)
	@NotNull
	public String getRequestGuid() {
        return this.requestGuid;
    }

	@Override
	public void setRequestGuid(String requestGuid) {
        this.requestGuid = requestGuid;
    }

	@Override
	@Column(name = "requester_uuid", nullable = false)
	@NotNull
	public String getRequesterUuid() {
        return this.requesterUuid;
    }

	@Override
	public void setRequesterUuid(String requesterUuid) {
        this.requesterUuid = requesterUuid;
    }

	@Override
	@Column(name = "resource_uuid", nullable = false)
	@NotNull
	public String getResourceUuid() {
        return this.resourceUuid;
    }

	@Override
	public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

	@Override
	@Column(name = "resource_type", nullable = false)
	@NotNull
	public String getResourceType() {
        return this.resourceType;
    }

	@Override
	public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

	@Override
	@Column(name = "requester_message")
	public String getRequesterMessage() {
        return this.requesterMessage;
    }

	@Override
	public void setRequesterMessage(String requesterMessage) {
        this.requesterMessage = requesterMessage;
    }

	// Required, free-form text at this layer; this class enforces no set of allowed status values.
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

	@Override
	@Column(name = "opened_dttm", nullable = false, precision = 6)
	@NotNull
	public Timestamp getOpenedDttm() {
        return this.openedDttm;
    }

	@Override
	public void setOpenedDttm(Timestamp openedDttm) {
        this.openedDttm = openedDttm;
    }

	@Override
	@Column(name = "resolved_dttm", precision = 6)
	public Timestamp getResolvedDttm() {
        return this.resolvedDttm;
    }

	@Override
	public void setResolvedDttm(Timestamp resolvedDttm) {
        this.resolvedDttm = resolvedDttm;
    }

	@Override
	@Column(name = "expiry_dttm", nullable = false, precision = 6)
	@NotNull
	public Timestamp getExpiryDttm() {
        return this.expiryDttm;
    }

	@Override
	public void setExpiryDttm(Timestamp expiryDttm) {
        this.expiryDttm = expiryDttm;
    }

	// Nullable, so callers that unbox it to int must check for null first.
	@Override
	@Column(name = "number_of_approvals_done", precision = 32)
	public Integer getNumberOfApprovalsDone() {
        return this.numberOfApprovalsDone;
    }

	@Override
	public void setNumberOfApprovalsDone(Integer numberOfApprovalsDone) {
        this.numberOfApprovalsDone = numberOfApprovalsDone;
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
	@Column(name = "approved_access_from_dttm", precision = 6)
	public Timestamp getApprovedAccessFromDttm() {
        return this.approvedAccessFromDttm;
    }

	@Override
	public void setApprovedAccessFromDttm(Timestamp approvedAccessFromDttm) {
        this.approvedAccessFromDttm = approvedAccessFromDttm;
    }

	@Override
	@Column(name = "approved_access_until_dttm", precision = 6)
	public Timestamp getApprovedAccessUntilDttm() {
        return this.approvedAccessUntilDttm;
    }

	@Override
	public void setApprovedAccessUntilDttm(Timestamp approvedAccessUntilDttm) {
        this.approvedAccessUntilDttm = approvedAccessUntilDttm;
    }

	@Override
	@Column(name = "approved_is_one_time_access")
	public Boolean getApprovedIsOneTimeAccess() {
        return this.approvedIsOneTimeAccess;
    }

	@Override
	public void setApprovedIsOneTimeAccess(Boolean approvedIsOneTimeAccess) {
        this.approvedIsOneTimeAccess = approvedIsOneTimeAccess;
    }

	// No nullable attribute is given, so the column defaults to nullable. A null Long here causes
	// a NullPointerException if it is unboxed without a check.
	@Override
	@Column(name = "access_days")
	public Long getAccessDays() {
        return this.accessDays;
    }

	@Override
	public void setAccessDays(Long accessDays) {
        this.accessDays = accessDays;
    }

	@Override
	@Column(name = "approved_access_days")
	public Long getApprovedAccessDays() {
        return this.approvedAccessDays;
    }

	@Override
	public void setApprovedAccessDays(Long approvedAccessDays) {
        this.approvedAccessDays = approvedAccessDays;
    }
    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IApprovalRequest from) {
        // Overwrites every one of the 21 properties, the identifier requestGuid and id included,
        // through the setters. Source nulls replace existing values, so this is a full copy and
        // not a merge of the non-null fields.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setApprovalSettingId(from.getApprovalSettingId());
        setRequestGuid(from.getRequestGuid());
        setRequesterUuid(from.getRequesterUuid());
        setResourceUuid(from.getResourceUuid());
        setResourceType(from.getResourceType());
        setRequesterMessage(from.getRequesterMessage());
        setStatus(from.getStatus());
        setOpenedDttm(from.getOpenedDttm());
        setResolvedDttm(from.getResolvedDttm());
        setExpiryDttm(from.getExpiryDttm());
        setNumberOfApprovalsDone(from.getNumberOfApprovalsDone());
        setAccessFromDttm(from.getAccessFromDttm());
        setAccessUntilDttm(from.getAccessUntilDttm());
        setIsOneTimeAccess(from.getIsOneTimeAccess());
        setApprovedAccessFromDttm(from.getApprovedAccessFromDttm());
        setApprovedAccessUntilDttm(from.getApprovedAccessUntilDttm());
        setApprovedIsOneTimeAccess(from.getApprovedIsOneTimeAccess());
        setAccessDays(from.getAccessDays());
		setApprovedAccessDays(from.getApprovedAccessDays());
    }

    // Calls the target's from() with this object and returns that same target, so the target
    // class's copy rules apply. a.into(b) leaves b holding a's values and returns b.
    @Override
    public <E extends IApprovalRequest> E into(E into) {
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // toString
    // -------------------------------------------------------------------------

    @Override
    public String toString() {
        // Lists all 21 fields in declaration order, and a null prints as "null", e.g.
        // "ApprovalRequest (5, 42, null, g1, ...)". The requester message appears verbatim.
        StringBuilder sb = new StringBuilder("ApprovalRequest (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(approvalSettingId);
        sb.append(", ").append(requestGuid);
        sb.append(", ").append(requesterUuid);
        sb.append(", ").append(resourceUuid);
        sb.append(", ").append(resourceType);
        sb.append(", ").append(requesterMessage);
        sb.append(", ").append(status);
        sb.append(", ").append(openedDttm);
        sb.append(", ").append(resolvedDttm);
        sb.append(", ").append(expiryDttm);
        sb.append(", ").append(numberOfApprovalsDone);
        sb.append(", ").append(accessFromDttm);
        sb.append(", ").append(accessUntilDttm);
        sb.append(", ").append(isOneTimeAccess);
        sb.append(", ").append(approvedAccessFromDttm);
        sb.append(", ").append(approvedAccessUntilDttm);
        sb.append(", ").append(approvedIsOneTimeAccess);
        sb.append(", ").append(accessDays);
        sb.append(", ").append(approvedAccessDays);

        sb.append(")");
        return sb.toString();
    }
}
