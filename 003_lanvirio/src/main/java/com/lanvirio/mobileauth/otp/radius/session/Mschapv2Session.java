/*
 * Immutable serializable value holding a state string, two byte-array keys and a response message.
 * Unlike the EAP variant, its builder offers no toBuilder copy.
 */
package com.lanvirio.mobileauth.otp.radius.session;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Value;

@EqualsAndHashCode
@Value
@Builder
@AllArgsConstructor
@NoArgsConstructor(force = true)
public class Mschapv2Session implements SessionMarker {
    String state;
    byte[] mppeSendKeyEncoded;
    byte[] mppeRecvKeyEncoded;
    String mschapv2ResponseMessage;
}
