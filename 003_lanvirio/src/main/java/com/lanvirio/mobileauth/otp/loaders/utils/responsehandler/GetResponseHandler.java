/*
 * Returns the body text of a GET response. A status outside 200–300 throws a SystemException with
 * the code, unless the URL matches one fixed endpoint substring.
 */
package com.lanvirio.mobileauth.otp.loaders.utils.responsehandler;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.IOException;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpException;

public class GetResponseHandler extends DefaultResponse {

    public GetResponseHandler(String url) {
        super(url);
    }

    @Override
    public String handleResponse(final ClassicHttpResponse classicHttpResponse) throws HttpException, IOException {

        int httpErrorCode = classicHttpResponse.getCode();
        LOGGER.debug("Response for HTTP Request to URL: {} status code: {} response: {}", url, classicHttpResponse.getCode(), classicHttpResponse.toString());
        if (httpErrorCode < 200 || httpErrorCode > 300) {
            LOGGER.debug("Response status code out of range 200-300");
            // For that endpoint an error status does not throw; control falls through and the
            // error body is returned as if it were a normal result.
            if (!url.contains("api.quickemailverification.com/v1/verify")) {
                throw new SystemException("Failed : HTTP error code : " + classicHttpResponse.getCode(), SystemErrorCode.HTTP_ERROR, httpErrorCode);
            }
        }
        return toString(classicHttpResponse.getEntity());
    }
}
