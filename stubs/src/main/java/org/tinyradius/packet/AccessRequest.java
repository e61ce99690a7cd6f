// Copy of TinyRadius 1.1.3 (org.tinyradius:tinyradius, LGPL), kept in stubs because the application calls an
// extended TinyRadius that no registry serves: the whole library lives here, the extensions beside it. Changed: the
// MS-CHAPv2, EAP and EAP-TTLS readers at the end of the class (RFC 2548, RFC 3579, RFC 5281, EAP-MSCHAPv2 draft).
/**
 * $Id: AccessRequest.java,v 1.5 2010/03/03 09:27:07 wuttke Exp $
 * Created on 08.04.2005
 * 
 * @author Matthias Wuttke
 * @version $Revision: 1.5 $
 */
package org.tinyradius.packet;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.attribute.StringAttribute;
import org.tinyradius.packet.EAP.EAP;
import org.tinyradius.packet.EAP.EapType;
import org.tinyradius.packet.EAP.ttls.EapTtlsFields;
import org.tinyradius.util.RadiusException;
import org.tinyradius.util.RadiusUtil;

/**
 * This class represents an Access-Request Radius packet.
 */
public class AccessRequest extends RadiusPacket {

	/**
	 * Passphrase Authentication Protocol
	 */
	public static final String AUTH_PAP = "pap";

	/**
	 * Challenged Handshake Authentication Protocol
	 */
	public static final String AUTH_CHAP = "chap";

	/**
	 * Microsoft Challenged Handshake Authentication Protocol V2
	 */
	public static final String AUTH_MS_CHAP_V2 = "mschapv2";
	/**
	 * Extended Authentication Protocol
	 */
	public static final String AUTH_EAP = "eap";

	public static final Set AUTH_PROTOCOLS = new HashSet(Arrays.asList(AUTH_PAP, AUTH_CHAP, AUTH_MS_CHAP_V2, AUTH_EAP));
	
	/**
	 * Constructs an empty Access-Request packet.
	 */
	public AccessRequest() {
		super(ACCESS_REQUEST);
	}

	/**
	 * Constructs an Access-Request packet, sets the
	 * code, identifier and adds an User-Name and an
	 * User-Password attribute (PAP).
	 * 
	 * @param userName
	 *            user name
	 * @param userPassword
	 *            user password
	 */
	public AccessRequest(String userName, String userPassword) {
		super(ACCESS_REQUEST, getNextPacketIdentifier());
		setUserName(userName);
		setUserPassword(userPassword);
	}

	/**
	 * Sets the User-Name attribute of this Access-Request.
	 * 
	 * @param userName
	 *            user name to set
	 */
	public void setUserName(String userName) {
		if (userName == null)
			throw new NullPointerException("user name not set");
		if (userName.length() == 0)
			throw new IllegalArgumentException("empty user name not allowed");

		removeAttributes(USER_NAME);
		addAttribute(new StringAttribute(USER_NAME, userName));
	}

	/**
	 * Sets the plain-text user password.
	 * 
	 * @param userPassword
	 *            user password to set
	 */
	public void setUserPassword(String userPassword) {
		if (userPassword == null || userPassword.length() == 0)
			throw new IllegalArgumentException("password is empty");
		this.password = userPassword;
	}

	/**
	 * Retrieves the plain-text user password.
	 * Returns null for CHAP - use verifyPassword().
	 * 
	 * @see #verifyPassword(String)
	 * @return user password
	 */
	public String getUserPassword() {
		return password;
	}

	/**
	 * Retrieves the user name from the User-Name attribute.
	 * 
	 * @return user name
	 */
	public String getUserName() {
		List attrs = getAttributes(USER_NAME);
		if (attrs.size() < 1 || attrs.size() > 1)
			throw new RuntimeException("exactly one User-Name attribute required");

		RadiusAttribute ra = (RadiusAttribute) attrs.get(0);
		return ((StringAttribute) ra).getAttributeValue();
	}

	/**
	 * Returns the protocol used for encrypting the passphrase.
	 * 
	 * @return AUTH_PAP or AUTH_CHAP
	 */
	public String getAuthProtocol() {
		return authProtocol;
	}

