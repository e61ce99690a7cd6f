/*
 * Builds, encodes, decodes, signs, verifies, encrypts and decrypts SAML 2.0 messages with OpenSAML
 * for both the HTTP-POST and HTTP-Redirect bindings. Every builder goes through buildSAMLObject,
 * which first runs initializeOpenSAML, so the OpenSAML registries are ready before any object is
 * created. Outgoing messages are built as objects, then passed to base64EncodeRequest, which
 * produces plain base64 for POST or deflated, base64 and URL-encoded text for Redirect;
 * getSignature signs a Redirect query string. Incoming messages take the reverse path through
 * decodeSAMLResponse or the readLogout methods, then the verifyCertificate overloads. Assertions
 * are encrypted or decrypted through the BouncyCastle provider, which is registered JVM-wide on
 * first use.
 */
package com.lanvirio.saml;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterOutputStream;

import javax.xml.namespace.QName;

import net.shibboleth.utilities.java.support.xml.SerializeSupport;
import net.shibboleth.utilities.java.support.xml.XMLParserException;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.client5.http.utils.Base64;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.opensaml.core.config.InitializationException;
import org.opensaml.core.config.InitializationService;
import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.XMLObjectBuilder;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.Marshaller;
import org.opensaml.core.xml.io.Unmarshaller;
import org.opensaml.core.xml.io.UnmarshallerFactory;
import org.opensaml.core.xml.io.UnmarshallingException;
import org.opensaml.core.xml.schema.XSString;
import org.opensaml.saml.common.SAMLVersion;
import org.opensaml.saml.common.xml.SAMLConstants;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.AttributeValue;
import org.opensaml.saml.saml2.core.AuthnRequest;
import org.opensaml.saml.saml2.core.EncryptedAssertion;
import org.opensaml.saml.saml2.core.Issuer;
import org.opensaml.saml.saml2.core.LogoutRequest;
import org.opensaml.saml.saml2.core.LogoutResponse;
import org.opensaml.saml.saml2.core.NameID;
import org.opensaml.saml.saml2.core.Response;
import org.opensaml.saml.saml2.core.SessionIndex;
import org.opensaml.saml.saml2.core.Status;
import org.opensaml.saml.saml2.core.StatusCode;
import org.opensaml.saml.saml2.encryption.Decrypter;
import org.opensaml.saml.saml2.encryption.EncryptedElementTypeEncryptedKeyResolver;
import org.opensaml.saml.saml2.encryption.Encrypter;
import org.opensaml.saml.security.impl.SAMLSignatureProfileValidator;
import org.opensaml.security.credential.Credential;
import org.opensaml.security.credential.UsageType;
import org.opensaml.security.crypto.SigningUtil;
import org.opensaml.xmlsec.algorithm.AlgorithmSupport;
import org.opensaml.xmlsec.config.impl.DefaultSecurityConfigurationBootstrap;
import org.opensaml.xmlsec.encryption.support.ChainingEncryptedKeyResolver;
import org.opensaml.xmlsec.encryption.support.DataEncryptionParameters;
import org.opensaml.xmlsec.encryption.support.DecryptionException;
import org.opensaml.xmlsec.encryption.support.EncryptedKeyResolver;
import org.opensaml.xmlsec.encryption.support.InlineEncryptedKeyResolver;
import org.opensaml.xmlsec.encryption.support.KeyEncryptionParameters;
import org.opensaml.xmlsec.keyinfo.KeyInfoGeneratorFactory;
import org.opensaml.xmlsec.keyinfo.NamedKeyInfoGeneratorManager;
import org.opensaml.xmlsec.keyinfo.impl.StaticKeyInfoCredentialResolver;
import org.opensaml.xmlsec.signature.SignableXMLObject;
import org.opensaml.xmlsec.signature.support.SignatureConstants;
import org.opensaml.xmlsec.signature.support.SignatureException;
import org.opensaml.xmlsec.signature.support.SignatureValidator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stateless helper with only static members; the one shared mutable state that matters is the
 * initialized flag guarding OpenSAML setup.
 */
