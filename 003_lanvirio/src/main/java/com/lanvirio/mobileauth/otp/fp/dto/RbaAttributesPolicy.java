/*
 * Pairs a customer id with an attribute-policy file name and a File handle in a plain mutable
 * holder; the name and the File are set independently, so nothing keeps them in step.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import java.io.File;

public class RbaAttributesPolicy
{
	Long customerId;
	String attributePolicyFilename;
	File attributePolicyFile;

	public RbaAttributesPolicy() {

	}

	/**
	 * policyFilename fills attributePolicyFilename and policyFile fills attributePolicyFile.
	 */
	public RbaAttributesPolicy(Long customerId, String policyFilename, File policyFile) {
		this.customerId = customerId;
		this.attributePolicyFilename = policyFilename;
		this.attributePolicyFile = policyFile;
	}

	public Long getCustomerId() {
		return this.customerId;
	}

	public String getAttributePolicyFilename() {
		return this.attributePolicyFilename;
	}

	public void setAttributePolicyFilename(String attributePolicyFilename) {
		this.attributePolicyFilename = attributePolicyFilename;
	}

	public File getAttributePolicyFile() {
		return this.attributePolicyFile;
	}

	public void setAttributePolicyFile(File attributePolicyFile) {
		this.attributePolicyFile = attributePolicyFile;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	public String toString()
	{
		// The File is printed through File.toString, which gives its path, not its contents.
		return "RbaAttributesPolicy [customerId=" + this.customerId + ", attributePolicyFilename="
			+ this.attributePolicyFilename + ", attributePolicyFile=" + this.attributePolicyFile + "]";
	}

}