	/**
	 * Selects the protocol to use for encrypting the passphrase when
	 * encoding this Radius packet.
	 * 
	 * @param authProtocol
	 *            AUTH_PAP or AUTH_CHAP
	 */
	public void setAuthProtocol(String authProtocol) {
		if (authProtocol != null && AUTH_PROTOCOLS.contains(authProtocol))
			this.authProtocol = authProtocol;
		else
			throw new IllegalArgumentException("protocol must be in " + AUTH_PROTOCOLS);
	}

	/**
	 * Verifies that the passed plain-text password matches the password
	 * (hash) send with this Access-Request packet. Works with both PAP
	 * and CHAP.
	 * 
	 * @param plaintext
	 * @return true if the password is valid, false otherwise
	 */
	public boolean verifyPassword(String plaintext) throws RadiusException {
		if (plaintext == null || plaintext.length() == 0)
			throw new IllegalArgumentException("password is empty");
		if (getAuthProtocol().equals(AUTH_CHAP))
			return verifyChapPassword(plaintext);
		if (getAuthProtocol().equals(AUTH_MS_CHAP_V2))
			throw new RadiusException(AUTH_MS_CHAP_V2 + " verification not supported yet");
		if (getAuthProtocol().equals(AUTH_EAP))
			throw new RadiusException(AUTH_EAP + " verification not supported yet");
		return getUserPassword().equals(plaintext);
	}

	/**
	 * Decrypts the User-Password attribute.
	 * 
	 * @see org.tinyradius.packet.RadiusPacket#decodeRequestAttributes(java.lang.String)
	 */
	protected void decodeRequestAttributes(String sharedSecret) throws RadiusException {
		// detect auth protocol
		RadiusAttribute userPassword = getAttribute(USER_PASSWORD);
		RadiusAttribute chapPassword = getAttribute(CHAP_PASSWORD);
		RadiusAttribute chapChallenge = getAttribute(CHAP_CHALLENGE);
		RadiusAttribute msChapChallenge = getAttribute(MICROSOFT, MS_CHAP_CHALLENGE);
		RadiusAttribute msChap2Response = getAttribute(MICROSOFT, MS_CHAP2_RESPONSE);
		List<RadiusAttribute> eapMessage = getAttributes(EAP_MESSAGE);
		if (userPassword != null) {
			setAuthProtocol(AUTH_PAP);
			this.password = decodePapPassword(userPassword.getAttributeData(), RadiusUtil.getUtf8Bytes(sharedSecret));
			// copy truncated data
			userPassword.setAttributeData(RadiusUtil.getUtf8Bytes(this.password));
		}
		else if (chapPassword != null && chapChallenge != null) {
			setAuthProtocol(AUTH_CHAP);
			this.chapPassword = chapPassword.getAttributeData();
			this.chapChallenge = chapChallenge.getAttributeData();
		}
		else if (chapPassword != null && getAuthenticator().length == 16) {
			// thanks to Guillaume Tartayre
			setAuthProtocol(AUTH_CHAP);
			this.chapPassword = chapPassword.getAttributeData();
			this.chapChallenge = getAuthenticator();
		}
		else if (msChapChallenge != null && msChap2Response != null) {
			setAuthProtocol(AUTH_MS_CHAP_V2);
			this.chapPassword = msChap2Response.getAttributeData();
			this.chapChallenge = msChapChallenge.getAttributeData();
		}
		else if (eapMessage.size() > 0) {
			setAuthProtocol(AUTH_EAP);
		}
		else
			throw new RadiusException("Access-Request: User-Password or CHAP-Password/CHAP-Challenge missing");
	}

