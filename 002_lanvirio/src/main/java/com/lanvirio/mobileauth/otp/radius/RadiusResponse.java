/*
 * Carries the outcome of one RADIUS authentication step: a response code plus whichever parts a
 * flow needs, such as reply attributes, challenge state, the authentication result, EAP data,
 * MS-CHAPv2 messages and MPPE keys. Lombok generates getters and setters for every field, the
 * constructors set common combinations, and anything not set stays null, zero or false.
 */
package com.lanvirio.mobileauth.otp.radius;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.EAP.EAP;

@Getter @Setter
public class RadiusResponse {
    int responseCode;
    Boolean is2FAEnabled;
    String state;
    List<RadiusAttribute> attributes;
    AuthnResponse authnResponse;
    String customMessage;
    RadiusAttribute requestStateAttribute;
    String chosenVpnMfaMethod;
    private String userResponseMessage;
    private EAP eapResponse;
    private int opCode;
    private String mschapv2ResponseMessage;
    private String eapmschapv2ResponseMessage;
    /**
     * Lombok's getters and setters hand these arrays over by reference, without copying them.
     */
    private byte[] mppeSendKeyEncoded;
    private byte[] mppeRecvKeyEncoded;
    private boolean tunnelEstablished;
    private EndUser endUser;
    private String email;
    private Long customerId;

    /**
     * Here the single string is the custom message; the three-argument constructor with two
     * strings sets the user response message as well.
     */
    public RadiusResponse(int responseCode,String customMessage) {
        this.responseCode = responseCode;
        this.customMessage=customMessage;
    }
    /**
     * The state is taken from the transaction id, so authnResponse must not be null or this
     * constructor throws.
     */
    public RadiusResponse(int responseCode, AuthnResponse authnResponse, List<RadiusAttribute> attributes) {
        this.responseCode = responseCode;
        this.state = authnResponse.getTxId();
        this.authnResponse = authnResponse;
        this.attributes=attributes;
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
     * For EAP the state is passed directly rather than taken from an authentication response.
     */
    public RadiusResponse(int responseCode, EAP eapResponse, String state) {
        this.responseCode = responseCode;
        this.eapResponse = eapResponse;
        this.state = state;
    }

    /**
     * The first string becomes the user response message and the second the custom message.
     */
    public RadiusResponse(int responseCode, String userResponseMsg, String customMessage){
        this.responseCode = responseCode;
        this.userResponseMessage = userResponseMsg;
        this.customMessage = customMessage;
    }

}
