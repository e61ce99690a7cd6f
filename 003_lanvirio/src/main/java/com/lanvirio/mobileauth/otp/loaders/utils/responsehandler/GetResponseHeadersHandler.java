/*
 * Handles a GET response by returning the body text for statuses 200–300. For any other status it
 * still decodes the body, logs it at debug level and throws a SystemException holding the code.
 * Only the body is returned, not the header values.
 */
package com.lanvirio.mobileauth.otp.loaders.utils.responsehandler;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.IOException;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpException;

public class GetResponseHeadersHandler extends DefaultResponse {

    public GetResponseHeadersHandler(String url) {
        super(url);
    }

    @Override
    public String handleResponse(final ClassicHttpResponse classicHttpResponse) throws HttpException, IOException {
        int httpErrorCode = classicHttpResponse.getCode();

        HttpEntity httpEntity = classicHttpResponse.getEntity();
        LOGGER.debug("Response for HTTP Request to URL: {} status code: {} response: {}", url, httpErrorCode, classicHttpResponse.toString());
        // The range is inclusive at both ends, so 300 counts as success here.
        if (httpErrorCode >= 200 && httpErrorCode <= 300) {
            String responseString = toString(httpEntity);
            LOGGER.debug("Response string HTTP Request to URL {}, and response String {}", url, responseString);
            return responseString;
        } else {
            // The error body is read before throwing so that the server's message appears in the
            // debug log; the exception carries only the code.
            String responseMessage = toString(httpEntity);
            LOGGER.debug("Response status code out of range 200-300");
            LOGGER.debug("response status: {} message: {}", httpErrorCode, responseMessage);
            throw new SystemException("Failed : HTTP error code : " + httpErrorCode, SystemErrorCode.HTTP_ERROR, httpErrorCode);
        }
    }
}
