/*
 * Runs the RADIUS listener on top of the tinyradius RadiusServer and tags each incoming datagram's
 * worker thread with fresh logging context before the base class handles it. Per-client settings
 * (shared secret, message-authenticator flag, accounting audit switch) come from RadiusRegistry,
 * keyed by the sender's IP address. Access requests are passed to the injected
 * RadiusAuthenticationService. Accounting requests are always answered, and they are audited
 * through RadiusAuthenticationHandler only when the client's configuration enables it. The
 * thread's ThreadContext gets its uuid, customerId and ip values at different steps, so
 * processRequest clears and seeds it first on every request.
 */
package com.lanvirio.mobileauth.otp.radius;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.action.login.RadiusPacketRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.CorrelationIdContext;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.tinyradius.RadiusDatagramEssentials;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.AccountingRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.packet.RadiusResponseDto;
import org.tinyradius.util.RadiusException;
import org.tinyradius.util.RadiusServer;

/**
 * Used as a component: RadiusService looks it up through ComponentAccessor and starts it with its
 * configured ports.
 */
public class RadiusCustomServer extends RadiusServer implements DisposableBean {

    private static final Logger LOGGER = LogManager.getLogger(RadiusCustomServer.class.getName());

    /**
     * Set by Spring injection or by the Lombok setter; authenticate throws a NullPointerException
     * if neither has happened.
     */
    @Autowired
    @Setter
    RadiusAuthenticationService radiusAuthenticationService;

    /**
     * Resolved once when the class is initialised, so the handler component must already be
     * available at that point.
     */
    private static final RadiusAuthenticationHandler radiusAuthenticationHandler = ComponentAccessor
            .getComponent(RadiusAuthenticationHandler.class);

    public RadiusCustomServer() {
        super();
        // Replaces the base class's executor with the shared pool bean named
        // radiusExecutorService. Request handling then runs on that pool, and initThreadContext
        // can read its thread counts.
        this.executor = (ExecutorService) StaticContextHolder.getBean("radiusExecutorService");
    }

    private void initThreadContext() {
        // Pool threads are reused, so values left by the previous request (customerId, ip) are
        // wiped before new ones are set.
        ThreadContext.clearAll();
        ThreadContext.put("uuid", TransactionalUUID.getUUIDAsString());
        // Each request gets a new correlation id, separate from the transactional uuid.
        CorrelationIdContext.set(UUID.randomUUID());

        if (executor instanceof ThreadPoolExecutor threadPoolExecutor) {
            LOGGER.debug("radius active thread: {}", threadPoolExecutor.getActiveCount());

            // The threshold is rounded down. For example, with a maximum pool size of 20 it is
            // floor(14.0) = 14, so the warning appears from 15 active threads.
            if (threadPoolExecutor.getActiveCount() > Math.floor(0.7 * threadPoolExecutor.getMaximumPoolSize())) {
                LOGGER.warn("high RADIUS usage! {} threads used", threadPoolExecutor.getActiveCount());
            }
        }
    }

    public Map<String, Object> getSharedSecretAndForceMessageAuthenticator(InetSocketAddress client) {
        // The registry is keyed by the textual client address, so the same host reached over IPv4
        // and IPv6 gives two different keys.
        String clientIP = client.getAddress().getHostAddress();
        try {
            RadiusAppsConfiguration radiusAppsConfiguration = RadiusRegistry.getRadiusAppsConfigurationFromRegistry(clientIP);
            if (Objects.nonNull(radiusAppsConfiguration)) {
                Map<String, Object> map = new HashMap<>();
                // Tags the rest of this request's log lines with the customer; it stays until the
                // next initThreadContext on this thread.
                ThreadContext.put("customerId", String.valueOf(radiusAppsConfiguration.getCustomerId()));
                map.put("sharedSecret", radiusAppsConfiguration.getSharedSecret());
                map.put("forceMessageAuthenticator", radiusAppsConfiguration.getForceMessageAuthenticator());
                return map;
            }
        } catch (Exception e) {
            LOGGER.error("Error in radius request from the client - {}. {}", clientIP, e.getMessage());
        }
        // An empty map is returned both for an unknown client IP and for a failed lookup.
        return Collections.emptyMap();
    }

