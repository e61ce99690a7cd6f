/*
 * Maps one row of public.google_apps_end_user_credentials to a mutable bean. The row ties an end
 * user and a customer to a domain and primary email, and holds three separate password columns
 * plus timestamps. The database generates id on insert. State moves between instances through the
 * copy constructor, from(), which uses the setters, and into(), which delegates to the target's
 * from(). Each of these carries all ten fields. toString prints only the non-password fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGoogleAppsEndUserCredentials;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint names only id, so duplicate (customerId, endUserId) pairs are not
 * prevented by anything declared here.
 */
@Entity
@Table(name = "google_apps_end_user_credentials", schema = "public", uniqueConstraints = {
	@UniqueConstraint(name = "google_apps_end_user_credentials_pkey", columnNames = "id")
})
public class GoogleAppsEndUserCredentials implements IGoogleAppsEndUserCredentials {

	private static final long serialVersionUID = 1L;

	private Long      id;
	private Long      customerId;
	private Long      endUserId;
	private String    endUserPrimaryEmail;
	private String    googleAppsDomain;
	// password, hashedPassword and encryptedPassword are independent columns: this class never
	// derives one from another, so whoever sets one is responsible for keeping the others
	// consistent.
	private String    password;
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;
	private String    hashedPassword;
	private String    encryptedPassword;

	public GoogleAppsEndUserCredentials() {}

	// Copies all ten values, every password form included, by reference into the new instance.
	public GoogleAppsEndUserCredentials(IGoogleAppsEndUserCredentials value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.endUserId = value.getEndUserId();
		this.endUserPrimaryEmail = value.getEndUserPrimaryEmail();
		this.googleAppsDomain = value.getGoogleAppsDomain();
		this.password = value.getPassword();
		this.createdDttm = value.getCreatedDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
		this.hashedPassword = value.getHashedPassword();
		this.encryptedPassword = value.getEncryptedPassword();
	}

	// The parameter order follows the table's column order, so hashedPassword and
	// encryptedPassword come after the timestamps; swapping positional arguments of the same type
	// would not cause a compile error.
	public GoogleAppsEndUserCredentials(
		Long      id,
		Long      customerId,
		Long      endUserId,
		String    endUserPrimaryEmail,
		String    googleAppsDomain,
		String    password,
		Timestamp createdDttm,
		Timestamp lastUpdatedDttm,
		String    hashedPassword,
		String    encryptedPassword
	) {
		this.id = id;
		this.customerId = customerId;
		this.endUserId = endUserId;
		this.endUserPrimaryEmail = endUserPrimaryEmail;
		this.googleAppsDomain = googleAppsDomain;
		this.password = password;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.hashedPassword = hashedPassword;
		this.encryptedPassword = encryptedPassword;
	}

	// The key is assigned by the database on insert, so a freshly constructed instance should
	// leave id null unless it is updating an existing row.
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

	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	// Stored as a nullable 64-bit column that is separate from id, so the end user's identifier is
	// not this row's key.
	@Column(name = "end_user_id", precision = 64)
	@Override
	public Long getEndUserId() {
		return this.endUserId;
	}

	@Override
	public void setEndUserId(Long endUserId) {
		this.endUserId = endUserId;
	}

	@Column(name = "end_user_primary_email")
	@Override
	public String getEndUserPrimaryEmail() {
		return this.endUserPrimaryEmail;
	}

	@Override
	public void setEndUserPrimaryEmail(String endUserPrimaryEmail) {
		this.endUserPrimaryEmail = endUserPrimaryEmail;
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

	@Column(name = "password")
	@Override
	public String getPassword() {
		return this.password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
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

	@Column(name = "hashed_password")
	@Override
	public String getHashedPassword() {
		return this.hashedPassword;
	}

	@Override
	public void setHashedPassword(String hashedPassword) {
		this.hashedPassword = hashedPassword;
	}

	@Column(name = "encrypted_password")
	@Override
	public String getEncryptedPassword() {
		return this.encryptedPassword;
	}

	@Override
	public void setEncryptedPassword(String encryptedPassword) {
		this.encryptedPassword = encryptedPassword;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Prints id, customerId, endUserId, the email, the domain and both timestamps, but none of
		// the three password columns.
		StringBuilder sb = new StringBuilder("GoogleAppsEndUserCredentials (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(endUserId);
		sb.append(", ").append(endUserPrimaryEmail);
		sb.append(", ").append(googleAppsDomain);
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
	public void from(IGoogleAppsEndUserCredentials from) {
		// Runs in the same order as the copy constructor and also copies id, so the result keeps
		// the source row's key.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserId(from.getEndUserId());
		setEndUserPrimaryEmail(from.getEndUserPrimaryEmail());
		setGoogleAppsDomain(from.getGoogleAppsDomain());
		setPassword(from.getPassword());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setHashedPassword(from.getHashedPassword());
		setEncryptedPassword(from.getEncryptedPassword());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IGoogleAppsEndUserCredentials> E into(E into) {
		// Fills the supplied object and returns it, so the result can be used straight away in a
		// chained call.
		into.from(this);
		return into;
	}

}
