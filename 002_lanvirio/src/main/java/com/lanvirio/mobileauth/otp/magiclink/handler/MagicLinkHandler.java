package com.lanvirio.mobileauth.otp.magiclink.handler;

import com.lanvirio.jwt.ExpiredJwtException;
import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsDao;
import com.lanvirio.mobileauth.otp.dao.IdpPolicyDao;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MagicLink;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMagicLink;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.magiclink.dao.MagicLinkDao;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkRequest;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkRequestContext;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkResponse;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkSessionContext;
import com.lanvirio.mobileauth.otp.magiclink.registry.MagicLinkSessionRegistry;
import com.lanvirio.mobileauth.otp.magiclink.util.MagicLinkUtility;
import com.nimbusds.jwt.JWTClaimsSet;

import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.session.Session;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class MagicLinkHandler.
 * <p>
 * This class plays a critical role in the Magic Link authentication flow. It manages the entire lifecycle of a Magic Link, starting from its generation and delivery to the user, through its validation, and
 * finally to its consumption.
 * <p>
 * === Key Responsibilities ===
 * <p>
 * - Magic Link Generation: Creates unique Magic Links for SSO authentication.
 * - Token Management: Generates the signed JWT tokens embedded in the Magic Links.
 * - Validation: Validates the authenticity, expiration, and status of Magic Links.
 * - Consumption: Marks Magic Links as used to prevent reuse.
 * - Security Enforcement: Enforces IP restrictions and device restrictions.
 * - Session Management: Sets up session contexts and manages session attributes for SSO flows.
 * - Multi-Tenancy: Includes the customer ID in every Magic Link.
 */
@Slf4j
@Setter
@Component
public class MagicLinkHandler {

    /**
     * Used whenever the request carries no expiry; for example, a link created at 10:00 expires at
     * 10:15.
     */
    private static final int DEFAULT_EXPIRY_MINUTES = 15;
    /**
     * Claim names are shared by generation and validation. Renaming one breaks every link already
     * issued.
     */
    private static final String CLAIM_CUSTOMER_ID = "customerId";
    private static final String CLAIM_USER_ID = "userId";
    private static final String CLAIM_MAGIC_ID = "magicId";
    private static final String CLAIM_APP_UUID = "appUuid";
    private static final String CLAIM_CORRELATION_ID = "correlationId";

    private MagicLinkDao magicLinkDao;

    private IdpCustomerApplicationsDao idpCustomerApplicationsDao;

    private IdpPolicyDao idpPolicyDao;

    private EndUserDao endUserDao;

    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    private SMTPHandler smtpHandler;

    private MagicLinkGenerationGuard magicLinkGenerationGuard;

    private MagicLinkUtility magicLinkUtility;

    private CustomerOptionsHandler customerOptionsHandler;

