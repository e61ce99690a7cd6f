/*
 * Exposes HTTP endpoints under /branding that save and read a customer's branding preferences,
 * handing all storage and lookup to CustomerRebrandingPreferencesHandler. The POST and the plain
 * GET first resolve the caller's customer id through getBearerToken, which prefers the Bearer
 * header and otherwise builds a token from the Customer-Key header. The two lookup GETs skip the
 * token and take a company name or customer id straight from query parameters. Every endpoint
 * wraps the handler's result in a ResponseTemplate with HTTP 200. SystemException and
 * BusinessException become a FAILED template sent with the status their error code carries, and
 * any other exception becomes InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.BrandingRequest;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import static com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.FAILED;
import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.http.ResponseEntity.status;

@RequestMapping("/branding")
@ResponseBody
@Validated
public class BrandingService {

    private static final Logger LOGGER = LogManager.getLogger(BrandingService.class);
    /**
     * Spring injects this handler, and it is the only collaborator of all four endpoints.
     */
    @Autowired
    CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    /**
     * API to save customer branding configuration (stored as customer rebranding preferences).
     *
     * @param httpRequest input request for the api.
     * @param request     input values for the Rebranding.
     * @return the saved branding preferences wrapped in a response template.
     */
    @PostMapping(produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> setCompanyName(HttpServletRequest httpRequest, @Valid @RequestBody BrandingRequest request) {
        try {
            // If neither a Bearer header nor a numeric Customer-Key header is present, parsing
            // throws NumberFormatException, which is neither SystemException nor
            // BusinessException, so the generic catch turns it into InternalServerException.
            LoggedInBearerToken loggedInBearerToken = getBearerToken(httpRequest);

            LOGGER.debug("Setting branding preferences for customer with customerID:{} and company name:{}", loggedInBearerToken.getCustomerId(), request.getCompanyName());
            // The body has already passed bean validation through @Valid before this method runs.
            // Whatever the handler returns becomes the payload of the 200 response.
            return status(HttpStatus.OK).body(new ResponseTemplate(customerRebrandingPreferencesHandler.setCustomerBrandingPreferences(loggedInBearerToken.getCustomerId(), request)));

        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error Setting branding preference. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(FAILED)
                    .message(e.getMessage())
                    .build();
            // The HTTP status comes from the exception's error code, so the client sees whatever
            // status that code maps to, together with the exception message in a FAILED template.
            return ResponseEntity
                    .status(e.getErrorCode().getHttpStatusCode())
                    .body(response);
        } catch (Exception e) {
            LOGGER.error("Error setting branding preferences. Errors: {}", e.getMessage(), e);
            // Unexpected failures reach the client only as InternalServerException; the message
            // and stack trace stay in the log written just above.
            throw new InternalServerException();
        }
    }


    /**
     * API to fetch customer branding configuration (stored as customer rebranding preferences).
     *
     * @param httpRequest input request for the api.
     * @return the customer's branding preferences wrapped in a response template.
     */
    @GetMapping(produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> fetchCustomRebrandingPreferences(HttpServletRequest httpRequest) {

        try {
            LoggedInBearerToken loggedInBearerToken = getBearerToken(httpRequest);

            LOGGER.debug("Fetching branding preferences for customer with customerID:{}", loggedInBearerToken.getCustomerId());
            // Uses the same token resolution as the POST, so the customer whose preferences are
            // read is the one identified by the Bearer or Customer-Key header.
            return status(HttpStatus.OK).body(new ResponseTemplate(customerRebrandingPreferencesHandler.fetchBrandingPreferences(loggedInBearerToken.getCustomerId())));

        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error fetching branding preference. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity
                    .status(e.getErrorCode().getHttpStatusCode())
                    .body(response);
        } catch (Exception e) {
            LOGGER.error("Error fetching branding preferences. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Looks preferences up by company name without reading any token from the request. The
     * parameter is optional, so the handler can receive null when the query string omits it.
     */
    @GetMapping(value = "/from-branding", produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> fetchCustomRebrandingPreferencesFromCompanyName(HttpServletRequest httpRequest, @RequestParam(value = "companyName", required = false) String companyName) {
        try {
            LOGGER.debug("Fetching branding preferences for customer with companyName:{}", companyName);

            return status(HttpStatus.OK).body(new ResponseTemplate(customerRebrandingPreferencesHandler.getCustomerRebrandingPreferencesByCompanyName(companyName)));

        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error fetching branding preference. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity
                    .status(e.getErrorCode().getHttpStatusCode())
                    .body(response);
        } catch (Exception e) {
            LOGGER.error("Error fetching branding preferences. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Spring binds customerId as a Long before this method runs, so a non-numeric value fails
     * during binding, while an absent one arrives as null and is passed to the handler unchanged.
     */
    @GetMapping(value = "/get-branding", produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> fetchCustomerRebrandingPreferencesFromCustomerId(HttpServletRequest httpRequest,
                                                                                            @RequestParam(value = "customerId", required = false) Long customerId) {
        try {
            LOGGER.debug("Fetching branding preferences for customer with customerId:{}", customerId);

            return status(HttpStatus.OK).body(new ResponseTemplate(customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId)));

        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error fetching branding preference. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity
                    .status(e.getErrorCode().getHttpStatusCode())
                    .body(response);
        } catch (Exception e) {
            LOGGER.error("Error fetching branding preferences. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * The Bearer header takes precedence: when it is present, Customer-Key is ignored even if the
     * request also sends it.
     */
    private LoggedInBearerToken getBearerToken(HttpServletRequest httpRequest) throws Exception {
        LoggedInBearerToken loggedInBearerToken = null;
        if(httpRequest.getHeader("Bearer") != null){
            loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
        }
        else {
            loggedInBearerToken = getLoggedInBearerTokenFromRequest(httpRequest);
        }
        return loggedInBearerToken;
    }

    private LoggedInBearerToken getLoggedInBearerTokenFromRequest(HttpServletRequest request) {
        // Long.valueOf parses the header as a decimal number, so "42" gives customer 42. A missing
        // or non-numeric header throws NumberFormatException to the caller.
        Long customerId = Long.valueOf(request.getHeader("Customer-Key"));
        if(customerId == null) return null;
        // The fallback token carries only the customer id; no role is set here, unlike the
        // Customer-Key fallback in SettingsService.
        LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken();
        loggedInBearerToken.setCustomerId(customerId);
        return loggedInBearerToken;
    }
}
