/*
 * Builds outgoing SAML 2.0 authentication requests for an external identity provider, and decodes
 * and checks the SAML responses that come back. Outbound, generateAuthnRequest and
 * getRedirectResponse both go through getRedirectUrl. For the POST binding it writes a
 * self-submitting HTML form straight to the servlet response. For any other binding it returns a
 * query-string URL, signed if configured, and records it in the broker session. Inbound,
 * readSAMLResponse and getNameIDFromSAMLResponse decode the response and pick one assertion. They
 * then run the same checks in the same order: conditions, issuer, destination, recipient and
 * signatures. Every member is static and the logger is the only shared state.
 */
package com.lanvirio.saml;

import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;
import com.lanvirio.saml.SAMLException.SAMLErrorCode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.opensaml.Configuration;
import org.opensaml.common.SAMLObjectBuilder;
import org.opensaml.common.SAMLVersion;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Attribute;
import org.opensaml.saml2.core.AttributeStatement;
import org.opensaml.saml2.core.Audience;
import org.opensaml.saml2.core.AudienceRestriction;
import org.opensaml.saml2.core.AuthnContextClassRef;
import org.opensaml.saml2.core.AuthnContextComparisonTypeEnumeration;
import org.opensaml.saml2.core.AuthnRequest;
import org.opensaml.saml2.core.AuthnStatement;
import org.opensaml.saml2.core.EncryptedAssertion;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.NameID;
import org.opensaml.saml2.core.NameIDPolicy;
import org.opensaml.saml2.core.RequestedAuthnContext;
import org.opensaml.saml2.core.Response;
import org.opensaml.saml2.core.SubjectConfirmation;
import org.opensaml.saml2.core.impl.AuthnContextClassRefBuilder;
import org.opensaml.saml2.core.impl.NameIDPolicyBuilder;
import org.opensaml.saml2.core.impl.RequestedAuthnContextBuilder;
import org.opensaml.xml.ConfigurationException;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.io.Marshaller;
import org.opensaml.xml.io.MarshallerFactory;
import org.opensaml.xml.io.MarshallingException;
import org.opensaml.xml.io.Unmarshaller;
import org.opensaml.xml.io.UnmarshallerFactory;
import org.opensaml.xml.security.credential.Credential;
import org.opensaml.xml.security.credential.UsageType;
import org.opensaml.xml.security.keyinfo.KeyInfoGeneratorFactory;
import org.opensaml.xml.security.keyinfo.KeyInfoGeneratorManager;
import org.opensaml.xml.signature.KeyInfo;
import org.opensaml.xml.signature.SignableXMLObject;
import org.opensaml.xml.signature.Signature;
import org.opensaml.xml.signature.SignatureException;
import org.opensaml.xml.signature.Signer;
import org.opensaml.xml.validation.ValidationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SAMLManager {

	private static final Logger LOGGER = LogManager.getLogger(SAMLManager.class.getName());

	/**
	 * Sends the browser a redirect to the URL built by getRedirectUrl. Any failure becomes a
	 * SAMLException with code UNKNOWN, and only the Throwable branch keeps the cause. For the POST
	 * binding, getRedirectUrl has already written the form and returns null.
	 */
	public static void generateAuthnRequest(SAMLSettings samlSettings, HttpServletRequest request) {
		try {
			String redirectUriToIdp = getRedirectUrl(samlSettings,request);
			samlSettings.getHttpResponse().sendRedirect(redirectUriToIdp);
		} catch (IOException e) {
			throw new SAMLException(SAMLException.SAMLErrorCode.UNKNOWN);
		} catch (Throwable t) {
			throw new SAMLException(t, SAMLException.SAMLErrorCode.UNKNOWN);
		}

	}

	/**
	 * Same URL construction as generateAuthnRequest, but hands the URL back to the caller instead
	 * of redirecting. It yields null for the POST binding, because the form has already been
	 * written to the response.
	 */
	public static String getRedirectResponse(SAMLSettings samlSettings, HttpServletRequest request) {
		try {
			String redirectUriToIdp = getRedirectUrl(samlSettings,request);
			return redirectUriToIdp;
		} catch (Throwable t) {
			throw new SAMLException(t, SAMLException.SAMLErrorCode.UNKNOWN);
		}
	}

	/**
	 * Assembles the AuthnRequest from the SAMLSettings fields. It then either emits the POST form
	 * and returns null, or returns the redirect URL with SAMLRequest, optional RelayState and,
	 * when signing is on, SigAlg and Signature parameters.
	 */
	private static String getRedirectUrl(SAMLSettings samlSettings, HttpServletRequest request) {
		try {
			// The OpenSAML builder factory used just below, and by buildIssuer, is only usable
			// after bootstrap.
			SAMLUtils.doBootstrap();
			AuthnRequest authNRequest = (AuthnRequest) ((SAMLObjectBuilder) Configuration.getBuilderFactory()
					.getBuilder(AuthnRequest.DEFAULT_ELEMENT_NAME)).buildObject();
			DateTime issueInstant = new DateTime();
			// The random string becomes the request ID that the identity provider refers back to.
			String id = SAMLUtils.generateRandomString();
			authNRequest.setID(id);
			authNRequest.setVersion(SAMLVersion.VERSION_20);
			authNRequest.setIssueInstant(issueInstant);
			authNRequest.setProtocolBinding("urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST");
			authNRequest.setIssuer(buildIssuer(samlSettings.getSpEntityId()));
			authNRequest.setAssertionConsumerServiceURL(samlSettings.getSpAcsUrl());
			authNRequest.setDestination(samlSettings.getIdpSsoUrl());
			authNRequest.setNameIDPolicy(buildNameIDPolicy(samlSettings.getNameIdFormat()));
			authNRequest.setForceAuthn(samlSettings.getForceAuthn());
			// Only the exact text "POST" selects the form path; null or any other value builds a
			// query-string URL.
			Boolean isHttpPostBinding = StringUtils.equals(samlSettings.getBinding(), "POST");
			// An embedded XML signature is only added for POST. The query-string path signs the
			// URL parameters further down instead.
			if (isHttpPostBinding && samlSettings.getRequestSigned()) {
				authNRequest = (AuthnRequest) signXMLObject(authNRequest, samlSettings.getSignatureAlgo());
			}
			// The binding flag is passed so SAMLUtils can encode the request for the binding in
			// use.
			String encodedAuthnRequest = SAMLUtils.base64EncodeRequest(authNRequest, isHttpPostBinding);
			String relayState = samlSettings.getRelayState();
			if (isHttpPostBinding) {
				String form = createHttpPostRequestForm(samlSettings.getIdpSsoUrl(), encodedAuthnRequest, relayState);
				samlSettings.getHttpResponse().setContentType("text/html");
				// The form is written and the stream closed here, so the method returns null and
				// the caller has nothing to redirect to.
				samlSettings.getHttpResponse().getOutputStream().write(form.getBytes());
				samlSettings.getHttpResponse().getOutputStream().close();
				return null;
			}

			StringBuilder loginURL = new StringBuilder(samlSettings.getIdpSsoUrl());
			if (StringUtils.contains(samlSettings.getIdpSsoUrl(), "?")) {
				loginURL.append("&");
			} else {
				loginURL.append("?");
			}
			loginURL.append("SAMLRequest").append("=").append(encodedAuthnRequest);
			if (StringUtils.isNotBlank(relayState)) {
				// Only the relay state is URL-encoded here; the encoded request is appended
				// exactly as SAMLUtils returned it.
				relayState = URLEncoder.encode(relayState, "UTF-8");
				loginURL.append("&").append("RelayState").append("=").append(relayState);
			}

			// Reached only for non-POST bindings, since the POST path returned earlier.
			if (samlSettings.getRequestSigned()) {
				loginURL.append("&").append("SigAlg").append("=")
						.append(URLEncoder.encode(samlSettings.getSignatureAlgo(), "UTF-8"));

				String signatureQueryString = loginURL.substring(samlSettings.getIdpSsoUrl().length() + 1);
				LOGGER.debug("Signature String: " + signatureQueryString);

				String urlEncodedSignature = SAMLUtils.getSignature(signatureQueryString,samlSettings.getSignatureAlgo());
				// Appended after the signature is computed, so the Signature parameter is not part
				// of the signed string.
				loginURL.append("&").append("Signature").append("=").append(urlEncodedSignature);
			}
			// When a broker session context exists, the login URL is stored under the external
			// IdP's UUID and marked "SAML_IDP". The context is then written back to the session so
			// the change persists.
			IdentityBrokerSessionContext sessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(request);
			if(sessionContext!= null) {
				LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
				loggedInAppRequest.setRequest(loginURL.toString());
				sessionContext.getLoggedInIdps().put(sessionContext.getExternalIdpConfiguration().getUuid(), new LoggedInApps(sessionContext.getExternalIdpConfiguration().getUuid(),loggedInAppRequest ,"SAML_IDP"));
				IdentityBrokerHandlerProvider.updateRequestInSession(request,sessionContext);
			}

			return loginURL.toString();

		} catch (ConfigurationException | MarshallingException | IOException e) {
			throw new SAMLException(SAMLException.SAMLErrorCode.UNKNOWN);
		} catch (Throwable t) {
			throw new SAMLException(t, SAMLException.SAMLErrorCode.UNKNOWN);
		}
	}

	/**
	 * Parses a raw AuthnRequest XML string into a DOM and unmarshalls it with OpenSAML. Every
	 * failure becomes the same SystemException with SAML_ERROR, with detail only in the debug log.
	 * This includes blank input, malformed XML and a root element that is not an AuthnRequest,
	 * which fails the final cast.
	 */
	public static org.opensaml.saml2.core.AuthnRequest buildAuthenRequestObject(String samlRequestXml) {
		try {

			if (!StringUtils.isNotBlank(samlRequestXml)) {
				throw new SystemException("Invalid SAML request.", SystemErrorCode.SAML_ERROR);
			}
			DocumentBuilderFactory documentBuilderFactory = XmlDocument.getDefaultDocumentFactory();
			// Namespace awareness is needed because OpenSAML selects the unmarshaller by the
			// namespace-qualified element name.
			documentBuilderFactory.setNamespaceAware(true);
			DocumentBuilder docBuilder = documentBuilderFactory.newDocumentBuilder();
			// getBytes() without a charset uses the platform default encoding.
			ByteArrayInputStream is = new ByteArrayInputStream(samlRequestXml.getBytes());
			Document document = docBuilder.parse(is);
			Element element = document.getDocumentElement();

			UnmarshallerFactory unmarshallerFactory = Configuration.getUnmarshallerFactory();
			Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);
			XMLObject xmlRequest = unmarshaller.unmarshall(element);

			return (org.opensaml.saml2.core.AuthnRequest) xmlRequest;
		} catch (Throwable t) {
			LOGGER.debug("Invalid SAML request: {}", t.getMessage(), t);
			throw new SystemException("Invalid SAML request.", SystemErrorCode.SAML_ERROR);
		}
	}
	/**
	 * Decodes the SAMLResponse parameter and rejects any non-success status. It uses the first
	 * plain assertion, or decrypts the first encrypted one. It validates that assertion and
	 * returns its attributes, NameID, session index and the RelayState parameter.
	 */
	public static SAMLResponse readSAMLResponse(SAMLSettings loginSettings) {

		try {
			SAMLUtils.doBootstrap();
			String encodedSAMLResponse = loginSettings.getHttpRequest().getParameter("SAMLResponse");
			String relayStateURL = loginSettings.getHttpRequest().getParameter("RelayState");
			Response response = SAMLUtils.decodeSAMLResponse(encodedSAMLResponse);

			// The status code must equal the Success URN exactly; any other status is logged and
			// rejected with UNKNOWN.
			if (!StringUtils.equals(response.getStatus().getStatusCode().getValue(),
					"urn:oasis:names:tc:SAML:2.0:status:Success")) {
				LOGGER.error("Invalid SAML response. SAML Status Code received: "
						+ response.getStatus().getStatusCode().getValue());
				throw new SAMLException(SAMLException.SAMLErrorCode.UNKNOWN);
			}

			Assertion assertion;
			// Plain assertions win, and only the first is used. If there are neither plain nor
			// encrypted assertions, get(0) throws and the generic catch turns that into UNKNOWN.
			if (response.getAssertions() != null && response.getAssertions().size() > 0) {
				assertion = (Assertion) response.getAssertions().get(0);
			} else {
				assertion = SAMLUtils.decryptAssertion((EncryptedAssertion) response.getEncryptedAssertions().get(0),
						loginSettings.getSpPublicCertificate(), loginSettings.getSpPrivateCertificate());
			}

			// Each check throws on failure and stops the chain, so signatures are examined last. A
			// BusinessException from verifyCertificates is not a SAMLException and ends up wrapped
			// as UNKNOWN.
			verifyConditions(assertion, loginSettings.getSpEntityId());
			verifyIssuer(response, assertion, loginSettings.getIdpEntityId());
			verifyDestination(response, loginSettings.getSpAcsUrl());
			verifyRecipient(assertion, loginSettings.getSpAcsUrl());
			verifyCertificates(response, assertion, loginSettings.getIdpX509Certificate());

			Map<String, String[]> attributes = getAttributes(assertion);

			NameID nameId = assertion.getSubject().getNameID();
			LOGGER.debug("nameId: {}", nameId);

			String nameIdValue = "";
			List<AuthnStatement> authnStatements = assertion.getAuthnStatements();
			String sessionIndex = "";
			// Only the first AuthnStatement supplies the session index; without one it stays an
			// empty string.
			if (authnStatements.isEmpty()) {
				LOGGER.warn("AuthnStatement is not present in the response");
			} else {
				sessionIndex = authnStatements.get(0).getSessionIndex();
			}
			if (nameId != null) {
				nameIdValue = nameId.getValue();
			}

			// Adding "NameID" overwrites any assertion attribute of that name. The value is an
			// empty string when the subject has no NameID.
			attributes.put("NameID", new String[] { nameIdValue });
			SAMLResponse samlResponseObj = new SAMLResponse(attributes, nameIdValue, sessionIndex, relayStateURL);
			return samlResponseObj;
		} catch (SAMLException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SAMLException(e, SAMLException.SAMLErrorCode.UNKNOWN);
		}
	}

	/**
	 * Runs the same decode and validation chain as readSAMLResponse but never throws. It returns
	 * the NameID value, or an empty string on a non-success status, any failed check or exception,
	 * or a blank NameID. The settings come from the migration IdP configuration plus the app's
	 * public and private keys, which are used for decryption.
	 */
	public static String getNameIDFromSAMLResponse(HttpServletRequest request, HttpServletResponse httpResponse,
			String acsUrl, String spEntityId, ExternalIdpConfiguration migrationIdpConfig, SamlAppsConfiguration sscApp) {
		String nameId = "";
		try {
			String relayState = request.getParameter("RelayState");
			SAMLSettings loginSettings = new SAMLSettings(request, httpResponse, spEntityId, acsUrl,
					sscApp.getPublicKey(), sscApp.getPrivateKey(), migrationIdpConfig.getIdpEntityId(),
					migrationIdpConfig.getSamlLoginUrl(), migrationIdpConfig.getSamlLogoutUrl(),
					migrationIdpConfig.getSamlX509Certificate(), relayState, migrationIdpConfig.getNameIdFormat());
			String encodedSAMLResponse = loginSettings.getHttpRequest().getParameter("SAMLResponse");

			Response samlResponse = SAMLUtils.decodeSAMLResponse(encodedSAMLResponse);
			if (!StringUtils.equals(samlResponse.getStatus().getStatusCode().getValue(),
					"urn:oasis:names:tc:SAML:2.0:status:Success")) {
				LOGGER.error("Invalid SAML response. SAML Status Code received: "
						+ samlResponse.getStatus().getStatusCode().getValue());
				// Unlike readSAMLResponse, a non-success status is not an error here; the empty
				// default is returned.
				return nameId;
			}

			Assertion assertion;
			if (samlResponse.getAssertions() != null && samlResponse.getAssertions().size() > 0) {
				assertion = (Assertion) samlResponse.getAssertions().get(0);
			} else {
				assertion = SAMLUtils.decryptAssertion((EncryptedAssertion) samlResponse.getEncryptedAssertions().get(0),
						loginSettings.getSpPublicCertificate(), loginSettings.getSpPrivateCertificate());
			}

			verifyConditions(assertion, loginSettings.getSpEntityId());
			verifyIssuer(samlResponse, assertion, loginSettings.getIdpEntityId());
			verifyDestination(samlResponse, loginSettings.getSpAcsUrl());
			verifyRecipient(assertion, loginSettings.getSpAcsUrl());
			verifyCertificates(samlResponse, assertion, loginSettings.getIdpX509Certificate());

			// A missing NameID throws inside the try and also ends in the empty-string result.
			nameId = StringUtils.isNotBlank(assertion.getSubject().getNameID().getValue())
					? assertion.getSubject().getNameID().getValue()
					: "";
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return nameId;
	}


	/**
	 * Only decodes the response and checks that the status is Success. None of the condition,
	 * issuer, destination, recipient or signature checks run here.
	 */
	public static Response decodeSAMLResponse(HttpServletRequest request) {

		try {
			SAMLUtils.doBootstrap();
			String encodedSAMLResponse = request.getParameter("SAMLResponse");
			request.getParameter("RelayState");
			Response response = SAMLUtils.decodeSAMLResponse(encodedSAMLResponse);

			if (!StringUtils.equals(response.getStatus().getStatusCode().getValue(),
					"urn:oasis:names:tc:SAML:2.0:status:Success")) {
				LOGGER.error("Invalid SAML response. SAML Status Code received: "
						+ response.getStatus().getStatusCode().getValue());
				throw new SAMLException(SAMLException.SAMLErrorCode.UNKNOWN);
			}
			return response;
		} catch (SAMLException e) {
			throw e;
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			throw new SAMLException(e, SAMLException.SAMLErrorCode.UNKNOWN);
		}
	}

	/**
	 * Both the Response issuer and the Assertion issuer must match the expected IdP entity ID,
	 * ignoring case. The Response is checked first, so when both differ the error names the
	 * Response issuer.
	 */
	private static void verifyIssuer(Response response, Assertion assertion, String idpEntityId) {
		LOGGER.debug("Verifying Issuer in Response and Assertion with idpEntityId : " + idpEntityId);
		String issuerInResponse = response.getIssuer().getValue();
		String issuerInAssertion = assertion.getIssuer().getValue();
		LOGGER.debug("issuerInResponse : " + issuerInResponse + " issuerInAssertion : " + issuerInAssertion);
		if (!StringUtils.equalsIgnoreCase(issuerInResponse, idpEntityId)) {
			SAMLErrorCode errorCode = SAMLErrorCode.INVALID_ISSUER;
			// The exception carries the code's message, a resolution text built from expected and
			// found values, and the offending issuer.
			SAMLException e = new SAMLException(errorCode.getMessage(),
					buildResolutionMessage(errorCode, idpEntityId, issuerInResponse), errorCode, issuerInResponse);
			LOGGER.debug(e.getMessage(), e);
			throw e;
		} else if (!StringUtils.equalsIgnoreCase(issuerInAssertion, idpEntityId)) {
			SAMLErrorCode errorCode = SAMLException.SAMLErrorCode.INVALID_ISSUER;
			SAMLException e = new SAMLException(errorCode.getMessage(),
					buildResolutionMessage(errorCode, idpEntityId, issuerInAssertion), errorCode, issuerInAssertion);
			LOGGER.debug(e.getMessage(), e);
			throw e;
		}
	}

	private static void verifyDestination(Response response, String acsUrl) {
		LOGGER.debug("Verifying Destination if present...");
		LOGGER.debug("destInResponse : " + response.getDestination() + " acsUrl : " + acsUrl);
		String destInResponse = response.getDestination();
		if (!StringUtils.isBlank(destInResponse) && !StringUtils.equals(destInResponse, acsUrl)) {
			SAMLErrorCode errorCode = SAMLErrorCode.INVALID_DESTINATION;
			SAMLException e = new SAMLException(errorCode.getMessage(),
					buildResolutionMessage(errorCode, acsUrl, destInResponse), errorCode, acsUrl);
			LOGGER.debug(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Only the first SubjectConfirmation's Recipient is examined. A blank value passes; otherwise
	 * it must match the ACS URL exactly.
	 */
	private static void verifyRecipient(Assertion assertion, String acsUrl) {
		LOGGER.debug("Verifying Recipient if present...");
		String recipientInResponse = ((SubjectConfirmation) assertion.getSubject().getSubjectConfirmations().get(0))
				.getSubjectConfirmationData().getRecipient();
		if (!StringUtils.isBlank(recipientInResponse) && !StringUtils.equals(recipientInResponse, acsUrl)) {
			SAMLErrorCode errorCode = SAMLErrorCode.INVALID_RECIPIENT;
			SAMLException e = new SAMLException(errorCode.getMessage(),
					buildResolutionMessage(errorCode, acsUrl, recipientInResponse), errorCode, acsUrl);
			LOGGER.debug(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Accepts the assertion within a 60-second skew on both bounds, then requires the expected
	 * audience. Example at 12:00:00: NotBefore 12:00:45 passes and 12:01:30 fails. NotOnOrAfter
	 * 11:59:30 passes and 11:59:00 fails. Missing bounds are not checked.
	 */
	private static void verifyConditions(Assertion assertion, String audienceExpected) {
		LOGGER.debug("Verifying Conditions...");
		Date notBefore = null, notOnOrAfter = null;
		if (assertion.getConditions().getNotBefore() != null) {
			notBefore = assertion.getConditions().getNotBefore().toDate();
		}
		if (assertion.getConditions().getNotOnOrAfter() != null) {
			notOnOrAfter = assertion.getConditions().getNotOnOrAfter().toDate();
		}

		// cal1 is now plus 60 seconds, the latest NotBefore that is still accepted.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(new DateTime().toDate());
		int numberOfSeconds = 60;
		cal1.add(Calendar.SECOND, numberOfSeconds);
		Date nowBefore = cal1.getTime();
		LOGGER.info("Current time after adding 60 seconds: " + nowBefore);

		// cal2 is now minus 60 seconds, the point at or before which NotOnOrAfter counts as
		// expired.
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(new DateTime().toDate());
		numberOfSeconds = -60;
		cal2.add(Calendar.SECOND, numberOfSeconds);
		Date nowAfter = cal2.getTime();
		LOGGER.info("Current time after minus 60 seconds: " + nowAfter);

		if ((notBefore != null && notBefore.after(nowBefore))) {
			SAMLException e = new SAMLException(SAMLErrorCode.INVALID_CONDITIONS);
			LOGGER.error(
					"Received an assertion that is valid in the future. Check clock synchronization on IdP and SP.", e);
			throw e;
		} else if (notOnOrAfter != null && (notOnOrAfter.before(nowAfter) || notOnOrAfter.equals(nowAfter))) {
			SAMLException e = new SAMLException(SAMLErrorCode.INVALID_CONDITIONS);
			LOGGER.error(
					"Received an assertion with a session that has expired. Check clock synchronization on IdP and SP.",
					e);
			throw e;
		}

		// Only the first AudienceRestriction is read. Any one audience in it matching the SP
		// entity ID, ignoring case, is enough. Without a match the method throws INVALID_AUDIENCE.
		List<Audience> audiencesInAssertion = ((AudienceRestriction) assertion.getConditions().getAudienceRestrictions()
				.get(0)).getAudiences();
		Iterator<Audience> it = audiencesInAssertion.iterator();
		while (it.hasNext()) {
			Audience audience = it.next();
			if (StringUtils.equalsIgnoreCase(audience.getAudienceURI(), audienceExpected)) {
				return;
			}
		}
		SAMLException e = new SAMLException(SAMLErrorCode.INVALID_AUDIENCE, audienceExpected);
		LOGGER.error(SAMLException.SAMLErrorCode.INVALID_AUDIENCE.getMessage(), e);
		throw e;
	}

	/**
	 * The configured certificate is either a JSON array of certificates or a single certificate.
	 * Array entries are tried in order, and the first that verifies ends the loop. If none
	 * verifies, including an empty array, the method throws a BusinessException with
	 * SIGNING_CERTIFICATE_ERROR.
	 */
	public static void verifyCertificates(Response response, Assertion assertion, String x509Certificate)
			throws SignatureException {
		LOGGER.debug("Verifying Certificates...");
		if (CertificateUtility.isValidJsonString(x509Certificate)) {
			try{
				boolean isValidCertificate = false;
				JSONArray certJsonArray = new JSONArray(x509Certificate);
				for (int i = 0; i < certJsonArray.length(); i++) {
					try {
						verifyCertificate(response, assertion, certJsonArray.getString(i));
						isValidCertificate = true;
						break;
					} catch (Exception e) {
						LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
					}
				}
				if(!isValidCertificate){
					throw new BusinessException("X509 Certificate is Not valid", BusinessErrorCode.SIGNING_CERTIFICATE_ERROR);
				}
			} catch (JSONException e) {
				LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
				throw new SAMLException(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE);
			}
		}else{
			verifyCertificate(response, assertion, x509Certificate);
		}

	}

	/**
	 * At least one of the Response and the Assertion must be signed. Each signed element is
	 * verified against the certificate, so both are checked when both carry signatures. The listed
	 * checked exceptions become INVALID_CERTIFICATE; SignatureException propagates as declared.
	 */
	private static void verifyCertificate(Response response, Assertion assertion, String x509Certificate)
			throws SignatureException {
		LOGGER.debug("Verifying Certificate...");
		try {
			if (!response.isSigned() && !assertion.isSigned()) {
				SAMLException e = new SAMLException(SAMLErrorCode.ASSERTION_NOT_SIGNED);
				LOGGER.error(SAMLException.SAMLErrorCode.ASSERTION_NOT_SIGNED.getMessage(), e);
				throw e;
			}

			if (response.isSigned()) {
				SAMLUtils.verifyCertificate(response, x509Certificate);
			}

			if (assertion.isSigned()) {
				SAMLUtils.verifyCertificate(assertion, x509Certificate);
			}
		} catch (CertificateException e) {
			LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
			throw new SAMLException(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE);
		} catch (NoSuchAlgorithmException e) {
			LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
			throw new SAMLException(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE);
		} catch (InvalidKeySpecException e) {
			LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
			throw new SAMLException(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE);
		} catch (ValidationException e) {
			LOGGER.error(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE.getMessage(), e);
			throw new SAMLException(SAMLException.SAMLErrorCode.INVALID_CERTIFICATE);
		}
	}

	/**
	 * Returns a mutable map from attribute name to its values, taken from the first
	 * AttributeStatement only; no statement gives an empty map. A repeated attribute name keeps
	 * the later entry.
	 */
	public static Map<String, String[]> getAttributes(Assertion assertion) {
		LOGGER.debug("Processing SAML Assertion...");
		Map<String, String[]> attributes = new HashMap<String, String[]>();

		if (assertion.getAttributeStatements().isEmpty()) {
			return attributes;
		}

		for (Attribute attr : ((AttributeStatement) assertion.getAttributeStatements().get(0)).getAttributes()) {
			LOGGER.debug("assertion attribute names: {}", attr.getName());
			List<String> values = new ArrayList<String>();
			for (XMLObject xmlObject : attr.getAttributeValues()) {
				// Values are read as trimmed DOM text, so the assertion must still hold its DOM.
				// Example: "  admin " becomes "admin", and whitespace-only values are dropped.
				String textContent = xmlObject.getDOM().getTextContent().trim();
				if (!textContent.isEmpty()) {
					values.add(textContent);
				}
			}
			// An attribute whose values were all empty is left out entirely rather than mapped to
			// an empty array.
			if (!values.isEmpty()) {
				attributes.put(attr.getName(), values.toArray(new String[0]));
			}
		}
		return attributes;
	}



	/**
	 * Checks an incoming SP AuthnRequest. A null or false isSigned flag is rejected with
	 * REQUEST_NOT_SIGNED. Without a separate signature value, the embedded XML signature is
	 * verified and the result stays true. With one, the boolean from SAMLUtils is returned. The
	 * listed crypto and parse exceptions become SIGNING_CERTIFICATE_ERROR.
	 */
	public static Boolean verifySpCertificate(IdpSAMLRequest samlRequest, String spCertificate) {
		LOGGER.debug("Verifying SP Certificate...");
		Boolean verified = true;
		try {
			if(!BooleanUtils.toBoolean(samlRequest.getIsSigned())) {
				BusinessException e = new BusinessException(
						Messages.getMessage(BusinessErrorCode.REQUEST_NOT_SIGNED.getDescription()),
						BusinessErrorCode.REQUEST_NOT_SIGNED);
				LOGGER.error(Messages.getMessage(BusinessErrorCode.REQUEST_NOT_SIGNED.getDescription()), e);
				throw e;
			}
			if (StringUtils.isBlank(samlRequest.getSignature())) {
				SAMLUtils.verifyCertificate(samlRequest.getAuthnRequest(), spCertificate);
			} else {
				verified = SAMLUtils.verifyCertificate(samlRequest, spCertificate);
			}
		} catch (CertificateException | InvalidKeySpecException | NoSuchAlgorithmException | IOException
				| ValidationException | java.security.SignatureException | InvalidKeyException e) {
			LOGGER.error(Messages.getMessage(BusinessErrorCode.SIGNING_CERTIFICATE_ERROR.getDescription()), e);
			throw new BusinessException(
					Messages.getMessage(BusinessErrorCode.SIGNING_CERTIFICATE_ERROR.getDescription()),
					BusinessErrorCode.SIGNING_CERTIFICATE_ERROR);
		}
		return verified;
	}

	/**
	 * Uses the global builder factory, so bootstrap must already have run.
	 */
	private static Issuer buildIssuer(String issuerValue) {
		Issuer issuer = (Issuer) ((SAMLObjectBuilder) Configuration.getBuilderFactory()
				.getBuilder(Issuer.DEFAULT_ELEMENT_NAME)).buildObject();
		issuer.setValue(issuerValue);
		return issuer;
	}

	/**
	 * AllowCreate is always true, and the format comes straight from the settings.
	 */
	private static NameIDPolicy buildNameIDPolicy(String nameIdFormat) {
		NameIDPolicy nameIDPolicy = new NameIDPolicyBuilder().buildObject();
		nameIDPolicy.setFormat(nameIdFormat);
		nameIDPolicy.setAllowCreate(Boolean.TRUE);
		return nameIDPolicy;
	}

	/**
	 * Builds a requested context that asks for exactly PasswordProtectedTransport, in the saml
	 * assertion namespace.
	 */
	private static RequestedAuthnContext buildRequestedAuthnContext() {
		AuthnContextClassRefBuilder authnContextClassRefBuilder = new AuthnContextClassRefBuilder();
		AuthnContextClassRef authnContextClassRef = authnContextClassRefBuilder.buildObject(
				"urn:oasis:names:tc:SAML:2.0:assertion", "AuthnContextClassRef", "saml");
		authnContextClassRef.setAuthnContextClassRef("urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport");

		RequestedAuthnContextBuilder requestedAuthnContextBuilder = new RequestedAuthnContextBuilder();
		RequestedAuthnContext requestedAuthnContext = requestedAuthnContextBuilder.buildObject();
		requestedAuthnContext.setComparison(AuthnContextComparisonTypeEnumeration.EXACT);
		requestedAuthnContext.getAuthnContextClassRefs().add(authnContextClassRef);
		return requestedAuthnContext;
	}

	private static String buildResolutionMessage(SAMLErrorCode error, String expected, String found) {
		return "%s Add-on was expecting %s, but found: %s".formatted(error.getResolution(), expected,
				found);
	}

	/**
	 * The page submits itself on load to the SSO URL. The encoded request and relay state go into
	 * hidden fields after HTML encoding.
	 */
	private static String createHttpPostRequestForm(String ssoUrl, String encodedRequest, String relayState) {
		String form = "<html><head>" + "<script type=\"text/javascript\">"
				+ "window.onload = function() { document.forms['saml-request-form'].submit(); }"
				+ "</script></head>" + "<body>Please wait...<form action=\"" + ssoUrl + "\" method=\"post\" id=\""
				+ "saml-request-form" + "\"><input type=\"hidden\" name=\"SAMLRequest\" value=\""
				+ SAMLUtils.htmlEncode(encodedRequest) + "\" />" + "<input type=\"hidden\" name=\"RelayState\" value=\""
				+ SAMLUtils.htmlEncode(relayState) + "\" />" + "</form>" + "</body></html>";
		return form;
	}

	/**
	 * Signs the object with the key pair CertificateUtility returns for "BROKER", whatever the
	 * object is. It uses exclusive canonicalization, a KeyInfo generated from that credential, and
	 * the given algorithm or RSA-SHA256 when blank. The same object is returned, now carrying its
	 * signature.
	 */
	public static SignableXMLObject signXMLObject(SignableXMLObject signableXmlObject, String singatureAlgorithm)
			throws Exception {
		LOGGER.debug("SAMLManager signSAMLResponse");
		String publicKey = CertificateUtility.getPublicCertificate("BROKER");
		String privateKeyStr = CertificateUtility.getPrivateCertificate("BROKER");
		Credential credential = CertificateUtility.getCredential(publicKey, privateKeyStr, UsageType.SIGNING);

		Signature signature = (Signature) Configuration.getBuilderFactory()
				.getBuilder(Signature.DEFAULT_ELEMENT_NAME).buildObject(Signature.DEFAULT_ELEMENT_NAME);
		signature.setSigningCredential(credential);
		signature.setCanonicalizationAlgorithm("http://www.w3.org/2001/10/xml-exc-c14n#");

		KeyInfoGeneratorManager keyInfoGeneratorManager = Configuration.getGlobalSecurityConfiguration()
				.getKeyInfoGeneratorManager().getDefaultManager();
		KeyInfoGeneratorFactory keyInfoGeneratorFactory = keyInfoGeneratorManager.getFactory(credential);
		KeyInfo keyInfo = keyInfoGeneratorFactory.newInstance().generate(credential);
		signature.setKeyInfo(keyInfo);
		String signatureAlgo = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
		if (StringUtils.isNotBlank(singatureAlgorithm)) {
			signatureAlgo = singatureAlgorithm;
		}
		signature.setSignatureAlgorithm(signatureAlgo);
		// The signature must be attached before marshalling so it becomes part of the DOM.
		signableXmlObject.setSignature(signature);
		MarshallerFactory marshallerFactory = Configuration.getMarshallerFactory();
		Marshaller marshaller = marshallerFactory.getMarshaller(signableXmlObject);
		// Marshalling creates the DOM that Signer.signObject computes the signature over; signing
		// first would have no DOM to sign.
		marshaller.marshall(signableXmlObject);
		Signer.signObject(signature);
		return signableXmlObject;
	}

}
