/*
 * Runs the RADIUS server on top of tinyradius's RadiusServer and stops it when Spring destroys the
 * bean. Each packet is handled on the executor taken from the "radiusExecutorService" bean, and
 * processRequest resets the logging thread context with a new uuid and correlation id before the
 * base class takes over. Client settings are found by source IP in RadiusRegistry, supplying the
 * shared secret, the message-authenticator flag and the customer id for logs. Access requests go
 * to RadiusAuthenticationService, two-factor replies are parked in RadiusPacketRegistry under the
 * user's key, and accounting requests are answered and optionally audited.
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

public class RadiusCustomServer extends RadiusServer implements DisposableBean {

    private static final Logger LOGGER = LogManager.getLogger(RadiusCustomServer.class.getName());
    @Autowired @Setter
    RadiusAuthenticationService radiusAuthenticationService;

    /**
     * Resolved once when the class is loaded, so the component must already be available through
     * ComponentAccessor by then.
     */
    private static final RadiusAuthenticationHandler radiusAuthenticationHandler;

    static {
        radiusAuthenticationHandler = (RadiusAuthenticationHandler) ComponentAccessor.getComponent(RadiusAuthenticationHandler.class);
    }

    public RadiusCustomServer() {
        // Replaces the inherited executor, so the static bean context must be ready before this
        // server is constructed.
        executor = (ExecutorService) StaticContextHolder.getBean("radiusExecutorService");
    }

    private void initThreadContext() {
        // Pool threads are reused, so the context is cleared first; otherwise a previous request's
        // customerId or ip would appear in this request's logs.
        ThreadContext.clearAll();
        ThreadContext.put("uuid", TransactionalUUID.getUUIDAsString());
        CorrelationIdContext.set(UUID.randomUUID());
        if (executor instanceof ThreadPoolExecutor threadPoolExecutor) {
            LOGGER.debug("radius active thread: {}", threadPoolExecutor.getActiveCount());
            // The warning fires above 70% of the pool's maximum, rounded down: with a maximum of
            // 20 the limit is 14, so 15 or more active threads log a warning.
            if (threadPoolExecutor.getActiveCount() > Math.floor(0.7 * threadPoolExecutor.getMaximumPoolSize()))
                LOGGER.warn("high RADIUS usage! {} threads used", threadPoolExecutor.getActiveCount());
        }
    }

    /**
     * Returns a map with "sharedSecret" and "forceMessageAuthenticator" for a known client IP, and
     * an empty map when the IP is unknown or the lookup throws; a found entry also tags the
     * thread's logs with its customer id.
     */
    public Map<String, Object> getSharedSecretAndForceMessageAuthenticator(InetSocketAddress client) {
        String clientIP = client.getAddress().getHostAddress();
        try {
            RadiusAppsConfiguration radiusAppsConfiguration = RadiusRegistry.getRadiusAppsConfigurationFromRegistry(clientIP);
            if (Objects.nonNull(radiusAppsConfiguration)) {
                Map<String, Object> map = new HashMap<>();
                ThreadContext.put("customerId", String.valueOf(radiusAppsConfiguration.getCustomerId()));
                map.put("sharedSecret", radiusAppsConfiguration.getSharedSecret());
                map.put("forceMessageAuthenticator", radiusAppsConfiguration.getForceMessageAuthenticator());
                return map;
            }
        } catch (Exception e) {
            LOGGER.error("Error in radius request from the client - {}. {}", clientIP, e.getMessage());
        }
        return Collections.emptyMap();
    }

    @Override
    protected void processRequest(DatagramSocket s, DatagramPacket packetIn) {
        initThreadContext();
        // The thread context is set up before delegating so that all logging for this packet
        // carries the new identifiers.
        super.processRequest(s, packetIn);
    }

    @Override
    public void logPacketReceived(InetSocketAddress remoteAddress, RadiusPacket request) {
        // The caller's address is added to the log context only when the packet carries
        // Calling-Station-Id.
        RadiusAttribute userIp = request.getAttribute("Calling-Station-Id");
        if (Objects.nonNull(userIp)) {
            ThreadContext.put("ip", userIp.getAttributeValue());
        }

        LOGGER.info("Received packet from {}: {}", remoteAddress, request);
    }

    @Override
    public void handleTwoFactorAuthentication(RadiusPacket response, RadiusDatagramEssentials essentials) {
        // Type 2 is Access-Accept in RADIUS.
        response.setPacketType(2);

        EndUserKey endUserKey = new EndUserKey(response.getCustomerId(), response.getEmail());
        // The datagram details are stored under the customer and email, so the reply can be sent
        // later once the second factor completes.
        RadiusPacketRegistry.addRadiusDatagramEssentials(endUserKey, essentials);
    }

    @Override
    public RadiusResponseDto authenticate(AccessRequest accessRequest, InetSocketAddress client, String requestType) {
        return radiusAuthenticationService.handleAuthentication(accessRequest, client, requestType);
    }

    @Override
    public RadiusPacket accountingRequestReceived(AccountingRequest accountingRequest, InetSocketAddress client) throws RadiusException {
        RadiusAppsConfiguration radiusConfig = RadiusRegistry.getRadiusAppsConfigurationFromRegistry(client.getAddress().getHostAddress());
        LOGGER.debug("radius config: {}", radiusConfig);
        // The reply reuses the request's packet identifier, as RADIUS requires to match responses
        // to requests.
        RadiusPacket packet = new RadiusPacket(RadiusPacket.ACCOUNTING_RESPONSE, accountingRequest.getPacketIdentifier());
        if (Objects.nonNull(radiusConfig)) {
            Boolean isEnabled = radiusConfig.getIsAccountingAuditEnabled();
            if (Boolean.TRUE.equals(isEnabled)) {
                // Without a terminate cause, a fixed text is audited instead.
                String message = accountingRequest.getAttributeValue("Acct-Terminate-Cause") == null ? "Accounting Request is received." : accountingRequest.getAttributeValue("Acct-Terminate-Cause");
                String status = accountingRequest.getAttributeValue("Acct-Status-Type");
                radiusAuthenticationHandler.addRadiusAccountingAudit(radiusConfig, message, accountingRequest, packet, client, status, null, "");
            }
        }
        // Proxy state is copied whether or not auditing ran, and an unknown client still receives
        // a reply.
        copyProxyState(accountingRequest, packet);
        return packet;
    }

    @Override
    public String getUserPassword(String userName) {
        return null;
    }

    @Override
    public void destroy() throws Exception {
        // Called by Spring on shutdown so the server stops with the context.
        this.stop();
    }

    @Override
    public String getSharedSecret(InetSocketAddress client) {
        return "";
    }
}
