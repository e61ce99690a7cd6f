/*
 * Describes rows of public.contact_sales. Each row holds names, company, email, phone, a cc email,
 * the query text, a request timestamp, a status and a comment. No column is marked required. id
 * has no generation strategy, so callers set it themselves. Setter and getter pairs expose the
 * columns, and from and into are declared for exchanging values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(
        name = "contact_sales",
        schema = "public"
)
public interface IContactSales extends Serializable {

	public void setFirstName(String FirstName);
	@Column(name = "first_name")
	public String getFirstName();

	public void setLastName(String LastName);
	@Column(name = "last_name")
	public String getLastName();

	public void setCompany(String Company);
	@Column(name = "company")
	public String getCompany();

	public void setEmail(String Email);
	@Column(name = "email")
	public String getEmail();

	public void setQuery(String Query);
	@Column(name = "query")
	public String getQuery();

	public void setPhone(String Phone);
	@Column(name = "phone")
	public String getPhone();

	public void setRequestTimestamp(Timestamp RequestTimestamp);
	@Column(name = "request_timestamp")
	public Timestamp getRequestTimestamp();

	public void setStatus(String Status);
	/**
	 * status is free text, and no set of allowed values is declared.
	 */
	@Column(name = "status")
	public String getStatus();

	public void setComment(String Comment);
	@Column(name = "comment")
	public String getComment();

	public void setId(Long Id);
	@Column(name = "id", precision = 64)
	public Long getId();

	public void setCcEmail(String CcEmail);
	@Column(name = "cc_email")
	public String getCcEmail();

	public void from(IContactSales from);
	public <E extends IContactSales> E into(E into);
}
