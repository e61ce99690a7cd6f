/*
 * Helpers for the SAML side of the identity provider. They create random XML IDs and decode
 * incoming AuthnRequests: Base64 only for POST, Base64 plus raw DEFLATE for redirect. They also
 * sign OpenSAML objects, convert them to and from XML text, and verify a Response signature.
 * Signing and verification use either the bundled RSA/DSA certificate pairs or the key pair stored
 * in a SamlAppsConfiguration. Metadata parsing turns text into an XMLObject through
 * convertStringToXmlObject, casts it, then flattens it with extractSPInfo or extractIDPInfo into
 * string maps under fixed keys such as "EntityID", "SSO_URL" and "X509_SIGNING". Only
 * convertStringToXmlObject initializes OpenSAML itself; the marshal and sign paths rely on the
 * OpenSAML registries already being set up.
 */
package com.lanvirio.mobileauth.otp.idp.util;

import com.lanvirio.mobileauth.otp.idp.certificates.DSACertificate;
import com.lanvirio.mobileauth.otp.idp.certificates.DSAOldCertificate;
import com.lanvirio.mobileauth.otp.idp.certificates.ICertificateFactory;
import com.lanvirio.mobileauth.otp.idp.certificates.RSA256Certificate;
import com.lanvirio.mobileauth.otp.idp.certificates.RSACertificate;
import com.lanvirio.mobileauth.otp.idp.certificates.RSAOldCertificate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.saml.CertificateUtility;
import com.lanvirio.saml.SAMLUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterOutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.Marshaller;
import org.opensaml.core.xml.io.MarshallerFactory;
import org.opensaml.core.xml.io.Unmarshaller;
import org.opensaml.core.xml.io.UnmarshallerFactory;
import org.opensaml.saml.common.SAMLObjectContentReference;
import org.opensaml.saml.common.xml.SAMLConstants;
import org.opensaml.saml.saml2.core.Response;
import org.opensaml.saml.saml2.metadata.AssertionConsumerService;
import org.opensaml.saml.saml2.metadata.EntitiesDescriptor;
import org.opensaml.saml.saml2.metadata.EntityDescriptor;
import org.opensaml.saml.saml2.metadata.IDPSSODescriptor;
import org.opensaml.saml.saml2.metadata.KeyDescriptor;
import org.opensaml.saml.saml2.metadata.NameIDFormat;
import org.opensaml.saml.saml2.metadata.OrganizationDisplayName;
import org.opensaml.saml.saml2.metadata.SPSSODescriptor;
import org.opensaml.saml.saml2.metadata.SingleLogoutService;
import org.opensaml.saml.saml2.metadata.SingleSignOnService;
import org.opensaml.saml.security.impl.SAMLSignatureProfileValidator;
import org.opensaml.security.credential.Credential;
import org.opensaml.security.credential.UsageType;
import org.opensaml.security.x509.BasicX509Credential;
import org.opensaml.xmlsec.config.impl.DefaultSecurityConfigurationBootstrap;
import org.opensaml.xmlsec.keyinfo.KeyInfoGeneratorFactory;
import org.opensaml.xmlsec.keyinfo.NamedKeyInfoGeneratorManager;
import org.opensaml.xmlsec.signature.KeyInfo;
import org.opensaml.xmlsec.signature.SignableXMLObject;
import org.opensaml.xmlsec.signature.Signature;
import org.opensaml.xmlsec.signature.support.SignatureConstants;
import org.opensaml.xmlsec.signature.support.SignatureValidator;
import org.opensaml.xmlsec.signature.support.Signer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Every member is static and the class keeps no mutable state, only the logger and two constant
 * tables.
 */
public class XMLUtility {

	private static final Logger LOGGER = LogManager.getLogger(XMLUtility.class.getName());
	/**
	 * Sixteen letters, one for each value a 4-bit nibble can take (0 to 15), used by generateId in
	 * place of hex digits.
	 */
	private static final char[] charMapping = {
	        'a', 'b', 'c', 'd', 'e',
	        'f', 'g', 'h', 'i', 'j',
	        'k', 'l', 'm', 'n', 'o',
	        'p' };
	/**
	 * NameID formats extractIDPInfo may select; the order of the metadata, not of this set,
	 * decides which one wins.
	 */
	private static final Set<String> SUPPORTED_NAMEID_FORMATS =
			new HashSet<>(Arrays.asList(
					"urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified",
					"urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress",
					"urn:oasis:names:tc:SAML:2.0:nameid-format:persistent",
					"urn:oasis:names:tc:SAML:2.0:nameid-format:transient"
			));

