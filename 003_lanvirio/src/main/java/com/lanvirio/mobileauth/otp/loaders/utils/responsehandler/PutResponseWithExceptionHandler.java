/*
 * Handles a PUT response that must succeed. A status outside 200–300 has its error body read
 * through Http5Utils for the debug log and then raises a SystemException with the code. A success
 * returns the body text, or the response's toString form when there is no entity.
 */
package com.lanvirio.mobileauth.otp.loaders.utils.responsehandler;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpException;

public class PutResponseWithExceptionHandler extends DefaultResponse {

    public PutResponseWithExceptionHandler(String url) {
        super(url);
    }

    @Override
    public String handleResponse(final ClassicHttpResponse classicHttpResponse) throws HttpException, IOException {

        int httpErrorCode = classicHttpResponse.getCode();
        HttpEntity httpEntity = classicHttpResponse.getEntity();

        if (httpErrorCode< 200 || httpErrorCode > 300) {
            LOGGER.debug("Response status code out of range 200-300: {}", httpErrorCode);
            // The raw content stream is wrapped in a reader so Http5Utils can collect the error
            // text for logging before the exception is built.
            BufferedReader brErr = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
            String outputError = Http5Utils.getJsonStringFromHttpRequest(brErr);
            LOGGER.debug("response status: {} message: {}", httpErrorCode, outputError);
            // The exception carries only the status code; the server's message reaches the log
            // only.
            throw new SystemException("Failed : HTTP error code : " + httpErrorCode, SystemErrorCode.HTTP_ERROR, httpErrorCode);
        }

        if (httpEntity != null) {
            LOGGER.debug("response entity not null");

            String responseString = toString(httpEntity);
            LOGGER.debug("Response string HTTP Request to URL {} and Response String: {}", url, responseString);
            return responseString;

        } else {
            // A success without an entity, for example 204, returns the response's textual
            // description instead of a body.
            return classicHttpResponse.toString();
        }
    }
}
