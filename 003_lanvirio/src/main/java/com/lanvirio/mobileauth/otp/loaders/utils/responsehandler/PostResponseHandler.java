/*
 * Handles a POST response without ever throwing on status. For statuses 200–300 it returns the
 * body text, or the response's toString form when there is no entity. For other statuses it
 * returns the error body, re-serialised through Jackson when it parses as JSON, so callers must
 * inspect the string to tell failure from success.
 */
package com.lanvirio.mobileauth.otp.loaders.utils.responsehandler;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.io.IOException;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpException;

public class PostResponseHandler extends DefaultResponse {

    /**
     * The mapper is fetched from StaticContextHolder when each handler is constructed, so the
     * holder must hold an ObjectMapper bean before any instance is created.
     */
    ObjectMapper mapper = StaticContextHolder.getBean(ObjectMapper.class);
    public PostResponseHandler(String url) {
        super(url);
    }

    @Override
    public String handleResponse(final ClassicHttpResponse classicHttpResponse) throws HttpException, IOException {

        int httpErrorCode = classicHttpResponse.getCode();
        HttpEntity httpEntity = classicHttpResponse.getEntity();

        if (httpErrorCode >= 200 && httpErrorCode <= 300) {
            if (httpEntity != null) {
                String response = toString(httpEntity);
                LOGGER.debug("Response String :{}", response);
                return response;

            }
            return classicHttpResponse.toString();
        } else {
            String responseMessage = toString(httpEntity);

            try {
                // Parsing and re-serialising gives the compact form of a JSON body. If parsing
                // fails, the raw text already in responseMessage is returned unchanged.
                JsonNode jsonNode = mapper.readTree(responseMessage);
                 responseMessage = jsonNode.toString();
            } catch (Exception e) {
                LOGGER.error("Failed to parse JSON response");
            }
            LOGGER.debug("Response status code out of range 200-300");
            LOGGER.debug("response status: {} message: {}", httpErrorCode, responseMessage);
            return responseMessage;
        }
    }
}