	/**
	 * Sets and encrypts the User-Password attribute.
	 * 
	 * @see org.tinyradius.packet.RadiusPacket#encodeRequestAttributes(java.lang.String)
	 */
	protected void encodeRequestAttributes(String sharedSecret) {
		if (password == null || password.length() == 0)
			return;
		// ok for proxied packets whose CHAP password is already encrypted
		// throw new RuntimeException("no password set");

		if (getAuthProtocol().equals(AUTH_PAP)) {
			byte[] pass = encodePapPassword(RadiusUtil.getUtf8Bytes(this.password), RadiusUtil.getUtf8Bytes(sharedSecret));
			removeAttributes(USER_PASSWORD);
			addAttribute(new RadiusAttribute(USER_PASSWORD, pass));
		}
		else if (getAuthProtocol().equals(AUTH_CHAP)) {
			byte[] challenge = createChapChallenge();
			byte[] pass = encodeChapPassword(password, challenge);
			removeAttributes(CHAP_PASSWORD);
			removeAttributes(CHAP_CHALLENGE);
			addAttribute(new RadiusAttribute(CHAP_PASSWORD, pass));
			addAttribute(new RadiusAttribute(CHAP_CHALLENGE, challenge));
		}
		else if (getAuthProtocol().equals(AUTH_MS_CHAP_V2)) {
			throw new RuntimeException("encoding not supported for " + AUTH_MS_CHAP_V2); 
		}
		else if (getAuthProtocol().equals(AUTH_EAP)) {
			throw new RuntimeException("encoding not supported for " + AUTH_EAP); 
		}
	}

	/**
	 * This method encodes the plaintext user password according to RFC 2865.
	 * 
	 * @param userPass
	 *            the password to encrypt
	 * @param sharedSecret
	 *            shared secret
	 * @return the byte array containing the encrypted password
	 */
	private byte[] encodePapPassword(final byte[] userPass, byte[] sharedSecret) {
		// the password must be a multiple of 16 bytes and less than or equal
		// to 128 bytes. If it isn't a multiple of 16 bytes fill it out with zeroes
		// to make it a multiple of 16 bytes. If it is greater than 128 bytes
		// truncate it at 128.
		byte[] userPassBytes = null;
		if (userPass.length > 128) {
			userPassBytes = new byte[128];
			System.arraycopy(userPass, 0, userPassBytes, 0, 128);
		}
		else {
			userPassBytes = userPass;
		}

		// declare the byte array to hold the final product
		byte[] encryptedPass = null;
		if (userPassBytes.length < 128) {
			if (userPassBytes.length % 16 == 0) {
				// tt is already a multiple of 16 bytes
				encryptedPass = new byte[userPassBytes.length];
			}
			else {
				// make it a multiple of 16 bytes
				encryptedPass = new byte[((userPassBytes.length / 16) * 16) + 16];
			}
		}
		else {
			// the encrypted password must be between 16 and 128 bytes
			encryptedPass = new byte[128];
		}

		// copy the userPass into the encrypted pass and then fill it out with zeroes by default.
		System.arraycopy(userPassBytes, 0, encryptedPass, 0, userPassBytes.length);

		// digest shared secret and authenticator
		MessageDigest md5 = getMd5Digest();

		// According to section-5.2 in RFC 2865, when the password is longer than 16
		// characters: c(i) = pi xor (MD5(S + c(i-1)))
		for (int i = 0; i < encryptedPass.length; i += 16) {
			md5.reset();
			md5.update(sharedSecret);
			if (i == 0) {
				md5.update(getAuthenticator());
			} else {
				md5.update(encryptedPass, i - 16, 16);
			}

			byte bn[] = md5.digest();

			// perform the XOR as specified by RFC 2865.
			for (int j = 0; j < 16; j++)
				encryptedPass[i + j] = (byte) (bn[j] ^ encryptedPass[i + j]);
		}
		return encryptedPass;
	}

	/**
	 * Decodes the passed encrypted password and returns the clear-text form.
	 * 
	 * @param encryptedPass
	 *            encrypted password
	 * @param sharedSecret
	 *            shared secret
	 * @return decrypted password
	 */
	private String decodePapPassword(byte[] encryptedPass, byte[] sharedSecret) throws RadiusException {
		if (encryptedPass == null || encryptedPass.length < 16) {
			// PAP passwords require at least 16 bytes
			logger.warn("invalid Radius packet: User-Password attribute with malformed PAP password, length = "
			        + (encryptedPass == null ? 0 : encryptedPass.length) + ", but length must be greater than 15");
			throw new RadiusException("malformed User-Password attribute");
		}

		MessageDigest md5 = getMd5Digest();
		byte[] lastBlock = new byte[16];

		for (int i = 0; i < encryptedPass.length; i += 16) {
			md5.reset();
			md5.update(sharedSecret);
			md5.update(i == 0 ? getAuthenticator() : lastBlock);
			byte bn[] = md5.digest();

			System.arraycopy(encryptedPass, i, lastBlock, 0, 16);

			// perform the XOR as specified by RFC 2865.
			for (int j = 0; j < 16; j++)
				encryptedPass[i + j] = (byte) (bn[j] ^ encryptedPass[i + j]);
		}

		// remove trailing zeros
		int len = encryptedPass.length;
		while (len > 0 && encryptedPass[len - 1] == 0)
			len--;
		byte[] passtrunc = new byte[len];
		System.arraycopy(encryptedPass, 0, passtrunc, 0, len);

		// convert to string
		return RadiusUtil.getStringFromUtf8(passtrunc);
	}

