package com.lanvirio.mobileauth.otp.radius.strategy.impl;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.radius.AuthenticateChallengeHandler;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthAction;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;
import com.lanvirio.mobileauth.otp.radius.RadiusResponse;
import com.lanvirio.mobileauth.otp.radius.session.Mschapv2Session;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthenticationStrategy;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.EAP.EapMessageFactory;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.Authenticator;
import org.tinyradius.util.MSCHAP;
import org.tinyradius.util.RadiusBrokerSocketManager;
import org.tinyradius.util.RadiusException;
import org.tinyradius.util.RadiusUtil;

/**
 * Authentication strategy for MS-CHAPv2 (Microsoft Challenge-Handshake Authentication Protocol version 2).
 *
 * <p>
 * MS-CHAPv2 is a mutual authentication protocol widely used in VPNs and Wi-Fi scenarios.
 * This class implements the authentication flow for both local and externally managed users.
 * For local users, it verifies the NT-Response using the stored NT hash. For apps configured with an
 * external directory, it brokers the request to the configured external RADIUS server.
 * </p>
 *
 * <h2>Local Authentication Flow:</h2>
 * <ul>
 *   <li>NT hash is loaded for the end-user. If missing, request is rejected.</li>
 *   <li>NT-Response is validated using MS-CHAPv2 cryptographic computations.</li>
 *   <li>If the response is valid:
 *     <ul>
 *       <li>ACCEPT: if no additional MFA is required</li>
 *       <li>MFA/adaptive flow: if MFA/adaptive authentication is required</li>
 *     </ul>
 *   </li>
 *   <li>Generates MS-MPPE (encrypted) send/receive keys and MS-CHAP-Success message for the NAS/client.</li>
 *   <li>Caches the keys in Redis under the session state when an additional MFA step follows.</li>
 * </ul>
 *
 * <h2>External Authentication Brokering:</h2>
 * <ul>
 *   <li>If the customer/app is configured to authenticate via an external directory and no State attribute
 *   is present, the request is forwarded to the external server using {@code brokerRequestToExternalServer()}.</li>
 *   <li>If a State attribute is present, the request is handled as a challenge continuation.</li>
 *   <li>On successful external authentication, MFA is invoked through the authentication handler.</li>
 * </ul>
 *
 * <p>
 * A missing NT hash or a missing cryptographic algorithm results in an Access-Reject.
 * </p>
 *
 * @see AuthenticationStrategy
 * @see RadiusRequestDto
 * @see org.tinyradius.util.MSCHAP
 */

@Service
@RequiredArgsConstructor
@Slf4j
public class AuthenticationStrategyMSCHAPv2 implements AuthenticationStrategy {

    /**
     * Redis key prefix for cached MS-CHAPv2 sessions; redisKeyForMschapv2 prepends it to the
     * action code and the State.
     */
    private static final String CACHE_NAME = "radiusSessions";
    private static final String ATTR_CALLING_STATION = "Calling-Station-Id";

    /**
     * MS-CHAPv2 failure code for an authentication failure, sent in the failure message when the
     * NT-Response does not match.
     */
    private static final int MSCHAPV2_ERR_AUTH_FAILURE = 691;
    private final RadiusAuthenticationHandler radiusAuthenticationHandler;
    private final AuthenticateChallengeHandler authenticateChallengeHandler;
    private final EndUserHandler endUserHandler;
    private final IdpUserCredentialsDao idpUserCredentialsDao;
    private final IdpCustomerApplicationsDao idpCustomerApplicationsDao;

    /**
     * The field is not final, so Lombok's required-args constructor leaves it out; Spring injects
     * it by field, using the named template.
     */
    @Autowired
    @Qualifier("radiusSessionRedisTemplate")
    private RedisTemplate<String, Object> redisTemplate;

    @Override
    public boolean supports(AuthMethod method) {
        return AuthMethod.mschapv2.equals(method);
    }

