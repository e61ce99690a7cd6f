/*
 * Maps one row of public.magic_link: a link identified by a unique string, tied to a customer and
 * optionally to a user and a policy. Each row also keeps the requesting IP and user agent, the
 * creating customer, a type, a status, and created, expiry and used timestamps. Because @Id sits
 * on getId, the JPA provider uses property access, so the annotated getters and setters carry data
 * to and from the row. The database generates id on insert. The copy constructor and from() read
 * any IMagicLink through its getters, and into() writes this object onto a caller-supplied one.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMagicLink;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * unique_magic_id carries a named unique constraint, so a second row with the same value fails at
 * the database. A lookup by that string matches at most one row.
 */
@Entity
@Table(name = "magic_link", schema = "public", uniqueConstraints = @UniqueConstraint(name = "magic_link_unique_magic_id_key", columnNames = "unique_magic_id"))
public class MagicLink implements IMagicLink {

	/**
	 * Fixed serialization identifier, kept constant so previously serialized instances still
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null until the row is inserted; IDENTITY generation fills it from the database at that
	 * point.
	 */
	private Long id;
	private String uniqueMagicId;
	private Long customerId;
	private Long userId;
	private String requestIpAddress;
	private String requestUserAgent;
	private Long createdByCustomerId;
	private String linkType;
	private String status;
	/**
	 * LocalDateTime carries no zone or offset, so the stored timestamps are whatever local times
	 * the writer supplied.
	 */
	private LocalDateTime createdDttm;
	private LocalDateTime expiryDttm;
	private LocalDateTime usedDttm;
	private Long policyId;

	public MagicLink() {
	}

	/**
	 * Reads each value through the IMagicLink getters, so any implementation can be copied.
	 * LocalDateTime and the other field types are immutable, so the copy shares no mutable state.
	 */
	public MagicLink(IMagicLink value) {
		this.id = value.getId();
		this.uniqueMagicId = value.getUniqueMagicId();
		this.customerId = value.getCustomerId();
		this.userId = value.getUserId();
		this.requestIpAddress = value.getRequestIpAddress();
		this.requestUserAgent = value.getRequestUserAgent();
		this.createdByCustomerId = value.getCreatedByCustomerId();
		this.linkType = value.getLinkType();
		this.status = value.getStatus();
		this.createdDttm = value.getCreatedDttm();
		this.expiryDttm = value.getExpiryDttm();
		this.usedDttm = value.getUsedDttm();
		this.policyId = value.getPolicyId();
	}

