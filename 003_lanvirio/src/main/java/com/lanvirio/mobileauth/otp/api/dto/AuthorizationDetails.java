/*
 * Credentials block bound from JSON and buildable through Lombok's builder or either constructor;
 * only authenticationType has a validation rule, which applies only when a validator checks the
 * object.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

import javax.validation.constraints.NotBlank;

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
public class AuthorizationDetails {
    private UUID uuid;
    @NotBlank(message = "authorizationDetails.authenticationType is a required field")
    private String authenticationType;
    private String tokenType;
    /**
     * Written out as clientId, but read from either clientId or username.
     */
    @JsonProperty("clientId")
    @JsonAlias({ "username" })
    private String clientId;
    /**
     * Read from clientSecret, password or tokenValue, and always written out as clientSecret.
     */
    @JsonProperty("clientSecret")
    @JsonAlias({ "password", "tokenValue" })
    private String clientSecret;

}