    /**
     * Handles MS-CHAPv2 authentication requests from RADIUS clients.
     * <p>
     * This method initiates authentication processing by delegating to {@code handleMsChapV2},
     * logging context for debugging/troubleshooting. If the required cryptographic algorithm for
     * NT-hash verification is unavailable, the method returns an Access-Reject carrying the decoded request state.
     *
     * @param radiusRequestDto the RADIUS packet and context data for processing authentication
     * @return a {@link RadiusResponse}; an Access-Reject on cryptographic failure
     */
    @Override
    public RadiusResponse handleAuthentication(RadiusRequestDto radiusRequestDto) {
        // Only NoSuchAlgorithmException is turned into a reject here. Any other exception
        // propagates to the caller.
        try {
            log.info("MSCHAPv2: Incoming authentication [user={}, clientIp={}]",
                    radiusRequestDto.getUserName(), radiusRequestDto.getClientIp());
            return handleMsChapV2(radiusRequestDto);
        } catch (NoSuchAlgorithmException e) {
            log.error("MSCHAPv2: Required cryptographic algorithm missing; rejecting [user={}, clientIp={}]",
                    radiusRequestDto.getUserName(), radiusRequestDto.getClientIp(), e);

            // The reject carries the decoded State, which is "" when the request had none.
            final String state = decodeRequestState(radiusRequestDto.getRequestStateAttribute());
            return new RadiusResponse(RadiusPacket.ACCESS_REJECT, state);
        }
    }

    /**
     * Core MS-CHAPv2 authentication pipeline.
     * 1. Check for external directory; broker the request or continue the challenge.
     * 2. Load the NT hash and reject if it is missing.
     * 3. Verify the NT-Response and derive the MPPE keys.
     * 4. Check MFA/adaptive requirements and issue Access-Accept or start the MFA flow.
     *
     * @param radiusRequestDto InboundRequest payload
     * @return An outbound RadiusResponse (can be success, challenge, or forward to external server).
     */
    private RadiusResponse handleMsChapV2(RadiusRequestDto radiusRequestDto) throws NoSuchAlgorithmException {
        final String username = radiusRequestDto.getUserName();
        final String clientIp = radiusRequestDto.getClientIp();
        log.info("MSCHAPv2 : Start [user={}, clientIp={}]", username, clientIp);
        RadiusAppsConfiguration radiusAppsConfig = radiusRequestDto.getRadiusAppsConfig();

        final RadiusAttribute requestStateAttribute = radiusRequestDto.getRequestStateAttribute();
        // The external-directory check comes first, so brokered apps never need a local NT hash.
        if (idpCustomerApplicationsDao.isRadiusExternalDirectory(radiusAppsConfig.getCustomerId(), radiusAppsConfig.getCustomerAppId())) {
            // No State means a first round, which goes to the external server. A State means a
            // challenge round that continues through the challenge handler.
            if (Objects.isNull(requestStateAttribute)) {
                log.info("MSCHAPv2 : Delegating to external RADIUS [user={}, clientIp={}]", username, clientIp);
                return brokerRequestToExternalServer(radiusRequestDto);
            }
            log.debug("MSCHAPv2: Handling RADIUS challenge for user={}", username);
            return authenticateChallengeHandler.handleChallengeRequest(radiusRequestDto);
        }

        byte[] ntHash = loadNtHash(radiusRequestDto.getEndUser());
        final String state = decodeRequestState(requestStateAttribute);

        // Without the NT hash the request can only be rejected.
        Locale preferredLocale = LocaleUtils.getPreferredLocale(radiusRequestDto.getEndUser());

        // This reject sends a localized user message and an internal reason, not the request
        // State.
        if (Objects.isNull(ntHash)) {
            log.error("MSCHAPv2 : NT hash missing, rejecting user={}", username);
            return new RadiusResponse(RadiusPacket.ACCESS_REJECT, Messages.getMessage("authentication.error").formatted(preferredLocale), "MSCHAPv2 authentication failed: NT-Hash not found for user in credentials store.");
        }

        final AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
        byte[] challenge = accessRequest.getMschapChallenge();
        byte[] peerChallenge = accessRequest.getPeerChallenge();
        byte[] ntResponse = accessRequest.getNtResponse();

        // On a mismatch, the reply is a reject that keeps the State and carries an MS-CHAPv2
        // failure message built from code 691 and the server challenge.
        if (!verifyNtResponse(challenge, peerChallenge, username, ntHash, ntResponse)) {
            log.error("MSCHAPv2 : NT-Response verification failed for user={}", username);
            final String failMessage = EapMessageFactory.mschapv2Failure(MSCHAPV2_ERR_AUTH_FAILURE, 0,
                    challenge, 3, "Authentication Failure");
            var radiusResponse = new RadiusResponse(RadiusPacket.ACCESS_REJECT, state);
            radiusResponse.setMschapv2ResponseMessage(failMessage);
            return radiusResponse;
        }


        // Cryptography: compute keys and success payload
        log.info("MSCHAPv2: NT-Response successfully verified for user={}", username);
        // The MPPE keys come from the hash of the NT hash together with the NT-Response, so the
        // plain NT hash is never fed into key generation.
        final byte[] ntHashHash = MSCHAP.HashNtPasswordHash(ntHash);

        final byte[] mppeSendKey = RadiusUtil.mppeCHAP2GenKeySend128(ntHashHash, ntResponse);
        final byte[] mppeRecvKey = RadiusUtil.mppeCHAP2GenKeyRecv128(ntHashHash, ntResponse);

        // The NT hash is passed on because the MS-CHAPv2 success message is computed from it.
        return checkMfaAndHandleSuccess(radiusRequestDto, mppeSendKey, mppeRecvKey, state, ntHash);
    }

