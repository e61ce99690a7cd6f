/*
 * Carries the parameters of a JWT sign-in request; Lombok generates accessors, a builder, both
 * constructors and toString, and the class is Serializable.
 */
package com.lanvirio.mobileauth.otp.loaders.jwt;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@Builder
@AllArgsConstructor
@ToString
public class JwtRequest implements Serializable {
   private String clientId;
   private String redirectUri;
   /**
    * A boxed Boolean, so it stays null when the builder never sets it.
    */
   private  Boolean forceAuthn;
   private  String state;
   private String relayState;
   private Long customerId;
}
