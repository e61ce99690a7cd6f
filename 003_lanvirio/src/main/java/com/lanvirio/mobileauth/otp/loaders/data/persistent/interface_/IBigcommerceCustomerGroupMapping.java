/*
 * Describes rows of public.bigcommerce_customer_group_mapping. Each row pairs a customer and a
 * store hash with a customer group id and a group name. Every column is required, and the database
 * generates id. Setter and getter pairs expose the columns, and from and into are declared for
 * exchanging values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(
        name = "bigcommerce_customer_group_mapping",
        schema = "public"
)
public interface IBigcommerceCustomerGroupMapping extends Serializable {

	public void setId(Long Id);
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long CustomerId);
	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId();

	public void setStoreHash(String StoreHash);
	/**
	 * Validation and the column both stop at 64 characters, and a null fails both validation and
	 * the NOT NULL column.
	 */
	@NotNull
	@Size(max = 64)
    @Column(name = "store_hash", nullable = false, length = 64)
	public String getStoreHash();

	public void setCustomerGroupId(Integer CustomerGroupId);
	/**
	 * An Integer, so a group id above 2,147,483,647 cannot be held.
	 */
	@NotNull
	@Column(name = "customer_group_id", nullable = false, precision = 32)
	public Integer getCustomerGroupId();

	public void setCustomerGroupName(String CustomerGroupName);
	@NotNull
	@Size(max = 255)
    @Column(name = "customer_group_name", nullable = false, length = 255)
	public String getCustomerGroupName();

	public void from(IBigcommerceCustomerGroupMapping from);
	public <E extends IBigcommerceCustomerGroupMapping> E into(E into);
}
