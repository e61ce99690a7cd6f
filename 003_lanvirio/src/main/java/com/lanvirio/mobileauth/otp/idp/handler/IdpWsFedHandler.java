/*
 * Produces WS-Federation sign-in material carrying SAML 1.1 assertions for a configured
 * relying-party app. buildResponse is the full path: it picks the attributes to release, builds a
 * SAML 1.1 assertion, loads the app's signing key and certificate and hands everything to
 * SecurityTokenResponseBuilder, which returns the serialized response. Separately, buildAssertion
 * assembles an OpenSAML assertion with buildAttributeStatement and buildSubject, and
 * buildSignature signs such an object through XMLUtility. The static helpers create objects
 * through OpenSAML's global builder registry, so they depend on that registry being populated.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.SamlAppAssertionAttributesDao;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdpWsFedRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.wsfed.WsFedSAML11AssertionTypeBuilder;
import com.lanvirio.mobileauth.otp.wsfed.builders.SecurityTokenResponseBuilder;
import com.lanvirio.saml.CertificateUtility;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;
import org.keycloak.dom.saml.v1.assertion.SAML11AssertionType;
import org.keycloak.saml.common.exceptions.ConfigurationException;
import org.keycloak.saml.common.exceptions.ProcessingException;
import org.opensaml.Configuration;
import org.opensaml.common.SAMLVersion;
import org.opensaml.saml1.core.Assertion;
import org.opensaml.saml1.core.Attribute;
import org.opensaml.saml1.core.AttributeStatement;
import org.opensaml.saml1.core.Audience;
import org.opensaml.saml1.core.AudienceRestrictionCondition;
import org.opensaml.saml1.core.AuthenticationStatement;
import org.opensaml.saml1.core.Conditions;
import org.opensaml.saml1.core.ConfirmationMethod;
import org.opensaml.saml1.core.NameIdentifier;
import org.opensaml.saml1.core.Subject;
import org.opensaml.saml1.core.SubjectConfirmation;
import org.opensaml.saml1.core.impl.AssertionBuilder;
import org.opensaml.saml1.core.impl.AttributeBuilder;
import org.opensaml.saml1.core.impl.AttributeStatementBuilder;
import org.opensaml.saml1.core.impl.AudienceBuilder;
import org.opensaml.saml1.core.impl.AudienceRestrictionConditionBuilder;
import org.opensaml.saml1.core.impl.AuthenticationStatementBuilder;
import org.opensaml.saml1.core.impl.ConditionsBuilder;
import org.opensaml.saml1.core.impl.ConfirmationMethodBuilder;
import org.opensaml.saml1.core.impl.NameIdentifierBuilder;
import org.opensaml.saml1.core.impl.SubjectBuilder;
import org.opensaml.saml1.core.impl.SubjectConfirmationBuilder;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.XMLObjectBuilder;
import org.opensaml.xml.schema.XSString;
import org.opensaml.xml.schema.impl.XSStringBuilder;
import org.opensaml.xml.security.credential.Credential;
import org.opensaml.xml.signature.SignableXMLObject;

public class IdpWsFedHandler {
	private static final Logger LOGGER = LogManager.getLogger(IdpWsFedHandler.class);
	/**
	 * Both collaborators are injected through Lombok setters and are dereferenced on every
	 * buildResponse call, so they must be set before it runs.
	 */
	@Setter
	SamlAppAssertionAttributesDao samlAppAssertionAttributesDao;
	@Setter
	IdpSAMLHandler idpSAMLHandler;

	public String buildResponse(SamlAppsConfiguration appsConfiguration, String wctx, String loggedinUsername, Map<String, String[]> responseAttributes, EndUser endUser) throws CertificateException, InvalidKeySpecException, NoSuchAlgorithmException,
			ConfigurationException, org.picketlink.common.exceptions.ConfigurationException,
			ProcessingException, org.picketlink.common.exceptions.ProcessingException {

		// ------------ Saml app assertion attributes from db ------------
		List<SamlAppAssertionAttributes> samlAppAssertionAttributesList = samlAppAssertionAttributesDao.getSamlAppAssertionAttributes(appsConfiguration.getId());
		// With no per-app mappings, the caller's attributes are released unchanged. With any
		// mapping, only the mapped names are released, and idpSAMLHandler derives each value from
		// the caller's attributes and the end user.
		if (!samlAppAssertionAttributesList.isEmpty()) {
			Map<String, String[]> appSpecificAttributes = new HashMap<>(); // override responseAttributes
			for (SamlAppAssertionAttributes samlAppAssertionAttribute : samlAppAssertionAttributesList) {
				// The map is keyed by attribute name, so two mappings with the same name leave
				// only the later one's values.
				appSpecificAttributes.put(
						samlAppAssertionAttribute.getAttributeName(),
						idpSAMLHandler.getSAMLResponseAttributes(
								samlAppAssertionAttribute,
								responseAttributes,
								endUser)
				);
			}
			responseAttributes = appSpecificAttributes;
		}
		// ------------ END Saml app assertion attributes from db ------------

		SAML11AssertionType saml11AssertionType = new WsFedSAML11AssertionTypeBuilder().build(
				appsConfiguration.getIdpEntityId(),
				appsConfiguration.getSpEntityId(),
				loggedinUsername,
				responseAttributes);

		// The stored public key serves twice: it goes into the credential here and is decoded as
		// an X.509 certificate below, so it must hold a base64 certificate and not a bare key.
		Credential credential = CertificateUtility.getCredential(appsConfiguration.getPublicKey(), appsConfiguration.getPrivateKey(), null);
		KeyPair keyPair = new KeyPair(credential.getPublicKey(), credential.getPrivateKey());

		// read and generate certificate from base64
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		// The basic decoder rejects line breaks and PEM header lines with
		// IllegalArgumentException, so the stored value must be plain base64. Bytes that do not
		// form a certificate make generateCertificate throw CertificateException.
		byte[] decoded = Base64.getDecoder().decode(appsConfiguration.getPublicKey());
		X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(decoded));

		// The SP entity id is passed as the request issuer, and the validity period comes from the
		// app configuration instead of the fixed hour used in buildAssertion.
		SecurityTokenResponseBuilder securityTokenResponseBuilder = new SecurityTokenResponseBuilder()
				.setRequestIssuer(appsConfiguration.getSpEntityId()) // wtrealm = audience url
				.setDestination(wctx) // reply url
				.setContext(wctx) // reply url
				.setTokenExpiration(appsConfiguration.getResponseTimeValid())
				.setSigningKeyPair(keyPair)
				.setSaml11Token(saml11AssertionType)
				.setSigningCertificate(cert);

		return securityTokenResponseBuilder.buildResponse();
	}

	public Assertion buildAssertion(
			IdpWsFedRequest request,
			Map<String, String[]> responseAttributes,
			DateTime issueInstant,
			String subject,
			SamlAppsConfiguration appsConfiguration) {
		LOGGER.debug("IdpWsFedHandler buildAssertion");

		// The audience URI is taken from the IdP entity id of the configuration.
		Audience audience = new AudienceBuilder().buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "Audience", "saml");
		audience.setUri(appsConfiguration.getIdpEntityId());

		AudienceRestrictionCondition audienceRestrictionCondition = new AudienceRestrictionConditionBuilder().buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "AudienceRestrictionCondition", "saml");
		audienceRestrictionCondition.getAudiences().add(audience);

		Conditions conditions = new ConditionsBuilder().buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "Conditions", "saml");
		// The window opens at the issue instant and closes one hour later, exclusive. For example,
		// an issue instant of 10:00 gives validity from 10:00 up to but not including 11:00.
		conditions.setNotBefore(issueInstant);
		conditions.setNotOnOrAfter(issueInstant.plusHours(1));
		conditions.getAudienceRestrictionConditions().add(audienceRestrictionCondition);

		Assertion assertion = new AssertionBuilder().buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "Assertion", "saml");
		assertion.setIssueInstant(issueInstant);
		assertion.setVersion(SAMLVersion.VERSION_11);
		// Each call gets a fresh ID from XMLUtility, so two assertions built for the same user and
		// instant still differ.
		assertion.setID(XMLUtility.generateId());
		assertion.setConditions(conditions);
		assertion.setIssuer(appsConfiguration.getIdpEntityId());

		AttributeStatement attributeStatement = this.buildAttributeStatement(responseAttributes);
		// The attribute statement and the authentication statement each get their own Subject from
		// a separate buildSubject call, because an OpenSAML XMLObject can have only one parent and
		// one instance cannot be attached under both statements.
		Subject authnSubject = this.buildSubject(request, issueInstant, subject);
		attributeStatement.setSubject(authnSubject);

		AuthenticationStatement authStatement = new AuthenticationStatementBuilder().buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "AuthenticationStatement", "saml");
		// The issue instant doubles as the authentication time, and the method is recorded as the
		// password-protected-transport context class.
		authStatement.setAuthenticationMethod("urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport");
		authStatement.setAuthenticationInstant(issueInstant);
		Subject sub = this.buildSubject(request, issueInstant, subject);
		authStatement.setSubject(sub);

		assertion.getAttributeStatements().add(attributeStatement);
		assertion.getAuthenticationStatements().add(authStatement);

		return assertion;
	}

	/**
	 * Builds a one-valued string attribute through the global registry. The namespace argument is
	 * not used, and both the attribute and its value are placed in the SAML 1.0 assertion
	 * namespace.
	 */
	public static Attribute createAttribute(final String name, final String namespace, final String value) {
		final Attribute attribute = (Attribute) buildXMLObject(new QName("urn:oasis:names:tc:SAML:1.0:assertion", "Attribute", "saml"));
		attribute.setAttributeName(name);

		final XSStringBuilder attributeValueBuilder = (XSStringBuilder) Configuration.getBuilderFactory().getBuilder(XSString.TYPE_NAME);
		final XSString stringValue = (XSString) attributeValueBuilder.buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "AttributeValue", "saml", XSString.TYPE_NAME);
		stringValue.setValue(value);

		attribute.getAttributeValues().add(stringValue);
		return attribute;
	}

	public static XMLObject buildXMLObject(final QName objectQName) {

		// The lookup returns null when no builder is registered for the QName, for example before
		// OpenSAML has been initialised. That case is logged and null is returned to the caller.
		XMLObjectBuilder builder = Configuration.getBuilderFactory().getBuilder(objectQName);
		if (builder == null) {
			LOGGER.debug("Unable to find OpenSAML builder for object " + objectQName);
			return null;
		}
		return builder.buildObject(objectQName.getNamespaceURI(), objectQName.getLocalPart(), objectQName.getPrefix());
	}

	/**
	 * Turns each map entry into one Attribute named by the key, with one xs:string AttributeValue
	 * for each array element. Attribute order follows the map's key iteration, so a HashMap gives
	 * no fixed order. An empty array yields an attribute with no values. A null array makes the
	 * for-each throw NullPointerException.
	 */
	private AttributeStatement buildAttributeStatement(Map<String, String[]> responseAttributes) {
		AttributeStatement attributeStatement = new AttributeStatementBuilder().buildObject();
		LOGGER.debug("buildAttributeStatement responseAttributes : " + responseAttributes);
		List<Attribute> attributeList = new ArrayList<>();
		Iterator<String> iterator = responseAttributes.keySet().iterator();
		int i = 0;
		while (iterator.hasNext()) {
			String key = iterator.next();
			String[] attrValues = responseAttributes.get(key);
			LOGGER.debug("buildAttributeStatement key : " + key + " attrValues : " + attrValues);

			Attribute attribute = new AttributeBuilder().buildObject(new QName("urn:oasis:names:tc:SAML:1.0:assertion", "Attribute", "saml"));

			for (String attrValue : attrValues) {
				LOGGER.debug("buildAttributeStatement in for ");
				XSString attributeValue = new XSStringBuilder().buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "AttributeValue", "saml", XSString.TYPE_NAME);
				attributeValue.setValue(attrValue);
				attribute.getAttributeValues().add(attributeValue);
			}
			// The name is set after the values are added. OpenSAML only serialises the object
			// later, so this order does not affect the output.
			attribute.setAttributeName(key);
			attributeList.add(attribute);
			LOGGER.debug("buildAttributeStatement attribute : {}", attribute);
			i++;
		}
		// Attributes are collected in a list and added in one step. An empty map produces a
		// statement with no attributes and no error.
		attributeStatement.getAttributes().addAll(attributeList);


		return attributeStatement;


	}

	public SignableXMLObject buildSignature(Assertion assertion, String publicKey, String privateKey) throws Exception {
		LOGGER.debug("IdpWsFedHandler buildSignature");
		LOGGER.debug("Public Key: " + publicKey);
		// The signing itself, including how the two key strings are parsed, happens inside
		// XMLUtility.signNewXMLObject. Whatever it throws reaches the caller unchanged.
		return XMLUtility.signNewXMLObject(assertion, publicKey, privateKey);
	}

	public Subject buildSubject(IdpWsFedRequest request, DateTime issueInstant, String username) {
		LOGGER.debug("IdpWsFedHandler buildSubject");
		NameIdentifier nameIdentifier = new NameIdentifierBuilder().buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "NameIdentifier", "saml");
		// The name is sent in the unspecified format, so relying parties receive the raw username
		// with no format guarantee.
		nameIdentifier.setFormat("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
		nameIdentifier.setNameIdentifier(username);

		SubjectConfirmation subjectConfirmation = new SubjectConfirmationBuilder().buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "SubjectConfirmation", "saml");

		ConfirmationMethod subjectConfirmationMethod = new ConfirmationMethodBuilder().buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "ConfirmationMethod", "saml");
		// Bearer confirmation means anyone who presents the assertion is accepted as the subject,
		// with no holder key to check.
		subjectConfirmationMethod.setConfirmationMethod("urn:oasis:names:tc:SAML:1.0:cm:bearer");
		subjectConfirmation.getConfirmationMethods().add(subjectConfirmationMethod);
		Subject subject = new SubjectBuilder().buildObject("urn:oasis:names:tc:SAML:1.0:assertion", "Subject", "saml");
		subject.setSubjectConfirmation(subjectConfirmation);
		subject.setNameIdentifier(nameIdentifier);
		return subject;
	}
}
