/*
 * Wraps any POST response, whatever its status, into a JSON string holding the status code and the
 * body text, so the caller decides what counts as failure. For example, a 201 response with body
 * ok yields an object with statusCode 201 and responseBody "ok". When there is no entity, the
 * response's toString form stands in for the body.
 */
package com.lanvirio.mobileauth.otp.loaders.utils.responsehandler;

import java.io.IOException;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

public class PostResponseWithStatusCodeHandler extends DefaultResponse {

    public PostResponseWithStatusCodeHandler(String url) {
        super(url);
    }

    @Override
    public String handleResponse(ClassicHttpResponse classicHttpResponse)
            throws IOException, ParseException {
        int statusCode = classicHttpResponse.getCode();
        HttpEntity httpEntity = classicHttpResponse.getEntity();
        LOGGER.debug("Response for HTTP Request to URL: {} status code: {} response: {}", url, statusCode, classicHttpResponse);

        String responseBody = httpEntity != null ? toString(httpEntity) : classicHttpResponse.toString();
        LOGGER.debug("Response string HTTP Request to URL {}, Response String: {}", url, responseBody);

        try {
            return new JSONObject()
                    .put("statusCode", statusCode)
                    .put("responseBody", responseBody)
                    .toString();
        } catch (JSONException e) {
            LOGGER.error("Failed to build JSON response for URL {} with body {}", url, responseBody, e);
            // The checked JSONException is rethrown unchecked so the method signature keeps only
            // the I/O and parse exceptions.
            throw new RuntimeException(e);
        }
    }

}
