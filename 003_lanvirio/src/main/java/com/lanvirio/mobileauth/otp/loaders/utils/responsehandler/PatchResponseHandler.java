/*
 * Handles a PATCH response. For statuses 200–300 it returns the body text, or, when there is no
 * entity, the response object's toString form. Any other status has its body logged and then
 * raises a SystemException with the code.
 */
package com.lanvirio.mobileauth.otp.loaders.utils.responsehandler;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.IOException;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpException;

public class PatchResponseHandler extends DefaultResponse {

    public PatchResponseHandler(String url) {
        super(url);
    }

    @Override
    public String handleResponse(final ClassicHttpResponse classicHttpResponse) throws HttpException, IOException {


        int httpErrorCode = classicHttpResponse.getCode();
        LOGGER.debug("Response for HTTP Request to URL: {} status code: {} response: {}", url, httpErrorCode, classicHttpResponse.toString());
        httpErrorCode = classicHttpResponse.getCode();

        if (httpErrorCode >= 200 && httpErrorCode <= 300) {
            // This is the fallback result when the entity is null, which happens for example with
            // 204. It is a textual rendering of the response object, not a body.
            String responseString = classicHttpResponse.toString();
            if (classicHttpResponse.getEntity() != null) {
                LOGGER.debug("response entity not null");
                // Replaces the fallback only when a body exists, so callers get either the body
                // text or the response description.
                responseString = toString(classicHttpResponse.getEntity());
                LOGGER.debug("Response string HTTP Request to URL: {} and Response String: {}", url, responseString);

            }
            return responseString;
        } else {
            // The entity is decoded here to log the server's error text before the exception is
            // thrown.
            String responseMessage = toString(classicHttpResponse.getEntity());
            LOGGER.debug("Response status code out of range 200-300");
            LOGGER.debug("response status: {} message: {}", httpErrorCode, responseMessage);
            throw new SystemException("Failed : HTTP error code : " + httpErrorCode, SystemErrorCode.HTTP_ERROR, httpErrorCode);
        }
    }
}
