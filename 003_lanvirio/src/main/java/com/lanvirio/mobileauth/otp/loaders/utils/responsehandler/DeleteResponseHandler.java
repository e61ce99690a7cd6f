/*
 * Turns a DELETE response into its body text, or an empty string for 204. Statuses outside 200–300
 * raise a SystemException carrying the code, except 404, which is treated as success.
 */
package com.lanvirio.mobileauth.otp.loaders.utils.responsehandler;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.IOException;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpException;

public class DeleteResponseHandler extends DefaultResponse {

    public DeleteResponseHandler(String url) {
        super(url);
    }

    @Override
    public String handleResponse(final ClassicHttpResponse classicHttpResponse) throws HttpException, IOException {
        int httpErrorCode = classicHttpResponse.getCode();
        LOGGER.debug("Response for HTTP Request to URL: {} status code: {} response: {}", url, httpErrorCode, classicHttpResponse.toString());
        // 404 is exempt from the upper bound: 199 and 500 throw, while 204, 300 and 404 pass.
        if (httpErrorCode < 200 || (httpErrorCode != 404 && httpErrorCode > 300)) {
            LOGGER.debug("Response status code out of range 200-300");
            throw new SystemException("Failed : HTTP error code : {}"+httpErrorCode, SystemErrorCode.HTTP_ERROR ,httpErrorCode);
        }
        String responseString = "";
        // A 204 response carries no body, so its entity is not read and the empty string is
        // returned.
        if (httpErrorCode != 204) {
            responseString = toString(classicHttpResponse.getEntity());
            LOGGER.debug("Response string HTTP Request URL:{}, Response String : {} ", url, responseString);
        }

        return responseString;
    }
}
