/*
 * Maps one row of public.google_apps_admin_credentials, holding a customer's admin email, domain,
 * refresh token and timestamps, to a mutable bean. The id is the primary key and is generated by
 * the database, so a new instance carries a null id until it has been inserted. Values are copied
 * by the copy constructor, by from(), which goes through the setters, and by into(), which calls
 * the target's from(). Every one of these paths copies all eight fields, including id and
 * refreshToken. toString is the only member that skips a field.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGoogleAppsAdminCredentials;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This unique constraint is declared on the id column, the same column that is the generated
 * primary key.
 */
@Entity
@Table(name = "google_apps_admin_credentials", schema = "public", uniqueConstraints = {
	@UniqueConstraint(name = "google_apps_admin_credentials_pkey", columnNames = "id")
})
public class GoogleAppsAdminCredentials implements IGoogleAppsAdminCredentials {

	private static final long serialVersionUID = 1L;

	private Long      id;
	private Long      customerId;
	private String    customerPrimaryEmail;
	private String    googleAppsDomain;
	private String    googleAppsAdminEmail;
	private String    refreshToken;
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;

	public GoogleAppsAdminCredentials() {}

	// Copies all eight values by reference, including the refresh token and the id, so the new
	// object points at the same row as the source.
	public GoogleAppsAdminCredentials(IGoogleAppsAdminCredentials value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.customerPrimaryEmail = value.getCustomerPrimaryEmail();
		this.googleAppsDomain = value.getGoogleAppsDomain();
		this.googleAppsAdminEmail = value.getGoogleAppsAdminEmail();
		this.refreshToken = value.getRefreshToken();
		this.createdDttm = value.getCreatedDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
	}

	public GoogleAppsAdminCredentials(
		Long      id,
		Long      customerId,
		String    customerPrimaryEmail,
		String    googleAppsDomain,
		String    googleAppsAdminEmail,
		String    refreshToken,
		Timestamp createdDttm,
		Timestamp lastUpdatedDttm
	) {
		this.id = id;
		this.customerId = customerId;
		this.customerPrimaryEmail = customerPrimaryEmail;
		this.googleAppsDomain = googleAppsDomain;
		this.googleAppsAdminEmail = googleAppsAdminEmail;
		this.refreshToken = refreshToken;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	// With IDENTITY generation the database assigns the key during the insert, so the provider can
	// learn the value only after flushing that insert.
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

	// No @NotNull appears here and the column is nullable, so a row can exist without a customer;
	// callers that look up rows by customer must allow for that.
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "customer_primary_email")
	@Override
	public String getCustomerPrimaryEmail() {
		return this.customerPrimaryEmail;
	}

	@Override
	public void setCustomerPrimaryEmail(String customerPrimaryEmail) {
		this.customerPrimaryEmail = customerPrimaryEmail;
	}

	@Column(name = "google_apps_domain")
	@Override
	public String getGoogleAppsDomain() {
		return this.googleAppsDomain;
	}

	@Override
	public void setGoogleAppsDomain(String googleAppsDomain) {
		this.googleAppsDomain = googleAppsDomain;
	}

	@Column(name = "google_apps_admin_email")
	@Override
	public String getGoogleAppsAdminEmail() {
		return this.googleAppsAdminEmail;
	}

	@Override
	public void setGoogleAppsAdminEmail(String googleAppsAdminEmail) {
		this.googleAppsAdminEmail = googleAppsAdminEmail;
	}

	// The token is stored as a plain String column, and nothing in this class transforms it on the
	// way in or out.
	@Column(name = "refresh_token")
	@Override
	public String getRefreshToken() {
		return this.refreshToken;
	}

	@Override
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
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

	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// The output lists id, customerId, both emails, the domain and both timestamps, but leaves
		// out refreshToken, so a row prints as seven comma-separated values.
		StringBuilder sb = new StringBuilder("GoogleAppsAdminCredentials (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(customerPrimaryEmail);
		sb.append(", ").append(googleAppsDomain);
		sb.append(", ").append(googleAppsAdminEmail);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(lastUpdatedDttm);

		sb.append(")");
		return sb.toString();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IGoogleAppsAdminCredentials from) {
		// id is copied along with the data, so an entity filled by from() keeps the source's key;
		// to create a new row from it, clear the id first.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setCustomerPrimaryEmail(from.getCustomerPrimaryEmail());
		setGoogleAppsDomain(from.getGoogleAppsDomain());
		setGoogleAppsAdminEmail(from.getGoogleAppsAdminEmail());
		setRefreshToken(from.getRefreshToken());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IGoogleAppsAdminCredentials> E into(E into) {
		// Returns the argument after filling it, which allows a chained call such as
		// creds.into(new GoogleAppsAdminCredentials()).
		into.from(this);
		return into;
	}

}