    /**
     * Brokers the authentication request to an external RADIUS server instead of issuing an immediate challenge.
     * Used when external directory integration is configured.
     *
     * @param radiusRequestDto InboundRequest DTO
     * @return RadiusResponse from user validation or the external server, processed as needed
     */

    private RadiusResponse brokerRequestToExternalServer(RadiusRequestDto radiusRequestDto) {
        AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
        ExternalIdpConfiguration externalIdpConfiguration = radiusRequestDto.getExternalIdpConfig();
        RadiusAppsConfiguration radiusAppsConfiguration = radiusRequestDto.getRadiusAppsConfig();
        EndUser endUser = radiusRequestDto.getEndUser();

        RadiusResponse radiusResponse;
        String callingStationId = extractCallingStationId(accessRequest);
        IdpPolicy idpPolicy = radiusAuthenticationHandler.getIdpPolicy(radiusAppsConfiguration, endUser);
        // A non-null result from validateUser ends the flow and is returned as is. Only a null
        // result can reach the external server.
        radiusResponse = radiusAuthenticationHandler.validateUser(endUser, idpPolicy, accessRequest);

        // If the external IdP is missing or not RADIUS, whatever validateUser returned is passed
        // back, which may be null.
        if (radiusResponse == null && isExternalRadiusIdp(externalIdpConfiguration)) {
            radiusResponse = handleExternalRadiusCommunication(
                    accessRequest, externalIdpConfiguration,
                    radiusAppsConfiguration, endUser,
                    idpPolicy, callingStationId
            );
        }
        return radiusResponse;
    }


    /**
     * Returns "" when the attribute is absent. A blank value is later replaced with the app's
     * client IP.
     */
    private String extractCallingStationId(final AccessRequest accessRequest) {
        return Optional.ofNullable(accessRequest.getAttribute(ATTR_CALLING_STATION))
                .map(RadiusAttribute::getAttributeValue)
                .orElse("");
    }

    private boolean isExternalRadiusIdp(final ExternalIdpConfiguration config) {
        // The type must equal "RADIUS" exactly, case-sensitively.
        return config != null && "RADIUS".equals(config.getIdpType());
    }


