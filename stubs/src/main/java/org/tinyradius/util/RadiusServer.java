// Copy of TinyRadius 1.1.3 (org.tinyradius:tinyradius, LGPL), kept in stubs because the application calls an
// extended TinyRadius that no registry serves: the whole library lives here, the extensions beside it. Changed:
// processRequest takes the client's secret from getSharedSecretAndForceMessageAuthenticator and reports each packet
// to logPacketReceived; an Access-Request is answered from authenticate(...) (a RadiusResponseDto) when a subclass
// gives one, a response waiting for an out-of-band second factor is handed to handleTwoFactorAuthentication instead
// of being sent; a request's Message-Authenticator is checked and required with EAP or when the client's settings
// force it, and such responses get one (RFC 3579 3.2);
// getAuthSocket is public and makeDatagramPacket(RadiusDatagramEssentials) sends a held response.
/**
 * $Id: RadiusServer.java,v 1.11 2008/04/24 05:22:50 wuttke Exp $
 * Created on 09.04.2005
 * 
 * @author Matthias Wuttke
 * @version $Revision: 1.11 $
 */
package org.tinyradius.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.RadiusDatagramEssentials;
import org.tinyradius.packet.EAP.EAP;
import org.tinyradius.packet.EAP.EapType;
import org.tinyradius.packet.RadiusResponseDto;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.AccountingRequest;
import org.tinyradius.packet.RadiusPacket;

/**
 * Implements a simple Radius server. This class must be subclassed to
 * provide an implementation for getSharedSecret() and getUserPassword().
 * If the server supports accounting, it must override
 * accountingRequestReceived().
 */
public abstract class RadiusServer {

	/**
	 * Define this executor in child class to make packet processing be made in separate threads
	 */
	protected ExecutorService executor = null;
	
	/**
	 * Returns the shared secret used to communicate with the client with the
	 * passed IP address or null if the client is not allowed at this server.
	 * 
	 * @param client
	 *            IP address and port number of client
	 * @return shared secret or null
	 */
	public abstract String getSharedSecret(InetSocketAddress client);

	/**
	 * Returns the shared secret used to communicate with the client with the
	 * passed IP address and the received packet data or null if the client 
	 * is not allowed at this server.
	 *
	 * for compatiblity this standard implementation just call the getSharedSecret(InetSocketAddress) method
	 * and should be overrived when necessary
	 * 
	 * @param client
	 *            IP address and port number of client
	 * @param packet
	 *            packet received from client, the packettype comes as RESERVED, 
	 *	      because for some packets the secret is necessary for decoding
	 * @return shared secret or null
	 */
	public String getSharedSecret(InetSocketAddress client, RadiusPacket packet) {
		return getSharedSecret(client);
	}

	/**
	 * Returns the password of the passed user. Either this
	 * method or accessRequestReceived() should be overriden.
	 * 
	 * @param userName
	 *            user name
	 * @return plain-text password or null if user unknown
	 */
	public abstract String getUserPassword(String userName);

	/**
	 * Constructs an answer for an Access-Request packet. Either this
	 * method or isUserAuthenticated should be overriden.
	 * 
	 * @param accessRequest
	 *            Radius request packet
	 * @param client
	 *            address of Radius client
	 * @return response packet or null if no packet shall be sent
	 * @exception RadiusException
	 *                malformed request packet; if this
	 *                exception is thrown, no answer will be sent
	 */
	public RadiusPacket accessRequestReceived(AccessRequest accessRequest, InetSocketAddress client) throws RadiusException {
		String plaintext = getUserPassword(accessRequest.getUserName());
		int type = RadiusPacket.ACCESS_REJECT;
		if (plaintext != null && accessRequest.verifyPassword(plaintext))
			type = RadiusPacket.ACCESS_ACCEPT;

		RadiusPacket answer = new RadiusPacket(type, accessRequest.getPacketIdentifier());
		copyProxyState(accessRequest, answer);
		return answer;
	}

