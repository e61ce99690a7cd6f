package com.lanvirio.mobileauth.otp.loaders.googleapps.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;

/**
 * No Refresh Token Exception
 */
public class NoRefreshTokenException extends GetCredentialsException
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for NoRefreshTokenException.
     * @param authorizationUrl Authorization URL
     */
    public NoRefreshTokenException(String authorizationUrl)
    {
        // Differs from CodeExchangeException only in its error code, so handlers tell the two
        // apart by code.
        super(BusinessErrorCode.GOOGLE_APPS_NO_REFRESH_TOKEN, authorizationUrl);
    }
}
