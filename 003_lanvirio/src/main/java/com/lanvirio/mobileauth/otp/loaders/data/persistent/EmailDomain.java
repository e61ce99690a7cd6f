/*
 * Maps one row of public.email_domain, keyed by id, recording a domain name, a creation time and
 * two flags: whether the domain is valid and whether it is public. Besides the empty, copy and
 * all-fields constructors, a one-argument constructor builds a new row from a bare domain string
 * with both flags false. from and into copy all five properties between IEmailDomain instances.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEmailDomain;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "email_domain", schema = "public", uniqueConstraints = {
	@UniqueConstraint(name = "email_domain_pkey", columnNames = {"id"})
})
public class EmailDomain implements IEmailDomain {

	private static final long serialVersionUID = 1L;

	private Long      id;
	private String    emailDomain;
	private Timestamp createdDttm;
	// These are boxed Booleans with three states, where null is distinct from false; only the
	// String constructor guarantees that both flags are non-null.
	private Boolean   isValidDomain;
	private Boolean   isPublicDomain;

	public EmailDomain() {}

	// A null value throws NullPointerException at the first getter call; otherwise all five
	// properties, id included, are taken over.
	public EmailDomain(IEmailDomain value) {
		this.id = value.getId();
		this.emailDomain = value.getEmailDomain();
		this.createdDttm = value.getCreatedDttm();
		this.isValidDomain = value.getIsValidDomain();
		this.isPublicDomain = value.getIsPublicDomain();
	}

	public EmailDomain(
		Long      id,
		String    emailDomain,
		Timestamp createdDttm,
		Boolean   isValidDomain,
		Boolean   isPublicDomain
	) {
		this.id = id;
		this.emailDomain = emailDomain;
		this.createdDttm = createdDttm;
		this.isValidDomain = isValidDomain;
		this.isPublicDomain = isPublicDomain;
	}

	// Leaves id and createdDttm null until they are assigned elsewhere. Both flags start as false
	// rather than null, so getIsValidDomain() can be unboxed right after construction without a
	// NullPointerException.
	public EmailDomain(String domain) {
    	this.emailDomain = domain;
    	this.isValidDomain = false;
    	this.isPublicDomain = false;
    }

    // Under JPA rules, placing @Id on this getter marks id as the primary key and makes the
    // provider read and write state through these getters and setters rather than through the
    // fields.
    @Id
	@Column(name = "id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "email_domain")
	@Override
	public String getEmailDomain() {
		return this.emailDomain;
	}

	@Override
	public void setEmailDomain(String emailDomain) {
		this.emailDomain = emailDomain;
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

	@Column(name = "is_valid_domain")
	@Override
	public Boolean getIsValidDomain() {
		return this.isValidDomain;
	}

	@Override
	public void setIsValidDomain(Boolean isValidDomain) {
		this.isValidDomain = isValidDomain;
	}

	@Column(name = "is_public_domain")
	@Override
	public Boolean getIsPublicDomain() {
		return this.isPublicDomain;
	}

	@Override
	public void setIsPublicDomain(Boolean isPublicDomain) {
		this.isPublicDomain = isPublicDomain;
	}

	// Prints id, domain, creation time and both flags in declaration order; unset values show as
	// null.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("EmailDomain (");

		sb.append(id);
		sb.append(", ").append(emailDomain);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(isValidDomain);
		sb.append(", ").append(isPublicDomain);

		sb.append(")");
		return sb.toString();
	}

	// Copies all five properties, id included, so after a.from(b) both objects hold the same
	// primary key value.
	@Override
	public void from(IEmailDomain from) {
		setId(from.getId());
		setEmailDomain(from.getEmailDomain());
		setCreatedDttm(from.getCreatedDttm());
		setIsValidDomain(from.getIsValidDomain());
		setIsPublicDomain(from.getIsPublicDomain());
	}

	// Calls into.from(this) and hands back the same target.
	@Override
	public <E extends IEmailDomain> E into(E into) {
		into.from(this);
		return into;
	}
}
