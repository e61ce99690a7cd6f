/*
 * Exposes /rsa endpoints that save and read a customer's RSA configuration through RsaHandler,
 * identifying the customer by the id in the token built from the Bearer header. The class-level
 * mapping makes both endpoints produce JSON. Both return the handler's result in a
 * ResponseTemplate with HTTP 200. Every failure, whatever its type, is logged and replaced by
 * InternalServerException, so business errors are not mapped to their own statuses here.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.rsa.RsaConfigurationRequest;
import com.lanvirio.mobileauth.otp.rsa.RsaHandler;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Lazy;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

@Slf4j
@RestController
@RequestMapping(value = "/rsa", produces = APPLICATION_JSON_VALUE)
@AllArgsConstructor
public class RsaService {

    /**
     * The handler is the class's only field and arrives through the constructor Lombok generates
     * for all fields.
     */
    @Lazy
    private final RsaHandler rsaHandler;

    /**
     * This method provides an API to add or update RSA configurations for a customer.
     *
     * @param httpRequest the HTTP request containing the request headers.
     * @param rsaConfigurationRequest the RSA configuration request.
     * @return a ResponseTemplate.
     */
    @PostMapping(consumes = APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> saveRsaConfigurations(HttpServletRequest httpRequest, @RequestBody @Valid RsaConfigurationRequest rsaConfigurationRequest) {

        // The consumes setting makes Spring reject non-JSON bodies, and @Valid checks the body,
        // both before this method runs, so those failures never reach the catch below.
        log.debug("Received request to save RSA configurations.");
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            log.debug("Processing save RSA configurations request for customerId: {}", loggedInBearerToken.getCustomerId());

            // The handler decides whether this adds or updates the configuration for the token's
            // customer; its return value becomes the response payload.
            ResponseTemplate responseTemplate = new ResponseTemplate(rsaHandler.addOrUpdateRsaConfigurationsForCustomer(loggedInBearerToken.getCustomerId(), rsaConfigurationRequest));
            return ResponseEntity.ok(responseTemplate);
        } catch (Exception e) {
            // The exception is logged in full, and the client sees only InternalServerException.
            log.error("Error occurred while saving RSA configurations", e);
            throw new InternalServerException();
        }
    }


    /**
     * This method provides an API to fetch RSA configurations for a customer.
     *
     * @param httpRequest the HTTP request containing the request headers.
     * @return a ResponseTemplate with the customer's RSA configurations.
     */
    @GetMapping
    public ResponseEntity<ResponseTemplate> getRsaConfigurations(HttpServletRequest httpRequest) {

        log.debug("Received request to fetch RSA configurations.");
        try {
            // The token is built from the Bearer header alone, with no Customer-Key fallback like
            // the one in BrandingService.
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            log.debug("Processing fetch RSA configurations request for customerId: {}", loggedInBearerToken.getCustomerId());

            ResponseTemplate responseTemplate = new ResponseTemplate(rsaHandler.getCustomerRsaConfigurations(loggedInBearerToken.getCustomerId()));
            return ResponseEntity.ok(responseTemplate);

        } catch (Exception e) {
            log.error("Error occurred while fetching RSA configurations", e);
            throw new InternalServerException();
        }
    }
}
