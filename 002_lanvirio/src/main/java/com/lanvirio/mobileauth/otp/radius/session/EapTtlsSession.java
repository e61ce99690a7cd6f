package com.lanvirio.mobileauth.otp.radius.session;

import com.lanvirio.mobileauth.otp.radius.strategy.TtlsPhase2State;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The state of one EAP-TTLS conversation kept between its RADIUS round trips (in Redis, under its
 * RADIUS State): the certificate fragment reached, the phase 2 state, the user, and the MPPE keys
 * and what encrypts them for the final Access-Accept.
 */
@Getter
@Setter
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@ToString(exclude = {"mppeSend", "mppeRecv", "sharedSecret"})
public class EapTtlsSession implements SessionMarker {

    private static final long serialVersionUID = 1L;

    private String state;
    private int fragmentIndex;
    private TtlsPhase2State phase2State;
    private String userName;
    private String responseMessage;
    private byte[] mppeSend;
    private byte[] mppeRecv;
    private byte[] requestAuthenticator;
    private byte[] sharedSecret;
    private byte[] eapKeyName;
}
