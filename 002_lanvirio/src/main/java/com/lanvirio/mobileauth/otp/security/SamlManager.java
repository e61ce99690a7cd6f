/*
 * Builds outgoing SAML 2.0 messages and parses incoming ones with OpenSAML. An authentication
 * request is assembled as an object tree, marshalled to DOM, serialized, raw-deflated,
 * Base64-encoded and URL-encoded, then appended to a redirect URL as the SAMLRequest parameter.
 * Incoming responses are Base64-decoded, parsed through the registry's shared parser pool and
 * unmarshalled, and the first assertion's subject, session index and attributes are flattened into
 * a string map. Logout requests and responses are decoded by helper utilities, unmarshalled and
 * accepted only if their root element has the expected name. Instance methods follow the
 * constructor's OpenSAML initialization, while the static logout-request path does not call it
 * itself.
 */
package com.lanvirio.mobileauth.otp.security;

import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.saml.SAMLUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import net.shibboleth.utilities.java.support.xml.SerializeSupport;
import net.shibboleth.utilities.java.support.xml.XMLParserException;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.client5.http.utils.Base64;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.Marshaller;
import org.opensaml.core.xml.io.MarshallerFactory;
import org.opensaml.core.xml.io.MarshallingException;
import org.opensaml.core.xml.io.Unmarshaller;
import org.opensaml.core.xml.io.UnmarshallerFactory;
import org.opensaml.core.xml.io.UnmarshallingException;
import org.opensaml.saml.common.SAMLVersion;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Attribute;
import org.opensaml.saml.saml2.core.AttributeQuery;
import org.opensaml.saml.saml2.core.AttributeStatement;
import org.opensaml.saml.saml2.core.AuthnContextClassRef;
import org.opensaml.saml.saml2.core.AuthnContextComparisonTypeEnumeration;
import org.opensaml.saml.saml2.core.AuthnRequest;
import org.opensaml.saml.saml2.core.AuthnStatement;
import org.opensaml.saml.saml2.core.Extensions;
import org.opensaml.saml.saml2.core.Issuer;
import org.opensaml.saml.saml2.core.LogoutRequest;
import org.opensaml.saml.saml2.core.LogoutResponse;
import org.opensaml.saml.saml2.core.NameID;
import org.opensaml.saml.saml2.core.NameIDPolicy;
import org.opensaml.saml.saml2.core.RequestAbstractType;
import org.opensaml.saml.saml2.core.RequestedAuthnContext;
import org.opensaml.saml.saml2.core.Response;
import org.opensaml.saml.saml2.core.SessionIndex;
import org.opensaml.saml.saml2.core.Subject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SamlManager {

	private static final Logger LOGGER = LogManager.getLogger(SamlManager.class.getName());

	/**
	 * Runs the shared OpenSAML initialization on every construction, before any builder,
	 * marshaller or unmarshaller lookup made by this instance.
	 */
	public SamlManager() {
		SAMLUtils.initializeOpenSAML();
	}

	/**
	 * The redirect URL is used as given and the SAMLRequest parameter is joined with a question
	 * mark, so the URL passed in must not already carry a query string.
	 */
	public String buildAuthnRequest(String issuerName, String consumerUrl, String redirectUrl,
			Integer consumerServiceIndex) throws MarshallingException, IOException {

		RequestAbstractType requestMessage = buildAuthenRequestObject(issuerName, consumerUrl, consumerServiceIndex);
		String encodedRequestMessage = encodeRequestMessage(requestMessage);

		String relayState = null;
		return redirectUrl + "?SAMLRequest=" + encodedRequestMessage + "&RelayState=" + relayState;

	}

	/**
	 * Expects the Base64 form of the response with no inflation step; the decoded bytes are parsed
	 * as they are and mapped by getResult, which returns null when the root is a saml2p
	 * LogoutResponse.
	 */
	public Map<String, String> processResponseMessage(String responseMessage)
			throws UnmarshallingException, XMLParserException {

		XMLObject responseXmlObj = null;
		byte[] responseBytes = decodeResponseMessage(responseMessage);
		responseXmlObj = unmarshall(responseBytes);

		return getResult(responseXmlObj);
	}

	/**
	 * The isBinding flag is handed unchanged to the reader; a data-format or XML parse error is
	 * only logged, and the object, then still null, is passed on to getLogoutRequest.
	 */
	public static LogoutRequest processLogoutRequest(String requestMessage, Boolean isBinding)
			throws IOException, UnmarshallingException {
		LOGGER.debug("Entered processLogoutRequest");
		XMLObject requestXmlObj = null;
		try {
			requestXmlObj = SAMLUtils.readLogoutRequest(requestMessage, isBinding);
		} catch (DataFormatException | XMLParserException e) {
			LOGGER.error(e.getMessage(), e);
		}

		return getLogoutRequest(requestXmlObj);
	}

	/**
	 * XMLUtility turns the message into XML text, which goes through the String overload of
	 * unmarshall; only a root named LogoutResponse gets past getLogoutResponse.
	 */
	public LogoutResponse processLogoutResponse(String requestMessage) throws UnmarshallingException, XMLParserException {

		XMLObject requestXmlObj = null;
		String request = XMLUtility.decodeAuthnRequestXML(requestMessage, false);
		requestXmlObj = unmarshall(request);


		return getLogoutResponse(requestXmlObj);
	}

	/**
	 * Converts the text to UTF-8 bytes and parses it with the shared parser pool; the unmarshaller
	 * is picked from the root element, so the concrete XMLObject type follows the document's root.
	 */
	private static XMLObject unmarshall(String request) throws UnmarshallingException, XMLParserException {

		ByteArrayInputStream is = new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8));

		Document document = XMLObjectProviderRegistrySupport.getParserPool().parse(is);
		Element element = document.getDocumentElement();
		// The pretty-printed root is built on every call, even when debug logging is off, because
		// the string exists before LOGGER.debug decides whether to write it.
		String xmlQuery = SerializeSupport.prettyPrintXML(element);
		LOGGER.debug("Element: " + xmlQuery);

		UnmarshallerFactory unmarshallerFactory = XMLObjectProviderRegistrySupport.getUnmarshallerFactory();
		Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);

		return unmarshaller.unmarshall(element);

	}

	/**
	 * Same steps as the String overload, but takes raw bytes and leaves the character encoding to
	 * the XML parser.
	 */
	private XMLObject unmarshall(byte[] responseBytes) throws UnmarshallingException, XMLParserException {

		ByteArrayInputStream is = new ByteArrayInputStream(responseBytes);

		Document document = XMLObjectProviderRegistrySupport.getParserPool().parse(is);
		Element element = document.getDocumentElement();
		String xmlQuery = SerializeSupport.prettyPrintXML(element);
		LOGGER.debug("Element: " + xmlQuery);

		UnmarshallerFactory unmarshallerFactory = XMLObjectProviderRegistrySupport.getUnmarshallerFactory();
		Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);

		return unmarshaller.unmarshall(element);

	}

	private static LogoutRequest getLogoutRequest(XMLObject requestXmlObj) {
		// Compares the local name only, so any namespace prefix is accepted; any other root raises
		// a BusinessException with the SAML_LOGOUT_REQUEST_INVALID code.
		if (StringUtils.equals(requestXmlObj.getDOM().getLocalName(), "LogoutRequest")) {

			LogoutRequest request = (LogoutRequest) requestXmlObj;
			return request;

		} else {
			throw new BusinessException(
					Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID.getDescription()),
					BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID);
		}
	}

	private LogoutResponse getLogoutResponse(XMLObject requestXmlObj) {
		// Mirrors getLogoutRequest for LogoutResponse roots and reports a mismatch with the same
		// logout-request error code.
		if (StringUtils.equals(requestXmlObj.getDOM().getLocalName(), "LogoutResponse")) {

			LogoutResponse response = (LogoutResponse) requestXmlObj;
			return response;

		} else {
			throw new BusinessException(
					Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID.getDescription()),
					BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID);
		}
	}

	private Map<String, String> getResult(XMLObject responseXmlObj) {
		// Unlike the logout checks, this test uses the qualified node name, so only a
		// LogoutResponse written with the saml2p prefix is recognized; any other root is cast to
		// Response.
		if (responseXmlObj.getDOM().getNodeName().equals("saml2p:LogoutResponse")) {

			return null;
		}
		Response response = (Response) responseXmlObj;

		// Only the first assertion is read, and any later assertions are ignored.
		Assertion assertion = response.getAssertions().get(0);

		Map<String, String> results = new HashMap<>();

		if (assertion != null) {
			String subject = assertion.getSubject().getNameID().getValue();
			results.put("Subject", subject);
			// The session index comes from the first AuthnStatement of that same first assertion.
			results.put("sessionIndex", response.getAssertions().get(0).getAuthnStatements().get(0).getSessionIndex());
			List<AttributeStatement> attributeStatementList = assertion.getAttributeStatements();

			if (attributeStatementList != null) {

				Iterator<AttributeStatement> attribStatIter = attributeStatementList.iterator();

				while (attribStatIter.hasNext()) {
					AttributeStatement statment = attribStatIter.next();
					List<Attribute> attributesList = statment.getAttributes();

					Iterator<Attribute> attributesIter = attributesList.iterator();

					while (attributesIter.hasNext()) {
						Attribute attrib = attributesIter.next();
						// Each attribute contributes only the text of its first value, keyed by
						// the attribute's Name; a repeated name overwrites the earlier entry, so
						// if two statements both carry mail, the one iterated later wins.
						Element value = attrib.getAttributeValues().get(0).getDOM();
						String attribValue = value.getTextContent();
						results.put(attrib.getName(), attribValue);
					}
				}
			}
		}
		LOGGER.debug("Attribute Map: " + results);
		return results;
	}

	/**
	 * Requests a persistent NameID, exact password-protected-transport authentication and
	 * POST-binding delivery to consumerUrl, with an attribute query embedded as the Extensions
	 * element.
	 */
	private AuthnRequest buildAuthenRequestObject(String issuerName, String consumerUrl, Integer consumerServiceIndex) {

		Issuer issuer = (Issuer) SAMLUtils.buildSAMLObject(Issuer.DEFAULT_ELEMENT_NAME);
		issuer.setValue(issuerName);

		NameIDPolicy nameIdPolicy = (NameIDPolicy) SAMLUtils.buildSAMLObject(NameIDPolicy.DEFAULT_ELEMENT_NAME);
		nameIdPolicy.setFormat("urn:oasis:names:tc:SAML:2.0:nameid-format:persistent");
		nameIdPolicy.setSPNameQualifier("Issuer");
		nameIdPolicy.setAllowCreate(Boolean.TRUE);

		AuthnContextClassRef authnContextClassRef = (AuthnContextClassRef) SAMLUtils.buildSAMLObject(
				AuthnContextClassRef.DEFAULT_ELEMENT_NAME);
		authnContextClassRef.setURI("urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport");

		RequestedAuthnContext requestedAuthnContext = (RequestedAuthnContext) SAMLUtils.buildSAMLObject(
				RequestedAuthnContext.DEFAULT_ELEMENT_NAME);
		requestedAuthnContext.setComparison(AuthnContextComparisonTypeEnumeration.EXACT);
		requestedAuthnContext.getAuthnContextClassRefs().add(authnContextClassRef);

		Instant issueInstant = Instant.now();

		AuthnRequest authRequest = (AuthnRequest) SAMLUtils.buildSAMLObject(AuthnRequest.DEFAULT_ELEMENT_NAME);
		authRequest.setForceAuthn(Boolean.FALSE);
		authRequest.setIsPassive(Boolean.FALSE);
		authRequest.setIssueInstant(issueInstant);
		authRequest.setProtocolBinding("urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST");
		authRequest.setAssertionConsumerServiceURL(consumerUrl);
		authRequest.setIssuer(issuer);
		authRequest.setNameIDPolicy(nameIdPolicy);
		authRequest.setRequestedAuthnContext(requestedAuthnContext);
		// The ID is the hex form of a random int, so it has one to eight characters: 255 becomes
		// ff and -1 becomes ffffffff.
		authRequest.setID(Integer.toHexString(ThreadLocalRandom.current().nextInt()));
		authRequest.setVersion(SAMLVersion.VERSION_20);
		authRequest.setAttributeConsumingServiceIndex(consumerServiceIndex);

		// Embed a marshalled attribute query for the mail attributes as the request extensions
		Extensions ex = (Extensions) SAMLUtils.buildSAMLObject(Extensions.DEFAULT_ELEMENT_NAME);
		// consumerUrl is passed both as the subject NameID value and as the query's issuer.
		AttributeQuery query = createAttributeQuery(consumerUrl, consumerUrl);

		MarshallerFactory marshallerFactory = XMLObjectProviderRegistrySupport.getMarshallerFactory();
		Marshaller marshaller = marshallerFactory.getMarshaller(query);

		Element ele = null;
		try {
			ele = marshaller.marshall(query);
		} catch (MarshallingException e) {
		}

		// The separately marshalled query element becomes the Extensions object's DOM, so it is
		// what appears inside the request's Extensions when the whole request is marshalled.
		ex.setDOM(ele);
		authRequest.setExtensions(ex);

		LOGGER.debug("Authen Request: " + authRequest);
		return authRequest;
	}

	/**
	 * Marshals to DOM, serializes, applies raw DEFLATE, Base64-encodes and finally URL-encodes the
	 * result, which buildAuthnRequest appends as the SAMLRequest query value.
	 */
	public String encodeRequestMessage(RequestAbstractType requestMessage)
			throws MarshallingException, IOException {

		Marshaller marshaller = XMLObjectProviderRegistrySupport.getMarshallerFactory().getMarshaller(requestMessage);
		Element authDOM = marshaller.marshall(requestMessage);
		LOGGER.debug("authDOM: {}", authDOM);

		// The first argument is the compression level, and Deflater.DEFLATED equals 8, so level 8
		// is used; true selects raw output without the zlib header or checksum.
		Deflater deflater = new Deflater(Deflater.DEFLATED, true);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream, deflater);
		ByteArrayOutputStream rspWrt = new ByteArrayOutputStream();

		SerializeSupport.writeNode(authDOM, rspWrt);
		// toString() and getBytes() both use the platform default charset, so the serialized bytes
		// pass through that charset before they are deflated.
		deflaterOutputStream.write(rspWrt.toString().getBytes());
		// close() finishes the deflate stream and flushes its last block; reading
		// byteArrayOutputStream before this point would give incomplete compressed data.
		deflaterOutputStream.close();
		LOGGER.debug("rspWrt: {}", rspWrt);

		String xmlQuery = SerializeSupport.prettyPrintXML(authDOM);
		LOGGER.debug(xmlQuery);

		String encodedRequestMessage = Base64.encodeBase64String(byteArrayOutputStream.toByteArray());
		LOGGER.debug("Encoded Request Message: {}", encodedRequestMessage);

		// URL-encoding turns the Base64 characters plus, slash and equals into %2B, %2F and %3D,
		// so the value survives as a query parameter.
		return URLEncoder.encode(encodedRequestMessage, "UTF-8").trim();
	}

	/**
	 * Builds a logout request that is valid for five minutes, because NotOnOrAfter is the issue
	 * instant plus 300 seconds: issued at 10:00:00 it expires at 10:05:00.
	 */
	public LogoutRequest buildLogoutRequest(String user) {
		LogoutRequest logoutReq = (LogoutRequest) SAMLUtils.buildSAMLObject(LogoutRequest.DEFAULT_ELEMENT_NAME);

		// The ID comes from TransactionalUUID instead of the random hex used for authentication
		// requests.
		logoutReq.setID(TransactionalUUID.getUUIDAsString());
		Instant issueInstant = Instant.now();

		logoutReq.setIssueInstant(issueInstant);
		logoutReq.setNotOnOrAfter(issueInstant.plus(Duration.ofMinutes(5)));

		Issuer issuer = (Issuer) SAMLUtils.buildSAMLObject(Issuer.DEFAULT_ELEMENT_NAME);
		issuer.setValue("http://localhost:8080/otp/samlresponse.do");

		logoutReq.setIssuer(issuer);

		// The user argument is sent as the NameID value in email-address format.
		NameID nameId = (NameID) SAMLUtils.buildSAMLObject(NameID.DEFAULT_ELEMENT_NAME);
		nameId.setFormat("urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress");
		nameId.setValue(user);

		logoutReq.setNameID(nameId);

		SessionIndex sessionIndex = (SessionIndex) SAMLUtils.buildSAMLObject(SessionIndex.DEFAULT_ELEMENT_NAME);
		sessionIndex.setValue("1f65a29e-9a3c-4b96-ad5b-66a9a7f101b3");
		logoutReq.getSessionIndexes().add(sessionIndex);
		logoutReq.setReason("Single Logout");

		return logoutReq;
	}

	/**
	 * Plain Base64 decoding with no inflation, matching the POST binding that
	 * processResponseMessage expects.
	 */
	public byte[] decodeResponseMessage(String response) {

		return Base64.decodeBase64(response);
	}

	public byte[] decodeRequestMessage(String request) {

		return Base64.decodeBase64(request);
	}

	/**
	 * Asks for three attributes named only by friendly name (mail, email, emailAddress), with no
	 * Name set; subjectNameID becomes the subject and consumerUrl the issuer.
	 */
	public AttributeQuery createAttributeQuery(String subjectNameID, String consumerUrl) {
		LOGGER.debug("Creating AttributeQuery for: " + subjectNameID);
		AttributeQuery attributeQuery = (AttributeQuery) SAMLUtils.buildSAMLObject(AttributeQuery.DEFAULT_ELEMENT_NAME);
		attributeQuery.setID("12345789");
		attributeQuery.setIssueInstant(Instant.now());

		Issuer issuer = (Issuer) SAMLUtils.buildSAMLObject(Issuer.DEFAULT_ELEMENT_NAME);
		issuer.setValue(consumerUrl);
		attributeQuery.setIssuer(issuer);

		Subject subject = (Subject) SAMLUtils.buildSAMLObject(Subject.DEFAULT_ELEMENT_NAME);
		NameID nameID = (NameID) SAMLUtils.buildSAMLObject(NameID.DEFAULT_ELEMENT_NAME);
		nameID.setValue(subjectNameID);
		subject.setNameID(nameID);
		attributeQuery.setSubject(subject);

		Attribute attribute = (Attribute) SAMLUtils.buildSAMLObject(Attribute.DEFAULT_ELEMENT_NAME);
		attribute.setFriendlyName("mail");
		attributeQuery.getAttributes().add(attribute);

		attribute = (Attribute) SAMLUtils.buildSAMLObject(Attribute.DEFAULT_ELEMENT_NAME);
		attribute.setFriendlyName("email");
		attributeQuery.getAttributes().add(attribute);

		attribute = (Attribute) SAMLUtils.buildSAMLObject(Attribute.DEFAULT_ELEMENT_NAME);
		attribute.setFriendlyName("emailAddress");
		attributeQuery.getAttributes().add(attribute);

		LOGGER.debug("Created AttributeQuery. Returning...");
		return attributeQuery;
	}


}
