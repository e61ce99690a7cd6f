/*
 * Authenticates RADIUS Access-Requests that carry MS-CHAPv2 credentials. It either checks the
 * NT-Response locally against the user's stored NT hash, or forwards the request to an external
 * RADIUS server when the app's customer uses an external directory. handleAuthentication wraps
 * handleMsChapV2 and turns any exception into an Access-Reject that echoes the decoded State.
 * After a local check, MPPE send and receive keys are derived from the NT hash and NT-Response.
 * They are either returned in an accept, or, when the policy needs MFA or risk checks, stored in
 * Redis under the State before the out-of-band flow takes over. The external path validates the
 * user first and invokes MFA only when the external server accepts.
 */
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
 * Authentication strategy for MS-CHAPv2 based RADIUS authentication method.
 */
@Service
@RequiredArgsConstructor
@Slf4j
public class AuthenticationStrategyMSCHAPv2 implements AuthenticationStrategy {

    /**
     * First part of each Redis key built by redisKeyForMschapv2, giving keys of the form
     * radiusSessions:<action code>:<state>.
     */
    private static final String CACHE_NAME = "radiusSessions";

    /**
     * Attribute looked up to get the caller's station id, which is passed on to the MFA and
     * adaptive checks.
     */
    private static final String ATTR_CALLING_STATION = "Calling-Station-Id";

    /**
     * Error code placed in the MS-CHAPv2 failure message when the NT-Response does not match the
     * stored hash.
     */
    private static final int MSCHAPV2_ERR_AUTH_FAILURE = 691;


    private final RadiusAuthenticationHandler radiusAuthenticationHandler;

    private final AuthenticateChallengeHandler authenticateChallengeHandler;

    private final EndUserHandler endUserHandler;

    private final IdpUserCredentialsDao idpUserCredentialsDao;

    private final IdpCustomerApplicationsDao idpCustomerApplicationsDao;

    /**
     * Not final, so Lombok's generated constructor leaves it out and Spring injects it into the
     * field; the qualifier picks the template used for MS-CHAPv2 session objects.
     */
    @Autowired
    @Qualifier("radiusSessionRedisTemplate")
    private RedisTemplate<String, Object> redisTemplate;


    /**
     * Used to select this strategy; it matches only AuthMethod.mschapv2, and a null argument gives
     * false.
     */
    public boolean supports(AuthMethod method) {
        return AuthMethod.mschapv2.equals(method);
    }

    /**
     * Any exception thrown by handleMsChapV2 is logged and turned into an Access-Reject that
     * carries the request State, so the client can link the reject to its exchange.
     */
    @Override
    public RadiusResponse handleAuthentication(RadiusRequestDto radiusRequestDto) {
        try {
            log.info("MSCHAPv2: Incoming authentication [user={}, clientIp={}]",
                    radiusRequestDto.getUserName(), radiusRequestDto.getClientIp());

            return handleMsChapV2(radiusRequestDto);
        } catch (Exception e) {
            log.error("MSCHAPv2: Required cryptographic algorithm missing; rejecting [user={}, clientIp={}]",
                    radiusRequestDto.getUserName(), radiusRequestDto.getClientIp(), e);
            // The State is decoded again here because handleMsChapV2 may fail before it decodes
            // it; a missing State attribute yields an empty string.
            String state = decodeRequestState(radiusRequestDto.getRequestStateAttribute());
            return new RadiusResponse(RadiusPacket.ACCESS_REJECT, state);
        }
    }

    /**
     * Chooses among three paths. With an external directory and no inner TTLS, the request is
     * forwarded or sent to the challenge handler. With an external directory and inner TTLS, the
     * MS-CHAPv2 response is computed here from the stored hash and then forwarded. Otherwise the
     * NT-Response is verified locally.
     */
    private RadiusResponse handleMsChapV2(RadiusRequestDto radiusRequestDto) throws Exception {

        String username = radiusRequestDto.getUserName();
        String clientIp = radiusRequestDto.getClientIp();
        log.info("MSCHAPv2 : Start [user={}, clientIp={}]", username, clientIp);

        AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
        RadiusAppsConfiguration radiusAppsConfig = radiusRequestDto.getRadiusAppsConfig();
        RadiusAttribute requestStateAttribute = radiusRequestDto.getRequestStateAttribute();
        EndUser endUser= radiusRequestDto.getEndUser();
        // Locale used only for the reject message sent when the NT hash is missing.
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);

