/*
 * Wraps Windows authentication calls to AuthenticationAPIHandler and GridPatternHandler. After a
 * SUCCESS result, when the request asks for it, it attaches the user's passwordless secret key
 * from EndUserKeyHandler. Failures inside each try block are logged and come back as ERROR
 * responses carrying a localized message, not as exceptions. The three collaborators are supplied
 * through setters after the no-argument constructor; a call made before they are set fails inside
 * the try and yields an ERROR response.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.AuthnRegisterMobileRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnRegisterRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.enduserkey.EndUserKeyHandler;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternApiResponseForRegistration;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WindowsAuthenticationAPIHandler{
    private static final Logger LOGGER = LogManager.getLogger(WindowsAuthenticationAPIHandler.class.getName());
    /**
     * These fields are null until the matching setter is called.
     */
    private AuthenticationAPIHandler authenticationAPIHandler;
    private EndUserKeyHandler endUserKeyHandler;
    private GridPatternHandler gridPatternHandler;


    public WindowsAuthenticationAPIHandler() {}


    public AuthnResponse validateChallenge(final AuthnValidateRequest validateRequest, final IdpPolicy idpPolicy) {
        try {
            LOGGER.debug("validateChallenge called with request: {} and idpPolicy: {}", validateRequest, idpPolicy);
            AuthnResponse response = this.authenticationAPIHandler.validateAndUpdateAuthResponse(validateRequest, idpPolicy);

            // The key is fetched only when the flag is set and the validation itself reported
            // SUCCESS.
            if (validateRequest.getIncludePasswordlessKey()) {
                if (response != null && response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                    // The customer key is a string parsed to a long, so "123" becomes 123L. A
                    // non-numeric key throws NumberFormatException, which turns an otherwise
                    // successful validation into an ERROR response.
                    String passwordlessKey = this.endUserKeyHandler.getPasswordlessSecretKeyByUsername(Long.parseLong(validateRequest.getCustomerKey()), validateRequest.getUsername());
                    response.setPasswordlessKey(passwordlessKey);
                }
            }
            return response;
        } catch (Exception e) {
            LOGGER.error(new LogMessage(Messages.getMessage("error.2fa.windows.validate.unknown")), e);
            // The error response gets a newly generated transaction id.
            return this.createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.VALIDATE, AuthnTransactionStatus.ERROR, Messages.getMessage("error.2fa.windows.validate.unknown"));
        }
    }


    public AuthnResponse validateAndSaveSecret(final AuthnRegisterRequest validateRequest) {
        try {
            LOGGER.debug("validateAndSaveSecret called with request: {}", validateRequest);
            AuthnResponse response = this.authenticationAPIHandler.validateAndSaveSecret(validateRequest);
            // Follows the same key-attachment rule as validateChallenge, applied to the
            // secret-registration result.
            if (validateRequest.getIncludePasswordlessKey()) {
                if (response != null && response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                    String passwordlessKey = this.endUserKeyHandler.getPasswordlessSecretKeyByUsername(Long.parseLong(validateRequest.getCustomerKey()), validateRequest.getUsername());
                    response.setPasswordlessKey(passwordlessKey);
                }
            }
            return response;
        } catch (Exception e) {

            LOGGER.error(new LogMessage(Messages.getMessage("error.2fa.windows.register.authn.secret.unknown")), e);
            // The response type is found by name from the request type, so its name must match a
            // ResponseType constant. A mismatch, or a null request type, throws from inside the
            // catch block and escapes this method.
            return this.createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.valueOf(validateRequest.getRequestType().toString()), AuthnTransactionStatus.ERROR, Messages.getMessage("error.2fa.windows.register.authn.secret.unknown"));
        }
    }


    public AuthnResponse registerAuthenticationType(final AuthnRegisterRequest validateRequest) {
        try {
            LOGGER.debug("registerAuthenticationType called with request: {}", validateRequest);
            // Registering a type has the same result handling and error mapping as
            // validateAndSaveSecret, differing only in the error message.
            AuthnResponse response = this.authenticationAPIHandler.registerAuthenticationType(validateRequest);
            if (validateRequest.getIncludePasswordlessKey()) {
                if (response != null && response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                    String passwordlessKey = this.endUserKeyHandler.getPasswordlessSecretKeyByUsername(Long.parseLong(validateRequest.getCustomerKey()), validateRequest.getUsername());
                    response.setPasswordlessKey(passwordlessKey);
                }
            }
            return response;

        } catch (Exception e) {
            LOGGER.error(new LogMessage(Messages.getMessage("error.2fa.windows.register.authn.unknown")), e);
            return this.createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.valueOf(validateRequest.getRequestType().toString()), AuthnTransactionStatus.ERROR, Messages.getMessage("error.2fa.windows.register.authn.unknown"));
        }
    }


    public AuthnResponse getAuthStatus(final AuthnStatusRequest statusRequest) {
        try {
            LOGGER.debug("getAuthStatus called with request: {}", statusRequest);
            AuthnResponse response = this.authenticationAPIHandler.getAuthStatus(statusRequest);
            
            // The status request carries only a transaction id, so the customer key and username
            // come from the context stored under that id.
            AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(statusRequest.getTxId());
            LOGGER.debug("getAuthStatus Context from registry: {}", context);
            Optional.ofNullable(context)
                    .map(AuthnTransactionContext::getAuthnRequest)
                    .filter(AuthnChallengeRequest.class::isInstance)
                    .map(AuthnChallengeRequest.class::cast)
                    .filter(req -> statusRequest.getIncludePasswordlessKey() && response.getStatus() == AuthnTransactionStatus.SUCCESS)
                    .ifPresent(req -> {
                        String passwordlessKey = this.endUserKeyHandler.getPasswordlessSecretKeyByUsername(Long.parseLong(req.getCustomerKey()), req.getUsername());
                        response.setPasswordlessKey(passwordlessKey);
                    });
            return response;
        } catch (Exception e) {
            LOGGER.error(new LogMessage(Messages.getMessage("error.2fa.windows.auth.status.unknown")), e);
            // Unlike the other error paths, this one keeps the caller's transaction id so the
            // client can match the failure to its request.
            return this.createAuthnResponse(statusRequest.getTxId(), ResponseType.AUTH_STATUS, AuthnTransactionStatus.ERROR, Messages.getMessage("error.2fa.windows.auth.status.unknown"));
        }
    }

    
    public AuthnResponse getRegisterMobileStatus(final AuthnRegisterMobileRequest request) {
        try {
            LOGGER.debug("getRegisterMobileStatus called with request: {}", request);
            AuthnResponse response = this.authenticationAPIHandler.getRegisterMobileStatus(request);

            // The context is looked up by the same transaction id; the stored request, not the
            // incoming one, supplies the user.
            AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(request.getTxId());
            LOGGER.debug("getAuthStatus Context from registry: {}", context);
            Optional.ofNullable(context)
                    .map(AuthnTransactionContext::getAuthnRequest)
                    .filter(AuthnRegisterMobileRequest.class::isInstance)
                    .map(AuthnRegisterMobileRequest.class::cast)
                    .filter(req -> request.getIncludePasswordlessKey() && response.getStatus() == AuthnTransactionStatus.SUCCESS)
                    .ifPresent(req -> {
                        // The stored registration request holds the customer id as a number, so it
                        // is passed on without the string parsing the other paths need.
                        String passwordlessKey = this.endUserKeyHandler.getPasswordlessSecretKeyByUsername(req.getCustomerId(), req.getUsername());
                        response.setPasswordlessKey(passwordlessKey);
                    });

            return response;
        } catch (Exception e) {
            LOGGER.error(new LogMessage(Messages.getMessage("error.2fa.windows.register.mobile.status.unknown")), e);
            // The error keeps the caller's transaction id and is typed REGISTER_MOBILE.
            return this.createAuthnResponse(request.getTxId(), ResponseType.REGISTER_MOBILE, AuthnTransactionStatus.ERROR, Messages.getMessage("error.2fa.windows.register.mobile.status.unknown"));
        }
    }

    
    public AuthnResponse addGridPattern(GridPatternApiResponseForRegistration gridPatternApiResponseForRegistration){
        try {
            LOGGER.debug("addGridPattern called with request: {}", gridPatternApiResponseForRegistration);
            // Whatever status string the grid handler returns becomes the message of a SUCCESS
            // response; only a thrown exception produces ERROR.
            String status=this.gridPatternHandler.addNewPatternWithUsername(gridPatternApiResponseForRegistration);
            AuthnResponse authnResponse = new AuthnResponse(AuthnTransactionStatus.SUCCESS,status);
            // The flag is checked for null before unboxing, so an absent flag means no key.
            if(gridPatternApiResponseForRegistration.getIncludePasswordlessKey()!=null&&gridPatternApiResponseForRegistration.getIncludePasswordlessKey()){
                if (authnResponse != null && authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                    // Without a customer id and a non-blank username, the response is returned
                    // with no key and no error.
                    if (gridPatternApiResponseForRegistration.getCustomerId() != null && StringUtils.isNotBlank(gridPatternApiResponseForRegistration.getUsername())) {
                        String passwordlessKey = this.endUserKeyHandler.getPasswordlessSecretKeyByUsername(gridPatternApiResponseForRegistration.getCustomerId(), gridPatternApiResponseForRegistration.getUsername());
                        authnResponse.setPasswordlessKey(passwordlessKey);
                    }
                }
            }
            return authnResponse;
        } catch (Exception e) {
            LOGGER.error(new LogMessage(Messages.getMessage("error.2fa.windows.add.grid.pattern.unknown")), e);
            // Grid-pattern failures are reported as REGISTER_AUTH_TYPE errors under a new
            // transaction id.
            return this.createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.REGISTER_AUTH_TYPE, AuthnTransactionStatus.ERROR, Messages.getMessage("error.2fa.windows.add.grid.pattern.unknown"));
        }
    }
    
    /**
     * Builds the error responses used by every catch block, setting only the id, status, message
     * and type.
     */
    private AuthnResponse createAuthnResponse(String txId, ResponseType type, AuthnTransactionStatus status, String message) {
        AuthnResponse authnResponse = new AuthnResponse();
        authnResponse.setTxId(txId);
        authnResponse.setStatus(status);
        authnResponse.setMessage(message);
        authnResponse.setResponseType(type);
        return authnResponse;
    }

    /**
     * Together with the next two setters, this must run before any public method is used.
     */
    public void setEndUserKeyHandler(EndUserKeyHandler endUserKeyHandler) {
        this.endUserKeyHandler = endUserKeyHandler;
    }

    public void setAuthenticationAPIHandler(AuthenticationAPIHandler authenticationAPIHandler) {
        this.authenticationAPIHandler = authenticationAPIHandler;
    }

    public void setGridPatternHandler(GridPatternHandler gridPatternHandler) {
        this.gridPatternHandler = gridPatternHandler;
    }
}