    private RadiusResponse handleExternalRadiusCommunication(
            final AccessRequest accessRequest,
            final ExternalIdpConfiguration externalConfig,
            final RadiusAppsConfiguration appsConfig,
            final EndUser endUser,
            final IdpPolicy idpPolicy,
            String callingStationId
    ) {
        try {
            // A new socket manager is created per request, with its timeout read from properties
            // on every call.
            RadiusBrokerSocketManager socketManager = new RadiusBrokerSocketManager(PropertiesRegistry.getPropertyAsInt("radius.external.server.socket.timeout"));
            // Both a blank value and the "NA" placeholder fall back to the app's configured client
            // IP.
            if (StringUtils.isBlank(callingStationId) || StringUtils.equals(callingStationId, "NA")) {
                callingStationId = appsConfig.getClientIp();
            }
            log.info("MSCHAPv2 External: Sending request to external RADIUS server [host={}, port={}]",
                    externalConfig.getRadiusHost(), externalConfig.getRadiusPort());
            // The original Access-Request is forwarded using the external server's host, port and
            // secret. The app setting decides whether a Message-Authenticator is forced.
            RadiusPacket response = socketManager.sendAndReceive(
                    accessRequest,
                    externalConfig.getRadiusHost(),
                    externalConfig.getRadiusPort(),
                    externalConfig.getRadiusSecret(),
                    appsConfig.getForceMessageAuthenticator(),
                    false
            );

            log.info("MSCHAPv2 External: Received response from external RADIUS, type={}", response.getPacketType());
            // 80 = Message-Authenticator attribute
            log.debug("MSCHAPv2 External: Message Authen present (coming from NPS) : {}", response.getAttribute(80));
            if (response.getPacketType() == RadiusPacket.ACCESS_ACCEPT) {
                // The policy's second factor is copied onto the user only when it names a type
                // other than NONE and the user has it configured. MFA is invoked either way.
                if (idpPolicy.getSecondFactorAuthType() != null && !StringUtils.equalsIgnoreCase(idpPolicy.getSecondFactorAuthType(), AuthenticationType.NONE.getType())
                        && endUserHandler.is2FAMethodConfigured(endUser.getCustomerId(), endUser, idpPolicy.getSecondFactorAuthType())) {

                    endUser.setSecondFactorAuthType(idpPolicy.getSecondFactorAuthType());
                }
                // Attributes from the external Accept are handed to the MFA step along with the
                // resolved Calling-Station-Id.
                return radiusAuthenticationHandler.invokeMfa(endUser, idpPolicy, appsConfig, response.getAttributes(), callingStationId);
            } else {
                // Any packet other than Accept, including an external Access-Challenge, becomes a
                // plain reject.
                return new RadiusResponse(RadiusPacket.ACCESS_REJECT);
            }
        } catch (SocketTimeoutException e) {
            // This catch must stay above the IOException catch: SocketTimeoutException is a
            // subclass, so the reverse order does not compile.
            log.error("MSCHAPv2 External: request to external RADIUS server timed out", e);
            return buildInfraFailureResponse("External RADIUS timeout");

        } catch (IOException e) {
            log.error("MSCHAPv2 External: IO error during external RADIUS communication", e);
            return buildInfraFailureResponse("External RADIUS IO error");

        } catch (RadiusException e) {
            log.error("MSCHAPv2 External: Malformed RADIUS packet received from external server", e);
            return buildInfraFailureResponse("Malformed RADIUS response from external server");

        } catch (Exception e) {
            log.error("MSCHAPv2 External: Unexpected error occurred", e);
            // Rethrown unchanged. The checked types are already caught above, so Java's precise
            // rethrow needs no throws clause here.
            throw e;
        }
    }

    /**
     * Builds an Access-Reject with a user-facing message for infrastructure-level errors.
     */
    private RadiusResponse buildInfraFailureResponse(String technicalReason) {
        // The technical reason is only logged. The client always gets the same generic message and
        // no State.
        log.warn("MSCHAPv2 External: Marking response as infrastructure failure: {}", technicalReason);

        RadiusResponse response = new RadiusResponse(RadiusPacket.ACCESS_REJECT);

        response.setCustomMessage(
                "Authentication could not be completed due to a system error. Please try again later."
        );

        return response;
    }

    private String decodeRequestState(final RadiusAttribute requestStateAttribute) {
        // Null attribute or null value gives "". Otherwise the hex value becomes bytes, read as
        // UTF-8 and trimmed.
        return Optional.ofNullable(requestStateAttribute)
                .map(RadiusAttribute::getAttributeValue)
                .map(radiusAuthenticationHandler::hexStringToByteArray)
                .map(bytes -> new String(bytes, StandardCharsets.UTF_8).trim())
                .orElse("");
    }

