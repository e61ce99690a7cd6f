/*
 * Maps a row of public.license_plan_type to a bean describing a plan. The bean holds a generated
 * id, four text values (type, display name, subscription type and plans) and eight Boolean flags.
 * Beside these thirteen mapped values it keeps licensePlansSet, which the copy constructor, from,
 * into and toString all leave out. Mapping annotations sit on the getters, and the database
 * assigns the id through an identity column on insert.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicensePlanType;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(
	name = "license_plan_type",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(name = "pk_license_plan_type_id", columnNames = "id")
	}
)
public class LicensePlanType implements ILicensePlanType {

	private static final long serialVersionUID = 1L;

	private Long    id;
	private String  licenseType;
	private String  licenseDisplayName;
	private Boolean userLicense;
	private Boolean oneTimeLicense;
	private Boolean smsLicense;
	private Boolean emailLicense;
	private Boolean ivrLicense;
	private Boolean transactionLicense;
	private Boolean subscription;
	private String  subscriptionType;
	private String  licensePlans;
	private Boolean downloadAvailable;

	// Nothing in this class fills the set from licensePlans or writes it back. It stays null until
	// a caller sets it; the copy constructor leaves it null, and from leaves the target's existing
	// set untouched.
	private Set<String> licensePlansSet;

	public LicensePlanType() {}

	// Copies the thirteen mapped values through the source's getters but not licensePlansSet, so
	// the new object's set starts null.
	public LicensePlanType(ILicensePlanType value) {
		this.id = value.getId();
		this.licenseType = value.getLicenseType();
		this.licenseDisplayName = value.getLicenseDisplayName();
		this.userLicense = value.getUserLicense();
		this.oneTimeLicense = value.getOneTimeLicense();
		this.smsLicense = value.getSmsLicense();
		this.emailLicense = value.getEmailLicense();
		this.ivrLicense = value.getIvrLicense();
		this.transactionLicense = value.getTransactionLicense();
		this.subscription = value.getSubscription();
		this.subscriptionType = value.getSubscriptionType();
		this.licensePlans = value.getLicensePlans();
		this.downloadAvailable = value.getDownloadAvailable();
	}

	// Positional constructor; eight Booleans run almost back to back here, so passing two flags in
	// the wrong order compiles silently and stores the wrong flag.
	public LicensePlanType(
		Long    id,
		String  licenseType,
		String  licenseDisplayName,
		Boolean userLicense,
		Boolean oneTimeLicense,
		Boolean smsLicense,
		Boolean emailLicense,
		Boolean ivrLicense,
		Boolean transactionLicense,
		Boolean subscription,
		String  subscriptionType,
		String  licensePlans,
		Boolean downloadAvailable
	) {
		this.id = id;
		this.licenseType = licenseType;
		this.licenseDisplayName = licenseDisplayName;
		this.userLicense = userLicense;
		this.oneTimeLicense = oneTimeLicense;
		this.smsLicense = smsLicense;
		this.emailLicense = emailLicense;
		this.ivrLicense = ivrLicense;
		this.transactionLicense = transactionLicense;
		this.subscription = subscription;
		this.subscriptionType = subscriptionType;
		this.licensePlans = licensePlans;
		this.downloadAvailable = downloadAvailable;
	}

	// Identity generation means a new instance has a null id until the insert is flushed, and the
	// value passed to setId is not what the database stores.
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

	// Each @NotNull here pairs with a nullable=false column, so Bean Validation, when it runs,
	// rejects a null before the row is written.
	@Column(name = "license_type", nullable = false)
	@NotNull
	@Override
	public String getLicenseType() {
		return this.licenseType;
	}

	@Override
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	@Column(name = "license_display_name", nullable = false)
	@NotNull
	@Override
	public String getLicenseDisplayName() {
		return this.licenseDisplayName;
	}

	@Override
	public void setLicenseDisplayName(String licenseDisplayName) {
		this.licenseDisplayName = licenseDisplayName;
	}

	@Column(name = "user_license", nullable = false)
	@NotNull
	@Override
	public Boolean getUserLicense() {
		return this.userLicense;
	}

	@Override
	public void setUserLicense(Boolean userLicense) {
		this.userLicense = userLicense;
	}

	@Column(name = "one_time_license", nullable = false)
	@NotNull
	@Override
	public Boolean getOneTimeLicense() {
		return this.oneTimeLicense;
	}

	@Override
	public void setOneTimeLicense(Boolean oneTimeLicense) {
		this.oneTimeLicense = oneTimeLicense;
	}

	@Column(name = "sms_license", nullable = false)
	@NotNull
	@Override
	public Boolean getSmsLicense() {
		return this.smsLicense;
	}

	@Override
	public void setSmsLicense(Boolean smsLicense) {
		this.smsLicense = smsLicense;
	}

	@Column(name = "email_license", nullable = false)
	@NotNull
	@Override
	public Boolean getEmailLicense() {
		return this.emailLicense;
	}

	@Override
	public void setEmailLicense(Boolean emailLicense) {
		this.emailLicense = emailLicense;
	}

	@Column(name = "ivr_license", nullable = false)
	@NotNull
	@Override
	public Boolean getIvrLicense() {
		return this.ivrLicense;
	}

	@Override
	public void setIvrLicense(Boolean ivrLicense) {
		this.ivrLicense = ivrLicense;
	}

	@Column(name = "transaction_license", nullable = false)
	@NotNull
	@Override
	public Boolean getTransactionLicense() {
		return this.transactionLicense;
	}

	@Override
	public void setTransactionLicense(Boolean transactionLicense) {
		this.transactionLicense = transactionLicense;
	}

	@Column(name = "subscription", nullable = false)
	@NotNull
	@Override
	public Boolean getSubscription() {
		return this.subscription;
	}

	@Override
	public void setSubscription(Boolean subscription) {
		this.subscription = subscription;
	}

	// The only text column left nullable, and nothing in this class ties its value to the
	// subscription flag.
	@Column(name = "subscription_type")
	@Override
	public String getSubscriptionType() {
		return this.subscriptionType;
	}

	@Override
	public void setSubscriptionType(String subscriptionType) {
		this.subscriptionType = subscriptionType;
	}

	// Held as one required string; this class never parses it into licensePlansSet.
	@Column(name = "license_plans", nullable = false)
	@NotNull
	@Override
	public String getLicensePlans() {
		return this.licensePlans;
	}

	@Override
	public void setLicensePlans(String licensePlans) {
		this.licensePlans = licensePlans;
	}

	// This column is declared nullable=false but has no @NotNull, so Bean Validation lets a null
	// through here, unlike the other flags.
	@Column(name = "download_available", nullable = false)
	@Override
	public Boolean getDownloadAvailable() {
		return this.downloadAvailable;
	}

	@Override
	public void setDownloadAvailable(Boolean downloadAvailable) {
		this.downloadAvailable = downloadAvailable;
	}

	// Returns the stored set itself, so adding to or removing from it changes this object.
	public Set<String> getLicensePlansSet() {
		return licensePlansSet;
	}

	public void setLicensePlansSet(Set<String> licensePlansSet) {
		this.licensePlansSet = licensePlansSet;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ILicensePlanType from) {
		// Overwrites the thirteen mapped values, nulls included, and leaves licensePlansSet as it
		// was on the target.
		setId(from.getId());
		setLicenseType(from.getLicenseType());
		setLicenseDisplayName(from.getLicenseDisplayName());
		setUserLicense(from.getUserLicense());
		setOneTimeLicense(from.getOneTimeLicense());
		setSmsLicense(from.getSmsLicense());
		setEmailLicense(from.getEmailLicense());
		setIvrLicense(from.getIvrLicense());
		setTransactionLicense(from.getTransactionLicense());
		setSubscription(from.getSubscription());
		setSubscriptionType(from.getSubscriptionType());
		setLicensePlans(from.getLicensePlans());
		setDownloadAvailable(from.getDownloadAvailable());
	}

	@Override
	public <E extends ILicensePlanType> E into(E into) {
		// The target copies from this object through its own from, so licensePlansSet does not
		// travel, and the same target is returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// toString
	// -------------------------------------------------------------------------

	@Override
	public String toString() {
		// Prints the thirteen mapped values in field order without names; licensePlansSet is not
		// included, and nulls show as the word null.
		StringBuilder sb = new StringBuilder("LicensePlanType (");

		sb.append(id);
		sb.append(", ").append(licenseType);
		sb.append(", ").append(licenseDisplayName);
		sb.append(", ").append(userLicense);
		sb.append(", ").append(oneTimeLicense);
		sb.append(", ").append(smsLicense);
		sb.append(", ").append(emailLicense);
		sb.append(", ").append(ivrLicense);
		sb.append(", ").append(transactionLicense);
		sb.append(", ").append(subscription);
		sb.append(", ").append(subscriptionType);
		sb.append(", ").append(licensePlans);
		sb.append(", ").append(downloadAvailable);

		sb.append(")");
		return sb.toString();
	}
}
