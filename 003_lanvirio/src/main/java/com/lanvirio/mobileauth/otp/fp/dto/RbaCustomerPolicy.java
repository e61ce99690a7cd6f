/*
 * Holds a customer id together with a policy file name and File in a plain mutable holder.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import java.io.File;

/**
 * <i>DTO class</i> for a customer's policy file
 *
 * Differs from {@link RbaCustomPolicy}
 *
 */
public class RbaCustomerPolicy {
	Long customerId;
	String policyFilename;
	File policyFile;

	public RbaCustomerPolicy() {

	}

	public RbaCustomerPolicy(Long customerId, String policyFilename, File policyFile) {
		this.customerId = customerId;
		this.policyFilename = policyFilename;
		this.policyFile = policyFile;
	}

	public Long getCustomerId() {
		return this.customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getPolicyFilename() {
		return this.policyFilename;
	}

	public void setPolicyFilename(String policyFilename) {
		this.policyFilename = policyFilename;
	}

	public File getPolicyFile() {
		return this.policyFile;
	}

	/**
	 * Named setPolicy rather than setPolicyFile, so JavaBeans tools see a write-only property
	 * called policy and a read-only policyFile.
	 */
	public void setPolicy(File policyFile) {
		this.policyFile = policyFile;
	}

	@Override
	public String toString()
	{
		// Prints only the id and the file name; the File itself is left out.
		return "RbaCustomerPolicy [customerId=" + this.customerId + ", policyFilename=" + this.policyFilename + "]";
	}

}