    /**
     * Generates a magic link for SSO authentication.
     * <p>
     * Flow:
     * 1. Validates the request and resolves the end user
     * 2. Revokes the user's active Magic Links
     * 3. Generates a unique Magic Link ID
     * 4. Persists Magic Link to database
     * 5. Creates a JWT token containing magicId, customerId, userId, appUuid, correlationId
     * 6. Generates the Magic Link URL with JWT token
     * 7. Sends email with Magic Link URL
     * 8. Returns Magic Link details
     * <p>
     * The Magic Link uses a JWT token for stateless validation, while the database
     * record (unique_magic_id) is kept for status checks and revocation.
     *
     * @param request the Magic Link request containing customerId, userId, userEmail, and secretKey
     * @return the Magic Link response with JWT token, URL, and details
     * @throws BusinessException if validation fails or the token cannot be generated
     */
    @Transactional
    public MagicLinkResponse generateMagicLink(MagicLinkRequest request) {
        log.info("Generating magic link for userId: {} in customer: {}", request.getUserId(), request.getCustomerId());

        EndUser endUser = magicLinkGenerationGuard.getEndUserAfterValidationChecks(request);

        // Revocation runs before the new row is saved, so the link created below is never caught
        // by it. Both steps share this transaction; an unchecked exception later in the method
        // rolls back the revocation as well as the new row under Spring's default rules.
        magicLinkDao.revokeActiveTokensForUser(request.getCustomerId(), endUser.getUserId());

        // This random id is stored in the row and placed in the JWT. Validation uses it as the key
        // for both the session registry and the database lookup.
        String uniqueMagicId = UUID.randomUUID().toString();
        LocalDateTime now = LocalDateTime.now();
        int expiryMinutes = request.getExpiryMinutes() != null ? request.getExpiryMinutes() : DEFAULT_EXPIRY_MINUTES;
        LocalDateTime expiryDttm = now.plusMinutes(expiryMinutes);

        MagicLink token = new MagicLink();
        token.setUniqueMagicId(uniqueMagicId);
        token.setCustomerId(request.getCustomerId());
        token.setUserId(endUser.getUserId());
        token.setRequestIpAddress(request.getIpAddress());
        token.setRequestUserAgent(request.getUserAgent());
        token.setLinkType("SELF");
        token.setCreatedDttm(now);
        token.setExpiryDttm(expiryDttm);
        // isTokenValid accepts only this exact, case-sensitive status.
        token.setStatus("ACTIVE");
        token.setPolicyId(request.getPolicyId());

        if (request.getCreatedByCustomerId() != null) {
            token.setCreatedByCustomerId(request.getCreatedByCustomerId());
        }

        IMagicLink savedToken = magicLinkDao.save(token);
        log.debug("Saved magic link with ID: {}", savedToken.getId());

        String appUuidStr = request.getAppUuid();

        Map<String, String[]> jwtAttributes = new HashMap<>();
        jwtAttributes.put(CLAIM_CUSTOMER_ID, new String[]{savedToken.getCustomerId().toString()});
        jwtAttributes.put(CLAIM_USER_ID, new String[]{savedToken.getUserId().toString()});
        jwtAttributes.put(CLAIM_MAGIC_ID, new String[]{savedToken.getUniqueMagicId()});

        // The claim is omitted for a blank appUuid. When it is absent, validation skips the
        // application lookup.
        if (StringUtils.isNotBlank(appUuidStr)) {
            jwtAttributes.put(CLAIM_APP_UUID, new String[]{appUuidStr});
        }

        if (request.getCorrelationId() != null) {
            jwtAttributes.put(CLAIM_CORRELATION_ID, new String[]{request.getCorrelationId().toString()});
        }

        // The JWT lifetime and the stored expiry come from the same `now`, so they agree. With the
        // 15-minute default this is 900,000 ms.
        long expiryMillis = Duration.between(now, expiryDttm).toMillis();

        String jwtToken;
        try {
            // HS256 with the request's secret key; the subject is the user's primary email. The
            // same key must be supplied to validateMagicLink.
            jwtToken = JWTUtils.createAndSignJWTToken(null, "magic-link-login", endUser.getPrimaryEmail(), jwtAttributes, request.getSecretKey(), "HS256", expiryMillis);
        } catch (Exception e) {
            log.error("Failed to generate JWT token for magic link: {}", e.getMessage(), e);
            // The saved row and the revocation are rolled back only if BusinessException is
            // unchecked.
            throw new BusinessException("Failed to generate magic link token", BusinessErrorCode.INVALID_TOKEN);
        }

        String magicLinkUrl = buildMagicLinkUrl(jwtToken, request.getCustomerId());

        // The greeting falls back to the email address when the first name is blank.
        String userName = StringUtils.isNotBlank(endUser.getFname()) ? endUser.getFname() : endUser.getPrimaryEmail();
        // The email is sent after the row is saved but before the transaction commits, so the
        // recipient may receive a link whose row is not yet visible to other transactions.
        smtpHandler.sendMagicLinkEmail(request.getCustomerId(), endUser.getPrimaryEmail(), userName, magicLinkUrl, expiryMinutes, request.getApplicationName(), savedToken.getRequestIpAddress());

        log.info("Magic link email sent successfully to userId: {}", endUser.getUserId());

        // Timestamp.valueOf reads the LocalDateTime in the JVM default time zone, the same zone
        // LocalDateTime.now used.
        Timestamp expiryDttmTimestamp = Timestamp.valueOf(expiryDttm);

        return MagicLinkResponse.builder().success(true).magicLinkUrl(magicLinkUrl).jwtToken(jwtToken).uniqueMagicId(uniqueMagicId).customerId(request.getCustomerId()).userId(endUser.getUserId()).userEmail(endUser.getPrimaryEmail()).expiryDttm(expiryDttmTimestamp).message(Messages.getMessage("success.magic.link.generated")).build();
    }