	/**
	 * Constructs an answer for an Accounting-Request packet. This method
	 * should be overriden if accounting is supported.
	 * 
	 * @param accountingRequest
	 *            Radius request packet
	 * @param client
	 *            address of Radius client
	 * @return response packet or null if no packet shall be sent
	 * @exception RadiusException
	 *                malformed request packet; if this
	 *                exception is thrown, no answer will be sent
	 */
	public RadiusPacket accountingRequestReceived(AccountingRequest accountingRequest, InetSocketAddress client) throws RadiusException {
		RadiusPacket answer = new RadiusPacket(RadiusPacket.ACCOUNTING_RESPONSE, accountingRequest.getPacketIdentifier());
		copyProxyState(accountingRequest, answer);
		return answer;
	}

	/**
	 * Starts the Radius server.
	 * 
	 * @param listenAuth
	 *            open auth port?
	 * @param listenAcct
	 *            open acct port?
	 */
	public void start(boolean listenAuth, boolean listenAcct) {
		if (listenAuth) {
			new Thread() {
				public void run() {
					setName("Radius Auth Listener");
					try {
						logger.info("starting RadiusAuthListener on port " + getAuthPort());
						listenAuth();
						logger.info("RadiusAuthListener is being terminated");
					}
					catch (Exception e) {
						e.printStackTrace();
						logger.fatal("auth thread stopped by exception", e);
					}
					finally {
						authSocket.close();
						logger.debug("auth socket closed");
					}
				}
			}.start();
		}

		if (listenAcct) {
			new Thread() {
				public void run() {
					setName("Radius Acct Listener");
					try {
						logger.info("starting RadiusAcctListener on port " + getAcctPort());
						listenAcct();
						logger.info("RadiusAcctListener is being terminated");
					}
					catch (Exception e) {
						e.printStackTrace();
						logger.fatal("acct thread stopped by exception", e);
					}
					finally {
						acctSocket.close();
						logger.debug("acct socket closed");
					}
				}
			}.start();
		}
	}

	/**
	 * Stops the server and closes the sockets.
	 */
	public void stop() {
		logger.info("stopping Radius server");
		closing = true;
		if (executor != null) 
			executor.shutdown();
		if (authSocket != null)
			authSocket.close();
		if (acctSocket != null)
			acctSocket.close();
	}

	/**
	 * Returns the auth port the server will listen on.
	 * 
	 * @return auth port
	 */
	public int getAuthPort() {
		return authPort;
	}

	/**
	 * Sets the auth port the server will listen on.
	 * 
	 * @param authPort
	 *            auth port, 1-65535
	 */
	public void setAuthPort(int authPort) {
		if (authPort < 1 || authPort > 65535)
			throw new IllegalArgumentException("bad port number");
		this.authPort = authPort;
		this.authSocket = null;
	}

	/**
	 * Returns the socket timeout (ms).
	 * 
	 * @return socket timeout
	 */
	public int getSocketTimeout() {
		return socketTimeout;
	}

	/**
	 * Sets the socket timeout.
	 * 
	 * @param socketTimeout when socket timeout, >0 ms
	 * @throws SocketException when socketTime is not positive
	 */
	public void setSocketTimeout(int socketTimeout) throws SocketException {
		if (socketTimeout < 1)
			throw new IllegalArgumentException("socket timeout must be positive");
		this.socketTimeout = socketTimeout;
		if (authSocket != null)
			authSocket.setSoTimeout(socketTimeout);
		if (acctSocket != null)
			acctSocket.setSoTimeout(socketTimeout);
	}

	/**
	 * Sets the acct port the server will listen on.
	 * 
	 * @param acctPort
	 *            acct port 1-65535
	 */
	public void setAcctPort(int acctPort) {
		if (acctPort < 1 || acctPort > 65535)
			throw new IllegalArgumentException("bad port number");
		this.acctPort = acctPort;
		this.acctSocket = null;
	}

	/**
	 * Returns the acct port the server will listen on.
	 * 
	 * @return acct port
	 */
	public int getAcctPort() {
		return acctPort;
	}

	/**
	 * Returns the duplicate interval in ms.
	 * A packet is discarded as a duplicate if in the duplicate interval
	 * there was another packet with the same identifier originating from the
	 * same address.
	 * 
	 * @return duplicate interval (ms)
	 */
	public long getDuplicateInterval() {
		return duplicateInterval;
	}

