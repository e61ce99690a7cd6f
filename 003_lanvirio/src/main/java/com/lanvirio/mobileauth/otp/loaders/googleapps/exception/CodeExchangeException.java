/*
 * Specializes GetCredentialsException to always carry the GOOGLE_APPS_CODE_EXCHANGE business error
 * code, so only the authorization URL passed in differs between instances.
 */
package com.lanvirio.mobileauth.otp.loaders.googleapps.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;

/**
 * Code Exchange Exception
 */
public class CodeExchangeException extends GetCredentialsException
{

    private static final long serialVersionUID = 1L;

    /**
     * Constructor for CodeExchangeException.
     * @param authorizationUrl Authorization URL
     */
    public CodeExchangeException(String authorizationUrl)
    {
        super(BusinessErrorCode.GOOGLE_APPS_CODE_EXCHANGE, authorizationUrl);
    }

}
