/*
 * Serves GET /openid-configuration by building an OpenIDMetaData from the base URL derived from
 * the request URL and returning it as JSON with snake_case property names. Any failure during
 * construction or serialization is logged and answered with the plain text "SERVER ERROR".
 */
package com.lanvirio.mobileauth.otp.openid.discovery;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.lanvirio.mobileauth.otp.data.dto.OpenIDMetaData;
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
@RequestMapping("/openid-configuration")
@ResponseBody
public class OpenIdDiscoveryService {

    private static final Logger LOGGER = LogManager.getLogger(OpenIdDiscoveryService.class);

    @Autowired
    private ObjectMapper objectMapper;

    @GetMapping(produces = "application/json")
    public String postDiscovery(HttpServletRequest request, HttpServletResponse response) {
        LOGGER.info("In OpenIDConfiguration : .well-known");
        // Computed outside the try, so a failure in getBaseURL is not turned into "SERVER ERROR"
        // and propagates instead.
        String baseUrl = RebrandingUtil.getBaseURL(request.getRequestURL().toString());
        LOGGER.debug("BaseURL : {}", baseUrl);

        //creation of collection for openid metadata
        try {
            LOGGER.info("This is before the collection creation");
            OpenIDMetaData data = new OpenIDMetaData(baseUrl);
            LOGGER.info("Collection is complete ");
            
            // copy() gives a separate mapper with the same configuration, so setting SNAKE_CASE
            // here leaves the injected shared ObjectMapper untouched. A property named
            // authorizationEndpoint would be written as authorization_endpoint.
            ObjectMapper snakeCaseMapper = objectMapper.copy();
            snakeCaseMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
            String jsonString = snakeCaseMapper.writeValueAsString(data);
            
            LOGGER.debug("Conversion to json created: {}", jsonString);

            return jsonString;
            
        } catch(Exception e)
        {
            LOGGER.error(e.getMessage(), e);
            return "SERVER ERROR";
        }
    }
}