	/**
	 * Sets the duplicate interval in ms.
	 * A packet is discarded as a duplicate if in the duplicate interval
	 * there was another packet with the same identifier originating from the
	 * same address.
	 * 
	 * @param duplicateInterval
	 * @throws IllegalArgumentException when duplicateInterval (ms), >0
	 */
	public void setDuplicateInterval(long duplicateInterval) {
		if (duplicateInterval <= 0)
			throw new IllegalArgumentException("duplicate interval must be positive");
		this.duplicateInterval = duplicateInterval;
	}

	/**
	* Returns a map containing received packets
	*
	* @return list of received packets
	*/
	public Map<String, Long> getReceivedPackets() {
		return receivedPackets;
	}

	/**
	 * Returns the IP address the server listens on.
	 * Returns null if listening on the wildcard address.
	 * 
	 * @return listen address or null
	 */
	public InetAddress getListenAddress() {
		return listenAddress;
	}

	/**
	 * Sets the address the server listens on.
	 * Must be called before start().
	 * Defaults to null, meaning listen on every
	 * local address (wildcard address).
	 * 
	 * @param listenAddress
	 *            listen address or null
	 */
	public void setListenAddress(InetAddress listenAddress) {
		this.listenAddress = listenAddress;
	}

	/**
	 * Copies all Proxy-State attributes from the request
	 * packet to the response packet.
	 * 
	 * @param request
	 *            request packet
	 * @param answer
	 *            response packet
	 */
	protected void copyProxyState(RadiusPacket request, RadiusPacket answer) {
		List proxyStateAttrs = request.getAttributes(33);
		for (Iterator i = proxyStateAttrs.iterator(); i.hasNext();) {
			RadiusAttribute proxyStateAttr = (RadiusAttribute) i.next();
			answer.addAttribute(proxyStateAttr);
		}
	}

	/**
	 * Listens on the auth port (blocks the current thread).
	 * Returns when stop() is called.
	 * 
	 * @throws SocketException
	 */
	protected void listenAuth() throws SocketException {
		listen(getAuthSocket());
	}

	/**
	 * Listens on the acct port (blocks the current thread).
	 * Returns when stop() is called.
	 * 
	 * @throws SocketException
	 */
	protected void listenAcct() throws SocketException {
		listen(getAcctSocket());
	}

	/**
	 * Listens on the passed socket, blocks until stop() is called.
	 * 
	 * @param s
	 *            socket to listen on
	 */
	protected void listen(final DatagramSocket s) {
		while (true) {
			try {
				final DatagramPacket packetIn = new DatagramPacket(new byte[RadiusPacket.MAX_PACKET_LENGTH], RadiusPacket.MAX_PACKET_LENGTH);
				// receive packet
				try {
					logger.trace("about to call socket.receive()");
					s.receive(packetIn);
					if (logger.isDebugEnabled())
						logger.debug("receive buffer size = " + s.getReceiveBufferSize());
				}
				catch (SocketException se) {
					if (closing) {
						// end thread
						logger.info("got closing signal - end listen thread");
						return;
					}
					// retry s.receive()
					logger.error("SocketException during s.receive() -> retry", se);
					continue;
				}

				if (executor == null) {
					processRequest(s, packetIn);
				}
				else {
					executor.submit(new Runnable() {
						
						@Override
						public void run() {
							processRequest(s, packetIn);
						}
						
					});
				}
			}
			catch (SocketTimeoutException ste) {
				// this is expected behaviour
				logger.trace("normal socket timeout");
			}
			catch (IOException ioe) {
				// error while reading/writing socket
				logger.error("communication error", ioe);
			}
		}
	}


