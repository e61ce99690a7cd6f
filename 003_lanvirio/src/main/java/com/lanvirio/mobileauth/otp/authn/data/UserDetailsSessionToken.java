/*
 * Per-session store for details gathered about a user: the end-user record, the IdP login, the
 * password policy, YubiKey OTPs, authenticator secret and QR code, groups, and page and
 * second-factor flags. Lombok generates the getters and setters. The only constructor takes the
 * UUID, so every other field starts at its initializer or null. Like LoginSessionToken, equality
 * and hashing use sessionUuid alone.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;

import java.io.Serializable;
import java.util.List;
import java.util.StringJoiner;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserDetailsSessionToken implements Serializable  {

    /* session uuid */
    private String sessionUuid;
    
    /**
     * The three nested objects start as new empty instances rather than null, so getters return
     * them without a prior set.
     */
    private EndUser endUser = new EndUser();

    private IdpUserLogin idpUserLogin = new IdpUserLogin();
    
    private PasswordPolicy passwordPolicy = new PasswordPolicy();

    private List<String> yubikeyOtps;

    private String authenticatorSecret;

    private String authenticatorQRCode;

    /**
     * The Boolean flags default to FALSE rather than null.
     */
    private Boolean displayTokenRegistered = Boolean.FALSE;

    private Boolean isSecondFactorMandatory = Boolean.FALSE;

    private String userGroups;

    private Boolean skipBasicConfigPage = Boolean.FALSE;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null UUID hashes to 31 * 1 + 0 = 31.
        result = prime * result + (sessionUuid == null ? 0 : sessionUuid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        UserDetailsSessionToken other = (UserDetailsSessionToken) obj;
        // Null UUIDs are equal only to each other.
        if (sessionUuid == null) return other.sessionUuid == null;
        else return sessionUuid.equals(other.sessionUuid);
    }

    public UserDetailsSessionToken(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    @Override
    public String toString() {
        // Leaves yubikeyOtps, authenticatorSecret and authenticatorQRCode out of the string.
        return new StringJoiner(", ", UserDetailsSessionToken.class.getSimpleName() + "[", "]")
                .add("passwordPolicy=" + passwordPolicy)
                .add("idpUserLogin=" + idpUserLogin)
                .add("endUser=" + endUser)
                .add("sessionUuid='" + sessionUuid + "'")
                .add("skipBasicConfigPage=" + skipBasicConfigPage)
                .add("userGroups='" + userGroups + "'")
                .add("isSecondFactorMandatory=" + isSecondFactorMandatory)
                .add("displayTokenRegistered=" + displayTokenRegistered)
                .toString();
    }
    
    /**
     * Lombok names the setter for this boxed field setIsSecondFactorMandatory, so this adds a
     * second setter name that writes the same field.
     */
    public void setSecondFactorMandatory(Boolean isSecondFactorMandatory) {
		this.isSecondFactorMandatory = isSecondFactorMandatory;
	}
}