    /**
     * Validates a magic link token.
     * <p>
     * Flow:
     * 1. Validates JWT token signature and expiration
     * 2. Extracts magicId, customerId, appUuid, correlationId from JWT
     * 3. Validates Magic Link exists and is valid
     * 4. Checks token status (active, not expired)
     * 5. Validates IP/device restrictions based on policy
     * 6. Returns validation response with details
     *
     * @param jwtToken  the JWT token from the magic link
     * @param secretKey the secret key for JWT validation
     * @param request   the HTTP servlet request (used for IP address extraction with IP header configuration)
     * @return the validation response with customer/user details
     */
    public MagicLinkResponse validateMagicLink(String jwtToken, String secretKey, HttpServletRequest request) {
        log.info("Validating magic link token");

        try {
            // Signature and expiry are checked here with the caller's secret, which must be the
            // one given to generateMagicLink. An expired token surfaces as ExpiredJwtException and
            // is reported as expired; any other failure, including a bad signature, falls to the
            // generic invalid response.
            JWTClaimsSet claims = JWTUtils.getClaimsFromJWT(jwtToken, secretKey);

            String magicId = claims.getStringClaim(CLAIM_MAGIC_ID);
            String appUUID = claims.getStringClaim(CLAIM_APP_UUID);
            Long customerIdFromClaim = parseCustomerIdClaim(claims);
            UUID correlationIdFromJWT = parseCorrelationIdClaim(claims);

            MagicLinkSessionContext magicLinkSessionContext = MagicLinkSessionRegistry.getMagicLinkSessionContext(magicId);

            // Boolean.valueOf yields true only for "true", ignoring case. A null or other option
            // value, or a missing or unparseable customerId claim, leaves IP headers enabled for
            // the lookup.
            Boolean disableIpHeadersForIpLookup = Boolean.FALSE;
            if (customerIdFromClaim != null) {
                String isIPHeaderOptionEnabled = customerOptionsHandler.getCustomerOptionValue(customerIdFromClaim, CustomerOptionType.DISABLE_IP_HEADERS.toString());
                disableIpHeadersForIpLookup = Boolean.valueOf(isIPHeaderOptionEnabled);
            }
            String requestIpAddress = Utility.getIpAddress(request, disableIpHeadersForIpLookup);

            // A missing registry entry is treated as an already consumed link and rejected before
            // any database lookup. As a result, magicLinkSessionContext is non-null for the rest
            // of this method.
            if (magicLinkSessionContext == null) {
                log.warn("Magic link is consumed as magicLinkSessionContext is not found for magicId: {}", magicId);
                return MagicLinkResponse.builder().success(false).message(Messages.getMessage("error.magic.link.invalid")).correlationId(correlationIdFromJWT).build();
            }

            Optional<IMagicLink> tokenOpt = magicLinkDao.findByUniqueMagicId(magicId);

            // A row that is not found gets the same message as a consumed link, so the caller
            // cannot tell the two apart.
            if (!tokenOpt.isPresent()) {
                log.warn("Magic link token not found: {}", magicId);
                return MagicLinkResponse.builder().success(false).message(Messages.getMessage("error.magic.link.invalid")).correlationId(correlationIdFromJWT).build();
            }

            IMagicLink token = tokenOpt.get();

            EndUser endUser = null;
            String userEmail = null;
            String applicationName = null;
            String applicationType = null;
            IdpPolicy idpPolicy = null;

            // Values from the original authentication session take precedence. The DAO fallbacks
            // below only fill in what is still missing.
            AuthnSessionContext oldAuthnSessionContext = resolveOldAuthnSessionContext(magicLinkSessionContext);
            if (oldAuthnSessionContext != null) {
                endUser = oldAuthnSessionContext.getEndUser();
                idpPolicy = oldAuthnSessionContext.getIdpPolicy();
                applicationName = StringUtils.defaultIfBlank(oldAuthnSessionContext.getApplicationName(), idpPolicy != null ? idpPolicy.getApplicationName() : null);
                applicationType = oldAuthnSessionContext.getAppType();
            }

            ApplicationDetails appDetails = resolveApplicationDetails(appUUID, applicationType, applicationName, token);
            applicationType = appDetails.getType();
            applicationName = appDetails.getName();

            idpPolicy = resolveIdpPolicy(idpPolicy, token);

            endUser = resolveEndUser(endUser, token);
            if (endUser != null) {
                userEmail = endUser.getPrimaryEmail();
            }

            // Status and stored expiry are checked only after the user and application are
            // resolved, so failure responses can still carry those details. This check applies on
            // top of the JWT's own exp claim.
            if (!isTokenValid(token)) {
                log.warn("Magic link token is not valid: {} status: {}", magicId, token.getStatus());
                return MagicLinkResponse.builder().success(false).message(Messages.getMessage("error.magic.link.invalid")).customerId(token.getCustomerId()).userId(token.getUserId()).userEmail(userEmail).endUser(endUser).applicationName(applicationName).applicationType(applicationType).correlationId(correlationIdFromJWT).build();
            }

            // With no policy, or a null flag, other IPs are refused. A blank IP on either side
            // also fails, so a link with no recorded IP can never pass this check.
            if (!shouldAllowOtherIp(idpPolicy)) {
                String originalIp = token.getRequestIpAddress();
                if (StringUtils.isBlank(originalIp) || StringUtils.isBlank(requestIpAddress) || !StringUtils.equals(originalIp, requestIpAddress)) {
                    log.warn("Magic link IP restriction failed. magicId={}, originalIp={}, currentIp={}", magicId, originalIp, requestIpAddress);
                    return MagicLinkResponse.builder().success(false).message(Messages.getMessage("error.magic.link.ip.mismatch")).customerId(token.getCustomerId()).userId(token.getUserId()).userEmail(userEmail).endUser(endUser).applicationName(applicationName).applicationType(applicationType).correlationId(correlationIdFromJWT).build();
                }
            }

            if (!shouldAllowOtherDevice(idpPolicy)) {
                if (magicLinkSessionContext == null) {
                    log.warn("Magic link session context not found. magicId={}", magicId);
                    return MagicLinkResponse.builder().success(false).message(Messages.getMessage("error.process.request")).customerId(token.getCustomerId()).userId(token.getUserId()).userEmail(userEmail).endUser(endUser).applicationName(applicationName).applicationType(applicationType).correlationId(correlationIdFromJWT).build();
                }

                // The device check compares the servlet session id recorded with the link against
                // the caller's current one. getSession(false) never creates a session, so a
                // request with no session, or a null request, fails the check.
                String storedSessionId = magicLinkSessionContext.getSessionId();
                String currentSessionId = null;

                if (request != null) {
                    HttpSession currentSession = request.getSession(false);
                    if (currentSession != null) {
                        currentSessionId = currentSession.getId();
                    }
                }

                if (StringUtils.isBlank(storedSessionId) || StringUtils.isBlank(currentSessionId) || !StringUtils.equals(storedSessionId, currentSessionId)) {
                    log.warn("Magic link device restriction failed. magicId={}, storedSessionId={}, currentSessionId={}", magicId, storedSessionId, currentSessionId);
                    return MagicLinkResponse.builder().success(false).message(Messages.getMessage("error.magic.link.device.mismatch")).customerId(token.getCustomerId()).userId(token.getUserId()).userEmail(userEmail).endUser(endUser).applicationName(applicationName).applicationType(applicationType).correlationId(correlationIdFromJWT).build();
                }
                log.debug("Device restriction check passed. Same browser detected.");
            }

            String idpSessionTokenUuid = magicLinkSessionContext != null ? magicLinkSessionContext.getIdpSessionTokenUuid() : null;

            // A successful validation does not mark the link used; consumeMagicLink must be called
            // separately to spend it.
            return MagicLinkResponse.builder().success(true).uniqueMagicId(magicId).customerId(token.getCustomerId()).userId(token.getUserId()).userEmail(userEmail).endUser(endUser).appUuid(appUUID).applicationName(applicationName).applicationType(applicationType).idpSessionTokenUuid(idpSessionTokenUuid).message(Messages.getMessage("success.magic.link.valid")).correlationId(correlationIdFromJWT).build();

        } catch (ExpiredJwtException e) {
            log.warn("Magic link JWT has expired: {}", e.getMessage());
            // The claims were never read on this path, so the response has no correlationId or
            // customer details.
            return MagicLinkResponse.builder().success(false).message(Messages.getMessage("error.magic.link.expired")).build();
        } catch (Exception e) {
            log.error("Error validating magic link: {}", e.getMessage(), e);
            return MagicLinkResponse.builder().success(false).message(Messages.getMessage("error.magic.link.invalid")).build();
        }
    }