public class SAMLUtils {

	/**
	 * Query parameter names used when building the signed Redirect query string, in the order
	 * SAMLRequest, RelayState, SigAlg.
	 */
	public static final String AUTHN_REQUEST_PARAM = "SAMLRequest";
	public static final String RELAY_STATE_PARAM = "RelayState";
	public static final String SIGNATURE_ALGO_PARAM = "SigAlg";
	public static final String SIGNATURE_PARAM = "Signature";
	public static final String SAML_RESPONSE_PARAM = "SAMLResponse";

	private static final Logger LOGGER = LogManager.getLogger(SAMLUtils.class.getName());

	public static String privateString, publicString;


	/**
	 * Set only after InitializationService.initialize succeeds, so a failed start leaves it false
	 * and the next call tries again.
	 */
	private static boolean initialized = false;

	// Initialize the library
	public static void initializeOpenSAML() {
		if (!initialized) {
			try {
				// Both properties are set before initialize runs so the library reads them during
				// setup; the first keeps base64 values produced by the XML security library on one
				// line, and the second relaxes unmarshalling checks.
				System.setProperty("org.apache.xml.security.ignoreLineBreaks", "true");
				System.setProperty("opensaml.config.xml.unmarshall.strictMode", "false");
				InitializationService.initialize();
				initialized = true;
			} catch (InitializationException e) {
				LOGGER.error("Error in initializing the OpenSAML2 library.", e);
			}
		}
	}

	/**
	 * Returns an underscore followed by the 32 hex digits of a random UUID with its dashes
	 * removed, 33 characters in all; the leading underscore keeps the value a valid XML ID, which
	 * may not start with a digit.
	 */
	public static String generateRandomString() {
		String uuid = UUID.randomUUID().toString();
		return "_" + StringUtils.remove(uuid, '-');
	}

	// Build the authentication request
	public static AuthnRequest buildAuthnRequest(String issuer, String acsUrl, String destination) {
		// The explicit call is redundant with the one inside buildSAMLObject but keeps the builder
		// ready even if that path changes.
		initializeOpenSAML();
		AuthnRequest authnRequest = (AuthnRequest) buildSAMLObject(AuthnRequest.DEFAULT_ELEMENT_NAME);
		Instant issueInstant = Instant.now();
		authnRequest.setID(generateRandomString());
		authnRequest.setVersion(SAMLVersion.VERSION_20);
		authnRequest.setIssueInstant(issueInstant);
		// Asks the identity provider to return its Response through the HTTP-POST binding to
		// acsUrl.
		authnRequest.setProtocolBinding(SAMLConstants.SAML2_POST_BINDING_URI);
		authnRequest.setIssuer(buildIssuer(issuer));
		authnRequest.setAssertionConsumerServiceURL(acsUrl);
		authnRequest.setDestination(destination);
		return authnRequest;
	}

	// Build the Issuer class
	private static Issuer buildIssuer(String issuerValue) {
		Issuer issuer = (Issuer) buildSAMLObject(Issuer.DEFAULT_ELEMENT_NAME);
		issuer.setValue(issuerValue);
		return issuer;
	}
	
