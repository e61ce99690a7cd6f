/*
 * Handles a POST response by returning the body text, or the response's toString form when there
 * is no entity. A status outside 200–300 throws a SystemException with the code, except when the
 * URL contains one fixed API host substring.
 */
package com.lanvirio.mobileauth.otp.loaders.utils.responsehandler;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.IOException;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;

public class PostResponseWithExceptionHandler extends DefaultResponse {

    public PostResponseWithExceptionHandler(String url){
        super(url);
    }

    @Override
    public String handleResponse(final ClassicHttpResponse classicHttpResponse) throws IOException, ParseException {

        int httpErrorCode = classicHttpResponse.getCode();
        HttpEntity httpEntity = classicHttpResponse.getEntity();

        LOGGER.debug("Response for HTTP Request to URL: {} status code: {} response: {}", url, httpErrorCode, classicHttpResponse.toString());

        if (httpErrorCode < 200 || httpErrorCode > 300) {
            LOGGER.debug("Response status code out of range 200-300");
            // For that host an error status is not an exception; execution continues below and the
            // error body is returned to the caller like a success body.
            if (!url.contains("getprove.com/api")) {
                throw new SystemException("Failed : HTTP error code : " + httpErrorCode, SystemErrorCode.HTTP_ERROR, httpErrorCode);
            }
        }

        if (httpEntity != null) {
            LOGGER.debug("response entity not null");
            String responseString = toString(httpEntity);

            LOGGER.debug("Response string HTTP Request to URL {}, Response String: {}", url, responseString);
            return responseString;
        }

        LOGGER.debug("Response string HTTP Request to URL {} And Response {}", url, classicHttpResponse);
        // Without an entity, for example on 204, the caller receives a textual description of the
        // response rather than body text.
        return classicHttpResponse.toString();
    }
}
