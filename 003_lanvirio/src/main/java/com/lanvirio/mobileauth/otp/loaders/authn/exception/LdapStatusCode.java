/*
 * Maps LDAP error subcodes to authentication statuses and message keys. A static table keyed by
 * subcode lets getLdapStatusCode turn an LDAP error into a single constant.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.exception;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public enum LdapStatusCode implements StatusCode, Serializable {
    ERROR_ACCOUNT_LOCKED_OUT(20001, "775", AuthnStatus.ACCOUNT_LOCKED_OUT, "msg.ldap.reporting.authentication.account.locked",500),
    ERROR_PASSWORD_EXPIRED(20002, "773", AuthnStatus.PASSWORD_EXPIRED, "msg.ldap.reporting.authentication.pwd.expired",500),
    ERROR_ACCOUNT_DISABLE(20003, "533", AuthnStatus.ACCOUNT_DISABLED, "error.enduser.disabled.by.admin",500),
    ERROR_WRONG_PASSWORD(20004, "52B", AuthnStatus.FAILED, "msg.ldap.reporting.authentication.invalid.login",500);;

    private static final Map<String, LdapStatusCode> ldapStatusCodeMap;

    static {
        ldapStatusCodeMap = new HashMap<>();
        for (LdapStatusCode ldapStatusCode : LdapStatusCode.values()) {
            ldapStatusCodeMap.put(ldapStatusCode.ldapErrorCode, ldapStatusCode);
        }
    }

    private final String code;

    private final String ldapErrorCode;

    private final AuthnStatus status;
    private final String reasonCode;
    private final int httpStatusCode;

    LdapStatusCode(int code, String ldapErrorCode, AuthnStatus status, String reasonCode,int httpStatusCode) {
        this.code = String.valueOf(code);
        this.ldapErrorCode = ldapErrorCode;
        this.status = status;
        this.reasonCode = reasonCode;
        this.httpStatusCode = httpStatusCode;
    }

    public static LdapStatusCode getLdapStatusCode(String ldapErrorCode) {
        // Unknown subcodes, null, and differently cased text such as "52b" all fall back to
        // ERROR_WRONG_PASSWORD, so this method never returns null.
        return ldapStatusCodeMap.getOrDefault(ldapErrorCode, ERROR_WRONG_PASSWORD);
    }
}