        //Authenticate request using external Idp if external Idp is configured for Radius app
        if (idpCustomerApplicationsDao.isRadiusExternalDirectory(radiusAppsConfig.getCustomerId(), radiusAppsConfig.getCustomerAppId())) {

            if (!radiusRequestDto.isInnerTtlsMethod()) {
                // No State means this is the first packet of an exchange, so it is forwarded; a
                // State means the client is answering an earlier challenge.
                if (Objects.isNull(requestStateAttribute)) {
                    log.info("MSCHAPv2 : Delegating to external RADIUS [user={}, clientIp={}]", username, clientIp);
                    return brokerRequestToExternalServer(radiusRequestDto);
                } else {
                    log.debug("MSCHAPv2: Handling RADIUS challenge for user={}", username);
                    return authenticateChallengeHandler.handleChallengeRequest(radiusRequestDto);
                }
            } else {

                // Even with an external directory, inner TTLS needs the stored NT hash, because
                // the response sent to the external server is computed here and not taken from the
                // client.
                byte[] ntHash = loadNtHashOrReject(radiusRequestDto);
                if (Objects.isNull(ntHash)) {
                    log.debug("MSCHAPv2 : NT hash missing, rejecting user={}",
                             username);
                    return ntHashMissingResponse(preferredLocale);
                }
                log.info("MSCHAPv2: Delegating inner TTLS authentication to external RADIUS [user={}, clientIp={}]",
                        username, clientIp);

                // Vendor-specific attribute holding the request's MS-CHAP challenge; it is paired
                // with the response attribute built below.
                RadiusAttribute challenge = new RadiusAttribute();
                challenge.setVendorId(311);
                challenge.setAttributeType(11);
                challenge.setAttributeData(accessRequest.getMschapChallenge());

                // Computes the MS-CHAPv2 response from the username bytes (platform default
                // charset), the NT hash and the same challenge placed in the attribute above.
                byte[] msResponse = MSCHAP.doMSCHAPv2ForInnerMethod(
                        username.getBytes(),
                        ntHash,
                        accessRequest.getMschapChallenge()
                );

                RadiusAttribute response = new RadiusAttribute();
                response.setVendorId(311);
                response.setAttributeType(25);
                response.setAttributeData(msResponse);

                // Both attributes are appended to the original request object, which
                // brokerRequestToExternalServer then sends.
                accessRequest.addAttribute(challenge);
                accessRequest.addAttribute(response);

                RadiusResponse radiusResponse = brokerRequestToExternalServer(radiusRequestDto);
                // On accept, the success message is built from the client's own NT-Response and
                // peer challenge, so the client can in turn check the server.
                if (radiusResponse.getResponseCode() == RadiusPacket.ACCESS_ACCEPT) {
                    String successResponse = Authenticator.createMSCHAPV2Response(accessRequest.getUserName(),
                            ntHash, accessRequest.getNtResponse(),
                            accessRequest.getPeerChallenge(), accessRequest.getMschapChallenge());
                    radiusResponse.setMschapv2ResponseMessage(successResponse);
                    return radiusResponse;
                }
                // Not accepted by the external server: return its outcome as is
                log.info("MSCHAPv2: External RADIUS did not accept inner TTLS authentication [user={}, responseCode={}]",
                        username, radiusResponse.getResponseCode());
                // Any outcome other than an accept, including a challenge, is passed back to the
                // caller unchanged.
                return radiusResponse;
            }
        }