	/**
	 * Builds a 40-character ID from 20 random bytes, two letters per byte. Since every character
	 * is a letter, the ID never starts with a digit, which an XML ID value may not do.
	 */
	public static String generateId()
	{
		byte[] bytes = new byte[20];
        SecureRandom random = new SecureRandom();
		random.nextBytes(bytes);
        char[] chars = new char[40];
		for(int i = 0; i < bytes.length; i++)
		{
			// The shift sign-extends negative bytes, so the mask is needed to keep 0 to 15; for
			// byte -1 (0xFF) both nibbles are 15 and map to "pp", and 0x3A maps to "dk".
			int left = (bytes[i] >> 4) & 0xf;
			int right = bytes[i] & 0xf;
			chars[i * 2] = charMapping[left];
			chars[i * 2 + 1] = charMapping[right];
		}
		return String.valueOf(chars);
	}
	
	/**
	 * Handles the POST binding form, where the request is only Base64-encoded and needs no
	 * inflating; the bytes are turned into text with the platform default charset.
	 */
	public static String decodeAuthnRequestXMLPost(String encodedRequestXmlString) throws SystemException, UnsupportedEncodingException {
		LOGGER.debug("Decode authnRequestXMLPost: {}",  encodedRequestXmlString);
		String decodedAuthnRequestPost;
		try {
			decodedAuthnRequestPost = new String(Base64.decodeBase64(encodedRequestXmlString.getBytes()));
			LOGGER.debug("Decoded AuthnRequestPost: " + decodedAuthnRequestPost);
		} catch(SystemException e)
		{
			throw new SystemException(e, SystemErrorCode.SAML_ERROR);
		}
		return decodedAuthnRequestPost;
	}
	
	/**
	 * Handles the redirect binding form: Base64-decodes, then inflates the bytes. Any IOException
	 * from the inflater, such as data that is not valid DEFLATE, becomes a SystemException with
	 * SAML_ERROR.
	 */
	public static String decodeAuthnRequestXML(String encodedRequestXmlString, Boolean isBinding) throws SystemException {
		String requestXmlString;
		try {
			byte[] base64DecodedByteArray = Base64.decodeBase64(encodedRequestXmlString);
			ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
			// The true flag selects raw DEFLATE without the zlib header and checksum, the format
			// the SAML redirect binding uses.
			Inflater decompresser = new Inflater(true);
			InflaterOutputStream inflaterOutputStream = new InflaterOutputStream(stream2, decompresser);
			inflaterOutputStream.write(base64DecodedByteArray);
			// Closing the stream flushes the remaining inflated bytes into stream2, so it must
			// come before reading the buffer.
			inflaterOutputStream.close();
			requestXmlString = stream2.toString();
			// Escapes every ampersand not already followed by "amp;", so "a&b" becomes "a&amp;b"
			// while "&amp;" stays as it is.
			requestXmlString = requestXmlString.replaceAll("&(?!amp;)", "&amp;");
		} catch (IOException e) {
			throw new SystemException(e, SystemErrorCode.SAML_ERROR);
		}
		return requestXmlString;
	}
	
	/**
	 * Signs with one of the bundled certificate pairs, chosen by certificateType and useOldCert in
	 * getCredential.
	 */
	public static SignableXMLObject signXMLObject(SignableXMLObject signableXmlObject, String certificateType, Boolean useOldCert, String signatureAlgorithm) throws Exception {
		LOGGER.debug("SAMLUtility signSAMLResponse");
		Credential credential = getCredential(certificateType, useOldCert);
		return XMLUtility.signXMLObject(signableXmlObject, credential, certificateType, signatureAlgorithm);
	}

	/**
	 * Signs with a caller-supplied key pair, always as RSA with the RSA-SHA1 algorithm.
	 */
	public static SignableXMLObject signNewXMLObject(SignableXMLObject signableXMLObject, String publicKey, String privateKey) throws Exception {
		LOGGER.debug("SAMLUtility signNewSAMLResponse");
		Credential credential = CertificateUtility.getCredential(publicKey, privateKey, null);
		return XMLUtility.signXMLObject(signableXMLObject, credential, "RSA", "RSA-SHA1");
	}

