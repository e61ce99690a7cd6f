/*
 * Handles the CONNECTWISE login type by storing the customer's branding, derived from the request
 * URL, in the session and redirecting to the application's own /showconnectwiselogin page. It
 * builds no redirect URL and runs no connection test.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConnectwiseIdpLogin implements HandleIdpLogin {

    static {
        // Registration happens when the class is initialized, so the factory can only resolve
        // "CONNECTWISE" after this class has been loaded.
        HandleIdpLoginFactory.register("CONNECTWISE", ConnectwiseIdpLogin.class);
    }

    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request,
                              HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        CustomerPagesRebrandingPreferences customerRebranding = RebrandingUtil
                .getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
        // The branding goes into the session before the redirect so that it outlives this request
        // and is available under "brandingPreferences" to the next request in the same session.
        request.getSession().setAttribute("brandingPreferences", customerRebranding);
        // Prefixing the context path keeps the redirect inside this web application, whatever path
        // it is deployed under.
        response.sendRedirect(request.getContextPath() + "/showconnectwiselogin");
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response,
            IdentityBrokerSessionContext context) {
        // Returns an empty string rather than null, because this type drives the login only
        // through the redirect in handleRequest.
        return "";
    }

    @Override
    public TestConnectionResponse testConnection(UUID idpMappingId, Long customerId, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) {
        return null;
    }
}
