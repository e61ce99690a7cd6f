/*
 * Maps one row of the approval_request_approver table, linking an approver type and uuid to an
 * optional approval setting id, as a JPA entity annotated on its getters. The database identity
 * column assigns id on insert. approverDisplayName lives next to the mapped columns, but the copy
 * constructor, from(), into() and toString all leave it out, so it is only set through its own
 * setter. The field-level @JsonIgnore marks keep id and approvalSettingId out of Jackson output.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IApprovalRequestApprover;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The class holding records for the table {@code approval_request_approver}.
 */
@Entity
@Table(
	name = "approval_request_approver",
	schema = "public"
)
public class ApprovalRequestApprover implements IApprovalRequestApprover {

    private static final long serialVersionUID = 1L;

    /**
     * Jackson merges annotations on a field with those on its getter and setter, so this hides the
     * whole id property and it is neither written to nor read from JSON.
     */
    @JsonIgnore
    private Long   id;
    @JsonIgnore
    private Long   approvalSettingId;
    private String approverType;
    private String approverUuid;
	/**
	 * Neither non-default constructor nor from() sets it, so it starts null unless
	 * setApproverDisplayName is called.
	 */
	private String approverDisplayName;

	public ApprovalRequestApprover() {}

    /**
     * Copies the four interface properties, sharing references. approverDisplayName is not copied
     * and stays null.
     */
    public ApprovalRequestApprover(IApprovalRequestApprover value) {
        this.id = value.getId();
        this.approvalSettingId = value.getApprovalSettingId();
        this.approverType = value.getApproverType();
        this.approverUuid = value.getApproverUuid();
    }

    public ApprovalRequestApprover(
        Long   id,
        Long   approvalSettingId,
        String approverType,
        String approverUuid
    ) {
        this.id = id;
        this.approvalSettingId = approvalSettingId;
        this.approverType = approverType;
        this.approverUuid = approverUuid;
    }

	/**
	 * With IDENTITY the value comes from the database on insert, so a new object has a null id
	 * until its row is flushed.
	 */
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
	@Column(name = "approval_setting_id", precision = 64)
	public Long getApprovalSettingId() {
        return this.approvalSettingId;
    }

	@Override
	public void setApprovalSettingId(Long approvalSettingId) {
        this.approvalSettingId = approvalSettingId;
    }

	@Override
	@Column(name = "approver_type", nullable = false)
	@NotNull
	public String getApproverType() {
        return this.approverType;
    }

	@Override
	  public void setApproverType(String approverType) {
        this.approverType = approverType;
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

	public String getApproverDisplayName() {
		return approverDisplayName;
	}

	public void setApproverDisplayName(String approverDisplayName) {
		this.approverDisplayName = approverDisplayName;
	}
    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IApprovalRequestApprover from) {
        // Overwrites id, setting id, type and uuid with the source's values, nulls included. This
        // object's approverDisplayName keeps whatever it held before.
        setId(from.getId());
        setApprovalSettingId(from.getApprovalSettingId());
        setApproverType(from.getApproverType());
        setApproverUuid(from.getApproverUuid());
    }

    @Override
    public <E extends IApprovalRequestApprover> E into(E into) {
        // Delegates to the target's from() and returns the target, so only the four interface
        // properties reach it and its display name is untouched.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // toString
    // -------------------------------------------------------------------------

    @Override
    public String toString() {
        // Prints id, setting id, type and uuid in that order, e.g. "ApprovalRequestApprover (3,
        // null, USER, u1)". The display name is not shown.
        StringBuilder sb = new StringBuilder("ApprovalRequestApprover (");

        sb.append(id);
        sb.append(", ").append(approvalSettingId);
        sb.append(", ").append(approverType);
        sb.append(", ").append(approverUuid);

        sb.append(")");
        return sb.toString();
    }
}
