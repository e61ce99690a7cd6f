/*
 * Sends GET, POST, PUT, PATCH and DELETE calls through one shared, pooled Apache HttpClient 5
 * client and returns the body as a String built by a response handler chosen for each method. Each
 * public send method builds the request, sets headers and entity, picks a handler and passes them
 * to executeRequest, which turns the URL into ASCII form, adds per-request timeouts and
 * keep-alive, and runs the call. Failures other than SystemException are logged and rethrown as
 * SystemException with HTTP_ERROR and a null status. Two methods skip the handlers and use
 * getClosableHttpResponse to inspect the raw response status themselves.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.responsehandler.DeleteResponseHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.responsehandler.GetResponseHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.responsehandler.GetResponseHeadersHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.responsehandler.PatchResponseHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.responsehandler.PostResponseHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.responsehandler.PostResponseWithExceptionHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.responsehandler.PostResponseWithStatusCodeHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.responsehandler.PutResponseHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.responsehandler.PutResponseWithExceptionHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.client5.http.classic.methods.HttpDelete;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPatch;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpPut;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.config.ConnectionConfig;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.ssl.DefaultClientTlsStrategy;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpStatus;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.pool.PoolConcurrencyPolicy;
import org.apache.hc.core5.pool.PoolReusePolicy;
import org.apache.hc.core5.ssl.SSLContextBuilder;
import org.apache.hc.core5.util.TimeValue;
import org.apache.hc.core5.util.Timeout;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * @description It performs Http operations like get request, post request, put request, delete request and patch request
 */
public class Http5Utils {
    private static final Logger LOGGER = LogManager.getLogger(Http5Utils.class);



    /**
     * Used as the connection request timeout, the wait for a lease from the pool, in milliseconds
     * (10 s); it is not the TCP connect timeout.
     */
    private static final Integer DEFAULT_CONNECTION_TIMEOUT = 10000;
    /**
     * TCP connect timeout in milliseconds (3 s), applied once at pool level to every connection,
     * so per-call arguments cannot change it.
     */
    public static final Integer DEFAULT_CONNECT_TIMEOUT = 3000;
    /**
     * Default response (socket read) timeout in milliseconds (20 s), used when a caller gives no
     * timeout.
     */
    private static final Integer DEFAULT_SOCKET_TIMEOUT = 20000;
    /**
     * Keep-alive in milliseconds (180 s), added to every request config built in executeRequest.
     */
    private static final Integer DEFAULT_KEEP_ALIVE_TIMEOUT = 180000;
    private static final Integer MAX_CONNECTIONS_PER_ROUTE = 100;
    private static final Integer MAX_TOTAL_CONNECTIONS = 500;


    /**
     * Holder idiom: the JVM initializes this nested class once, thread-safely, on the first read
     * of CLIENT, so the pool is built lazily. An exception from createClient here surfaces as
     * ExceptionInInitializerError, and later reads fail with NoClassDefFoundError.
     */
    private static class ClientHolder {
        static final CloseableHttpClient CLIENT = createClient();
    }

    private static CloseableHttpClient client() {
        return ClientHolder.CLIENT;
    }

    private static CloseableHttpClient createClient() {
        try {
            // null trust store: use the JVM default trust managers
            SSLContext sslContext = SSLContextBuilder.create()
                    .loadTrustMaterial((KeyStore) null, null)
                    .build();

            // Connection-level settings apply to all pooled connections, not per request.
            ConnectionConfig connectionConfig = ConnectionConfig.custom()
                    .setConnectTimeout(Timeout.of(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS))
                    .build();

            // LIFO hands out the most recently returned connection first; STRICT enforces the
            // limits exactly: at most 100 connections to one route and 500 in total.
            PoolingHttpClientConnectionManager connectionManager = PoolingHttpClientConnectionManagerBuilder.create()
                    .setDefaultConnectionConfig(connectionConfig)
                    .setTlsSocketStrategy(new DefaultClientTlsStrategy(sslContext))
                    .setConnPoolPolicy(PoolReusePolicy.LIFO)
                    .setPoolConcurrencyPolicy(PoolConcurrencyPolicy.STRICT)
                    .setMaxConnPerRoute(MAX_CONNECTIONS_PER_ROUTE)
                    .setMaxConnTotal(MAX_TOTAL_CONNECTIONS)
                    .build();

            return HttpClients.custom()
                    .setConnectionManager(connectionManager)
                    .build();
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            // These checked exceptions come only from building the SSL context; they are wrapped
            // so the static initializer can throw them.
            LOGGER.error("Error initializing Http5Utils: {}", e.getMessage(), e);
            throw new RuntimeException("Failed to initialize HTTP client pool", e);
        }
    }

