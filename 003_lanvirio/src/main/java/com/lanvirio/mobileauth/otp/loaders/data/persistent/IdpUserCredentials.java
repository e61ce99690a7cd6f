/*
 * Maps a row of public.idp_user_credentials to a mutable JPA entity carrying an end user's login
 * data: username, password, hashedSalt, hash iteration count, enabled flag, role and group, login
 * timestamps, password expiry and the ntpasswordHash value. The database generates id on insert.
 * Apart from that, the only column constraint is the 255-character limit on ntpasswordHash. Values
 * enter through the three constructors or from, and leave through the getters, toString or into,
 * which hands this object to another implementation's from. All mappings sit on the getters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpUserCredentials;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(
    name = "idp_user_credentials",
    schema = "public"
)
public class IdpUserCredentials implements IIdpUserCredentials {

	private static final long serialVersionUID = 1L;
	private Long id;
	private Long endUserId;
	private Long customerId;
	private String username;
	private String password;
	private Boolean enabled;
	private String role;
	private String userGroup;
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;
	private Timestamp lastSuccessfulLoginDttm;
	private String hashedSalt;
	private Timestamp lastUnsuccessfulLoginTry;
	private Boolean isChangePassword;
	private Integer passwordHashIterations;
	private Timestamp passwordExpiryDate;
	private String ntpasswordHash;

	/**
	 * No-argument constructor for the persistence provider to fill from a row; every field starts
	 * null.
	 */
	public IdpUserCredentials() {}

	/**
	 * Copies all seventeen fields from value, id included, so the copy keeps its source's key;
	 * clear id before saving the copy as a new row. A null value throws NullPointerException at
	 * the first getter.
	 */
	public IdpUserCredentials(IIdpUserCredentials value) {
		this.id = value.getId();
		this.endUserId = value.getEndUserId();
		this.customerId = value.getCustomerId();
		this.username = value.getUsername();
		this.password = value.getPassword();
		this.enabled = value.getEnabled();
		this.role = value.getRole();
		this.userGroup = value.getUserGroup();
		this.createdDttm = value.getCreatedDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
		this.lastSuccessfulLoginDttm = value.getLastSuccessfulLoginDttm();
		this.hashedSalt = value.getHashedSalt();
		this.lastUnsuccessfulLoginTry = value.getLastUnsuccessfulLoginTry();
		this.isChangePassword = value.getIsChangePassword();
		this.passwordHashIterations = value.getPasswordHashIterations();
		this.passwordExpiryDate = value.getPasswordExpiryDate();
		this.ntpasswordHash = value.getNtpasswordHash();
	}

	/**
	 * Takes every column in field order; pass null for id when building a new row so the identity
	 * column can supply it.
	 */
	public IdpUserCredentials(
		Long id,
		Long endUserId,
		Long customerId,
		String username,
		String password,
		Boolean enabled,
		String role,
		String userGroup,
		Timestamp createdDttm,
		Timestamp lastUpdatedDttm,
		Timestamp lastSuccessfulLoginDttm,
		String hashedSalt,
		Timestamp lastUnsuccessfulLoginTry,
		Boolean isChangePassword,
		Integer passwordHashIterations,
		Timestamp passwordExpiryDate,
		String ntpasswordHash
	) {
		this.id = id;
		this.endUserId = endUserId;
		this.customerId = customerId;
		this.username = username;
		this.password = password;
		this.enabled = enabled;
		this.role = role;
		this.userGroup = userGroup;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.lastSuccessfulLoginDttm = lastSuccessfulLoginDttm;
		this.hashedSalt = hashedSalt;
		this.lastUnsuccessfulLoginTry = lastUnsuccessfulLoginTry;
		this.isChangePassword = isChangePassword;
		this.passwordHashIterations = passwordHashIterations;
		this.passwordExpiryDate = passwordExpiryDate;
		this.ntpasswordHash = ntpasswordHash;
	}

	/**
	 * IDENTITY generation leaves key assignment to the database, so id is known only after the
	 * insert is flushed; nullable = false describes the column, while the Java field stays null
	 * until then.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	@Column(name = "end_user_id", precision = 64)
	public Long getEndUserId() {
		return this.endUserId;
	}

	@Override
	public void setEndUserId(Long endUserId) {
		this.endUserId = endUserId;
	}

	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "username")
	public String getUsername() {
		return this.username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The password is stored and returned exactly as given; this class does no hashing or
	 * transformation.
	 */
	@Override
	@Column(name = "password")
	public String getPassword() {
		return this.password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * enabled and the other Boolean fields use the wrapper type, so null, true and false are three
	 * distinct states, and unboxing a null in a condition throws NullPointerException.
	 */
	@Override
	@Column(name = "enabled")
	public Boolean getEnabled() {
		return this.enabled;
	}

	@Override
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	@Column(name = "role")
	public String getRole() {
		return this.role;
	}

	@Override
	public void setRole(String role) {
		this.role = role;
	}

	@Override
	@Column(name = "user_group")
	public String getUserGroup() {
		return this.userGroup;
	}

	@Override
	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}

	@Override
	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Override
	@Column(name = "last_successful_login_dttm", precision = 6)
	public Timestamp getLastSuccessfulLoginDttm() {
		return this.lastSuccessfulLoginDttm;
	}

	@Override
	public void setLastSuccessfulLoginDttm(Timestamp lastSuccessfulLoginDttm) {
		this.lastSuccessfulLoginDttm = lastSuccessfulLoginDttm;
	}

	/**
	 * hashedSalt is kept beside password and passwordHashIterations; this class only stores the
	 * three and does not check that they agree.
	 */
	@Override
	@Column(name = "hashed_salt")
	public String getHashedSalt() {
		return this.hashedSalt;
	}

	@Override
	public void setHashedSalt(String hashedSalt) {
		this.hashedSalt = hashedSalt;
	}

	@Override
	@Column(name = "last_unsuccessful_login_try", precision = 6)
	public Timestamp getLastUnsuccessfulLoginTry() {
		return this.lastUnsuccessfulLoginTry;
	}

	@Override
	public void setLastUnsuccessfulLoginTry(Timestamp lastUnsuccessfulLoginTry) {
		this.lastUnsuccessfulLoginTry = lastUnsuccessfulLoginTry;
	}

	@Override
	@Column(name = "is_change_password")
	public Boolean getIsChangePassword() {
		return this.isChangePassword;
	}

	@Override
	public void setIsChangePassword(Boolean isChangePassword) {
		this.isChangePassword = isChangePassword;
	}

	/**
	 * passwordHashIterations is an Integer, so null is allowed and distinct from zero; callers
	 * must check for null before unboxing it into an int.
	 */
	@Override
	@Column(name = "password_hash_iterations", precision = 32)
	public Integer getPasswordHashIterations() {
		return this.passwordHashIterations;
	}

	@Override
	public void setPasswordHashIterations(Integer passwordHashIterations) {
		this.passwordHashIterations = passwordHashIterations;
	}

	@Override
	@Column(name = "password_expiry_date", precision = 6)
	public Timestamp getPasswordExpiryDate() {
		return this.passwordExpiryDate;
	}

	@Override
	public void setPasswordExpiryDate(Timestamp passwordExpiryDate) {
		this.passwordExpiryDate = passwordExpiryDate;
	}

	@Override
	@Column(name = "ntpassword_hash",length = 255)
	@Size(max = 255)
	public String getNtpasswordHash() {
		return this.ntpasswordHash;
	}

	@Override
	public void setNtpasswordHash(String ntpasswordHash) {
		this.ntpasswordHash = ntpasswordHash;
	}

	/**
	 * Prints all seventeen values in field order inside "IdpUserCredentials ( ... )",
	 * comma-separated, with nulls shown as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("IdpUserCredentials (");

		sb.append(id);
		sb.append(", ").append(endUserId);
		sb.append(", ").append(customerId);
		sb.append(", ").append(username);
		sb.append(", ").append(password);
		sb.append(", ").append(enabled);
		sb.append(", ").append(role);
		sb.append(", ").append(userGroup);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(lastUpdatedDttm);
		sb.append(", ").append(lastSuccessfulLoginDttm);
		sb.append(", ").append(hashedSalt);
		sb.append(", ").append(lastUnsuccessfulLoginTry);
		sb.append(", ").append(isChangePassword);
		sb.append(", ").append(passwordHashIterations);
		sb.append(", ").append(passwordExpiryDate);
		sb.append(", ").append(ntpasswordHash);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Overwrites all seventeen fields, id included, through the setters, so calling it on a
	 * managed entity with another row's values would also replace its id.
	 */
	@Override
	public void from(IIdpUserCredentials from) {
		setId(from.getId());
		setEndUserId(from.getEndUserId());
		setCustomerId(from.getCustomerId());
		setUsername(from.getUsername());
		setPassword(from.getPassword());
		setEnabled(from.getEnabled());
		setRole(from.getRole());
		setUserGroup(from.getUserGroup());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setLastSuccessfulLoginDttm(from.getLastSuccessfulLoginDttm());
		setHashedSalt(from.getHashedSalt());
		setLastUnsuccessfulLoginTry(from.getLastUnsuccessfulLoginTry());
		setIsChangePassword(from.getIsChangePassword());
		setPasswordHashIterations(from.getPasswordHashIterations());
		setPasswordExpiryDate(from.getPasswordExpiryDate());
		setNtpasswordHash(from.getNtpasswordHash());
	}

	/**
	 * Copies this object into the target through the target's from and returns the target for
	 * chaining; for example, entity.into(new IdpUserCredentials()) gives a second object with
	 * identical values.
	 */
	@Override
	public <E extends IIdpUserCredentials> E into(E into) {
		into.from(this);
		return into;
	}
}