        // Reached by every request whose customer application is not bound to an external
        // directory.
        byte[] ntHash = loadNtHash(endUser);
        if (Objects.isNull(ntHash)){
            log.debug("MSCHAPv2 : NT hash missing, rejecting user={}",
                     username);
            return ntHashMissingResponse(preferredLocale);
        }

        // Hex-decoded State, or an empty string when the request has none; it also becomes the
        // Redis key suffix if MFA is triggered.
        String state = decodeRequestState(requestStateAttribute);

        byte[] serverChallenge = accessRequest.getMschapChallenge();
        byte[] peerChallenge = accessRequest.getPeerChallenge();
        byte[] ntResponse = accessRequest.getNtResponse();

        // The expected NT-Response is recomputed from the stored hash and both challenges; on a
        // mismatch the reject carries an MS-CHAPv2 failure message with error 691 and the server
        // challenge, plus the request State.
        if (!verifyNtResponse(serverChallenge, peerChallenge, username, ntHash, ntResponse)) {
            log.error("MSCHAPv2 : NT-Response verification failed for user={}", username);
            String failMessage = EapMessageFactory.mschapv2Failure(
                    MSCHAPV2_ERR_AUTH_FAILURE,
                    0,
                    serverChallenge,
                    3,
                    "Authentication Failure"
            );
            RadiusResponse radiusResponse = new RadiusResponse(RadiusPacket.ACCESS_REJECT, state);
            radiusResponse.setMschapv2ResponseMessage(failMessage);
            return radiusResponse;
        }

        log.info("MSCHAPv2: NT-Response successfully verified for user={}", username);

        // Both MPPE keys come from the same inputs, the hash of the NT hash and the NT-Response,
        // and differ only by the derivation used for each direction.
        byte[] ntHashHash = MSCHAP.HashNtPasswordHash(ntHash);
        byte[] mppeSendKey = RadiusUtil.mppeCHAP2GenKeySend128(ntHashHash, ntResponse);
        byte[] mppeRecvKey = RadiusUtil.mppeCHAP2GenKeyRecv128(ntHashHash, ntResponse);


