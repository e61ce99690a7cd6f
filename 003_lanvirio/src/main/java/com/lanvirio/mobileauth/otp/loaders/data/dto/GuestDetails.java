/*
 * Holds details a guest gives about a company, its application and a requested plan or quotation.
 * Every value is kept as a String, so counts and amounts such as numberOfInstances or totalAmount
 * are not parsed or checked here. Lombok supplies the accessors.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class GuestDetails implements Serializable
{

	private String companyName;

	private String emailAddress;

	/**
	 * A plain String; nothing here ties it to the CMSName constants below.
	 */
	private String cmsName;

	private String applicationType;

	private String applicationName;

	private String pluginVersion;

	private String inUse;

	private String planName;

	private String numberOfInstances;

	private String numberOfSubsites;

	private String numberOfIDPs;

	private String supportType;

	private String addons;

	private String quotationNumber;

	private String totalAmount;

	/**
	 * The text form leaves out totalAmount.
	 */
	@Override
	public String toString()
	{
		return "GuestDetails [ companyName =" + companyName + ", emailAddress=" + emailAddress + ", pluginVersion"
				+ pluginVersion + ", cmsName=" + cmsName + ", applicationType=" + applicationType + ", inUse=" + inUse
				+ ", applicationName=" + applicationName + ", planName" + planName + ", numberOfInstances"
				+ numberOfInstances + ", numberOfSubsites" + numberOfSubsites + ", numberOfIDPs" + numberOfIDPs
				+ ", supportType" + supportType + ", addons" + addons + ", quotationNumber" + quotationNumber + ", ]";
	}
	public enum CMSName
	{
		ON_PREMISE_IDP,AWS_AMI
	}
}
