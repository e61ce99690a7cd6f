/*
 * Serves GET /jwks as JSON. The request URL is mapped to a customer's branding preferences; with
 * no match the handler's default keys are returned, otherwise the key set built for that
 * customer's ID. Any exception is logged and answered with the empty object "{}" instead of an
 * error.
 */
package com.lanvirio.mobileauth.otp.openid.discovery;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.openid.discovery.handler.JWKSHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Service
@RequestMapping("/jwks")
@ResponseBody
public class JwksDiscoveryService {

    private static final Logger LOGGER = LogManager.getLogger(JwksDiscoveryService.class);

    @Autowired
    private JWKSHandler jwksHandler;

    @GetMapping(produces = "application/json")
    public String postJWK(HttpServletRequest request, HttpServletResponse response) {
        LOGGER.info("In JWK Configuration : .well-known");
        try {
            // getRequestURL returns scheme, host, port and path without the query, and that string
            // alone decides which customer's keys are served.
            CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
            if (customerPagesRebrandingPreferences == null) {
                LOGGER.debug("No customer branding found, returning default keys only");
                return jwksHandler.getDefaultKeysResponse();
            }
            
            String json = jwksHandler.getJwksResponseForCustomer(customerPagesRebrandingPreferences.getCustomerId());
            LOGGER.debug("JWK : " + json);
            return json;
        } catch (Exception e) {
            LOGGER.error("Error generating JWKS response: {}", e.getMessage(), e);
            // The catch covers the handler calls too, so callers see "{}" rather than an exception
            // when a key lookup fails.
            return "{}";
        }
    }
}