	/**
	 * Signs with the key pair stored on the app configuration; the type passed on is fixed to
	 * "RSA", so only signatureAlgorithm decides between RSA-SHA256 and RSA-SHA1.
	 */
	public static SignableXMLObject signNewXMLObject(SignableXMLObject signableXmlObject, SamlAppsConfiguration samlAppsConfiguration, String certificateType, String signatureAlgorithm) throws Exception {
		LOGGER.debug("SAMLUtility signNewSAMLResponse");
		Credential credential = getNewCredential(samlAppsConfiguration);
		return XMLUtility.signXMLObject(signableXmlObject, credential, "RSA", signatureAlgorithm);
	}
	
	/**
	 * Attaches an enveloped signature to the object, marshals it to DOM and then computes the
	 * signature value in place. The same object is returned, now carrying a signed DOM.
	 */
	public static SignableXMLObject signXMLObject(SignableXMLObject signableXmlObject, Credential credential, String certificateType, String signatureAlgorithm) throws Exception {
		Signature signature = (Signature) SAMLUtils.buildSAMLObject(Signature.DEFAULT_ELEMENT_NAME);
		signature.setSigningCredential(credential);
		signature.setCanonicalizationAlgorithm(SignatureConstants.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
		// The KeyInfo is generated from the credential, so the signature carries the signer's key
		// or certificate for the receiver.
		NamedKeyInfoGeneratorManager manager = DefaultSecurityConfigurationBootstrap.buildBasicKeyInfoGeneratorManager();
		KeyInfoGeneratorFactory factory = manager.getDefaultManager().getFactory(credential);
		KeyInfo keyInfo = factory.newInstance().generate(credential);
		signature.setKeyInfo(keyInfo);

		// A "DSA" type always gives DSA, whatever the algorithm name. Otherwise "RSA-SHA256" gives
		// RSA-SHA256 and any other value gives RSA-SHA1; for example ("RSA256", "RSA-SHA512")
		// yields RSA-SHA1.
		String signatureAlgo = certificateType.equals("DSA") ? SignatureConstants.ALGO_ID_SIGNATURE_DSA :
				signatureAlgorithm.equals("RSA-SHA256") ? SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA256 : SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA1;

		signature.setSignatureAlgorithm(signatureAlgo);
		signableXmlObject.setSignature(signature);

		// Reads the content reference at index 0, which exists only after setSignature above, so
		// this step must stay after it; the digest is raised to SHA-256 only for RSA-SHA256.
		if(signatureAlgorithm.equals("RSA-SHA256"))
		{
			SAMLObjectContentReference ref = (SAMLObjectContentReference) signature.getContentReferences().get(0);
			ref.setDigestAlgorithm(SignatureConstants.ALGO_ID_DIGEST_SHA256);
		}

		// Signer.signObject works on the marshalled DOM, so marshalling has to happen first;
		// calling it on an unmarshalled object would leave nothing to sign.
		MarshallerFactory marshallerFactory = XMLObjectProviderRegistrySupport.getMarshallerFactory();
		Marshaller marshaller = marshallerFactory.getMarshaller(signableXmlObject);
		marshaller.marshall(signableXmlObject);
		Signer.signObject(signature);
		return signableXmlObject;
		
	}
	
	/**
	 * Marshals the object, serializes the DOM element with an identity transformer and
	 * Base64-encodes the UTF-8 bytes of the text, as a form field for the POST binding needs.
	 */
	public static String base64EncodeXMLObject(XMLObject xmlObject) throws Exception {
		LOGGER.debug("SAMLUtility base64EncodeXMLObject");
		MarshallerFactory marshallerFactory = XMLObjectProviderRegistrySupport.getMarshallerFactory();
		Marshaller marshaller = marshallerFactory.getMarshaller(xmlObject);
		Element samlObjectElement = marshaller.marshall(xmlObject);
		Transformer transformer = null;
		
			transformer = TransformerFactory.newInstance().newTransformer();
		
		StreamResult result = new StreamResult(new StringWriter());
		DOMSource source = new DOMSource(samlObjectElement);
		transformer.transform(source, result);
		String xmlString = result.getWriter().toString();
		String base64Encoded = Base64.encodeBase64String(xmlString.getBytes(StandardCharsets.UTF_8));
		return base64Encoded;
	}

	/**
	 * Same marshal and serialize path as base64EncodeXMLObject, returning the plain XML text
	 * without encoding.
	 */
	public static String convertXmlObjectToString(XMLObject xmlObject)throws Exception {
		LOGGER.debug("SAMLUtility base64EncodeXMLObject");
		MarshallerFactory marshallerFactory = XMLObjectProviderRegistrySupport.getMarshallerFactory();
		Marshaller marshaller = marshallerFactory.getMarshaller(xmlObject);
		Element samlObjectElement = marshaller.marshall(xmlObject);
		Transformer transformer = null;

		transformer = TransformerFactory.newInstance().newTransformer();

		StreamResult result = new StreamResult(new StringWriter());
		DOMSource source = new DOMSource(samlObjectElement);
		transformer.transform(source, result);
		String xmlString = result.getWriter().toString();
		return xmlString;
	}

	/**
	 * Parses XML text with the OpenSAML parser pool and unmarshals it with the unmarshaller
	 * registered for the root element. The concrete XMLObject type therefore follows the root
	 * element, and callers cast it.
	 */
	public static XMLObject convertStringToXmlObject(String xmlString) {
		try {
			// Runs before any registry lookup, because the parser pool and unmarshaller factory
			// come from the OpenSAML configuration it sets up.
			SAMLUtils.initializeOpenSAML();
			ByteArrayInputStream is = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
			Document document = XMLObjectProviderRegistrySupport.getParserPool().parse(is);
			Element element = document.getDocumentElement();
			UnmarshallerFactory unmarshallerFactory = XMLObjectProviderRegistrySupport.getUnmarshallerFactory();
			Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);
			return unmarshaller.unmarshall(element);
		} catch (Throwable t) {
			LOGGER.debug("Invalid XML String: " + t);
			throw new SystemException("Invalid XML String", SystemErrorCode.SAML_ERROR);
		}
	}
	
