/*
 * Holds one row of the public.hardware_token_details table as an entity whose column mappings are
 * declared on the getters. Values enter through the setters, the all-fields constructor, the copy
 * constructor or from(), and leave through the getters, into() or toString(). Every copy path
 * moves all eight fields by reference, so the two objects share the same Timestamp instances, and
 * changing one Timestamp changes both.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IHardwareTokenDetails;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "hardware_token_details", schema = "public")
public class HardwareTokenDetails implements IHardwareTokenDetails {

	private static final long serialVersionUID = 1L;

	private String  hardwareTokenId;
	private String  endUserEmail;
	private String  tokenType;
	private Long    customerId;
	private Long    endUserId;
	private Long    id;
	private Timestamp creationDttm;
	private Timestamp lastUpdatedDttm;

	public HardwareTokenDetails() {}

	/**
	 * Assigns the fields directly and skips the setters, so setter overrides in a subclass do not
	 * run here. A null argument throws NullPointerException on the first getter call.
	 */
	public HardwareTokenDetails(IHardwareTokenDetails value) {
		this.hardwareTokenId = value.getHardwareTokenId();
		this.endUserEmail = value.getEndUserEmail();
		this.tokenType = value.getTokenType();
		this.customerId = value.getCustomerId();
		this.endUserId = value.getEndUserId();
		this.id = value.getId();
		this.creationDttm = value.getCreationDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
	}

	public HardwareTokenDetails(
		String  hardwareTokenId,
		String  endUserEmail,
		String  tokenType,
		Long    customerId,
		Long    endUserId,
		Long    id,
		Timestamp creationDttm,
		Timestamp lastUpdatedDttm
	) {
		this.hardwareTokenId = hardwareTokenId;
		this.endUserEmail = endUserEmail;
		this.tokenType = tokenType;
		this.customerId = customerId;
		this.endUserId = endUserId;
		this.id = id;
		this.creationDttm = creationDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Column(name = "hardware_token_id", nullable = false)
	@NotNull
	@Override
	public String getHardwareTokenId() {
		return this.hardwareTokenId;
	}

	@Override
	public void setHardwareTokenId(String hardwareTokenId) {
		this.hardwareTokenId = hardwareTokenId;
	}

	@Column(name = "end_user_email", nullable = false)
	@NotNull
	@Override
	public String getEndUserEmail() {
		return this.endUserEmail;
	}

	@Override
	public void setEndUserEmail(String endUserEmail) {
		this.endUserEmail = endUserEmail;
	}

	@Column(name = "token_type")
	@Override
	public String getTokenType() {
		return this.tokenType;
	}

	@Override
	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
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

	@Column(name = "end_user_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getEndUserId() {
		return this.endUserId;
	}

	@Override
	public void setEndUserId(Long endUserId) {
		this.endUserId = endUserId;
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

	@Column(name = "creation_dttm", precision = 6)
	@Override
	public Timestamp getCreationDttm() {
		return this.creationDttm;
	}

	@Override
	public void setCreationDttm(Timestamp creationDttm) {
		this.creationDttm = creationDttm;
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

	@Override
	public String toString() {
		// Prints the fields in declaration order and shows null as the text null. For example, id
		// "T1", email "a@x", no type, ids 5, 7 and 9 and no timestamps print as
		// HardwareTokenDetails (T1, a@x, null, 5, 7, 9, null, null).
		StringBuilder sb = new StringBuilder("HardwareTokenDetails (");

		sb.append(hardwareTokenId);
		sb.append(", ").append(endUserEmail);
		sb.append(", ").append(tokenType);
		sb.append(", ").append(customerId);
		sb.append(", ").append(endUserId);
		sb.append(", ").append(id);
		sb.append(", ").append(creationDttm);
		sb.append(", ").append(lastUpdatedDttm);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IHardwareTokenDetails from) {
		setHardwareTokenId(from.getHardwareTokenId());
		setEndUserEmail(from.getEndUserEmail());
		setTokenType(from.getTokenType());
		setCustomerId(from.getCustomerId());
		setEndUserId(from.getEndUserId());
		setId(from.getId());
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends IHardwareTokenDetails> E into(E into) {
		into.from(this);
		return into;
	}
}
