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

import lombok.Generated;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthenContinue extends Packet {

    final byte flags;
    final String user_msg;
    final String data;
    TacacsReader tacacs;
    // 0 until a continue packet has been processed, then 1
    public static int result = 0;
    private byte key[] = null;
    private static final Logger LOGGER = LogManager.getLogger(AuthenContinue.class.getName());
    //0 for fail, 1 for success
    public static int lanvirioAuthn = 0;
    public String serverMessage;

    AuthenContinue(Header header, byte[] body, byte[] key) throws IOException {
        super(header);
        lanvirioAuthn = 0;
        LOGGER.debug("AuthenContinue header: {}", header);
        int overhead = 5;
        if (body.length < overhead)
            throw new IOException("Corrupt packet or bad key");

        int chkLen = overhead + toInt(body[0], body[1])
                + toInt(body[2], body[3]);
        if (chkLen != body.length)
            throw new IOException("Corrupt packet or bad key");
        flags = body[4];

        int ulen = toInt(body[0], body[1]);
        user_msg = ulen > 0 ? new String(body, 5, ulen, StandardCharsets.UTF_8) : null;

        int dlen = toInt(body[2], body[3]);
        data =  dlen > 0 ? new String(body, 5 + ulen, dlen, StandardCharsets.UTF_8) : null;

        if (header.type.toString().equalsIgnoreCase("AUTHEN")) {
            String username = UserSessionDataRegistry.getTacacsStatus(toHex(header.sessionID));
            String appID = toHex(header.sessionID) + "APP";
            TacacsAppsConfiguration tacacsAppsConfiguration =
                    UserSessionDataRegistry.getTacacsApp(appID);
            String password = user_msg;
            LOGGER.debug("saved Username:{} for sessionID:{}",username,toHex(header.sessionID));
            if(StringUtils.isBlank(username)){
                UserSessionDataRegistry.setTacacsStatus(toHex(header.sessionID),password);
                username = password;
                password = null;
            }

            if (StringUtils.isBlank(username)) {
                UserSessionDataRegistry.setTacacsStatus(toHex(header.sessionID)+"status","MissingUsername");
            } else if (StringUtils.isBlank(password)) {
                UserSessionDataRegistry.setTacacsStatus(toHex(header.sessionID)+"status","MissingPassword");
            } else {
                TacacsAuthenticationHandler tacacsAuthenticationHandler = (TacacsAuthenticationHandler)
                        ComponentAccessor.getComponent(TacacsAuthenticationHandler.class);
                String txId = UserSessionDataRegistry.getTxId(toHex(header.sessionID)+"txid");
                TacacsResponse tacacsResponse =
                        tacacsAuthenticationHandler.authenticateNew(username, password, tacacsAppsConfiguration, txId);

                String authenticationResponse = tacacsResponse.response;
                serverMessage = tacacsResponse.customMessage;

                switch (authenticationResponse.toLowerCase(Locale.ROOT)) {
                    case "fail":
                        UserSessionDataRegistry.setTacacsStatus(toHex(header.sessionID)+"status","AuthenFAIL");
                        break;
                    case "pass":
                        lanvirioAuthn = 1;
                        UserSessionDataRegistry.setTacacsStatus(toHex(header.sessionID)+"status","AuthenPASS");
                        break;
                    case "continue":
                        UserSessionDataRegistry.setTxId(toHex(header.sessionID) + "txid", tacacsResponse.getAuthnResponse().getTxId());
                        UserSessionDataRegistry.setTacacsStatus(toHex(header.sessionID)+"status","AuthenCONTINUE");
                        break;
                    default:
                        // Do nothing
                }
            }
        }
        result = 1;
    }

    AuthenContinue(Header header, String user_msg, byte flags) {
        super(header);
        this.user_msg = user_msg;
        this.data = null;
        this.flags = flags;
    }

    @Override
    public String getServerMessage(){
        return this.serverMessage;
    }

    void write(OutputStream out) throws IOException {
        byte[] umsgBytes = user_msg == null ? null : user_msg.getBytes(StandardCharsets.UTF_8);
        byte[] dataBytes = data == null ? null : data.getBytes(StandardCharsets.UTF_8);

        // Truncate data fields before writing them, since user input can exceed length
        if (umsgBytes != null && umsgBytes.length > 65535) {
            umsgBytes = Arrays.copyOfRange(umsgBytes, 0, 65535);
        }
        if (dataBytes != null && dataBytes.length > 65535) {
            dataBytes = Arrays.copyOfRange(dataBytes, 0, 65535);
        }

        ByteArrayOutputStream body = new ByteArrayOutputStream(3
                + (umsgBytes == null ? 0 : umsgBytes.length)
                + (dataBytes == null ? 0 : dataBytes.length));
        body.write(toBytes2(umsgBytes == null ? 0 : umsgBytes.length));
        body.write(toBytes2(dataBytes == null ? 0 : dataBytes.length));
        body.write(flags);
        if (umsgBytes != null)
            body.write(umsgBytes);
        if (dataBytes != null)
            body.write(dataBytes);

        byte[] bodyBytes = body.toByteArray();
        header.writePacket(out, bodyBytes, key);
    }

    @Override
    @Generated
    public String toString() {
        return "AuthenContinue(flags=" + flags + ", data=" + data
                + ", tacacs=" + tacacs + ", key=" + Arrays.toString(key) + ", serverMessage=" + getServerMessage() + ")";
    }

}