	/**
	 * Creates a random CHAP challenge using a secure random algorithm.
	 * 
	 * @return 16 byte CHAP challenge
	 */
	private byte[] createChapChallenge() {
		byte[] challenge = new byte[16];
		random.nextBytes(challenge);
		return challenge;
	}

	/**
	 * Encodes a plain-text password using the given CHAP challenge.
	 * 
	 * @param plaintext
	 *            plain-text password
	 * @param chapChallenge
	 *            CHAP challenge
	 * @return CHAP-encoded password
	 */
	private byte[] encodeChapPassword(String plaintext, byte[] chapChallenge) {
		// see RFC 2865 section 2.2
		byte chapIdentifier = (byte) random.nextInt(256);
		byte[] chapPassword = new byte[17];
		chapPassword[0] = chapIdentifier;

		MessageDigest md5 = getMd5Digest();
		md5.reset();
		md5.update(chapIdentifier);
		md5.update(RadiusUtil.getUtf8Bytes(plaintext));
		byte[] chapHash = md5.digest(chapChallenge);

		System.arraycopy(chapHash, 0, chapPassword, 1, 16);
		return chapPassword;
	}

	/**
	 * Verifies a CHAP password against the given plaintext password.
	 * 
	 * @return plain-text password
	 */
	private boolean verifyChapPassword(String plaintext) throws RadiusException {
		if (plaintext == null || plaintext.length() == 0)
			throw new IllegalArgumentException("plaintext must not be empty");
		if (chapChallenge == null || chapChallenge.length != 16)
			throw new RadiusException("CHAP challenge must be 16 bytes");
		if (chapPassword == null || chapPassword.length != 17)
			throw new RadiusException("CHAP password must be 17 bytes");

		byte chapIdentifier = chapPassword[0];
		MessageDigest md5 = getMd5Digest();
		md5.reset();
		md5.update(chapIdentifier);
		md5.update(RadiusUtil.getUtf8Bytes(plaintext));
		byte[] chapHash = md5.digest(chapChallenge);

		// compare
		for (int i = 0; i < 16; i++)
			if (chapHash[i] != chapPassword[i + 1])
				return false;
		return true;
	}

	/**
	 * Temporary storage for the unencrypted User-Password
	 * attribute.
	 */
	private String password;

	/**
	 * Authentication protocol for this access request.
	 */
	private String authProtocol = AUTH_PAP;

	/**
	 * CHAP password from a decoded CHAP Access-Request.
	 */
	private byte[] chapPassword;

	/**
	 * CHAP challenge from a decoded CHAP Access-Request.
	 */
	private byte[] chapChallenge;

	/**
	 * Random generator
	 */
	private static SecureRandom random = new SecureRandom();

	/**
	 * Radius type code for Radius attribute User-Name
	 */
	private static final int USER_NAME = 1;

	/**
	 * Radius attribute type for User-Password attribute.
	 */
	private static final int USER_PASSWORD = 2;

	/**
	 * Radius attribute type for CHAP-Password attribute.
	 */
	private static final int CHAP_PASSWORD = 3;

	/**
	 * Radius attribute type for CHAP-Challenge attribute.
	 */
	private static final int CHAP_CHALLENGE = 60;
	/**
	 * Radius attribute type for EAP-Message attribute.
	 */
	private static final int EAP_MESSAGE = 79;
	/**
	 * Vendor id for Microsoft
	 */
	private static final int MICROSOFT = 311;
	/**
	 * Radius attribute type for MS-CHAP-Challenge attribute.
	 */
	private static final int MS_CHAP_CHALLENGE = 11;
	/**
	 * Radius attribute type for MS-CHAP-Challenge attribute.
	 */
	private static final int MS_CHAP2_RESPONSE = 25;