	/**
	 * Process a single received request
	 * 
	 * @param s
	 *            socket to send response on
	 * @param packetIn
	 *		data packet 
	 */
	protected void processRequest(final DatagramSocket s, final DatagramPacket packetIn) {
		try {
			// check client
			final InetSocketAddress localAddress = (InetSocketAddress) s.getLocalSocketAddress();
			final InetSocketAddress remoteAddress = new InetSocketAddress(packetIn.getAddress(), packetIn.getPort());
			final Map<String, Object> clientSettings = getSharedSecretAndForceMessageAuthenticator(remoteAddress);
			final String secret = (String) clientSettings.get("sharedSecret");
			final boolean forceMessageAuthenticator = Boolean.TRUE.equals(clientSettings.get("forceMessageAuthenticator"));
			if (secret == null || secret.isEmpty()) {
				if (logger.isInfoEnabled())
					logger.info("ignoring packet from unknown client " + remoteAddress + " received on local address " + localAddress);
				return;
			}

			// parse packet
			final RadiusPacket request = makeRadiusPacket(packetIn, secret, RadiusPacket.UNDEFINED);
			logPacketReceived(remoteAddress, request);
			if (!hasValidMessageAuthenticator(packetIn, secret, forceMessageAuthenticator || request.getAttribute(EAP_MESSAGE) != null)) {
				logger.warn("ignoring packet from " + remoteAddress + ": Message-Authenticator missing or wrong");
				return;
			}

			// handle packet
			logger.trace("about to call RadiusServer.handlePacket()");
			RadiusPacket response;
			if (localAddress.getPort() == getAuthPort() && request instanceof AccessRequest) {
				if (isPacketDuplicate(request, remoteAddress)) {
					logger.info("ignore duplicate packet");
					return;
				}
				AccessRequest accessRequest = (AccessRequest) request;
				RadiusResponseDto answer = authenticate(accessRequest, remoteAddress, requestType(accessRequest));
				response = answer == null ? accessRequestReceived(accessRequest, remoteAddress) : makeResponse(answer, accessRequest);
				if (response != null && (forceMessageAuthenticator || response.getAttribute(EAP_MESSAGE) != null))
					response.addAttribute(new RadiusAttribute(MESSAGE_AUTHENTICATOR, new byte[16]));
				if (answer != null && answer.getResponseCode() == OUT_OF_BAND_PENDING) {
					// answered once the second factor completes (see makeDatagramPacket(RadiusDatagramEssentials))
					handleTwoFactorAuthentication(response, new RadiusDatagramEssentials(response, request, remoteAddress.getAddress(), remoteAddress.getPort(), secret));
					return;
				}
			}
			else {
				response = handlePacket(localAddress, remoteAddress, request, secret);
			}

			// send response
			if (response != null) {
				if (logger.isInfoEnabled())
					logger.info("send response: " + response);
				final DatagramPacket packetOut = makeDatagramPacket(response, secret, remoteAddress.getAddress(), packetIn.getPort(), request);
				s.send(packetOut);
			}
			else
				logger.info("no response sent");
		}
		catch (IOException ioe) {
			// error while reading/writing socket
			logger.error("communication error", ioe);
		}
		catch (RadiusException re) {
			// malformed packet
			logger.error("malformed Radius packet", re);
		}
	}

	/**
	 * Handles the received Radius packet and constructs a response.
	 * 
	 * @param localAddress
	 *            local address the packet was received on
	 * @param remoteAddress
	 *            remote address the packet was sent by
	 * @param request
	 *            the packet
	 * @param sharedSecret
	 * @return response packet or null for no response
	 * @throws RadiusException
	 * @throws IOException
	 */
	protected RadiusPacket handlePacket(InetSocketAddress localAddress, InetSocketAddress remoteAddress, RadiusPacket request, String sharedSecret)
	        throws RadiusException, IOException {
		RadiusPacket response = null;

		// check for duplicates
		if (!isPacketDuplicate(request, remoteAddress)) {
			if (localAddress.getPort() == getAuthPort()) {
				// handle packets on auth port
				if (request instanceof AccessRequest)
					response = accessRequestReceived((AccessRequest) request, remoteAddress);
				else
					logger.error("unknown Radius packet type: " + request.getPacketType());
			}
			else if (localAddress.getPort() == getAcctPort()) {
				// handle packets on acct port
				if (request instanceof AccountingRequest)
					response = accountingRequestReceived((AccountingRequest) request, remoteAddress);
				else
					logger.error("unknown Radius packet type: " + request.getPacketType());
			}
			else {
				// ignore packet on unknown port
			}
		}
		else
			logger.info("ignore duplicate packet");

		return response;
	}

