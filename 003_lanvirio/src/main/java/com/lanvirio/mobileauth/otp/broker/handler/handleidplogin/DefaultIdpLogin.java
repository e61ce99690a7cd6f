/*
 * Provides a login handler that does nothing, plus a helper that binds an
 * IdentityBrokerSessionContext to the HTTP session's transaction id and adds it to
 * IdentityBrokerRegistry under that id. Unlike the other handlers in this package, it has no
 * static block and so never registers itself with HandleIdpLoginFactory.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultIdpLogin implements HandleIdpLogin {

    private static final Logger LOGGER = LogManager.getLogger(DefaultIdpLogin.class);

    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request,
                              HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException, ServletException {
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response,
            IdentityBrokerSessionContext context) {
        return "";
    }

    @Override
    public TestConnectionResponse testConnection(UUID idpMappingId, Long customerId, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) {
        return null;
    }

    /**
     * Reuses the session's IDENTITY_SERVICE_ID when it is present, so repeated calls within one
     * session keep a single id and register the given context under it. A new id is generated and
     * stored in the session only when the attribute is missing.
     */
    public void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
        try {

            // The attribute is read as an Object and turned into a String with toString in the
            // else branch.
            Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
            if (txId == null) {
                String newTxId = TransactionalUUID.getUUIDAsString();
                // The id is set on the context before it is registered, so the registered context
                // carries the same id as the session attribute.
                context.setSessionId(newTxId);
                request.getSession().setAttribute("IDENTITY_SERVICE_ID", newTxId);
                IdentityBrokerRegistry.addSessionContext(newTxId, context);
            } else {
                context.setSessionId(txId.toString());
                IdentityBrokerRegistry.addSessionContext(txId.toString(), context);
            }
        } catch (Exception e) {
            // Failures, such as a null context, are only logged. The caller is not told, and the
            // context may be left unregistered.
            LOGGER.error(e.getMessage(), e);
        }

    }
}