    @Override
    protected void processRequest(DatagramSocket s, DatagramPacket packetIn) {
        initThreadContext();
        // The context must be in place before the base class starts handling, so every log line
        // for this datagram carries it.
        super.processRequest(s, packetIn);
    }

    public void logPacketReceived(InetSocketAddress remoteAddress, RadiusPacket request) {
        RadiusAttribute userIp = request.getAttribute("Calling-Station-Id");
        // The caller's address is taken from Calling-Station-Id when present; otherwise no ip
        // value is added to the log context.
        if (Objects.nonNull(userIp))
            ThreadContext.put("ip", userIp.getAttributeValue());
        LOGGER.info("Received packet from {}: {}", remoteAddress, request);
    }

    public void handleTwoFactorAuthentication(RadiusPacket response, RadiusDatagramEssentials essentials) {
        response.setPacketType(RadiusPacket.ACCESS_ACCEPT);
        // Stores the datagram essentials under the end user's customer id and email, so that later
        // steps can look up this exchange by user.
        EndUserKey endUserKey = new EndUserKey(response.getCustomerId(), response.getEmail());
        RadiusPacketRegistry.addRadiusDatagramEssentials(endUserKey, essentials);
    }

    public RadiusResponseDto authenticate(AccessRequest accessRequest, InetSocketAddress client, String requestType) {
        // Delegates entirely; requestType is passed through unchanged.
        return radiusAuthenticationService.handleAuthentication(accessRequest, client, requestType);
    }

    public RadiusPacket accountingRequestReceived(
            AccountingRequest accountingRequest,
            InetSocketAddress client) throws RadiusException {

        // Uses the same registry lookup as authentication, so a cache miss here can go to the
        // database.
        RadiusAppsConfiguration radiusConfig = RadiusRegistry
                .getRadiusAppsConfigurationFromRegistry(client.getAddress().getHostAddress());

        LOGGER.debug("radius config: {}", radiusConfig);

        // The answer reuses the request's identifier so the client can match it, and it is
        // returned whether or not auditing is configured.
        RadiusPacket packet = new RadiusPacket(
                RadiusPacket.ACCOUNTING_RESPONSE,
                accountingRequest.getPacketIdentifier()
        );

        if (Objects.nonNull(radiusConfig)) {

            Boolean isEnabled = radiusConfig.getIsAccountingAuditEnabled();

            // A null flag counts as disabled.
            if (Boolean.TRUE.equals(isEnabled)) {

                // The audit message is the Acct-Terminate-Cause value when the request carries
                // one, and otherwise a fixed receipt text.
                String message = accountingRequest.getAttributeValue("Acct-Terminate-Cause") == null ?
                        "Accounting Request is received." :
                        accountingRequest.getAttributeValue("Acct-Terminate-Cause");

                String status = accountingRequest.getAttributeValue("Acct-Status-Type");

                // The response packet being returned is passed to the audit along with the
                // request.
                radiusAuthenticationHandler.addRadiusAccountingAudit(
                        radiusConfig,
                        message,
                        accountingRequest,
                        packet,
                        client,
                        status,
                        null,
                        ""
                );
            }
        }

        // Copies the request's Proxy-State attributes into the answer, as RADIUS proxies expect
        // them echoed back.
        copyProxyState(accountingRequest, packet);
        return packet;
    }


    /**
     * Passwords are not looked up locally; always returns null.
     *
     * @param userName Name of user to query password for.
     * @return always null.
     */
    public String getUserPassword(String userName) {
        return null;
    }

    @Override
    public void destroy() throws Exception {
        // Called by Spring on context shutdown, which stops the listeners.
        this.stop();
    }

    public String getSharedSecret(InetSocketAddress client) {
        return "";
    }
}
