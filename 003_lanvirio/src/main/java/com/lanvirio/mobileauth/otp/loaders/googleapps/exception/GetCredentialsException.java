/*
 * Extends BusinessException with a settable authorization URL. The one-argument constructor fixes
 * the GOOGLE_APPS_GET_CREDENTIALS code, while the others let subclasses or callers supply their
 * own ErrorCode and, optionally, a cause.
 */
package com.lanvirio.mobileauth.otp.loaders.googleapps.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;

/**
 * Get Credentials Exception
 */
public class GetCredentialsException extends BusinessException
{

    // store authorization URL
    protected String authorizationUrl;

    public GetCredentialsException(String authorizationUrl)
    {
        super(BusinessErrorCode.GOOGLE_APPS_GET_CREDENTIALS);
        this.authorizationUrl = authorizationUrl;
    }

    public GetCredentialsException(ErrorCode errorCode, String authorizationUrl)
    {
        super(errorCode);
        this.authorizationUrl = authorizationUrl;
    }

    public GetCredentialsException(Throwable cause, ErrorCode errorCode, String authorizationUrl)
    {
        super(cause, errorCode);
        this.authorizationUrl = authorizationUrl;
    }

    /**
     * The only constructor that takes no URL; authorizationUrl stays null until
     * setAuthorizationUrl is called.
     */
    public GetCredentialsException(Throwable cause, ErrorCode errorCode)
    {
        super(cause, errorCode);
    }

    public void setAuthorizationUrl(String authorizationUrl)
    {
        this.authorizationUrl = authorizationUrl;
    }

    public String getAuthorizationUrl()
    {
        return this.authorizationUrl;
    }

}