    /**
     * Expects an even-length string of hex digits, either case. Example: "0a1F" gives {0x0A,
     * 0x1F}. An odd length throws StringIndexOutOfBoundsException, and a non-hex character gives
     * digit -1, which produces a wrong byte without any error.
     */
    private static byte[] hexStringToByteArray(String hex) {
        int len = hex.length();
        byte[] out = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            out[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return out;
    }

    /**
     * Checks MFA/adaptive logic, then generates the appropriate outbound RADIUS response.
     * If user does not need additional authentication, returns Access-Accept with the encrypted keys.
     * If MFA/adaptive logic is triggered, caches keys and starts the MFA/adaptive flow.
     *
     * @param req         inbound RADIUS request containing context
     * @param mppeSend    computed MPPE send key
     * @param mppeRecv    computed MPPE receive key
     * @param state       RADIUS session state
     * @param ntHashValue NT hash (for Mschapv2 Response Message)
     * @return RadiusResponse: Accept if finalized, challenge if MFA/adaptive should still apply.
     */
    private RadiusResponse checkMfaAndHandleSuccess(RadiusRequestDto req, byte[] mppeSend,
                                                    byte[] mppeRecv,
                                                    String state, byte[] ntHashValue) {
        final RadiusAppsConfiguration apps = req.getRadiusAppsConfig();
        final EndUser endUser = req.getEndUser();
        final IdpPolicy policy = radiusAuthenticationHandler.getIdpPolicy(apps, endUser);
        final AccessRequest accessRequest = req.getAccessRequest();
        // Both keys are encrypted with the app's shared secret and this request's authenticator
        // before they are cached or sent.
        byte[] mppSendKey = RadiusUtil.generateEncryptedMPPEPassword(mppeSend, 1024, apps.getSharedSecret().getBytes(), accessRequest.getAuthenticator());
        byte[] mppRecvKey = RadiusUtil.generateEncryptedMPPEPassword(mppeRecv, 1024, apps.getSharedSecret().getBytes(), accessRequest.getAuthenticator());
        // Built before the MFA decision so that the cached copy and the one sent on an immediate
        // Accept are identical.
        String mschapv2ResponseMessage = Authenticator.createMSCHAPV2Response(req.getUserName(), ntHashValue, accessRequest.getMschapv2Id(), accessRequest.getNtResponse(), accessRequest.getPeerChallenge(), accessRequest.getMschapChallenge());
        // True when 2FA is mandatory or either adaptive check is enabled.
        final boolean mfaTriggered = checkMfaAndAdaptive(policy);
        log.info("MSCHAPv2 : Authentication success for user={}, MFA check triggered={}", req.getUserName(), mfaTriggered);
        if (mfaTriggered) {
            // 2FA or RBA — store MPPE keys so they can be released once 2FA passes
            updateCacheWithMppeKeys(state, mppSendKey, mppRecvKey, mschapv2ResponseMessage);
            // The MFA or adaptive handler's response is returned instead of an Accept, so the keys
            // go out only via the cached session.
            return handleMfaAndAdaptive(policy, endUser, apps, req.getHostAddress(), req.getAccessRequest());
        }
// No second factor or adaptive check enabled — send Accept with MPPE keys
        var radiusResponse = new RadiusResponse(RadiusPacket.ACCESS_ACCEPT);
        radiusResponse.setMppeSendKeyEncoded(mppSendKey);
        radiusResponse.setMppeRecvKeyEncoded(mppRecvKey);
        radiusResponse.setMschapv2ResponseMessage(mschapv2ResponseMessage);
        return radiusResponse;
    }

    /**
     * Delegates to the RadiusAuthenticationHandler for second-factor or adaptive authentication flows.
     *
     * @param idpPolicy              identity provider policy for the end-user
     * @param endUser                the end-user in context
     * @param radiusAppsConfiguration RADIUS application configuration
     * @param deviceDetails          request source host/ip
     * @param accessRequest          inbound Access-Request
     * @return Challenge response using the handler logic (with new authentication state/message).
     */

    private RadiusResponse handleMfaAndAdaptive(final IdpPolicy idpPolicy, final EndUser endUser,
                                                final RadiusAppsConfiguration radiusAppsConfiguration,
                                                final String deviceDetails, final AccessRequest accessRequest) {
        log.info("MSCHAPv2: MFA triggered for user={}, policy={}",
                accessRequest.getUserName(), idpPolicy.getSecondFactorAuthType());

        // Uses "NA" when the attribute is absent. The external path uses "" in that case.
        String callingStationId = accessRequest.getAttribute(ATTR_CALLING_STATION) == null ?
                "NA" : accessRequest.getAttribute(ATTR_CALLING_STATION).getAttributeValue();
        return radiusAuthenticationHandler.invokeOOBAndCheckAdaptive(idpPolicy, endUser, radiusAppsConfiguration, deviceDetails, callingStationId, accessRequest, null);
    }

    /**
     * Saves the encoded MPPE keys and message in the Redis cache under the current session state.
     * Required when an additional authentication step (MFA/adaptive) will follow, so keys can be retrieved at challenge completion.
     *
     * @param state                       session state id
     * @param mppeSendKeyEncoded         encoded MPPE send key
     * @param mppeRecvKeyEncoded         encoded MPPE receive key
     * @param mschapv2ResponseMessage    message to send back to supplicant upon success
     */
    private void updateCacheWithMppeKeys(final String state, final byte[] mppeSendKeyEncoded,
                                         final byte[] mppeRecvKeyEncoded,
                                         final String mschapv2ResponseMessage) {
        // Example: State "abc" gives "radiusSessions:" + MSCHAPV2 code + ":abc". An absent State
        // gives a key ending in ':'.
        final String key = redisKeyForMschapv2(state);

        Mschapv2Session session = Mschapv2Session.builder()
                .state(state)
                .mppeSendKeyEncoded(mppeSendKeyEncoded)
                .mppeRecvKeyEncoded(mppeRecvKeyEncoded)
                .mschapv2ResponseMessage(mschapv2ResponseMessage)
                .build();
        // This call sets no expiry, and caching the same State again overwrites the earlier
        // session.
        redisTemplate.opsForValue().set(key, session);
        log.debug("MSCHAPv2: Cached MPPE keys in Redis [key={}]", key);
    }

    /**
     * Loads the NT hash from the user credentials store for the given end-user.
     * Returns null and logs a warning if the hash is absent or empty.
     *
     * @param endUser the end-user entity
     * @return byte[] NT hash, or null if not found
     */
    private byte[] loadNtHash(EndUser endUser) {
        // endUser must not be null, because its id is read here.
        IdpUserCredentials idpUserCredentials = idpUserCredentialsDao.getUserCredentialsUsingEndUserId(endUser.getUserId());
        // A null or empty stored hash both count as missing. A present one is hex-decoded, so 32
        // hex characters give the 16-byte NT hash.
        if (idpUserCredentials != null && idpUserCredentials.getNtpasswordHash() != null) {
            if (!StringUtils.isEmpty(idpUserCredentials.getNtpasswordHash())) {
                return hexStringToByteArray(idpUserCredentials.getNtpasswordHash());
            }
        }
        log.warn("NT hash not found for user {}", endUser.getUserId());
        return null;
    }

    /**
     * Verifies the provided NT-Response against the expected MS-CHAPv2 calculation for the given user and challenge.
     *
     * @param challenge     server-issued challenge (authenticator)
     * @param peerChallenge peer (client)-issued challenge
     * @param username      the RADIUS user's login name
     * @param ntHash        user's NT hash
     * @param ntResponse    response computed by the supplicant
     * @return true if verification passes, false otherwise
     * @throws NoSuchAlgorithmException if a required hash algorithm is unavailable
     */

    private boolean verifyNtResponse(byte[] challenge, byte[] peerChallenge, String username,
                                     byte[] ntHash, byte[] ntResponse) throws NoSuchAlgorithmException {
        // username.getBytes() uses the platform default charset, so names with non-ASCII
        // characters are encoded that way.
        return MSCHAP.verifyMSCHAPv2(username.getBytes(), ntHash, challenge, peerChallenge, ntResponse);

    }


    private boolean checkMfaAndAdaptive(IdpPolicy idpPolicy) {
        //Checking Both Cases if MFA Required or Adaptive Authentication is enabled.
        return (idpPolicy.getIsSecondFactorMandatory() || idpPolicy.getEnableRbaIp() || idpPolicy.getEnableRbaTimeOfAccess());
    }

    /**
     * Constructs the Redis key for the current MS-CHAPv2 session state.
     *
     * @param state unique session state string
     * @return full Redis key
     */

    private String redisKeyForMschapv2(String state) {
        // Format is prefix:actionCode:state. Whatever later reads the cached session must build
        // the same key.
        return CACHE_NAME + ":" + RadiusAuthAction.MSCHAPV2.getCode() + ":" + state;
    }



}