	/**
	 * Logger for logging information about malformed packets
	 */
	private static Log logger = LogFactory.getLog(AccessRequest.class);


	// ---- extensions: MS-CHAPv2 (RFC 2548 MS-CHAP-Challenge / MS-CHAP2-Response, or an EAP-MSCHAPv2
	// Response), EAP (EAP-Message attributes joined, RFC 3579) and EAP-TTLS (RFC 5281) ----

	/**
	 * The EAP packet carried by the request's EAP-Message attributes (joined, RFC 3579 3.1), as a
	 * list of one; empty when there is none.
	 */
	public List<EAP> getEapPacket() {
		List<RadiusAttribute> parts = getAttributes(EAP_MESSAGE);
		if (parts == null || parts.isEmpty())
			return new java.util.ArrayList<>();
		java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
		for (RadiusAttribute part : parts)
			joined.writeBytes(part.getAttributeData());
		List<EAP> packets = new java.util.ArrayList<>();
		packets.add(new EAP(joined.toByteArray()));
		return packets;
	}

	private EAP eap() {
		List<EAP> packets = getEapPacket();
		return packets.isEmpty() ? null : packets.get(0);
	}

	/** The MS-CHAPv2 value: the MS-CHAP2-Response attribute, else the value of an EAP-MSCHAPv2 Response. */
	private byte[] mschapv2Response() {
		RadiusAttribute response = getAttribute(MICROSOFT, MS_CHAP2_RESPONSE);
		if (response != null) {
			byte[] data = response.getAttributeData();
			return data.length >= 50 ? data : null;
		}
		EAP eap = eap();
		if (eap == null || eap.getType() != EapType.MSCHAPV2.getValue())
			return null;
		byte[] typeData = eap.getTypeData();
		// OpCode, MS-CHAPv2-ID, MS-Length(2), Value-Size (49), Peer-Challenge, Reserved, NT-Response, Flags, Name
		if (typeData.length < 5 + 49 || typeData[0] != 2 || (typeData[4] & 0xff) != 49)
			return null;
		byte[] value = new byte[50];
		value[0] = typeData[1];
		System.arraycopy(typeData, 5, value, 2, 48);
		value[1] = typeData[5 + 48];
		return value;
	}

	/** The MS-CHAP-Challenge (the authenticator challenge); null when absent. */
	public byte[] getMschapChallenge() {
		RadiusAttribute challenge = getAttribute(MICROSOFT, MS_CHAP_CHALLENGE);
		return challenge == null ? null : challenge.getAttributeData();
	}

	/** The Ident (MS-CHAPv2-ID) of the response. */
	public byte getMschapv2Id() {
		byte[] value = mschapv2Response();
		return value == null ? 0 : value[0];
	}

	/** The 16-byte Peer-Challenge; null without an MS-CHAPv2 response. */
	public byte[] getPeerChallenge() {
		byte[] value = mschapv2Response();
		return value == null ? null : Arrays.copyOfRange(value, 2, 18);
	}

	/** The 24-byte NT-Response; null without an MS-CHAPv2 response. */
	public byte[] getNtResponse() {
		byte[] value = mschapv2Response();
		return value == null ? null : Arrays.copyOfRange(value, 26, 50);
	}

	/** The EAP-MSCHAPv2 OpCode of the request's EAP packet; 0 when it carries none. */
	public int getOpCode() {
		EAP eap = eap();
		if (eap == null || eap.getType() != EapType.MSCHAPV2.getValue())
			return 0;
		byte[] typeData = eap.getTypeData();
		return typeData.length == 0 ? 0 : typeData[0] & 0xff;
	}

	/** The EAP-TTLS fields of the request's EAP packet; null when it is not EAP-TTLS. */
	public EapTtlsFields getEapTtlsFields() {
		EAP eap = eap();
		if (eap == null || eap.getType() != EapType.TTLS.getValue() || eap.getTypeData().length == 0)
			return null;
		return new EapTtlsFields(eap);
	}
}
