/*
 * Serves OpenID discovery documents and JSON Web Key Sets under /v2.0, each addressable either by
 * a client ID or by a numeric customer ID. The client-ID routes resolve the customer from the
 * branding of the request URL and require the client to belong to that customer; the customer-ID
 * routes only require the customer to exist. Issuers are the base URL + "/discovery/v2.0/" + the
 * ID from the path, and metadata is written with a snake_case copy of the injected mapper.
 * Failures come back as response bodies: "ERROR", an exception message, or "{}".
 */
package com.lanvirio.mobileauth.otp.openid.discovery;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.data.dto.OpenIDMetaData;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.openid.discovery.handler.JWKSHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/v2.0")
@ResponseBody
@Service
public class OpenIdMetadataService {
    

    /**
     * Logging
     */
    private static final Logger LOGGER = LogManager.getLogger(OpenIdMetadataService.class);

    @Autowired
    private OidcAuthenticationHandler oidcAuthenticationHandler;

    @Autowired
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    @Autowired
    private CustomerHandler customerHandler;

    /**
     * Shared mapper; each request copies it before switching to snake_case, so its own naming
     * strategy is never changed here.
     */
    @Autowired
    private ObjectMapper objectMapper;

    @Autowired
    private JWKSHandler jwksHandler;


    // Get Specific for clientID
    @GetMapping(value = "{clientID}/.well-known/openid-configuration", produces = "application/json")
    public String customMetadata(@PathVariable("clientID") String clientId, HttpServletRequest request, HttpServletResponse response) {
        // Only SystemException and JsonProcessingException are caught below. Other runtime
        // exceptions from the lookups, and any from the branding and base-URL calls made before
        // the try, leave the method uncaught.
        LOGGER.info("In custom OpenID configuration : .well-known clientID: {}", clientId);

        CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
        String baseUrl = RebrandingUtil.getBaseURL(request.getRequestURL().toString());

        try {
            if (customerPagesRebrandingPreferences == null) {
                LOGGER.error("Failed to get customer branding preferences");
                return "ERROR";
            }
            // The lookup is scoped to the customer resolved from the URL, so a client ID
            // registered under another customer yields null and "ERROR".
            OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsByClientId(customerPagesRebrandingPreferences.getCustomerId(), clientId);
            if(oidcClientDetails == null) {
                LOGGER.error("Invalid ClientID");
                return "ERROR";
            }
             
            IdpCustomerApplications app = idpCustomerApplicationsHandler.getIdpApplication(oidcClientDetails.getApplicationId());

            //creation of collection for openid metadata
            LOGGER.info("This is before the collection creation");
            // The application's SSO flows and whether it has an external IdP ID are passed to the
            // five-argument constructor, which the customer-ID route does not use.
            String ssoFlowType = app.getSsoFlows();
            boolean isExternalIdp = app.getExternalIdpId()!= null;
            // With base URL B and client ID abc, the issuer is B + "/discovery/v2.0/abc".
            String issuer = baseUrl + "/discovery/v2.0/" + clientId; 
            // The customer ID comes from the client record, which the lookup above tied to the
            // URL's customer.
            OpenIDMetaData data = new OpenIDMetaData(baseUrl, oidcClientDetails.getCustomerId(), issuer, isExternalIdp, ssoFlowType);
            LOGGER.info("Collection is complete ");
            ObjectMapper snakeCaseMapper = objectMapper.copy();
            snakeCaseMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
            return snakeCaseMapper.writeValueAsString(data);
        } catch(SystemException | JsonProcessingException e)
        {
            LOGGER.error(e.getMessage(), e);
            // The exception message becomes the response body in place of JSON.
            return e.getMessage();
        }
    }

    // Default metadata endpoint
    @GetMapping(value = "{customerId:[0-9]+}/.well-known/openid-configuration", produces = "application/json")
    public String metadata(@PathVariable("customerId") Long customerId, HttpServletRequest request, HttpServletResponse response) {
        // The {customerId:[0-9]+} pattern admits digits only, so the Long binding sees numeric
        // text; a value beyond the Long range still fails binding before this method runs. An
        // unknown customer raises METADATA_GENERATION_ERROR, which the catch turns into its
        // message as the body.
        try {
            LOGGER.info("In OpenID configuration : .well-known customerId: {}", customerId);
            String baseUrl = RebrandingUtil.getBaseURL(request.getRequestURL().toString());

            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            if(customer == null)
                throw new SystemException(SystemErrorCode.METADATA_GENERATION_ERROR);

            //creation of collection for openid metadata
            OpenIDMetaData data = new OpenIDMetaData(baseUrl, customerId, baseUrl + "/discovery/v2.0/"+customerId);
            LOGGER.info("Collection is complete");
            ObjectMapper snakeCaseMapper = objectMapper.copy();
            snakeCaseMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
            return snakeCaseMapper.writeValueAsString(data);
            
        } catch(SystemException | JsonProcessingException e) {
            LOGGER.error(e.getMessage(), e);
            return e.getMessage();
        }
    }

    
    //Get JWK Configuration
    @GetMapping(value = "{clientID}/.well-known/jwks", produces = "application/json")
    public String postJWK(@PathVariable("clientID") String clientId, HttpServletRequest request, HttpServletResponse response) {
        // Applies the same tenant check as customMetadata before returning keys by client ID.
        // Failed checks answer "ERROR", while every exception, including unchecked ones, is caught
        // and answered with "{}".
        try {
            LOGGER.info("In JWK Configuration : .well-known clientID: {}", clientId);
            
            CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
            if (customerPagesRebrandingPreferences == null) {
                LOGGER.error("Failed to get customer branding preferences");
                return "ERROR";
            }

            //Verify Client on tenant
            OidcClientDetails clientDetails = oidcAuthenticationHandler.getOidcClientDetailsByClientId(customerPagesRebrandingPreferences.getCustomerId(), clientId);
            if(clientDetails == null) {
                LOGGER.error("Invalid ClientID");
                return "ERROR";
            }
            
            return jwksHandler.getJwksResponseForClientId(clientId);
        } catch (Exception e) {
            LOGGER.error("Error generating JWKS response: {}", e.getMessage(), e);
            return "{}";
        }
    }

    // JWK Metadata specific for each customerId

    @GetMapping(value = "{customerId:[0-9]+}/.well-known/jwks", produces = "application/json")
    public String customerJWKS(@PathVariable("customerId") Long customerId,
                             HttpServletRequest request, HttpServletResponse response) {
        
        // Only checks that the customer exists before returning that customer's key set; unlike
        // the client-ID route, the request URL's branding plays no part.
        try {
            LOGGER.info("In JWK Configuration: .well-known customerId: {}", customerId);
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            if(customer == null) {
                LOGGER.error("Invalid Customer");
                return "ERROR";
            }

            return jwksHandler.getJwksResponseForCustomer(customerId);
        } catch (Exception e) {
            LOGGER.error("Error generating JWKS response: {}", e.getMessage(), e);
            return "{}";
        }
    }
}
