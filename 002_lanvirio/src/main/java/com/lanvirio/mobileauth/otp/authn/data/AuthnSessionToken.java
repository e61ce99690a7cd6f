package com.lanvirio.mobileauth.otp.authn.data;

import java.io.Serializable;

/**
 * Key of an authentication session: it wraps the session uuid, and two tokens with the same uuid
 * find the same AuthnSessionContext in the registry.
 */
public class AuthnSessionToken implements Serializable {

    private String sessionUuid;

    public AuthnSessionToken(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    @Override
    public int hashCode() {
        return sessionUuid == null ? 0 : sessionUuid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AuthnSessionToken other = (AuthnSessionToken) obj;
        return sessionUuid == null ? other.sessionUuid == null : sessionUuid.equals(other.sessionUuid);
    }

    @Override
    public String toString() {
        return "AuthnSessionToken [sessionUuid=" + sessionUuid + "]";
    }
}
