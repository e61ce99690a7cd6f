/*
 * Maps one row of public.user_invitation_status, which records when an activation mail was sent to
 * an email address, when its link expires, the key that was sent and who sent the invitation.
 * Mapping annotations sit on the getters; customerId and both activation timestamps are required,
 * and the other fields may be null. The copy constructor, from() and into() move all nine fields
 * between IUserInvitationStatus implementations, while toString prints only eight of them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserInvitationStatus;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "user_invitation_status", schema = "public")
public class UserInvitationStatus implements IUserInvitationStatus {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long customerId;
	/**
	 * Both activation timestamps are required, but this class never checks that the expiry comes
	 * after the sent time, so callers must keep that order.
	 */
	private Timestamp activationMailSentTimestamp;
	private Timestamp activationLinkExpiryTimestamp;
	private String keySent;
	private String email;
	private Long invitedByUserId;
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;

	public UserInvitationStatus() {
	}

	/**
	 * Copies all nine properties by reference, keySent included; a null value throws
	 * NullPointerException on the first getter.
	 */
	public UserInvitationStatus(IUserInvitationStatus value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.activationMailSentTimestamp = value.getActivationMailSentTimestamp();
		this.activationLinkExpiryTimestamp = value.getActivationLinkExpiryTimestamp();
		this.keySent = value.getKeySent();
		this.email = value.getEmail();
		this.invitedByUserId = value.getInvitedByUserId();
		this.createdDttm = value.getCreatedDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
	}

	/**
	 * All-args constructor in column order; it does no checking, so a null activation timestamp is
	 * caught only when validation or the database processes the object.
	 */
	public UserInvitationStatus(Long id, Long customerId, Timestamp activationMailSentTimestamp,
			Timestamp activationLinkExpiryTimestamp, String keySent, String email, Long invitedByUserId,
			Timestamp createdDttm, Timestamp lastUpdatedDttm) {
		this.id = id;
		this.customerId = customerId;
		this.activationMailSentTimestamp = activationMailSentTimestamp;
		this.activationLinkExpiryTimestamp = activationLinkExpiryTimestamp;
		this.keySent = keySent;
		this.email = email;
		this.invitedByUserId = invitedByUserId;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "activation_mail_sent_timestamp", nullable = false, precision = 6)
	@NotNull
	@Override
	public Timestamp getActivationMailSentTimestamp() {
		return this.activationMailSentTimestamp;
	}

	@Override
	public void setActivationMailSentTimestamp(Timestamp activationMailSentTimestamp) {
		this.activationMailSentTimestamp = activationMailSentTimestamp;
	}

	@Column(name = "activation_link_expiry_timestamp", nullable = false, precision = 6)
	@NotNull
	@Override
	public Timestamp getActivationLinkExpiryTimestamp() {
		return this.activationLinkExpiryTimestamp;
	}

	@Override
	public void setActivationLinkExpiryTimestamp(Timestamp activationLinkExpiryTimestamp) {
		this.activationLinkExpiryTimestamp = activationLinkExpiryTimestamp;
	}

	@Column(name = "key_sent")
	@Override
	public String getKeySent() {
		return this.keySent;
	}

	@Override
	public void setKeySent(String keySent) {
		this.keySent = keySent;
	}

	/**
	 * Optional email of up to 300 characters, a different limit from the 1000 and 255 used in
	 * other tables.
	 */
	@Column(name = "email", length = 300)
	@Size(max = 300)
	@Override
	public String getEmail() {
		return this.email;
	}

	@Override
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Optional, both in the mapping and in validation, so an invitation may be stored without a
	 * recorded inviting user.
	 */
	@Column(name = "invited_by_user_id", precision = 64)
	@Override
	public Long getInvitedByUserId() {
		return this.invitedByUserId;
	}

	@Override
	public void setInvitedByUserId(Long invitedByUserId) {
		this.invitedByUserId = invitedByUserId;
	}

	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	/**
	 * keySent is never appended, so the sent key does not show up in this string or in any log
	 * built from it; the other eight fields print in declaration order, with nulls as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("UserInvitationStatus (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(activationMailSentTimestamp);
		sb.append(", ").append(activationLinkExpiryTimestamp);
		sb.append(", ").append(email);
		sb.append(", ").append(invitedByUserId);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(lastUpdatedDttm);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IUserInvitationStatus from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setActivationMailSentTimestamp(from.getActivationMailSentTimestamp());
		setActivationLinkExpiryTimestamp(from.getActivationLinkExpiryTimestamp());
		setKeySent(from.getKeySent());
		setEmail(from.getEmail());
		setInvitedByUserId(from.getInvitedByUserId());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends IUserInvitationStatus> E into(E into) {
		into.from(this);
		return into;
	}
}
