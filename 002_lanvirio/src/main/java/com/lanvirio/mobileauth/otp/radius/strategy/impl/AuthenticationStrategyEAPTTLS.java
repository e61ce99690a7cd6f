/*
 * Runs the RADIUS side of EAP-TTLS, one Access-Request per call, and returns a challenge, accept
 * or reject. The request is routed in a fixed order: a TLS ClientHello starts a session and sends
 * the first batch of server-certificate fragments; empty-flag acknowledgements pull the next
 * cached batch; TLS Finished or application data drives the tunnel handshake and the pluggable
 * inner PAP/MSCHAPv2 check; anything else is taken as the MSCHAPv2 completion round.
 * Per-conversation state lives in Redis under a key built from the RADIUS State attribute, and
 * each save renews a 120-second expiry. After every request, a session marked COMPLETED or FAILED
 * is deleted together with its fragment-manager state.
 */
package com.lanvirio.mobileauth.otp.radius.strategy.impl;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthAction;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;
import com.lanvirio.mobileauth.otp.radius.RadiusResponse;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.fragmentation.EapTtlsMessageFragmenter;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.fragmentation.ServerCertificateFragmentManager;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.model.TlsProcessResult;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.tunnel.EapTtlsTunnel;
import com.lanvirio.mobileauth.otp.radius.session.EapTtlsSession;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthenticationStrategy;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;
import com.lanvirio.mobileauth.otp.radius.strategy.TtlsInnerMethodDetector;
import com.lanvirio.mobileauth.otp.radius.strategy.TtlsPhase2State;
import com.lanvirio.mobileauth.otp.radius.strategy.ttls.TtlsInnerMethodHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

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
import org.tinyradius.packet.EAP.ttls.EapTtlsFields;