    /**
     * With a null content type the library's default text type for StringEntity is used instead.
     */
    public static void setEntity(HttpUriRequestBase request, String data, ContentType contentType) {
        request.setEntity(contentType == null ? new StringEntity(data) : new StringEntity(data, contentType));
    }

    /**
     * Encodes the pairs as an application/x-www-form-urlencoded body in UTF-8, e.g. [a=1, b=x y]
     * becomes "a=1&b=x+y".
     */
    public static void setEntity(HttpUriRequestBase request, ArrayList<NameValuePair> data) {
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(data, StandardCharsets.UTF_8);
        request.setEntity(entity);
    }

    /**
     * Null or empty maps add nothing. setHeader replaces any earlier header with the same name,
     * and keys and values are sent as their toString().
     */
    private static void setHeaders(HashMap<?, ?> headers, HttpUriRequestBase request) {
        if (headers != null && !headers.isEmpty()) {
            headers.forEach((key, value) -> request.setHeader(key.toString(), value.toString()));
        }
    }

    /**
     * Runs the request with no handler and no per-request config, so client defaults apply. The
     * response is returned open, so the caller must close it to give its connection back to the
     * pool.
     */
    private static CloseableHttpResponse getClosableHttpResponse(HttpUriRequestBase request, String url) {
        Integer responseCode = null;
        try {
            return client().execute(request);
        } catch (Exception e) {
            LOGGER.error("Request to {} failed: {}", url, e.getMessage());
            throw new SystemException("Error executing HTTP request", SystemErrorCode.HTTP_ERROR, responseCode);
        }
    }

    /**
     * Uses the default timeouts: 10000 ms to lease a connection and 20000 ms to wait for the
     * response.
     */
    private static String executeRequest(HttpUriRequestBase request, HttpClientResponseHandler<String> responseHandler, String url) {
        return executeRequest(request, responseHandler, url, DEFAULT_CONNECTION_TIMEOUT, DEFAULT_SOCKET_TIMEOUT);
    }