	/**
	 * Reads the public certificate as X.509 and pairs it with the private key from getPrivateKey.
	 * For "RSA", "RSA256" and "DSA", both methods pick the same certificate class, so the two
	 * halves of the key pair match.
	 */
	private static Credential getCredential(String certificateType, Boolean useOldCert) throws Exception {
		LOGGER.debug("SAMLUtility getCredential");
		InputStream publicCertificateStream;
		if(certificateType.equals("RSA"))
		{
			// useOldCert is unboxed here, so a null value throws NullPointerException.
			if (useOldCert){
				LOGGER.debug("Use Old RSA Certificate");
				publicCertificateStream = new RSAOldCertificate().getPublicCertificate();
			} else {
				publicCertificateStream = new RSACertificate().getPublicCertificate();
			}
			LOGGER.debug("Use RSA Certificate {}", publicCertificateStream);
		}
		else if(certificateType.equals("RSA256"))
		{
			// The RSA256 branch has a single certificate and ignores useOldCert.
			publicCertificateStream = new RSA256Certificate().getPublicCertificate();
		}
		else
		{
			if (useOldCert) {
				LOGGER.debug("Use Old DSA Certificate");
				publicCertificateStream = new DSAOldCertificate().getPublicCertificate();
			} else {
				publicCertificateStream = new DSACertificate().getPublicCertificate();
			}
			LOGGER.debug("Use DSA Certificate {}", publicCertificateStream);
		}
		BufferedInputStream bis = new BufferedInputStream(publicCertificateStream);
		CertificateFactory cf = CertificateFactory.getInstance("X509");
		X509Certificate cert = (X509Certificate) cf.generateCertificate(bis);
		BasicX509Credential x509Credential = new BasicX509Credential(cert);
		x509Credential.setPrivateKey(getPrivateKey(certificateType, useOldCert));
		return x509Credential;
	}

	/**
	 * Builds the credential from the public and private key strings stored on the app
	 * configuration.
	 */
	private static Credential getNewCredential(SamlAppsConfiguration samlAppsConfiguration) throws CertificateException, InvalidKeySpecException, NoSuchAlgorithmException {
		LOGGER.debug("SAMLUtility getNewCredential");
		return CertificateUtility.getCredential(samlAppsConfiguration.getPublicKey(), samlAppsConfiguration.getPrivateKey(), null);
	}
	
