/*
 * Sends a string body by HTTP POST and returns the response text, turning failures into
 * LicenseException. sendPostRequest builds the request, applies headers through setHeaders, gets a
 * new pooled client from getHttpClient on every call, and lets PostResponseWithExceptionHandler
 * turn the response into a string. A LicenseException raised during the call is logged and
 * rethrown unchanged. Any other exception is logged and replaced by a LicenseException with code
 * LF-01. Apart from the static logger, no state is kept between calls.
 */
package com.lanvirio.licensingfilter.utility;

import com.lanvirio.licensingfilter.exception.LicenseException;

import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.config.ConnectionConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.socket.ConnectionSocketFactory;
import org.apache.hc.client5.http.socket.PlainConnectionSocketFactory;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.config.Registry;
import org.apache.hc.core5.http.config.RegistryBuilder;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for making HTTP 5 calls using POST method
 */

public class Http5Util {

    private static final Logger LOGGER = LogManager.getLogger(Http5Util.class);

    /**
     * Builds a client with a 10 s connect timeout and a 20 s socket timeout. https uses the JVM
     * default trust material plus CustomHostNameVerifier, and http uses plain sockets; no other
     * scheme is registered. Both the total pool and the per-route pool are capped at 500, so one
     * host may take the whole pool.
     */
    public static CloseableHttpClient getHttpClient() throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        ConnectionConfig connConfig = ConnectionConfig.custom()
                .setConnectTimeout(10000L, TimeUnit.MILLISECONDS)
                .setSocketTimeout(20000,TimeUnit.MILLISECONDS)
                .build();

        // Uses the JVM's default trust store
        SSLContext sslContext = new SSLContextBuilder()
                .build();
        SSLConnectionSocketFactory factory = new SSLConnectionSocketFactory(sslContext, new CustomHostNameVerifier());

        Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder
                .<ConnectionSocketFactory>create().register("https", factory)
                .register("http", new PlainConnectionSocketFactory())
                .build();

        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(socketFactoryRegistry);
        connectionManager.setMaxTotal(500);
        connectionManager.setDefaultMaxPerRoute(500);
        connectionManager.setDefaultConnectionConfig(connConfig);

        return HttpClients.custom()
                .setConnectionManager(connectionManager).build();

    }


    /**
     * Method which generates an http POST call
     */

    public static String sendPostRequest(String url, String data, String contentType, HashMap<String, String> headers){

        try {
            HttpPost postRequest=new HttpPost(url);
            // Headers are set before the body. The contentType argument is applied after the map
            // entries, and setHeader replaces existing values, so it overrides any Content-Type
            // entry in the map.
            setHeaders(headers, postRequest, contentType);
            HttpEntity input = new StringEntity(data, StandardCharsets.UTF_8);
            postRequest.setEntity(input);
            LOGGER.debug("Sending HTTP Request to URL {}", url);
            HttpClientResponseHandler<String> responseHandler = new PostResponseWithExceptionHandler(url);
            CloseableHttpClient httpClient = getHttpClient();
            // Returns whatever the handler returns, so a non-2xx reply that has a body comes back
            // as a normal string rather than an exception.
            return httpClient.execute(postRequest, responseHandler);
        } catch (LicenseException e) {
            LOGGER.error("LicenseException while sending POST to {}, errorCode: {}, message: {}", url, e.getErrorCode(), e.getMessage());
            throw e;
        } catch (Exception e) {
            LOGGER.error("An Error occurred while sending POST to {}: {}", url, e.getMessage(), e);
            throw new LicenseException("LF-01", "Unknown error occurred while processing the license");
        }
    }


    /**
     * Method to set the HTTP headers
     */

    private static void setHeaders(HashMap headers, HttpRequest httpRequest,String contentType) {
        // A null or empty map adds no headers. A null key or value makes toString throw, which
        // sendPostRequest reports as LF-01.
        if (headers != null) {
            Iterator iterator = headers.entrySet().iterator();
            if (!headers.isEmpty()) {
                while (iterator.hasNext()) {
                    Map.Entry pairs = (Map.Entry) iterator.next();
                    httpRequest.setHeader(pairs.getKey().toString(), pairs.getValue().toString());

                }
            }
        }
        // A null, empty or whitespace-only contentType leaves any Content-Type taken from the map
        // untouched.
        if (StringUtils.isNotBlank(contentType))
            httpRequest.setHeader("Content-Type", contentType);
    }


}
