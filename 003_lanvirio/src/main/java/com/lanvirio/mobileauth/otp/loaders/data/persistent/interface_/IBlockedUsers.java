/*
 * Describes rows of public.blocked_users. Each row notes a customer, an end-user email, a phone
 * number and an IP address, a transaction type, a delivery type and a creation time. No column
 * except the generated id is required. Setter and getter pairs expose the columns, and from and
 * into are declared for exchanging values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The named constraint repeats the uniqueness that unique = true declares on id.
 */
@Entity
@Table(
        name = "blocked_users",
        schema = "public",
        uniqueConstraints =
            @UniqueConstraint(
                name = "blocked_users_pkey",
                columnNames = { "id" }
            )
)
public interface IBlockedUsers extends Serializable {

	public void setId(Long Id);
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long CustomerId);
	// With neither @NotNull nor nullable = false, a row may carry no customer.
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	public void setEndUserEmail(String EndUserEmail);
	@Column(name = "end_user_email")
	public String getEndUserEmail();

	public void setPhoneNumber(String PhoneNumber);
	@Column(name = "phone_number")
	public String getPhoneNumber();

	public void setIpAddress(String IpAddress);
	// Stored as plain text, so this mapping enforces no address format.
	@Column(name = "ip_address")
	public String getIpAddress();

	public void setTransactionType(String TransactionType);
	@Column(name = "transaction_type")
	public String getTransactionType();

	public void setDeliveryType(String DeliveryType);
	@Column(name = "delivery_type")
	public String getDeliveryType();

	public void setCreationDttm(Timestamp CreationDttm);
	// The column is creation_dttm, not created_dttm as in other tables, so queries must use this
	// name.
	@Column(name = "creation_dttm")
	public Timestamp getCreationDttm();

	public void from(IBlockedUsers from);
	public <E extends IBlockedUsers> E into(E into);
}