	/**
	 * Picks the private key source: "DSA" uses the DSA classes, "RSA256" its own class, and any
	 * other type the RSA classes, with useOldCert choosing between old and current.
	 */
	private static PrivateKey getPrivateKey(String certificateType, Boolean useOldCert) throws Exception {
		LOGGER.debug("SAMLUtility getPrivateKey");
		ICertificateFactory certificateFactory = null;
		if(certificateType.equals("DSA"))
		{
			if (useOldCert){
				LOGGER.debug("DSA Old Private Key");
				certificateFactory = new DSAOldCertificate();
			} else {
				certificateFactory = new DSACertificate();
			}
		} 
		else if(certificateType.equals("RSA256"))
		{
			certificateFactory = new RSA256Certificate();
		}
		else
		{
			if (useOldCert){
				LOGGER.debug("RSA Old Private Key");
				certificateFactory = new RSAOldCertificate();
			} else {
				certificateFactory = new RSACertificate();
			}
		}
		LOGGER.debug("Certificate Type: " + certificateType);
		return certificateFactory.getPrivateKey();
	}
	
	/**
	 * Returns true or throws; it never returns false. A failed profile check, missing key material
	 * or a bad signature each end up as an exception that is logged and rethrown.
	 */
	public static Boolean verifyCertificate(Response response,String certType,Boolean useOldCert, SamlAppsConfiguration samlAppsConfiguration) throws Exception {
        try {
            SAMLSignatureProfileValidator profileValidator = new SAMLSignatureProfileValidator();
            // validate required profile for signature object
            profileValidator.validate(response.getSignature());
			Credential verificationCredential;
			// A public key stored on the app configuration takes precedence; the bundled
			// certificates are used only when it is blank.
			if(StringUtils.isNotBlank(samlAppsConfiguration.getPublicKey()))
			{
				verificationCredential = getNewCredential(samlAppsConfiguration);
			}
			else
			{
				verificationCredential = getCredential(certType,useOldCert);
			}
            SignatureValidator.validate(response.getSignature(), verificationCredential);
            return true;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }
    }
	
	/**
	 * Reads the NameID of the first assertion's subject; a response with no assertions throws
	 * IndexOutOfBoundsException.
	 */
	public static String getUsernameFromSAMLResponse(Response response)
	{
		String username = response.getAssertions().get(0).getSubject().getNameID().getValue();
		return username;
	}
	
	/**
	 * Maps a requested file name to a certificate stream. "RSACert.cer" and "RSA256Cert.crt" both
	 * return the default RSA256 certificate, and two names pass explicit resource paths.
	 */
	public static InputStream getCertificateFile(String certificateName) throws FileNotFoundException {	
		switch(certificateName)
		{
		case "RSACert.cer":
			return new RSA256Certificate().getPublicCertificate();
		case "DSACert.pem":
			return new DSACertificate().getPublicCertificate();
		case "RSACert.pfx":
			return new RSACertificate().getPublicCertificate();
		case "RSA256Cert.crt":
			return new RSA256Certificate().getPublicCertificate();
		case "RSA256_OpenID_public_key.pem":
			return new RSA256Certificate().getPublicCertificate("certs/openid/public_key.pem");
		case "sp_certificate.cer":
			return new RSA256Certificate().getPublicCertificate("certs/idp/broker.cer");
		// Any unknown name, including one that differs only in case, returns the DSA certificate
		// instead of failing.
		default:
			return new DSACertificate().getPublicCertificate();
		}
	}

	/**
	 * Expects a single EntityDescriptor root. Any other root fails the cast, which the catch turns
	 * into a SystemException, and metadata without a SAML 2.0 SP role returns null.
	 */
	public static Map<String, String> parseSPMetadata(String spMetadata) {
		try {
			XMLObject xmlObject = convertStringToXmlObject(spMetadata);
			EntityDescriptor entityDescriptor = (EntityDescriptor)xmlObject;
			if(entityDescriptor == null)
			{
				return null;
			}
			SPSSODescriptor spssoDescriptor = entityDescriptor.getSPSSODescriptor(SAMLConstants.SAML20P_NS);
			if(spssoDescriptor == null)
			{
				return null;
			}
			Map<String, String> spParametersMap = new HashMap<>();
			// A fresh name counter per call means a single SP is never given a numbered name
			// suffix.
			spParametersMap = extractSPInfo(entityDescriptor, spssoDescriptor, new HashMap<>());
			return spParametersMap;
		} catch (Throwable t) {
			LOGGER.error("Invalid SP Metadata ", t);
			throw new SystemException("Invalid SP Metadata", SystemErrorCode.SAML_ERROR);
		}
	}

