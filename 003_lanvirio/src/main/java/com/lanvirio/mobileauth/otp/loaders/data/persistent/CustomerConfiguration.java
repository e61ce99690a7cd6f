/*
 * Maps one row of public.customer_configuration, which links a customer id to a domain and carries
 * an is-default flag. Instances are built from explicit values or from another
 * ICustomerConfiguration, from and into copy all four properties between implementations, and
 * toString prints them in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * In a schema generated from this mapping, uq_customer_domain makes each (customer_id, domain)
 * pair unique, and the unique index uq_customer_default_domain on customer_id alone allows only
 * one row per customer id.
 */
@Entity
@Table(
	name = "customer_configuration",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(name = "uq_customer_domain", columnNames = {
			"customer_id",
			"domain"
		})
	},
	indexes = {
		@Index(name = "uq_customer_default_domain", unique = true, columnList = "customer_id ASC")
	}
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CustomerConfiguration implements ICustomerConfiguration {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long customerId;
	private String domain;
	private Boolean isDefault;

	public CustomerConfiguration() {}

	public CustomerConfiguration(ICustomerConfiguration value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.domain = value.getDomain();
		this.isDefault = value.getIsDefault();
	}

	public CustomerConfiguration(
		Long id,
		Long customerId,
		String domain,
		Boolean isDefault
	) {
		this.id = id;
		this.customerId = customerId;
		this.domain = domain;
		this.isDefault = isDefault;
	}

	// IDENTITY leaves id assignment to the database on insert, so a new instance keeps a null id
	// until it is persisted; @Id on the getter makes the provider read and write state through the
	// getters and setters.
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@NotNull
	@Size(max = 255)
	@Column(name = "domain", nullable = false, length = 255)
	public String getDomain() {
		return this.domain;
	}

	@Override
	public void setDomain(String domain) {
		this.domain = domain;
	}

	// Unlike customerId and domain, this getter has no @NotNull, so a null value passes bean
	// validation and is stopped only by the non-nullable column.
	@Column(name = "is_default", nullable = false)
	public Boolean getIsDefault() {
		return this.isDefault;
	}

	@Override
	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("CustomerConfiguration (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(domain);
		sb.append(", ").append(isDefault);

		sb.append(")");
		return sb.toString();
	}

	// Copies the id as well, so the target takes on the source's identity; a null source throws
	// NullPointerException.
	@Override
	public void from(ICustomerConfiguration from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setDomain(from.getDomain());
		setIsDefault(from.getIsDefault());
	}

	@Override
	public <E extends ICustomerConfiguration> E into(E into) {
		into.from(this);
		return into;
	}
}