	// Build SAML response from the xml string
	public static Response decodeSAMLResponse(String encodedSamlXml)
			throws UnmarshallingException, XMLParserException {
		// Decodes the base64 payload and reads it as UTF-8; this method does not call
		// initializeOpenSAML, so the parser pool and unmarshaller registry must already have been
		// set up by an earlier builder or init call.
		String xml = new String(Base64.decodeBase64(encodedSamlXml), StandardCharsets.UTF_8);
		ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));

		// Parser pool manager
		Document document = XMLObjectProviderRegistrySupport.getParserPool().parse(is);
		Element element = document.getDocumentElement();
		UnmarshallerFactory unmarshallerFactory = XMLObjectProviderRegistrySupport.getUnmarshallerFactory();
		Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);
		XMLObject xmlObj = unmarshaller.unmarshall(element);
		// A root element other than samlp:Response makes this cast throw ClassCastException.
		Response response = (Response) xmlObj;

		return response;
	}

	/**
	 * Checks an XML-embedded signature: the profile validator and SignatureValidator both throw on
	 * failure, so this either returns true or throws, and never returns false.
	 */
	public static Boolean verifyCertificate(SignableXMLObject response, String certificate)
			throws CertificateException, InvalidKeySpecException, NoSuchAlgorithmException, SignatureException {
		// isSigned may yield null; BooleanUtils turns null into false, which sends the object down
		// the unsigned branch.
		if (BooleanUtils.toBoolean(response.isSigned())) {
			SAMLSignatureProfileValidator profileValidator = new SAMLSignatureProfileValidator();
			profileValidator.validate(response.getSignature());
			// Builds the verification credential from the given certificate text through
			// CertificateUtility.
			Credential verificationCredential = CertificateUtility.getCredential(certificate, "", null);
			SignatureValidator.validate(response.getSignature(), verificationCredential);
			return true;
		} else {
			// Response is checked before Assertion, and any other signable type, such as a
			// request, falls into the REQUEST_NOT_SIGNED case.
			if (response instanceof Response) {
				throw new SAMLException(SAMLException.SAMLErrorCode.RESPONSE_NOT_SIGNED);
			} else if (response instanceof Assertion) {
				throw new SAMLException(SAMLException.SAMLErrorCode.ASSERTION_NOT_SIGNED);
			} else {
				throw new SAMLException(SAMLException.SAMLErrorCode.REQUEST_NOT_SIGNED);
			}
		}
	}
	
	/**
	 * Verifies a detached HTTP-Redirect signature by rebuilding the exact signed query string and
	 * checking it with the certificate's public key.
	 */
	public static Boolean verifyCertificate(IdpSAMLRequest samlRequest, String certificate)
			throws NoSuchAlgorithmException, IOException, CertificateException, InvalidKeySpecException,
			InvalidKeyException, java.security.SignatureException {

		LOGGER.info("Verifying SAML Request signature");
		byte[] signature = Base64.decodeBase64(samlRequest.getSignature());
		byte[] signedData = createRequestQueryParamsForSignature(samlRequest.getEncodedAuthnRequest(),
				samlRequest.getRelayStateURL(), samlRequest.getSigAlg());
		// Only the RSA-SHA1 algorithm URI maps to SHA1withRSA; every other SigAlg value, for
		// example the RSA-SHA256 URI, is checked as SHA256withRSA.
		Signature sig = Signature.getInstance(samlRequest.getSigAlg().equalsIgnoreCase(SignatureConstants.ALGO_ID_SIGNATURE_RSA)
				? "SHA1withRSA" : "SHA256withRSA");
		sig.initVerify(CertificateUtility.getPublicKey(certificate));
		sig.update(signedData);
		return sig.verify(signature);
	}
	
	/**
	 * Produces "SAMLRequest=<enc>&RelayState=<enc>&SigAlg=<enc>" with each value URL-encoded as
	 * UTF-8; the fixed order matters because the signature covers these exact bytes.
	 */
	private static byte[] createRequestQueryParamsForSignature(String httpRedirectRequest, String relayState, String sigAlg)
			throws UnsupportedEncodingException {
		LOGGER.info("Creating request query parameter for signature");
		StringBuffer urlForSignature = new StringBuffer();
		urlForSignature.append(AUTHN_REQUEST_PARAM).append("=").append(URLEncoder.encode(httpRedirectRequest, StandardCharsets.UTF_8.toString()));
		// A null, empty or whitespace-only RelayState leaves the whole RelayState pair out, giving
		// "SAMLRequest=<enc>&SigAlg=<enc>".
		if (StringUtils.isNotBlank(relayState)) {
			urlForSignature.append("&").append(RELAY_STATE_PARAM).append("=");
			urlForSignature.append(URLEncoder.encode(relayState, StandardCharsets.UTF_8.toString()));
		}

		urlForSignature.append("&").append(SIGNATURE_ALGO_PARAM).append("=").append(URLEncoder.encode(sigAlg, "UTF-8"));
		// After URL encoding the string holds only ASCII characters, so the platform's default
		// charset yields the same bytes.
		return urlForSignature.toString().getBytes();
	}

	/**
	 * Encrypts an assertion for the service provider named by the configuration, wrapping a fresh
	 * data key with the provider's encryption certificate.
	 */
	public static EncryptedAssertion encryptAssertion(Assertion assertion,
													  SamlAppsConfiguration samlAppsConfiguration) throws Exception {

		// Generate Data Encryption Key (DEK) used to encrypt assertion
		
		Credential keyEncryptionCredential = CertificateUtility.getCredential(samlAppsConfiguration.getSpEncryptionCertificate(), "", UsageType.ENCRYPTION);
		
		DataEncryptionParameters encParams = new DataEncryptionParameters();
		
		// Algorithm names containing "-gcm" are resolved in the XML Encryption 1.1 namespace and
		// all others in the 1.0 namespace; for example "aes128-gcm" goes to the 1.1 namespace and
		// "aes256-cbc" to the 1.0 one.
		if (StringUtils.contains(samlAppsConfiguration.getEncryptionAlgorithm(), "-gcm")) {
			encParams.setAlgorithm("http://www.w3.org/2009/xmlenc11#" + samlAppsConfiguration.getEncryptionAlgorithm());
		} else {
			encParams.setAlgorithm("http://www.w3.org/2001/04/xmlenc#" + samlAppsConfiguration.getEncryptionAlgorithm());
		}

				
		// Provide Key Encryption Key (KEK) to encrypt the DEK
		// A certificate is used as source for the KEK
		KeyEncryptionParameters kekParams = new KeyEncryptionParameters();
		kekParams.setEncryptionCredential(keyEncryptionCredential);

		// The key transport algorithm name is always resolved in the 1.0 namespace, whatever the
		// data algorithm is.
		kekParams.setAlgorithm("http://www.w3.org/2001/04/xmlenc#" + samlAppsConfiguration.getKeytransportAlgorithm());

		NamedKeyInfoGeneratorManager manager = DefaultSecurityConfigurationBootstrap.buildBasicKeyInfoGeneratorManager();

		// Picks the KeyInfo generator that fits the credential type, so the EncryptedKey carries
		// information identifying the certificate used.
		KeyInfoGeneratorFactory kigf = manager.getDefaultManager().getFactory(keyEncryptionCredential);
		kekParams.setKeyInfoGenerator(kigf.newInstance());
		// Build the encrypter
		Encrypter samlEncrypter = new Encrypter(encParams, kekParams);
		// Use the BouncyCastle provider and place the encrypted key inline
		// within the EncryptedData element

		if (Security.getProvider("BC")==null){
			// Registers BouncyCastle JVM-wide only when it is missing, so repeated calls do not
			// add a second copy.
			Security.addProvider(new BouncyCastleProvider());
		}
		samlEncrypter.setJCAProviderName("BC");
		// INLINE places the EncryptedKey inside the EncryptedData's KeyInfo rather than as a
		// sibling element.
		samlEncrypter.setKeyPlacement(Encrypter.KeyPlacement.INLINE);
		// Build the encrypted assertion element
		EncryptedAssertion encryptedAssertion = samlEncrypter.encrypt(assertion);
		return encryptedAssertion;
	}

	/**
	 * Decrypts an assertion with a credential built from the certificate and private key strings;
	 * the key pair must match the certificate the sender encrypted for.
	 */
	public static Assertion decryptAssertion(EncryptedAssertion encryptedAssertion, String publicKey, String privateKey)
			throws CertificateException, InvalidKeySpecException, NoSuchAlgorithmException, DecryptionException {

		StaticKeyInfoCredentialResolver keyInfoCredentialResolver = new StaticKeyInfoCredentialResolver(
				CertificateUtility.getCredential(publicKey, privateKey, null));

		List<EncryptedKeyResolver> encKeyResolvers = new ArrayList<EncryptedKeyResolver>();
		// Resolvers are tried in order: first an EncryptedKey inside EncryptedData's KeyInfo, then
		// EncryptedKey elements placed beside it within the EncryptedAssertion.
		encKeyResolvers.add(new InlineEncryptedKeyResolver());
		encKeyResolvers.add(new EncryptedElementTypeEncryptedKeyResolver());
		EncryptedKeyResolver encryptedKeyResolver = new ChainingEncryptedKeyResolver(encKeyResolvers);

		// No data-key resolver is given, so the data key is always recovered by decrypting an
		// EncryptedKey with the static credential above.
		Decrypter decrypter = new Decrypter(null, keyInfoCredentialResolver, encryptedKeyResolver);

		if (Security.getProvider("BC")==null){
			Security.addProvider(new BouncyCastleProvider());
		}
		decrypter.setJCAProviderName("BC");
		// Makes the decrypted Assertion the root of a new DOM document instead of attaching it to
		// the encrypted element's document.
		decrypter.setRootInNewDocument(true);

		return decrypter.decrypt(encryptedAssertion);
	}


	/**
	 * In the case of HTTPPost binding, logoutReq is b64 encoded. In the case of
	 * Http-Artifact and Http-redirect, inflate it and then read the logout request.
	 */
	public static LogoutRequest readLogoutRequest(String logoutRequestStr, Boolean isPostBinding) throws IOException,
			UnmarshallingException, DataFormatException, XMLParserException {
		// The payload is always base64-decoded first; a null isPostBinding throws
		// NullPointerException when unboxed at the branch below.
		byte[] base64Decoded = Base64.decodeBase64(logoutRequestStr);
		String requestXml = new String(base64Decoded, StandardCharsets.UTF_8);

		LOGGER.debug("isPostBinding {}", isPostBinding);

		if (!isPostBinding) {
			// The true flag selects raw DEFLATE with no zlib header or checksum, which is the form
			// Redirect-binding payloads use.
			Inflater inflater = new Inflater(true);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			InflaterOutputStream inflaterOutputStream = new InflaterOutputStream(byteArrayOutputStream, inflater);
			inflaterOutputStream.write(base64Decoded);
			// Closing the stream finishes inflation and flushes the remaining output, so the
			// buffer must only be read after this; malformed data surfaces here as an IOException.
			inflaterOutputStream.close();
			byteArrayOutputStream.close();
			requestXml = byteArrayOutputStream.toString();

		}
		
		// Rewrites every ampersand to "&amp;" before parsing, so a bare & in the text does not
		// stop the XML parse.
		requestXml = requestXml.replaceAll("&", "&amp;");

		ByteArrayInputStream is = new ByteArrayInputStream(requestXml.getBytes());


		//Parser pool manger
		Document document = XMLObjectProviderRegistrySupport.getParserPool().parse(is);
		Element element = document.getDocumentElement();

		UnmarshallerFactory unmarshallerFactory = XMLObjectProviderRegistrySupport.getUnmarshallerFactory();
		Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);
		XMLObject xmlObj = unmarshaller.unmarshall(element);

		// A root element other than LogoutRequest makes this cast throw ClassCastException.
		LogoutRequest logoutRequest = (LogoutRequest) xmlObj;

		return logoutRequest;
	}

	/**
	 * Same decode, inflate, escape and unmarshal sequence as readLogoutRequest, but the root must
	 * be a LogoutResponse.
	 */
	public static LogoutResponse readLogoutResponse(String logoutRequestStr, Boolean isPostBinding) throws IOException,
			UnmarshallingException, XMLParserException {
		byte[] base64Decoded = Base64.decodeBase64(logoutRequestStr);
		String requestXml = new String(base64Decoded, StandardCharsets.UTF_8);

		LOGGER.debug("isPostBinding {}", isPostBinding);

		// Redirect and Artifact payloads are raw-DEFLATE compressed, as in readLogoutRequest.
		if (!isPostBinding) {
			Inflater inflater = new Inflater(true);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			InflaterOutputStream inflaterOutputStream = new InflaterOutputStream(byteArrayOutputStream, inflater);
			inflaterOutputStream.write(base64Decoded);
			inflaterOutputStream.close();
			byteArrayOutputStream.close();
			requestXml = byteArrayOutputStream.toString();

		}
		
		requestXml = requestXml.replaceAll("&", "&amp;");

		ByteArrayInputStream is = new ByteArrayInputStream(requestXml.getBytes());
		
		// Parser pool manager
		org.w3c.dom.Document document = XMLObjectProviderRegistrySupport.getParserPool().parse(is);
		org.w3c.dom.Element element = document.getDocumentElement();
		
		UnmarshallerFactory unmarshallerFactory = XMLObjectProviderRegistrySupport.getUnmarshallerFactory();
		Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);
		XMLObject xmlObj = unmarshaller.unmarshall(element);

		LogoutResponse logoutResponse = (LogoutResponse) xmlObj;

		return logoutResponse;
	}

	/**
	 * Builds a LogoutRequest for one session: the user is named by NameID and exactly one
	 * SessionIndex is added.
	 */
	public static LogoutRequest buildLogoutRequest(String spIssuer, String sloUrl, String userName, String sessionIdx) {
		LogoutRequest logoutReq = (LogoutRequest) buildSAMLObject(LogoutRequest.DEFAULT_ELEMENT_NAME);
		logoutReq.setID(generateRandomString());

		Instant issueInstant = Instant.now();
		logoutReq.setIssueInstant(issueInstant);
		
		logoutReq.setDestination(sloUrl);

		Issuer issuer = (Issuer) buildSAMLObject(Issuer.DEFAULT_ELEMENT_NAME);
		issuer.setValue(spIssuer);
		logoutReq.setIssuer(issuer);

		NameID nameId = (NameID) buildSAMLObject(NameID.DEFAULT_ELEMENT_NAME);
		nameId.setValue(userName);
		logoutReq.setNameID(nameId);

		SessionIndex sessionIndex = (SessionIndex) buildSAMLObject(SessionIndex.DEFAULT_ELEMENT_NAME);
		sessionIndex.setValue(sessionIdx);
		// SessionIndex is a list in SAML, so the value is appended rather than set.
		logoutReq.getSessionIndexes().add(sessionIndex);

		return logoutReq;
	}
	
	/**
	 * The status argument becomes the top-level StatusCode value, normally a SAML status URI such
	 * as the Success code.
	 */
	public static LogoutResponse buildLogoutResponse(String issuer, String destination, String inResponseTo, String status) {
		LogoutResponse logoutResponse = (LogoutResponse) buildSAMLObject(LogoutResponse.DEFAULT_ELEMENT_NAME);
		Instant issueInstant = Instant.now();
		logoutResponse.setIssueInstant(issueInstant);
		logoutResponse.setID(generateRandomString());
		logoutResponse.setVersion(SAMLVersion.VERSION_20);
		logoutResponse.setIssuer(buildIssuer(issuer));
		logoutResponse.setDestination(destination);
		logoutResponse.setInResponseTo(inResponseTo);
		logoutResponse.setStatus(buildStatus(status));
		return logoutResponse;
	}

	/**
	 * Nests a single StatusCode in a Status, with no message or second-level code.
	 */
	private static Status buildStatus(String statusCodeValue) {
		StatusCode statusCode = (StatusCode) buildSAMLObject(StatusCode.DEFAULT_ELEMENT_NAME);
		statusCode.setValue(statusCodeValue);
		Status status = (Status) buildSAMLObject(Status.DEFAULT_ELEMENT_NAME);
		status.setStatusCode(statusCode);
		return status;
	}

	/**
	 * Marshals the object to DOM and serialises it, then encodes it for the binding: POST gives
	 * plain base64 of the UTF-8 XML, while Redirect gives raw-deflated, base64 and URL-encoded
	 * text.
	 */
	public static String base64EncodeRequest(XMLObject request, Boolean isHttpPostBinding) throws Exception {
		String authnRequestStr;
		Marshaller marshaller = XMLObjectProviderRegistrySupport.getMarshallerFactory()
				.getMarshaller(request);
		org.w3c.dom.Element authDOM = marshaller.marshall(request);

		String requestMessage = SerializeSupport.nodeToString(authDOM);

		if (isHttpPostBinding) {
			// The POST result is not URL-encoded, since it is meant for a form field rather than a
			// query string.
			authnRequestStr = Base64.encodeBase64String(requestMessage.getBytes(StandardCharsets.UTF_8));

		} else {
			Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream, deflater);
			deflaterOutputStream.write(requestMessage.getBytes());
			// Closing the deflater stream writes the final compressed block; reading the buffer
			// before this would give truncated data.
			deflaterOutputStream.close();
			byteArrayOutputStream.close();
			String encodedRequestMessage = Base64.encodeBase64String(byteArrayOutputStream.toByteArray());
			// URL encoding turns base64 characters such as '+', '/' and '=' into percent escapes
			// so the value can go straight into a query string.
			String urlEncoded = URLEncoder.encode(encodedRequestMessage, "UTF-8");
			authnRequestStr = urlEncoded;
		}

		return authnRequestStr;
	}

	/**
	 * Signs a Redirect query string with the keys stored under "BROKER" and returns the base64
	 * signature URL-encoded for the Signature parameter; queryString must be byte for byte what
	 * the receiver rebuilds, as in createRequestQueryParamsForSignature.
	 */
	public static String getSignature(String queryString, String singatureAlgorithm) {
		try {
               
			LOGGER.debug("SAMLUtils create signature for HTTPRedirect: " + queryString);
			String publicKey = CertificateUtility.getPublicCertificate("BROKER");
			String privateKeyStr = CertificateUtility.getPrivateCertificate("BROKER");
			Credential signingCredential = CertificateUtility.getCredential(publicKey, privateKeyStr, UsageType.SIGNING);
			String b64Signature = null;
			// A null or blank algorithm falls back to the RSA-SHA256 URI.
			String signatureAlgo = SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA256;
			if (StringUtils.isNotBlank(singatureAlgorithm)) {
				signatureAlgo = singatureAlgorithm;
			}
			// Maps the algorithm URI to its JCA name, for example the RSA-SHA256 URI to
			// SHA256withRSA, before signing the UTF-8 bytes.
			String jcaAlgorithm = AlgorithmSupport.getAlgorithmID(signatureAlgo);
			byte[] rawSignature = SigningUtil.sign(signingCredential.getPrivateKey(), jcaAlgorithm, queryString.getBytes(StandardCharsets.UTF_8));
			b64Signature = Base64.encodeBase64String(rawSignature);
			LOGGER.debug("Generated digital signature value (base64-encoded) {}", b64Signature);
			return URLEncoder.encode(b64Signature, StandardCharsets.UTF_8.toString());
		} catch (Throwable throwable) {
			// Every failure, including key loading and unknown algorithms, is rethrown as a
			// SAMLException with code UNKNOWN and the original cause.
			throw new SAMLException(throwable, SAMLException.SAMLErrorCode.UNKNOWN);
		}
	}

	/**
	 * Escapes the five XML special characters one by one; for example `a<b & "c"` becomes `a&lt;b
	 * &amp; &quot;c&quot;`.
	 */
	public static String htmlEncode(String s) {
		if (StringUtils.isNotBlank(s)) {
			StringBuffer encodedString = new StringBuffer();
			char[] chars = s.toCharArray();

			for (char c : chars) {
				if (c == '<') {
					encodedString.append("&lt;");
				} else if (c == '>') {
					encodedString.append("&gt;");
				} else if (c == '\'') {
					encodedString.append("&apos;");
				} else if (c == '"') {
					encodedString.append("&quot;");
				} else if (c == '&') {
					encodedString.append("&amp;");
				} else {
					encodedString.append(c);
				}
			}
			return encodedString.toString();
		}
		// Null, empty and whitespace-only input all return an empty string, so spaces alone are
		// not kept.
		return "";
	}

	/**
	 * Case-insensitive substring test: a binding URI ending in "HTTP-POST" gives true, one ending
	 * in "HTTP-Redirect" gives false, and null gives false.
	 */
	public static Boolean isPostBinding(String bindingString) {
		return StringUtils.containsIgnoreCase(bindingString, "POST");
	}

	/**
	 * Looks up the registered builder for the element name and builds the element with a fixed
	 * prefix; the cast to T is unchecked, so a wrong target type fails only where the result is
	 * cast.
	 */
	public static <T extends XMLObject> T buildSAMLObject(final QName elementName) {
		initializeOpenSAML();
		XMLObjectBuilder<T> builder = (XMLObjectBuilder<T>) XMLObjectProviderRegistrySupport.getBuilderFactory()
                .getBuilder(elementName);

        // A null builder means the element is not registered with OpenSAML, and it is reported as
        // a SystemException with SAML_ERROR.
        if (builder == null) {
            LOGGER.debug("Unable to find OpenSAML builder for object {}", elementName);
            throw new SystemException("No builder found for " + elementName, SystemErrorCode.SAML_ERROR);
        }

		String prefix = legacySamlPrefixFor(elementName.getNamespaceURI(), elementName.getPrefix());
		return builder
				.buildObject(elementName.getNamespaceURI(), elementName.getLocalPart(), prefix);
	}

	/**
	 * Returns the legacy "samlp" / "saml" prefixes for core protocol and
	 * assertion elements, otherwise the given default prefix.
	 */
	private static String legacySamlPrefixFor(String namespaceUri, String defaultPrefix) {
		// The protocol namespace always gets "samlp" and the assertion namespace "saml"; any other
		// namespace keeps the prefix carried by the QName.
		if (SAMLConstants.SAML20P_NS.equals(namespaceUri)) {
			return "samlp";
		}
		if (SAMLConstants.SAML20_NS.equals(namespaceUri)) {
			return "saml";
		}
		return defaultPrefix;
	}

	/**
	 * Builds a saml:AttributeValue element whose schema type is xs:string, so the value is written
	 * with an explicit string type declaration.
	 */
	public static XSString buildLegacySamlAttributeValue(final String attrValue){
		initializeOpenSAML();
		XMLObjectBuilder<XSString> builder = (XMLObjectBuilder<XSString>) XMLObjectProviderRegistrySupport.getBuilderFactory()
				.getBuilder(XSString.TYPE_NAME);

		// Fails in the same way as buildSAMLObject when no XSString builder is registered.
		if (builder == null) {
			LOGGER.debug("Unable to find OpenSAML builder for {}", XSString.TYPE_NAME);
			throw new SystemException("No builder found for "+XSString.TYPE_NAME, SystemErrorCode.SAML_ERROR);
		}
		QName schemaTypeName = new QName("http://www.w3.org/2001/XMLSchema", "string", "xs");

		// The element takes AttributeValue's name and namespace but is built by the XSString
		// builder, which is what attaches the string type.
		XSString attributeValue = builder.buildObject(AttributeValue.DEFAULT_ELEMENT_NAME.getNamespaceURI(),
				AttributeValue.DEFAULT_ELEMENT_NAME.getLocalPart(), "saml", schemaTypeName);
				
		attributeValue.setValue(attrValue);

		return attributeValue;
	}

	/**
	 * Removes the attribute when its value is empty or only whitespace; a missing attribute also
	 * reads back as an empty string in DOM, and removing it then has no effect.
	 */
	public static void removeAttributeIfEmpty(Element element, String attributeName) {
		String value = element.getAttribute(attributeName);
		if (value != null && value.trim().isEmpty()) {
			element.removeAttribute(attributeName);
		}
	}
	



}
