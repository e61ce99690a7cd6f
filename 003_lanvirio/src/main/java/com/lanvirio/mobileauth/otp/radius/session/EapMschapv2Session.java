/*
 * Immutable serializable session value. Lombok makes the fields private and final with getters,
 * and toBuilder copies an instance with some fields changed.
 */
package com.lanvirio.mobileauth.otp.radius.session;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Value;

@EqualsAndHashCode
@Value
@Builder(toBuilder = true)
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class EapMschapv2Session implements SessionMarker {
    String state;
    String nasIp;
    String userName;
    String sharedSecret;
    int lastEapIdSent;
    byte[] serverChallenge;
    byte[] mppeSendKey;
    byte[] mppeRecvKey;
    String eapmschapv2ResponseMessage;
}
