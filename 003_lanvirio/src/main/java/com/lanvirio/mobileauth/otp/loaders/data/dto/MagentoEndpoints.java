/*
 * Lists the external API calls as pairs of HTTP method and path, with the _1 constants serving the
 * version 1 API. Paths are appended to a configured base URL. The method and path are also part of
 * the version 1 HMAC signing string. GET_CUSTOMER holds a literal {customerId} placeholder in its
 * path.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

public enum MagentoEndpoints {
    REQUEST_TOKEN("POST", "/oauth/token/request"),
    ACCESS_TOKEN("POST", "/oauth/token/access"),
    VALIDATE_CUSTOMER("POST", "/rest/V1/integration/customer/token"),
    VALIDATE_ADMIN("POST", "/rest/V1/integration/admin/token"),
    CUSTOMER_SEARCH("GET", "/rest/V1/customers/search"),
    GET_CUSTOMER("GET", "/rest/V1/customers/{customerId}"),
    CUSTOMER_SEARCH_1("GET", "/customers/api/search"),
    VALIDATE_CUSTOMER_1("POST", "/customers/api/authenticate");
    private final String requestMethod;
    private final String endpoint;

    MagentoEndpoints(String requestMethod, String endpoint) {
        this.requestMethod = requestMethod;
        this.endpoint = endpoint;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
