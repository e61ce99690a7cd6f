/*
 * Turns a POST response into a string for Http5Util.sendPostRequest, with the outcome chosen by
 * status range and whether a body is present. A 2xx response with a body returns that body decoded
 * as UTF-8. A 2xx response without a body returns the response object's toString. A non-2xx
 * response with a body logs an error and still returns the body. A non-2xx response without a body
 * throws LicenseException LCS-N2. The stored url is used only in log messages.
 */
package com.lanvirio.licensingfilter.utility;

import com.lanvirio.licensingfilter.exception.LicenseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PostResponseWithExceptionHandler implements HttpClientResponseHandler<String> {

    String url;
    protected Logger LOGGER = LogManager.getLogger(this.getClass());

    public PostResponseWithExceptionHandler(String url) {
        this.url = url;
    }

    /**
     * EntityUtils applies the charset declared by the entity if there is one, and falls back to
     * UTF-8 otherwise.
     */
    public  String toString(HttpEntity httpEntity) throws IOException, ParseException {
        return EntityUtils.toString(httpEntity, StandardCharsets.UTF_8);
    }

    @Override
    public String handleResponse(ClassicHttpResponse classicHttpResponse) throws IOException, ParseException, LicenseException {
        int httpErrorCode=classicHttpResponse.getCode();
        HttpEntity httpEntity=classicHttpResponse.getEntity();

        LOGGER.debug("handleResponse for url: {}, statusCode: {}, hasEntity: {}", url, httpErrorCode, httpEntity != null);

        // For example, 204 without a body returns the status-line text. 404 with a body returns
        // that body, indistinguishable by type from a success.
        if (httpErrorCode >= 200 &&  httpErrorCode < 300) {
            if (httpEntity != null) {
                String response = toString(httpEntity);
                LOGGER.debug("Response String :{}", response);
                return response;
            }
            LOGGER.debug("2xx response from {} with no entity, returning toString of response", url);
            return classicHttpResponse.toString();
        } else {
            if (httpEntity == null) {
                LOGGER.error("Non-2xx response from {} with no entity body, statusCode: {}", url, httpErrorCode);
                throw new LicenseException("LCS-N2", "An Error occurred while processing the license.");
            }
            String responseMessage = toString(httpEntity);
            LOGGER.error("Licensing HTTP call to {} returned non-2xx status: {}, body: {}", url, httpErrorCode, responseMessage);
            return responseMessage;
        }
    }
}
