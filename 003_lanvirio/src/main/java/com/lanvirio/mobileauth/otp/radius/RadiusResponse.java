/*
 * Mutable result holder for a RADIUS authentication attempt: a response code plus whichever of
 * state, attributes, messages, EAP payload and encoded keys the handling path produced. Lombok
 * generates a getter and setter for every field. Each constructor sets the response code and a few
 * common combinations of the other fields; the rest stay null until set.
 */
package com.lanvirio.mobileauth.otp.radius;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.EAP.EAP;

@Getter
@Setter
public class RadiusResponse {

    int responseCode;
    /**
     * A Boolean, so null means it was never set rather than false.
     */
    Boolean is2FAEnabled;
    String state;
    List<RadiusAttribute> attributes;
    AuthnResponse authnResponse;
    String customMessage;
    RadiusAttribute requestStateAttribute;
    String chosenVpnMfaMethod;
    private String userResponseMessage;
    private EAP eapResponse;
    private String mschapv2ResponseMessage;
    private String eapmschapv2ResponseMessage;
    private byte[] mppeSendKeyEncoded;
    private byte[] mppeRecvKeyEncoded;

    public RadiusResponse(int responseCode, String customMessage) {
        this.responseCode = responseCode;
        this.customMessage = customMessage;
    }

    public RadiusResponse(int responseCode, AuthnResponse authnResponse, List<RadiusAttribute> attributes) {
        this.responseCode = responseCode;
        // State is taken from the authentication transaction id, so authnResponse must be
        // non-null.
        this.state = authnResponse.getTxId();
        this.authnResponse = authnResponse;
        this.attributes = attributes;
    }

    public RadiusResponse(int responseCode, AuthnResponse authnResponse) {
        this.responseCode = responseCode;
        this.state = authnResponse.getTxId();
        this.authnResponse = authnResponse;
    }

    public RadiusResponse(int responseCode) {
        this.responseCode = responseCode;
    }

    public RadiusResponse(int responseCode, List<RadiusAttribute> attributes) {
        this.responseCode = responseCode;
        this.attributes = attributes;
    }

    public RadiusResponse(int responseCode, String customMessage, List<RadiusAttribute> attributes) {
        this.responseCode = responseCode;
        this.customMessage = customMessage;
        this.attributes = attributes;
    }

    /**
     * For EAP exchanges the state is supplied directly instead of coming from an AuthnResponse.
     */
    public RadiusResponse(int responseCode, EAP eapResponse, String state) {
        this.responseCode = responseCode;
        this.eapResponse = eapResponse;
        this.state = state;
    }

    /**
     * Here the first String goes to userResponseMessage and the second to customMessage, whereas
     * the two-argument String constructor sets only customMessage.
     */
    public RadiusResponse(int responseCode, String userResponseMsg, String customMessage) {
        this.responseCode = responseCode;
        this.userResponseMessage = userResponseMsg;
        this.customMessage = customMessage;
    }
}