    /**
     * Resolves the old {@link AuthnSessionContext} from the {@link MagicLinkSessionContext} authnSessionTokenUuid.
     */
    private AuthnSessionContext resolveOldAuthnSessionContext(MagicLinkSessionContext magicLinkSessionContext) {
        // Returns null for a blank id or any lookup failure. The caller then falls back to DAO
        // lookups.
        if (magicLinkSessionContext == null || StringUtils.isBlank(magicLinkSessionContext.getAuthnSessionTokenUuid())) {
            return null;
        }
        try {
            return AuthnSessionContextRegistry.getInstance().getSessionContext(new AuthnSessionToken(magicLinkSessionContext.getAuthnSessionTokenUuid()));
        } catch (Exception e) {
            log.warn("Could not resolve old AuthnSessionContext: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Resolves the IdpPolicy for token, falling back to DAO lookup if not available.
     */
    private IdpPolicy resolveIdpPolicy(IdpPolicy existing, IMagicLink token) {
        // A null result here makes both the IP and the device checks strict.
        if (existing != null) {
            return existing;
        }
        try {
            return idpPolicyDao.getIdpPolicy(token.getCustomerId(), token.getPolicyId());
        } catch (Exception e) {
            log.warn("Could not resolve IdpPolicy for customerId={}, policyId={}: {}", token.getCustomerId(), token.getPolicyId(), e.getMessage());
            return null;
        }
    }

    /**
     * Resolves the EndUser for token, falling back to DAO lookup if not available.
     */
    private EndUser resolveEndUser(EndUser existing, IMagicLink token) {
        if (existing != null) {
            return existing;
        }
        try {
            return endUserDao.getEndUserByUserId(token.getCustomerId(), token.getUserId());
        } catch (Exception e) {
            log.warn("Could not resolve EndUser for customerId={}, userId={}: {}", token.getCustomerId(), token.getUserId(), e.getMessage());
            return null;
        }
    }

    /**
     * Resolves application details (name and type) using appUUID lookup if not already available.
     */
    private ApplicationDetails resolveApplicationDetails(String appUUID, String applicationType, String applicationName, IMagicLink token) {
        // The lookup is skipped when there is no appUuid or both values are already known. A
        // malformed UUID throws inside the try and leaves the inputs unchanged; the lookup only
        // fills blank values.
        if (StringUtils.isBlank(appUUID) || (StringUtils.isNotBlank(applicationType) && StringUtils.isNotBlank(applicationName))) {
            return new ApplicationDetails(applicationType, applicationName);
        }
        try {
            IdpCustomerApplications idpCustomerApplication = idpCustomerApplicationsDao.getIdpApp(token.getCustomerId(), UUID.fromString(appUUID));
            if (idpCustomerApplication != null) {
                applicationType = StringUtils.defaultIfBlank(applicationType, idpCustomerApplication.getAppType());
                applicationName = StringUtils.defaultIfBlank(applicationName, idpCustomerApplication.getCustomApplicationName());
            }
        } catch (Exception e) {
            log.warn("Could not resolve application details for appUuid={}: {}", appUUID, e.getMessage());
        }
        return new ApplicationDetails(applicationType, applicationName);
    }

    /**
     * Holds resolved application details.
     */
    @Getter
    @AllArgsConstructor
    private static class ApplicationDetails {
        private final String type;
        private final String name;
    }

    /**
     * Consumes the magic link by marking it as used.
     * <p>
     * Flow:
     * 1. Marks the Magic Link as used in database
     * 2. Returns the updated Magic Link
     *
     * @param uniqueMagicId the unique Magic Link ID
     * @return the updated Magic Link
     * @throws BusinessException if Magic Link cannot be consumed
     */
    @Transactional
    public IMagicLink consumeMagicLink(String uniqueMagicId) {
        log.info("Consuming magic link: {}", uniqueMagicId);

        // An empty result, for example an unknown id, is reported as INVALID_TOKEN.
        IMagicLink token = magicLinkDao.markAsUsed(uniqueMagicId).orElseThrow(() -> new BusinessException(BusinessErrorCode.INVALID_TOKEN));

        log.info("Magic link consumed successfully for userId: {}", token.getUserId());
        return token;
    }

    /**
     * Checks if Magic Link can be used from other IP addresses.
     * <p>
     * Checks IdpPolicy.isMagicLinkAllowedFromOtherIps field.
     * If not found, defaults to false (strict security).
     *
     * @param idpPolicy The IDP policy
     * @return true if allowed from other IPs, false otherwise
     */
    private boolean shouldAllowOtherIp(IdpPolicy idpPolicy) {
        if (idpPolicy == null) {
            return false;
        }

        // Boolean.TRUE.equals treats a null flag as false.
        return Boolean.TRUE.equals(idpPolicy.getIsMagicLinkAllowedFromOtherIps());
    }

    /**
     * Checks if Magic Link can be used from other devices.
     * <p>
     * Checks IdpPolicy.isMagicLinkAllowedFromOtherDevices field.
     * If not found, defaults to false (strict security).
     *
     * @param idpPolicy The IDP policy
     * @return true if allowed from other devices, false otherwise
     */
    private boolean shouldAllowOtherDevice(IdpPolicy idpPolicy) {
        if (idpPolicy == null) {
            return false;
        }

        return Boolean.TRUE.equals(idpPolicy.getIsMagicLinkAllowedFromOtherDevices());
    }

    /**
     * Builds the Magic Link URL with the JWT token as a query parameter.
     * <p>
     * URL Format: {baseUrl}/idp/validateMagicLink?token={jwtToken}
     *
     * @param jwtToken   the JWT token to embed in the URL
     * @param customerId the customer ID used to resolve the branded base URL
     * @return the complete Magic Link URL
     */
    private String buildMagicLinkUrl(String jwtToken, Long customerId) {
        String baseUrl = null;
        try {
            CustomerPagesRebrandingPreferences brandingPreferences =
                customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
            if (brandingPreferences != null && StringUtils.isNotBlank(brandingPreferences.getLoginPageUrl())) {
                // A trailing "/login" is stripped, so "{base}/login" becomes "{base}"; any other
                // URL is used as it stands. The final link is then
                // "{base}/idp/validateMagicLink?token=...".
                baseUrl = StringUtils.removeEnd(brandingPreferences.getLoginPageUrl(), "/login");
            }
        } catch (Exception e) {
            log.warn("Could not resolve branded baseUrl for magic link (customerId: {}). " +
                "Falling back to default baseUrl. Error: {}", customerId, e.getMessage());
        }

        if (StringUtils.isBlank(baseUrl)) {
            // This default is used when the branding lookup throws, returns null, or yields a
            // blank result. That includes a login URL that is exactly "/login".
            baseUrl = ComponentAccessor.getApplicationProperties().getBaseUrl();
        }

        // The token is appended without encoding. A compact JWT uses only base64url characters and
        // dots, all of which are allowed in a query string.
        return baseUrl + "/idp/validateMagicLink" + "?token=" + jwtToken;
    }

    /**
     * Checks if a token is valid (active status, not expired).
     *
     * @param token the Magic Link to check
     * @return true if valid, false otherwise
     */
    private boolean isTokenValid(IMagicLink token) {
        if (token == null) {
            return false;
        }

        if (!"ACTIVE".equals(token.getStatus())) {
            return false;
        }

        // A null stored expiry never fails here; only the JWT exp claim then limits the link.
        if (token.getExpiryDttm() != null) {
            LocalDateTime now = LocalDateTime.now();
            if (token.getExpiryDttm().isBefore(now)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a magic link request from authentication session context.
     * This helper method extracts all necessary information from the session context
     * and request context.
     *
     * @param authnSessionContext The authentication session context containing user and policy details
     * @param idpSessionTokenUuid The IDP session token UUID to track originating SSO session
     * @param requestContext      The request context containing IP, user agent, and secret key
     * @return Fully constructed MagicLinkRequest with endUser attached
     * @throws BusinessException if session context or end user is null
     */
    public MagicLinkRequest buildMagicLinkRequest(AuthnSessionContext authnSessionContext, String idpSessionTokenUuid, MagicLinkRequestContext requestContext) {
        // Rejects the request before anything is built, so the builder below can read the end user
        // without a null check.
        if (authnSessionContext == null || authnSessionContext.getEndUser() == null) {
            throw new BusinessException("Session context or end user is null", BusinessErrorCode.INVALID_SESSION);
        }

        EndUser endUser = authnSessionContext.getEndUser();
        IdpPolicy idpPolicy = authnSessionContext.getIdpPolicy();

        // Extract appUuid from idpPolicy
        String appUUID = null;
        if (idpPolicy != null && idpPolicy.getAppUuid() != null) {
            appUUID = idpPolicy.getAppUuid().toString();
        }

        // createdByCustomerId is the user's own customer. The secret key passes through unchanged
        // and must later match the one used in validation.
        return MagicLinkRequest.builder().customerId(endUser.getCustomerId()).userId(endUser.getUserId()).userEmail(endUser.getPrimaryEmail()).ipAddress(requestContext.getIpAddress()).userAgent(requestContext.getUserAgent()).requestSource("SSO").policyId(idpPolicy != null ? idpPolicy.getPolicyId() : null)
                .appUuid(appUUID).idpSessionTokenUuid(idpSessionTokenUuid).createdByCustomerId(endUser.getCustomerId()).secretKey(requestContext.getSecretKey()).endUser(endUser).applicationName(idpPolicy != null ? idpPolicy.getApplicationName() : null).correlationId(requestContext.getCorrelationId()).build();
    }

    /**
     * Extracts the customerId claim from a magic link JWT.
     * Returns null if the claim is missing, blank, or not a valid number.
     *
     * @param claims the parsed JWT claims
     * @return the customer ID, or null if unavailable
     */
    private static Long parseCustomerIdClaim(JWTClaimsSet claims) {
        try {
            String value = claims.getStringClaim(CLAIM_CUSTOMER_ID);
            if (StringUtils.isBlank(value)) {
                return null;
            }
            // Surrounding spaces are trimmed, so " 42 " parses to 42. A non-string claim or a
            // non-numeric value makes getStringClaim or valueOf throw, and this method returns
            // null.
            return Long.valueOf(value.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Extracts the correlationId claim from a magic link JWT.
     * Returns null if the claim is missing, blank, or not a valid UUID.
     *
     * @param claims the parsed JWT claims
     * @return the correlation ID, or null if unavailable
     */
    private static UUID parseCorrelationIdClaim(JWTClaimsSet claims) {
        try {
            String value = claims.getStringClaim(CLAIM_CORRELATION_ID);
            if (StringUtils.isBlank(value)) {
                return null;
            }
            // A malformed value makes fromString throw IllegalArgumentException, which is caught
            // below and yields null.
            return UUID.fromString(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets up the session context when a magic link is validated by
     * populating AuthnSessionContext with user information from the validated magic link
     * and fields restored from the original session context.
     *
     * @param authnSessionToken             AuthnSession token of the session to set up
     * @param endUser                       User object from validation
     * @param originalAuthnSessionTokenUuid The UUID of the original session context
     */
    public void setupAuthnSessionContextForMagicLink(AuthnSessionToken authnSessionToken, EndUser endUser, String originalAuthnSessionTokenUuid) {
        // A null token or null user, or a context missing from the registry, leaves the registry
        // untouched.
        if (authnSessionToken == null || endUser == null) {
            return;
        }

        AuthnSessionContext authnSessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(authnSessionToken);

        if (authnSessionContext != null) {
            // Fields must be restored before the registry update so that the stored context
            // carries them.
            restoreOriginalAuthnSessionContext(authnSessionContext, originalAuthnSessionTokenUuid, endUser);

            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(authnSessionToken, authnSessionContext);
            log.debug("AuthnSessionContext set up successfully for magic link SSO flow");
        }
    }

    /**
     * Restores fields from the original AuthnSessionContext to preserve IdpPolicy, attributes, and other context
     *
     * @param authnSessionContext             The new session context to populate
     * @param originalAuthnSessionTokenUuid   The UUID of the original session context containing essential fields
     * @param endUser                         The end user to set
     */
    private void restoreOriginalAuthnSessionContext(AuthnSessionContext authnSessionContext, 
            String originalAuthnSessionTokenUuid, EndUser endUser) {
        // End user, customer id and the SUCCESS status are set only when the original context is
        // found. With a blank id or a missing entry, the new context keeps its own fields.
        if (StringUtils.isBlank(originalAuthnSessionTokenUuid)) {
            return;
        }

        Object originalContextObj = AuthnSessionContextRegistry.getInstance()
                .get(new AuthnSessionToken(originalAuthnSessionTokenUuid));

        // registry.get returns a plain Object; a missing entry, or one of another type, goes to
        // the warning branch.
        if (originalContextObj instanceof AuthnSessionContext originalContext) {
            log.debug("Restoring AuthnSessionContext fields from original session: {}", 
                    originalAuthnSessionTokenUuid);

            // These copies are conditional, so the new context keeps its own value when the
            // original's is null or blank.
            if (originalContext.getIdpPolicy() != null) {
                authnSessionContext.setIdpPolicy(originalContext.getIdpPolicy());
            }
            if (originalContext.getAttributes() != null) {
                authnSessionContext.setAttributes(originalContext.getAttributes());
            }
            if (StringUtils.isNotBlank(originalContext.getApplicationName())) {
                authnSessionContext.setApplicationName(originalContext.getApplicationName());
            }
            if (StringUtils.isNotBlank(originalContext.getAppType())) {
                authnSessionContext.setAppType(originalContext.getAppType());
            }
            if (StringUtils.isNotBlank(originalContext.getSessionId())) {
                authnSessionContext.setSessionId(originalContext.getSessionId());
            }
            if (StringUtils.isNotBlank(originalContext.getLocale())) {
                authnSessionContext.setLocale(originalContext.getLocale());
            }
            if (StringUtils.isNotBlank(originalContext.getIpAddress())) {
                authnSessionContext.setIpAddress(originalContext.getIpAddress());
            }
            if (originalContext.getPasswordPolicy() != null) {
                authnSessionContext.setPasswordPolicy(originalContext.getPasswordPolicy());
            }

            // From here on, fields are copied unconditionally and overwrite the new context's
            // values even with null. The only exception is username, which falls back to the
            // user's primary email.
            authnSessionContext.setUsernameOrEmail(
                    StringUtils.isNotBlank(originalContext.getUsernameOrEmail()) 
                            ? originalContext.getUsernameOrEmail() : endUser.getPrimaryEmail());
            authnSessionContext.setIsRequestFromMobileDevice(originalContext.getIsRequestFromMobileDevice());
            authnSessionContext.setIdpInitiatedRedirectUrl(originalContext.getIdpInitiatedRedirectUrl());
            authnSessionContext.setMfaPromptForExistingSession(originalContext.getMfaPromptForExistingSession());
            authnSessionContext.setIsIdpInitiatedMfaFlow(originalContext.getIsIdpInitiatedMfaFlow());
            authnSessionContext.setIdpInitiatedAppType(originalContext.getIdpInitiatedAppType());
            authnSessionContext.setIdpInitiatedAppUuid(originalContext.getIdpInitiatedAppUuid());
            authnSessionContext.setForceMfaOnUserDashboard(originalContext.getForceMfaOnUserDashboard());
            authnSessionContext.setIsSpInitiatedMfaFlow(originalContext.getIsSpInitiatedMfaFlow());
            authnSessionContext.setLoggedInApps(originalContext.getLoggedInApps());
            authnSessionContext.setEndUser(endUser);

            // Set customerId explicitly from the end user
            authnSessionContext.setCustomerId(endUser.getCustomerId());
            authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
        } else {
            log.warn("Original AuthnSessionContext not found in cache: {}", originalAuthnSessionTokenUuid);
        }
    }

    /**
     * Clears magic link session attributes from the given Shiro session.
     *
     * @param shiroSession Shiro session to clear attributes from
     */
    public void clearMagicLinkSessionAttributes(Session shiroSession) {
        // A null session is ignored. Each attribute is removed individually, whether or not it was
        // set.
        if (shiroSession != null) {
            shiroSession.removeAttribute("magicLinkValidated");
            shiroSession.removeAttribute("magicLinkUserEmail");
            shiroSession.removeAttribute("magicLinkCustomerId");
            shiroSession.removeAttribute("magicLinkUserId");
            shiroSession.removeAttribute("magicLinkIdpSessionTokenUuid");
            shiroSession.removeAttribute("magicLinkAppUuid");
        }
    }

    /**
     * Clears the magic link generation rate limit for the given end user.
     *
     * @param endUser the user whose magic link rate limit should be cleared
     */
    public void clearRateLimitingForEndUser(EndUser endUser) {
        // All three values are needed to identify the rate-limit entry; if any is missing, the
        // method logs and returns without clearing anything.
        if (endUser == null || endUser.getCustomerId() == null || endUser.getUserId() == null) {
            log.warn("Unable to retrieve end user to remove rate limiting");
            return;
        }
        magicLinkUtility.clearMagicLinkGenerationRateLimit(endUser.getCustomerId(), endUser.getUserId());
    }

}