	/**
	 * Returns a socket bound to the auth port.
	 * 
	 * @return socket
	 * @throws SocketException
	 */
	public DatagramSocket getAuthSocket() throws SocketException {
		if (authSocket == null) {
			if (getListenAddress() == null)
				authSocket = new DatagramSocket(getAuthPort());
			else
				authSocket = new DatagramSocket(getAuthPort(), getListenAddress());
			authSocket.setSoTimeout(getSocketTimeout());
		}
		return authSocket;
	}

	/**
	 * Returns a socket bound to the acct port.
	 * 
	 * @return socket
	 * @throws SocketException
	 */
	protected DatagramSocket getAcctSocket() throws SocketException {
		if (acctSocket == null) {
			if (getListenAddress() == null)
				acctSocket = new DatagramSocket(getAcctPort());
			else
				acctSocket = new DatagramSocket(getAcctPort(), getListenAddress());
			acctSocket.setSoTimeout(getSocketTimeout());
		}
		return acctSocket;
	}

	/**
	 * Creates a Radius response datagram packet from a RadiusPacket to be send.
	 * 
	 * @param packet
	 *            RadiusPacket
	 * @param secret
	 *            shared secret to encode packet
	 * @param address
	 *            where to send the packet
	 * @param port
	 *            destination port
	 * @param request
	 *            request packet
	 * @return new datagram packet
	 * @throws IOException
	 */
	protected DatagramPacket makeDatagramPacket(RadiusPacket packet, String secret, InetAddress address, int port, RadiusPacket request)
	        throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		packet.encodeResponsePacket(bos, secret, request);
		byte[] data = bos.toByteArray();
		if (packet.getAttribute(MESSAGE_AUTHENTICATOR) != null)
			signResponse(data, secret, request.getAuthenticator());

