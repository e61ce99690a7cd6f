/*
 * Static helpers for a SAML identity provider. They convert between JDOM and W3C DOM, load
 * DER-encoded keys from files, and make random IDs and UTC timestamps for assertion validity
 * windows. They also decode Base64 and deflated AuthnRequests, manage cookies and the per-session
 * authentication token, and validate configuration values such as URLs, URNs and response times.
 * Checked failures in XML, key or decoding work are wrapped in a SystemException with SAML_ERROR,
 * and validation failures throw a BusinessException. The only shared state is the static
 * SecureRandom, one shared date formatter and the precompiled validators.
 */
package com.lanvirio.mobileauth.otp.idp.util;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.RegexValidator;
import org.apache.commons.validator.routines.UrlValidator;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jdom2.output.XMLOutputter;
import org.xml.sax.SAXException;

/**
 * Utility class.
 */
public class Util {
		
	/**
	 * Supplies the random bytes behind createID, so generated IDs come from a cryptographically
	 * strong source.
	 */
	private static final Random random = new SecureRandom();
	/**
	 * Sixteen letters, one for each 4-bit value 0 to 15, so every nibble of a random byte maps to
	 * exactly one letter.
	 */
	private static final char[] charMapping = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
			'o', 'p' };

	/**
	 * Holds a literal 'Z' suffix, so the static block below must set the zone to UTC or local
	 * times would be labelled as UTC; this single instance is shared by all three timestamp
	 * methods.
	 */
	private static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
	private static final Logger LOGGER = LogManager.getLogger(Util.class.getName());
	/**
	 * The assertion window starts 5 minutes before and ends 60 minutes after the moment it is
	 * built.
	 */
	private static final int ASSERTION_NOT_BEFORE_MINUTES = -5;
	private static final int ASSERTION_NOT_ON_OR_AFTER_MINUTES = 60;
	private static final String SAML_SESSION = "SAML_SESSION";
	/**
	 * Accepts dot-separated labels of letters, digits and hyphens with an optional numeric port,
	 * for example login.example.com:8443; it is passed to urlValidator as its authority validator.
	 */
	private static final String AUTHORITY_CHARS_REGEX = "[\\p{Alnum}-]+(?:\\.[\\p{Alnum}-]+)*(?::\\d+)?";
	/**
	 * The namespace ID starts with a letter or digit followed by up to 31 letters, digits or
	 * hyphens, and the rest must be allowed characters or %XX escapes; for example urn:x:y
	 * matches.
	 */
	private static final String URN_REGEX = "urn:[A-Za-z0-9][A-Za-z0-9-]{0,31}:([A-Za-z0-9()+,\\-.:=@;$_!*']|%[0-9A-Fa-f]{2})+";
	private static final String NO_HTML_TAGS_REGEX = "^[^<>]*$";
	private static final RegexValidator regexValidator = new RegexValidator(AUTHORITY_CHARS_REGEX);
	private static final RegexValidator regexScriptValidator = new RegexValidator(NO_HTML_TAGS_REGEX);
	private static final Pattern noHtmlPattern = Pattern.compile(NO_HTML_TAGS_REGEX);
	private static final String[] DEFAULT_SCHEMES = { "http", "https" };
	private static final long options = 0;
	/**
	 * Allows only the http and https schemes; an options value of 0 switches on no extra validator
	 * flags.
	 */
	private static final UrlValidator urlValidator = new UrlValidator(DEFAULT_SCHEMES, regexValidator, options);
	private static final UrlValidator scriptValidator = new UrlValidator(DEFAULT_SCHEMES, regexScriptValidator,
			options);
	private static final Pattern urn_Pattern = Pattern.compile(URN_REGEX, Pattern.CASE_INSENSITIVE);

	static {
		DATE_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Convert jdom document to w3c dom document
	 * 
	 * @param doc jdom document
	 * @return w3c dom document
	 * @throws SystemException IOException, ParserConfigurationException, SAXException
	 */
	public static org.w3c.dom.Document toDom(org.jdom2.Document doc) throws SystemException {
		// Round-trips through text: JDOM writes the document as XML, and a namespace-aware W3C
		// parser reads it back, so prefixed elements keep their namespace URIs in the DOM.
		try {
			XMLOutputter xmlOutputter = new XMLOutputter();
			StringWriter elemStrWriter = new StringWriter();
			xmlOutputter.output(doc, elemStrWriter);
			byte[] xmlBytes = elemStrWriter.toString().getBytes();
			DocumentBuilderFactory dbf = XmlDocument.getDefaultDocumentFactory();
			dbf.setNamespaceAware(true);
			return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xmlBytes));
		} catch (IOException | ParserConfigurationException | SAXException e) {
			// Any serialization, parser setup or parse failure reaches callers only as a
			// SystemException.
			throw new SystemException(e, SystemErrorCode.SAML_ERROR);
		}
	}

	/**
	 * Convert jdom element to w3c dom element
	 * 
	 * @param element jdom element
	 * @return w3c dom element
	 * @throws SystemException IOException from toDom(Document doc)
	 */
	public static org.w3c.dom.Element toDom(org.jdom2.Element element) throws SystemException {
		// Converts the element's whole owning document and returns that document's root element.
		return Util.toDom(element.getDocument()).getDocumentElement();
	}

	/**
	 * Convert w3c dom element to jdom element
	 * 
	 * @param e w3c dom element
	 * @return jdom element
	 */
	public static org.jdom2.Element toJdom(org.w3c.dom.Element e) {

		// DOMBuilder builds a JDOM element from the W3C element, so callers can move back into the
		// JDOM model after DOM-based processing.
		org.jdom2.input.DOMBuilder builder = new org.jdom2.input.DOMBuilder();
		org.jdom2.Element jdomElem = builder.build(e);
		return jdomElem;

	}

	/**
	 * Get public key from file
	 * 
	 * @param publicKeyFile public key file
	 * @return PublicKey Format
	 * @throws SystemException I/O error, NoSuchAlgorithmException, InvalidKeySpecException
	 */
	public static PublicKey getPublicKey(File publicKeyFile, String algorithm) throws SystemException {

		try {
			LOGGER.debug("get public key");
			FileInputStream fis = new FileInputStream(publicKeyFile);
			@SuppressWarnings("resource")
			DataInputStream dis = new DataInputStream(fis);
			// Sizes the buffer from File.length and reads the whole file, so the file must hold
			// only the DER-encoded X.509 SubjectPublicKeyInfo bytes.
			byte[] keyBytes = new byte[(int) publicKeyFile.length()];
			dis.readFully(keyBytes);
			dis.close();

			X509EncodedKeySpec pubSpec = new X509EncodedKeySpec(keyBytes);
			// The caller's algorithm name, such as "RSA", picks the KeyFactory; an unknown name
			// fails with NoSuchAlgorithmException and is wrapped below.
			KeyFactory factory = KeyFactory.getInstance(algorithm);
			return factory.generatePublic(pubSpec);

		} catch (IOException | NoSuchAlgorithmException | InvalidKeySpecException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(e, SystemErrorCode.SAML_ERROR);
		}

	}

	/**
	 * Get Private key from file
	 * 
	 * @param privateKeyFile private key file
	 * @return PrivateKey Format
	 * @throws SystemException I/O error, NoSuchAlgorithmException, InvalidKeySpecException
	 */
	public static PrivateKey getPrivateKey(File privateKeyFile, String algorithm) throws SystemException {

		try {
			LOGGER.debug("get public key");
			FileInputStream fis = new FileInputStream(privateKeyFile);
			@SuppressWarnings("resource")
			DataInputStream dis = new DataInputStream(fis);
			// The whole file is taken as one DER-encoded PKCS#8 private key.
			byte[] keyBytes = new byte[(int) privateKeyFile.length()];
			dis.readFully(keyBytes);
			dis.close();

			PKCS8EncodedKeySpec privSpec = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory factory = KeyFactory.getInstance(algorithm);
			return factory.generatePrivate(privSpec);

		} catch (IOException | NoSuchAlgorithmException | InvalidKeySpecException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(e, SystemErrorCode.SAML_ERROR);
		}

	}

	/**
	 * Returns random 40 characters String made of the letters a to p
	 * 
	 * @return 40 character String
	 */
	public static String createID() {

		// Twenty random bytes give 40 characters, two per byte.
		byte[] bytes = new byte[20];
		random.nextBytes(bytes);
		char[] chars = new char[40];

		for (int i = 0; i < bytes.length; i++) {
			// Masking after the shift keeps 0 to 15 even for negative bytes: byte 0x3C gives 'd'
			// then 'm', and byte -1 gives 'p' then 'p'.
			int left = (bytes[i] >> 4) & 0x0f;
			int right = bytes[i] & 0x0f;
			chars[i * 2] = charMapping[left];
			chars[i * 2 + 1] = charMapping[right];
		}

		return String.valueOf(chars);

	}

	/**
	 * Get current date and time in UTC format
	 * 
	 * @return UTC Format
	 */
	public static String getDateAndTime() {

		Date date = new Date();
		// Formats the current instant as yyyy-MM-dd'T'HH:mm:ss'Z' in UTC, with no fractional
		// seconds.
		return DATE_TIME_FORMAT.format(date);

	}

	/**
	 * Get SAML authentication assertion state (notBefore) date and time format
	 * 
	 * @return UTC Format
	 */
	public static String getNotBeforeDateAndTime() {

		Calendar beforeCal = Calendar.getInstance();
		// Adding a negative amount moves the time back: a call at 10:00:00 UTC yields a time part
		// of 09:55:00Z.
		beforeCal.add(Calendar.MINUTE, ASSERTION_NOT_BEFORE_MINUTES);
		return DATE_TIME_FORMAT.format(beforeCal.getTime());

	}

	/**
	 * Get SAML authentication assertion state (notOnOrAfter) date and time format
	 * 
	 * @return UTC Format
	 */
	public static String getNotOnOrAfterDateAndTime() {

		Calendar afterCal = Calendar.getInstance();
		// A call at 10:00:00 UTC yields a time part of 11:00:00Z.
		afterCal.add(Calendar.MINUTE, ASSERTION_NOT_ON_OR_AFTER_MINUTES);
		return DATE_TIME_FORMAT.format(afterCal.getTime());

	}

	/**
	 * Decode base64 encoded AuthnRequest from SP
	 * 
	 * @param encodedRequestXmlString encoded AuthnRequest
	 * @return Decoded AuthnRequest
	 * @throws SystemException I/O error
	 */
	public static String decodeAuthnRequestXML(String encodedRequestXmlString) throws SystemException {
		// Decodes Base64 first, then inflates; a raw DEFLATE stream is tried before a zlib-wrapped
		// one.
		LOGGER.debug("Decode authnRequestXML: {}", encodedRequestXmlString);
		try {

			Base64 base64Decoder = new Base64();
			byte[] xmlBytes = encodedRequestXmlString.getBytes(StandardCharsets.UTF_8);
			byte[] base64DecodedByteArray = base64Decoder.decode(xmlBytes);

			try {
				// The nowrap flag expects raw DEFLATE data with no zlib header or checksum.
				Inflater inflater = new Inflater(true);
				inflater.setInput(base64DecodedByteArray);
				// since we are decompressing UTF-8 xml data, we are using byte array here;
				byte[] xmlMessageBytes = new byte[5000];
				// Inflates in one call into a fixed 5000-byte buffer; if the stream has not
				// reached its end after this call, the method throws instead of returning partial
				// XML.
				int resultLength = inflater.inflate(xmlMessageBytes);
				if (!inflater.finished()) {
					throw new RuntimeException("didn't allocate enough space to hold " + "decompressed data");
				}
				inflater.end();
				LOGGER.debug("Decoded samlRequestXML is: {}", xmlMessageBytes.toString());
				return new String(xmlMessageBytes, 0, resultLength, StandardCharsets.UTF_8);

			} catch (DataFormatException e) {
				ByteArrayInputStream bais = new ByteArrayInputStream(base64DecodedByteArray);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InflaterInputStream iis = new InflaterInputStream(bais);
				byte[] buf = new byte[1024];
				int count = iis.read(buf);

				while (count != -1) {
					baos.write(buf, 0, count);
					count = iis.read(buf);
				}

				iis.close();
				// This branch builds the String with the platform default charset, unlike the
				// UTF-8 used in the raw branch.
				return baos.toString();
			}

		} catch (IOException e) {
			// IOException from the fallback stream is wrapped; the RuntimeException thrown for an
			// unfinished inflate is not.
			throw new SystemException(e, SystemErrorCode.SAML_ERROR);
		}
	}

	/**
	 * Checks to see if SAML Date format is valid (yyyy-MM-dd'T'HH:mm:ss'Z')
	 *
	 * @param samlDate date string to check
	 * @return true if the date string has the SAML date format
	 */
	public static boolean validSamlDateFormat(String samlDate) {
		// Null is rejected up front, so later index and substring calls never see a null string.
		if (samlDate == null) {
			return false;
		}
		// I.e. check that first part is parseable as yyyy-MM-dd, T is at index 10, Z is at index 19 and the part between is parseable as HH:mm:ss
		int indexT = samlDate.indexOf("T");
		int indexZ = samlDate.indexOf("Z");
		// Uses only the first 'T' and first 'Z': the date must fill characters 0 to 9, and the
		// time fills characters 11 to 18.
		if ((indexT == 10) && (indexZ == 19)) {
			String dateString = samlDate.substring(0,indexT);
			String timeString = samlDate.substring(indexT + 1, indexZ);

			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
			// parse with a ParsePosition returns null instead of throwing when no date can be
			// read, so each result is checked for null.
			ParsePosition pos = new ParsePosition(0);
			Date parsedDate = dayFormat.parse(dateString, pos);
			pos = new ParsePosition(0);
			Date parsedTime = timeFormat.parse(timeString, pos);
			return (parsedDate != null) && (parsedTime != null);
		} else {
			return false;
		}
	}

	/**
	 * Keeps the second half behind a fixed prefix: "abcdef" becomes "XXXdef", "abcde" becomes
	 * "XXXcde", empty becomes "XXX", and null becomes "".
	 */
	public static String maskSessionId(String sessionId){
		return sessionId == null ? "" : "XXX" + sessionId.substring(Math.floorDiv(sessionId.length(),2));
	}

	@SuppressWarnings("unchecked")
	public static List<String> maskSessionIds(Object sessionIds){
		List<String> maskedSessionIds = new ArrayList<>();
		if(sessionIds != null) {
			for(int i=0; i<((List<?>) sessionIds).size(); i++) {
				maskedSessionIds.add(i, maskSessionId(((List<String>) sessionIds).get(i)));
			}
		}
		return maskedSessionIds;
	}

	public static void addJwtCookie(String jwtToken, HttpServletRequest request, HttpServletResponse response) {

		// A max age of -1 makes a session cookie that the browser drops when it closes.
		setCookie("BEARER", jwtToken, -1, request, response);
	}

	public static void addSessionIDCookie(String sessionId, HttpServletRequest request, HttpServletResponse response){
		LOGGER.info("Adding cookie: {} value: {}", SAML_SESSION, maskSessionId(sessionId));
		// The session ID cookie lives 60 seconds.
		setCookie(SAML_SESSION, sessionId, 60, request, response);
	}

	public static String getSessionIDFromCookie(HttpServletRequest request){
		Cookie cookie = getCookie(request, SAML_SESSION);
		// A missing cookie gives "" rather than null, so callers can test with a blank check.
		String cookieValue = cookie != null ? cookie.getValue() : "";
		LOGGER.info("Session ID Found : {}", maskSessionId(cookieValue));
		return cookieValue;
	}

	public static void removeSessionIDCookie(HttpServletRequest request, HttpServletResponse response){
		Util.removeCookie(request, response, SAML_SESSION);
	}

	public static String getSessionUuidFromCookie(HttpServletRequest request, HttpServletResponse response, String cookieName, boolean createCookie) {
		LOGGER.info("create cookie if not present?: {}", createCookie);
		Cookie cookie = getCookie(request, cookieName);
		String sessionUuid  = "";
		// Issues a new UUID cookie that lives 1800 seconds only when asked to and none is usable;
		// otherwise it returns the existing value, or "" when there is no cookie.
		if(createCookie && (cookie==null || cookie.getValue() == null)) {
			sessionUuid = TransactionalUUID.getUUIDAsString();
			setCookie(cookieName, sessionUuid, 30 * 60, request,response);
			LOGGER.info("Cookie added with session UUID: {}", maskSessionId(sessionUuid));
		} else if(cookie != null) {
			sessionUuid = cookie.getValue();
			LOGGER.info("Session Uuid in cookie is: {}", maskSessionId(sessionUuid));
		}
		return sessionUuid;
	}

	public static Cookie getCookie(HttpServletRequest request, String cookieName) {
		LOGGER.info("Looking up Cookie: {}", cookieName);
		Cookie[] cookies = request.getCookies();
		// getCookies returns null when the request has no cookies, so that case gives an empty
		// Optional; with duplicate names the first cookie wins.
		Optional<Cookie> cookie = cookies == null ? Optional.empty() : Arrays.stream(cookies).filter(i -> i.getName().equals(cookieName)).findFirst();
		return cookie.orElse(null);
	}

	public static void setCookie(String cookieName, String cookieValue, Integer maxAge, HttpServletRequest request, HttpServletResponse response) {
		LOGGER.info("Adding new cookie: {}", cookieName);
		Cookie cookie = new Cookie(cookieName, cookieValue);
		cookie.setMaxAge(maxAge);
		// Path "/" and HttpOnly apply to every cookie set here, so scripts cannot read them and
		// every path on the host receives them.
		cookie.setPath("/");
		cookie.setHttpOnly(true);
		// The forwarded-proto header counts as HTTPS when TLS ends at a proxy in front of the
		// server.
		if(request.isSecure() || "https".equals(request.getHeader("X-Forwarded-Proto"))){
			cookie.setSecure(true);
		} else {
			cookie.setSecure(false);
			// On plain HTTP the cookie is sent without Secure, and "SameSite=Lax" is stored as the
			// cookie's comment attribute.
			cookie.setComment("SameSite=Lax");
		}
		response.addCookie(cookie);
	}

	public static void removeCookie(HttpServletRequest request, HttpServletResponse response, String cookieName) {
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return;
		}
		Optional<Cookie> cookie = Arrays.stream(cookies).filter(i -> i.getName().equals(cookieName)).findFirst();

		if (cookie.isPresent()) {
			// Resends the matching cookie with max age 0 so the client deletes it; a blank path
			// falls back to "/", the path setCookie uses, so it targets the same cookie.
			cookie.get().setMaxAge(0);
			cookie.get().setPath(StringUtils.defaultIfBlank(cookie.get().getPath(), "/"));
			cookie.get().setValue("deleteMe");
			response.addCookie(cookie.get());
		}
	}

	public static void checkIfNotEmpty(String property, String errorMessage) {
		// Blank here means null, empty or whitespace only.
		if (StringUtils.isBlank(property)) {
			throw new BusinessException(errorMessage, BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
		}
	}

	public static void checkIfValidUrl(String url, String errorMessage) {
		// A blank URL passes, because the field is optional; only a non-blank value must satisfy
		// urlValidator.
		if (StringUtils.isNotBlank(url) && !urlValidator.isValid(url)) {
			throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_URL);
		}
	}
	
	public static void checkIfValidUrn(String urn, String errorMessage) {
		// Matches the whole string with case-sensitive matching, so the prefix must be lowercase
		// "urn:".
		if (StringUtils.isNotBlank(urn) && !Pattern.matches(URN_REGEX, urn)) {
			throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_URL);
		}
	}
	
	/**
	 * Accepts either form: the URN check runs first, and only if it throws is the value tried as
	 * an http or https URL; a blank value passes both.
	 */
	public static void checkifValidAudienceURI(String url,String errorMessage) {	
		if (StringUtils.isNotBlank(url)) {
			try {
				Util.checkIfValidUrn(url, errorMessage);
			} catch (BusinessException e) {
				try {
					Util.checkIfValidUrl(url, errorMessage);
				} catch (Exception e1) {
					throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_URL);
				}
			}
		}			
	}
	
	public static Boolean containsScripts(String url) {
		// True when the string holds any '<' or '>', for example "a<b"; a null argument makes
		// matcher throw a NullPointerException.
		return !noHtmlPattern.matcher(url).matches();
	}

	public static String getCompanyNameFromURIHost(String host) {
		if (StringUtils.isNotBlank(host)) {
			// Split Domain with . as delimiter
			String[] parts = host.split("\\.");
			// Extract Company name from domain
			String companyName = parts[0];
			if (StringUtils.isNotBlank(companyName)) {
				return companyName;
			}
		}
		return "";
	}

	public static void checkResponseTimeValidity(SamlAppsConfiguration samlAppsConfiguration, String errorMessage) {
		// A missing value is written back into the configuration as 300, so the check below also
		// fills in the default.
		if (samlAppsConfiguration.getResponseTimeValid() == null) {
			samlAppsConfiguration.setResponseTimeValid(300);
		}
		Integer responseTimeValid = samlAppsConfiguration.getResponseTimeValid();
		// Only these second counts are accepted; 90, for example, throws
		// INVALID_SAML_AUTHENTICATION_TIME_EXCEPTION.
		List<Integer> validTimes = Arrays.asList(30, 60, 120, 180, 300);
		LOGGER.debug("SAML Auth response time {}", responseTimeValid);
		if (!validTimes.contains(responseTimeValid)) {
			throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_SAML_AUTHENTICATION_TIME_EXCEPTION);
		}
	}

	public static AuthnSessionToken getOrCreateAuthnSessionToken(HttpSession session) {
		// The token is stored under the "AuthnSessionToken" attribute, so repeated calls in one
		// HTTP session return the same object.
		Object authnSessionTokenObj = session.getAttribute("AuthnSessionToken");
		String maskedSessionId = Util.maskSessionId(session.getId());
		LOGGER.debug("getOrCreateAuthnSessionToken masked session id: {}", maskedSessionId);
		AuthnSessionToken sessionToken;
		if (authnSessionTokenObj == null) {
			// A first call creates the token around a new transactional UUID and stores it before
			// returning it.
			sessionToken = new AuthnSessionToken(TransactionalUUID.getUUIDAsString());
			session.setAttribute("AuthnSessionToken", sessionToken);
			String maskedToken = Util.maskSessionId(sessionToken.getSessionUuid());
			LOGGER.debug("AuthnSessionToken was null, created new token - masked session id: {}, masked token: {}", maskedSessionId, maskedToken);
		} else {
			// A stored attribute of any other type makes this cast throw a ClassCastException.
			sessionToken = (AuthnSessionToken) authnSessionTokenObj;
			String maskedToken = Util.maskSessionId(sessionToken.getSessionUuid());
			LOGGER.debug("AuthnSessionToken found in session - masked session id: {}, masked token: {}", maskedSessionId, maskedToken);
		}
		return sessionToken;
	}
}
