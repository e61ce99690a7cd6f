/*
 * Mirrors a persisted PasswordPolicy as a response object. It carries length bounds, required
 * character classes, a regex, the allowed symbols, and flags for whether the username, first name,
 * last name and email may be used. The static mapper fills every field through the Lombok builder.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PasswordPolicyResponse {
    private Integer minLength;
    private Boolean requireLowercase;
    private Boolean requireUppercase;
    private Boolean requireNumbers;
    private Boolean requireSymbols;
    private String regex;
    private Integer maxLength;
    private String allowedSymbols;
    private Boolean allowUsername;
    private Boolean allowFname;
    private Boolean allowLname;
    private Boolean allowEmail;

    /**
     * Copies each of the twelve fields one-to-one from the policy's getters. A null argument fails
     * with NullPointerException on the first getter call. Any null a getter returns stays null,
     * since every field is a wrapper type.
     */
    public static PasswordPolicyResponse mapPasswordPolicy(PasswordPolicy passwordPolicy){
        return PasswordPolicyResponse.builder()
                .minLength(passwordPolicy.getMinLength())
                .maxLength(passwordPolicy.getMaxLength())
                .requireLowercase(passwordPolicy.getRequireLowercase())
                .requireUppercase(passwordPolicy.getRequireUppercase())
                .requireNumbers(passwordPolicy.getRequireNumbers())
                .requireSymbols(passwordPolicy.getRequireSymbols())
                .regex(passwordPolicy.getRegex())
                .allowedSymbols(passwordPolicy.getAllowedSymbols())
                .allowUsername(passwordPolicy.getAllowUsername())
                .allowFname(passwordPolicy.getAllowFname())
                .allowLname(passwordPolicy.getAllowLname())
                .allowEmail(passwordPolicy.getAllowEmail())
                .build();
    }
}
