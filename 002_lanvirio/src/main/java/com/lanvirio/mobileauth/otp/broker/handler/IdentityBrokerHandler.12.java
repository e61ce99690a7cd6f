package com.lanvirio.mobileauth.otp.broker.handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.dto.Audit;
import com.lanvirio.audit.dto.AuditEntity;
import com.lanvirio.audit.dto.SSOAudit;
import com.lanvirio.audit.utility.MessageResolver;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.broker.dao.ExternalIdpsAttributeMappingDao;
import com.lanvirio.mobileauth.otp.broker.dto.SSOAuditBuilder;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.AppClientDefaultCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerApiConfigDao;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserRegistrationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;
import com.lanvirio.mobileauth.otp.oauthprovider.OAuthProviderHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.saml.SAMLResponse;
import java.util.Map;
import java.util.Optional;
import javax.servlet.http.HttpServletRequest;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Brokers logins to external SAML, OAuth and JWT identity providers and applications, records an
 * SSO audit for each outcome, and changes local user passwords.
 */
public class IdentityBrokerHandler implements IIdentityBrokerHandler {
    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());

    private OAuth2ClientHandler oauth2ClientHandler;
    protected IdpSAMLHandler idpSamlHandler;

    private UserProvisioningHandler userProvisioningHandler;
    private AuthenticationAPIHandler authenticationAPIHandler;
    private IdpPolicyHandler idpPolicyHandler;
    protected EndUserHandler userHandler;

    private IdpUserRegistrationHandler idpUserRegistrationHandler;
    protected CustomerHandler customerHandler;

    protected CustomerApiConfigDao customerApiConfigDao;

    private ExternalIdpsAttributeMappingDao externalIdpsAttributeMappingDao;

    private EndUserSharedIdentityHandler endUserSharedIdentityHandler;

    private OAuthProviderHandler oauthProviderHandler;

    private AppClientDefaultCredentialsDao appClientDefaultCredentialsDao;

    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    /**
     * This collaborator is field-injected by Spring; most of the others arrive through the setters
     * below.
     */
    @Autowired
    SSOAuditHandler ssoAuditHandler;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private CorrelationIdHandler correlationIdHandler;


    private UserRolesHandler userRolesHandler;


    /**
     * Changes the local password of a user, unless the customer authenticates against an IDP,
     * and enables IDP access for the user afterwards.
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean changePasswordForUser(Long customerId, Long userId, String newPassword, String userEmail) {
        LOGGER.debug("Changing password for user: {} in customer: {}", userEmail, customerId);
        Boolean passwordChangedLocally = false;
        try {
            // Prepare the IDP user login object
            IdpUserLogin idpUserLogin = new IdpUserLogin();
            idpUserLogin.setCustomerId(customerId);
            idpUserLogin.setEndUserId(userId);
            idpUserLogin.setUsername(userEmail);
            idpUserLogin.setCleartextPassword(newPassword);

            AuthnHandlerFactory authHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(customerId);
            // Customers whose authentication handler is an IdpAuthnHandler never have a local
            // password written.
            if (!(authHandlerFactory instanceof IdpAuthnHandler)) {
                passwordChangedLocally = authHandlerFactory.updateLocalPassword(idpUserLogin);
                LOGGER.debug("Local password updated for user: {}, success: {}", userEmail, passwordChangedLocally);
            }

            // This is reached with false both when the handler is an IdpAuthnHandler and when the
            // local update reported failure, so IDP-authenticated customers always get false here.
            if (!passwordChangedLocally) {
                LOGGER.warn("Password change failed for both primary store and local update for user: {}", userEmail);
                return false;
            }

            // enable IDP for the user if it is not enabled yet
            EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userEmail, false);
            // Only a user whose IDP flag is currently off is updated, so a repeated call makes no
            // second write.
            if ((endUser != null) && (!endUser.getIdpEnabled())){
                // The update is keyed by the stored record's primary email and customer id, not by
                // the email and customer that were passed in.
                this.userHandler.updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(),
                        Boolean.TRUE);
                LOGGER.debug("IDP enabled for user: {}", userEmail);
            }
            return true;
        } catch (Exception e) {
            LOGGER.error("Unexpected error while changing password for user: {}",
                    userEmail, e);
            return false;
        }
    }

    /**
     * Records a successful SAML IDP login and stores its request and response under the IDP's UUID
     * in the session context.
     */
    private void setSSOAudit(Long customerId, HttpServletRequest request, EndUser endUser, IdentityBrokerSessionContext context, IdpSAMLRequest samlRequest, SAMLResponse samlResponse) throws JsonProcessingException {
        try {
            String samlRequestString = null;
            if (samlRequest != null && samlRequest.getSamlRequestXml() != null)
                samlRequestString = samlRequest.getSamlRequestXml();
            else if (context != null && context.getExternalIdpConfiguration() != null) {
                // When the incoming SAML request carries no XML, the payload is taken from the
                // entry stored earlier for this external IDP, keyed by its UUID in the session's
                // logged-in IDP map.
                samlRequestString = context.getLoggedInIdps().get(context.getExternalIdpConfiguration().getUuid()).getLoggedInAppsRequest().getRequest();
            }
            if (context != null) {
                LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
                loggedInAppRequest.setRequest(samlRequestString);
                loggedInAppRequest.setResponse(samlResponse == null ? null : samlResponse.toString());
                // This replaces any earlier entry for the same IDP UUID, so only the latest
                // request/response pair is kept, tagged "SAML_IDP".
                context.getLoggedInIdps().put(context.getExternalIdpConfiguration().getUuid(), new LoggedInApps(context.getExternalIdpConfiguration().getUuid(), loggedInAppRequest, "SAML_IDP"));

                // The context is written back to the session so that the replaced logged-in entry
                // persists beyond this request.
                IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
            }

            ssoAuditHandler.recordSSOAudit(
                    SSOAuditBuilder.builder().
                            customerId(customerId).
                            request(request).
                            appIdentifier(context.getExternalIdpConfiguration().getIdentifier()).
                            appType(BrokerRequestType.SAML.name()).
                            targetDisplayName(context.getExternalIdpConfiguration().getIdpDisplayName()).
                            success(true).
                            displayMessage("Successfully logged into SAML IDP:" + context.getExternalIdpConfiguration().getIdpDisplayName()).
                            requestPayload(samlRequestString).
                            responsePayload(samlResponse == null ? null : samlResponse.toString()).
                            attributes(Utility.convertMapToJSONString(context.getAttributes())).
                            enduserIdentifier(context.getLoggedInUsername()).
                            role(endUser != null && endUser.getUserId() != null ? userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole() : Role.END_USER.getRole()).
                            actorDisplayName(endUser != null && endUser.getUserId() != null ? (endUser.getFname() + " " + endUser.getLname()) : context.getLoggedInUsername()).
                            build()
            );
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so a failed audit does not fail the login it
            // describes.
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Records a successful OAuth IDP login. When no stored user with an id matches, the logged-in
     * username serves as identifier and display name, and the role defaults to END_USER.
     */
    private void setSSOAudit(Long customerId, HttpServletRequest request, IdentityBrokerSessionContext context, OAuth2ClientRequest oauthRequest, OAuth2ClientData data, Map<String, String[]> multiValueMap) throws JsonProcessingException {
        try {

            // The user is looked up under the external IDP configuration's customer id, which need
            // not equal the customerId that the audit is recorded under.
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getExternalIdpConfiguration().getCustomerId(), context.getLoggedInUsername(), false);

            ssoAuditHandler.recordSSOAudit(
                    SSOAuditBuilder.builder().
                            customerId(customerId).
                            request(request).
                            appIdentifier(oauthRequest.getClientId()).
                            appType("OAUTH_IDP").
                            targetDisplayName(oauthRequest.getAppName()).
                            success(true).
                            displayMessage("Successfully logged into OAUTH IDP : " + oauthRequest.getAppName()).
                            requestPayload(oauthRequest.toString()).
                            responsePayload(data == null ? null : data.toString()).
                            attributes(Utility.convertMapToJSONString(multiValueMap)).
                            enduserIdentifier(endUser != null && endUser.getUserId() != null ? endUser.getUsername() : context.getLoggedInUsername()).
                            actorDisplayName(endUser != null && endUser.getUserId() != null ? (endUser.getFname() + " " + endUser.getLname()) : context.getLoggedInUsername()).
                            role(endUser != null && endUser.getUserId() != null ? userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole() : Role.END_USER.getRole()).
                            build()
            );


        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    /**
     * The target comes only from the session context. The end-user identifier is always
     * "OAUTH_SERVICE", whoever the actor is.
     */
    private void setFailureSSOAuditForOauth(String errorMessage, Long customerId, HttpServletRequest request, String appType, String req) {
        try {
            IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
            String actor = context != null ? context.getLoggedInUsername() : null;
            String targetId = null;
            String targetType = appType;
            String targetName = null;

            if (context != null) {
                if (context.getExternalIdpConfiguration() != null) {
                    targetId = context.getExternalIdpConfiguration().getIdpDisplayName();
                    targetName = targetId;
                } else if (context.getBrokerApplicationName() != null) {
                    targetId = context.getBrokerApplicationName();
                    targetType = context.getBrokerRequestType().name();
                    targetName = targetId;
                }
            }

            // Without a target nothing is recorded: the audit pending in the request's store is
            // cancelled instead.
            if (targetId == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }

            ssoAuditHandler.recordSSOAudit(
                    SSOAuditBuilder.builder().
                            customerId(customerId).
                            request(request).
                            appIdentifier(targetId).
                            appType(targetType).
                            targetDisplayName(targetName).
                            success(false).
                            errorMessage(errorMessage).
                            requestPayload(req).
                            enduserIdentifier("OAUTH_SERVICE").
                            role(Role.END_USER.getRole()).
                            actorDisplayName(actor).
                            build()
            );
            // With no logged-in user, "OAUTH_SERVICE" with type "OAUTH_IDP" stands in as the
            // store's actor. Otherwise the username fills both the id and the display name.
            if (actor == null)
                AuditManager.getStore().setActor("OAUTH_SERVICE", "OAUTH_IDP", "OAUTH_SERVICE");
            else
                AuditManager.getStore().setActor(actor, Role.END_USER.getRole(), actor);
            // The store is flagged as failed only after the failure audit has been handed to the
            // audit handler.
            AuditManager.getStore().setIsFailure(true);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    private void setFailureSSOAudit(String errorMessage, Long customerId, String appIdentifier, HttpServletRequest request, String appType, String enduserIdentifier, String req) {
        try {
            IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
            //fetch actor
            String actor = enduserIdentifier != null ? enduserIdentifier : (context != null ? context.getLoggedInUsername() : null);

            //check target id
            String targetId = appIdentifier;
            String targetType = appType;
            // An explicit identifier also serves as the display name, since no separate name is
            // supplied.
            String targetName = appIdentifier;

            // Session data is used only when no explicit app identifier was passed. An external
            // IDP takes precedence over a broker application name.
            if (targetId == null && context != null) {
                if (context.getExternalIdpConfiguration() != null) {
                    targetId = context.getExternalIdpConfiguration().getIdpDisplayName();
                    targetType = appType;
                    targetName = targetId;
                } else if (context.getBrokerApplicationName() != null) {
                    targetId = context.getBrokerApplicationName();
                    // For a broker application the broker request type replaces the appType that
                    // was passed in.
                    targetType = context.getBrokerRequestType().name();
                    targetName = targetId;
                }
            }


            // A failure audit needs both an actor and a target. If either is missing, the pending
            // audit is dropped.
            if (actor == null || targetId == null) {
                // we wont write the audit
                AuditManager.getStore().cancelAudit();
                return;
            }


            ssoAuditHandler.recordSSOAudit(
                    SSOAuditBuilder.builder().
                            customerId(customerId).
                            request(request).
                            appIdentifier(targetId).
                            appType(targetType).
                            targetDisplayName(targetName).
                            success(false).
                            errorMessage(errorMessage).
                            requestPayload(req).
                            enduserIdentifier(actor).
                            role(Role.END_USER.getRole()).
                            actorDisplayName(actor).
                            build()
            );

            // set error state
            AuditManager.getStore().setIsFailure(true);


        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    /**
     * Builds a standalone Audit and writes it straight through AuditManager, instead of filling
     * the request's audit store as the other JWT variant does.
     */
    private void setAuditWithNewStore(IdentityBrokerSessionContext context, HttpServletRequest request, String eventKey, EndUser endUser, String username, IdpCustomerApplications app, String url) {
        try {
            String message = "Successfully Logged into JWT application %s Successfully in Broker flow".formatted(app.getCustomApplicationName());

            Audit audit = new Audit();


            audit.setAuditEvent(MessageResolver.resolveEventTitle(eventKey), MessageResolver.resolveEventDescription(eventKey));

            // The user is looked up only when the caller passed none.
            endUser = Optional.ofNullable(endUser).orElseGet(() -> userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), username, false));
            AuditEntity actor = null;
            // A record without a user id is treated like an unknown user: the raw username becomes
            // the actor with the END_USER role.
            if (endUser != null && endUser.getUserId() != null) {
                actor = new AuditEntity(endUser.getPrimaryEmail(), userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            } else {
                actor = new AuditEntity(username, Role.END_USER.getRole(), username);
            }

            audit.setCustomerId(context.getCustomerId());
            // setting target
            AuditEntity target = new AuditEntity(app.getUuid().toString(), BrokerRequestType.JWT.name(), app.getCustomApplicationName());

            // setting actor and target
            audit.setActor(actor);
            audit.setTarget(target);

            // The logged-in app is updated before the audit is built, so that step still runs when
            // a later audit step throws.
            updateLoggedInApp(context, request, url);
            audit.setDisplayMessage(message);
            audit.setAuditStatus(AuditStatus.SUCCESS, null);


            // String.valueOf turns a null correlation id into the text "null" rather than failing.
            SSOAudit ssoAudit = new SSOAudit(audit, context.getCustomerId(), message, BrokerRequestType.JWT.name(), true, String.valueOf(this.correlationIdHandler.getCorrelationId(request)));
            AuditManager.writeAudits(ssoAudit);


        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Fills the request-scoped audit store with the event title and description and marks the
     * event updatable before recording. The customer id comes from the application, not from the
     * session context.
     */
    private void setSSOAuditForJwt(IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes, HttpServletRequest request, String eventKey, EndUser endUser, String username, IdpCustomerApplications app, String url) throws JsonProcessingException {
        try {

            endUser = Optional.ofNullable(endUser).orElseGet(() -> userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), username, false));


            updateLoggedInApp(context, request, url);

            AuditManager.getStore().setEventType(MessageResolver.resolveEventTitle(eventKey));
            AuditManager.getStore().setEventDescription(MessageResolver.resolveEventDescription(eventKey));
            AuditManager.getStore().setIsEventUpdatable(true);
            ssoAuditHandler.recordSSOAudit(
                    SSOAuditBuilder.builder().
                            customerId(app.getCustomerId()).
                            request(request).
                            appIdentifier(app.getUuid().toString()).
                            appType(BrokerRequestType.JWT.name()).
                            targetDisplayName(app.getCustomApplicationName()).
                            success(true).
                            displayMessage("Successfully Logged into JWT application ".concat(app.getCustomApplicationName()).concat(" Successfully in Broker flow")).
                            responsePayload(url).
                            attributes(Utility.convertMapToJSONString(responseAttributes)).
                            enduserIdentifier(endUser != null && endUser.getUserId() != null ? endUser.getPrimaryEmail() : username).
                            role(endUser != null && endUser.getUserId() != null ? userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole() : Role.END_USER.getRole()).
                            actorDisplayName(endUser != null && endUser.getUserId() != null ? (endUser.getFname() + " " + endUser.getLname()) : username).
                            build()
            );


        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    /**
     * Records a JWT IDP login by filling the request's audit store directly, with app type
     * "JWT_IDP", rather than going through the SSO audit handler.
     */
    private void setSSOAudit(Long customerId, HttpServletRequest request, IdentityBrokerSessionContext context, ExternalIdpConfiguration jwtIdpConfig, String jwtToken, String payLoadContent) {
        try {

            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, context.getLoggedInUsername(), false);
            if (endUser != null && endUser.getUserId() != null) {
                // The actor id is always the logged-in username; a matching user record only
                // supplies the role and the display name.
                AuditManager.getStore().setActor(context.getLoggedInUsername(), userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            } else {
                AuditManager.getStore().setActor(context.getLoggedInUsername(), Role.END_USER.getRole(), context.getLoggedInUsername());
            }


            AuditManager.getStore().setTarget(jwtIdpConfig.getIdentifier(), BrokerRequestType.JWT.name(), jwtIdpConfig.getIdpDisplayName());
            AuditManager.getStore().setSSOAudit(BrokerRequestType.JWT.name() + "_IDP", true, AuditStatus.SUCCESS, "Successfully logged into JWT IDP : %s".formatted(jwtIdpConfig.getIdpDisplayName()), null, jwtToken, correlationIdHandler.getCorrelationId(request)).setCustomerId(customerId);
            AuditManager.getStore().setAttributes(payLoadContent);


        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler){
        this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
    }

    public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
        this.userProvisioningHandler = userProvisioningHandler;
    }

    public void setOauth2ClientHandler(OAuth2ClientHandler oauth2ClientHandler) {
        this.oauth2ClientHandler = oauth2ClientHandler;
    }

    public void setIdpSamlHandler(IdpSAMLHandler idpSamlHandler) {
        this.idpSamlHandler = idpSamlHandler;
    }

    public void setAuthenticationAPIHandler(AuthenticationAPIHandler authenticationAPIHandler) {
        this.authenticationAPIHandler = authenticationAPIHandler;
    }

    public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
        this.idpPolicyHandler = idpPolicyHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setIdpUserRegistrationHandler(IdpUserRegistrationHandler idpUserRegistrationHandler) {
        this.idpUserRegistrationHandler = idpUserRegistrationHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setCustomerApiConfigDao(CustomerApiConfigDao customerApiConfigDao) {
        this.customerApiConfigDao = customerApiConfigDao;
    }

    public void setExternalIdpsAttributeMappingDao(ExternalIdpsAttributeMappingDao externalIdpsAttributeMappingDao) {
        this.externalIdpsAttributeMappingDao = externalIdpsAttributeMappingDao;
    }

    public void setEndUserSharedIdentityHandler(EndUserSharedIdentityHandler endUserSharedIdentityHandler) {
        this.endUserSharedIdentityHandler = endUserSharedIdentityHandler;
    }

    public void setOauthProviderHandler(OAuthProviderHandler oauthProviderHandler) {
        this.oauthProviderHandler = oauthProviderHandler;
    }

    public void setAppClientDefaultCredentialsDao(AppClientDefaultCredentialsDao appClientDefaultCredentialsDao) {
        this.appClientDefaultCredentialsDao = appClientDefaultCredentialsDao;
    }

    public void setCustomerRebrandingPreferencesHandler(CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler) {
        this.customerRebrandingPreferencesHandler = customerRebrandingPreferencesHandler;
    }
}
