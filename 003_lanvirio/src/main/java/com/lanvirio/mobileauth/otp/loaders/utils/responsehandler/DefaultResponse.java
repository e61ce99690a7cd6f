/*
 * Base for the HTTP response handlers here: each subclass holds the request URL for logging and
 * decides from the status code whether to return the body text or throw. Its own handleResponse
 * only throws, so every subclass supplies the handling and reuses toString to decode the entity.
 */
package com.lanvirio.mobileauth.otp.loaders.utils.responsehandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultResponse implements HttpClientResponseHandler<String> {

    /**
     * getClass() yields the runtime subclass, so each handler logs under its own class name.
     */
    protected Logger LOGGER = LogManager.getLogger(this.getClass());
    String url;

    public DefaultResponse(String url) {
        this.url = url;
    }

    @Override
    public String handleResponse(ClassicHttpResponse classicHttpResponse) throws HttpException, IOException {
        // Reached only if a subclass does not override it.
        throw new UnsupportedOperationException();
    }

    /**
     * EntityUtils uses the charset from the entity's content type when present and falls back to
     * UTF-8.
     */
    public String toString(HttpEntity httpEntity) throws IOException, ParseException {
        return EntityUtils.toString(httpEntity, StandardCharsets.UTF_8);
    }
}
