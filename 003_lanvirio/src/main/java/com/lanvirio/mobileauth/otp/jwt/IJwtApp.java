/*
 * Defines the contract each JWT-based SSO app follows: build a redirect URL either from a broker
 * session or straight from a customer's config, and report a name that JWTApps matches on. Each
 * shown app implements the session overload by pulling the config and a state keyed by client id
 * out of the context and calling the config overload. executeHook is a shared step that the
 * signing apps run first, so a customer's inline hook can rewrite the outgoing attributes.
 */
package com.lanvirio.mobileauth.otp.jwt;

import com.lanvirio.mobileauth.otp.idp.handler.HookHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.hook.inline.HandleInlineHook;
import com.lanvirio.mobileauth.otp.idp.hook.inline.InlineHookFactory;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HookEvents;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Hook;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.util.Map;

public interface IJwtApp {
    String generateJWTUrl(IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes, String subject, String key, String audience) throws Exception;
    String generateJWTUrl(CustomerApiConfig customerApiConfig, Map<String, String[]> responseAttributes, String subject, String key, String audience, String state) throws 	Exception;

    /**
     * Looks up the customer app by customer and app id, fetches its INLINE_HOOK for the SSO_MODIFY
     * event, and passes the attributes through the handler for that event. The beans come from the
     * static application context. If any lookup or the handler throws, the attributes passed in
     * are returned unchanged.
     */
    default Map<String, String[]> executeHook(CustomerApiConfig customerApiConfig, Map<String, String[]> responseAttributes){
        try {
            IdpCustomerApplicationsHandler customerApplicationsHandler = StaticContextHolder.getBean(IdpCustomerApplicationsHandler.class);
            IdpCustomerApplications app= customerApplicationsHandler.getIdpCustomerApp(customerApiConfig.getCustomerId(), customerApiConfig.getCustomerAppId());
            HookHandler hookHandler = StaticContextHolder.getBean(HookHandler.class);
            Hook hook = hookHandler.fetchHook(customerApiConfig.getCustomerId(), app.getUuid(), "INLINE_HOOK", HookEvents.SSO_MODIFY.getEventName(), true);
            HandleInlineHook handleInlineHook = InlineHookFactory.getInstance(StaticContextHolder.APPLICATION_CONTEXT, HookEvents.SSO_MODIFY.getEventName());
            responseAttributes = handleInlineHook.handleHook(app, hook, responseAttributes, customerApiConfig);
        }catch (Exception e){}

        return responseAttributes;
    }
    String getAppName();
}
