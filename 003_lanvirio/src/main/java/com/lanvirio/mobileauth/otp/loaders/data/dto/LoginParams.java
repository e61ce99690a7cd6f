/*
 * Immutable snapshot of the login parameters read from an HttpServletRequest. The only way to
 * create one is the static parse, because the constructor is private. parse reads each field once
 * from a fixed parameter name and keeps the raw string. A parameter that is absent stays null,
 * since the Servlet API's getParameter returns null for it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import javax.servlet.http.HttpServletRequest;

public class LoginParams {
    private String customerId;
    private String redirectUrl;
    private String relayStateUrl;
    private String sourceId;
    private String requestOrigin;
    private String timeZoneOffset;
    private String availOffer;
    private String requestParam;
    /**
     * Parameter names are case-sensitive and do not always match the field names. customerId comes
     * from "id", relayStateUrl comes from "RelayState", and timeZoneOffset comes from
     * "timeZoneOffSet" with a capital S, so renaming any of these changes which request value is
     * picked up.
     */
    private static final String REQUEST_ORIGIN = "requestOrigin";
    private static final String TIMEZONE_OFFSET = "timeZoneOffSet";
    private static final String AVAIL_OFFER = "availOffer";
    private static final String CUSTOMER_ID_PARAM = "id";
    private static final String REDIRECT_URL_PARAM = "redirectUrl";
    private static final String RELAY_STATE_PARAM = "RelayState";
    private static final String SOURCE_ID_PARAM = "sourceId";
    private static final String REQUEST_PARAM = "requestParam";

    private LoginParams(String customerId, String redirectUrl, String relayStateUrl, String sourceId, String requestOrigin, String timeZoneOffset, String availOffer, String requestParam) {
        this.customerId = customerId;
        this.redirectUrl = redirectUrl;
        this.relayStateUrl = relayStateUrl;
        this.sourceId = sourceId;
        this.requestOrigin = requestOrigin;
        this.timeZoneOffset = timeZoneOffset;
        this.availOffer = availOffer;
        this.requestParam = requestParam;
    }

    /**
     * getParameter returns only the first value of a repeated parameter, so with id=5&id=9 the id
     * is "5". Nothing is validated or converted here.
     */
    public static LoginParams parse(HttpServletRequest request) {
        return new LoginParams(
                request.getParameter(CUSTOMER_ID_PARAM),
                request.getParameter(REDIRECT_URL_PARAM),
                request.getParameter(RELAY_STATE_PARAM),
                request.getParameter(SOURCE_ID_PARAM),
                request.getParameter(REQUEST_ORIGIN),
                request.getParameter(TIMEZONE_OFFSET),
                request.getParameter(AVAIL_OFFER),
                request.getParameter(REQUEST_PARAM)
        );
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Parses the raw id on demand, so "42" gives 42L. A missing, empty or non-numeric id makes
     * Long.valueOf throw NumberFormatException.
     */
    public Long getCustomerIdAsLong() {
        return Long.valueOf(customerId);
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRelayStateUrl() {
        return relayStateUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getRequestOrigin() {
        return requestOrigin;
    }

    public String getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public String getAvailOffer() {
        return availOffer;
    }

    public String getRequestParam() {
        return requestParam;
    }
}
