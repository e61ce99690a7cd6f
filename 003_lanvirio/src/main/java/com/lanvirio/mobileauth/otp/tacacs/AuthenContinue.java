/*
 * Parses and builds TACACS+ authentication-continue packets. The parsing constructor checks the
 * body length against the two length fields and splits the body into user_msg and data. For AUTHEN
 * headers it then runs a two-step login, with state in UserSessionDataRegistry keyed by the hex
 * session ID: the first message is stored as the username, and a later message goes to
 * TacacsAuthenticationHandler as the password. The outcome is recorded under a "status" key, and a
 * transaction id under a "txid" key. The other constructor builds an outgoing packet, which write
 * serializes in the same layout and passes to header.writePacket.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * The packet continue.
 * </p>
 */
@ToString
public class AuthenContinue extends Packet {

  final byte flags;
  @ToString.Exclude
  final String user_msg;
  final String data;
  TacacsReader tacacs;
  /**
   * Static, so it is shared by every instance; set to 1 whenever a parsing constructor finishes
   * without throwing.
   */
  public static int result = 0;
  private byte[] key = null;
  private static final Logger LOGGER = LogManager.getLogger(AuthenContinue.class.getName());
  /**
   * Reset to 0 at the start of each parsing constructor and set to 1 only when the handler answers
   * "pass"; static, so the last parse wins.
   */
  public static int lanvirioAuthn=0;
  public String serverMessage;

  AuthenContinue(Header header, byte[] body, byte[] key) throws IOException {
    super(header);
    lanvirioAuthn=0;
    LOGGER.debug("AuthenContinue header: {}", header);

    // body[0-1] = user_msg length
    // body[2-3] = data length
    // body[4] = flags
    int overhead = 5;
    if (body.length < overhead)
      throw new IOException("Corrupt packet or bad key");

    // For example, a user_msg length of 3 and a data length of 0 give chkLen 8, so the body must
    // be exactly 8 bytes. This also keeps the String reads below within bounds.
    int chkLen = overhead + toInt(body[0], body[1]) + toInt(body[2], body[3]);
    if (chkLen != body.length)
      throw new IOException("Corrupt packet or bad key");

    flags = body[4];

    int ulen = toInt(body[0], body[1]);
    // A zero length gives null rather than an empty string.
    user_msg = (ulen > 0 ? new String(body, 5, ulen, StandardCharsets.UTF_8) : null);
    int dlen = toInt(body[2], body[3]);
    // data starts right after the user_msg bytes, at offset 5 + ulen.
    data = (dlen > 0 ? new String(body, 5 + ulen, dlen, StandardCharsets.UTF_8) : null);
    if(header.type.toString().equalsIgnoreCase("AUTHEN")) {

       // The bare hex session ID holds the username, and the suffixes "APP", "status" and "txid"
       // hold the other per-session values.
       String username = UserSessionDataRegistry.getTacacsStatus(Packet.toHex(header.sessionID));
       String appID = Packet.toHex(header.sessionID)+"APP";
        TacacsAppsConfiguration tacacsAppsConfiguration = UserSessionDataRegistry.getTacacsApp(appID);
       String password = user_msg;
        LOGGER.debug("saved Username:{} for sessionID:{}",username,Packet.toHex(header.sessionID));
        // no username saved yet: this message carries the username
        if(StringUtils.isBlank(username)){
          // When the message itself is non-blank, password becomes null here, so the branch below
          // records MissingPassword and the next continue supplies the password. A blank message
          // instead records MissingUsername.
          UserSessionDataRegistry.setTacacsStatus(Packet.toHex(header.sessionID),password);
          username = password;
          password = null;
        }
        if(StringUtils.isBlank(username)){
          UserSessionDataRegistry.setTacacsStatus(Packet.toHex(header.sessionID)+"status","MissingUsername");

        }else if(StringUtils.isBlank(password)){
          UserSessionDataRegistry.setTacacsStatus(Packet.toHex(header.sessionID)+"status","MissingPassword");
        }else{
          TacacsAuthenticationHandler tacacsAuthenticationHandler = ComponentAccessor
              .getComponent(TacacsAuthenticationHandler.class);
          // Passes the transaction id saved by an earlier "continue" outcome, so the handler can
          // resume the same transaction.
          String txId = UserSessionDataRegistry.getTxId(Packet.toHex(header.sessionID)+"txid");
          TacacsResponse tacacsResponse = tacacsAuthenticationHandler.authenticateNew(username,password,tacacsAppsConfiguration,txId);
          String authenticationResponse = tacacsResponse.response;
          serverMessage = tacacsResponse.customMessage;

          // Any response other than the three cases leaves the status key unchanged.
          switch (authenticationResponse.toLowerCase(Locale.ROOT )) {

            case "fail":
              UserSessionDataRegistry.setTacacsStatus(Packet.toHex(header.sessionID)+"status","AuthenFAIL");
              break;
            case "pass":
              lanvirioAuthn=1;
              UserSessionDataRegistry.setTacacsStatus(Packet.toHex(header.sessionID)+"status","AuthenPASS");
              break;
            case "continue":
              // Saves the new transaction id for the next continue packet in this session.
              UserSessionDataRegistry.setTxId(Packet.toHex(header.sessionID)+"txid",tacacsResponse.getAuthnResponse().getTxId());
              UserSessionDataRegistry.setTacacsStatus(Packet.toHex(header.sessionID)+"status","AuthenCONTINUE");
              break;
          }
        }
      }
    result = 1;
  }

  /**
   * Builds an outgoing packet. data is always null here and key stays null.
   */
  AuthenContinue(Header header, String user_msg, byte flags) {
    super(header);
    this.user_msg = user_msg;
    this.data = null;
    this.flags = flags;
  }

  @Override
  public String getServerMessage(){
    return serverMessage;
  }

  @Override
  void write(OutputStream out) throws IOException {
    // A null field is written as a zero length with no bytes.
    byte[] umsgBytes = (user_msg == null ? null : user_msg.getBytes(StandardCharsets.UTF_8));
    byte[] dataBytes = (data == null ? null : data.getBytes(StandardCharsets.UTF_8));

    // lengths are written as two-byte fields, so cap at 65535
    if (umsgBytes != null && umsgBytes.length > 65535)
      umsgBytes = Arrays.copyOfRange(umsgBytes, 0, 65535);
    if (dataBytes != null && dataBytes.length > 65535)
      dataBytes = Arrays.copyOfRange(dataBytes, 0, 65535);

    ByteArrayOutputStream body = new ByteArrayOutputStream(3 + (umsgBytes == null ? 0 : umsgBytes.length)
        + (dataBytes == null ? 0 : dataBytes.length));

    // The layout mirrors the parser: a two-byte user_msg length, a two-byte data length, the flags
    // byte, then user_msg and data.
    body.write(Packet.toBytes2((umsgBytes == null ? 0 : umsgBytes.length)));
    body.write(Packet.toBytes2((dataBytes == null ? 0 : dataBytes.length)));
    body.write(flags);

    if (umsgBytes != null)
      body.write(umsgBytes);

    if (dataBytes != null)
      body.write(dataBytes);

    byte[] bodyBytes = body.toByteArray();
    // Framing and the key are left to the header's writePacket.
    header.writePacket(out, bodyBytes, key);
  }
}
