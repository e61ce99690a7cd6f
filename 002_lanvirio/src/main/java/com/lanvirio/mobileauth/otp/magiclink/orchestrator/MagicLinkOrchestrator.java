/*
 * Issues a magic link for a user who already has an authentication session. It resolves the
 * session context from the token, gathers the client IP, user agent, a configured secret and a
 * correlation id, snapshots SSO-related HTTP session attributes, and has the handler build and
 * generate the link. On success it writes the link id, user id and email into the HTTP session and
 * stores the snapshot in a registry keyed by the link's unique id. Failures become failure
 * results, with the audit helper called on most paths. The four collaborators are set through
 * Lombok setters and used without null checks.
 */
package com.lanvirio.mobileauth.otp.magiclink.orchestrator;

import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuthCodeChallenge;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.magiclink.audit.MagicLinkAuditHelper;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkContext;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkRequest;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkRequestContext;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkResponse;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkResult;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkSessionContext;
import com.lanvirio.mobileauth.otp.magiclink.handler.MagicLinkHandler;
import com.lanvirio.mobileauth.otp.magiclink.registry.MagicLinkSessionRegistry;

import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

@Slf4j
@Setter
public class MagicLinkOrchestrator {

  private MagicLinkHandler magicLinkHandler;
  private CustomerOptionsHandler customerOptionsHandler;
  private CorrelationIdHandler correlationIdHandler;
  private MagicLinkAuditHelper magicLinkAuditHelper;

  /**
   * Orchestrates the complete magic link generation flow.
   * This method follows a pipeline pattern with distinct stages:
   * VALIDATE > BUILD > PROCESS > AUDIT
   *
   * Audit logic is handled via @Auditing annotation.
   *
   * @param authnSessionToken the AuthnSessionToken for active value
   * @param httpServletRequest the HTTP request for context extraction
   * @return MagicLinkResult containing success/failure details
   */
  @Auditing(
      event = "magic.link.login",
      auditType = AuditType.SSO,
      isFailure = true,
      isEventUpdatable = true)
  public MagicLinkResult generate(AuthnSessionToken authnSessionToken,
      HttpServletRequest httpServletRequest) {
    // Initialize context variables for error handling - will be populated during processing
    EndUser endUser = null;
    // These are declared outside the try so both catch blocks can hand the audit helper whatever
    // was filled in before the failure; anything not reached yet is still null.
    AuthnSessionContext authnSessionContext = null;
    MagicLinkSessionContext magicLinkSessionContext = null;

    try {
      MagicLinkContext validationContext = validateContext(authnSessionToken);
      if (!validationContext.isValid()) {
        // An invalid context returns here without calling the audit helper. The message is the key
        // set by validateContext, passed on as is rather than resolved through Messages.
        return MagicLinkResult.failure(validationContext.getErrorMessage());
      }

      endUser = validationContext.getEndUser();
      authnSessionContext = validationContext.getSessionContext();

      MagicLinkRequestContext requestContext = resolveMagicLinkRequestContext(endUser, httpServletRequest);

      // Capture SSO session context (will be null if there is no HTTP session)
      magicLinkSessionContext = captureSsoSessionContext(httpServletRequest);
      if (magicLinkSessionContext != null) {
        // Records the authn session token's uuid on the snapshot, which is later stored in the
        // registry together with it.
        magicLinkSessionContext.setAuthnSessionTokenUuid(authnSessionToken.getSessionUuid());
      }

      // The IdP session token uuid is null when there is no HTTP session or the session had no
      // "idp.uuid" attribute.
      MagicLinkRequest magicLinkRequest = buildRequest(authnSessionContext,
          magicLinkSessionContext != null ? magicLinkSessionContext.getIdpSessionTokenUuid() : null,
          requestContext);

      MagicLinkResponse response = generateMagicLink(magicLinkRequest);
      return processMagicLinkResponse(response, httpServletRequest, endUser, authnSessionContext, magicLinkSessionContext);

    } catch (BusinessException businessException) {
      // Business errors are handled before the generic catch so that their own message, not the
      // generic one, reaches the audit and the result.
      log.error("Business exception in magic link orchestrator: {}", businessException.getMessage(),
          businessException);
      // Audit magic link generation failure
      String errorMessage = businessException.getMessage() != null
          ? businessException.getMessage()
          : "error.magic.link.generation.error";
      // If the exception had no message, the literal key "error.magic.link.generation.error" is
      // used unresolved, both for the audit and for the returned result.
      magicLinkAuditHelper.auditMagicLinkGenerationFailure(
          endUser,
          authnSessionContext,
          magicLinkSessionContext,
          errorMessage,
          httpServletRequest);

      return MagicLinkResult.failure(errorMessage);
    } catch (Exception exception) {
      log.error("Exception in magic link orchestrator: {}", exception.getMessage(), exception);

      // Audit magic link generation failure
      magicLinkAuditHelper.auditMagicLinkGenerationFailure(
          endUser,
          authnSessionContext,
          magicLinkSessionContext,
          Messages.getMessage("error.magic.link.generation.error"),
          httpServletRequest);

      // Unlike the business path, the generic path always resolves the message key through
      // Messages, so the exception's text never reaches the caller.
      return MagicLinkResult.failure(Messages.getMessage("error.magic.link.generation.error"));
    }
  }

