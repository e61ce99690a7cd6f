package com.lanvirio.mobileauth.otp.broker.handler;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.CorrelationIdRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Brokers second-factor challenge and validation for identity broker sessions. Each session
 * context is kept in IdentityBrokerRegistry under a transaction id, and that id is held in the
 * HTTP session attribute "IDENTITY_SERVICE_ID".
 */
public class IdentityBrokerHandler implements IIdentityBrokerHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());

    private AuthenticationAPIHandler authenticationAPIHandler;
    private IdpPolicyHandler idpPolicyHandler;
    protected EndUserHandler userHandler;
    private CorrelationIdHandler correlationIdHandler;

    @Override
    public IdpPolicy getIdPPolicyAndUpdateInContext(IdentityBrokerSessionContext context, String primaryEmail,
                                                    EndUser endUser, HashMap<String, String> customerOptionsMap) {
        try {
            IdpPolicy idpPolicy = null;
            // Which lookup runs depends on the broker type. SAML with a "LANVIRIO" external IdP
            // is keyed by username and SAML issuer; other SAML IdPs are keyed by application name.
            if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
                if (StringUtils.equals(context.getExternalIdpConfiguration().getIdpType(), "LANVIRIO")) {
                    idpPolicy = idpPolicyHandler.getIdpPolicy(context.getExternalIdpConfiguration().getCustomerId(),
                            context.getLoggedInUsername(), context.getSamlRequest().getIssuer(),
                            context.getSamlRequest().getAppUuid());
                } else {
                    Long customerId = context.getSamlAppConfiguration().getCustomerId();
                    if (StringUtils.isNotBlank(primaryEmail)) {
                        // Keyed by the end user's customer, not the app's, so endUser must be
                        // non-null whenever primaryEmail is given.
                        idpPolicy = idpPolicyHandler.getIdpPolicyByCustomApplicationName(endUser.getCustomerId(),
                                primaryEmail, context.getSamlAppConfiguration().getAppName());
                    } else {
                        customerId = context.getSamlAppConfiguration().getCustomerId();
                        Long superadminId = CustomerKeysRegistry.getSuperAdminId(customerId);
                        // the super admin's own apps fall back to the external IdP customer's policy
                        Long idpCustomerId = customerId.longValue() == superadminId.longValue()
                                ? context.getExternalIdpConfiguration().getCustomerId() : customerId;
                        idpPolicy = idpPolicyHandler.getDefaultIdpPolicy(idpCustomerId,
                                context.getSamlAppConfiguration().getAppName());
                    }
                }
            } else if (context.getBrokerRequestType() == BrokerRequestType.WSFED) {
                // Without a logged-in username or SAML app configuration, no WS-Fed policy is
                // looked up and the result is null.
                if (StringUtils.isNotBlank(context.getLoggedInUsername()) && context.getSamlAppConfiguration() != null) {
                    idpPolicy = idpPolicyHandler.getIdpPolicy(context.getExternalIdpConfiguration().getCustomerId(),
                            context.getLoggedInUsername(), context.getSamlAppConfiguration().getSpEntityId(),
                            context.getSamlAppConfiguration().getAppUuid().toString());
                }
            } else if (context.getBrokerRequestType() == BrokerRequestType.OAUTH) {
                Long customerId = context.getExternalIdpConfiguration().getCustomerId();
                if (StringUtils.isNotBlank(primaryEmail)) {
                    // With a primary email, the end user's customer replaces the external IdP
                    // customer.
                    customerId = endUser.getCustomerId();
                }
                idpPolicy = idpPolicyHandler.getIdpPolicyForOpenIdByClientId(customerId, context.getLoggedInUsername(),
                        context.getOauth2Request().getClientId());
            } else if (context.getBrokerRequestType() != BrokerRequestType.JWT
                    && context.getBrokerRequestType() != BrokerRequestType.ORACLE) {
                // Types other than SAML, WSFED, OAUTH, JWT and ORACLE land here. Only HTTP gets a
                // policy, the self service console one; the rest return null.
                if (context.getBrokerRequestType() == BrokerRequestType.HTTP) {
                    idpPolicy = idpPolicyHandler.getIdpPolicyByCustomApplicationName(context.getExternalIdpConfiguration()
                            .getCustomerId(), context.getLoggedInUsername(), "Self Service Console");
                }
            } else if (StringUtils.isNotBlank(primaryEmail)) {
                idpPolicy = idpPolicyHandler.getIdpPolicyByCustomApplicationName(endUser.getCustomerId(), primaryEmail,
                        context.getCustomerApiConfig().getAppName());
            } else {
                Long customerId = context.getCustomerApiConfig().getCustomerId();
                Long superadminId = CustomerKeysRegistry.getSuperAdminId(customerId);
                // As in the SAML branch, the super admin's own apps use the external IdP
                // customer's default policy.
                Long idpCustomerId = customerId.longValue() == superadminId.longValue()
                        ? context.getExternalIdpConfiguration().getCustomerId() : customerId;
                idpPolicy = idpPolicyHandler.getDefaultIdpPolicy(idpCustomerId,
                        context.getCustomerApiConfig().getAppName());
            }
            // Two separate conditions; either one stores the policy in the context. The first call
            // gets idpPolicy even when it is null.
            if (idpPolicyHandler.isFraudPreventionEnabled(idpPolicy)) {
                context.setIdpPolicy(idpPolicy);
            }
            if (idpPolicy != null && idpPolicy.getIsSecondFactorMandatory() != null) {
                context.setIdpPolicy(idpPolicy);
            }
            // This runs after the context checks. A policy whose mandatory flag was null is not
            // stored in the context by those checks, even when this step sets the flag to true.
            if (idpPolicy != null && endUser.getCreationDttm() != null
                    && Utility.promptUserToSetup2FA(endUser, customerOptionsMap)) {
                idpPolicy.setIsSecondFactorMandatory(true);
                LOGGER.debug("User {} is required to set up 2FA.", context.getLoggedInUsername());
            }
            return idpPolicy;
        } catch (BusinessException | SystemException t) {
            LOGGER.error("Error getting the IdpPolicy: {}", t.getMessage(), t);
            return null;
        }
    }

    /**
     * WSFED, OAUTH, JWT and ORACLE use the logged-in username. Every other type, HTTP included,
     * reads the SAML request, so it must be set.
     */
    private String getUserNameFromContext(IdentityBrokerSessionContext context) {
        if (context.getBrokerRequestType() == BrokerRequestType.WSFED || context
                .getBrokerRequestType() == BrokerRequestType.OAUTH || context
                .getBrokerRequestType() == BrokerRequestType.JWT
                || context.getBrokerRequestType() == BrokerRequestType.ORACLE) {
            return context.getLoggedInUsername();

        }
        return context.getSamlRequest().getUsername();

    }

    @Override
    public AuthnResponse challengeUser(IdentityBrokerSessionContext context) {

        LOGGER.debug("challengeUser: {}", context);
        String loggedInUsername = getUserNameFromContext(context);
        EndUser loggedInUser = userHandler
                .getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), loggedInUsername, true);
        return challengeUser(context, loggedInUser);

    }

    @Override
    public AuthnResponse challengeUser(IdentityBrokerSessionContext context, EndUser loggedInUser) {

        LOGGER.debug("challengeUser: {}", context);
        String loggedInUsername = getUserNameFromContext(context);
        // loggedInUser is dereferenced here, so it must be non-null.
        AuthnChallengeRequest challengeRequest = getAuthnChallengeRequest(loggedInUser.getCustomerId(), loggedInUsername, null);
        String loggedInUserAlternateEmail = loggedInUser != null ? loggedInUser.getAlternateEmail() : null;
        // Email and end user id are only sent when the user has a primary email.
        if (StringUtils.isNotEmpty(loggedInUser.getPrimaryEmail())) {
            challengeRequest.setEmail(loggedInUser.getPrimaryEmail());
            challengeRequest.setEnduserId(loggedInUser.getUserId());
        }
        if (!StringUtils.isBlank(loggedInUserAlternateEmail)) {
            challengeRequest.setAlternateEmail(loggedInUserAlternateEmail);
        }
        // This is set before getAuthenticationInfo, so the token check below sees the user's
        // selected method. The policy override further down changes only the challenge, not that
        // check.
        if (!StringUtils.isEmpty(context.getSelected2FAMethod())) {
            challengeRequest.setAuthType(context.getSelected2FAMethod());
        }

        AuthnResponse authInfoResponse = authenticationAPIHandler.getAuthenticationInfo(challengeRequest, loggedInUser.getSecondFactorAuthType());

        // token-based methods need no challenge; the auth info is returned as is
        AuthenticationType userAuthType = AuthenticationType.getAuthenticationType(authInfoResponse.getAuthType());
        if (userAuthType == AuthenticationType.SOFT_TOKEN || userAuthType == AuthenticationType.HARDWARE_TOKEN
                || userAuthType == AuthenticationType.SEAMOON_DISPLAY_TOKEN) {
            return authInfoResponse;
        }

        if (context.getIdpPolicy() != null) {
            IdpPolicy idpPolicy = context.getIdpPolicy();
            if (idpPolicy.getApplicationName() != null) {
                challengeRequest.setTransactionName(context.getIdpPolicy().getApplicationName());
            }
            if (idpPolicy.getPolicyId() != null) {
                challengeRequest.setTransactionIdentifier(context.getIdpPolicy().getPolicyId().toString());
            }
            // The policy's method replaces the earlier auth type only if it is not NONE and the
            // user has it configured. Otherwise the selected or default method stays.
            if (idpPolicy.getSecondFactorAuthType() != null && !StringUtils
                    .equalsIgnoreCase(idpPolicy.getSecondFactorAuthType(), AuthenticationType.NONE.getType()) && userHandler
                    .is2FAMethodConfigured(loggedInUser.getCustomerId(), loggedInUser, idpPolicy.getSecondFactorAuthType())) {

                challengeRequest.setAuthType(idpPolicy.getSecondFactorAuthType());

            }
        }
        // Needs non-null attributes, and clearSession sets them to null. The value must be a
        // String[], or the cast throws; only its first element is used.
        if (context.getAttributes().containsKey("deviceDetails") && ((String[]) context.getAttributes().get("deviceDetails")).length > 0) {
            String deviceDetailsForUser = ((String[]) context.getAttributes().get("deviceDetails"))[0];
            if (deviceDetailsForUser instanceof String) {
                challengeRequest.setDeviceName(((String[]) context.getAttributes().get("deviceDetails"))[0]);
            }
        }
        AuthnResponse challengeResponse = authenticationAPIHandler.challengeUser(challengeRequest, new ActorDetails(context.getIdpPolicy()));
        LOGGER.debug("AuthnResponse for Challenge:{} ", challengeResponse);
        return challengeResponse;

    }

    /**
     * Builds a LOGIN challenge for a user given only by username. challengeUser passes a null
     * authType and may later replace the transaction name with the policy's application name.
     */
    @Override
    public AuthnChallengeRequest getAuthnChallengeRequest(Long customerId, String username, String authType) {

        LOGGER.debug("getGenerateOtpRequest");
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(
                customerId.toString(),
                new RequestUser(username, null, null));
        generateOtpRequest.setSecondFactorAuthType(authType);
        generateOtpRequest.setTransactionName("LOGIN");
        return new AuthnChallengeRequest(generateOtpRequest);

    }

    @Override
    public AuthnResponse validateChallenge(IdentityBrokerSessionContext context, AuthenticationWrapper authnWrapper) {

        LOGGER.debug("validateChallenge Wrapper: {}", authnWrapper);

        // The customer comes from the external IdP configuration, not from context.getCustomerId()
        // as in challengeUser.
        final Long customerId = context.getExternalIdpConfiguration().getCustomerId();
        EndUser endUser = userHandler
                .getEndUserByUsernameOrEmailOrPhone(customerId, context.getLoggedInUsername(), false);

        // Out-of-band and mobile authentication are not validated by token. Their status is polled
        // by txId instead, so the end user lookup is not used on this path.
        if (authnWrapper.getIsOobRequest() || authnWrapper.getAuthTypeEnum() == AuthenticationType.MOBILE_AUTHENTICATION) {
            AuthnStatusRequest statusRequest = new AuthnStatusRequest();
            statusRequest.setTxId(authnWrapper.getTxId());
            statusRequest.setAuthType(authnWrapper.getAuthType());
            AuthnResponse authnResponse = authenticationAPIHandler.getAuthStatus(statusRequest);
            return authnResponse;
        }

        AuthnValidateRequest authnValidateRequest;

        // A validate-only request names the user by customer key and username. A normal request is
        // tied to the earlier challenge by txId and carries any KBA answers.
        if (authnWrapper.isValidateOnlyRequest()) {
            String loggedInUsername = getUserNameFromContext(context);
            authnValidateRequest = getAuthnValidateRequest(customerId.toString(), null, loggedInUsername,
                    authnWrapper.getOtpToken(), null);
        } else {
            authnValidateRequest = getAuthnValidateRequest(null, authnWrapper.getTxId(), null,
                    authnWrapper.getOtpToken(), authnWrapper.getQuestions());
        }
        // The session's selected method takes priority over the wrapper's. If both are empty, no
        // auth type is set.
        if (!StringUtils.isEmpty(context.getSelected2FAMethod())) {
            authnValidateRequest.setAuthType(context.getSelected2FAMethod());
        } else if (!StringUtils.isEmpty(authnWrapper.getAuthType())) {
            authnValidateRequest.setAuthType(authnWrapper.getAuthType());

        }
        // Stays null when no end user matches the logged-in username.
        authnValidateRequest.setEnduserId(endUser != null ? endUser.getUserId() : null);
        AuthnResponse validateResponse = authenticationAPIHandler
                .validateChallenge(authnValidateRequest, context.getIdpPolicy());
        LOGGER.debug("AuthnResponse for Validate:{}", validateResponse);
        return validateResponse;

    }

    @Override
    public AuthnValidateRequest getAuthnValidateRequest(String customerKey, String txId, String username,
                                                        String otpToken, List<KbaQuestionAnswer> answers) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setTxId(txId);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setToken(otpToken);
        authnValidateRequest.setAnswers(answers);
        LOGGER.debug("getAuthnValidateRequest {}", authnValidateRequest);
        return authnValidateRequest;
    }

    @Override
    public IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request) {
        // getSession() creates a session if none exists. A new session has no transaction id, so
        // null is returned.
        LOGGER.debug("Session: {}", request.getSession().toString());
        Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
        if (txId != null) {
            LOGGER.debug("TxId found. Returning the Session context.");
            return IdentityBrokerRegistry.getSessionContext(txId.toString());
        }
        LOGGER.debug("TxId NOT found. NULL.");
        return null;
    }

    /**
     * Drops the user and SAML state but keeps the session id, then registers the stripped context
     * again under the same id. Errors are logged, not thrown.
     */
    @Override
    public void clearSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
        try {
            context.setLoggedInUsername(null);
            context.setUsernameInRequest(null);
            context.setSamlRequest(null);
            context.setSamlResponse(null);
            context.setAttributes(null);
            updateRequestInSession(request, context);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    @Override
    public void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
        try {
            Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
            // A non-String attribute makes this cast throw. The catch below then only logs it, and
            // nothing is registered.
            String txIdAsString = (String) txId;
            String endUserEmail = (String) request.getSession().getAttribute("REQUESTED_USER");
            if (txId == null) {
                LOGGER.debug("txID null in request. Need to add");
                // The first call in a session creates the transaction id; later calls reuse it.
                String newTxId = TransactionalUUID.getUUIDAsString();
                txIdAsString = newTxId;
                context.setSessionId(newTxId);
                request.getSession().setAttribute("IDENTITY_SERVICE_ID", newTxId);
                IdentityBrokerRegistry.addSessionContext(newTxId, context);
            } else {
                context.setSessionId(txIdAsString);
                IdentityBrokerRegistry.addSessionContext(txIdAsString, context);
            }
            context.setSessionId(txIdAsString);
            UUID correlationID = correlationIdHandler.getCorrelationId(request);

            // The correlation id is recorded only once per transaction id, so later requests keep
            // the first one.
            if (CorrelationIdRegistry.getCorrelationId(txIdAsString) == null) {
                CorrelationIdRegistry.setCorrealtionIdforActivesession(txIdAsString,
                        String.valueOf(correlationID));
            }
            IdentityBrokerRegistry.addSessionContext(txIdAsString, context);

            // Maps the REQUESTED_USER session value to this transaction id. That value may be null
            // when the attribute is absent.
            IdentityBrokerRegistry.addTxID(endUserEmail, txIdAsString);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

    }
}