	public static Map<String, String> parseIDPMetadata(String idpMetadata) {
		try {
			XMLObject xmlObject = convertStringToXmlObject(idpMetadata);
			EntityDescriptor entityDescriptor = (EntityDescriptor)xmlObject;
			if(entityDescriptor == null)
			{
				return null;
			}
			IDPSSODescriptor idpssoDescriptor = entityDescriptor.getIDPSSODescriptor(SAMLConstants.SAML20P_NS);
			if(idpssoDescriptor == null)
			{
				return null;
			}
			Map<String, String> idpParametersMap = extractIDPInfo(entityDescriptor, idpssoDescriptor);
			return idpParametersMap;
		} catch (Throwable t) {
			LOGGER.error("Invalid IDP Metadata ", t);
			throw new SystemException("Invalid IDP Metadata", SystemErrorCode.SAML_ERROR);
		}
	}

	/**
	 * Expects an EntitiesDescriptor root and reads its direct EntityDescriptor children. Entities
	 * without a SAML 2.0 SP role are skipped, so the list may be shorter than the entity count or
	 * empty.
	 */
	public static List<Map<String, String>> parseFederationMetadata(String federationMetadata) {
		try {
			List<Map<String, String>> appConfigurations = new ArrayList<>();
			// Shared by every extractSPInfo call in this loop, so SPs with the same English
			// display name get distinct App_Name values.
			Map<String, Integer> appNameCount = new HashMap<>();

			XMLObject xmlObject = convertStringToXmlObject(federationMetadata);
			EntitiesDescriptor entitiesDescriptor = (EntitiesDescriptor)xmlObject;
			if(entitiesDescriptor != null) {
				List<EntityDescriptor>  entityDescriptorList = entitiesDescriptor.getEntityDescriptors();
				if (entitiesDescriptor != null) {
					for (EntityDescriptor entityDescriptor : entityDescriptorList) {
						SPSSODescriptor spssoDescriptor = entityDescriptor.getSPSSODescriptor(SAMLConstants.SAML20P_NS);
						if (spssoDescriptor != null) {
							appConfigurations.add(extractSPInfo(entityDescriptor, spssoDescriptor, appNameCount));
						}
					}
				}
			}
			return appConfigurations;
		} catch (Throwable t) {
			LOGGER.error("Invalid Federation Metadata ", t);
			throw new SystemException("Invalid Federation Metadata", SystemErrorCode.SAML_ERROR);
		}
	}

