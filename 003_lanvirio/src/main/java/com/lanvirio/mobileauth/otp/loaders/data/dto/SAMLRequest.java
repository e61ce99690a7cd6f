/*
 * Mutable holder for five string values of a SAML request (issue instant, provider name, acsURL,
 * request ID and relay-state URL), each with a getter and setter and all five printed by toString.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

public class SAMLRequest {
	/**
	 * Fields have package-private access, so other classes in this package can read and write them
	 * directly without going through the setters.
	 */
	String issueInstant;
	String providerName;
	String acsURL;
	String requestId;
	String relayStateURL;
	public String getIssueInstant() {
		return issueInstant;
	}
	public void setIssueInstant(String issueInstant) {
		this.issueInstant = issueInstant;
	}
	public String getProviderName() {
		return providerName;
	}
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	public String getAcsURL() {
		return acsURL;
	}
	public void setAcsURL(String acsURL) {
		this.acsURL = acsURL;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	@Override
	public String toString() {
		return "SAMLRequest [issueInstant=" + issueInstant + ", providerName=" + providerName + ", acsURL=" + acsURL
				+ ", requestId=" + requestId + ", relayStateURL=" + relayStateURL + "]";
	}
	public String getRelayStateURL() {
		return relayStateURL;
	}
	public void setRelayStateURL(String relayStateURL) {
		this.relayStateURL = relayStateURL;
	}

	
}
