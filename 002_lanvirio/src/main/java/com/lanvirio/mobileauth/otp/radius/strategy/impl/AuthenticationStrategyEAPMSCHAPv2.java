/*
 * Authenticates RADIUS users over EAP-MSCHAPv2 as a Spring strategy chosen for the eap_mschapv2
 * method, either by checking the NT-Response against a stored NT hash or by forwarding the
 * exchange to an external RADIUS server. Each request first resolves the end user, applies policy
 * and disabled-user checks, and decodes the State attribute, which keys a session held in Redis. A
 * Response round needs a session already holding the server challenge; on success it stores MPPE
 * keys and the MS-CHAPv2 success text there and answers with an Access-Challenge. The client's
 * later SUCCESS acknowledgement either hands off to MFA and adaptive checks or turns the cached
 * keys into an Access-Accept and deletes the session. Each NT-Response check, and each external
 * server verdict, is also written as a validation audit record.
 */
package com.lanvirio.mobileauth.otp.radius.strategy.impl;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthAction;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;
import com.lanvirio.mobileauth.otp.radius.RadiusResponse;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.radius.session.EapMschapv2Session;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthenticationStrategy;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.List;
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
import org.tinyradius.packet.EAP.EAP;
import org.tinyradius.packet.EAP.EapMessageFactory;
import org.tinyradius.packet.EAP.mschap.Mschapv2OpCode;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.Authenticator;
import org.tinyradius.util.MSCHAP;
import org.tinyradius.util.RadiusBrokerSocketManager;
import org.tinyradius.util.RadiusException;
import org.tinyradius.util.RadiusUtil;

