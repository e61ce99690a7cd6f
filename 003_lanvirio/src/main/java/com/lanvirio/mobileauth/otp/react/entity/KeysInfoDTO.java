/*
 * Holds an API key and a token key, with Lombok generating the builder, constructors, getters and
 * setters.
 */
package com.lanvirio.mobileauth.otp.react.entity;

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
public class KeysInfoDTO {
    private String apiKey;
    private String tokenKey;
}