  /**
   * Stage 2: Magic link generation via handler.
   */
  private MagicLinkResponse generateMagicLink(MagicLinkRequest magicLinkRequest) {
    return magicLinkHandler.generateMagicLink(magicLinkRequest);
  }

  /**
   * Stage 3: Process magic link response and setup storage/audit.
   */
  private MagicLinkResult processMagicLinkResponse(MagicLinkResponse response,
      HttpServletRequest httpServletRequest,
      EndUser endUser,
      AuthnSessionContext authnSessionContext,
      MagicLinkSessionContext magicLinkSessionContext) {
    // On failure the audit records the generic resolved message, while the returned result carries
    // the handler's own response message.
    if (response.isSuccess()) {
      // storeMagicLinkInSession calls getSession() with no argument, which creates a session if
      // none exists. So a session is there on success even when no snapshot was captured.
      storeMagicLinkInSession(httpServletRequest, response, endUser);

      // Store MagicLinkSessionContext in registry BEFORE audit
      if (magicLinkSessionContext != null && StringUtils.isNotBlank(response.getUniqueMagicId())) {
        // Set HTTP session ID
        HttpSession session = httpServletRequest.getSession(false);
        // This null check still guards the case where no session is returned.
        if (session != null) {
          magicLinkSessionContext.setSessionId(session.getId());
        }

        // Store in registry by magicId
        MagicLinkSessionRegistry.storeMagicLinkSessionContext(
            response.getUniqueMagicId(),
            magicLinkSessionContext);
        // The registry entry is written only when a snapshot exists and the response has a
        // non-blank unique id. Otherwise nothing is stored under the magic id.
        log.debug("Stored MagicLinkSsoSessionContext for magicId: {}", response.getUniqueMagicId());
      }

      // @Auditing annotation automatically handles success audit
      return MagicLinkResult.success(endUser.getPrimaryEmail(), endUser.getUserId());
    } else {
      // Audit magic link generation failure
      magicLinkAuditHelper.auditMagicLinkGenerationFailure(
          endUser,
          authnSessionContext,
          magicLinkSessionContext,
          Messages.getMessage("error.magic.link.generation.error"),
          httpServletRequest);

      return MagicLinkResult.failure(response.getMessage());
    }
  }

  /**
   * Validation stage: Validates session context and extracts necessary data.
   */
  private MagicLinkContext validateContext(AuthnSessionToken authnSessionToken) {
    // All three invalid cases below return the same key, so the caller cannot tell which check
    // failed; only the logs differ.
    if (authnSessionToken == null) {
      return MagicLinkContext.invalid("error.process.request");
    }

    AuthnSessionContext sessionContext =
        AuthnSessionContextRegistry.getInstance().getSessionContext(authnSessionToken);
    if (sessionContext == null || sessionContext.getEndUser() == null) {
      log.error("Session context or end user is null");
      return MagicLinkContext.invalid("error.process.request");
    }

    EndUser endUser = sessionContext.getEndUser();
    IdpPolicy idpPolicy = sessionContext.getIdpPolicy();
    // Generation needs a user id, an IdP policy and that policy's uuid. The policy goes into the
    // context, but generate only reads the user and the session context from it.
    if (endUser.getUserId() == null || idpPolicy == null || idpPolicy.getUuid() == null) {
      log.warn("User or Policy is not present to initiate Magic Link flow");
      return MagicLinkContext.invalid("error.process.request");
    }

    return MagicLinkContext.valid(sessionContext, endUser, idpPolicy);
  }

  /**
   * Build stage: Extracts request context for magic link generation.
   */
  private MagicLinkRequestContext resolveMagicLinkRequestContext(EndUser endUser, HttpServletRequest httpServletRequest) {
    // The option is DISABLE_IP_HEADERS. Boolean.valueOf gives true only for "true" in any case, so
    // a missing or other value yields false.
    String isIPHeaderOptionEnabled = customerOptionsHandler.getCustomerOptionValue(endUser.getCustomerId(),
        CustomerOptionType.DISABLE_IP_HEADERS.toString());
    String ipAddress = Utility.getIpAddress(httpServletRequest, Boolean.valueOf(isIPHeaderOptionEnabled));
    // This is null when the client sent no User-Agent header.
    String userAgent = httpServletRequest.getHeader("User-Agent");
    String secretKey = PropertiesRegistry.getProperty("magiclink.secret.key");
    // The secret is read from properties on every call, not cached.
    UUID correlationId = correlationIdHandler.getCorrelationId(httpServletRequest);

    return new MagicLinkRequestContext(ipAddress, userAgent, secretKey, correlationId);
  }