    private static String executeRequest(HttpUriRequestBase request, HttpClientResponseHandler<String> responseHandler, String url,
                                         Integer connect, Integer socket) {
        Integer responseCode = null;
        try {
            // Replaces the URI given to the request constructor. toASCIIString percent-encodes
            // non-ASCII characters in UTF-8, e.g. "/é" becomes "/%C3%A9". A URL with illegal
            // characters such as a space throws URISyntaxException, which becomes a
            // SystemException below.
            request.setUri(URI.create(new URI(url).toASCIIString()));

            // The connect argument sets the pool lease timeout and socket sets the response
            // timeout; the TCP connect timeout stays at DEFAULT_CONNECT_TIMEOUT.
            RequestConfig requestConfig = RequestConfig.custom()
                    .setConnectionKeepAlive(TimeValue.of(DEFAULT_KEEP_ALIVE_TIMEOUT, TimeUnit.MILLISECONDS))
                    .setConnectionRequestTimeout(connect, TimeUnit.MILLISECONDS)
                    .setResponseTimeout(socket, TimeUnit.MILLISECONDS)
                    .build();
            request.setConfig(requestConfig);

            // With a handler, the client consumes the entity and releases the connection itself
            // once the handler returns or throws.
            return client().execute(request, responseHandler);
        } catch (SystemException e) {
            LOGGER.error("Request to {} failed: {}", url, e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("Request to {} failed: {}", url, e.getMessage(), e);
            throw new SystemException("Error executing HTTP request", SystemErrorCode.HTTP_ERROR, responseCode);
        }
    }

    /**
     * Sends a plain GET with no extra headers, read by GetResponseHandler with the default
     * timeouts.
     */
    public static String sendGetRequest(String url) {
        HttpGet getRequest = new HttpGet(url);
        LOGGER.debug("Sending HTTP getRequest {}", getRequest);
        HttpClientResponseHandler<String> responseHandler = new GetResponseHandler(url);
        return executeRequest(getRequest, responseHandler, url);
    }

    /**
     * The only String-entity POST with caller timeouts: connect bounds the pool lease and socket
     * bounds the response wait, both in milliseconds.
     */
    public static String sendPostRequestWithTimeout(String url, String data, ContentType contentType, HashMap<?, ?> headers, int connect,
            int socket) {
        HttpPost postRequest = new HttpPost(url);
        setEntity(postRequest, data, contentType);
        setHeaders(headers, postRequest);
        LOGGER.debug("Sending HTTP postRequest : {}  to URL {}", postRequest, url);
        HttpClientResponseHandler<String> responseHandler = new PostResponseHandler(url);
        return executeRequest(postRequest, responseHandler, url, connect, socket);
    }

    public static String sendPostRequest(String url, String data, ContentType contentType, HashMap<String, String> headers) {
        return sendPostRequest(url, data, contentType, headers, false);
    }

    /**
     * The flag picks the handler: true uses PostResponseWithExceptionHandler, false uses
     * PostResponseHandler.
     */
    public static String sendPostRequest(String url, String data, ContentType contentType, HashMap<String, String> headers,
                                         Boolean throwExceptionIfOutOfBoundsResponse) {
        HttpPost postRequest = new HttpPost(url);
        setHeaders(headers, postRequest);
        setEntity(postRequest, data, contentType);
        LOGGER.debug("Sending HTTP postRequest : {} to URL {}", postRequest, url);
        HttpClientResponseHandler<String> responseHandler = throwExceptionIfOutOfBoundsResponse
                ? new PostResponseWithExceptionHandler(url) : new PostResponseHandler(url);
        return executeRequest(postRequest, responseHandler, url);
    }

    /**
     * The contentType argument is not read; the body is always form-encoded UTF-8, and the
     * response always goes through PostResponseWithExceptionHandler.
     */
    public static String sendPostKeyValuePairRequest(String url, ArrayList<NameValuePair> data, ContentType contentType,
                                                     HashMap<?, ?> headers) {
        HttpPost postRequest = new HttpPost(url);
        setHeaders(headers, postRequest);
        setEntity(postRequest, data);
        LOGGER.debug("Sending HTTP postRequest : {} to URL {}", postRequest, url);
        HttpClientResponseHandler<String> responseHandler = new PostResponseWithExceptionHandler(url);
        return executeRequest(postRequest, responseHandler, url);
    }

    /**
     * Form-encoded POST with caller timeouts whose result comes from
     * PostResponseWithStatusCodeHandler.
     */
    public static String sendPostKeyValuePairRequestWithStatusCode(String url, ArrayList<NameValuePair> data, HashMap<?, ?> headers,
            int connect, int socket) {
        HttpPost postRequest = new HttpPost(url);
        setHeaders(headers, postRequest);
        setEntity(postRequest, data);
        LOGGER.debug("Sending HTTP postRequest: {} to URL {}", postRequest, url);
        HttpClientResponseHandler<String> responseHandler = new PostResponseWithStatusCodeHandler(url);
        return executeRequest(postRequest, responseHandler, url, connect, socket);
    }

    public static String sendPatchRequest(String url, String data, ContentType contentType, HashMap<?, ?> headers) {
        HttpPatch patchRequest = new HttpPatch(url);
        setHeaders(headers, patchRequest);
        setEntity(patchRequest, data, contentType);
        LOGGER.debug("Sending HTTP patchRequest : {} to URL {}", patchRequest, url);
        HttpClientResponseHandler<String> responseHandler = new PatchResponseHandler(url);
        return executeRequest(patchRequest, responseHandler, url);
    }

    /**
     * Unlike sendGetRequest, the result is built by GetResponseHeadersHandler.
     */
    public static String sendGetRequestWithHeaders(String url, HashMap<?, ?> headers) {
        HttpGet getRequest = new HttpGet(url);
        setHeaders(headers, getRequest);
        LOGGER.debug("Sending HTTP getRequest : {} to URL {}", getRequest, url);
        HttpClientResponseHandler<String> responseHandler = new GetResponseHeadersHandler(url);
        return executeRequest(getRequest, responseHandler, url);
    }

    /**
     * Returns the live response for the caller to read auth cookies from its headers; the caller
     * must close it. A failed connection throws SystemException from getClosableHttpResponse.
     */
    public static CloseableHttpResponse sendGetRequestAndGetAuthCookieHeaders(String url, HashMap<?, ?> headers)
            throws IOException, ParseException {
        HttpGet getRequest = new HttpGet(url);
        setHeaders(headers, getRequest);
        LOGGER.debug("Sending HTTP getRequest : {} to URL {}", getRequest, url);

        CloseableHttpResponse response = getClosableHttpResponse(getRequest, url);

        int responseCode = response.getCode();
        // Both ends are inclusive, so 200 and 300 return the response while 199 or 302 throw
        // SystemException carrying the body text and the code.
        if (responseCode >= 200 && responseCode <= 300) {
            return response;
        }
        LOGGER.debug("Response status code out of range 200-300, Current Status code {}", responseCode);
        throw new SystemException(EntityUtils.toString(response.getEntity()), SystemErrorCode.HTTP_ERROR, responseCode);
    }

    /**
     * Delegates with the flag false, so PutResponseHandler is used.
     */
    public static String sendPutRequest(String url, String data, ContentType contentType, HashMap<String, String> headers) {
        return sendPutRequest(url, data, contentType, headers, false);
    }

    public static String sendPutRequest(String url, String data, ContentType contentType, HashMap<String, String> headers,
                                        Boolean throwExceptionIfOutOfBoundsResponse) {
        HttpPut putRequest = new HttpPut(url);
        setEntity(putRequest, data, contentType);
        setHeaders(headers, putRequest);
        // True selects PutResponseWithExceptionHandler, false PutResponseHandler; this method logs
        // no debug line before sending.
        HttpClientResponseHandler<String> responseHandler = throwExceptionIfOutOfBoundsResponse
                ? new PutResponseWithExceptionHandler(url) : new PutResponseHandler(url);
        return executeRequest(putRequest, responseHandler, url);
    }

    public static String sendDeleteRequestWithHeaders(String url, HashMap<?, ?> headers) {
        HttpDelete deleteRequest = new HttpDelete(url);
        setHeaders(headers, deleteRequest);
        LOGGER.debug("Sending HTTP deleteRequest : {} to URL {}", deleteRequest, url);
        HttpClientResponseHandler<String> responseHandler = new DeleteResponseHandler(url);
        return executeRequest(deleteRequest, responseHandler, url);
    }

    /**
     * Reads the reader to its end into one String; on IOException the error is logged and an empty
     * string is returned instead of throwing.
     */
    public static String getJsonStringFromHttpRequest(BufferedReader br) {
        LOGGER.debug("Getting JSON string from HTTP request");
        try {
            return IOUtils.toString(br);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            return "";
        }
    }

    public static String getDomainName(String url) {
        if (StringUtils.isNotBlank(url)) {
            try {
                URI uri = new URI(url);
                String domain = uri.getHost();
                if (domain == null) {
                    return "";
                }
                return domain.startsWith("www.") ? domain.substring(4) : domain;
            } catch (URISyntaxException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * True only when the final status is exactly 200; 204 or 404 give false, while a connection
     * failure throws SystemException instead of returning false.
     */
    public static Boolean checkExistenceOfUrl(String url) {
        HttpGet getRequest = new HttpGet(url);
        LOGGER.debug("Sending HTTP getRequest : {} to URL {}", getRequest, url);

        CloseableHttpResponse response = getClosableHttpResponse(getRequest, url);

        return response.getCode() == HttpStatus.SC_OK;
    }

    /**
     * Matching is case-sensitive, so "post" or "DELETE" fall to default and the method returns
     * null; a null httpMethod throws NullPointerException from the switch.
     */
    public static String callHttpService(String httpMethod, String url, String data, ContentType contentType,
                                         HashMap<String, String> headers) {
        String response = null;
        switch (httpMethod) {
            case "POST":
                response = sendPostRequest(url, data, contentType, headers);
                break;
            case "GET":
                // GET ignores data and contentType and goes through the headers handler.
                response = sendGetRequestWithHeaders(url, headers);
                break;
            case "PUT":
                response = sendPutRequest(url, data, contentType, headers);
                break;
            case "PATCH":
                response = sendPatchRequest(url, data, contentType, headers);
                break;
            default:
                LOGGER.warn("callAService: http method is other than POST/PATCH/PUT/GET");
                break;
        }
        return response;
    }

    /**
     * Overload for general List and Map types: copies them into ArrayList and HashMap so the
     * concrete overload is chosen. A null headers map stays null, but a null data list throws
     * NullPointerException.
     */
    public static String sendPostKeyValuePairRequest(String url, List<NameValuePair> data, ContentType contentType,
                                                     Map<?, ?> headers) {
        return sendPostKeyValuePairRequest(url, new ArrayList<>(data), contentType,
                headers == null ? null : new HashMap<>(headers));
    }

    /**
     * Copies a general Map into a HashMap, keeping null as null, so the call resolves to the
     * HashMap overload and does not recurse into itself.
     */
    public static String sendGetRequestWithHeaders(String url, Map<?, ?> headers) {
        return sendGetRequestWithHeaders(url, headers == null ? null : new HashMap<>(headers));
    }
}