		DatagramPacket datagram = new DatagramPacket(data, data.length, address, port);
		return datagram;
	}

	/**
	 * Creates a RadiusPacket for a Radius request from a received
	 * datagram packet.
	 * 
	 * @param packet
	 *            received datagram
	 * @return RadiusPacket object
	 * @exception RadiusException
	 *                malformed packet
	 * @exception IOException
	 *                communication error (after getRetryCount()
	 *                retries)
	 */
	protected RadiusPacket makeRadiusPacket(DatagramPacket packet, String sharedSecret, int forceType) throws IOException, RadiusException {
		ByteArrayInputStream in = new ByteArrayInputStream(packet.getData());
		return RadiusPacket.decodeRequestPacket(in, sharedSecret, forceType);
	}

	/**
	 * Checks whether the passed packet is a duplicate.
	 * A packet is duplicate if another packet with the same identifier
	 * has been sent from the same host in the last time.
	 * 
	 * @param packet
	 *            packet in question
	 * @param address
	 *            client address
	 * @return true if it is duplicate
	 */
	protected boolean isPacketDuplicate(RadiusPacket packet, InetSocketAddress address) {
		long now = System.currentTimeMillis();
		long intervalStart = now - getDuplicateInterval();

		byte[] authenticator = packet.getAuthenticator();

		String uniqueKey = address.getAddress().getHostAddress()+ 
			packet.getPacketIdentifier() + 
			Arrays.toString(packet.getAuthenticator());

		synchronized (receivedPackets) {
			if (lastClean == 0 || lastClean < now - getDuplicateInterval()) {
				lastClean = now;
				for (Iterator<Map.Entry<String, Long>> i = receivedPackets.entrySet().iterator(); i.hasNext(); ) {
					Long receiveTime = i.next().getValue();
					if (receiveTime < intervalStart) {
						// packet is older than duplicate interval
						i.remove();
					}
				}
			}

			Long receiveTime = receivedPackets.get(uniqueKey);
			if (receiveTime == null) {
				receivedPackets.put(uniqueKey, System.currentTimeMillis());
				return false;
			} else {
				return !(receiveTime < intervalStart);
			}
		}
	}

	private InetAddress listenAddress = null;
	private int authPort = 1812;
	private int acctPort = 1813;
	private DatagramSocket authSocket = null;
	private DatagramSocket acctSocket = null;
	private int socketTimeout = 3000;
	private HashMap<String, Long> receivedPackets = new HashMap<>();
	private long lastClean;
	private long duplicateInterval = 30000; // 30 s
	protected transient boolean closing = false;
	private static Log logger = LogFactory.getLog(RadiusServer.class);


	// ---- extensions ----

	/** Response code by which authenticate(...) says the answer waits for an out-of-band second factor. */
	public static final int OUT_OF_BAND_PENDING = 8;
	static final int EAP_MESSAGE = 79;
	static final int MESSAGE_AUTHENTICATOR = 80;
	private static final int REPLY_MESSAGE = 18;
	private static final int STATE = 24;
	private static final int MAX_ATTRIBUTE_DATA = 253;

	/** The client's shared secret ("sharedSecret") and whether its answers must carry a Message-Authenticator. */
	public Map<String, Object> getSharedSecretAndForceMessageAuthenticator(InetSocketAddress client) {
		Map<String, Object> settings = new java.util.HashMap<>();
		settings.put("sharedSecret", getSharedSecret(client));
		settings.put("forceMessageAuthenticator", Boolean.FALSE);
		return settings;
	}

	/** Reports a received packet. */
	public void logPacketReceived(InetSocketAddress remoteAddress, RadiusPacket request) {
		if (logger.isInfoEnabled())
			logger.info("received packet from " + remoteAddress + ": " + request);
	}

	/**
	 * Answers an Access-Request; requestType names its method: pap, mschapv2, or for EAP eap
	 * (identity), nak, eap_mschapv2, eap_ttls. Null (the default) leaves the answer to
	 * accessRequestReceived.
	 */
	public RadiusResponseDto authenticate(AccessRequest accessRequest, InetSocketAddress client, String requestType) {
		return null;
	}

	/** Keeps a response that waits for a second factor; the default drops it. */
	public void handleTwoFactorAuthentication(RadiusPacket response, RadiusDatagramEssentials essentials) {
		logger.warn("no second-factor handling; dropping the response to " + essentials.getAddress());
	}

	/** The datagram that answers a held request. */
	public DatagramPacket makeDatagramPacket(RadiusDatagramEssentials essentials) throws IOException {
		return makeDatagramPacket(essentials.getPacket(), essentials.getSharedSecret(), essentials.getAddress(),
				essentials.getPort(), essentials.getRequest());
	}

	/** The method of an Access-Request, as authenticate(...) names it. */
	protected String requestType(AccessRequest request) {
		List<EAP> eapPackets = request.getEapPacket();
		if (!eapPackets.isEmpty()) {
			EAP eap = eapPackets.get(0);
			if (eap.getType() == EapType.NAK.getValue())
				return "nak";
			if (eap.getType() == EapType.MSCHAPV2.getValue())
				return "eap_mschapv2";
			if (eap.getType() == EapType.TTLS.getValue())
				return "eap_ttls";
			return "eap";
		}
		if (request.getAttribute(311, 25) != null)
			return "mschapv2";
		return request.getAuthProtocol();
	}

	/** Builds the answer packet an authentication handler described. */
	protected RadiusPacket makeResponse(RadiusResponseDto answer, AccessRequest request) throws RadiusException {
		int code = answer.getResponseCode() == OUT_OF_BAND_PENDING ? RadiusPacket.ACCESS_ACCEPT : answer.getResponseCode();
		RadiusPacket response = new RadiusPacket(code, request.getPacketIdentifier());
		response.setCustomerId(answer.getCustomerId());
		response.setEmail(answer.getEmail());
		if (answer.getAttributes() != null)
			for (RadiusAttribute attribute : answer.getAttributes())
				response.addAttribute(attribute);
		if (answer.getReplyMessage() != null && !answer.getReplyMessage().isEmpty())
			for (byte[] part : split(RadiusUtil.getUtf8Bytes(answer.getReplyMessage())))
				response.addAttribute(new RadiusAttribute(REPLY_MESSAGE, part));
		if (answer.getState() != null && response.getAttribute(STATE) == null)
			response.addAttribute(new RadiusAttribute(STATE, RadiusUtil.getUtf8Bytes(answer.getState())));
		if (answer.getEapResponse() != null)
			for (byte[] part : split(EAP.eapResponse(answer.getEapResponse())))
				response.addAttribute(new RadiusAttribute(EAP_MESSAGE, part));
		if (code == RadiusPacket.ACCESS_ACCEPT && answer.getMppeSendKeyEncoded() != null && answer.getMppeRecvKeyEncoded() != null) {
			if (answer.getEapResponse() == null && answer.getMschapv2ResponseMessage() != null)
				Authenticator.addMSCHAPV2ResponseAttributes(response, answer.getMschapv2ResponseMessage(),
						answer.getMppeSendKeyEncoded(), answer.getMppeRecvKeyEncoded());
			else if (answer.getEapmschapv2ResponseMessage() != null)
				Authenticator.addEAPResponseAttributes(response, answer.getEapmschapv2ResponseMessage(),
						answer.getMppeSendKeyEncoded(), answer.getMppeRecvKeyEncoded());
		}
		copyProxyState(request, response);
		return response;
	}

	private static List<byte[]> split(byte[] data) {
		List<byte[]> parts = new java.util.ArrayList<>();
		for (int i = 0; i < data.length; i += MAX_ATTRIBUTE_DATA)
			parts.add(java.util.Arrays.copyOfRange(data, i, Math.min(data.length, i + MAX_ATTRIBUTE_DATA)));
		return parts;
	}

	/**
	 * Checks a received request's Message-Authenticator (HMAC-MD5 of the packet with the attribute
	 * zeroed, RFC 3579 3.2): false when it is wrong, or missing while required.
	 */
	static boolean hasValidMessageAuthenticator(DatagramPacket packetIn, String secret, boolean required) {
		byte[] data = java.util.Arrays.copyOfRange(packetIn.getData(), packetIn.getOffset(), packetIn.getOffset() + packetIn.getLength());
		if (data.length < 20)
			return false;
		int length = Math.min(data.length, ((data[2] & 0xff) << 8) | (data[3] & 0xff));
		data = java.util.Arrays.copyOf(data, length);
		int offset = 20;
		while (offset + 2 <= data.length) {
			int attributeLength = data[offset + 1] & 0xff;
			if (attributeLength < 2)
				return false;
			if ((data[offset] & 0xff) == MESSAGE_AUTHENTICATOR && attributeLength == 18) {
				byte[] received = java.util.Arrays.copyOfRange(data, offset + 2, offset + 18);
				java.util.Arrays.fill(data, offset + 2, offset + 18, (byte) 0);
				try {
					javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacMD5");
					mac.init(new javax.crypto.spec.SecretKeySpec(RadiusUtil.getUtf8Bytes(secret), "HmacMD5"));
					return java.security.MessageDigest.isEqual(mac.doFinal(data), received);
				}
				catch (java.security.GeneralSecurityException e) {
					throw new IllegalStateException(e);
				}
			}
			offset += attributeLength;
		}
		return !required;
	}

	/**
	 * Fills the Message-Authenticator of an encoded response (HMAC-MD5 of the packet with the
	 * request authenticator in place and the attribute zeroed) and then the response authenticator.
	 */
	static void signResponse(byte[] data, String secret, byte[] requestAuthenticator) {
		byte[] responseAuthenticator = java.util.Arrays.copyOfRange(data, 4, 20);
		System.arraycopy(requestAuthenticator, 0, data, 4, 16);
		int offset = 20;
		int attributeAt = -1;
		while (offset + 2 <= data.length) {
			int length = data[offset + 1] & 0xff;
			if (length < 2)
				break;
			if ((data[offset] & 0xff) == MESSAGE_AUTHENTICATOR && length == 18)
				attributeAt = offset + 2;
			offset += length;
		}
		if (attributeAt < 0) {
			System.arraycopy(responseAuthenticator, 0, data, 4, 16);
			return;
		}
		try {
			java.util.Arrays.fill(data, attributeAt, attributeAt + 16, (byte) 0);
			javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacMD5");
			mac.init(new javax.crypto.spec.SecretKeySpec(RadiusUtil.getUtf8Bytes(secret), "HmacMD5"));
			System.arraycopy(mac.doFinal(data), 0, data, attributeAt, 16);
			java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
			md5.update(data);
			md5.update(RadiusUtil.getUtf8Bytes(secret));
			System.arraycopy(md5.digest(), 0, data, 4, 16);
		}
		catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
