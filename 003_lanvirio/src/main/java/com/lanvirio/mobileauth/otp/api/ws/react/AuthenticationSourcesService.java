/*
 * Exposes three JSON endpoints under /profile/identitysource for a customer's external identity
 * sources: one tests a source's connection, one reads a test user's LDAP attributes, and one marks
 * a configuration as the default. Each handler first builds a LoggedInBearerToken from the request
 * header literally named "Bearer". It takes the customer id from that token and passes it on with
 * the request data. The work is delegated to static calls on IdpConfigurationHandlerProvider or to
 * the injected LDAP handler. All three share one error shape: a BusinessException becomes a FAILED
 * ResponseTemplate whose HTTP status comes from its error code, and any other exception is logged
 * and rethrown as InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.LDAPTestAtrMappingRequest;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/profile/identitysource", produces = MediaType.APPLICATION_JSON_VALUE)
@ResponseBody
public class AuthenticationSourcesService {
    private static final Logger LOGGER = LogManager.getLogger(AuthenticationSourcesService.class.getName());

    /**
     * Field-injected by Spring. Among the shown endpoints, only testLDAPAttributeMapping uses it.
     */
    @Autowired
    private LdapAuthenticationHandler ldapAuthenticationHandler;

    /**
     * Tests the connection of the identity source named by the required uuid header, for the
     * caller's customer. The servlet request and response are handed unchanged to the provider.
     * The result's message becomes the envelope message, and the whole result object is returned
     * as data.
     */
    @GetMapping(value = "/testconnection", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getTestConnectionResponse(
            HttpServletRequest httpRequest,
            HttpServletResponse httpResponse,
            @RequestHeader("uuid") UUID uuid) {

        try {
            // The token comes from a header named "Bearer", not from the Authorization header;
            // only the customer id is read from it here.
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            TestConnectionResponse response = IdpConfigurationHandlerProvider.testAuthSourceConnection(uuid, customerId, httpRequest, httpResponse);
            LOGGER.debug("get customer key.....: {}" + response.toString());
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(response.getMessage())
                    .data(response)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error fetching mfa configuration details. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            // The status is taken from the exception's error code. For example, an error code that
            // maps to 404 yields a 404 response whose body has status FAILED, the exception
            // message, and no data.
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error processing MFA methods. Errors: {}", e.getMessage(), e);
            // Any other failure, including one from building the token, loses its message in the
            // response; the detail survives only in the log line above.
            throw new InternalServerException();
        }
    }

    /**
     * Resolves the identity configuration named by the request's test identifier, then asks the
     * LDAP handler for the attributes of the request's test username under that configuration. The
     * handler's map of string keys to string arrays is returned as data without reshaping.
     */
    @PostMapping(value = "/testLDAPAttributeMapping", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> testLDAPAttributeMapping(
            HttpServletRequest httpRequest,
            @RequestBody LDAPTestAtrMappingRequest ldapTestAttrMappingRequest) {

        try {
            LOGGER.debug("AuthenticationSourcesService testLDAPAttributeMapping");
            LOGGER.debug("LDAP Identifier in test: {}", ldapTestAttrMappingRequest.getTestIdentifier());
            LOGGER.debug("Fetch attributes for {}", ldapTestAttrMappingRequest.getTestUsername());
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();

            // Both the customer id from the token and the identifier from the body go into the
            // lookup, so it is keyed on the pair rather than on the identifier alone.
            ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, ldapTestAttrMappingRequest.getTestIdentifier());

            // The configuration found above is passed in with the same customer id. The lookup
            // must therefore run first.
            Map<String, String[]> userAttributes = ldapAuthenticationHandler.getUserAttributes(customerId, ldapTestAttrMappingRequest.getTestUsername(), idpConfig);

            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message("LDAP attribute mapping test completed successfully")
                    .data(userAttributes)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error testing LDAP attribute mapping. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error processing LDAP attribute mapping test. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Asks the provider to make the configuration with the path id the default for the caller's
     * customer, and returns whatever configuration the provider hands back.
     */
    @PostMapping(value = "/makeDefault/{idpId}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> makeIdpDefault(
            HttpServletRequest httpRequest,
            @PathVariable("idpId") Long idpId) {

        try {
            LOGGER.debug("AuthenticationSourcesService makeIdpDefault IDP Configuration ID: {}", idpId);
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();

            // The provider receives a fresh object holding only the path id and the token's
            // customer id, not a configuration loaded from storage.
            ExternalIdpConfiguration idpConfiguration = new ExternalIdpConfiguration();
            idpConfiguration.setId(idpId);
            idpConfiguration.setCustomerId(customerId);

            ExternalIdpConfiguration updatedIdpConfig = IdpConfigurationHandlerProvider.makeIDPDefault(idpConfiguration);

            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message("IDP configuration set as default successfully")
                    .data(updatedIdpConfig)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error making IDP configuration default. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error processing make IDP default request. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
