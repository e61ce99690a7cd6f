/*
 * Maps one row of the public.active_usage table as a JPA entity. The provider reads and writes the
 * columns through the annotated getters and setters, because @Id sits on a getter. Instances can
 * be built empty, copied from any IActiveUsage, or filled from seven explicit values. from copies
 * every property through the setters, and into passes this object to a target's from. All copies
 * share references, so the mutable Timestamp is the same object in both instances.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IActiveUsage;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "active_usage", schema = "public")
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ActiveUsage implements IActiveUsage {

	private static final long serialVersionUID = 1L;

	private Long                id;
	private Long			customerId;
	private Long      		endUserId;
	private String			endUserEmail;
	private Timestamp		transactionTime;
	private UUID       		correlationId;
	private String			type;

	public ActiveUsage() {}

	// Reads the source only through interface getters, so any IActiveUsage implementation can be
	// copied. A null argument throws NullPointerException at the first getter call.
	public ActiveUsage(IActiveUsage value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.endUserId = value.getEndUserId();
		this.endUserEmail = value.getEndUserEmail();
		this.transactionTime = value.getTransactionTime();
		this.correlationId = value.getCorrelationId();
		this.type = value.getType();
	}

	public ActiveUsage(
		Long id,
		Long customerId,
		Long endUserId,
		String endUserEmail,
		Timestamp transactionTime,
		UUID correlationId,
		String type
	) {
		this.id = id;
		this.customerId = customerId;
		this.endUserId = endUserId;
		this.endUserEmail = endUserEmail;
		this.transactionTime= transactionTime;
		this.correlationId = correlationId;
		this.type = type;
	}

	// IDENTITY lets the database assign the key on insert. The id of a new instance therefore
	// stays null until the provider persists the row and reads the generated value back.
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

	// Apart from id, no column here is declared non-null and no validation annotation is present,
	// so every other property may be null when saved or loaded.
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "end_user_id", precision = 64)
	@Override
	public Long getEndUserId() {
		return this.endUserId;
	}

	@Override
	public void setEndUserId(Long endUserId) {
		this.endUserId = endUserId;
	}

	@Column(name = "end_user_email")
	@Override
	public String getEndUserEmail() {
		return this.endUserEmail;
	}

	@Override
	public void setEndUserEmail(String endUserEmail) {
		this.endUserEmail = endUserEmail;
	}

	@Column(name = "transaction_time", precision = 6)
	@Override
	public Timestamp getTransactionTime() {
		return this.transactionTime;
	}

	@Override
	public void setTransactionTime(Timestamp transactionTime) {
		this.transactionTime = transactionTime;
	}

	@Column(name = "correlation_id")
	@Override
	public UUID getCorrelationId() {
		return this.correlationId;
	}

	@Override
	public void setCorrelationId(UUID correlationId) {
		this.correlationId = correlationId;
	}

	@Column(name = "type")
	@Override
	public String getType() {
		return this.type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Appends fields in declaration order, with null shown as "null". For example, an instance
		// with only customerId 7 and type "otp" set prints "ActiveUsage (null, 7, null, null,
		// null, null, otp)".
		StringBuilder sb = new StringBuilder("ActiveUsage (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(endUserId);
		sb.append(", ").append(endUserEmail);
		sb.append(", ").append(transactionTime);
		sb.append(", ").append(correlationId);
		sb.append(", ").append(type);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IActiveUsage from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserId(from.getEndUserId());
		setEndUserEmail(from.getEndUserEmail());
		setTransactionTime(from.getTransactionTime());
		setCorrelationId(from.getCorrelationId());
		setType(from.getType());
	}

	@Override
	public <E extends IActiveUsage> E into(E into) {
		into.from(this);
		return into;
	}
}
