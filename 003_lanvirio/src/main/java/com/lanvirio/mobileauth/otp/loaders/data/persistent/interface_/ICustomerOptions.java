/*
 * Maps a customer_options row holding one named option for a customer as a name and value string
 * pair. from and into take another instance of this type.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The unique constraint requires each customer_id and option name pair to be distinct, so a
 * customer has at most one row per option name, while the same name may repeat across customers.
 */
@Entity
@Table(name = "customer_options", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "customer_options_pkey", columnNames = { "customer_id", "customer_option_name" }) })
public interface ICustomerOptions extends Serializable {

	public void setId(Long value);
	@Column(name = "id", nullable = false, precision = 64)

	public Long getId();

	public void setCustomerId(Long value);
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setCustomerOptionName(String value);
	@Column(name = "customer_option_name", nullable = false)
	@NotNull
	public String getCustomerOptionName();

	public void setCustomerOptionValue(String value);
	@Column(name = "customer_option_value")
	public String getCustomerOptionValue();

	public void from(ICustomerOptions from);
	public <E extends ICustomerOptions> E into(E into);
}
