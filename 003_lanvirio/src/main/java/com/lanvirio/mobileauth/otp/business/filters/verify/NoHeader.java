/*
 * Rejects every request: verifyAuthCode ignores the request and returns false.
 */
package com.lanvirio.mobileauth.otp.business.filters.verify;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

@Component
public class NoHeader implements VerifyAuthorization {
    static {
        VerifyAuthHeaderFactory.register("NOHEADER", DeprecatedHeader.class);

    }

    @Override
    public Boolean verifyAuthCode(HttpServletRequest request) {
        return false;
    }
}