  /**
   * Capture stage: Captures SSO session context from HTTP session.
   * Returns null if there is no HTTP session.
   */
  private MagicLinkSessionContext captureSsoSessionContext(HttpServletRequest httpServletRequest) {
    // getSession(false) reads an existing session without creating one, so a request with no
    // session gets a null snapshot.
    HttpSession session = httpServletRequest.getSession(false);
    if (session == null) {
      log.debug("No HTTP session found, skipping SSO context capture");
      return null;
    }

    MagicLinkSessionContext.MagicLinkSessionContextBuilder builder =
        MagicLinkSessionContext.builder();

    // Capture IdP session token UUID for SSO
    IdpSessionToken idpSessionToken = (IdpSessionToken) session.getAttribute("idp.uuid");
    // Each attribute below is copied only when present, so builder fields that are never set keep
    // their defaults.
    if (idpSessionToken != null) {
      builder.idpSessionTokenUuid(idpSessionToken.getSessionUuid());
    }

    // Capture OIDC parameters
    String tokenKeyOpenId = (String) session.getAttribute("token_key_openid");
    // String attributes are skipped when null, empty or whitespace-only, so blank values never
    // reach the snapshot.
    if (StringUtils.isNotBlank(tokenKeyOpenId)) {
      builder.tokenKeyOpenId(tokenKeyOpenId);
    }

    String oidcLoginScopes = (String) session.getAttribute("oidc_login_scopes");
    if (StringUtils.isNotBlank(oidcLoginScopes)) {
      builder.oidcLoginScopes(oidcLoginScopes);
    }

    // Capture OAuth challenge
    OAuthCodeChallenge oauthCodeChallenge = (OAuthCodeChallenge) session.getAttribute("auth_code_challenge_method");
    // An attribute of another type makes this cast throw ClassCastException, which generate's
    // generic catch turns into a failure result.
    if (oauthCodeChallenge != null) {
      builder.oauthCodeChallenge(oauthCodeChallenge);
    }

    // Capture JWT parameters
    String jwtSessionId = (String) session.getAttribute("jwt_session_id");
    if (StringUtils.isNotBlank(jwtSessionId)) {
      builder.jwtSessionId(jwtSessionId);
    }

    // Read as Object and converted with toString, so any stored type is accepted, e.g. a number
    // becomes its decimal text.
    Object jwtRelayStateObj = session.getAttribute("jwt_relay_state");
    if (jwtRelayStateObj != null) {
      builder.jwtRelayState(jwtRelayStateObj.toString());
    }

    @SuppressWarnings("unchecked")
    Object jwtExtractedParamsObj = session.getAttribute("JWT_EXTRACTED_PARAMETERS");
    // The instanceof check guards the cast only at the Map level. Key and value types are not
    // checked, hence the unchecked suppression.
    if (jwtExtractedParamsObj instanceof Map) {
      builder.jwtExtractedParameters((java.util.Map<String, String>) jwtExtractedParamsObj);
    }

    // Capture Identity Service Provider ID
    Object identityServiceIdObj = session.getAttribute("IDENTITY_SERVICE_ID");
    if (identityServiceIdObj != null) {
      builder.identityServiceId(identityServiceIdObj.toString());
    }

    // Capture flow context
    String currentAuthnFlow = (String) session.getAttribute("current_authn_flow");
    if (StringUtils.isNotBlank(currentAuthnFlow)) {
      builder.currentAuthnFlow(currentAuthnFlow);
    }

    // Capture request parameters
    String username = (String) session.getAttribute("username");
    if (StringUtils.isNotBlank(username)) {
      builder.username(username);
    }

    String prevUsername = (String) session.getAttribute("prevUsername");
    if (StringUtils.isNotBlank(prevUsername)) {
      builder.prevUsername(prevUsername);
    }

    Object collectObj = session.getAttribute("collect");
    if (collectObj != null) {
      builder.collect(collectObj.toString());
    }

    // Built even when no attribute was found, so the snapshot is non-null whenever a session
    // exists.
    MagicLinkSessionContext context = builder.build();
    log.debug("Captured MagicLinkSessionContext: idpSessionTokenUuid={}, hasTokenKey={}, hasJwtSessionId={}",
        context.getIdpSessionTokenUuid(),
        StringUtils.isNotBlank(context.getTokenKeyOpenId()),
        StringUtils.isNotBlank(context.getJwtSessionId()));

    return context;
  }

  /**
   * Build stage: Constructs MagicLinkRequest with all necessary parameters.
   */
  private MagicLinkRequest buildRequest(AuthnSessionContext sessionContext,
      String idpSessionTokenUuid, MagicLinkRequestContext requestContext) {
    // Delegates to the handler, which receives the possibly null IdP session token uuid.
    return  magicLinkHandler.buildMagicLinkRequest(sessionContext, idpSessionTokenUuid, requestContext);
  }

  /**
   * Stores magic link information in HTTP session.
   */
  private void storeMagicLinkInSession(HttpServletRequest httpServletRequest,
      MagicLinkResponse response, EndUser endUser) {
    // Repeated successful generations in one session overwrite these three attributes, so only the
    // latest link is kept.
    HttpSession session = httpServletRequest.getSession();
    session.setAttribute("magicLinkId", response.getUniqueMagicId());
    session.setAttribute("magicLinkUserId", endUser.getUserId());
    session.setAttribute("magicLinkEmail", endUser.getPrimaryEmail());
  }
}