        return checkMfaAndHandleSuccess(radiusRequestDto, mppeSendKey, mppeRecvKey, state,ntHash);
    }

    /**
     * For inner TTLS, two attribute types are removed before forwarding. validateUser runs first,
     * and a non-null result from it is returned without contacting the external server.
     */
    private RadiusResponse brokerRequestToExternalServer(RadiusRequestDto radiusRequestDto) {
        AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
        if (radiusRequestDto.isInnerTtlsMethod()) {
            accessRequest.removeAttributes(79);
            accessRequest.removeAttributes(24);
        }

        ExternalIdpConfiguration externalIdpConfiguration = radiusRequestDto.getExternalIdpConfig();
        RadiusAppsConfiguration radiusAppsConfiguration = radiusRequestDto.getRadiusAppsConfig();
        EndUser endUser = radiusRequestDto.getEndUser();

        // Empty string when the attribute is absent; handleExternalRadiusCommunication then
        // substitutes the app's client IP.
        String callingStationId = extractCallingStationId(accessRequest);
        IdpPolicy idpPolicy = radiusAuthenticationHandler.getIdpPolicy(radiusAppsConfiguration, endUser);

        RadiusResponse radiusResponse = radiusAuthenticationHandler.validateUser(endUser, idpPolicy, accessRequest);

        if (radiusResponse == null) {
            if (isExternalRadiusIdp(externalIdpConfiguration)) {
                radiusResponse = handleExternalRadiusCommunication(
                        accessRequest, externalIdpConfiguration, radiusAppsConfiguration,
                        endUser, idpPolicy, callingStationId, radiusRequestDto.isInnerTtlsMethod()
                );
            }
        }

        return radiusResponse;
    }

    /**
     * Returns an empty string rather than null, so callers can use blank checks.
     */
    private String extractCallingStationId(AccessRequest accessRequest) {
        return Optional.ofNullable(accessRequest.getAttribute(ATTR_CALLING_STATION))
                .map(attr -> attr.getAttributeValue())
                .orElse("");
    }

    /**
     * Null-safe; the IdP type must equal "RADIUS" exactly, with case sensitivity.
     */
    private boolean isExternalRadiusIdp(ExternalIdpConfiguration config) {
        return config != null && "RADIUS".equals(config.getIdpType());
    }

    /**
     * Sends the request to the configured host and port with the configured secret, using a socket
     * timeout read from properties. An accept leads to MFA using the external server's reply
     * attributes. Any other reply becomes a plain reject. Timeout, IO and RADIUS protocol errors
     * become a reject with a generic user message.
     */
    private RadiusResponse handleExternalRadiusCommunication(
            AccessRequest accessRequest,
            ExternalIdpConfiguration externalConfig,
            RadiusAppsConfiguration appsConfig,
            EndUser endUser,
            IdpPolicy idpPolicy,
            String callingStationId,
            boolean isInnerTtlsMethod) {
        try {
            RadiusBrokerSocketManager socketManager = new RadiusBrokerSocketManager(
                    PropertiesRegistry.getPropertyAsInt("radius.external.server.socket.timeout")
            );
            // A blank station id, or the "NA" placeholder, is replaced by the app's configured
            // client IP before it reaches the MFA step.
            if (StringUtils.isBlank(callingStationId) || StringUtils.equals(callingStationId, "NA")) {
                callingStationId = appsConfig.getClientIp();
            }
            log.info("MSCHAPv2 External: Sending request to external RADIUS server [host={}, port={}]",
                    externalConfig.getRadiusHost(), externalConfig.getRadiusPort());

            RadiusPacket response = socketManager.sendAndReceive(
                    accessRequest,
                    externalConfig.getRadiusHost(),
                    externalConfig.getRadiusPort(),
                    externalConfig.getRadiusSecret(),
                    appsConfig.getForceMessageAuthenticator(),
                    isInnerTtlsMethod
            );

            log.info("MSCHAPv2 External: Received response from external RADIUS, type={}",
                    response.getPacketType());

            log.debug("MSCHAPv2 External: Message Authen present (coming from NPS) : {}",
                    response.getAttribute(80));

            if (response.getPacketType() == RadiusPacket.ACCESS_ACCEPT) {

                // Set 2FA method selected by admin in policy, if exists
                if (idpPolicy.getSecondFactorAuthType() != null &&
                        !StringUtils.equalsIgnoreCase(idpPolicy.getSecondFactorAuthType(), AuthenticationType.NONE.getType()) &&
                        endUserHandler.is2FAMethodConfigured(endUser.getCustomerId(), endUser, idpPolicy.getSecondFactorAuthType())) {
                    endUser.setSecondFactorAuthType(idpPolicy.getSecondFactorAuthType());
                }

                return radiusAuthenticationHandler.invokeMfa(
                        endUser,
                        idpPolicy,
                        appsConfig,
                        response.getAttributes(),
                        callingStationId
                );
            }

            // Any non-accept reply, such as a reject or a challenge, becomes a plain reject with
            // no message.
            return new RadiusResponse(RadiusPacket.ACCESS_REJECT);

        } catch (SocketTimeoutException e) {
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
            throw e;
        }
    }


    /**
     * The technical reason is only logged; the client receives the fixed generic message.
     */
    private RadiusResponse buildInfraFailureResponse(String technicalReason) {

        log.warn("MSCHAPv2 External: Marking response as infrastructure failure: {}", technicalReason);

        RadiusResponse response = new RadiusResponse(RadiusPacket.ACCESS_REJECT);

        response.setCustomMessage(
                "Authentication could not be completed due to a system error. Please try again later.");

        return response;
    }

    /**
     * The State attribute value is hex text; it is converted to bytes, read as UTF-8 and trimmed.
     * For example, "6162" gives "ab", and a null attribute gives "".
     */
    private String decodeRequestState(RadiusAttribute requestStateAttribute) {
        return Optional.ofNullable(requestStateAttribute)
                .map(RadiusAttribute::getAttributeValue)
                .map(radiusAuthenticationHandler::hexStringToByteArray)
                .map(bytes -> new String(bytes, StandardCharsets.UTF_8).trim())
                .orElse("");
    }


    /**
     * Each pair of hex digits forms one byte. For example, "0aff" gives 0<<4 + 10 = 10, then 15<<4
     * + 15 = 255, which is stored as the byte -1.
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
     * Both MPPE keys are encrypted with the app's shared secret and the request authenticator.
     * Inner TTLS returns an accept with only the success message: no keys and no MFA check.
     * Otherwise the result is either the MFA flow, with the keys cached, or an accept that carries
     * both keys and the success message.
     */
    private RadiusResponse checkMfaAndHandleSuccess(
            RadiusRequestDto req, byte[] mppeSendKey, byte[] mppeRecvKey, String state, byte[] ntHash) throws Exception {
        RadiusAppsConfiguration apps=req.getRadiusAppsConfig();
        EndUser endUser = req.getEndUser();
        IdpPolicy idpPolicy=radiusAuthenticationHandler.getIdpPolicy(apps,endUser);
        AccessRequest accessRequest=req.getAccessRequest();
        byte[] mppeSendKeyEncoded = RadiusUtil.generateEncryptedMPPEPassword(mppeSendKey, 1024,apps.getSharedSecret().getBytes(), accessRequest.getAuthenticator());
        byte[] mppeRecvKeyEncoded = RadiusUtil.generateEncryptedMPPEPassword(mppeRecvKey, 1024,apps.getSharedSecret().getBytes(), accessRequest.getAuthenticator());

        RadiusResponse radiusResponse = new RadiusResponse(RadiusPacket.ACCESS_ACCEPT);

        String successResponse;

        // The inner TTLS success message is built without the MS-CHAPv2 identifier; the other
        // branch includes it.
        if(req.isInnerTtlsMethod()){
            successResponse = Authenticator.createMSCHAPV2Response(req.getUserName(), ntHash, accessRequest.getNtResponse(), accessRequest.getPeerChallenge(), accessRequest.getMschapChallenge());
            log.debug("successResponse for inner Ttls Method: {}", successResponse);
        } else {
            successResponse = Authenticator.createMSCHAPV2Response(req.getUserName(), ntHash, accessRequest.getMschapv2Id(),
                    accessRequest.getNtResponse(), accessRequest.getPeerChallenge(), accessRequest.getMschapChallenge());
            log.debug("successResponse : {}", successResponse);

            boolean mfaTriggered = checkMfaAndAdaptive(idpPolicy);
            log.info("MSCHAPv2 : Authentication success for user={}, MFA check triggered={}", req.getUserName(), mfaTriggered);

            if (mfaTriggered) {
                // The keys and success message are cached under the State before MFA starts. For
                // example, State "abc" is stored at radiusSessions:<MSCHAPV2 code>:abc.
                updateCacheWithMppeKeys(state, mppeSendKeyEncoded, mppeRecvKeyEncoded, successResponse);
                return handleMfaAndAdaptive(
                        idpPolicy, endUser, apps, req.getHostAddress(), accessRequest
                );
            } else {
                radiusResponse.setMppeSendKeyEncoded(mppeSendKeyEncoded);
                radiusResponse.setMppeRecvKeyEncoded(mppeRecvKeyEncoded);
            }
        }
        radiusResponse.setMschapv2ResponseMessage(successResponse);
        return radiusResponse;
    }



    /**
     * Unlike the external path, which falls back to "", a missing calling-station attribute
     * becomes "NA" here.
     */
    private RadiusResponse handleMfaAndAdaptive(
            IdpPolicy idpPolicy,
            EndUser endUser,
            RadiusAppsConfiguration radiusAppsConfiguration,
            String deviceDetails,
            AccessRequest accessRequest) throws Exception {
        log.info("MSCHAPv2: MFA triggered for user={}, policy={}", accessRequest.getUserName(), idpPolicy.getSecondFactorAuthType());
        String callingStationId = accessRequest.getAttribute(ATTR_CALLING_STATION) == null ?
                "NA" : accessRequest.getAttribute(ATTR_CALLING_STATION).getAttributeValue();
        return radiusAuthenticationHandler.invokeOOBAndCheckAdaptive(
                idpPolicy, endUser, radiusAppsConfiguration, deviceDetails, callingStationId, accessRequest,null,0
        );
    }


    /**
     * Bundles the State, both encrypted keys and the success message into one session object,
     * replacing any value already stored under the same key.
     */
    private void updateCacheWithMppeKeys(String state, byte[] mppeSendKeyEncoded, byte[] mppeRecvKeyEncoded, String mschapv2ResponseMessage) {
        String key = redisKeyForMschapv2(state);
        Mschapv2Session session = Mschapv2Session.builder()
                .state(state)
                .mppeSendKeyEncoded(mppeSendKeyEncoded)
                .mppeRecvKeyEncoded(mppeRecvKeyEncoded)
                .mschapv2ResponseMessage(mschapv2ResponseMessage)
                .build();
        redisTemplate.opsForValue().set(key, session);
        log.debug("MSCHAPv2: Cached MPPE keys in Redis [key={}]", key);
    }

    /**
     * Returns null when no credentials record exists or the stored hash is empty; otherwise the
     * hex hash is decoded into bytes.
     */
    private byte[] loadNtHash(EndUser endUser) {
        IdpUserCredentials idpUserCredentials =
                idpUserCredentialsDao.getUserCredentialsUsingEndUserId(endUser.getUserId());

        if (idpUserCredentials != null &&
                idpUserCredentials.getNtpasswordHash() != null &&
                !StringUtils.isEmpty(idpUserCredentials.getNtpasswordHash())) {

            return hexStringToByteArray(idpUserCredentials.getNtpasswordHash());
        } else {
            log.warn("NT hash not found for user {}", endUser.getUserId());
            return null;
        }
    }

    /**
     * Returns null rather than rejecting; each caller checks for null and builds the reject
     * itself.
     */
    private byte[] loadNtHashOrReject(RadiusRequestDto radiusRequestDto) {
        return loadNtHash(radiusRequestDto.getEndUser());
    }

    /**
     * The reject carries the authentication.error message for the user and a fixed technical
     * reason.
     */
    private RadiusResponse ntHashMissingResponse(Locale preferredLocale) {
        return new RadiusResponse(
                RadiusPacket.ACCESS_REJECT,
                Messages.getMessage("authentication.error").formatted(preferredLocale),
                "MSCHAPv2 authentication failed: NT-Hash not found for user in credentials store."
        );
    }

    /**
     * Username bytes use the platform default charset; the result is true only when the client's
     * NT-Response matches the value computed from the stored hash.
     */
    private boolean verifyNtResponse(
            byte[] serverChallenge,
            byte[] peerChallenge,
            String username,
            byte[] ntHash,
            byte[] ntResponse) throws NoSuchAlgorithmException {
        return MSCHAP.verifyMSCHAPv2(
                        username.getBytes(),
                        ntHash,
                        serverChallenge,
                        peerChallenge,
                        ntResponse
                );
    }

    /**
     * Any one of the three policy flags (mandatory second factor, IP risk check or time-of-access
     * risk check) is enough to trigger MFA.
     */
    private boolean checkMfaAndAdaptive(IdpPolicy idpPolicy) {
        return idpPolicy.getIsSecondFactorMandatory()
                || idpPolicy.getEnableRbaIp()
                || idpPolicy.getEnableRbaTimeOfAccess();
    }

    /**
     * Example: a State of "abc" gives "radiusSessions:" + the MSCHAPV2 action code + ":abc".
     */
    private String redisKeyForMschapv2(String state) {
        return CACHE_NAME + ":" + RadiusAuthAction.MSCHAPV2.getCode() + ":" + state;
    }

}
