/*
 * Handles a PUT response and never throws on status. For statuses outside 200–300 it reads the raw
 * entity stream through Http5Utils purely to log the error text. It then returns the body text, or
 * the response's toString form when there is no entity.
 */
package com.lanvirio.mobileauth.otp.loaders.utils.responsehandler;

import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpException;

public class PutResponseHandler extends DefaultResponse {

    public PutResponseHandler(String url) {
        super(url);
    }

    @Override
    public String handleResponse(final ClassicHttpResponse classicHttpResponse) throws HttpException, IOException {

        int httpErrorCode = classicHttpResponse.getCode();
        HttpEntity httpEntity = classicHttpResponse.getEntity();

        if (httpErrorCode < 200 || (httpErrorCode > 300)) {
            LOGGER.debug("Response status code out of range 200-300: {}", httpErrorCode);

            // This path dereferences the entity directly, unlike the null check below.
            BufferedReader brErr = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
            // The error text is used only for the debug log; the status is not turned into an
            // exception.
            String outputError = Http5Utils.getJsonStringFromHttpRequest(brErr);
            LOGGER.debug("response status: {} message: {}", httpErrorCode, outputError);
        }
        if (httpEntity != null) {
            LOGGER.debug("response entity not null");

            String responseString = toString(httpEntity);
            LOGGER.debug("Response string HTTP Request to URL {} and Response String: {}", url, responseString);
            return responseString;

        }
        return classicHttpResponse.toString();
    }
}
