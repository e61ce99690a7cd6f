/*
 * Holds the configuration for one SAML exchange between a service provider and an identity
 * provider: entity IDs, endpoints, certificates held as strings, relay state and request options,
 * together with the servlet request and response of the current call. One of three constructors
 * sets the values, and setters can change any of them later. No validation happens anywhere, so
 * any field may be null. The constructors differ in which fields they leave unset, and request
 * signing, signature algorithm and binding can be set only through setters.
 */
package com.lanvirio.saml;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SAMLSettings implements Serializable {

	
	/**
	 * The request and response of the current servlet call; only the twelve- and thirteen-argument
	 * constructors or the setters fill them, and the eight-argument constructor leaves both null.
	 */
	private HttpServletRequest httpRequest;
	private HttpServletResponse httpResponse;
	
	private String spEntityId;
	private String spAcsUrl;
    private String spPublicCertificate;
    private String spPrivateCertificate;
    
       
	private String idpEntityId;
	private String idpSsoUrl;
	private String idpSloUrl;
	private String idpX509Certificate;
	private String nameIdFormat;
	
	private String relayState;
	/**
	 * Boxed flags: null is a third state distinct from false, and no constructor assigns
	 * requestSigned, so it stays null until setRequestSigned is called.
	 */
	private Boolean requestSigned;
	/**
	 * No constructor assigns signatureAlgo or binding, so both stay null until their setters are
	 * called.
	 */
	private String signatureAlgo;
	private String binding;
	private Boolean forceAuthn;
	
	/**
	 * Delegates to the full constructor with forceAuthn fixed to Boolean.FALSE, so settings built
	 * here never ask for forced authentication unless setForceAuthn is called later.
	 */
	public SAMLSettings(HttpServletRequest httpRequest,HttpServletResponse httpResponse, String spEntityId, String spAcsUrl,
			String spPublicCertificate, String spPrivateCertificate, String idpEntityId,String idpSsoUrl, String idpSloUrl,
			String idpX509Certificate, String relayState,String nameIdFormat) {
		this(httpRequest, httpResponse, spEntityId, spAcsUrl, spPublicCertificate, spPrivateCertificate, idpEntityId, idpSsoUrl,
				 idpSloUrl,idpX509Certificate,relayState,nameIdFormat, Boolean.FALSE);
	}

	/**
	 * Assigns every field except requestSigned, signatureAlgo and binding; a null forceAuthn
	 * passed here is stored as null, not converted to false.
	 */
	public SAMLSettings(HttpServletRequest httpRequest,HttpServletResponse httpResponse,String spEntityId, String spAcsUrl,
			String spPublicCertificate, String spPrivateCertificate, String idpEntityId,
			String idpSsoUrl, String idpSloUrl,
			String idpX509Certificate, String relayState,String nameIdFormat, Boolean forceAuthn) {
		this.httpRequest = httpRequest;
		this.httpResponse = httpResponse;
		this.spEntityId = spEntityId;
		this.spAcsUrl = spAcsUrl;
		this.spPublicCertificate = spPublicCertificate;
		this.spPrivateCertificate = spPrivateCertificate;
		this.idpEntityId = idpEntityId;
		this.idpSsoUrl = idpSsoUrl;
		this.idpSloUrl = idpSloUrl;
		this.idpX509Certificate = idpX509Certificate;
		this.relayState = relayState;
		this.forceAuthn = forceAuthn;
		this.nameIdFormat = nameIdFormat;
	}
	
	/**
	 * Sets provider metadata only: request, response, relayState, nameIdFormat and forceAuthn are
	 * left null, so callers that need them must call the setters first.
	 */
	public SAMLSettings(String spEntityId, String spAcsUrl,
			String spPublicCertificate, String spPrivateCertificate, String idpEntityId,String idpSsoUrl, String idpSloUrl,
			String idpX509Certificate) {
		this.spEntityId = spEntityId;
		this.spAcsUrl = spAcsUrl;
		this.spPublicCertificate = spPublicCertificate;
		this.spPrivateCertificate = spPrivateCertificate;
		this.idpEntityId = idpEntityId;
		this.idpSsoUrl = idpSsoUrl;
		this.idpSloUrl = idpSloUrl;
		this.idpX509Certificate = idpX509Certificate;
	}

	public HttpServletRequest getHttpRequest() {
		return httpRequest;
	}

	public void setHttpRequest(HttpServletRequest httpRequest) {
		this.httpRequest = httpRequest;
	}

	public HttpServletResponse getHttpResponse() {
		return httpResponse;
	}

	public void setHttpResponse(HttpServletResponse httpResponse) {
		this.httpResponse = httpResponse;
	}

	public String getSpEntityId() {
		return spEntityId;
	}

	public void setSpEntityId(String spEntityId) {
		this.spEntityId = spEntityId;
	}

	public String getSpAcsUrl() {
		return spAcsUrl;
	}

	public void setSpAcsUrl(String spAcsUrl) {
		this.spAcsUrl = spAcsUrl;
	}

	public String getSpPublicCertificate() {
		return spPublicCertificate;
	}

	public void setSpPublicCertificate(String spPublicCertificate) {
		this.spPublicCertificate = spPublicCertificate;
	}

	public String getSpPrivateCertificate() {
		return spPrivateCertificate;
	}

	public void setSpPrivateCertificate(String spPrivateCertificate) {
		this.spPrivateCertificate = spPrivateCertificate;
	}

	public String getIdpEntityId() {
		return idpEntityId;
	}

	public void setIdpEntityId(String idpEntityId) {
		this.idpEntityId = idpEntityId;
	}

	public String getIdpSsoUrl() {
		return idpSsoUrl;
	}

	public void setIdpSsoUrl(String idpSsoUrl) {
		this.idpSsoUrl = idpSsoUrl;
	}

	public String getIdpSloUrl() {
		return idpSloUrl;
	}

	public void setIdpSloUrl(String idpSloUrl) {
		this.idpSloUrl = idpSloUrl;
	}

	public String getIdpX509Certificate() {
		return idpX509Certificate;
	}

	public void setIdpX509Certificate(String idpX509Certificate) {
		this.idpX509Certificate = idpX509Certificate;
	}
	
	public String getRelayState() {
		return relayState;
	}

	public void setRelayState(String relayState) {
		this.relayState = relayState;
	}

	/**
	 * Returns the boxed value, which is null unless it was set; unboxing it directly, for example
	 * in an if condition, throws NullPointerException.
	 */
	public Boolean getRequestSigned() {
		return requestSigned;
	}

	public void setRequestSigned(Boolean requestSigned) {
		this.requestSigned = requestSigned;
	}

	public String getSignatureAlgo() {
		return signatureAlgo;
	}

	public void setSignatureAlgo(String signatureAlgo) {
		this.signatureAlgo = signatureAlgo;
	}

	public String getBinding() {
		return binding;
	}
	
	public String getNameIdFormat() {
		return nameIdFormat;
	}
	
	public void setNameIdFormat(String nameIdFormat) {
		this.nameIdFormat = nameIdFormat;
	}
	
	public void setBinding(String binding) {
		this.binding = binding;
	}

	/**
	 * Holds FALSE after the twelve-argument constructor but null after the eight-argument one
	 * unless it was set, and unboxing null throws NullPointerException.
	 */
	public Boolean getForceAuthn() {
		return forceAuthn;
	}

	public void setForceAuthn(Boolean forceAuthn) {
		this.forceAuthn = forceAuthn;
	}

	

}
