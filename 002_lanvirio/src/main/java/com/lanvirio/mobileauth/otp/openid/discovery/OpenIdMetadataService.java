/*
 * Serves OpenID Connect discovery documents and JWKS key sets under /v2.0, with two path shapes.
 * An identifier that contains a letter is treated as a client ID, and an all-digit one is treated
 * as a customer ID. Client-ID routes take the customer from the branding preferences derived from
 * the request URL, then look up the OIDC client and, for metadata, its IdP application. Metadata
 * is built as OpenIDMetaData and serialized with a snake_case copy of the shared ObjectMapper,
 * while JWKS bodies come from JWKSHandler. Failures are returned as response bodies ("ERROR", an
 * exception message or "{}") rather than thrown.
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
    private static final Logger LOGGER = LogManager.getLogger(OpenIdMetadataService.class);

    @Autowired
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    @Autowired
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    @Autowired
    private CustomerHandler customerHandler;

    @Autowired
    private ObjectMapper objectMapper;

    @Autowired
    private JWKSHandler jwksHandler;

    /**
     * The lookahead requires at least one letter, so "app_1" matches here, while "12345" can only
     * match the customer-ID route below.
     */
    @GetMapping(value = "{clientID:(?=.*[A-Za-z])[A-Za-z0-9_-]+}/.well-known/openid-configuration", produces = "application/json")
    public String customMetadata(@PathVariable("clientID") String clientId, HttpServletRequest request, HttpServletResponse response) {
        LOGGER.info("In custom OpenID configuration : .well-known clientID: {}",clientId);

      // The customer scope comes from the request URL, not the path, so the same client ID is
      // resolved against whichever customer the host maps to.
      CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
        String baseUrl = RebrandingUtil.getBaseURL(request.getRequestURL().toString());
        try {
            OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsByClientId(customerPagesRebrandingPreferences.getCustomerId(), clientId);

            if(oidcClientDetails == null){
                LOGGER.error("Invalid ClientID");
                return "ERROR";
            }

            // The client's application supplies the SSO flow type and the external IdP link that
            // shape the metadata.
            IdpCustomerApplications app = idpCustomerApplicationsHandler.getIdpApplication(oidcClientDetails.getApplicationId());
            LOGGER.info("This is before the collection creation");

            String ssoFlowType = app.getSsoFlows();
            // Any non-null external IdP ID counts as external, whatever its value.
            boolean isExternalIdp = app.getExternalIdpId() == null ? false : true;
            // The issuer is keyed by client ID; for client "app_1" it is baseUrl +
            // "/discovery/v2.0/app_1".
            String issuer = baseUrl + "/discovery/v2.0/" + clientId;
            OpenIDMetaData data = new OpenIDMetaData(baseUrl, oidcClientDetails.getCustomerId(), issuer, isExternalIdp, ssoFlowType);

            LOGGER.info("Collection is complete ");
            // The copy keeps the SNAKE_CASE strategy from leaking into the injected mapper that
            // other beans share.
            ObjectMapper snakeCaseMapper = objectMapper.copy();
            snakeCaseMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
            return snakeCaseMapper.writeValueAsString(data);
        } catch (SystemException | JsonProcessingException e) {
            LOGGER.error(e.getMessage(), e);
            return e.getMessage();
        }
    }


    /**
     * Only digit-only identifiers reach this route, and Spring binds them to a Long.
     */
    @GetMapping(value = "{customerId:[0-9]+}/.well-known/openid-configuration", produces = "application/json")
    public String metadata(@PathVariable("customerId") Long customerId, HttpServletRequest request, HttpServletResponse response) {
        try {
            LOGGER.info("In OpenID configuration : .well-known customerId: {}",customerId);
            String baseUrl = RebrandingUtil.getBaseURL(request.getRequestURL().toString());

            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            // A missing customer is raised as a SystemException so the catch below returns its
            // message as the body.
            if (customer == null) {
                throw new SystemException(SystemErrorCode.METADATA_GENERATION_ERROR);
            }
            // This three-argument form carries no external IdP flag or SSO flow type. The issuer
            // is keyed by customer ID, so customer 42 gives baseUrl + "/discovery/v2.0/42".
            OpenIDMetaData data = new OpenIDMetaData(baseUrl, customerId, baseUrl + "/discovery/v2.0/" + customerId);
            LOGGER.info("Collection is complete");
            ObjectMapper snakeCaseMapper = objectMapper.copy();
            snakeCaseMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
            return snakeCaseMapper.writeValueAsString(data);
        } catch (SystemException | JsonProcessingException e) {
            LOGGER.error(e.getMessage(), e);
            return e.getMessage();
        }
    }

    /**
     * Uses the same client-ID pattern as the metadata route, so letter-bearing IDs get
     * client-scoped keys.
     */
    @GetMapping(value = "{clientID:(?=.*[A-Za-z])[A-Za-z0-9_-]+}/.well-known/jwks", produces = "application/json")
    public String postJWK(@PathVariable("clientID") String clientId, HttpServletRequest request, HttpServletResponse response) {
            try {
                LOGGER.info("In JWK Configuration : .well-known clientID: {}",clientId);

                CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
                // Unlike the metadata route, missing branding is checked here and answered with
                // "ERROR" before any lookup.
                if(customerPagesRebrandingPreferences==null)
                {
                    LOGGER.error("Failed to get customer branding preferences");
                    return "ERROR";
                }
                // The client lookup only gates the request; the keys themselves are fetched by
                // client ID alone.
                OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsByClientId(customerPagesRebrandingPreferences.getCustomerId(), clientId);
                if(oidcClientDetails == null){
                    LOGGER.error("Invalid ClientID");
                    return "ERROR";
                }
                
                // Use the JWKSHandler to get the JWKS response for the client ID
                return jwksHandler.getJwksResponseForClientId(clientId);
                
            } catch (Exception e) {
                // Any failure, including unchecked ones, is logged and answered with an empty JSON
                // object rather than an error status.
                LOGGER.error("Error generating JWKS response: {}", e.getMessage(), e);
                // Return an empty JSON object on error
                return "{}";
            }

    }
    /**
     * This is the digit-only counterpart of the client JWKS route and serves the customer's own
     * public keys.
     */
    @GetMapping(value = "{customerId:[0-9]+}/.well-known/jwks", produces = "application/json")
    public String customerJWKS(@PathVariable("customerId") Long customerId, HttpServletRequest request, HttpServletResponse response) {
        try {
            LOGGER.info("In JWK Configuration: .well-known customerId: {}",customerId);

            // The customer's existence is checked before keys are requested, so an unknown ID
            // yields "ERROR" rather than "{}".
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            if(customer==null)
            {
                LOGGER.error("Invalid Customer");
                return "ERROR";
            }

            // Use the JWKSHandler to get the JWKS response with customer's public keys
            return jwksHandler.getJwksResponseForCustomer(customerId);
            
        } catch (Exception e) {
            LOGGER.error("Error generating JWKS response: {}", e.getMessage(), e);
            // Return an empty JSON object on error
            return "{}";
        }
    }


    }