	/**
	 * Flattens one SP into a map. App_Name, the POST ACS and logout endpoints are present only
	 * when found; X509_SIGNING and X509_ENCRYPTION are always present, possibly null.
	 */
	private static Map<String, String> extractSPInfo(EntityDescriptor entityDescriptor, SPSSODescriptor spssoDescriptor, Map<String, Integer> appNameList) {
		Map<String, String> spParametersMap = new HashMap<>();

		if(entityDescriptor.getOrganization() != null) {
			for (OrganizationDisplayName displayName : entityDescriptor.getOrganization().getDisplayNames()) {
				// Each English display name overwrites App_Name and bumps the counter, so with
				// several English names the last one wins.
				if (displayName.getXMLLang().startsWith("en")) {
					String appName = displayName.getValue();
					// For three SPs named "Portal", the first gets "Portal" (count 0), the second
					// "Portal_1" (count 1), and the third "Portal_2". "Portal_1" is also
					// registered, so an SP actually named "Portal_1" becomes "Portal_1_1".
					if (appNameList.containsKey(appName)) {
						spParametersMap.put("App_Name", appName + "_" + (appNameList.get(appName) + 1));
						appNameList.put(appName + "_" + (appNameList.get(appName) + 1), 0);
						appNameList.put(appName, appNameList.get(appName) + 1);
					} else {
						spParametersMap.put("App_Name", appName);
						appNameList.put(appName, 0);
					}
				}
			}
		}
		
		String entityID = entityDescriptor.getEntityID();
		LOGGER.debug("[parseSPMetadata] Entity ID: " + entityID);
		spParametersMap.put("EntityID", entityID);

		// Keeps the first ACS whose binding matches HTTP-POST, ignoring case; other bindings are
		// never stored.
		for (AssertionConsumerService assertionConsumerService : spssoDescriptor.getAssertionConsumerServices()) {
			if (StringUtils.equalsIgnoreCase(assertionConsumerService.getBinding(), "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST")) {
				spParametersMap.put("ACS_ENDPOINT", assertionConsumerService.getLocation());
				break;
			}
		}

		if (spssoDescriptor.getSingleLogoutServices() != null) {
			for (SingleLogoutService singleLogoutService : spssoDescriptor.getSingleLogoutServices()) {
				if(StringUtils.equalsIgnoreCase(singleLogoutService.getBinding(),"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST")) {
					spParametersMap.put("SINGLE_LOGOUT_ENDPOINT", singleLogoutService.getLocation());
					break;
				}
			}
		}

		String x509Signing = null;
		String x509Encryption = null;
		if (spssoDescriptor.getKeyDescriptors() != null) {
			for (KeyDescriptor keyDescriptor : spssoDescriptor.getKeyDescriptors()) {
				// Takes the first certificate of the first X509Data in each key descriptor;
				// descriptors holding several certificates contribute only that one.
				String certificate = keyDescriptor.getKeyInfo().getX509Datas().get(0).getX509Certificates().get(0).getValue();
				// A signing certificate is taken only when the SP declares it signs AuthnRequests.
				// The first non-blank certificate that passes isValidCertificate wins, and the
				// loop stops there.
				if (spssoDescriptor.isAuthnRequestsSigned() && keyDescriptor.getUse().equals(UsageType.SIGNING) && StringUtils.isBlank(x509Signing)) {
					if(StringUtils.isNotBlank(certificate) && CertificateUtility.isValidCertificate(certificate)) {
						x509Signing = certificate;
						break;
					}
				}
			}
			// Second pass over the same descriptors, independent of the first; it keeps the first
			// valid encryption certificate, whether or not requests are signed.
			for (KeyDescriptor keyDescriptor : spssoDescriptor.getKeyDescriptors()) {
				String certificate = keyDescriptor.getKeyInfo().getX509Datas().get(0).getX509Certificates().get(0).getValue();
				if (keyDescriptor.getUse().equals(UsageType.ENCRYPTION)  && StringUtils.isBlank(x509Encryption)) {
					if(StringUtils.isNotBlank(certificate) && CertificateUtility.isValidCertificate(certificate)) {
						x509Encryption = certificate;
						break;
					}
				}
			}
		}
		spParametersMap.put("X509_SIGNING", x509Signing);
		spParametersMap.put("X509_ENCRYPTION", x509Encryption);

		LOGGER.debug("SP Parameter Map: " + spParametersMap);
		return spParametersMap;
	}

