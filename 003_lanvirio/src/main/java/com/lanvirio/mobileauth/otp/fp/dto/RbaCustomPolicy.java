/*
 * Carries one customer's policy: ids, policy, profile and set names, plus the file location and
 * file content, as a mutable bean with getters and setters for all seven fields.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

/**
 * <i>DTO class</i> for Policy details
 *
 * Differs from {@link RbaCustomerPolicy}
 *
 */
public class RbaCustomPolicy {
	private Long customerId;
	private Long policyId;
	private String policyName;
	private String policyProfileName;
	private String policySetName;
	/**
	 * The location and the content string are separate fields; setting one neither fills nor
	 * checks the other.
	 */
	private String policyFileLocation;
	private String policyFileAsString;

	public RbaCustomPolicy() {

	}

	public Long getCustomerId() {
		return this.customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public Long getPolicyId() {
		return this.policyId;
	}

	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}

	public String getPolicyName() {
		return this.policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getPolicyProfileName() {
		return this.policyProfileName;
	}

	public void setPolicyProfileName(String policyProfileName) {
		this.policyProfileName = policyProfileName;
	}

	public String getPolicySetName() {
		return this.policySetName;
	}

	public void setPolicySetName(String policySetName) {
		this.policySetName = policySetName;
	}

	public String getPolicyFileLocation() {
		return this.policyFileLocation;
	}

	public void setPolicyFileLocation(String policyFileLocation) {
		this.policyFileLocation = policyFileLocation;
	}

	public String getPolicyFileAsString() {
		return this.policyFileAsString;
	}

	public void setPolicyFileAsString(String policyFileAsString) {
		this.policyFileAsString = policyFileAsString;
	}

	/**
	 * Sets only customerId, policyId and policyName; the profile name, set name, file location and
	 * file content stay null until their setters run.
	 */
	public RbaCustomPolicy(Long customerId, Long policyId, String policyName) {
		this.customerId = customerId;
		this.policyId = policyId;
		this.policyName = policyName;
	}

	@Override
	public String toString()
	{
		// Concatenates every field, including the whole policyFileAsString, so the output grows
		// with the size of the policy content.
		return "RbaCustomPolicy [customerId=" + this.customerId + ", policyId=" + this.policyId + ", policyName="
			+ this.policyName + ", policyProfileName=" + this.policyProfileName + ", policySetName="
			+ this.policySetName + ", policyFileLocation=" + this.policyFileLocation + ", policyFileAsString="
			+ this.policyFileAsString + "]";
	}
}
