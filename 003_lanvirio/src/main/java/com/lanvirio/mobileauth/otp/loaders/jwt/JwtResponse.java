/*
 * Holds the single redirect URI produced for a JWT request, with Lombok-generated accessors,
 * builder, constructors and toString.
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
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class JwtResponse implements Serializable {

    private String redirectUri;

}