	/**
	 * The parameters follow field order exactly. id is normally left null for a new row, since the
	 * database assigns it on insert.
	 */
	public MagicLink(
			Long id,
			String uniqueMagicId,
			Long customerId,
			Long userId,
			String requestIpAddress,
			String requestUserAgent,
			Long createdByCustomerId,
			String linkType,
			String status,
			LocalDateTime createdDttm,
			LocalDateTime expiryDttm,
			LocalDateTime usedDttm,
			Long policyId
	) {
		this.id = id;
		this.uniqueMagicId = uniqueMagicId;
		this.customerId = customerId;
		this.userId = userId;
		this.requestIpAddress = requestIpAddress;
		this.requestUserAgent = requestUserAgent;
		this.createdByCustomerId = createdByCustomerId;
		this.linkType = linkType;
		this.status = status;
		this.createdDttm = createdDttm;
		this.expiryDttm = expiryDttm;
		this.usedDttm = usedDttm;
		this.policyId = policyId;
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

	@Column(name = "unique_magic_id", nullable = false, length = 100)
	@NotNull
	@Size(max = 100)
	@Override
	public String getUniqueMagicId() {
		return this.uniqueMagicId;
	}

	@Override
	public void setUniqueMagicId(String uniqueMagicId) {
		this.uniqueMagicId = uniqueMagicId;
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

	@Column(name = "user_id", precision = 64)
	@Override
	public Long getUserId() {
		return this.userId;
	}

	@Override
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * 45 characters is enough for the longest textual IPv6 form, including IPv4-mapped addresses.
	 */
	@Column(name = "request_ip_address", length = 45)
	@Size(max = 45)
	@Override
	public String getRequestIpAddress() {
		return this.requestIpAddress;
	}

	@Override
	public void setRequestIpAddress(String requestIpAddress) {
		this.requestIpAddress = requestIpAddress;
	}

	@Column(name = "request_user_agent")
	@Override
	public String getRequestUserAgent() {
		return this.requestUserAgent;
	}

	@Override
	public void setRequestUserAgent(String requestUserAgent) {
		this.requestUserAgent = requestUserAgent;
	}

	@Column(name = "created_by_customer_id", precision = 64)
	@Override
	public Long getCreatedByCustomerId() {
		return this.createdByCustomerId;
	}

	@Override
	public void setCreatedByCustomerId(Long createdByCustomerId) {
		this.createdByCustomerId = createdByCustomerId;
	}

	@Column(name = "link_type", nullable = false, length = 50)
	@Size(max = 50)
	@Override
	public String getLinkType() {
		return this.linkType;
	}

	@Override
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	@Column(name = "status", nullable = false, length = 20)
	@Size(max = 20)
	@Override
	public String getStatus() {
		return this.status;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "created_dttm", nullable = false, precision = 6)
	@Override
	public LocalDateTime getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(LocalDateTime createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Column(name = "expiry_dttm", nullable = false, precision = 6)
	@NotNull
	@Override
	public LocalDateTime getExpiryDttm() {
		return this.expiryDttm;
	}

	@Override
	public void setExpiryDttm(LocalDateTime expiryDttm) {
		this.expiryDttm = expiryDttm;
	}

	/**
	 * The only timestamp column without nullable=false, so a row may have no used time.
	 */
	@Column(name = "used_dttm", precision = 6)
	@Override
	public LocalDateTime getUsedDttm() {
		return this.usedDttm;
	}

	@Override
	public void setUsedDttm(LocalDateTime usedDttm) {
		this.usedDttm = usedDttm;
	}

	@Column(name = "policy_id", precision = 64)
	@Override
	public Long getPolicyId() {
		return this.policyId;
	}

	@Override
	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}

	/**
	 * Positional rendering like IdpPolicy's: no field names, and null values appear as "null".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("MagicLink (");

		sb.append(id);
		sb.append(", ").append(uniqueMagicId);
		sb.append(", ").append(customerId);
		sb.append(", ").append(userId);
		sb.append(", ").append(requestIpAddress);
		sb.append(", ").append(requestUserAgent);
		sb.append(", ").append(createdByCustomerId);
		sb.append(", ").append(linkType);
		sb.append(", ").append(status);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(expiryDttm);
		sb.append(", ").append(usedDttm);
		sb.append(", ").append(policyId);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Overwrites id as well. After copying, the target carries the source's primary key value
	 * along with everything else.
	 */
	@Override
	public void from(IMagicLink from) {
		setId(from.getId());
		setUniqueMagicId(from.getUniqueMagicId());
		setCustomerId(from.getCustomerId());
		setUserId(from.getUserId());
		setRequestIpAddress(from.getRequestIpAddress());
		setRequestUserAgent(from.getRequestUserAgent());
		setCreatedByCustomerId(from.getCreatedByCustomerId());
		setLinkType(from.getLinkType());
		setStatus(from.getStatus());
		setCreatedDttm(from.getCreatedDttm());
		setExpiryDttm(from.getExpiryDttm());
		setUsedDttm(from.getUsedDttm());
		setPolicyId(from.getPolicyId());
	}

	/**
	 * Runs the target's from(this) and returns the same object, typed as the caller's concrete
	 * class.
	 */
	@Override
	public <E extends IMagicLink> E into(E into) {
		into.from(this);
		return into;
	}
}