/**
 * Chosen for a request through supports. Every collaborator except the Redis template arrives
 * through the Lombok-generated constructor, while the template is field-injected by qualifier
 * after construction.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class AuthenticationStrategyEAPMSCHAPv2 implements AuthenticationStrategy {

    /**
     * Prefix of every session key built by redisKeyForEapMschapv2, so the local flow, the external
     * flow and the SUCCESS phase all read and write the same entries.
     */
    private static final String CACHE_NAME = "radiusSessions";
    /**
     * Attribute looked up by name in handleMfaAndAdaptive; when the request lacks it, the value
     * passed on is "NA".
     */
    private static final String ATTR_CALLING_STATION = "Calling-Station-Id";

    //MS-CHAPv2 EAP error codes
    private static final int MSCHAPV2_ERR_AUTH_FAILURE = 691;

    /**
     * Supplies the policy lookup, user validation, hex decoding of the State value, the
     * incorrect-password response and the MFA/adaptive hand-off.
     */
    private final RadiusAuthenticationHandler radiusAuthenticationHandler;
    /**
     * Source of the stored NT password hash that local verification depends on.
     */
    private final IdpUserCredentialsDao idpUserCredentialsDao;
    /**
     * Decides per customer and application whether the exchange is brokered to an external RADIUS
     * server.
     */
    private final IdpCustomerApplicationsDao idpCustomerApplicationsDao;
    private final EndUserHandler endUserHandler;
    private final AuditOperationsHandler auditOperationsHandler;
    /**
     * Looked up only to copy the company name into audit records.
     */
    private final CustomerDao customerDao;

    /**
     * Holds EapMschapv2Session values keyed by redisKeyForEapMschapv2. It is not final, so Spring
     * sets it by field injection rather than through the constructor.
     */
    @Autowired
    @Qualifier("radiusSessionRedisTemplate")
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * Used only when the request arrives without an EndUser, to look one up by the lower-cased
     * name.
     */
    private final RegistryHandler registryHandler;

    /**
     * Only the eap_mschapv2 method maps to this strategy; calling equals on the constant also
     * returns false for a null method.
     */
    public boolean supports(AuthMethod method) {
        return AuthMethod.eap_mschapv2.equals(method);
    }

    /**
     * Failures are split in two. A missing hash algorithm yields a plain Access-Reject that echoes
     * the decoded State, while any other exception, including one from a null or empty EAP list,
     * is logged and rethrown as a SystemException.
     */
    @Override
    public RadiusResponse handleAuthentication(RadiusRequestDto radiusRequestDto) {

        try {
            List<EAP> eapPackets = radiusRequestDto.getEapPackets();

            log.info("EAP-MSCHAPv2: Incoming authentication [user={}, clientIp={}, eapPresent={}]",
                    radiusRequestDto.getUserName(),
                    radiusRequestDto.getClientIp(),
                    eapPackets != null);

            return handleEapMsChapV2(radiusRequestDto, eapPackets);

        } catch (NoSuchAlgorithmException e) {
            log.error("EAP-MSCHAPv2: Required cryptographic algorithm missing; rejecting [user={}, clientIp={}]",
                    radiusRequestDto.getUserName(),
                    radiusRequestDto.getClientIp(),
                    e);

            // State is decoded again here because the value computed inside handleEapMsChapV2 is
            // lost when the exception unwinds.
            String state = decodeRequestState(radiusRequestDto.getRequestStateAttribute());
            return new RadiusResponse(RadiusPacket.ACCESS_REJECT, state);

        } catch (Exception e) {
            log.error("EAP-MSCHAPv2: Unexpected authentication failure [user={}, clientIp={}]",
                    radiusRequestDto.getUserName(),
                    radiusRequestDto.getClientIp(),
                    e);

            throw new SystemException("EAP-MSCHAPv2 authentication failed due to unexpected error", e, SystemErrorCode.AUTHENTICATION_PROCESSING_ERROR);
        }
    }

    /**
     * Runs one round of the exchange. The user and policy checks must pass before any session is
     * read, and the opcode check must run before a session is required, since SUCCESS and FAILURE
     * rounds are answered without verifying an NT-Response.
     */
    private RadiusResponse handleEapMsChapV2(RadiusRequestDto radiusRequestDto, List<EAP> eapPackets) throws Exception {

        AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
        EndUser endUser = radiusRequestDto.getEndUser();

        // The end user is resolved lazily and written back onto the DTO, so later helpers such as
        // loadNtHash and handleMschapv2OpCode read it from there.
        if (Objects.isNull(endUser)) {
            endUser = registryHandler.getEndUserByUsernameOrEmailOrPhone(
                    radiusRequestDto.getRadiusAppsConfig().getCustomerId(),
                    StringUtils.lowerCase(radiusRequestDto.getUserName()),
                    true);
            radiusRequestDto.setEndUser(endUser);
        }

        RadiusAppsConfiguration radiusAppsConfig = radiusRequestDto.getRadiusAppsConfig();

        IdpPolicy idpPolicy = radiusAuthenticationHandler.getIdpPolicy(radiusAppsConfig, endUser);
        // A non-null response from validation or from the disabled check ends the round before any
        // Redis access.
        RadiusResponse radiusResponse = validateOrRejectIfDisabled(endUser, idpPolicy, accessRequest);
        if (Objects.nonNull(radiusResponse)) return radiusResponse;

        String username = radiusRequestDto.getUserName();
        String clientIp = radiusRequestDto.getClientIp();
        // The decoded State is the suffix of the Redis key used by every session lookup in this
        // round.
        String state = decodeRequestState(radiusRequestDto.getRequestStateAttribute());

        int opCode = accessRequest.getOpCode();
        // Only the first EAP packet is used. A null or empty list throws here and surfaces as a
        // SystemException from handleAuthentication.
        EAP eapPacket = eapPackets.get(0);
        // Identifier for the next server-sent EAP message, kept within one byte; for example, an
        // incoming id of 7 gives 8.
        int nextEapId = nextEapId(eapPacket);
        Locale preferredLocale = LocaleUtils.getPreferredLocale(endUser);

        log.info("EAP-MSCHAPv2: Handling EAP flow [user={}, state={}, opCode={}]",
                username,
                state,
                opCode);

        // The external branch runs its own opcode handling, so the local NT-hash path below is
        // never reached for external directories.
        if (isExternalDirectory(radiusAppsConfig)) {
            log.info("EAP-MSCHAPv2 : Delegating to external RADIUS [user={}, clientIp={}]", username, clientIp);
            return brokerRequestToExternalServer(radiusRequestDto, eapPacket, state);
        }

        // Non-null only for the client's SUCCESS or FAILURE acknowledgements; any other opcode
        // falls through to NT-Response verification.
        RadiusResponse opCodeResponse = handleMschapv2OpCode(opCode, eapPacket, state, (byte) nextEapId, radiusRequestDto);
        if (opCodeResponse != null) {
            return opCodeResponse;
        }

        // The session must already exist under the decoded State, because it carries the server
        // challenge over which the NT-Response was computed.
        EapMschapv2Session entry = loadChallengeOrReject(state);
        if (Objects.isNull(entry)) {
            log.warn("EAP-MSCHAPv2: No session found for state={} (likely expired)", state);
            return reject();
        }

        byte[] serverChallenge = entry.getServerChallenge();
        byte[] peerChallenge = accessRequest.getPeerChallenge();
        byte[] ntResponse = accessRequest.getNtResponse();

        // Reads the user from the DTO, which was filled in above when the request came without
        // one.
        byte[] ntHash = loadNtHash(radiusRequestDto.getEndUser());
        // A user without a stored NT hash is rejected without evicting the session or writing an
        // audit record.
        if (Objects.isNull(ntHash)) {
            log.error("EAP-MSCHAPv2: NT hash missing, rejecting user={}", username);
            return new RadiusResponse(
                    RadiusPacket.ACCESS_REJECT,
                    Messages.getMessage("authentication.error").formatted(preferredLocale), // formatting in case the message has a format specifier
                    "EAP-MSCHAPv2 authentication failed: NT-Hash not found for user in credentials store."
            );
        }

        // A wrong NT-Response is answered with an Access-Challenge carrying an MS-CHAPv2 Failure
        // with error 691 rather than an immediate reject. The session is deleted, and the client's
        // following FAILURE acknowledgement is finished by rejectWithEapReject.
        if (!verifyNtResponse(serverChallenge, peerChallenge, username, ntHash, ntResponse)) {
            log.error("EAP-MSCHAPv2: NT-Response verification FAILED for user={}, state={}",
                    username,
                    state);

            EAP eapFailureDto = buildEapMschapv2Failure(serverChallenge, nextEapId);
            addValidateOtpAudit(endUser, accessRequest.getUserPassword(), true);
            evictState(state);
            return new RadiusResponse(RadiusPacket.ACCESS_CHALLENGE, eapFailureDto, state);
        }

        log.info("EAP-MSCHAPv2: NT-Response verified successfully [user={}, state={}]",
                username,
                state);
        // Success is audited before the success message and keys are derived, so the record is
        // written even if a later step rejects.
        addValidateOtpAudit(endUser, accessRequest.getUserPassword(), false);

        // Build the Success string used inside the EAP-MSCHAPv2 Success message
        String successMsg = buildSuccessMessage(serverChallenge, peerChallenge, username, ntHash, ntResponse);
        // A null success text rejects without deleting the session.
        if (Objects.isNull(successMsg)) {
            log.error("EAP-MSCHAPv2: Failed to build success message for user={}, rejecting", username);
            return reject();
        }

        // MPPE send and receive keys are derived from the hash of the NT hash together with the
        // NT-Response. They stay raw in the session until acceptWithEapSuccess encrypts them.
        byte[] ntHashHash = MSCHAP.HashNtPasswordHash(ntHash);
        byte[] mppeSendKey = RadiusUtil.mppeCHAP2GenKeySend128(ntHashHash, ntResponse);
        byte[] mppeRecvKey = RadiusUtil.mppeCHAP2GenKeyRecv128(ntHashHash, ntResponse);

        // Separate from successMsg: this string is cached as the session's response message and
        // later copied into the Access-Accept, whereas successMsg goes into the EAP Success sent
        // now.
        String successResponse = Authenticator.createMSCHAPV2Response(username,
                ntHash,
                accessRequest.getMschapv2Id(),
                accessRequest.getNtResponse(),
                accessRequest.getPeerChallenge(),
                accessRequest.getAuthenticator());

        // Persist keys so the later SUCCESS phase can mint MPPE attributes.
        updateCacheWithMppeKeys(state, nextEapId, mppeSendKey, mppeRecvKey, successResponse,
                radiusAppsConfig.getSharedSecret());

        // Same identifier as nextEapId, recomputed from the unchanged packet.
        EAP successDto = buildEapMschapv2Success(nextEapId(eapPacket), successMsg);
        return new RadiusResponse(RadiusPacket.ACCESS_CHALLENGE, successDto, state);
    }

    /**
     * Client SUCCESS and FAILURE acknowledgements are handled here exactly as for local users, and
     * only other opcodes are forwarded upstream.
     */
    private RadiusResponse brokerRequestToExternalServer(RadiusRequestDto radiusRequestDto, EAP eapPacket, String state) throws Exception {
        AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
        int opCode = accessRequest.getOpCode();
        byte nextEapId = (byte) nextEapId(eapPacket);

        RadiusResponse opCodeResponse = handleMschapv2OpCode(opCode, eapPacket, state, nextEapId, radiusRequestDto);
        if (opCodeResponse != null) {
            return opCodeResponse;
        }

        return handleExternalRadiusCommunication(radiusRequestDto, state, nextEapId);
    }

    /**
     * Converts the EAP exchange into plain MS-CHAPv2 attributes on the incoming AccessRequest,
     * which is itself changed by adding and removing attributes. It then sends that request to the
     * configured server and translates the answer back into EAP.
     */
    private RadiusResponse handleExternalRadiusCommunication(RadiusRequestDto radiusRequestDto, String state, byte nextEapId) {

        // The socket timeout comes from the radius.external.server.socket.timeout property, and a
        // new socket manager is created on each call.
        try {
            // 1. Initialize external communication
            RadiusBrokerSocketManager socketManager = new RadiusBrokerSocketManager(
                    PropertiesRegistry.getPropertyAsInt("radius.external.server.socket.timeout"));

            ExternalIdpConfiguration externalConfig = radiusRequestDto.getExternalIdpConfig();
            AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
            RadiusAppsConfiguration appsConfig = radiusRequestDto.getRadiusAppsConfig();

            log.info("EAP-MSCHAPv2 External: Sending MSCHAPv2 request to external RADIUS server [host={}, port={}]",
                    externalConfig.getRadiusHost(),
                    externalConfig.getRadiusPort());

            // 2. Attach MSCHAPv2 attributes
            EapMschapv2Session entry = loadChallengeOrReject(state);
            // Without the stored server challenge the MS-CHAP-Challenge attribute cannot be built,
            // so the round is rejected before anything is sent.
            if (Objects.isNull(entry)) {
                log.warn("EAP-MSCHAPv2: session not found for state={} (likely expired)", state);
                return reject();
            }

            byte[] serverChallenge = entry.getServerChallenge();
            // The upstream server checks the NT-Response against this challenge, so it has to be
            // the one the session handed to the client.
            MSCHAP.constructAndSetMschapv2Challenge(accessRequest, serverChallenge);

            MSCHAP.constructAndSetMschapv2Respone(accessRequest,
                    accessRequest.getPeerChallenge(),
                    accessRequest.getNtResponse());

            // 3. Remove proxy-only attributes (EAP-Message, State)
            accessRequest.removeAttributes(79);
            accessRequest.removeAttributes(24);

            // 4. Send to external RADIUS and wait for response
            RadiusPacket response = socketManager.sendAndReceive(
                    accessRequest,
                    externalConfig.getRadiusHost(),
                    externalConfig.getRadiusPort(),
                    externalConfig.getRadiusSecret(),
                    appsConfig.getForceMessageAuthenticator(),
                    true
            );

            log.info("EAP-MSCHAPv2 External: Received response from external RADIUS, type={}",
                    response.getPacketType());

            // Attribute 80 is Message-Authenticator; it is only logged here at debug level.
            log.debug("EAP-MSCHAPv2 External: Message Authen present (coming from NPS) : {}",
                    response.getAttribute(80));

            // 5. Handle external response
            if (response.getPacketType() == RadiusPacket.ACCESS_ACCEPT) {
                addValidateOtpAudit(radiusRequestDto.getEndUser(), accessRequest.getUserPassword(), false);
                return handleExternalAccessAccept(response, state, nextEapId, appsConfig.getSharedSecret());
            } else {
                // Any packet type other than Access-Accept, including an Access-Challenge, is
                // audited as a failed attempt and handled as a reject.
                addValidateOtpAudit(radiusRequestDto.getEndUser(), accessRequest.getUserPassword(), true);
                return handleExternalAccessReject(response, state, nextEapId, serverChallenge);
            }

        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so its catch must come first.
            // All three cases become the same generic reject and leave the session in Redis.
            log.error("MSCHAPv2 External: request to external RADIUS server timed out", e);
            return buildInfraFailureResponse("External RADIUS timeout");

        } catch (IOException e) {
            log.error("MSCHAPv2 External: IO error during external RADIUS communication", e);
            return buildInfraFailureResponse("External RADIUS IO error");

        } catch (RadiusException e) {
            log.error("MSCHAPv2 External: Malformed RADIUS packet received from external server", e);
            return buildInfraFailureResponse("Malformed RADIUS response from external server");
        }
    }

    // Maps a failure while talking to the external RADIUS server to an
    // ACCESS_REJECT carrying a generic message.
    private RadiusResponse buildInfraFailureResponse(String technicalReason) {
        // The reject carries no State or EAP payload, only a user-facing message; the technical
        // reason goes only to the log.
        log.warn("MSCHAPv2 External: Marking response as infrastructure failure: {}", technicalReason);

        RadiusResponse response = new RadiusResponse(RadiusPacket.ACCESS_REJECT);
        response.setCustomMessage("Authentication could not be completed due to a system error. Please try again later.");
        return response;
    }

    /**
     * Decided on each call from the customer and application ids in the RADIUS app configuration.
     */
    private boolean isExternalDirectory(RadiusAppsConfiguration radiusAppsConfig) {
        return idpCustomerApplicationsDao.isRadiusExternalDirectory(
                radiusAppsConfig.getCustomerId(),
                radiusAppsConfig.getCustomerAppId()
        );
    }

    /**
     * Returns null for any opcode other than SUCCESS or FAILURE so that callers continue to
     * verification. Both branches reply using the incoming EAP identifier rather than the
     * incremented one.
     */
    private RadiusResponse handleMschapv2OpCode(int opCode, EAP eapPacket, String state, byte nextEapId, RadiusRequestDto radiusRequestDto) throws Exception {

        if (opCode == Mschapv2OpCode.SUCCESS.getOpCodeValue()) {
            RadiusResponse response = handleClientReportedSuccess(radiusRequestDto, eapPacket, state);
            // The end user and opcode are attached to the response on both branches, whichever
            // result the helper produced.
            response.setEndUser(radiusRequestDto.getEndUser());
            response.setOpCode(opCode);
            return response;
        }

        if (opCode == Mschapv2OpCode.FAILURE.getOpCodeValue()) {
            // A client-side FAILURE acknowledgement ends the exchange: the session is deleted and
            // the incorrect-password response is returned with an EAP Failure.
            RadiusResponse response = rejectWithEapReject(eapPacket.getId(), state, radiusRequestDto.getEndUser());
            response.setEndUser(radiusRequestDto.getEndUser());
            response.setOpCode(opCode);
            return response;
        }

        return null;
    }

    /**
     * Turns an upstream Access-Accept into the same session state the local path produces. It
     * sends an MS-CHAPv2 Success challenge now and caches MPPE keys plus success text for the
     * later client SUCCESS round.
     */
    private RadiusResponse handleExternalAccessAccept(RadiusPacket response, String state, byte nextEapId, String sharedSecret) {

        // Microsoft vendor attribute MS-CHAP2-Success
        RadiusAttribute successAttr =
                response.getAttribute(
                        311,
                        26
                );

        // Expects the upstream Accept to carry MS-CHAP2-Success. The extracted payload goes into
        // the EAP Success, while the raw attribute value is what gets cached.
        String successMsg =
                MSCHAP.extractEapMsChapV2Message(successAttr.getAttributeData());

        EAP successDto =
                buildEapMschapv2Success(nextEapId, successMsg);

        // The keys arrive already decrypted from the upstream response. acceptWithEapSuccess later
        // re-encrypts them with the app's shared secret for the requesting client.
        updateCacheWithMppeKeys(
                state,
                nextEapId,
                response.getMppeSendKeyDecrypted(),
                response.getMppeRecvKeyDecrypted(),
                successAttr.getAttributeValue(),
                sharedSecret
        );

        log.info("External MSCHAPv2: Success + MPPE keys cached [state={}]", state);

        return new RadiusResponse(
                RadiusPacket.ACCESS_CHALLENGE,
                successDto,
                state
        );
    }

    /**
     * Only MS-CHAP-Error 691 keeps the EAP conversation going, with an MS-CHAPv2 Failure
     * challenge, and deletes the session. Any other parsed code, a code of -1 or a missing
     * attribute yields a bare Access-Reject that leaves the session in Redis.
     */
    private RadiusResponse handleExternalAccessReject(RadiusPacket response, String state, byte nextEapId, byte[] serverChallenge) {

        // Microsoft vendor attribute MS-CHAP-Error
        RadiusAttribute errorAttr =
                response.getAttribute(
                        311,
                        2
                );

        if (errorAttr != null) {

            int errorCode =
                    MSCHAP.extractMschapErrorCode(
                            errorAttr.getAttributeData()
                    );

            if (errorCode == MSCHAPV2_ERR_AUTH_FAILURE) {

                log.info("MS-CHAP authentication failed: error " + MSCHAPV2_ERR_AUTH_FAILURE + " (bad username/password)");

                EAP eapFailureDto =
                        buildEapMschapv2Failure(serverChallenge, nextEapId);

                evictState(state);

                return new RadiusResponse(
                        RadiusPacket.ACCESS_CHALLENGE,
                        eapFailureDto,
                        state
                );

            } else if (errorCode != -1) {
                log.info("MS-CHAP error from NPS: {}", errorCode);
                return new RadiusResponse(RadiusPacket.ACCESS_REJECT);
            }
        }

        return new RadiusResponse(RadiusPacket.ACCESS_REJECT);
    }

    /**
     * The State attribute value goes through the handler's hex decoder, and the resulting bytes
     * are read as UTF-8 and trimmed. A missing attribute or a null value yields an empty string.
     */
    private String decodeRequestState(RadiusAttribute requestStateAttribute) {
        return Optional.ofNullable(requestStateAttribute)
                .map(RadiusAttribute::getAttributeValue)
                .map(radiusAuthenticationHandler::hexStringToByteArray)
                .map(bytes -> new String(bytes, StandardCharsets.UTF_8).trim())
                .orElse("");
    }

    /**
     * The username is part of the MS-CHAPv2 challenge hash, so the name as sent in the request is
     * hashed, not the lower-cased name used for the user lookup.
     */
    private boolean verifyNtResponse(byte[] serverChallenge, byte[] peerChallenge, String username, byte[] ntHash, byte[] ntResponse) throws NoSuchAlgorithmException {

        return MSCHAP.verifyMSCHAPv2(username.getBytes(), ntHash, serverChallenge, peerChallenge, ntResponse);
    }

    /**
     * Handles the client's SUCCESS acknowledgement. If the policy requires a second factor or risk
     * checks, the decision goes to the MFA/adaptive path; otherwise the cached keys are released
     * in an Access-Accept.
     */
    private RadiusResponse handleClientReportedSuccess(RadiusRequestDto req, EAP eapPacket, String state) throws Exception {

        RadiusAppsConfiguration apps = req.getRadiusAppsConfig();
        EndUser endUser = req.getEndUser();

        IdpPolicy policy = radiusAuthenticationHandler.getIdpPolicy(apps, endUser);

        if (checkMfaAndAdaptive(policy)) {
            return handleMfaAndAdaptive(policy, endUser, apps, req.getHostAddress(), req.getAccessRequest(), eapPacket);
        }

        return acceptWithEapSuccess(eapPacket.getId(), state, req);
    }

    /**
     * The EAP Success reuses the incoming identifier. The session must still exist, and it is read
     * directly here rather than through loadChallengeOrReject.
     */
    private RadiusResponse acceptWithEapSuccess(int eapId, String state, RadiusRequestDto req) {

        RadiusAppsConfiguration apps = req.getRadiusAppsConfig();

        EAP eapSuccessDto = EapMessageFactory.eapSuccess(eapId);

        String key = redisKeyForEapMschapv2(state);
        EapMschapv2Session entry = (EapMschapv2Session) redisTemplate.opsForValue().get(key);

        if (entry == null) {
            log.warn("EAP-MSCHAPv2: Missing Redis session for SUCCESS state={}, rejecting", state);
            return new RadiusResponse(RadiusPacket.ACCESS_REJECT);
        }

        RadiusResponse radiusResponse = new RadiusResponse(RadiusPacket.ACCESS_ACCEPT);

        // Each raw MPPE key is encrypted with the app's shared secret and the current request's
        // authenticator, so the cached keys are only put on the wire in this encrypted form.
        byte[] mppeSendKeyEncoded = RadiusUtil.generateEncryptedMPPEPassword(entry.getMppeSendKey(), 1024, apps.getSharedSecret().getBytes(), req.getAccessRequest().getAuthenticator());
        byte[] mppeRecvKeyEncoded = RadiusUtil.generateEncryptedMPPEPassword(entry.getMppeRecvKey(), 1024, apps.getSharedSecret().getBytes(), req.getAccessRequest().getAuthenticator());
        radiusResponse.setMppeSendKeyEncoded(mppeSendKeyEncoded);
        radiusResponse.setMppeRecvKeyEncoded(mppeRecvKeyEncoded);
        radiusResponse.setEapmschapv2ResponseMessage(entry.getEapmschapv2ResponseMessage());
        radiusResponse.setEapResponse(eapSuccessDto);

        // Deleting the session after building the accept means a repeated SUCCESS for the same
        // State finds no entry and is rejected.
        evictState(state);

        log.info("EAP-MSCHAPv2: Final SUCCESS for user={} (state={})", req.getUserName(), state);

        return radiusResponse;
    }

    /**
     * Read-modify-write on the session. A copy made with toBuilder receives the EAP id, shared
     * secret, keys and success text, and replaces the stored value. If the entry is gone, nothing
     * is written and the later SUCCESS round rejects.
     */
    private void updateCacheWithMppeKeys(String state, int eapId, byte[] mppeSendKey, byte[] mppeRecvKey, String successResponse, String sharedSecret) {
        String key = redisKeyForEapMschapv2(state);
        EapMschapv2Session entry = (EapMschapv2Session) redisTemplate.opsForValue().get(key);
        if (entry != null) {
            EapMschapv2Session updated = entry.toBuilder()
                    .lastEapIdSent(eapId)
                    .sharedSecret(sharedSecret)
                    .mppeSendKey(mppeSendKey)
                    .mppeRecvKey(mppeRecvKey)
                    .eapmschapv2ResponseMessage(successResponse)
                    .build();

            redisTemplate.opsForValue().set(key, updated);
            log.debug("EAP-MSCHAPv2: Updated MPPE keys in Redis [state={}]", state);
        } else {
            log.error("EAP-MSCHAPv2: Attempted MPPE update but session missing for state={}", state);
        }
    }

    /**
     * Passes the request's host address as device details, plus the Calling-Station-Id, to the
     * handler, and returns the handler's response as it is.
     */
    private RadiusResponse handleMfaAndAdaptive(IdpPolicy idpPolicy, EndUser endUser, RadiusAppsConfiguration radiusAppsConfiguration, String deviceDetails, AccessRequest accessRequest, EAP eapPacket) throws Exception {

        log.info("EAP-MSCHAPv2: MFA triggered for user={}, policy={}",
                accessRequest.getUserName(),
                idpPolicy.getSecondFactorAuthType());

        String callingStationId = accessRequest.getAttribute(ATTR_CALLING_STATION) == null ? "NA" : accessRequest.getAttribute(ATTR_CALLING_STATION).getAttributeValue();
        return radiusAuthenticationHandler.invokeOOBAndCheckAdaptive(idpPolicy, endUser, radiusAppsConfiguration, deviceDetails, callingStationId, accessRequest, eapPacket, 26);
    }

    /**
     * Builds the text for the EAP MS-CHAPv2 Success packet from the same inputs as verification,
     * so it is only called after verifyNtResponse has passed.
     */
    private String buildSuccessMessage(byte[] serverChallenge, byte[] peerChallenge, String username, byte[] ntHash, byte[] ntResponse) {

        return Authenticator.createEAPMSCHAPV2SuccessResponse(username, ntHash, ntResponse, peerChallenge, serverChallenge);
    }

    /**
     * Deletes the session first, then builds the incorrect-password response and attaches an EAP
     * Failure carrying the given identifier.
     */
    private RadiusResponse rejectWithEapReject(int eapId, String state, EndUser endUser) {

        evictState(state);

        EAP eapFailureDto = EapMessageFactory.eapFailure(eapId);

        RadiusResponse failResponse = radiusAuthenticationHandler.handlerIncorrectPassword(endUser, endUser.getCustomerId(), endUser.getPrimaryEmail(), null);

        failResponse.setEapResponse(eapFailureDto);

        return failResponse;
    }

    /**
     * Builds an audit record for the user's primary email, marks it SUCCESS or FAILURE and stores
     * it. The password string is used only to build the IdpUserLogin.
     */
    private void addValidateOtpAudit(EndUser endUser, String userPassword, boolean isFail) {
        IdpUserLogin userLogin = new IdpUserLogin(endUser.getCustomerId(), null, endUser.getPrimaryEmail(), userPassword);

        Customer customer = customerDao.findCustomerById(userLogin.getCustomerId());
        ValidateOtpAudit validateOtpAudit = validateOtpAudit(userLogin.getCustomerId(), endUser.getPrimaryEmail(), userLogin.getIpAddress(), customer, endUser);

        if (isFail)
            updateValidateStatus(validateOtpAudit, "FAILURE", "Password was incorrect.");
        else
            updateValidateStatus(validateOtpAudit, "SUCCESS", null);

        auditOperationsHandler.addValidateOtpAudit(validateOtpAudit);
    }

    /**
     * Despite the name, it never rejects; it logs and returns null and leaves the reject to the
     * caller.
     */
    private EapMschapv2Session loadChallengeOrReject(String state) {
        String key = redisKeyForEapMschapv2(state);
        EapMschapv2Session entry = (EapMschapv2Session) redisTemplate.opsForValue().get(key);
        if (entry == null) {
            log.warn("EAP-MSCHAPv2 state missing/expired for {}", state);
        }
        return entry;
    }

    /**
     * The stored hash is hex text. A missing credentials row or a null hash returns null so that
     * the caller can reject.
     */
    private byte[] loadNtHash(EndUser endUser) {
        IdpUserCredentials idpUserCredentials = idpUserCredentialsDao.getUserCredentialsUsingEndUserId(endUser.getUserId());
        if (idpUserCredentials != null && idpUserCredentials.getNtpasswordHash() != null) {
            return hexStringToByteArray(idpUserCredentials.getNtpasswordHash());
        }
        log.warn("EAP-MSCHAPv2: NT hash not found for user {}", endUser.getUserId());
        return null;
    }

    private EAP buildEapMschapv2Success(int eapId, String successMsg) {

        return EapMessageFactory.eapMschapv2Success(eapId, successMsg);
    }

    /**
     * Used by both the local path and the external 691 path, each time with the session's server
     * challenge.
     */
    private EAP buildEapMschapv2Failure(byte[] serverChallenge, int eapId) {

        return EapMessageFactory.eapMschapv2Failure(eapId, MSCHAPV2_ERR_AUTH_FAILURE, 0, serverChallenge, 3, "Authentication Failure");
    }

    /**
     * Deletion is unconditional; deleting a key that does not exist is a no-op in Redis.
     */
    private void evictState(String state) {
        redisTemplate.delete(redisKeyForEapMschapv2(state));
        log.debug("EAP-MSCHAPv2: Deleted Redis state={}", state);
    }

    private RadiusResponse reject() {
        return new RadiusResponse(RadiusPacket.ACCESS_REJECT);
    }

    /**
     * Any one of these is enough to route SUCCESS through the MFA/adaptive path: a mandatory
     * second factor, IP-based risk checks or time-of-access risk checks.
     */
    private boolean checkMfaAndAdaptive(IdpPolicy idpPolicy) {
        return idpPolicy.getIsSecondFactorMandatory() || idpPolicy.getEnableRbaIp() || idpPolicy.getEnableRbaTimeOfAccess();
    }

    /**
     * Masking keeps the identifier in the one-byte EAP range: 7 gives 8, and 255 wraps to 0.
     */
    private int nextEapId(EAP eap) {
        return (eap.getId() + 1) & 0xFF;
    }

    /**
     * Joins radiusSessions, the action code and the State with colons, so a State of abc is stored
     * under radiusSessions, then the code, then abc.
     */
    private String redisKeyForEapMschapv2(String state) {
        return CACHE_NAME + ":" + RadiusAuthAction.EAP_MSCHAPV2.getCode() + ":" + state;
    }

    /**
     * Reads two hex digits per byte, high nibble first, in either letter case. For example, "1aF0"
     * has length 4, giving out[0] = (1 << 4) + 10 = 26 and out[1] = (15 << 4) + 0 = 240, which is
     * stored as the byte -16.
     */
    private static byte[] hexStringToByteArray(String hex) {
        int len = hex.length();
        byte[] out = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            out[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return out;
    }

    /**
     * Returns null when the user may proceed. A non-null result from validateUser takes priority,
     * and the disabled check is consulted only afterwards.
     */
    private RadiusResponse validateOrRejectIfDisabled(EndUser endUser, IdpPolicy idpPolicy, AccessRequest accessRequest) {

        RadiusResponse  validationResponse = radiusAuthenticationHandler.validateUser(endUser, idpPolicy, accessRequest);
        if(validationResponse != null){
            return validationResponse;
        }

        boolean disabled = endUserHandler.checkIfUserIsDisabled(endUser.getCustomerId(), endUser.getPrimaryEmail());
        if (disabled) {
            return new RadiusResponse(RadiusPacket.ACCESS_REJECT, "Authentication Failed. User is disabled");
        }

        return null;
    }

    /**
     * Creates a fresh audit row with both timestamps set to the same UTC instant, request status
     * SUCCESS and the PASSWORD delivery type. The outcome of the check itself is written later by
     * updateValidateStatus. The given userName is stored as both the external user id and the
     * email.
     */
    public ValidateOtpAudit validateOtpAudit(Long customerId, String userName, String ipAddress,
                                              Customer customer, EndUser endUser) {

        log.debug("validateOtpAudit Customer Id: {}, Username:{}", customerId, userName);
        ValidateOtpAudit audit = new ValidateOtpAudit();
        Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();
        audit.setCustomerId(customerId);
        audit.setExternalEndUserId(userName);
        audit.setEndUserPhone(endUser.getPrimaryPhone());
        audit.setRequestType("VALIDATE_PASSWORD");
        audit.setCurrentStatus("VALIDATE_PASSWORD");
        audit.setRequestCreationDttm(currentTimestamp);
        audit.setRequestStatus("SUCCESS");
        audit.setLastUpdatedDttm(currentTimestamp);
        audit.setPreferredDeliveryType(AuthenticationType.PASSWORD.getType());
        audit.setIpAddress(ipAddress);
        audit.setEndUserEmail(userName);
        audit.setEndUserId(endUser != null ? endUser.getUserId(): null);
        // A blank or null company name is stored as an empty string rather than left unset.
        String comp = customer.getCompanyName();
        if (!StringUtils.isBlank(comp)) {
            audit.setCompanyName(comp);
        } else {
            audit.setCompanyName("");
        }
        audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
        return audit;
    }

    /**
     * Only the exact status SUCCESS sets otpValidated to true; any other string, such as FAILURE,
     * sets it to false. The reason becomes the error code and is null on success.
     */
    private void updateValidateStatus(ValidateOtpAudit validateOtpAudit, String status, String reason) {
        log.debug("updateValidateStatus : Status: {} Reason : {}", status, reason);
        Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();
        validateOtpAudit.setValidatedOtpDttm(currentTimestamp);
        validateOtpAudit.setValidatedOtpStatus(status);
        validateOtpAudit.setValidatedOtpErrorCode(reason);
        if (status.equals("SUCCESS"))
            validateOtpAudit.setOtpValidated(Boolean.TRUE);
        else
            validateOtpAudit.setOtpValidated(Boolean.FALSE);

        validateOtpAudit.setLastUpdatedDttm(currentTimestamp);
    }
}
