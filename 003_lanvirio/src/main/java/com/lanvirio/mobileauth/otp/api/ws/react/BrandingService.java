/*
 * Serves the /branding endpoints that store and read customer rebranding preferences, all
 * delegated to the injected CustomerRebrandingPreferencesHandler. The POST and the plain GET take
 * the customer id from the token in the "Bearer" header. The two lookup GETs read no token; they
 * take a company name or a customer id from an optional query parameter instead. Successful
 * results are wrapped through the single-argument ResponseTemplate constructor. SystemException
 * and BusinessException both become a FAILED envelope whose HTTP status comes from the error code,
 * and anything else is logged and rethrown as InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.BrandingRequest;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/branding")
@ResponseBody
@Validated
public class BrandingService {
    private static final Logger LOGGER = LogManager.getLogger(BrandingService.class);
    /**
     * Handler shared by all four endpoints, injected into a package-private field.
     */
    @Autowired
    CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    @PostMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> setCompanyName(HttpServletRequest httpRequest,
                                                         @Valid @RequestBody BrandingRequest request){
        try {
            // The customer id is read from this token twice, once for the log line and once for
            // the handler call; both reads use the same token object.
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            LOGGER.debug("Setting branding preferences for customer with customerID:{} and company name:{}",
                    token.getCustomerId(), request.getCompanyName());
            // The handler's return value goes straight into the envelope's one-argument
            // constructor.
            return ResponseEntity.ok(new ResponseTemplate(customerRebrandingPreferencesHandler
                    .setCustomerBrandingPreferences(token.getCustomerId(), request)));
        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error Setting branding preference. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            // The multi-catch variable is typed as the two exceptions' common supertype, so
            // getErrorCode is reached through a cast to IErrorCode. The cast relies on both
            // exception types implementing that interface.
            return ResponseEntity.status(((IErrorCode)e).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error setting branding preferences. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Reads the stored branding preferences for the customer named in the caller's token.
     */
    @GetMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> fetchCustomRebrandingPreferences(HttpServletRequest httpRequest){
        try {
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            LOGGER.debug("Fetching branding preferences for customer with customerID:{}", token.getCustomerId());
            return ResponseEntity.ok(new ResponseTemplate(customerRebrandingPreferencesHandler
                    .fetchBrandingPreferences(token.getCustomerId())));
        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error fetching branding preference. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(((IErrorCode)e).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error fetching branding preferences. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Looks up branding by company name without reading any token. The parameter is optional, so a
     * request without it passes null to the handler.
     */
    @GetMapping(value = "/from-branding", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> fetchCustomRebrandingPreferencesFromCompanyName(HttpServletRequest httpRequest,
                                                                                            @RequestParam(value = "companyName",
                                                                                                    required = false) String companyName){
        try {
            LOGGER.debug("Fetching branding preferences for customer with companyName:{}", companyName);
            return ResponseEntity.ok(new ResponseTemplate(customerRebrandingPreferencesHandler
                    .getCustomerRebrandingPreferencesByCompanyName(companyName)));
        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error fetching branding preference. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(((IErrorCode)e).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error fetching branding preferences. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Uses the same pattern keyed by a customerId query parameter. This id comes from the caller
     * rather than from a token, and it arrives as null when the parameter is absent.
     */
    @GetMapping(value = "/get-branding", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> fetchCustomerRebrandingPreferencesFromCustomerId(HttpServletRequest httpRequest,
                                                                                             @RequestParam(value = "customerId",
                                                                                                     required = false) Long customerId){
        try {
            LOGGER.debug("Fetching branding preferences for customer with customerId:{}", customerId);
            return ResponseEntity.ok(new ResponseTemplate(customerRebrandingPreferencesHandler
                    .getCustomerPreferencesByCustomerId(customerId)));
        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error fetching branding preference. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(((IErrorCode)e).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error fetching branding preferences. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