/**
 * EAP-TTLS authentication strategy with fragmentation support.
 * <p>
 * Fragmentation flow:
 * 1. Receives ClientHello, loads the server certificate fragments and sends the first batch
 * 2. For each subsequent request (fragment ack), sends the next cached batch tracked by the session's fragment index
 * 3. The session is ended once it reaches a terminal state (completed or failed)
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class AuthenticationStrategyEAPTTLS implements AuthenticationStrategy {

    /**
     * RADIUS attribute type that carries each EAP packet; long EAP payloads are split across
     * several attributes of this type.
     */
    private static final int ATTR_EAP_MESSAGE = 79;
    /**
     * EAP method type byte written into every EAP-TTLS header built here and passed to the
     * fragment helpers.
     */
    private static final byte EAP_TTLS_TYPE = 21;

    private static final String ATTR_CALLING_STATION = "Calling-Station-Id";
    /**
     * First segment of every Redis session key; see redisKeyForEap for the full layout.
     */
    private static final String CACHE_NAME = "radiusSessions";
    /**
     * Applied on every saveSession call, so a conversation expires 120 seconds after its most
     * recent save, not after it started.
     */
    private static final Duration SESSION_TTL = Duration.ofSeconds(120);

    private final ServerCertificateFragmentManager serverCertificateFragmentManager;
    private final RadiusAuthenticationHandler radiusAuthenticationHandler;
    private final EndUserHandler endUserHandler;
    private final RegistryHandler registryHandler;
    private final CustomerDao customerDao;
    private final AuditOperationsHandler auditOperationsHandler;

   @Autowired
   @Qualifier("radiusSessionRedisTemplate") private RedisTemplate<String, Object> radiusSessionRedisTemplate;

    @Autowired
    private List<TtlsInnerMethodHandler> ttlsInnerHandlers;

    /**
     * Inner-method lookup used in processTlsAndInnerMethod; it is null until initInnerHandlers has
     * run.
     */
    private Map<TtlsInnerMethodDetector.InnerMethod, TtlsInnerMethodHandler> innerHandlers;

    @PostConstruct
    void initInnerHandlers() {
        // Keys each handler by the method it reports, so exactly one handler can serve each inner
        // method.
        this.innerHandlers =
                ttlsInnerHandlers.stream()
                        .collect(Collectors.toMap(
                                TtlsInnerMethodHandler::getMethod,
                                Function.identity(),
                                (a, b) -> {
                                    // Two handlers claiming the same method make startup fail here
                                    // rather than letting one silently win.
                                    throw new IllegalStateException(
                                            "Duplicate TTLS inner handler for method: " + a.getMethod());
                                }
                        ));

        log.debug("EAP-TTLS: Registered inner handlers {}",
                innerHandlers.keySet());    }

    @Override
    public boolean supports(AuthMethod authMethod) {
        // Only requests already classified as EAP-TTLS are routed to this strategy.
        return AuthMethod.eap_ttls.equals(authMethod);
    }

    @Override
    public RadiusResponse handleAuthentication(RadiusRequestDto radiusRequestDto) {
        AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
        if (accessRequest == null) {
            log.warn("EAP-TTLS: AccessRequest missing");
            return null;
        }
        // Both ids come from the last EAP packet, so the request must carry at least one; an empty
        // list makes get(-1) throw before the try block.
        int nextEapId = nextEapId(radiusRequestDto.getEapPackets());
        int currentEapId = currentEapId(radiusRequestDto.getEapPackets());
        // The session key is derived from the State attribute, so every round of one conversation
        // must echo the same State value to reach the same session.
        String state = decodeRequestState(radiusRequestDto.getRequestStateAttribute());
        String sessionKey = redisKeyForEap(state);

        log.debug("EAP-TTLS: Processing packet [state={}, eapId={}]", state, currentEapId);

        try {

            // Order matters: ClientHello is tested first so a restarted handshake always builds a
            // fresh session, and the ack test comes before the Finished test because acks carry no
            // TLS data.
            if (isClientHelloRequest(accessRequest)) {
                log.info("EAP-TTLS: ClientHello received [state={}]", state);
                return handleClientHello(radiusRequestDto, accessRequest, sessionKey, nextEapId);
            }

            // Matches only while the stored fragment index is still inside the batch list; once
            // every batch is sent, later empty acks fall through to the next checks.
            if (isFragmentAck(accessRequest, sessionKey)) {
                log.debug("EAP-TTLS: Fragment ACK received [state={}]", state);
                return handleFragmentContinuation(radiusRequestDto, sessionKey, nextEapId, currentEapId);
            }

            if (isTlsFinishedOrAppData(accessRequest)) {
                return processTlsAndInnerMethod(radiusRequestDto, accessRequest, sessionKey, nextEapId, currentEapId);
            }

            // Fallback for requests that are neither ClientHello, batch ack, nor Finished/app
            // data; it rejects unless an earlier round stored SUCCESS_SENT.
            return handleEapTtlsMschapv2Success(radiusRequestDto, accessRequest, sessionKey, currentEapId);

        }
        catch (Exception e) {
            // Any unchecked failure, including the RuntimeException thrown by sendFragment, ends
            // here and becomes an outer EAP-Failure.
            log.error("EAP-TTLS failure. session={}", sessionKey, e);
            // FAILED must be stored before rejectOuter so the finally block below deletes the
            // session.
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            return rejectOuter(currentEapId, radiusRequestDto, sessionKey, "");
        }
        finally {
            // Runs after the response is built, so rejectOuter and the success paths can still
            // read the session before a terminal one is deleted.
            finalizeSessionIfTerminal(sessionKey);
        }
    }

    private RadiusResponse handleClientHello(RadiusRequestDto dto, AccessRequest accessRequest, String sessionKey, int nextEapId) {
        log.info("EAP-TTLS: Handling ClientHello [sessionKey={}]", sessionKey);
        // The fragment manager builds the certificate batches for this request; only batch 0 is
        // sent now and later batches come from its cache.
        ServerCertificateFragmentManager.AvpDataAndMessageLength fragments =
                serverCertificateFragmentManager.loadCertificateFragments(sessionKey, accessRequest, EAP_TTLS_TYPE);

        // The stored state is the suffix of the key, i.e. the decoded State string; a new session
        // overwrites any earlier one under the same key.
        EapTtlsSession session = EapTtlsSession.builder().state(extractState(sessionKey)).fragmentIndex(1).build(); // Batch 0 is sent below

        saveSession(sessionKey, session);
        // isLast is false even if the list has only one batch; with more than one, the client acks
        // and handleFragmentContinuation sends the rest.
        return sendFragment(dto, fragments.getEapDataForAvps(), fragments.getMessageLength(), 0, nextEapId, sessionKey, false);
    }

    private RadiusResponse handleFragmentContinuation(RadiusRequestDto dto, String sessionKey,
                                                     int nextEapId, int currentEapId) {

        // Re-reads the session from Redis; isFragmentAck already found it, but it may have expired
        // between the two reads.
        EapTtlsSession session = getSession(sessionKey);
        if (session == null) {
            log.warn("EAP-TTLS: Fragment ACK received with no session [sessionKey={}]", sessionKey);
            return rejectOuter(currentEapId, dto, sessionKey, "");
        }
        // Index of the next batch to send, advanced by one after each send.
        int fragmentIndex = session.getFragmentIndex();

        ServerCertificateFragmentManager.AvpDataAndMessageLength fragments =
                serverCertificateFragmentManager.getCachedCertificateFragments(EAP_TTLS_TYPE);

        if (fragments == null || fragments.getEapDataForAvps() == null || fragments.getEapDataForAvps().isEmpty()) {
            log.warn("EAP-TTLS: No cached certificate fragments found [sessionKey={}]", sessionKey);
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            return rejectOuter(currentEapId, dto, sessionKey, "");
        }

        int totalBatches  = fragments.getEapDataForAvps().size();

        // Example with 3 batches: ClientHello sends 0 and stores 1; acks send 1 (not last), then 2
        // (last); the stored index then becomes 3 and later acks no longer match.
        if (fragmentIndex < 0 || fragmentIndex >= totalBatches ) {
            log.warn("EAP-TTLS: Fragment index out of range [sessionKey={}, index={}, total={}]",
                    sessionKey, fragmentIndex, totalBatches);
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            return rejectOuter(currentEapId, dto, sessionKey, "");
        }
        boolean isLast = fragmentIndex == totalBatches - 1;

        log.debug("EAP-TTLS: Sending fragment batch [sessionKey={}, index={}, last={}]",
                sessionKey, fragmentIndex, isLast);

        // sendFragment throws instead of returning on a build failure, so the index below is only
        // advanced after a batch was actually built.
        RadiusResponse response = sendFragment(dto, fragments.getEapDataForAvps(), fragments.getMessageLength(), fragmentIndex, nextEapId, sessionKey, isLast);

        // toBuilder keeps every other session field; only the next index changes, and the save
        // resets the TTL.
        saveSession(sessionKey, session.toBuilder().fragmentIndex(fragmentIndex + 1).build());

        return response;
    }

    private RadiusResponse processTlsAndInnerMethod(RadiusRequestDto dto, AccessRequest accessRequest, String sessionKey, int nextEapId, int currentEapId) {
        // Shared by every return path below so challenge and success responses are built on one
        // attribute list.
        List<RadiusAttribute> attrs = new ArrayList<>();
        // Collects all outgoing TLS bytes of this round, both from processing the client data and
        // from the MSCHAPv2 flush.
        ByteArrayOutputStream tlsOut = new ByteArrayOutputStream();
        // The tunnel for this session key is held by the fragment manager; a missing tunnel means
        // no handshake state exists for this conversation.
        EapTtlsTunnel tlsHandler =
                serverCertificateFragmentManager.getTunnelHandler(sessionKey);

        if (tlsHandler == null) {
            log.warn("EAP-TTLS: No TLS handler for session={}", sessionKey);
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            return rejectOuter(currentEapId, dto, sessionKey, "");
        }

        try {
            EapTtlsSession session =
                    getSession(sessionKey);
            if (session == null) {
                log.warn("EAP-TTLS: No session found [session={}]", sessionKey);
                return rejectOuter(currentEapId, dto, sessionKey, "");
            }

            // Absent TTLS fields are fed to the tunnel as zero input bytes rather than skipped.
            byte[] incoming =
                    Optional.ofNullable(accessRequest.getEapTtlsFields())
                            .map(EapTtlsFields::getTtlsData)
                            .orElse(new byte[0]);

            TlsProcessResult result =
                    tlsHandler.processTlsData(incoming);
            collectTls(result, tlsOut);
            // While the handshake is still running, the server's handshake records go back in a
            // challenge and no inner data is examined.
            if (!tlsHandler.isHandshakeFinished()) {
                return sendTlsChallenge(dto, attrs, tlsOut, nextEapId);
            }

            if (!tlsHandler.isSessionValid()) {
                log.warn("EAP-TTLS: TLS session invalid after handshake [session={}]", sessionKey);
                markTerminal(sessionKey, TtlsPhase2State.FAILED);
                return rejectOuter(currentEapId, dto, sessionKey, "");
            }

            // Decrypted inner data is present only once the client sends application data through
            // the finished tunnel.
            byte[] inner = result.getDecryptedInnerData();
            if (inner == null || inner.length == 0) {
                // A finished handshake with no inner payload yet still needs a challenge so the
                // client continues with its inner credentials.
                return sendTlsChallenge(dto, attrs, tlsOut, nextEapId);
            }

            // The detected method selects the handler; a method with no registered handler is
            // rejected below.
            TtlsInnerMethodDetector.DetectionResult detection =
                    TtlsInnerMethodDetector.detectPapOrMschapv2(inner);

            TtlsInnerMethodHandler innerMethodHandler =
                    innerHandlers.get(detection.method);

            if (innerMethodHandler == null) {
                log.warn("EAP-TTLS: No inner handler registered for method={} [session={}]",
                        detection.method, sessionKey);
                markTerminal(sessionKey, TtlsPhase2State.FAILED);
                return rejectOuter(currentEapId, dto, sessionKey, "");
            }
            log.debug("EAP-TTLS: Selected inner handler {} for method={} [session={}]",
                    innerMethodHandler.getClass().getSimpleName(),
                    detection.method,
                    sessionKey);

            // The handler validates the inner credentials and may write TLS output into the
            // tunnel; a false result rejects the whole outer conversation.
            boolean innerOk = innerMethodHandler.handle(inner, dto, accessRequest, sessionKey,
                    session, tlsHandler);

            if (!innerOk) {
                log.warn("EAP-TTLS: Inner authentication failed [method={}, session={}]",
                        detection.method, sessionKey);
                markTerminal(sessionKey, TtlsPhase2State.FAILED);
                return rejectOuter(currentEapId, dto, sessionKey, "");
            }

            if (detection.method == TtlsInnerMethodDetector.InnerMethod.MSCHAPV2) {
                // Processing zero input bytes drains the TLS records the handler queued, so the
                // MSCHAPv2 success reply is encrypted and sent to the client.
                TlsProcessResult flush =
                        tlsHandler.processTlsData(new byte[0]);
                collectTls(flush, tlsOut);

                // Re-reads the session so changes stored under this key during handle are kept
                // instead of being overwritten by the copy read at the start; SUCCESS_SENT is what
                // handleEapTtlsMschapv2Success later requires.
                saveSession(sessionKey, getSession(sessionKey).toBuilder().phase2State(TtlsPhase2State.SUCCESS_SENT).build());
                return sendTlsChallenge(dto, attrs, tlsOut, nextEapId);
            }

            // PAP finishes in this round with an outer Success, so queued TLS output is logged but
            // not sent.
            if (tlsOut.size() > 0) {
                log.warn("EAP-TTLS-PAP: Unexpected TLS output after success [{} bytes]", tlsOut.size());
            }
            // The tunnel's MSK and key name become the keying material of the Access-Accept.
            return handleEapTtlsPapSuccess(dto, currentEapId, attrs, sessionKey,
                    tlsHandler.getMsk64(), tlsHandler.getEapKeyName(), accessRequest);
        }
        catch (Exception e) {
            log.error("EAP-TTLS: Phase-2 processing failed [session={}]", sessionKey, e);
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            // The exception text is appended to any stored response message to form the reject's
            // custom message.
            return rejectOuter(currentEapId, dto, sessionKey, e.getMessage() != null ? e.getMessage() : "");
        }

    }

    private void collectTls(TlsProcessResult result,
                            ByteArrayOutputStream out) throws IOException {
        // Appends to the stream instead of replacing, so several calls in one round build a single
        // TLS payload.
        byte[] tls = result.getOutgoingTlsData();
        if (tls != null && tls.length > 0) {
            log.debug("EAP-TTLS: Collected {} bytes of TLS output", tls.length);
            out.write(tls);
        }
    }

    private RadiusResponse sendTlsChallenge(RadiusRequestDto dto, List<RadiusAttribute> attrs,
                                            ByteArrayOutputStream tlsOut, int eapId) {

        // With no TLS output the challenge has no EAP-Message attribute at all, not an empty EAP
        // packet.
        byte[] tls = tlsOut.toByteArray();
        if (tls.length > 0) {
            log.debug("EAP-TTLS: Sending TLS challenge [eapId={}, bytes={}]", eapId, tls.length);
            // Code 1 makes this an EAP Request; the payload goes out as one EAP packet with the
            // length-included flag and its 4-byte TLS length.
            attrs.add(new RadiusAttribute(ATTR_EAP_MESSAGE, buildEapMessage((byte) 1, eapId, tls)));
        }
        else {
            log.debug("EAP-TTLS: Sending empty TLS challenge [eapId={}]", eapId);
        }

        return challenge(dto, attrs);
    }

    private RadiusResponse challenge(RadiusRequestDto dto, List<RadiusAttribute> attrs) {
        // 11 is the Access-Challenge code; the State attribute is echoed so the client's next
        // request maps to the same session key.
        RadiusResponse response = new RadiusResponse(11, attrs);
        response.setRequestStateAttribute(dto.getRequestStateAttribute());
        log.debug("EAP-TTLS: Access-Challenge generated [attrs={}]", attrs.size());
        return response;
    }

    private RadiusResponse sendFragment(RadiusRequestDto dto, List<List<byte[]>> fragments, int messageLength, int index, int nextEapId, String sessionKey, boolean isLast) {
        try {

            log.debug("EAP-TTLS: Sending fragment batch [session={}, index={}, last={}]", sessionKey, index, isLast);

            // Builds the EAP Request packets for one batch with nextEapId; only the last batch is
            // built with isLast set, which the helper uses to frame the final piece.
            List<byte[]> eapData = EapTtlsMessageFragmenter.getEapBatchData(fragments.get(index),
                    1, nextEapId, EAP_TTLS_TYPE, messageLength, isLast);

            List<RadiusAttribute> attrs = new ArrayList<>();
            for (byte[] chunk : eapData) {
                // Each chunk goes into its own EAP-Message attribute, in order, since one
                // attribute holds at most 253 bytes of value.
                attrs.add(new RadiusAttribute(ATTR_EAP_MESSAGE, chunk));
            }

            return challenge(dto, attrs);
        }
        catch (IOException e) {
            log.error("EAP-TTLS: Failed to build fragment batch [session={}, index={}]", sessionKey, index, e);
            // Marks FAILED before rethrowing, so handleAuthentication's catch and finally reject
            // the request and remove the session.
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            throw new RuntimeException(e);
        }
    }

    private boolean isFragmentAck(AccessRequest accessRequest, String sessionKey) {

        if (accessRequest.getEapTtlsFields() == null) {
            return false;
        }

        // An ack is an EAP-TTLS packet whose flags byte is exactly zero; any set flag, such as
        // length-included or more-fragments, rules it out.
        if (!checkEmptyRequestFlags(accessRequest.getEapTtlsFields().getFlags())) {
            return false;
        }

        EapTtlsSession session = getSession(sessionKey);
        if (session == null) {
            log.debug("EAP-TTLS: Fragment ACK with no session [sessionKey={}]", sessionKey);
            return false;
        }

        int fragmentIndex = session.getFragmentIndex();

        ServerCertificateFragmentManager.AvpDataAndMessageLength fragments =
                serverCertificateFragmentManager.getCachedCertificateFragments(EAP_TTLS_TYPE);

        // Mirrors the range check of handleFragmentContinuation so only acks that still have a
        // batch to receive are routed there.
        if (fragments != null && fragments.getEapDataForAvps() != null) {
            int totalBatches = fragments.getEapDataForAvps().size();
            boolean valid = fragmentIndex >= 0 && fragmentIndex < totalBatches;
            if (valid) {
                log.debug("EAP-TTLS: Detected fragment ACK [sessionKey={}, index={}]", sessionKey, fragmentIndex);
            }
            return valid;
        }

        log.debug("EAP-TTLS: Fragment ACK but no cached fragments [sessionKey={}]", sessionKey);
        return false;
    }


    private boolean isTlsFinishedOrAppData(AccessRequest accessRequest) {
        if (accessRequest.getEapTtlsFields() == null) {
            return false;
        }
        byte[] data =
                accessRequest.getEapTtlsFields().getTtlsData();
        // Either a ChangeCipherSpec followed by a handshake record, or data whose first record is
        // application data, sends the request to processTlsAndInnerMethod.
        boolean result = isClientFinishedRequest(data) || isTlsApplicationData(data);
        if(result)
            log.debug("EAP-TTLS: TLS Finished or Application Data detected");
        return result;
    }

    private boolean isClientHelloRequest(AccessRequest accessRequest) {

        byte[] data = (accessRequest.getEapTtlsFields() != null)
                ?accessRequest.getEapTtlsFields().getTtlsData()
                : new byte[0];

        // Six bytes is the smallest span holding a 5-byte record header plus the handshake-type
        // byte.
        if (data == null || data.length < 6) {
            return false;
        }

        // Tries every start offset, not only offset 0, so a ClientHello record need not begin the
        // payload.
        for (int i = 0; i <= data.length - 6; i++) {

            int contentType = data[i] & 0xFF;
            // 0x16 is the TLS handshake record type.
            if (contentType != 0x16)
                continue;

            int maj = data[i + 1] & 0xFF;
            int min = data[i + 2] & 0xFF;

            // Accepts versions 3.0 through 3.4 in the record header; anything else is not read as
            // a TLS record here.
            if (maj != 0x03 || min > 0x04)
                continue;

            // The byte right after the 5-byte record header is the handshake message type; 1 marks
            // a ClientHello.
            int handshakeType = data[i + 5] & 0xFF;

            if (handshakeType == 0x01) {
                log.debug("EAP-TTLS: ClientHello detected");
                return true;
            }
        }

        return false;
    }

    private static boolean isClientFinishedRequest(byte[] tlsData) {

        // Requires at least ten bytes, enough for two record headers.
        if (tlsData == null || tlsData.length < 10) {
            return false;
        }

        int pos = 0;
        boolean foundChangeCipherSpec = false;

        // Walks whole records using each header's big-endian 2-byte length; e.g. a 5-byte
        // ChangeCipherSpec record with length 1 moves pos from 0 to 6.
        while (pos + 5 <= tlsData.length) {

            int contentType = tlsData[pos] & 0xFF;
            int length = ((tlsData[pos + 3] & 0xFF) << 8)
                    | (tlsData[pos + 4] & 0xFF);

            // A record that claims more bytes than are left means truncated data and returns false
            // rather than reading past the end.
            if (pos + 5 + length > tlsData.length) {
                return false;
            }

            // Type 20 is ChangeCipherSpec; a handshake record (22) seen after it is taken as the
            // encrypted Finished message.
            if (contentType == 20) {
                foundChangeCipherSpec = true;
            } else if (foundChangeCipherSpec && contentType == 22) {
                return true;
            }

            pos += 5 + length;
        }

        return false;
    }

    private static boolean isTlsApplicationData(byte[] tlsRecord) {

        if (tlsRecord == null || tlsRecord.length < 5) {
            return false;
        }

        // Only the first record's type is examined; 23 is TLS application data.
        int contentType = tlsRecord[0] & 0xFF;
        boolean result = contentType == 23;
        if(result)
            log.debug("EAP-TTLS: TLS Application Data detected");
        return result;
    }

    private int nextEapId(List<EAP> list) {
        int lastIndex = list.size() - 1;
        int currentId = list.get(lastIndex).getId();
        // Wraps in the one-byte EAP id range: a current id of 255 gives next id 0.
        int nextId = (currentId + 1) & 0xFF;
        log.debug("EAP-TTLS: Advancing EAP Id [current={}, next={}]", currentId, nextId);
        return nextId;
    }

    private int currentEapId(List<EAP> list) {
        int lastIndex = list.size() - 1;
        // Masks to 0..255 so the id fits the one-byte id field of outer Success and Failure
        // packets.
        int currentId = list.get(lastIndex).getId() & 0xFF;
        log.debug("EAP-TTLS: Current EAP Id={}", currentId);
        return currentId;
    }

    private RadiusResponse handleEapTtlsPapSuccess(RadiusRequestDto dto,
                                                   int currentEapId,
                                                   List<RadiusAttribute> attrs,
                                                   String sessionKey,
                                                   byte[] msk, byte[] eapKeyName, AccessRequest accessRequest)
            throws Exception {

        RadiusAppsConfiguration apps = dto.getRadiusAppsConfig();
        EndUser endUser = dto.getEndUser();
        // Policy is resolved from the app configuration and the user on the request, which decides
        // whether MFA or adaptive checks run.
        IdpPolicy idpPolicy = radiusAuthenticationHandler.getIdpPolicy(apps, endUser);
        EapTtlsSession session = getSession(sessionKey);
        // Only a 64-byte MSK is accepted; anything else falls to the reject below.
        if (msk != null && msk.length == 64) {
            // First 32 MSK bytes become the receive key and the last 32 the send key, matching the
            // vendor types used below.
            byte[] mppeRecv = Arrays.copyOfRange(msk, 0, 32);
            byte[] mppeSend = Arrays.copyOfRange(msk, 32, 64);
            // MPPE keys are encrypted with the shared secret and this request's authenticator, so
            // they are only valid in the reply to this exact request.
            byte[] requestAuthenticator = accessRequest.getAuthenticator();
            byte[] sharedSecret = apps.getSharedSecret().getBytes(StandardCharsets.UTF_8);
            RadiusAttribute mppeSendKey =
                    buildMppeKeyAttribute(16, mppeSend, requestAuthenticator, sharedSecret);
            RadiusAttribute mppeRecvKey =
                    buildMppeKeyAttribute(17, mppeRecv, requestAuthenticator, sharedSecret);
            RadiusAttribute eapKeyNameAttr = maybeAddEapKeyName(eapKeyName, accessRequest);
            log.debug("EAP-TTLS-PAP: MPPE keys derived successfully [user={}, session={}]",
                    endUser.getPrimaryEmail(), sessionKey);

            if (checkMfaAndAdaptive(idpPolicy)) {
                log.info("EAP-TTLS-PAP: MFA / Adaptive auth triggered [user={}, policy={}]",
                        endUser.getPrimaryEmail(), idpPolicy.getSecondFactorAuthType());
                // Keys, key name, authenticator and secret are stored in the session, and the
                // MFA/adaptive response is returned instead of an Access-Accept.
                saveSession(sessionKey, session.toBuilder().mppeSend(mppeSend).mppeRecv(mppeRecv)
                        .eapKeyName(eapKeyName).requestAuthenticator(requestAuthenticator)
                        .sharedSecret(sharedSecret).build());
                return handleMfaAndAdaptive(idpPolicy, endUser, apps,
                        dto.getHostAddress(), dto.getAccessRequest(),
                        dto.getEapPackets().get(0));
            }
            // Without MFA or adaptive rules the PAP path ends with an immediate Access-Accept.
            return sendEapTtlsPapSuccess(dto, attrs, sessionKey, mppeSendKey, mppeRecvKey, eapKeyNameAttr);
        }
        log.error("EAP-TTLS-PAP: Missing or invalid MSK [session={}, length={}]",
                sessionKey, msk != null ? msk.length : null);
        markTerminal(sessionKey, TtlsPhase2State.FAILED);
        return rejectOuter(currentEapId, dto, sessionKey, "");
    }

    private RadiusResponse sendEapTtlsPapSuccess(RadiusRequestDto dto, List<RadiusAttribute> attrs,
                                                 String sessionKey,
                                                 RadiusAttribute mppeSendKey,
                                                 RadiusAttribute mppeRecvKey, RadiusAttribute eapKeyAttr) {
        // The success uses the id of the client's current packet, since an outer EAP Success
        // reuses the id of the message it answers.
        int currentEapId = currentEapId(dto.getEapPackets());
        log.info("EAP-TTLS: Sending outer EAP-Success [user={}, eapId={}, session={}]",
                dto.getEndUser().getPrimaryEmail(), currentEapId, sessionKey);
        attrs.add(new RadiusAttribute(ATTR_EAP_MESSAGE, buildOuterEapSuccess(currentEapId)));
        attrs.add(mppeSendKey);
        attrs.add(mppeRecvKey);
        if(eapKeyAttr != null){
            attrs.add(eapKeyAttr);
        }
        // Code 2 is Access-Accept; the outer Success goes first and the MPPE keys and optional key
        // name follow.
        RadiusResponse accept = new RadiusResponse(2, attrs);
        accept.setRequestStateAttribute(dto.getRequestStateAttribute());
        accept.setTunnelEstablished(true);
        accept.setEndUser(dto.getEndUser());
        // COMPLETED lets the finally block in handleAuthentication delete the session after this
        // response is returned.
        markTerminal(sessionKey, TtlsPhase2State.COMPLETED);
        return accept;
    }

    private RadiusResponse handleEapTtlsMschapv2Success(RadiusRequestDto dto,
                                                        AccessRequest accessRequest,
                                                        String sessionKey,
                                                        int currentEapId) throws Exception
    {
        EapTtlsSession session = getSession(sessionKey);
        if (session == null) {
            log.warn("EAP-TTLS: Phase-2 completion with no session [sessionKey={}]", sessionKey);
            return rejectOuter(currentEapId, dto, sessionKey, "");
        }
        EapTtlsTunnel tlsHandler = serverCertificateFragmentManager.getTunnelHandler(sessionKey);
        if (tlsHandler == null) {
            log.warn("EAP-TTLS: Phase-2 completion without TLS handler [sessionKey={}]", sessionKey);
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            return rejectOuter(currentEapId, dto, sessionKey, "");
        }
        // This path only completes MSCHAPv2 after processTlsAndInnerMethod stored SUCCESS_SENT;
        // any other state, including stray requests, is rejected.
        if (session.getPhase2State() != TtlsPhase2State.SUCCESS_SENT) {
            log.warn("EAP-TTLS: Phase-2 completion reached in invalid state={} [sessionKey={}]",
                    session.getPhase2State(), sessionKey);
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            return rejectOuter(currentEapId, dto, sessionKey, "");
        }

        List<RadiusAttribute> attrs = new ArrayList<>();
        // The outer Success is added first, so an Accept built below starts with it.
        attrs.add( new RadiusAttribute(ATTR_EAP_MESSAGE, buildOuterEapSuccess(currentEapId)));

        byte[] msk = tlsHandler.getMsk64();
        if (msk == null || msk.length != 64) {
            log.error("EAP-TTLS: MSK missing or invalid after phase-2 success [sessionKey={}]",
                    sessionKey);
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            return rejectOuter(currentEapId, dto, sessionKey, "");
        }
        // Same split as the PAP path: first half receive key, second half send key.
        byte[] mppeRecv = Arrays.copyOfRange(msk, 0, 32);
        byte[] mppeSend = Arrays.copyOfRange(msk, 32, 64);
        byte[] requestAuthenticator = accessRequest.getAuthenticator();
        byte[] sharedSecret = dto.getRadiusAppsConfig().getSharedSecret().getBytes(StandardCharsets.UTF_8);

        try {
            RadiusAttribute mppeSendKey =
                    buildMppeKeyAttribute(16, mppeSend, requestAuthenticator, sharedSecret);
            RadiusAttribute mppeRecvKey =
                    buildMppeKeyAttribute(17, mppeRecv, requestAuthenticator, sharedSecret);
            attrs.add(mppeSendKey);
            attrs.add(mppeRecvKey);
        }
        catch (Exception e) {
            log.error("EAP-TTLS: Failed to build MPPE keys [sessionKey={}]", sessionKey, e);
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            return rejectOuter(currentEapId, dto, sessionKey, "");
        }

        // The user is looked up by the lowercased user name stored in the session, within the
        // app's customer.
        EndUser endUser = registryHandler.getEndUserByUsernameOrEmailOrPhone(dto.getRadiusAppsConfig().getCustomerId(),
                StringUtils.lowerCase(session.getUserName()), true);
        RadiusAppsConfiguration appsConfig = dto.getRadiusAppsConfig();
        IdpPolicy idpPolicy = radiusAuthenticationHandler.getIdpPolicy(appsConfig, endUser);

        // A non-null result means a policy or account check failed; its custom message becomes
        // both reject messages.
        RadiusResponse policyReject = rejectIfDisabled(endUser, idpPolicy, accessRequest);
        if (policyReject != null) {
            log.warn("EAP-TTLS: Authentication rejected by policy [user={}, reason={}]",
                    session.getUserName(), policyReject.getCustomMessage());
            markTerminal(sessionKey, TtlsPhase2State.FAILED);
            attrs.add(new RadiusAttribute(ATTR_EAP_MESSAGE, buildOuterEapFailure(currentEapId)));
            // Code 3 is Access-Reject; it reuses the attribute list built so far.
            RadiusResponse reject = new RadiusResponse(3, attrs);
            reject.setCustomMessage(policyReject.getCustomMessage());
            reject.setUserResponseMessage(policyReject.getCustomMessage());
            return reject;
        }

        // With MFA or adaptive rules, the keys are saved in the session and the MFA response is
        // returned in place of an Accept.
        if (checkMfaAndAdaptive(idpPolicy)) {
            saveSession(sessionKey, session.toBuilder()
                    .mppeSend(mppeSend).mppeRecv(mppeRecv).eapKeyName(tlsHandler.getEapKeyName())
                    .requestAuthenticator(requestAuthenticator).sharedSecret(sharedSecret).build());
            return handleMfaAndAdaptive( idpPolicy, endUser,
                    appsConfig, dto.getHostAddress(), accessRequest, dto.getEapPackets().get(0) );
        }

        // No MFA: Accept with the outer Success and both MPPE key attributes, with the tunnel
        // flagged as established.
        RadiusResponse accept = new RadiusResponse(2, attrs);
        accept.setRequestStateAttribute(dto.getRequestStateAttribute());
        accept.setTunnelEstablished(true);
        accept.setEndUser(endUser);
        markTerminal(sessionKey, TtlsPhase2State.COMPLETED);
        return accept;
    }

    private boolean checkMfaAndAdaptive(IdpPolicy idpPolicy) {
        if (idpPolicy == null) {
            log.warn("EAP-TTLS: IdP policy is null while checking MFA/adaptive flags");
            return false;
        }
        // True when any of three policy flags is on: mandatory second factor, IP-based risk checks
        // or time-of-access risk checks.
        return idpPolicy.getIsSecondFactorMandatory() ||
                idpPolicy.getEnableRbaIp() ||
                idpPolicy.getEnableRbaTimeOfAccess();
    }

    private RadiusResponse handleMfaAndAdaptive(IdpPolicy idpPolicy, EndUser endUser,
                                                RadiusAppsConfiguration radiusAppsConfiguration,
                                                String deviceDetails, AccessRequest accessRequest, EAP eapPacket) throws Exception {
        String username = accessRequest.getUserName();
        // Uses "NA" when the request carries no Calling-Station-Id.
        String callingStationId = accessRequest.getAttribute(ATTR_CALLING_STATION) != null
                ? accessRequest.getAttribute(ATTR_CALLING_STATION).getAttributeValue()
                : "NA";
        log.info("EAP-TTLS: Triggering MFA / adaptive authentication [user={}, policyType={}, callingStationId={}]",
                username, idpPolicy.getSecondFactorAuthType(), callingStationId);
        // The handler decides the response for the second-factor and adaptive checks; it is then
        // flagged as a tunnel response bound to this user.
        RadiusResponse response = radiusAuthenticationHandler.invokeOOBAndCheckAdaptive(
                idpPolicy, endUser, radiusAppsConfiguration, deviceDetails, callingStationId, accessRequest, eapPacket, EAP_TTLS_TYPE);
        response.setTunnelEstablished(true);
        response.setEndUser(endUser);
        return response;
    }

    public static RadiusAttribute buildMppeKeyAttribute(int vendorType,
                                                         byte[] key,
                                                         byte[] requestAuthenticator,
                                                         byte[] sharedSecret) throws Exception {
        // The length must fit the single length byte placed in front of the key; longer keys
        // throw.
        if (key.length > 255) {
            throw new IllegalArgumentException("Key too long");
        }
        byte[] salt = new byte[2];
        new SecureRandom().nextBytes(salt);
        // A fresh random two-byte salt per attribute, with its top bit set as the key-encryption
        // scheme requires.
        salt[0] |= 0x80;
        byte[] keyString = new byte[1 + key.length];
        keyString[0] = (byte) key.length;
        System.arraycopy(key, 0, keyString, 1, key.length);
        // Length byte plus key is zero-padded to whole 16-byte blocks: a 32-byte key gives 33
        // bytes, padded to 48, so three blocks.
        int paddedLen = ((keyString.length + 15) / 16) * 16;
        byte[] padded = Arrays.copyOf(keyString, paddedLen);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] ciphertext = new byte[paddedLen];
        md5.update(sharedSecret);
        md5.update(requestAuthenticator);
        md5.update(salt);
        // First block: MD5 over secret, request authenticator and salt, XORed with the plain
        // block.
        byte[] hash = md5.digest();
        for (int i = 0; i < 16; i++) {
            ciphertext[i] = (byte) (padded[i] ^ hash[i]);
        }
        // Each later block chains: MD5 over secret and the previous ciphertext block, so blocks
        // must be produced in order.
        for (int offset = 16; offset < paddedLen; offset += 16) {
            md5.reset();
            md5.update(sharedSecret);
            md5.update(ciphertext, offset - 16, 16);
            hash = md5.digest();
            for (int i = 0; i < 16; i++) {
                ciphertext[offset + i] = (byte) (padded[offset + i] ^ hash[i]);
            }
        }
        byte[] vendorData = new byte[salt.length + ciphertext.length];
        System.arraycopy(salt, 0, vendorData, 0, salt.length);
        System.arraycopy(ciphertext, 0, vendorData, salt.length, ciphertext.length);
        // The sub-attribute length counts its type and length bytes: for a 32-byte key that is 2 +
        // (2 salt + 48 cipher) = 52.
        int vendorLength = 2 + vendorData.length;
        ByteArrayOutputStream vsa = new ByteArrayOutputStream();
        vsa.write(vendorType);
        vsa.write(vendorLength);
        vsa.write(vendorData);
        ByteArrayOutputStream radiusValue = new ByteArrayOutputStream();
        // Four-byte vendor id in front of the sub-attribute; the whole value is wrapped in
        // attribute 26, the RADIUS vendor-specific type.
        radiusValue.write(new byte[]{0x00, 0x00, 0x01, 0x37});
        radiusValue.write(vsa.toByteArray());
        return new RadiusAttribute(26, radiusValue.toByteArray());
    }

    private RadiusResponse rejectIfDisabled(EndUser endUser, IdpPolicy idpPolicy,
                                            AccessRequest accessRequest) {
        log.debug("EAP-TTLS: Evaluating user status [user={}, customerId={}]",
                endUser.getPrimaryEmail(), endUser.getCustomerId());

        // Policy validation runs first; if it returns a response, the disabled-user check is
        // skipped.
        RadiusResponse validationResponse =
                radiusAuthenticationHandler.validateUser(endUser, idpPolicy, accessRequest);

        if (validationResponse != null) {
            log.info("EAP-TTLS: Authentication rejected by policy [user={}, reason={}]",
                    endUser.getPrimaryEmail(), validationResponse.getCustomMessage());
            return validationResponse;
        }

        boolean disabled = endUserHandler.checkIfUserIsDisabled(endUser.getCustomerId(), endUser.getPrimaryEmail());

        if (disabled) {
            log.warn("EAP-TTLS: Authentication rejected \u2013 user disabled [user={}, customerId={}]",
                    endUser.getPrimaryEmail(), endUser.getCustomerId());
            // 3 is Access-Reject; its message becomes the custom message of the reject built by
            // the caller.
            return new RadiusResponse(3, "Authentication Failed. User is disabled");
        }
        // Null means the user passed both checks and authentication may go on.
        return null;
    }

    private void saveSession(String key, EapTtlsSession session) {
        // Overwrites any value under the key and restarts the 120-second expiry.
        radiusSessionRedisTemplate.opsForValue().set(key, session, SESSION_TTL);
        log.debug("EAP-TTLS: Session saved [key={}, ttl={}s]", key, SESSION_TTL.getSeconds());
    }

    private EapTtlsSession getSession(String key) {
        // Returns null when the key is missing or has expired; every caller checks for that.
        return (EapTtlsSession) radiusSessionRedisTemplate.opsForValue().get(key);
    }

    private void endSession(String key) {
        radiusSessionRedisTemplate.delete(key);
        // Releases the fragment manager's per-session state, such as the tunnel, along with the
        // Redis entry.
        serverCertificateFragmentManager.completeSession(key);
        log.debug("EAP-TTLS: Session ended [key={}]", key);
    }

    private String redisKeyForEap(String state) {
        // Key layout is "radiusSessions:<action code>:<state>", so one State value maps to one
        // session.
        return CACHE_NAME + ":" + RadiusAuthAction.EAP_TTLS.getCode() + ":" + state;
    }

    private String extractState(String sessionKey) {
        // Takes the text after the last colon; a state that itself contains a colon would keep
        // only its final segment.
        return sessionKey.substring(sessionKey.lastIndexOf(':') + 1);
    }

    private byte[] buildEapMessage(byte code, int id, byte[] payload) {
        // Always builds with the length-included flag, as used for server TLS challenges.
        return buildEapMessageAttribute(code, (byte) id, payload, false, true);
    }

    private static byte[] buildOuterEapSuccess(int id) {
        // Four-byte outer EAP packet: code 3 (Success), the id, and a total length of 4.
        return new byte[] {0x03, (byte) id, 0x00, 0x04};
    }

    private static byte[] buildOuterEapFailure(int id) {
        // Same four-byte layout with code 4 (Failure).
        return new byte[] {0x04, (byte) id, 0x00, 0x04};
    }

    private String decodeRequestState(RadiusAttribute requestStateAttribute) {
        // The State value is read as a hex string, turned into bytes and then a trimmed UTF-8
        // string; an absent attribute yields an empty string.
        return Optional.ofNullable(requestStateAttribute)
                .map(RadiusAttribute::getAttributeValue)
                .map(radiusAuthenticationHandler::hexStringToByteArray)
                .map(b -> new String(b, StandardCharsets.UTF_8).trim())
                .orElse("");
    }

    private static byte[] buildEapMessageAttribute(
            byte eapCode,
            byte eapId,
            byte[] tlsPayload,
            boolean isStartOfTunnel,
            boolean lengthIncludedTrue) {
        byte eapFlags = 0x00; // Initialize with no flags set

        // Length-included sets 0x80; otherwise 0x40 is set, plus 0x20 when isStartOfTunnel is
        // true.
        if (lengthIncludedTrue)
            eapFlags |= (byte) 0x80;
        else {
            eapFlags |= 0x40;
            if (isStartOfTunnel)
                eapFlags |= 0x20;
        }

        int tlsMessageLengthFieldSize = 0;
        if ((eapFlags & 0x80) != 0)
            tlsMessageLengthFieldSize = 4;

        int eapHeaderLength = 5;
        // Total is the 5-byte header (code, id, 2-byte length, type), 1 flags byte, the optional
        // 4-byte TLS length and the payload; 100 payload bytes give 110.
        int totalEapMessageLength = eapHeaderLength
                + 1
                + tlsMessageLengthFieldSize
                + tlsPayload.length;

        // The EAP length field is 16 bits, so larger packets are refused rather than truncated by
        // the short cast below.
        if (totalEapMessageLength > 65535) {
            throw new IllegalArgumentException("EAP-Message length exceeds 65535 bytes.");
        }

        ByteBuffer buffer = ByteBuffer.allocate(totalEapMessageLength);
        buffer.put(eapCode);
        buffer.put(eapId);
        buffer.putShort((short) totalEapMessageLength);

        buffer.put(EAP_TTLS_TYPE);
        buffer.put(eapFlags);

        // The 4-byte TLS length is the payload size of this packet only.
        if (tlsMessageLengthFieldSize > 0)
            buffer.putInt(tlsPayload.length);

        buffer.put(tlsPayload);

        return buffer.array();

    }

    private static boolean checkEmptyRequestFlags(byte tlsFlags) {
        int flags = tlsFlags & 0xFF;
        // True only for an all-zero flags byte, which is how this code recognises a bare fragment
        // acknowledgement.
        return flags == 0x00;
    }

    private RadiusResponse rejectOuter(int outerEapId, RadiusRequestDto dto, String sessionKey, String message) {
        List<RadiusAttribute> attrs = new ArrayList<>();
        // Outer EAP Failure with the id of the packet being rejected.
        attrs.add(new RadiusAttribute(ATTR_EAP_MESSAGE, buildOuterEapFailure(outerEapId)));

        EapTtlsSession session = getSession(sessionKey);
        // A response message stored in the session, if any, is put in front of the caller's
        // message.
        String responseMsg = (session != null && session.getResponseMessage() != null)
                ? session.getResponseMessage() : "";

        log.warn("EAP-TTLS: authentication failed [eapId={}, session={}, hasSession={}, hasResponseMsg={}]",
                outerEapId, sessionKey, session != null, !responseMsg.isEmpty());

        RadiusResponse reject = new RadiusResponse(3, attrs);
        // E.g. no stored message and an empty argument give "Authentication Failed."; otherwise
        // the joined text is used as is.
        String finalMsg = responseMsg.concat(message).isEmpty()? "Authentication Failed.":responseMsg.concat(message);
        reject.setCustomMessage(finalMsg);
        // Users always get the generic localized failure text; the detailed text goes only into
        // the custom message.
        reject.setUserResponseMessage(Messages.getMessage("error.authentication.failed"));

        // Echoing State keeps the reject tied to the same conversation as the challenges before
        // it.
        reject.setRequestStateAttribute(dto.getRequestStateAttribute());
        return reject;
    }

    private RadiusAttribute maybeAddEapKeyName(
            byte[] eapKeyName,
            AccessRequest outerAccessRequest
    ) {
       RadiusAttribute keyNameReq =
                outerAccessRequest.getAttribute(102);
        if (keyNameReq == null) {
            return null;
        }
        byte[] v = keyNameReq.getAttributeData();
        // A request counts only when its value is exactly one zero byte; any other value returns
        // null.
        if (v == null || v.length != 1 || v[0] != 0x00) {
            return null;
        }
        if (eapKeyName == null || eapKeyName.length <= 0) {
            log.debug("EAP-TTLS: EAP-Key-Name requested but not available");
            return null;
        }
        log.debug("EAP-TTLS: Including EAP-Key-Name in response");
        // Sends the tunnel's key name under the same attribute type the client used to request it.
        return new RadiusAttribute(102, eapKeyName);
    }

    private void markTerminal(String sessionKey, TtlsPhase2State state) {
        EapTtlsSession s = getSession(sessionKey);
        // Nothing to mark when the session is missing or expired; the request still gets whatever
        // response the caller builds.
        if (s == null) {
            log.debug("EAP-TTLS: markTerminal called for missing session [{}]", sessionKey);
            return;
        }
        log.debug("EAP-TTLS: Marking session terminal [session={}, state={}]", sessionKey, state);
        // Keeps all other session fields and renews the TTL; finalizeSessionIfTerminal deletes the
        // session at the end of the request.
        saveSession(sessionKey, s.toBuilder().phase2State(state).build());
    }

    private void finalizeSessionIfTerminal(String sessionKey) {
        EapTtlsSession s = getSession(sessionKey);
        if (s == null)
            return;

        // Only COMPLETED and FAILED end a session; SUCCESS_SENT and other states stay stored for
        // the next round.
        if (s.getPhase2State() == TtlsPhase2State.COMPLETED ||
                s.getPhase2State() == TtlsPhase2State.FAILED) {
            log.debug("EAP-TTLS: Finalizing terminal session [session={}, state={}]", sessionKey, s.getPhase2State());
            endSession(sessionKey);
        }
    }

}