	/**
	 * Flattens one IdP into a map holding EntityID, SSO URL and binding, logout endpoint, NameID
	 * format, a JSON list of signing certificates and the request-signing flag.
	 */
	private static Map<String, String> extractIDPInfo(EntityDescriptor entityDescriptor, IDPSSODescriptor idpssoDescriptor) {
		Map<String, String> idpParametersMap = new HashMap<>();

		String entityID = entityDescriptor.getEntityID();
		LOGGER.debug("[parseIDPMetadata] Entity ID: " + entityID);
		idpParametersMap.put("EntityID", entityID);

		String redirectBindingUrl = null;
		String postBindingUrl = null;

		// The loop does not stop at a match, so if several services share a binding, the last
		// location in the metadata is kept.
		for (SingleSignOnService singleSignOnService : idpssoDescriptor.getSingleSignOnServices()) {
			if (StringUtils.equalsIgnoreCase(singleSignOnService.getBinding(), "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect")) {
				redirectBindingUrl = singleSignOnService.getLocation();
			} else if (StringUtils.equalsIgnoreCase(singleSignOnService.getBinding(), "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST")) {
				postBindingUrl = singleSignOnService.getLocation();
			}
		}

		// Redirect is preferred whenever present, POST is used only without it, and with neither
		// binding the SSO_URL and SSO_BINDING keys are left out.
		if (redirectBindingUrl != null && postBindingUrl != null) {
			idpParametersMap.put("SSO_URL", redirectBindingUrl);
			idpParametersMap.put("SSO_BINDING", "REDIRECT");
		} else if (redirectBindingUrl != null) {
			idpParametersMap.put("SSO_URL", redirectBindingUrl);
			idpParametersMap.put("SSO_BINDING", "REDIRECT");
		} else if (postBindingUrl != null) {
			idpParametersMap.put("SSO_URL", postBindingUrl);
			idpParametersMap.put("SSO_BINDING", "POST");
		}

		if (idpssoDescriptor.getSingleLogoutServices() != null) {
			String redirectLogoutUrl = null;
			String postLogoutUrl = null;

			for (SingleLogoutService singleLogoutService : idpssoDescriptor.getSingleLogoutServices()) {
				if (StringUtils.equalsIgnoreCase(singleLogoutService.getBinding(), "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect")) {
					redirectLogoutUrl = singleLogoutService.getLocation();
				} else if (StringUtils.equalsIgnoreCase(singleLogoutService.getBinding(), "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST")) {
					postLogoutUrl = singleLogoutService.getLocation();
				}
			}

			// Same preference as for sign-on: the redirect logout location if present, otherwise
			// POST, otherwise no SINGLE_LOGOUT_ENDPOINT key.
			if (redirectLogoutUrl != null && postLogoutUrl != null) {
				idpParametersMap.put("SINGLE_LOGOUT_ENDPOINT", redirectLogoutUrl);
			} else if (redirectLogoutUrl != null) {
				idpParametersMap.put("SINGLE_LOGOUT_ENDPOINT", redirectLogoutUrl);
			} else if (postLogoutUrl != null) {
				idpParametersMap.put("SINGLE_LOGOUT_ENDPOINT", postLogoutUrl);
			}
		}

		List<NameIDFormat> nameIDFormats = idpssoDescriptor.getNameIDFormats();

		// An empty or missing list leaves NAMEID_FORMAT out. A non-empty list with no supported
		// entry still yields the unspecified format.
		if (!CollectionUtils.isEmpty(nameIDFormats)) {
			String selectedFormat = "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified";

			for (NameIDFormat format : nameIDFormats) {
				if (format == null || format.getURI() == null) continue;

				String formatValue = format.getURI();
				LOGGER.debug("Available NameIDFormats : {}", formatValue);

				// The first supported format in metadata order wins. For example, x509SubjectName,
				// emailAddress, persistent selects emailAddress.
				if (SUPPORTED_NAMEID_FORMATS.contains(formatValue)) {
					selectedFormat = formatValue;
					LOGGER.debug("Selected NameID format: {}", selectedFormat);
					break; // stop at first supported match
				}
			}

			idpParametersMap.put("NAMEID_FORMAT", selectedFormat);
		} else {
			LOGGER.warn("No NameIDFormats found in the metadata.");
		}

		String x509Signing = null;
		String default_certificate = null;
		// Collects every signing certificate that passes validation, in metadata order. They are
		// stored as a JSON array string, so no valid signing certificates gives "[]".
		List certList = new ArrayList<String>();
		if (idpssoDescriptor.getKeyDescriptors() != null) {
			for (KeyDescriptor keyDescriptor : idpssoDescriptor.getKeyDescriptors()) {
				String certificate = keyDescriptor.getKeyInfo().getX509Datas().get(0).getX509Certificates().get(0).getValue();
				default_certificate = certificate;
				if (keyDescriptor.getUse().equals(UsageType.SIGNING)) {
					if(StringUtils.isNotBlank(certificate) && CertificateUtility.isValidCertificate(certificate)) {
						x509Signing = certificate;
						certList.add(x509Signing);
					}
				}
			}
		}
		if(x509Signing == null)
		{
			x509Signing = default_certificate;
		}

		JSONArray certJsonArray= new JSONArray(certList);
		idpParametersMap.put("X509_SIGNING", certJsonArray.toString());

		// Stored as the text "true" or "false", defaulting to "false" when the metadata omits
		// WantAuthnRequestsSigned.
		String request_signed = "false";
		if(idpssoDescriptor.getWantAuthnRequestsSigned() != null)
		{
			request_signed = idpssoDescriptor.getWantAuthnRequestsSigned().toString();
		}
		idpParametersMap.put("REQUEST_SIGNED",request_signed);

		return idpParametersMap;
	}

	/**
	 * Reads GZIP data in 32-byte chunks and appends each chunk, decoded with the platform default
	 * charset, until the stream reports end of data.
	 */
	public static String decompress(byte[] compressed) throws IOException {
		ByteArrayInputStream is = new ByteArrayInputStream(compressed);
		GZIPInputStream gis = new GZIPInputStream(is, 32);
		StringBuilder string = new StringBuilder();
		byte[] data = new byte[32];
		int bytesRead;

		while ((bytesRead = gis.read(data)) != -1){
			string.append(new String(data, 0, bytesRead));
		}
		gis.close();
		is.close();

		return string.toString();
	}
}
