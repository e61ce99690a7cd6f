/*
 * Describes a customer_keys row as getter/setter pairs, each key holding a customer id, a key-type
 * string and a key-value string; from and into each take another instance of this type.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "customer_keys", schema = "public")
public interface ICustomerKeys extends Serializable {

	public void setId(Long value);
	/**
	 * These annotations belong to getId despite the blank line, making id the key, unique and
	 * required in both column and validation.
	 */
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	@Id

	public Long getId();

	public void setCustomerId(Long value);
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	public void setKeyType(String value);
	@Column(name = "key_type")
	public String getKeyType();

	public void setKeyValue(String value);
	@Column(name = "key_value")
	public String getKeyValue();

	public void from(ICustomerKeys from);
	public <E extends ICustomerKeys> E into(E into);
}
