/*
 * Carries the input for generating a one-time password: a numeric customer key, the user, the
 * second-factor method, transaction details, and caller context such as IP address, device, locale
 * and actor. Bean Validation checks the key and the method name, and @Valid extends the checks
 * into the nested user. Lombok generates a getter for every field, but setters exist only where
 * they are annotated or written out. A subclass can replace isLicenseCheckReq to turn off the
 * license check.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.constraints.NotBlank;

@Getter
public class GenerateOtpRequest implements  Serializable{

	/**
	 * Must hold at least one character and only ASCII digits, so getCustomerKeyAsLong can parse
	 * it; its length is not bounded.
	 */
	@NotBlank
	@Pattern(regexp = "^[0-9]{1,}$")
	private String customerKey;

	@Valid
	private RequestUser user;
	
	/**
	 * The whole value must match one entry in the list, ignoring case, so "sms" or "Push" pass
	 * while "SMS2" fails; a null value is not checked.
	 */
	@Pattern(regexp = "SMS|EMAIL|ALTERNATE EMAIL|OUT OF BAND EMAIL|OUT OF BAND SMS|SMS AND EMAIL|PUSH NOTIFICATIONS|"
			+ "PUSH|MOBILE AUTHENTICATION|SOFT TOKEN|VOICE AUTHENTICATION|KBA|GOOGLE AUTHENTICATOR|MICROSOFT AUTHENTICATOR|"
			+ "DISPLAY TOKEN|MICROSOFT PUSH|GRID PATTERN", flags = Pattern.Flag.CASE_INSENSITIVE)
	private String secondFactorAuthType;
	
	private String transactionName;
	
	@Setter
	private String transactionIdentifier;
	
	@Setter
	private String transactionType;
	
	/**
	 * Starts true, so a request that never sets it asks for the transaction check.
	 */
	@Setter
	private Boolean isTransactionCheckReq = true;
	
	private String address;
	
	private String company;
	
	private String website;
	
	private String comment;
	
	private AdditionalFields additionalFields;

	private String ipAddress;
	
	@Setter
	private String deviceName;
	
	private String Locale;

	@Setter
	private ActorDetails actorDetails;

	public GenerateOtpRequest(String customerKey, RequestUser user) {
		this.customerKey = customerKey;
		this.user = user;
	}
	
	public void setSecondFactorAuthType(String secondFactorAuthType) {
		this.secondFactorAuthType = secondFactorAuthType;
	}
	
	public void setTransactionName(String transactionName) {
		this.transactionName = transactionName;
	}

	public GenerateOtpRequest() {
		
		//default constructor
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	public void setUser(RequestUser user) {
		this.user = user;
	}
	
	/**
	 * Parses with Long.valueOf, so "0042" gives 42. A key beyond Long.MAX_VALUE throws
	 * NumberFormatException, and so does a null key.
	 */
	public Long getCustomerKeyAsLong()
	{
		return Long.valueOf(customerKey);
	}
	
	public void setAddress(String address) {
		this.address = address;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public Boolean isSuperAdmin(){
		return null;
	}
	
	/**
	 * Always true here; the delivery-preferences subclass returns its own flag instead.
	 */
	public boolean isLicenseCheckReq() {
		return true;
	}

	@Override
	public String toString() {
		return "GenerateOtpRequest [customerKey=" + customerKey + ", user=" + user + ", secondFactorAuthType="
				+ secondFactorAuthType + ", transactionName=" + transactionName + "]";
	}

	public void setAdditionalFields(AdditionalFields additionalFields) {
		this.additionalFields = additionalFields;
	}

	public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }

	public void setLocale (String locale) { this.Locale = locale; }

}
