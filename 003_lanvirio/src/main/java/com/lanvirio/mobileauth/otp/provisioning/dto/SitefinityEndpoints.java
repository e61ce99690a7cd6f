/*
 * Lists the HTTP method and relative path for each call to the remote site's token, user and role
 * services. The markers ##user##, ##userid## and ##role## in the paths are filled in by the
 * preferences getters before a request is made.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

public enum SitefinityEndpoints {
    GET_TOKEN("POST", "Sitefinity/Authenticate/OpenID/connect/token"),
    AUTH_COOKIE("GET",  "retrieveAuthCookie?forceLogin=true"),
    /**
     * %22 is a percent-encoded double quote, so the user value is quoted inside the filter
     * expression.
     */
    SEARCH_USER("GET",  "Sitefinity/Services/Security/Users.svc/?filter=(Email.ToUpper().StartsWith(%22##user##%22.ToUpper()))&take=1"),
    CREATE_USER("PUT",  "Sitefinity/Services/Security/Users.svc/create/00000000-0000-0000-0000-000000000000/?provider=Default"),
    DELETE_USER("DELETE",  "Sitefinity/Services/Security/Users.svc/##userid##/?provider=Default"),
    UPDATE_USER("PUT",  "Sitefinity/Services/Security/Users.svc/update/##userid##/?provider=Default"),
    SEARCH_ROLE("GET",  "Sitefinity/Services/Security/Roles.svc/?Filter=(Name.StartsWith(%22##role##%22))&take=1"),
    CREATE_ROLE("PUT",  "Sitefinity/Services/Security/Roles.svc/00000000-0000-0000-0000-000000000000/?provider=Default");

    private String requestMethod;
    private String endpoint;

    SitefinityEndpoints(String requestMethod, String endpoint) {
        this.requestMethod = requestMethod;
        this.endpoint = endpoint;
    }

    /**
     * Joins a base URL and a relative path with exactly one slash, so "base" and "base/" both give
     * "base/" followed by the path. A null base URL throws NullPointerException.
     */
    public static String getEndpoint(String url, SitefinityEndpoints endpoint) {
        url = url + (url.endsWith("/")? "" : "/");
        return url.concat(endpoint.getEndpoint());
    }

    public String getRequestMethod() {
        return requestMethod;
    }
    public String getEndpoint() {
        return endpoint;
    }
}
