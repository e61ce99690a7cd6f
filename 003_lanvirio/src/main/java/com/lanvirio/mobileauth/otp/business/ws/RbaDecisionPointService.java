/*
 * Evaluates a risk decision for the customer and user named in the path, together with a session
 * id read from the RBA cookie. The session context handler produces the decision. The decision is
 * serialized to JSON here, and the response carries an explicit Content-Length measured in UTF-8
 * bytes. Any Throwable turns into a 500 response whose plain body includes the exception message.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRiskDecisionHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextHandler;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/rba-decision")
@ResponseBody
public class RbaDecisionPointService {

    private static final Logger LOGGER = LogManager.getLogger(RbaDecisionPointService.class.getName());
    /**
     * A single mapper is shared by all requests and is not configured further in this class.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();


    @Autowired
    private RbaRiskDecisionHandler rbaRiskDecisionHandler;

    /**
     * Produces the decision from the session token built out of the path values and the cookie.
     */
    @Autowired
    private RbaSessionContextHandler rbaSessionContextHandler;


    /**
     * This method takes a customer id and a user id and returns a risk decision
     *
     * @param customerId    the customer id
     * @param externalEndUserId the user id
     * @return the decision
     */
    @PostMapping(value = "{customerId}/{userId}", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<String> evaluateRiskDecision(@PathVariable(name = "customerId") Long customerId,
                                                       @PathVariable(name = "userId") String externalEndUserId,
                                                       HttpServletRequest request,
                                                       HttpServletResponse response) {
        // The whole flow sits inside one try, so a failure reading the cookie, evaluating or
        // serializing gives the same 500 response.
        try {
            LOGGER.debug("Received POST request evaluateRiskDecision");
            showCookies(request);
            new EndUserKey(customerId, externalEndUserId, null, null);
            // The cookie name comes from the RBA constants; the session id goes into the token
            // next to the path values.
            String sessionUuid = Util.getSessionUuidFromCookie(request, response, Constants.RbaConstants.RBA_COOKIE_NAME, false);
            RbaDecisionResult rbaDecisionResult = rbaSessionContextHandler.evaluateRiskDecision(new RbaSessionToken(customerId, externalEndUserId, sessionUuid));
            String responseString;

            // Serialization is done by hand, so the body is returned as a String rather than
            // converted by the framework.
            responseString = OBJECT_MAPPER.writeValueAsString(rbaDecisionResult);

            // The length is counted in bytes, not characters. For example, "é" is one char but two
            // UTF-8 bytes, so the header must use the encoded length.
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            LOGGER.debug("Processed Decision Response is: \n {}", responseString);
            LOGGER.debug("Processed Decision Response Content Length is: {}", contentLength);
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                    .body(responseString);

        } catch (Throwable e) {
            // Catching Throwable also catches Errors; the client receives the exception message in
            // the body.
            LOGGER.error("Error processing risk decision request", e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("There was an exception processing the request " + e.getMessage());
        }
    }

    /**
     * This method sets the RbaRiskDecisionHandler
     *
     * @param rbaRiskDecisionHandler the RbaRiskDecisionHandler
     */
    public void setRbaRiskDecisionHandler(RbaRiskDecisionHandler rbaRiskDecisionHandler) {
        this.rbaRiskDecisionHandler = rbaRiskDecisionHandler;
    }

    /**
     * getCookies returns null when the request has no cookies, and that null is then logged as-is.
     */
    private void showCookies(HttpServletRequest headers) {
        LOGGER.debug("------------------------------------COOKIES---------------------------");
        LOGGER.debug(headers.getCookies());
        LOGGER.debug("----------------------------------------------------------------------");
    }


    /**
     * This method sets the RbaSessionContextHandler
     *
     * @param rbaSessionContextHandler the RbaSessionContextHandler
     */
    public void setRbaSessionContextHandler(RbaSessionContextHandler rbaSessionContextHandler) {
        this.rbaSessionContextHandler = rbaSessionContextHandler;
    }
}
