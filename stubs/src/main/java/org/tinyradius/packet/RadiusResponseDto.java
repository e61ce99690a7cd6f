/*
 * Replacement for org.tinyradius.packet.RadiusResponseDto, a class of an extended TinyRadius that
 * the served tinyradius 1.1.3 lacks: the answer an authentication handler gives the RADIUS server
 * for one Access-Request (response code, Reply-Message, State, attributes, and the EAP / MS-CHAPv2
 * results with the MPPE keys to return).
 */
package org.tinyradius.packet;

import java.util.List;

import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.EAP.EAP;

public class RadiusResponseDto {

    private final String email;
    private final Long customerId;
    private final int responseCode;
    private final String replyMessage;
    private final String customMessage;
    private final String state;
    private final Boolean is2FAEnabled;
    private final String mfaMethod;
    private final String method;
    private final List<RadiusAttribute> attributes;
    private final RadiusAttribute requestStateAttribute;
    private final EAP eapResponse;
    private final String mschapv2ResponseMessage;
    private final String eapmschapv2ResponseMessage;
    private final byte[] mppeSendKeyEncoded;
    private final byte[] mppeRecvKeyEncoded;

    public RadiusResponseDto(String email, Long customerId, int responseCode, String replyMessage, String customMessage,
                             String state, Boolean is2FAEnabled, String mfaMethod, String method, List<RadiusAttribute> attributes,
                             RadiusAttribute requestStateAttribute, EAP eapResponse, String mschapv2ResponseMessage,
                             String eapmschapv2ResponseMessage, byte[] mppeSendKeyEncoded, byte[] mppeRecvKeyEncoded) {
        this.email = email;
        this.customerId = customerId;
        this.responseCode = responseCode;
        this.replyMessage = replyMessage;
        this.customMessage = customMessage;
        this.state = state;
        this.is2FAEnabled = is2FAEnabled;
        this.mfaMethod = mfaMethod;
        this.method = method;
        this.attributes = attributes;
        this.requestStateAttribute = requestStateAttribute;
        this.eapResponse = eapResponse;
        this.mschapv2ResponseMessage = mschapv2ResponseMessage;
        this.eapmschapv2ResponseMessage = eapmschapv2ResponseMessage;
        this.mppeSendKeyEncoded = mppeSendKeyEncoded;
        this.mppeRecvKeyEncoded = mppeRecvKeyEncoded;
    }

    public String getEmail() { return email; }
    public Long getCustomerId() { return customerId; }
    public int getResponseCode() { return responseCode; }
    public String getReplyMessage() { return replyMessage; }
    public String getCustomMessage() { return customMessage; }
    public String getState() { return state; }
    public Boolean getIs2FAEnabled() { return is2FAEnabled; }
    public String getMfaMethod() { return mfaMethod; }
    public String getMethod() { return method; }
    public List<RadiusAttribute> getAttributes() { return attributes; }
    public RadiusAttribute getRequestStateAttribute() { return requestStateAttribute; }
    public EAP getEapResponse() { return eapResponse; }
    public String getMschapv2ResponseMessage() { return mschapv2ResponseMessage; }
    public String getEapmschapv2ResponseMessage() { return eapmschapv2ResponseMessage; }
    public byte[] getMppeSendKeyEncoded() { return mppeSendKeyEncoded; }
    public byte[] getMppeRecvKeyEncoded() { return mppeRecvKeyEncoded; }
}
