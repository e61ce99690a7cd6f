/*
 * Lombok data holder for an end user's primary email, username and guid, with a builder, accessors
 * and both constructors.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class BasicEndUser {
    String primaryEmail;
    String username;
    String guid;
}
